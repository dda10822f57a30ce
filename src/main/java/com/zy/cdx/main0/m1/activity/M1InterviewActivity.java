/*
 * Runs the screen for creating an appointment with another user, whose uid and display name arrive
 * as intent extras. The user picks a day on a single-selection month calendar, a time from a
 * picker dialog and an address from a separate screen that returns it through onActivityResult.
 * The calendar listener and the time callback share nowTimeday and timestamp: the chosen day and
 * time are combined into one epoch-seconds string, and that string is rebuilt whenever the day
 * changes. On submit the inputs are checked, a loading overlay is shown and the view model is
 * called. The observer hides the overlay, shows a toast with the server message, and on success
 * hands the new interview id back to the caller and closes.
 */
package com.zy.cdx.main0.m1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarMultipleChangedListener;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.date_time_picker.StringUtils;
import com.zy.cdx.date_time_picker.dialog.CardDatePickerDialog;
import com.zy.cdx.main0.m3.activity.M3AddressActivity;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.LocalDate;

/**
 * 创建约单
 */
public class M1InterviewActivity extends BaseActivity2gener implements View.OnClickListener {

    /**
     * Request code for starting the address picker; onActivityResult only accepts a result that
     * carries this code.
     */
    private static final int cityChange = 101;  //城市选择变更
    private MonthCalendar monthCalendar;   //月度日历
    private TextView tv_result;
    private ImageView back, last, next;
    private FrameLayout sys_loading;
    private TextView time_hour;  //时间选择的主控件
    /**
     * Built as year-month-day without zero padding, for example month 3 and day 5 give "-3-5"; the
     * "yyyy-MM-dd HH:mm" parser still reads this form.
     */
    private String nowTimeday = "";  //日历选中的日期 yyyy-M-d
    /**
     * Epoch seconds as a decimal string; it stays empty until a time is picked, and submit is
     * refused while it is empty.
     */
    private String timestamp = "";   //最终提交的时间戳(秒)
    private MCommonViewModel commonViewModel;
    private TextView chooseAddressTxt; //展示选中的地址
    private ImageView chooseAddressRight; //选择地址
    private EditText noteTxt;
    private TextView interviewCreate; //创建约单
    /**
     * Stays null until the address screen returns one; submit needs it to be non-null with a
     * non-empty keyId.
     */
    private M3AddressListItemBean bean; //选择的地址对象
    private String toUid = "", toNickname = "";  //面试对象详细信息
    private TextView toNameTv;  //面试对象的昵称
    private EditText contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_m1_activity_interview);
        //获取intent传递过来的值:
        Intent intent = getIntent();
        toUid = intent.getStringExtra("uid");  //对方的uid
        toNickname = intent.getStringExtra("name");
        // Display name used when no "name" extra was passed.
        if (toNickname == null) {
            toNickname = "他";
        }

        initView();
        initData();
    }

    private void initView() {
        toNameTv = findViewById(R.id.toNameTv);
        toNameTv.setText("" + toNickname);
        back = findViewById(R.id.back);
        tv_result = findViewById(R.id.tv_result);
        last = findViewById(R.id.last);
        next = findViewById(R.id.next);
        sys_loading = findViewById(R.id.loading);
        time_hour = findViewById(R.id.time_hour);
        monthCalendar = findViewById(R.id.monthCalendar);
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED);
        chooseAddressTxt = findViewById(R.id.chooseAddressTxt);
        chooseAddressRight = findViewById(R.id.chooseAddressRight);
        noteTxt = findViewById(R.id.noteTxt);
        interviewCreate = findViewById(R.id.interviewCreate);
        contact = findViewById(R.id.contact);

        back.setOnClickListener(this);
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        time_hour.setOnClickListener(this);
        chooseAddressTxt.setOnClickListener(this);
        chooseAddressRight.setOnClickListener(this);
        interviewCreate.setOnClickListener(this);

        //设置日历变化监听
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {

            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // Shows the selected day in 年/月/日 form.
                tv_result.setText(year + "年" + month + "月" + localDate.getDayOfMonth() + "日");
                // timestamp is recomputed here so that a picked time follows the selected date.
                nowTimeday = year + "-" + month + "-" + localDate.getDayOfMonth();
                // Only runs when a time was already chosen. The stored seconds are formatted back
                // to local "HH:mm", say "09:30", then parsed again with the new day, so the time
                // of day is kept and only the date moves.
                if (!timestamp.equals("")) {
                    try {
                        String time_str = new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(timestamp) * 1000));
                        // Integer division drops the milliseconds; on a parse failure the previous
                        // timestamp is kept.
                        timestamp = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(nowTimeday + " " + time_str).getTime() / 1000;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("TAG", "setOnCalendarChangedListener:::" + year + "年" + month + "月   当前页面选中 " + localDate);
                Log.e("TAG", "baseCalendar::" + baseCalendar);
            }
        });

        //设置多日历变化监听
        monthCalendar.setOnCalendarMultipleChangedListener(new OnCalendarMultipleChangedListener() {

            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, List<LocalDate> currentPageDates, List<LocalDate> allSelectDateList, DateChangeBehavior dateChangeBehavior) {
                // Only updates the label with how many dates are selected on the current page and
                // in total.
                tv_result.setText(year + "年" + month + "月 " + "当前页面选中 " + currentPageDates.size() + "个  " + "总共选中" + allSelectDateList.size() + "个");
                Log.d("TAG", year + "年" + month + "月");
                Log.d("TAG", "当前页面选中：：" + currentPageDates);
                Log.d("TAG", "全部选中：：" + allSelectDateList);
            }
        });
    }

    private void initData() {
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        // Each emission of the create-interview request passes through here; this is the only
        // place that hides the loading overlay.
        commonViewModel.getCreateInterview().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                // LOADING emissions are ignored, so the overlay stays until SUCCESS or any other
                // final status arrives.
                if (stringNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (stringNetResource.status == NetStatus.SUCCESS) {
                        //约单成功
                        ToastUtils.show("" + stringNetResource.message);
                        Intent intent = new Intent();
                        // The payload data is the new interview id, returned to the calling screen
                        // together with RESULT_OK.
                        intent.putExtra("interviewId", stringNetResource.data);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.show("" + stringNetResource.message);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.interviewCreate:
                //创建约单
                if (bean == null || bean.getKeyId().equals("")) {
                    ToastUtils.show("请选择一个地址");
                    return;
                }
                if (timestamp.equals("")) {
                    ToastUtils.show("请选择当天具体时间");
                    return;
                }
                if (contact.getText().toString().trim().equals("")) {
                    ToastUtils.show("请填写联系方式");
                    return;
                }
                // Made visible here and hidden again by the observer in initData.
                sys_loading.setVisibility(View.VISIBLE);
                //截去uid的前三位
                String uid = toUid.substring(3);
                // Contact and note are trimmed; the note may be empty.
                commonViewModel.pullCreateInterview(uid, bean.getKeyId(), timestamp, contact.getText().toString().trim(), noteTxt.getText().toString().trim());
                break;
            case R.id.chooseAddressTxt:
            case R.id.chooseAddressRight:
                //选择地址
                Intent intent = new Intent(this, M3AddressActivity.class);
                // Type 1 tells the address screen that it is picking an address for an
                // appointment.
                intent.putExtra("type", 1); //约单选择地址
                startActivityForResult(intent, cityChange);
                break;
            case R.id.next:
                monthCalendar.toNextPager();
                break;
            case R.id.last:
                monthCalendar.toLastPager();
                break;
            case R.id.time_hour:
                //选择自定义时间
                chooseTimeHour();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("当前选择的返回值0:" + data + "    " + requestCode);
        // A cancelled pick or a result for any other request code leaves the current address
        // unchanged.
        if (requestCode == cityChange && resultCode == RESULT_OK) {
            if (data != null) {
                //城市选择变更
                bean = (M3AddressListItemBean) data.getSerializableExtra("bean");
                chooseAddressTxt.setText("" + bean.getAddress());
            }
        }
    }

    /**
     * 选择当天具体几点
     */
    private void chooseTimeHour() {
        //构造数据:只显示时和分

        List<Integer> mDisplayType = new ArrayList<>();
        mDisplayType.add(3);
        mDisplayType.add(4);
        CardDatePickerDialog dialog = new CardDatePickerDialog.Builder(this)
                .setTitle("选择当天具体时间")
                .setDisplayType(mDisplayType)
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setOnChoose("确定", new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        String format = "HH:mm";
                        // Only the hour and minute of the picked value are kept; the date part is
                        // discarded and replaced by the calendar day.
                        String time_str = StringUtils.INSTANCE.conversionTime(aLong, format);
                        time_hour.setText("" + time_str);
                        //当前的几号时间戳
                        String dateTimeStr = nowTimeday + " " + time_str;
                        Date date = null;
                        try {
                            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTimeStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Long time = date.getTime();
                        System.out.println("当前时间戳" + dateTimeStr + " >> " + time);
                        // Milliseconds are integer-divided down to seconds, so 1,500 ms becomes
                        // "1".
                        timestamp = "" + time / 1000;  //把时间戳转为秒,传递给接口
                        return null;
                    }
                })
                .build();
        dialog.show();
    }
}
