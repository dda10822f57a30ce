/*
 * Collects a custom pickup-task request (home and school addresses with coordinates, weekdays, a
 * daily time range, child sex, an age bracket, a vehicle, a note and a price) and either creates a
 * new order or updates an existing one. When the view is created it registers with EventBus, sets
 * up a high-accuracy location client and asks for location permission. The first handled location
 * fix sets the city, fetches that city's price through getData and stops updates. If the JSON
 * argument has type 1 the form is prefilled and the submit button calls modify instead of submit.
 * For a new order with a positive fetched price, a payment dialog leads to pay(), which starts
 * WeChat or Alipay payment. Completion comes either through mHandler or through an EventBus
 * MessagePay event, and both finish the activity.
 */
package com.zy.cdx.main0.m3.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.dialog.TimeRangePickerDialog;
import com.zy.cdx.dialog.UnionPayDialog;
import com.zy.cdx.dialog.WeekChooseDialog;
import com.zy.cdx.eventbus.MessagePay;
import com.zy.cdx.http.api.CreateCustomOrderApi;
import com.zy.cdx.http.api.GetCustomOrderPriceApi;
import com.zy.cdx.http.api.ModifyCustomOrderApi;
import com.zy.cdx.http.api.PayApi;
import com.zy.cdx.http.model.HttpData;
import com.zy.cdx.location.ChooseLocation;
import com.zy.cdx.net.beans.common.PayResultBean;
import com.zy.cdx.net.beans.common.TaskListBean;
import com.zy.cdx.wigdet.spinner.NiceSpinner1;
import com.zy.cdx.wigdet.spinner.OnAnimalListener;
import com.zy.cdx.wigdet.spinner.OnSpinnerItemSelected1Listener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishCustomTaskFragment extends BaseFragment0 {
    private static final String TAG = PublishCustomTaskFragment.class.getSimpleName();

    TextView m11_week_time, m11_day_time;
    RelativeLayout location_family, location_school;
    TextView location_family_address, location_school_address;
    private EditText edtRemark;
    private EditText edtPrice;
    private TextView tvWordsCount;
    private TextView tvPrice;
    /**
     * Selected weekday names, sent as a list. The week dialog replaces the contents only when its
     * selection is non-empty, and edit mode rebuilds the list from the stored comma-separated
     * string.
     */
    private List<String> weeksAll = new ArrayList<>();
    RadioGroup rg;
    private String homeAddress, schoolAddress;
    /**
     * Held as [longitude, latitude], and this order is carried into setHomePoint. Both values stay
     * 0 until an address is picked or edit mode loads one; schoolPoint follows the same layout.
     */
    private double[] familyPoint = new double[2];
    private double[] schoolPoint = new double[2];
    private String nowCityName = "";
    /**
     * 1 for radio b2, 0 for b3, and -1 for b4 or for no choice. It is set only by the radio group
     * listener, including in edit mode through rg.check.
     */
    private int childsex = -1;
    private ImageView info_jiaotonggongju_spinner_index, info_age_spinner_index;
    private NiceSpinner1 info_jiaotonggongju_spinner;
    private NiceSpinner1 info_age_spinner;
    /**
     * Spinner position 0 to 2, or -1 when "不限" (position 3) is chosen. The initial -1 matches the
     * default selection made in onCreateView.
     */
    private int vehicle = -1;
    /**
     * Age bounds taken from the age spinner. The pair 0..100 stands for no limit.
     */
    private int minAge = 0, maxAge = 100;

    /**
     * Chooses modify over submit, hides the price label, and stops getData from storing a price.
     */
    private boolean isEdit = false;
    private TaskListBean mData;
    private int payType;
    private UnionPayDialog unionPayDialog;
    /**
     * Used as the price-query city until the first successful location fix overwrites it with the
     * located city.
     */
    private String city = "成都市";
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. It receives the Alipay result that payAlipay posts from its worker
     * thread, so the toast and finish run on that looper.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    for (Map.Entry entry : payResult.entrySet()) {
                        System.out.println("当前支付宝结果：key = " + entry.getKey() + ", value = " + entry.getValue());
                    }
                    // Only the status "9000" counts as success. Any other value, including a
                    // missing key (TextUtils.equals accepts null), shows the failure toast and
                    // keeps the screen open.
                    String resultStatus = payResult.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功");
                        getActivity().finish();
                    } else {
                        ToastUtils.show("支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    // 定位权限
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * data is the JSON form of a TaskListBean. A null or empty string leaves the fragment in
     * create mode.
     */
    public static PublishCustomTaskFragment newInstance(String data) {
        PublishCustomTaskFragment fragment = new PublishCustomTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View rootView = layoutInflater.inflate(R.layout.fragment_publish_custom_task, container, false);
        m11_week_time = rootView.findViewById(R.id.m11_week_time);
        m11_day_time = rootView.findViewById(R.id.m11_day_time);
        location_family = rootView.findViewById(R.id.location_family);
        location_school = rootView.findViewById(R.id.location_school);
        location_family_address = rootView.findViewById(R.id.location_family_address);
        location_school_address = rootView.findViewById(R.id.location_school_address);
        edtRemark = rootView.findViewById(R.id.edt_remark);
        edtPrice = rootView.findViewById(R.id.edt_price);
        tvWordsCount = rootView.findViewById(R.id.tv_words_count);
        tvPrice = rootView.findViewById(R.id.tv_price);
        // Shows only the current length against 50. For example, 12 typed characters display
        // "12/50". The watcher itself does not limit the input.
        edtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                tvWordsCount.setText(String.format("%s/50", length));
            }
        });
        rg = rootView.findViewById(R.id.RG);
        info_jiaotonggongju_spinner = rootView.findViewById(R.id.info_jiaotonggongju_spinner);
        info_jiaotonggongju_spinner_index = rootView.findViewById(R.id.info_jiaotonggongju_spinner_index);
        info_age_spinner = rootView.findViewById(R.id.info_age_spinner);
        info_age_spinner_index = rootView.findViewById(R.id.info_age_spinner_index);

        // 交通工具
        List<String> info_jiaotonggongju_list = new LinkedList<>();
        // The list order defines the vehicle codes sent to the server: 0 is walking or bike, 1 is
        // public transport, 2 is car, and position 3 is mapped to -1.
        info_jiaotonggongju_list.add("步行/自行车");
        info_jiaotonggongju_list.add("公共交通");
        info_jiaotonggongju_list.add("汽车");
        info_jiaotonggongju_list.add("不限");
        info_jiaotonggongju_spinner.attachDataSource(info_jiaotonggongju_list);
        // Rotates the arrow icon from 0 to 90 degrees when the list opens and back when it closes,
        // over 500 ms.
        info_jiaotonggongju_spinner.setOnAnimalListener(new OnAnimalListener() {
            @Override
            public void onAnimalChage(boolean isShow) {
                float start = 0, end = 0;
                if (isShow) {
                    start = 0;
                    end = 90;
                } else {
                    start = 90;
                    end = 0;
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(info_jiaotonggongju_spinner_index, "rotation", start, end);
                animator.setDuration(500);
                animator.setInterpolator(new LinearOutSlowInInterpolator());
                animator.start();
            }
        });
        info_jiaotonggongju_spinner.setOnSpinnerItemSelected1Listener(new OnSpinnerItemSelected1Listener() {
            @Override
            public void onItemSelected(NiceSpinner1 parent, View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();
                vehicle = position;
                // Position 3 ("不限") becomes -1, so a choice of "汽车" sends 2 but "不限" sends -1
                // rather than 3.
                if (position == 3) {
                    vehicle = -1;
                }
                System.out.println("当前是第：" + position + "    值" + s + "  vehicle=" + vehicle);
            }
        });
        // Defaults to "不限". The field's initial value already matches this choice, whether or not
        // selecting it fires the listener.
        info_jiaotonggongju_spinner.setSelectedIndex(3);

        // 年龄
        List<String> info_age_list = new LinkedList<>();
        info_age_list.add("18-25");
        info_age_list.add("25-35");
        info_age_list.add("35以上");
        info_age_list.add("不限");
        info_age_spinner.attachDataSource(info_age_list);
        info_age_spinner.setOnAnimalListener(new OnAnimalListener() {
            @Override
            public void onAnimalChage(boolean isShow) {
                float start = 0, end = 0;
                if (isShow) {
                    start = 0;
                    end = 90;
                } else {
                    start = 90;
                    end = 0;
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(info_age_spinner_index, "rotation", start, end);
                animator.setDuration(500);
                animator.setInterpolator(new LinearOutSlowInInterpolator());
                animator.start();
            }
        });
        info_age_spinner.setOnSpinnerItemSelected1Listener(new OnSpinnerItemSelected1Listener() {
            @Override
            public void onItemSelected(NiceSpinner1 parent, View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();
                // Maps each bracket to its bounds. For example, position 1 gives 25..35 and
                // position 3 gives 0..100. Adjacent brackets share the endpoints 25 and 35.
                if (position == 0) {
                    minAge = 18;
                    maxAge = 25;
                } else if (position == 1) {
                    minAge = 25;
                    maxAge = 35;
                } else if (position == 2) {
                    minAge = 35;
                    maxAge = 100;
                } else {
                    minAge = 0;
                    maxAge = 100;
                }
                System.out.println("当前是第：" + position + "    值" + s + "  minAge=" + minAge + "  maxAge=" + maxAge);
            }
        });
        // Defaults to "不限", which matches the initial 0..100 bounds.
        info_age_spinner.setSelectedIndex(3);

        // Request code 1 marks the home address and 2 marks the school address. onActivityResult
        // uses this code to decide which field to fill.
        location_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChooseLocation.class);
                startActivityForResult(intent, 1);
            }
        });

        location_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChooseLocation.class);
                startActivityForResult(intent, 2);
            }
        });
        m11_week_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback replaces weeksAll only for a non-empty selection. Cancelling or
                // choosing nothing leaves both the earlier choice and its label unchanged.
                WeekChooseDialog chooseDialog = new WeekChooseDialog(getContext(), new WeekChooseDialog.onDialogListener() {
                    @Override
                    public void onWeekEnter(List<String> checkNames) {
                        if (checkNames != null && checkNames.size() > 0) {
                            weeksAll.clear();
                            weeksAll.addAll(checkNames);
                            // Joins the names with "、" for display. For example, ["A","B"] shows
                            // "A、B", while weeksAll itself is sent as a list.
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < weeksAll.size(); i++) {
                                if (i != 0) {
                                    buffer.append("、");
                                }
                                buffer.append(weeksAll.get(i));
                            }
                            if (!buffer.toString().trim().equals("")) {
                                m11_week_time.setText("" + buffer.toString().trim());
                            }
                        }
                    }
                });
                chooseDialog.show();
            }
        });
        m11_day_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "8:00-9:00" is the range the picker starts on. Choosing "unlimited" writes "不限",
                // and that literal text is later sent as the day time.
                TimeRangePickerDialog timeRangeDialog = new TimeRangePickerDialog(getContext(), "8:00-9:00", new TimeRangePickerDialog.ConfirmAction() {
                    @Override
                    public void onRightClick(String beginTime, String endTime, boolean checkTry, boolean unlimited) {
                        if (unlimited) {
                            m11_day_time.setText("不限");
                        } else {
                            m11_day_time.setText(beginTime + "-" + endTime);
                        }
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                timeRangeDialog.show();
            }
        });
        // Maps the checked button to childsex. A checked id other than b2, b3 or b4 leaves the
        // value unchanged.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //点击第一个
                if (i == R.id.b2) {
                    childsex = 1;
                }
                //点击第二个
                if (i == R.id.b3) {
                    childsex = 0;
                }
                if (i == R.id.b4) {
                    childsex = -1;
                }
            }
        });
        // isEdit is set in onViewCreated, so by the time the button is tapped it decides between
        // creating and updating.
        rootView.findViewById(R.id.info_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    modify();
                } else {
                    submit();
                }
            }
        });
        return rootView;
    }

    /**
     * Unregistering here pairs with the register call in onViewCreated, so each view lifecycle
     * registers exactly once. The client is destroyed and set to null, which turns every later
     * startLocation call and listener stop into a no-op.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // If construction fails, the error is logged and the client stays null. Every later use
        // checks for null, so no location fix arrives, priceData stays null, and submit keeps
        // asking the user to retry.
        try {
            mLocationClient = new AMapLocationClient(getContext());
        } catch (Exception e){
            e.printStackTrace();
        }
        if (null != mLocationClient) {
            mLocationClient.setLocationListener(mLocationListener);
        }

        // Updates are continuous every 1000 ms, but the listener stops them after the first
        // handled fix, which is gated by isFirs.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(true);
        option.setInterval(1000);

        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
        }
        // Starts location right away if permission is already held; otherwise location starts from
        // onRequestPermissionsResult after the user grants it.
        initPermission(); //权限
        Bundle bundle = getArguments();
        // Without arguments or data the form keeps its defaults and stays in create mode.
        if (null == bundle) return;
        final String data = bundle.getString("data");
        if (TextUtils.isEmpty(data)) return;
        TaskListBean bean = new Gson().fromJson(data, TaskListBean.class);
        this.mData = bean;
        if (1 == bean.getType()) { // 编辑模式
            isEdit = true;
            tvPrice.setVisibility(View.GONE);
            nowCityName = bean.getCity();
            homeAddress = bean.getHomeAddress();
            schoolAddress = bean.getSchoolAddress();
            // Stored in the same [longitude, latitude] order that onActivityResult uses.
            familyPoint[0] = bean.getHomeLongitude();
            familyPoint[1] = bean.getHomeLatitude();
            schoolPoint[0] = bean.getSchoolLongitude();
            schoolPoint[1] = bean.getSchoolLatitude();
            // 可修改的列表，重新选择周时间时会被清空
            weeksAll = new ArrayList<>(Arrays.asList(bean.getWeekTime().split(",")));
            m11_day_time.setText(bean.getDayTime());
            location_family_address.setText(homeAddress);
            location_school_address.setText(schoolAddress);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < weeksAll.size(); i++) {
                if (i != 0) {
                    buffer.append("、");
                }
                buffer.append(weeksAll.get(i));
            }
            if (!buffer.toString().trim().equals("")) {
                m11_week_time.setText("" + buffer.toString().trim());
            }
            edtRemark.setText(bean.getNote());
            // Converts cents to yuan with floating division. For example, 2550 shows "25.5" and
            // 2500 shows "25.0". submit and modify multiply by 100 again.
            edtPrice.setText(bean.getCustomPrice()/100.0 + ""); // 分 转成 元
            minAge = bean.getMinAge();
            maxAge = bean.getMaxAge();
            // childsex is not assigned directly. rg.check fires the radio group listener, which
            // sets it. A sex value outside -1..1 checks nothing and leaves childsex at -1.
            switch (bean.getSex()) {
                case 0:
                    rg.check(R.id.b3);
                    break;
                case 1:
                    rg.check(R.id.b2);
                    break;
                case -1: // 不限
                    rg.check(R.id.b4);
                    break;
            }
            // The spinner selection depends on minAge alone. A stored minAge other than 18, 25, 35
            // or 0 leaves the spinner on its default while the loaded bounds are kept.
            switch (minAge) {
                case 18:
                    info_age_spinner.setSelectedIndex(0);
                    break;
                case 25:
                    info_age_spinner.setSelectedIndex(1);
                    break;
                case 35:
                    info_age_spinner.setSelectedIndex(2);
                    break;
                case 0:
                    info_age_spinner.setSelectedIndex(3);
                    break;
            }
            // Reverses the position-to-code mapping used by the vehicle spinner, so -1 selects
            // position 3.
            vehicle = bean.getVehicle();
            switch (vehicle) {
                case 0:
                    info_jiaotonggongju_spinner.setSelectedIndex(0);
                    break;
                case 1:
                    info_jiaotonggongju_spinner.setSelectedIndex(1);
                    break;
                case 2:
                    info_jiaotonggongju_spinner.setSelectedIndex(2);
                    break;
                case -1:
                    info_jiaotonggongju_spinner.setSelectedIndex(3);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result is ignored. Missing lat or lon extras default to
        // 0.
        if (null == data || resultCode != Activity.RESULT_OK) return;
        try {
            if (requestCode == 1) {//家
                String address = data.getStringExtra("address");
                double lat = data.getDoubleExtra("lat", 0);
                double lon = data.getDoubleExtra("lon", 0);
                // Both branches overwrite nowCityName, so the city sent with the order is the city
                // of whichever address was picked last.
                nowCityName = data.getStringExtra("city");
                System.out.println("当前地址是L:" + address);
                location_family_address.setText("" + address);
                familyPoint[0] = lon;
                familyPoint[1] = lat;
                homeAddress = address;
            } else if (requestCode == 2) {//学校
                String address = data.getStringExtra("address");
                double lat = data.getDoubleExtra("lat", 0);
                double lon = data.getDoubleExtra("lon", 0);
                nowCityName = data.getStringExtra("city");
                System.out.println("当前地址是L:" + address);
                location_school_address.setText("" + address);
                schoolPoint[0] = lon;
                schoolPoint[1] = lat;
                schoolAddress = address;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the text inputs and overwrites the choice fields with fixed values. The radio group,
     * the spinners and the week label are not changed, so afterwards what they show can differ
     * from the fields.
     */
    public void setData() {
        weeksAll = null;
        m11_day_time.setText("");
        childsex = 1;
        minAge = 0;
        maxAge = 0;
        vehicle = 1;
        edtRemark.setText("");
        edtPrice.setText("");
    }

    /**
     * Asks for the price of the current city. A response is stored only when its code is 0 and the
     * form is not in edit mode, and the stored value then gates submit.
     */
    private void getData() {
        EasyHttp.get(this)
                .api(new GetCustomOrderPriceApi().setCity(city))
                .request(new OnHttpListener<HttpData<GetCustomOrderPriceApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<GetCustomOrderPriceApi.Bean> result) {
                        if (result.getCode() == 0 && !isEdit) {
                            priceData = result.getData();
                            // 当前城市的价格
                            tvPrice.setText(result.getData().getTitle());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Null until getData succeeds. While it is null, submit refuses to send, and its price decides
     * whether a new order needs payment.
     */
    GetCustomOrderPriceApi.Bean priceData;

    /**
     * payType 1 opens WeChat payment and 2 opens Alipay. Any other type, or a response code other
     * than 0, does nothing.
     */
    private void pay(final String keyId, final int payType) {
        EasyHttp.post(this)
                .api(new PayApi()
                        .setJobKeyId(keyId)
                        .setPayType(payType))
                .request(new OnHttpListener<HttpData<PayResultBean>>() {
                    @Override
                    public void onSucceed(HttpData<PayResultBean> result) {
                        if (result.getCode() == 0) {
                            if (payType == 1){
                                payWechat(result.getData());
                            } else if (payType == 2){
                                payAlipay(result.getData().getOrderStr());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    // 提交
    private void submit() {
        // The checks run in order, and the first one that fails shows its toast and stops the
        // submit.
        if (TextUtils.isEmpty(homeAddress)) {
            ToastUtils.show("请选择家庭地址");
            return;
        }
        if (TextUtils.isEmpty(schoolAddress)) {
            ToastUtils.show("请选择学校地址");
            return;
        }
        if (weeksAll.size() == 0) {
            ToastUtils.show("请选择每周接送时间段");
            return;
        }
        if (m11_day_time.getText().toString().trim().equals("")) {
            ToastUtils.show("请选择每天接送时间段");
            return;
        }
        if (edtPrice.getText().toString().trim().equals("")) {
            ToastUtils.show("请填写价格");
            return;
        }
        String customPrice = edtPrice.getText().toString().trim();
        try {
            // The parse only checks that the text is a number; the value is parsed again when the
            // request is built.
            Double.parseDouble(customPrice);
        } catch (NumberFormatException e) {
            ToastUtils.show("请填写正确的价格");
            return;
        }
        // Resetting isFirs lets the next location fix be handled again, so the restart calls
        // getData and, once the price arrives, a retry can go through.
        if (priceData == null) {
            ToastUtils.show("未获取到价格，请稍后重试");
            isFirs = true;
            startLocation();
            return;
        }

        // The price is sent in cents through Math.round rather than a cast. For example, "19.99"
        // times 100 is 1998.9999999999998 as a double, and rounding gives 1999. Both points go as
        // [longitude, latitude].
        EasyHttp.post(this)
                .api(new CreateCustomOrderApi()
                        .setHomeAddress(homeAddress)
                        .setHomePoint(Arrays.asList(familyPoint[0], familyPoint[1]))
                        .setSchoolAddress(schoolAddress)
                        .setSchoolPoint(Arrays.asList(schoolPoint[0], schoolPoint[1]))
                        .setWeekTime(weeksAll)
                        .setDayTime(m11_day_time.getText().toString().trim())
                        .setSex(childsex)
                        .setMinAge(minAge)
                        .setMaxAge(maxAge)
                        .setVehicle(vehicle)
                        .setNote(edtRemark.getText().toString().trim())
                        .setCustomPrice((int) Math.round(Double.parseDouble(customPrice) * 100))
                        .setCity(nowCityName))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // On code 0 the response data is the new order's key id. A positive
                        // fetched price opens the payment dialog; otherwise the order is treated
                        // as published and the screen closes.
                        if (result.getCode() == 0) {
                            if (priceData != null) {
                                if (priceData.getPrice() > 0) {
                                    // The dialog is built only once, so its toPay callback keeps
                                    // the key id from the first successful submit.
                                    if (unionPayDialog == null) {
                                        final String keyId = result.getData();
                                        unionPayDialog = new UnionPayDialog(getContext(), new UnionPayDialog.onDialogListener() {
                                            @Override
                                            public void toPay(int type) {
                                                pay(keyId, type);
                                            }
                                        });
                                    }
                                    if (!unionPayDialog.isShowing()) {
                                        unionPayDialog.show();
                                        // The amount is set after show(), each time the dialog is
                                        // opened.
                                        unionPayDialog.setMoney(priceData.getPrice());
                                    }
                                } else {
                                    ToastUtils.show("发布成功");
                                    getActivity().finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    // 修改
    private void modify() {
        // Runs the same required-field checks as submit, but without the numeric-price or
        // fetched-price checks. The order is identified by the key id of the loaded mData.
        if (TextUtils.isEmpty(homeAddress)) {
            ToastUtils.show("请选择家庭地址");
            return;
        }
        if (TextUtils.isEmpty(schoolAddress)) {
            ToastUtils.show("请选择学校地址");
            return;
        }
        if (weeksAll.size() == 0) {
            ToastUtils.show("请选择每周接送时间段");
            return;
        }
        if (m11_day_time.getText().toString().trim().equals("")) {
            ToastUtils.show("请选择每天接送时间段");
            return;
        }
        if (edtPrice.getText().toString().trim().equals("")) {
            ToastUtils.show("请填写价格");
            return;
        }
        String customPrice = edtPrice.getText().toString().trim();

        // Sends the same fields as submit, plus the key id, with the same yuan-to-cents rounding.
        EasyHttp.put(this)
                .api(new ModifyCustomOrderApi()
                        .setKeyId(mData.getKeyId())
                        .setHomeAddress(homeAddress)
                        .setHomePoint(Arrays.asList(familyPoint[0], familyPoint[1]))
                        .setSchoolAddress(schoolAddress)
                        .setSchoolPoint(Arrays.asList(schoolPoint[0], schoolPoint[1]))
                        .setWeekTime(weeksAll)
                        .setDayTime(m11_day_time.getText().toString().trim())
                        .setSex(childsex)
                        .setMinAge(minAge)
                        .setMaxAge(maxAge)
                        .setVehicle(vehicle)
                        .setNote(edtRemark.getText().toString().trim())
                        .setCustomPrice((int) Math.round(Double.parseDouble(customPrice) * 100))
                        .setCity(nowCityName))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The server message is shown for both outcomes, but the screen closes
                        // only on code 0.
                        if (result.getCode() == 0) {
                            getActivity().finish();
                        }
                        ToastUtils.show(result.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Builds an app-pay request from the server's partner id, prepay id, nonce, timestamp and
     * signature. The outcome is not handled here; onGetMessage reacts to a MessagePay event
     * instead.
     */
    private void payWechat(PayResultBean result) {
        // 将该app注册到微信
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);

        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        PayReq request = new PayReq();

        request.appId = "YOUR_WECHAT_APP_ID";//这个appId一定要和服务端统一下单的appId保持一致

        request.partnerId = result.getPartnerId();
        request.prepayId= result.getPrepayId();
        request.nonceStr= result.getNonceStr();
        request.timeStamp= result.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign= result.getSign();
        Toast.makeText(getContext(), "正常调起支付", Toast.LENGTH_SHORT).show();
        msgApi.sendReq(request);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
     * handed to mHandler with what = 1. The true argument asks the SDK to show its loading view.
     */
    private void payAlipay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Every MessagePay event is treated as a successful payment, whatever its type, and it closes
     * the activity on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessagePay messageEvent) {
        System.out.println("收到post消息，识别请求" + messageEvent.type);
        ToastUtils.show("支付成功");
        getActivity().finish();
    }

    /**
     * Lets only the first location fix after start or retry be handled. It starts true for the
     * initial start, and submit sets it again before restarting location.
     */
    boolean isFirs = true;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                System.out.println("Kathy当前定位刷新1" + location.getLatitude() + "   " + location.getLongitude() + "  :" + location.getAddress());
                if (isFirs) {
                    isFirs = false;
                    if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        city = location.getCity();
                        getData();
                    } else {
                        ToastUtils.show("定位失败，请手动选择您所在的地址");
                    }
                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                    }
                }
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("权限回调1");
        // 321 is the request code used in initPermission. If the permission is denied, location
        // never starts, so no price is fetched.
        if (requestCode == 321) {
            System.out.println("权限回调2");
            if (Build.VERSION.SDK_INT >= 23) {
                System.out.println("权限回调3");
                // 请求被中断时结果数组为空，按未授权处理
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast toast = Toast.makeText(getContext(), "请开启权限", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    System.out.println("权限回调4");
                    startLocation();
                }
            } else {
                startLocation();
            }
        }
    }

    /**
     * Below API 23 the permission is granted at install time, so location starts directly.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("权限回调0");
                requestPermissions(permissions, 321); //Any number
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    /**
     * Stops any running session before starting again, so repeated calls restart updates. Does
     * nothing while the client is null.
     */
    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }
}
