/*
 * Edits one address entry, either adding a new one or changing an existing one. The intent extra
 * "type" picks the mode: 1 starts with an empty form, and 2 fills the form from a serialized
 * M3AddressListItemBean. Tapping the address field opens ChooseLocation, and its result supplies
 * the address text, city and coordinates. Submit refuses to send until both coordinates are
 * non-zero, then calls the add or update request on M3ViewModel. The observers set up in
 * initViewModel hide the loading overlay and close the screen with RESULT_OK on success. initView
 * and initViewModel must run before initData, because initData writes into the bound views.
 */
package com.zy.cdx.main0.m3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity1full;
import com.zy.cdx.location.ChooseLocation;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.main0.M3ViewModel;

import java.io.Serializable;

public class M3AddressAddActivity extends BaseActivity1full {

    private TextView m3_title, info_submit_btn, bottomTextview;
    private FrameLayout sys_loading;
    private ImageView back;
    private EditText m3_address_patriarch, m3_address_child, m3_address_relation, m3_address_phone, m3_address_note;
    private TextView m3_address_address;
    private M3ViewModel m3ViewModel;
    /**
     * Holds 1 for add or 2 for edit; any other value sets no title and makes submit do nothing.
     */
    private int type;
    /**
     * Set only in edit mode; updateAddress writes the form back into this object and sends it.
     */
    private M3AddressListItemBean bean;

    /**
     * Both coordinates stay 0 until a location is picked or loaded from the bean, and submit reads
     * 0 as "no address chosen".
     */
    private double longitude;//经度
    private double latitude;//纬度
    private String city = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_m3_activity_adress_add);
        initView();
        initViewModel();

        Intent intent = getIntent();
        // Falls back to 1 when the extra is absent, so an intent without "type" opens the add
        // form.
        type = intent.getIntExtra("type", 1);
        if (type == 1) {
            m3_title.setText("新增地址");
        } else if (type == 2) {
            m3_title.setText("修改地址");
            // In edit mode initData also copies the bean's coordinates and city, so the user can
            // submit without picking the location again.
            Serializable serializableExtra = intent.getSerializableExtra("bean");
            bean = (M3AddressListItemBean) serializableExtra;
            initData(bean);
        }

    }

    private void initView() {
        m3_title = findViewById(R.id.m3_title);
        sys_loading = findViewById(R.id.m3_loading);
        bottomTextview = findViewById(R.id.bottom_textview);

        m3_address_patriarch = findViewById(R.id.m3_address_patriarch);
        m3_address_child = findViewById(R.id.m3_address_child);
        m3_address_relation = findViewById(R.id.m3_address_relation);
        m3_address_phone = findViewById(R.id.m3_address_phone);
        m3_address_address = findViewById(R.id.m3_address_address);
        m3_address_note = findViewById(R.id.m3_address_note);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        m3_address_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(M3AddressAddActivity.this, ChooseLocation.class);
                // Request code 1 is the value onActivityResult checks for before reading the
                // picked location.
                startActivityForResult(intent, 1);
            }
        });

        info_submit_btn = findViewById(R.id.info_submit_btn);

        info_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A coordinate that is exactly 0 also counts as unpicked; for example, a point
                // with latitude 0.0 is rejected even though it is a real location.
                if (longitude == 0 || latitude == 0) {
                    ToastUtils.show("请选择地址");
                    return;
                }

                if (type == 1) {
                    addAddress();
                } else if (type == 2) {
                    updateAddress();
                }
            }
        });
    }


    /**
     * Copies the bean into the views and into the longitude, latitude and city fields that submit
     * reads.
     */
    public void initData(M3AddressListItemBean bean) {
        m3_address_patriarch.setText(bean.getPatriarchName());
        m3_address_child.setText(bean.getChildName());
        m3_address_phone.setText(bean.getPhoneNumber());
        m3_address_relation.setText(bean.getRelation());
        m3_address_address.setText(bean.getAddress());

        longitude = bean.getLongitude();
        latitude = bean.getLatitude();
        city = bean.getCity();

        m3_address_note.setText(bean.getNote());
    }

    private void initViewModel() {
        m3ViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(M3ViewModel.class);
        // LOADING emissions are ignored; any other status that is not SUCCESS shows the message in
        // a toast and leaves the form open, so the user can retry.
        m3ViewModel.getAddAddress().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(@Nullable NetResource<String> result) {
                System.out.println("当前返回结果" + result.status);
                if (result.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (result.status == NetStatus.SUCCESS) {
                        ToastUtils.show("添加成功");
                        // RESULT_OK is the success signal returned to whichever activity started
                        // this one for a result.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show("添加失败" + result.message);
                    }
                }
            }
        });

        m3ViewModel.getUpdateAddress().observe(this, new Observer<NetResource<M3AddressListItemBean>>() {
            @Override
            public void onChanged(@Nullable NetResource<M3AddressListItemBean> result) {
                System.out.println("当前返回结果" + result.status);
                if (result.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (result.status == NetStatus.SUCCESS) {
                        ToastUtils.show("更新成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show("更新失败" + result.message);
                    }
                }
            }
        });
    }

    private void addAddress() {
        // The overlay stays up until an observer receives a status other than LOADING.
        sys_loading.setVisibility(View.VISIBLE);

        // Every text value is trimmed before sending; the arguments follow the parameter order of
        // pullAddAddress.
        m3ViewModel.pullAddAddress(m3_address_patriarch.getText().toString().trim(), //老人姓名
                m3_address_child.getText().toString().trim(), //孩子姓名
                m3_address_phone.getText().toString().trim(), //电话
                m3_address_relation.getText().toString().trim(), //关系
                m3_address_address.getText().toString().trim(), //地址
                longitude, //经度
                latitude,//纬度
                false,
                m3_address_note.getText().toString().trim(),//详细地址
                city.trim());//城市
    }

    private void updateAddress() {
        sys_loading.setVisibility(View.VISIBLE);

        // The existing bean is overwritten field by field, so any fields the form does not show
        // keep their loaded values in the update request.
        bean.setPatriarchName(m3_address_patriarch.getText().toString().trim());
        bean.setChildName(m3_address_child.getText().toString().trim());
        bean.setPhoneNumber(m3_address_phone.getText().toString().trim());
        bean.setRelation(m3_address_relation.getText().toString().trim());
        bean.setAddress(m3_address_address.getText().toString().trim());
        bean.setLongitude(longitude);
        bean.setLatitude(latitude);
        bean.setNote(m3_address_note.getText().toString().trim());
        bean.setCity(city.trim());

        m3ViewModel.pullUpdateAddress(bean);
    }

    @Override
    public void setNavigationBarHeight(int navigationBarHeight) {
        // Skipped while the view is still unbound; the cast requires the spacer's parent to be a
        // LinearLayout.
        if (bottomTextview != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomTextview.getLayoutParams();
            layoutParams.height = navigationBarHeight;
            bottomTextview.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("当前选择的返回值0:" + data + "    " + requestCode);
        // A cancelled pick or a missing result leaves the earlier location unchanged; missing
        // "lat" or "lon" extras become 0.0, which submit then rejects.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String address = data.getStringExtra("address");
            city = data.getStringExtra("city");
            latitude = data.getDoubleExtra("lat", 0.0);
            longitude = data.getDoubleExtra("lon", 0.0);
            m3_address_address.setText("" + address);
            System.out.println("当前地址是L:" + address + "   lat:" + latitude + "  lon:" + longitude);
        }
    }

}
