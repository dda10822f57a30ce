package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;

import java.math.BigDecimal;

/**
 * Booking form for one courier. The address and time rows ask the host to pick (onStartAddress,
 * onEndAddress, onStartDate) and the host fills them back with the setters; the host also sets
 * the courier and the estimated price. 确认预约 needs both addresses and a time, then closes and
 * calls onEnter(startAddressKeyId, endAddressKeyId, startTimestamp in seconds, courierKeyId).
 * The instance is reused, so the last values stay until replaced.
 */
public class M0FindOrderDialog extends Dialog {

    private final onDialogListener dialogListener;
    private TextView startAddress, endAddress, startTime, price;
    private M3AddressListItemBean startBean, endBean;
    private String startDateText, startTimestamp, jiesongyuanId;
    private String priceText;

    public M0FindOrderDialog(Context context, onDialogListener dialogListener) {
        super(context, R.style.PayDialogTheme);
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_m0_find_order);
        startAddress = findViewById(R.id.find_start_address);
        endAddress = findViewById(R.id.find_end_address);
        startTime = findViewById(R.id.find_start_time);
        price = findViewById(R.id.find_price);
        startAddress.setOnClickListener(v -> dialogListener.onStartAddress());
        endAddress.setOnClickListener(v -> dialogListener.onEndAddress());
        startTime.setOnClickListener(v -> dialogListener.onStartDate());
        findViewById(R.id.find_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.find_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startBean == null) {
                    ToastUtils.show("请选择出发地址");
                } else if (endBean == null) {
                    ToastUtils.show("请选择到达地址");
                } else if (startTimestamp == null) {
                    ToastUtils.show("请选择接送时间");
                } else {
                    dismiss();
                    dialogListener.onEnter(startBean.getKeyId(), endBean.getKeyId(), startTimestamp, jiesongyuanId);
                }
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        updateViews();
    }

    private void updateViews() {
        if (startAddress == null) {
            return;
        }
        startAddress.setText(startBean == null ? "" : "" + startBean.getAddress());
        endAddress.setText(endBean == null ? "" : "" + endBean.getAddress());
        startTime.setText(startDateText == null ? "" : startDateText);
        price.setText(priceText == null ? "" : priceText);
    }

    /** The courier the booking goes to. */
    public void setJiesongyunId(String jiesongyuanId) {
        this.jiesongyuanId = jiesongyuanId;
    }

    /** A null bean clears the row. */
    public void setStartAddressText(M3AddressListItemBean bean) {
        startBean = bean;
        updateViews();
    }

    public void setEndAddressText(M3AddressListItemBean bean) {
        endBean = bean;
        updateViews();
    }

    /**
     * @param text      what the row shows, e.g. "2024-05-01 08:00 周三"
     * @param timestamp the start in whole seconds, sent on confirm
     */
    public void setStartDateText(String text, String timestamp) {
        startDateText = text;
        startTimestamp = timestamp;
        updateViews();
    }

    /** The estimate in fen, shown in yuan with two decimals: 1550 shows "15.50元". */
    public void setYuguPrice(double fen) {
        priceText = new BigDecimal(String.valueOf(fen)).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP) + "元";
        updateViews();
    }

    public interface onDialogListener {
        void onStartAddress();

        void onEndAddress();

        void onStartDate();

        void onEnter(String startAddressKeyId, String endAddressKeyId, String startTimestamp, String courierKeyId);
    }
}
