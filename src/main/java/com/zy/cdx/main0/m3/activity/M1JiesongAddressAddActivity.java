/*
 * Shows a form for creating or editing one pick-up address, where the user picks a location on a
 * map screen and types a note. Picking a location goes out through ChooseLocation and comes back
 * in onActivityResult, which fills the coordinate, city and address fields. The submit button
 * checks those fields and the note. It then either builds a new request or rewrites the bean
 * passed in for editing, and hands the result to M3ViewModel. The two observers registered in
 * initViewModel close the screen with RESULT_OK on success, so the caller can reload.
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

/**
 * 添加或修改接送地址，只需要地址和备注，其余信息填入占位值。
 */
public class M1JiesongAddressAddActivity extends BaseActivity1full {

    private TextView m3_title;
    private FrameLayout sys_loading;
    private TextView bottomTextview;
    private TextView info_submit_btn;
    private ImageView back;
    private M3ViewModel m3ViewModel;
    private TextView m3_address_address;
    private EditText m3_address_patriarch, m3_address_phone, m3_address_note;
    private int type;//1:添加 2:修改地址
    /**
     * Only set in edit mode, from the "bean" extra; updateAddress mutates this same object and
     * sends it, so it must be non-null whenever type is 2.
     */
    private M3AddressListItemBean bean;
    /**
     * Both coordinates stay 0 until a location is chosen or an edited bean supplies them; the
     * submit check treats 0 in either one as no location.
     */
    private double longitude;
    private double latitude;
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_m1_jiesong_activity_adress_add);
        // Views and observers are set up before the extras are read, because initData writes into
        // the form fields.
        initView();
        initViewModel();
        Intent intent = getIntent();
        // Defaults to 1 (add) when the caller gives no type; any other value than 1 or 2 leaves
        // the title unchanged and makes submit do nothing after validation.
        type = intent.getIntExtra("type", 1);
        if (type == 1) {
            m3_title.setText("新增地址");
        } else if (type == 2) {
            m3_title.setText("修改地址");
            bean = (M3AddressListItemBean) intent.getSerializableExtra("bean");
            initData(bean);
        }
    }

    @Override
    public void setNavigationBarHeight(int height) {
        // Sizes the bottom spacer to the height handed in; the cast assumes its parent is a
        // LinearLayout, and the null check skips the call if it comes before initView has bound
        // the view.
        if (bottomTextview != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomTextview.getLayoutParams();
            params.height = height;
            bottomTextview.setLayoutParams(params);
        }
    }

    private void initView() {
        m3_title = findViewById(R.id.m3_title);
        sys_loading = findViewById(R.id.m3_loading);
        bottomTextview = findViewById(R.id.bottom_textview);
        m3_address_patriarch = findViewById(R.id.m3_address_patriarch);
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
                Intent intent = new Intent(M1JiesongAddressAddActivity.this, ChooseLocation.class);
                // Request code 1 is the one onActivityResult accepts for a chosen location.
                startActivityForResult(intent, 1);
            }
        });

        info_submit_btn = findViewById(R.id.info_submit_btn);
        info_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order is location first, then a non-blank note; a note of only spaces
                // trims to "" and is rejected with a toast before any request is sent.
                if (longitude == 0 || latitude == 0) {
                    ToastUtils.show("请选择地址");
                    return;
                }
                String note = m3_address_note.getText().toString().trim();
                if (note.equals("")) {
                    ToastUtils.show("请输入备注");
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

    public void initData(M3AddressListItemBean bean) {
        m3_address_patriarch.setText(bean.getPatriarchName());
        m3_address_phone.setText(bean.getPhoneNumber());
        m3_address_address.setText(bean.getAddress());
        // Loading the stored coordinates lets an edit be submitted without picking a new location.
        longitude = bean.getLongitude();
        latitude = bean.getLatitude();
        city = bean.getCity();
        m3_address_note.setText(bean.getNote());
    }

    private void initViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(M1JiesongAddressAddActivity.this, new ViewModelProvider.AndroidViewModelFactory(getApplication()));
        m3ViewModel = viewModelProvider.get(M3ViewModel.class);
        m3ViewModel.getAddAddress().observe(M1JiesongAddressAddActivity.this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> resource) {
                System.out.println("当前返回结果" + resource.status);
                // LOADING is ignored here because addAddress and updateAddress already show the
                // spinner before calling the view model; any other status hides it.
                if (resource.status == NetStatus.LOADING) {

                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (resource.status == NetStatus.SUCCESS) {
                        ToastUtils.show("添加成功");
                        // RESULT_OK is what makes the list screen reload its first page.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show("添加失败" + resource.message);
                    }
                }
            }
        });

        m3ViewModel.getUpdateAddress().observe(M1JiesongAddressAddActivity.this, new Observer<NetResource<M3AddressListItemBean>>() {
            @Override
            public void onChanged(NetResource<M3AddressListItemBean> resource) {
                System.out.println("当前返回结果" + resource.status);
                if (resource.status == NetStatus.LOADING) {

                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (resource.status == NetStatus.SUCCESS) {
                        ToastUtils.show("更新成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show("更新失败" + resource.message);
                    }
                }
            }
        });

    }

    private void addAddress() {
        sys_loading.setVisibility(View.VISIBLE);
        // Only the address, coordinates, note and city come from the form; the patriarch, child,
        // id card and phone arguments are always the literal "test", and new addresses are never
        // sent as default.
        String patriarch = "test";
        String child = "test";
        String idcard = "test";
        String address = m3_address_address.getText().toString().trim();
        String phone = "test";
        boolean isDefault = false;
        String note = m3_address_note.getText().toString().trim();
        String cityT = city.trim();
        m3ViewModel.pullAddAddress(patriarch, child, idcard, phone, address, longitude, latitude,
                isDefault, note, cityT);
    }

    private void updateAddress() {
        sys_loading.setVisibility(View.VISIBLE);
        // Fields are overwritten on the bean received from the caller, so its key and default flag
        // go back to the server unchanged.
        bean.setPatriarchName("test");
        bean.setChildName("test");
        bean.setAddress(m3_address_address.getText().toString().trim());
        bean.setPhoneNumber("test");
        bean.setRelation("test");
        bean.setLongitude(longitude);
        bean.setLatitude(latitude);
        bean.setNote(m3_address_note.getText().toString().trim());
        bean.setCity(city);
        m3ViewModel.pullUpdateAddress(bean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("当前选择的返回值0:" + data + "    " + requestCode);
        // Cancelled picks or other request codes leave the previous location in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                String address = data.getStringExtra("address");
                city = data.getStringExtra("city");
                // A missing lat or lon extra falls back to 0, which the submit check then treats
                // as no location chosen.
                latitude = data.getDoubleExtra("lat", 0);
                longitude = data.getDoubleExtra("lon", 0);
                m3_address_address.setText(address + "");

                System.out.println("当前地址是L:" + address + "   lat:" + latitude + "  lon:" + longitude);
            }
        }
    }
}
