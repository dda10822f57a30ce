/*
 * Lets the user fill in a recurring pickup order (home and school locations, weekdays and a daily
 * time range) and sends it to the server as a new order or as an edit of an existing one. A JSON
 * TaskListBean passed through the "data" argument is parsed in onViewCreated; when its type is 0
 * the form is prefilled and the submit button switches to the modify path. Location picks come
 * back through onActivityResult, and weekday and time picks come from dialogs; all of them land in
 * the shared fields that submit and modify later validate and send.
 */
package com.zy.cdx.main0.m3.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.dialog.TimeRangePickerDialog;
import com.zy.cdx.dialog.WeekChooseDialog;
import com.zy.cdx.http.api.CreateCommonOrderApi;
import com.zy.cdx.http.api.ModifyCommonOrderApi;
import com.zy.cdx.http.model.HttpData;
import com.zy.cdx.location.ChooseLocation;
import com.zy.cdx.net.beans.common.TaskListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Form state lives in fields rather than in the views (except the day time, which is read back
 * from its TextView), so submit and modify both send the same values.
 */
public class PublishCommonTaskFragment extends BaseFragment0 {

    private static final String TAG = PublishCommonTaskFragment.class.getSimpleName();
    /**
     * m11_week_time shows the chosen weekdays joined with "、"; m11_day_time holds the day range
     * text that is validated and sent as is.
     */
    private TextView m11_week_time, m11_day_time;
    private TaskListBean mData;
    private RelativeLayout location_family, location_school;
    private TextView location_family_address, location_school_address;

    /**
     * Weekday labels as returned by the week dialog or split from the saved comma string; an empty
     * list blocks submission.
     */
    private List<String> weeksAll = new ArrayList<>();//全部周

    /**
     * Each point is stored as {longitude, latitude}, the order in which it is sent to the server;
     * unpicked points stay at 0.0.
     */
    private double[] familyPoint = new double[2], schoolPoint = new double[2];

    /**
     * nowCityName keeps whichever city came with the most recent location pick, home or school.
     */
    private String homeAddress, schoolAddress, nowCityName = "";
    /**
     * Set only when a parsed task of type 0 was passed in, which guarantees mData is non-null
     * whenever modify runs.
     */
    private boolean isEdit = false;

    /**
     * The string is expected to be a JSON TaskListBean; null or empty leaves the fragment in
     * create mode.
     */
    public static PublishCommonTaskFragment newInstance(String e) {
        PublishCommonTaskFragment myFragment = new PublishCommonTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", e);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_publish_common_task, container, false);
        m11_week_time = view.findViewById(R.id.m11_week_time);
        m11_day_time = view.findViewById(R.id.m11_day_time);

        location_family = view.findViewById(R.id.location_family);
        location_school = view.findViewById(R.id.location_school);
        location_family_address = view.findViewById(R.id.location_family_address);
        location_school_address = view.findViewById(R.id.location_school_address);

        // Request code 1 marks the result as the home location in onActivityResult.
        location_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChooseLocation.class);
                startActivityForResult(intent, 1);
            }
        });

        // Request code 2 marks the result as the school location.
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
                // The current weeksAll is passed in so the dialog can start from the previous
                // selection.
                WeekChooseDialog pvc_dialog = new WeekChooseDialog(getContext(), weeksAll, new WeekChooseDialog.onDialogListener() {
                    @Override
                    public void onWeekEnter(List<String> arrayList_week) {
                        // A null or empty selection is ignored, so the previous weekdays stay in
                        // place.
                        if (arrayList_week != null) {
                            if (arrayList_week.size() > 0) {
                                weeksAll.clear();
                                weeksAll.addAll(arrayList_week);
                                StringBuffer sb = new StringBuffer();
                                // Joins with "、" between items only, e.g. ["A","B"] becomes "A、B".
                                for (int trim = 0; trim < weeksAll.size(); trim++) {
                                    if (trim != 0) {
                                        sb.append("、");
                                    }
                                    sb.append(weeksAll.get(trim));
                                }
                                if (!sb.toString().trim().equals("")) {
                                    m11_week_time.setText("" + sb.toString().trim());
                                }
                            }
                        }

                    }

                });
                pvc_dialog.show();
            }
        });

        m11_day_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeRangePickerDialog timeRangePickerDialog =
                        new TimeRangePickerDialog(getContext(), "8:00-9:00", new TimeRangePickerDialog.ConfirmAction() {
                            @Override
                            public void onRightClick(String s, String s1, boolean isOneDay, boolean isNoLimit) {
                                // A no-limit choice stores the literal "不限" as the day time;
                                // otherwise start and end are joined, e.g. "8:00" and "9:00" give
                                // "8:00-9:00".
                                if (isNoLimit) {
                                    m11_day_time.setText("不限");
                                } else
                                    m11_day_time.setText(s + "-" + s1);
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                timeRangePickerDialog.show();
            }
        });

        view.findViewById(R.id.info_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode sends a PUT with the existing keyId; otherwise a POST creates a new
                // order.
                if (isEdit) {
                    modify();
                } else {
                    submit();
                }

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the views filled below already exist.
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) return;
        String e = bundle.getString("data");
        if (TextUtils.isEmpty(e)) return;

        mData = new Gson().fromJson(e, TaskListBean.class);

        // Only type 0 switches to edit mode and prefills; any other type still sets mData but
        // leaves the form blank.
        if (mData.getType() == 0) {
            isEdit = true;
            homeAddress = mData.getHomeAddress();
            schoolAddress = mData.getSchoolAddress();
            // Coordinates go in the same {longitude, latitude} order that onActivityResult uses.
            familyPoint[0] = mData.getHomeLongitude();
            familyPoint[1] = mData.getHomeLatitude();
            schoolPoint[0] = mData.getSchoolLongitude();
            schoolPoint[1] = mData.getSchoolLatitude();
            nowCityName = mData.getCity();
            // mutable copy, the week dialog clears and refills this list
            weeksAll = new ArrayList<>();
            if (!TextUtils.isEmpty(mData.getWeekTime())) {
                weeksAll.addAll(Arrays.asList(mData.getWeekTime().split(",")));
            }
            // An empty week string leaves the list empty and the joined label below unset.
            m11_day_time.setText(mData.getDayTime());

            location_family_address.setText(homeAddress);
            location_school_address.setText(schoolAddress);

            StringBuffer sb = new StringBuffer();
            for (int trim = 0; trim < weeksAll.size(); trim++) {
                if (trim != 0) {
                    sb.append("、");
                }
                sb.append(weeksAll.get(trim));
            }
            if (!sb.toString().trim().equals("")) {
                m11_week_time.setText("" + sb.toString().trim());
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (no intent or not RESULT_OK) leaves the previous address and point
        // unchanged.
        if (data == null) return;
        if (resultCode != Activity.RESULT_OK) return;
        try {
            if (requestCode == 1) {

                String address = data.getStringExtra("address");
                // A missing lat or lon extra becomes 0, which is then stored as the point.
                double lat = data.getDoubleExtra("lat", 0);
                double lon = data.getDoubleExtra("lon", 0);
                // Overwrites the city even if the extra is missing, so nowCityName can become
                // null.
                this.nowCityName = data.getStringExtra("city");

                System.out.println("当前地址是L:" + address);
                // The empty-string concatenation turns a null address into the text "null" instead
                // of clearing the view.
                location_family_address.setText(address + "");

                familyPoint[0] = lon;
                familyPoint[1] = lat;
                homeAddress = address;
            } else if (requestCode == 2) {
                String address = data.getStringExtra("address");
                double lat = data.getDoubleExtra("lat", 0);
                double lon = data.getDoubleExtra("lon", 0);
                this.nowCityName = data.getStringExtra("city");

                System.out.println("当前地址是L:" + address);
                location_school_address.setText(address + "");

                schoolPoint[0] = lon;
                schoolPoint[1] = lat;
                schoolAddress = address;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
    }

    /**
     * Checks run in order home, school, weekdays, day time; the first gap shows a toast and stops
     * before any request.
     */
    private void submit() {
        if (TextUtils.isEmpty(this.homeAddress)) {
            ToastUtils.show("请选择家庭地址");
            return;
        }
        if (TextUtils.isEmpty(this.schoolAddress)) {
            ToastUtils.show("请选择学校地址");
            return;
        }
        if (this.weeksAll.size() == 0) {
            ToastUtils.show("请选择每周接送时间段");
            return;
        }
        if (this.m11_day_time.getText().toString().trim().equals("")) {
            ToastUtils.show("请选择每天接送时间段");
            return;
        }

        // Passing the fragment ties the request to its lifecycle in EasyHttp.
        EasyHttp.post(PublishCommonTaskFragment.this)
                .api(new CreateCommonOrderApi()
                        .setHomeAddress(this.homeAddress)
                        .setHomePoint(Arrays.asList(familyPoint[0], familyPoint[1]))
                        .setSchoolAddress(this.schoolAddress)
                        .setSchoolPoint(Arrays.asList(schoolPoint[0], schoolPoint[1]))
                        .setWeekTime(this.weeksAll)
                        .setDayTime(this.m11_day_time.getText().toString().trim())
                        .setCity(this.nowCityName))
                .request(new OnHttpListener<HttpData<CreateCommonOrderApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<CreateCommonOrderApi.Bean> result) {
                        // Code 0 closes the host activity; the server message is toasted whether
                        // or not it succeeded.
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
     * Same checks and payload as submit, plus the keyId of the loaded task so the server updates
     * it instead of creating one.
     */
    private void modify() {
        if (TextUtils.isEmpty(this.homeAddress)) {
            ToastUtils.show("请选择家庭地址");
            return;
        }
        if (TextUtils.isEmpty(this.schoolAddress)) {
            ToastUtils.show("请选择学校地址");
            return;
        }
        if (this.weeksAll.size() == 0) {
            ToastUtils.show("请选择每周接送时间段");
            return;
        }
        if (this.m11_day_time.getText().toString().trim().equals("")) {
            ToastUtils.show("请选择每天接送时间段");
            return;
        }

        EasyHttp.put(PublishCommonTaskFragment.this)
                .api(new ModifyCommonOrderApi()
                        .setKeyId(this.mData.getKeyId())
                        .setHomeAddress(this.homeAddress)
                        .setHomePoint(Arrays.asList(familyPoint[0], familyPoint[1]))
                        .setSchoolAddress(this.schoolAddress)
                        .setSchoolPoint(Arrays.asList(schoolPoint[0], schoolPoint[1]))
                        .setWeekTime(this.weeksAll)
                        .setDayTime(this.m11_day_time.getText().toString().trim())
                        .setCity(this.nowCityName))
                .request(new OnHttpListener<HttpData<CreateCommonOrderApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<CreateCommonOrderApi.Bean> result) {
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

}
