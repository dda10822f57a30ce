/*
 * Collects a pickup-service posting in a form and sends it through M1ViewModel. onCreateView
 * inflates the layout and wires every picker, spinner and button to fields on the fragment:
 * location, coordinates and city (filled from the ChooseLocation result), start and end times in
 * seconds, weekdays, distance and vehicle code. The submit button goes through a real-name check,
 * then postWorkInfo, which validates the fields and calls the view model. onViewCreated must have
 * run first, because it creates the activity-scoped view model and an observer that shows a
 * loading dialog, shows a toast with the outcome and resets the form after a successful post.
 */
package com.zy.cdx.main1.main1;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.date_time_picker.StringUtils;
import com.zy.cdx.date_time_picker.dialog.CardDatePickerDialog;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.dialog.TimeRangePickerDialog;
import com.zy.cdx.dialog.WeekChooseDialog;
import com.zy.cdx.location.ChooseLocation;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main0.m3.activity.UploadSelfIntroductionActivity;
import com.zy.cdx.main1.M1SystemMessageActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.main1.M1ViewModel;
import com.zy.cdx.wigdet.spinner.NiceSpinner11;
import com.zy.cdx.wigdet.spinner.NiceSpinner2;
import com.zy.cdx.wigdet.spinner.OnAnimalListener;
import com.zy.cdx.wigdet.spinner.OnSpinnerItemSelected11Listener;
import com.zy.cdx.wigdet.spinner.OnSpinnerItemSelected2Listener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The form state is kept in plain fields rather than read back from views, so each listener below
 * is the only writer of its field, apart from the reset after a successful post.
 */
public class Main11Fragment extends BaseFragment0 {

    private TextView main1_m1_location_start;
    private ImageView main1_drawer;
    public NiceSpinner2 m11_title_spinner;
    private TextView m11_time_choose_start;
    private TextView m11_week_time;
    private LinearLayout ll_upload_self_introduction;
    private TextView m11_day_time;
    private TextView m11_time_choose_end;
    private EditText m11_distance;
    private CheckBox m11_islongtime;
    private EditText m11_note;
    /**
     * Set only in onActivityResult; they stay 0 until a location has been chosen, since that is
     * both the field default and the fallback passed to getDoubleExtra.
     */
    private double latitude;
    private double longitude;
    private String city = "";
    /**
     * Written by three places: the title spinner (position minus one), the vehicle spinner's own
     * mapping, and the post-success reset to -1. postWorkInfo rejects -1, so any value from 0 to 2
     * counts as chosen.
     */
    private int vehicle = 2;//交通工具
    private boolean isLogngTIme = false;   //是否是长租
    /**
     * Epoch seconds as strings; "0" is what gets sent when the matching date picker was never
     * confirmed.
     */
    private String startLongTime = "0";
    private String endLongTime = "0";
    /**
     * Replaced as a whole each time the week dialog returns a non-empty list; an empty list blocks
     * submission.
     */
    private List<String> weeksAll = new ArrayList<>();  //星期一到日
    /**
     * Metres; 8000 matches position 0 of the distance spinner, so the value agrees with what is
     * shown before any selection.
     */
    private int nowDistance=8000;   //当前的默认距离
    private ImageView main1_system;   //消息列表
    private BaseLoadingDialog LoadingDialog;
    private M1ViewModel m1ViewModel;
    private TextView tvWordsCount;
    private NiceSpinner11 info_sex_spinner;
    private ImageView info_sex_spinner_index;
    private ImageView info_jiaotonggongju_spinner_index;
    private NiceSpinner11 info_jiaotonggongju_spinner;
    private TextView info_submit_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.main1_m1_fragment_main1, container, false);

        m11_time_choose_start = mView.findViewById(R.id.m11_time_choose_start);
        m11_time_choose_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start and end pickers each build the same five display types; change both
                // together if the picker layout should stay the same.
                List<Integer> displayType = new ArrayList<>();
                displayType.add(0);
                displayType.add(1);
                displayType.add(2);
                displayType.add(3);
                displayType.add(4);

                CardDatePickerDialog.Builder builder = new CardDatePickerDialog.Builder(getContext())
                        .setTitle("可以接送的最早时间")
                        .setDisplayType(displayType)
                        .setOnChoose("确定", new Function1<Long, Unit>() {
                            @Override
                            public Unit invoke(Long aLong) {
                                //  毫秒转为秒
                                startLongTime = "" + aLong/1000;
                                // The full millisecond value is still used for the label, while
                                // the division above only feeds the value sent to the server; for
                                // example 1234567890 ms is stored as "1234567".
                                String s = StringUtils.INSTANCE.conversionTime(aLong, "yyyy-MM-dd HH:mm");
                                String week = StringUtils.INSTANCE.getWeek(aLong);
                                System.out.println("当前时间戳："+aLong +s+" "+week);
                                m11_time_choose_start.setText(s+" "+week);
                                return null;
                            }
                        });
                builder.build().show();
            }
        });
        //每周日期选择

        m11_week_time = mView.findViewById(R.id.m11_week_time);
        m11_week_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WeekChooseDialog(getContext(), new WeekChooseDialog.onDialogListener() {
                    @Override
                    public void onWeekEnter(List<String> list) {
                        // A null or empty result leaves the previous weekday selection and label
                        // as they were.
                        if(list!=null&&list.size()>0){
                            weeksAll.clear();
                            weeksAll.addAll(list);
                            // Joins the chosen days with "、", for example [A, B, C] becomes
                            // "A、B、C", in the order the dialog returned them.
                            StringBuffer weeks = new StringBuffer();
                            for (int i = 0; i < weeksAll.size(); i++) {
                                if(i!=0){
                                    weeks.append("、");
                                }
                                weeks.append(weeksAll.get(i));
                            }
                            if(!weeks.toString().trim().equals("")){
                                m11_week_time.setText(""+weeks.toString().trim());
                            }
                        }
                    }
                }).show();
            }
        });
        // 每天的接车时间段
        m11_day_time = mView.findViewById(R.id.m11_day_time);
        m11_day_time.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The dialog opens on the range "8:00-9:00". The label text itself is what
                // postWorkInfo later checks and sends as the daily time.
                TimeRangePickerDialog timeRangePickerDialog = new TimeRangePickerDialog(getContext(), "8:00-9:00", new TimeRangePickerDialog.ConfirmAction() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick(String string, String string1,boolean isAll,boolean isNone) {
                        // isNone takes priority and writes a fixed label. isAll is not looked at,
                        // so in that case the two returned strings are shown joined by "-".
                        if (isNone){
                            m11_day_time.setText("不限");
                        }else {
                            m11_day_time.setText(string+"-"+string1);
                        }
                    }
                });
                timeRangePickerDialog.show();
            }
        });

        m11_time_choose_end = mView.findViewById(R.id.m11_time_choose_end);
        m11_time_choose_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> displayType = new ArrayList<>();
                displayType.add(0);
                displayType.add(1);
                displayType.add(2);
                displayType.add(3);
                displayType.add(4);

                CardDatePickerDialog.Builder builder = new CardDatePickerDialog.Builder(getContext())
                        .setTitle("可以接送的最晚时间")
                        .setDisplayType(displayType)
                        .setOnChoose("确定", new Function1<Long, Unit>() {
                            @Override
                            public Unit invoke(Long aLong) {
                                //  毫秒转为秒
                                endLongTime = ""+aLong/1000;
                                // Same conversion as the start picker, but it writes endLongTime;
                                // nothing here checks that the end comes after the start.
                                String s = StringUtils.INSTANCE.conversionTime(aLong, "yyyy-MM-dd HH:mm");
                                String week = StringUtils.INSTANCE.getWeek(aLong);
                                System.out.println("当前时间戳："+aLong +s+" "+week);
                                m11_time_choose_end.setText(s+" "+week);
                                return null;
                            }
                        });
                builder.build().show();
            }
        });
        m11_distance = mView.findViewById(R.id.m11_distance);
        m11_islongtime = mView.findViewById(R.id.m11_islongtime);
        m11_note = mView.findViewById(R.id.m11_note);
        tvWordsCount = mView.findViewById(R.id.tv_words_count);

        m11_note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int wordsCount = s.toString().length();
                tvWordsCount.setText(String.format("%s/50", wordsCount));
            }
        });



        // The counter counts every MotionEvent, not taps. On every second event it resets to 0 and
        // clears the hint. Returning false leaves the event to the EditText, so focus and cursor
        // handling still work.
        m11_note.setOnTouchListener(new View.OnTouchListener() {

            int touch_flag = 0;

            @Override

            public boolean onTouch(View v, MotionEvent event) {

                touch_flag++;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    m11_note.setHint("");
                }
                return false;
            }

        });


        // The cast means this fragment only works when hosted by MainActivity1.
        main1_drawer=mView.findViewById(R.id.main1_drawer);
        main1_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity1) getActivity()).openDrawer();
            }
        });
        //起始地址
        main1_m1_location_start = mView.findViewById(R.id.main1_m1_location_start);
        main1_m1_location_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseLocation.class);
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(intent, 1);
            }
        });


        // Position 0 is the header entry, so position-1 gives -1, which postWorkInfo refuses.
        // Positions 1 to 3 give 0 to 2, the same codes the vehicle spinner below uses.
        m11_title_spinner = mView.findViewById(R.id.m11_choose_transportation);
        LinkedList<String> dataset = new LinkedList<>(Arrays.asList("交通工具", "步行/自行车", "公共交通","汽车"));
        m11_title_spinner.attachDataSource(dataset);
        m11_title_spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelected2Listener() {
            @Override
            public void onItemSelected(@NonNull NiceSpinner2 parent, @Nullable View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();
                vehicle = position-1;
                System.out.println("当前点击的是"+s+"   交通工具是"+vehicle);
            }
        });

        ll_upload_self_introduction = mView.findViewById(R.id.ll_upload_self_introduction);
        ll_upload_self_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), UploadSelfIntroductionActivity.class);
                startActivity(intent);
            }
        });
        info_submit_btn = mView.findViewById(R.id.info_submit_btn);
        // The real-name check only applies when stored user info exists, its type is 2 and it is
        // not verified. Such a user is sent to verification without posting; everyone else,
        // including when no user info is stored, goes on to validation.
        info_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否为接送员，且没有实名认证
                if (SpUserUtils.getUserInfo(getContext())!=null&&SpUserUtils.getUserInfo(getContext()).getUserType()==2&&!SpUserUtils.getUserInfo(getContext()).isRealName()){
                    ToastUtils.show( "接送员需要实名后才可以发布接送单");
                    Intent intent = new Intent(getContext(), M0RealNameActivity.class);
                    startActivity(intent);
                    return;
                }else {
                    postWorkInfo();
                }
            }
        });
        main1_system = mView.findViewById(R.id.main1_system);
        main1_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), M1SystemMessageActivity.class);
                // The message screen receives type 1.
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        info_sex_spinner = mView.findViewById(R.id.info_sex_spinner);
        info_sex_spinner_index = mView.findViewById(R.id.info_sex_spinner_index);
        LinkedList<String> line_data = new LinkedList<>();
        line_data.add("默认8公里内");
        line_data.add("1公里内");
        line_data.add("5公里内");
        line_data.add("15公里内");
        line_data.add("20公里内");
        // The list order matters: the selection listener below turns each index into metres.
        info_sex_spinner.attachDataSource(line_data);
        // Turns the arrow icon from 0 to 90 degrees when the list opens and back when it closes,
        // over 500 ms with a decelerating curve.
        info_sex_spinner.setOnAnimalListener(new OnAnimalListener() {
            @Override
            public void onAnimalChage(boolean is_show) {
                int from = 0, to = 0;
                if (is_show){
                    from = 0;to=90;
                }else {
                    from = 90;to=0;}
                ObjectAnimator rotation = ObjectAnimator.ofFloat(info_sex_spinner_index, "rotation", from, to);
                rotation.setDuration(500);
                rotation.setInterpolator(new LinearOutSlowInInterpolator());
                rotation.start(); // 开启动画
            }
        });
        info_sex_spinner.setOnSpinnerItemSelected1Listener(new OnSpinnerItemSelected11Listener() {
            @Override
            public void onItemSelected(@NonNull NiceSpinner11 parent, @Nullable View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();
                // Maps positions 0 to 4 to 8000, 1000, 5000, 15000 and 20000 metres; for example
                // position 3 gives 15000. Any other index leaves nowDistance unchanged.
                if (position==0){
                    nowDistance=8000;
                }else if (position==1){
                    nowDistance=1000;
                }else if (position==2){
                    nowDistance=5000;
                }else if (position==3){
                    nowDistance=15000;
                }else if (position==4){
                    nowDistance=20000;
                }
                System.out.println("当前是第："+position+"    值"+s);
            }

        });


        info_jiaotonggongju_spinner = mView.findViewById(R.id.info_jiaotonggongju_spinner);
        info_jiaotonggongju_spinner_index = mView.findViewById(R.id.info_jiaotonggongju_spinner_index);
        LinkedList<String> line_data2 = new LinkedList<>();
        line_data2.add("请选择交通工具,默认汽车");
        line_data2.add("步行/自行车");
        line_data2.add("公共交通");
        line_data2.add("汽车");

        info_jiaotonggongju_spinner.attachDataSource(line_data2);
        // Same arrow animation as the distance spinner, applied to this spinner's own icon.
        info_jiaotonggongju_spinner.setOnAnimalListener(new OnAnimalListener() {
            @Override
            public void onAnimalChage(boolean is_show) {
                int from = 0, to = 0;
                if (is_show){
                    from = 0;to=90;
                }else {
                    from = 90;to=0;}
                ObjectAnimator rotation = ObjectAnimator.ofFloat(info_jiaotonggongju_spinner_index, "rotation", from, to);
                rotation.setDuration(500);
                rotation.setInterpolator(new LinearOutSlowInInterpolator());
                rotation.start(); // 开启动画
            }
        });
        info_jiaotonggongju_spinner.setOnSpinnerItemSelected1Listener(new OnSpinnerItemSelected11Listener() {
            @Override
            public void onItemSelected(@NonNull NiceSpinner11 parent, @Nullable View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();
                // Unlike the title spinner, the header at position 0 maps to 2, the same as the
                // last entry, so choosing it still counts as a valid vehicle. Positions 1 and 2
                // map to 0 and 1.
                if (position==0){
                    vehicle=2;
                }else if (position==1){
                    vehicle=0;
                }else if (position==2){
                    vehicle=1;
                }else{
                    vehicle=2;
                }
                System.out.println("当前是第："+position+"    值"+s+"  vehicle="+vehicle);
            }

        });


        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment instance outlives its view, so the dialog is created once and reused when
        // the view is rebuilt.
        if (LoadingDialog == null) {
            LoadingDialog=new BaseLoadingDialog(getContext());
        }
        // Scoped to the activity, so the LiveData and its last value outlive this fragment's view
        // and are shared with other owners of the same activity.
        m1ViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(M1ViewModel.class);

        // LiveData delivers its current value to a new observer at once. Keeping that exact object
        // lets the check below skip a result from an earlier post when the view is recreated,
        // while a still-running LOADING value continues to show the dialog.
        final NetResource<Boolean> previousWorkInfo = m1ViewModel.getWorkInfo().getValue();
        m1ViewModel.getWorkInfo().observe(getViewLifecycleOwner(), new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> resource) {
                // A finished result that was already there before this view observed is not shown again.
                if (resource == previousWorkInfo && resource.status != NetStatus.LOADING){
                    return;
                }
                if (resource.status == NetStatus.LOADING){
                    // The isShowing check avoids showing the dialog twice if several LOADING
                    // values arrive.
                    if (!LoadingDialog.isShowing()){
                        LoadingDialog.show();
                    }
                }else {
                    // Every status other than LOADING closes the dialog before showing the result.
                    LoadingDialog.dismiss();
                    if (resource.status== NetStatus.SUCCESS){
                        ToastUtils.show("发布成功");
                        //重置页面
                        main1_m1_location_start.setText("");
                        info_sex_spinner.setSelectedIndex(0);
                        m11_week_time.setText("");
                        m11_day_time.setText("");
                        info_jiaotonggongju_spinner.setSelectedIndex(0);
                        vehicle=-1;
                        weeksAll.clear();
                        m11_islongtime.setChecked(false);
                        m11_note.setText("");
                    }else{
                        // The resource's own message is shown for any status that is neither
                        // LOADING nor SUCCESS.
                        ToastUtils.show(resource.message);
                    }
                }
            }
        });
    }


    /**
     * Validates in a fixed order: address, vehicle, weekdays, daily time. Only the first failure
     * is reported, as a toast followed by return. The start and end times are not checked, so "0"
     * is sent when they were never picked. This needs m1ViewModel, which only exists after
     * onViewCreated.
     */
    private void postWorkInfo(){
        if (main1_m1_location_start.getText().toString().trim().equals("")){
            ToastUtils.show("请选择起始地址");
            return;
        }
        if (vehicle==-1){
            ToastUtils.show("请选择交通工具");
            return;
        }
        if (weeksAll.size()==0){
            ToastUtils.show("请选择每周接送时间段");
            return;
        }
        if (m11_day_time.getText().toString().trim().equals("")){
            ToastUtils.show("请选择每天接送时间段");
            return;
        }
        boolean isLongTime=m11_islongtime.isChecked();
        System.currentTimeMillis();
        // Longitude is passed before latitude; keep this order in line with
        // M1ViewModel.postWorkInfo's parameters.
        m1ViewModel.postWorkInfo(
                longitude,
                latitude,
                main1_m1_location_start.getText().toString().trim(),
                startLongTime,
                endLongTime,
                nowDistance,
                vehicle,
                isLongTime,
                m11_note.getText().toString().trim(),
                m11_day_time.getText().toString().trim(),
                weeksAll,
                city.trim()
                );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("当前选择的返回值0:" +data+"    "+requestCode);
        // Only an OK result for request code 1 that carries data is used, so a cancelled location
        // screen keeps the previous address and coordinates.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            String address = data.getStringExtra("address");
            city = data.getStringExtra("city");
            latitude = data.getDoubleExtra("lat", 0d);
            longitude = data.getDoubleExtra("lon", 0d);
            main1_m1_location_start.setText("" + address);

            System.out.println("当前地址是L:" + address + "   lat:" + latitude + "  lon:" + longitude+"  city："+city);
        }
    }
}
