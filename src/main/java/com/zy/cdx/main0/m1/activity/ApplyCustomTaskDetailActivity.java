/*
 * Shows one application to a custom task and lets the task's publisher accept or refuse it.
 * onCreate reads the job key and the other party's profile from the intent and the local profile
 * from stored user info. initData then starts two parallel requests: one for the task and
 * applicant details, one for the application status, which decides whether the accept and refuse
 * buttons or a result text are shown. Accepting opens a signing screen for a result, and its
 * returned job key starts a contract request through the shared view model. getData fills
 * mCourierInfo and mJobDetail, which the click handlers and onActivityResult read later, and every
 * outgoing chat message passes through sendHuanxinMessage.
 */
package com.zy.cdx.main0.m1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.http.api.AcceptCustomOrderApplyApi;
import com.zy.cdx.http.api.GetApplyStatusApi;
import com.zy.cdx.http.api.GetTaskDetailApi;
import com.zy.cdx.http.api.RefuseCustomOrderApplyApi;
import com.zy.cdx.http.model.HttpData;
import com.zy.cdx.net.beans.common.InterviewDetailBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.TimeTranslation;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.webactivity.WebActivity;
import com.zy.cdx.wigdet.GlideUtils;

import io.github.florent37.shapeofview.shapes.CircleView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制任务申请详情
 */
public class ApplyCustomTaskDetailActivity extends BaseActivity2gener{

    /**
     * Read from the "type" extra, defaulting to 0. In getData, 0 makes the applicant the chat
     * receiver. In getDataStatus, 1 always gets read-only text, and any other value gets the
     * buttons while the status is pending. The interview-detail observer uses the opposite test,
     * with 0 getting the read-only text.
     */
    private int identity;

    private ImageView back;
    /**
     * Full-screen loading overlay. It is shown before each request and hidden by the request's
     * callback or by the matching view-model observer.
     */
    private FrameLayout sys_loading;
    private LinearLayout reply_root;
    private TextView accept;
    private TextView refuse;
    private TextView resultTxt;
    /**
     * Comes from the "interviewId" extra and is sent as the job key id by the detail, status,
     * accept and refuse requests. getStringExtra returns null when the extra is absent, which
     * replaces the "" default.
     */
    private String keyid = "";
    /**
     * Receiver of every chat message, sent with a fixed "jsb" prefix. When identity is 0, getData
     * replaces it with the applicant's key id once the detail arrives.
     */
    private String toUid; // 对方的id
    /**
     * The three receiver fields start from intent extras and become the rec_* message attributes.
     * For identity 0, getData overwrites the nickname and head image with the applicant's values,
     * but it leaves the real name as passed in.
     */
    private String toUidNickName = "";
    private String toUidHeadIcon = "";
    private String toUidRealName = "";
    /**
     * The three sender fields stay "" when no stored user info exists. Otherwise they hold the
     * local user's profile, sent as the send_* attributes.
     */
    private String myUidNickName = "";
    private String myUidHeadIcon = "";
    private String myUidRealName = "";
    /**
     * Created in initData. onActivityResult needs it to start the contract request after signing.
     */
    private MCommonViewModel commonViewModel;


    //发布者的资料
    private LinearLayout mainM0Header;
    private CircleView chatItemHeadIcon; // 发布人的头像环
    private ImageView headIcon; // 发布人的头像
    private TextView headNickname; // 发布人的昵称
    private ImageView headSex; // 发布人的性别
    private TextView headAge; // 发布人的年龄
    private TextView childSex; // 孩子的信息
    private TextView childAge; // 孩子的信息
    private LinearLayout llFamilyAddress; // 家庭地址
    private TextView headEndAddress; // 家庭的地址
    private LinearLayout llSchoolAddress; // 学校地址
    private TextView headSchoolAddress; // 发布端展示的学校的地址
    private TextView yugujiage; // 发布者设定的预估价格
    private TextView weekTime; // 周末时间
    private TextView dayTime; // 工作日时间
    private TextView zhixianjuli; // 直线距离的公里数

    //申请者的资料
    private LinearLayout mainM1Header;
    private CircleView chatItemHeadIcon1;
    private ImageView headIcon1;
    private TextView headNickname1;
    private ImageView headSex1;
    private TextView headAge1;
    private TextView headVehicle; // 配送工具
    private ImageView mm2SelfIntroduction; // 视频个人介绍
    private TextView headStartaddress; //所在地
    private TextView weektime; //周末工作时间
    private TextView daytime; //工作日工作时间
    private TextView headNote; // 个人描述

    // 定制信息
    private LinearLayout llCustomTaskInfo;
    private TextView tvRunningManGender; // 跑男端性别
    private TextView tvGeneration; // 年代
    private TextView tvDeliveryType; // 配送工具
    private TextView tvRemark; // 备注信息
    
    /**
     * Both stay null until the task detail request succeeds with code 0. After that, accept,
     * refuse, the video click and onActivityResult read key ids from them.
     */
    private GetTaskDetailApi.CourierInfo mCourierInfo;
    private GetTaskDetailApi.JobDetail mJobDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_custom_task_detail);
        identity = getIntent().getIntExtra("type", 0);
        keyid = getIntent().getStringExtra("interviewId");
        toUid = getIntent().getStringExtra("toUid");
        toUidNickName = getIntent().getStringExtra("toUidName");
        toUidHeadIcon = getIntent().getStringExtra("toUidIcon");
        toUidRealName = getIntent().getStringExtra("toUidTrue");
        // If nothing is stored, the sender fields keep their "" defaults, and messages still go
        // out with empty sender attributes.
        AppUserInfo userInfo = SpUserUtils.getUserInfo(this);
        if (userInfo != null) {
            myUidNickName = userInfo.getUname();
            myUidHeadIcon = userInfo.getUavapor();
            myUidRealName = userInfo.getIdcardName();
        }
        // The views must be bound before initData, because the request callbacks and observers
        // write to these fields.
        initView();
        initData();
    }

    /**
     * Binds the applicant, publisher and custom-info views, then attaches the click handlers. It
     * does not load any data itself.
     */
    private void initView() {
        back = findViewById(R.id.back);
        sys_loading = findViewById(R.id.loading);
        reply_root = findViewById(R.id.reply_root);
        accept = findViewById(R.id.accept);
        refuse = findViewById(R.id.refuse);
        resultTxt = findViewById(R.id.result);
        // 申请者
        mainM1Header = findViewById(R.id.main_m1_header);
        chatItemHeadIcon1 = findViewById(R.id.chat_item_head_icon1);
        headIcon1 = findViewById(R.id.head_icon1);
        headNickname1 = findViewById(R.id.head_nickname1);
        headSex1 = findViewById(R.id.head_sex1);
        headAge1 = findViewById(R.id.head_age1);
        headVehicle = findViewById(R.id.head_vehicle);
        mm2SelfIntroduction = findViewById(R.id.mm2_self_introduction);
        headStartaddress = findViewById(R.id.head_startaddress);
        weektime = findViewById(R.id.weektime);
        daytime = findViewById(R.id.daytime);
        headNote = findViewById(R.id.head_note);
        // 发布者
        mainM0Header = findViewById(R.id.main_m0_header);
        chatItemHeadIcon = findViewById(R.id.chat_item_head_icon);
        headIcon = findViewById(R.id.head_icon);
        headNickname = findViewById(R.id.head_nickname);
        headSex = findViewById(R.id.head_sex);
        headAge = findViewById(R.id.head_age);
        childSex = findViewById(R.id.child_sex);
        childAge = findViewById(R.id.child_age);
        llFamilyAddress = findViewById(R.id.ll_family_address);
        headEndAddress = findViewById(R.id.head_end_address);
        llSchoolAddress = findViewById(R.id.ll_school_address);
        headSchoolAddress = findViewById(R.id.head_school_address);
        yugujiage = findViewById(R.id.yugujiage);
        weekTime = findViewById(R.id.week_time);
        dayTime = findViewById(R.id.day_time);
        zhixianjuli = findViewById(R.id.zhixianjuli);
        // 定制信息
        llCustomTaskInfo = findViewById(R.id.ll_custom_task_info);
        tvRunningManGender = findViewById(R.id.tv_running_man_gender);
        tvGeneration = findViewById(R.id.tv_generation);
        tvDeliveryType = findViewById(R.id.tv_delivery_type);
        tvRemark = findViewById(R.id.tv_remark);

        
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the overlay before the request starts. Both callbacks of accept hide it
                // again.
                sys_loading.setVisibility(View.VISIBLE);
                accept();
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {   //拒绝
            @Override
            public void onClick(View v) {
                sys_loading.setVisibility(View.VISIBLE);
                refuse();
            }
        });
        // 跳转个人视频介绍页面
        findViewById(R.id.mm2_self_introduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only visible when getData found a non-empty video URL. The URL is
                // handed to the web page screen under the "url" extra.
                Intent intent = new Intent(ApplyCustomTaskDetailActivity.this, WebActivity.class);
                intent.putExtra("url", mCourierInfo.getVideoUrl());
                startActivity(intent);
            }
        });
    }
    //接受
    private void accept() {
        // Sends a PUT with the job key and the applicant's key id. With code 0 it sends a "yes"
        // feedback message, swaps the buttons for the result text, and opens the signing screen
        // with request code 1. The server message is shown as a toast for any code; a non-zero
        // code only hides the overlay.
        EasyHttp.put(this)
                .api(new AcceptCustomOrderApplyApi()
                        .setJobKeyId(keyid)
                        .setCourierKeyId(mCourierInfo.getKeyId())
                )
                .request(new OnHttpListener<HttpData<AcceptCustomOrderApplyApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<AcceptCustomOrderApplyApi.Bean> result) {
                        sys_loading.setVisibility(View.GONE);
                        if (result.getCode() == 0) {
                            sendHuanxinGetInterview("yes");
                            reply_root.setVisibility(View.GONE);
                            resultTxt.setVisibility(View.VISIBLE);
                            resultTxt.setText("已接受");
                            // Shows the overlay again on purpose, so it stays up through signing.
                            // It is cleared by the contract observer, or the screen closes in
                            // onActivityResult.
                            sys_loading.setVisibility(View.VISIBLE);
                            // 显示电子签约
                            Intent intent = new Intent(ApplyCustomTaskDetailActivity.this, M1SendSignActivity.class);
                            intent.putExtra("jobKeyId", mJobDetail.getJobKeyId());
                            startActivityForResult(intent, 1);
                        }
                        ToastUtils.show(result.getMessage());
                    }
                    @Override
                    public void onFail(Exception e) {
                        sys_loading.setVisibility(View.GONE);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the signing screen opened by accept. A result without RESULT_OK or
        // without data closes this screen.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && null != data) {
                String jobKeyId = data.getStringExtra("jobKeyId");
                System.out.println("当前jobKeyId=" + jobKeyId);
                sys_loading.setVisibility(View.VISIBLE);
                // Starts the contract request with the publisher key from the job detail, the
                // applicant key and the job key returned by the signing screen. The outcome
                // arrives in the getCreateSign2 observer in initData.
                commonViewModel.pullCreateSign2(mJobDetail.getPatriarchKeyId(), mCourierInfo.getKeyId(), jobKeyId);
            } else {
                finish();
            }
        }
    }

    private void refuse() {
        // Works like accept, but sends a "no" feedback message and has no signing step afterwards.
        EasyHttp.put(this)
                .api(new RefuseCustomOrderApplyApi()
                        .setJobKeyId(keyid)
                        .setCourierKeyId(mCourierInfo.getKeyId())
                )
                .request(new OnHttpListener<HttpData<RefuseCustomOrderApplyApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<RefuseCustomOrderApplyApi.Bean> result) {
                        sys_loading.setVisibility(View.GONE);
                        if (result.getCode() == 0) {
                            sendHuanxinGetInterview("no");
                            reply_root.setVisibility(View.GONE);
                            resultTxt.setVisibility(View.VISIBLE);
                            resultTxt.setText("已拒绝");
                        }
                        ToastUtils.show(result.getMessage());
                    }
                    @Override
                    public void onFail(Exception e) {
                        sys_loading.setVisibility(View.GONE);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * 获得任务详情,包含申请者的资料
     */
    private void getData() {
        // 申请者资料
        EasyHttp.get(this)
                .api(new GetTaskDetailApi()
                        .setJobKeyId(keyid))
                .request(new OnHttpListener<HttpData<GetTaskDetailApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<GetTaskDetailApi.Bean> result) {
                        // Hides the overlay that initData showed. A non-zero code closes the
                        // screen, and a failed request shows a toast and closes it.
                        sys_loading.setVisibility(View.GONE);
                        if (result.getCode() == 0) {
                            GetTaskDetailApi.Bean data = result.getData();
                            mJobDetail = result.getData().getJobDetail();
                            mCourierInfo = result.getData().getCourierInfo();

                            if(identity == 0){ // 发布人
                                // For the publisher, chat messages go to the applicant, so the
                                // receiver id, nickname and head image are taken from the courier
                                // info.
                                toUid = mCourierInfo.getKeyId();
                                toUidNickName = mCourierInfo.getNickName();
                                toUidHeadIcon = mCourierInfo.getHeadImage();
                            }

                            if ( TextUtils.isEmpty(mCourierInfo.getVideoUrl()) ){
                                mm2SelfIntroduction.setVisibility(View.GONE);
                            }else {
                                mm2SelfIntroduction.setVisibility(View.VISIBLE);
                            }
                            
                            
                            GetTaskDetailApi.CourierInfo courierInfo = result.getData().getCourierInfo();
                            // ---------------------
                            GlideUtils.loadImage(headIcon1, courierInfo.getHeadImage());
                            // A sex value of 0 shows one icon, and any other value shows the "man"
                            // icon.
                            if (courierInfo.getSex() == 0) {
                                headSex1.setBackgroundResource(R.mipmap.main_m1_chat_sex_img);
                            } else {
                                headSex1.setBackgroundResource(R.mipmap.main_m1_chat_sex_man_img);
                            }
                            // Concatenating with "" turns a null value into the text "null"
                            // instead of throwing.
                            headNickname1.setText("" + courierInfo.getNickName());
                            headAge1.setText( courierInfo.getAge() + "岁");
                            headStartaddress.setText("" + courierInfo.getStartAddress());
                            // The fixed tip text is appended after the applicant's note. A null
                            // note shows as "null" followed by the tip.
                            headNote.setText(courierInfo.getNote() + "(温馨提示：当您接受申请后才能预约接送哦~)");
                            int vehicle = courierInfo.getVehicle();
                            // Delivery tool codes: -1 unrestricted, 0 walking or bicycle, 1 public
                            // transport, 2 car. Any other code clears the text.
                            switch (vehicle) {
                                case -1:
                                    headVehicle.setText("不限");
                                    break;
                                case 0:
                                    headVehicle.setText("步行/自行车");
                                    break;
                                case 1:
                                    headVehicle.setText("公共交通");
                                    break;
                                case 2:
                                    headVehicle.setText("汽车");
                                    break;
                                default:
                                    headVehicle.setText("");
                                    break;
                            }
                            daytime.setText(""+courierInfo.getDayTime());
                            weektime.setText(""+courierInfo.getWeekTime());
                            
                            // ---------------------
                            GetTaskDetailApi.JobDetail jobDetail = data.getJobDetail();
                            headSchoolAddress.setText("" + jobDetail.getSchoolAddress());
                            headEndAddress.setText(""+jobDetail.getHomeAddress());
                            weekTime.setText(""+jobDetail.getWeekTime());
                            dayTime.setText(""+jobDetail.getDayTime());
                            
                            // 将预估价格换算为元
                            BigDecimal bigDecimal1 = new BigDecimal(""+jobDetail.getCustomPrice());
                            BigDecimal bigDecimal2 = new BigDecimal("100");
                            // The price is parsed from its string form and divided by 100, rounded
                            // half-up to two decimals. For example, 12345 becomes 123.45 and 5
                            // becomes 0.05, both shown with the yuan suffix.
                            BigDecimal bigDecimal = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP);
                            System.out.println("预估价格：！："+bigDecimal);
                            yugujiage.setText( ""+ bigDecimal.toString() + "元");

                            // 发布端设置的信息:
                            if (jobDetail.getSex() ==0 ){
                                // Gender preference: 0 shows female, -1 unrestricted, and any
                                // other value male.
                                tvRunningManGender.setText("女");
                            }else if (jobDetail.getSex() ==-1){
                                tvRunningManGender.setText("不限");
                            }else {
                                tvRunningManGender.setText("男");
                            }

                            // A minimum age of 0 means unrestricted. A minimum of 18 or 25 shows
                            // "min-max", so 18 and 25 give "18-25". Any other minimum shows the
                            // over-35 text without using the maximum.
                            if (jobDetail.getMinAge() ==0 ){
                                tvGeneration.setText("不限");
                            }else if (jobDetail.getMinAge() ==18){
                              tvGeneration.setText( jobDetail.getMinAge() +"-"+jobDetail.getMaxAge());
                            }else if (jobDetail.getMinAge() ==25){
                                tvGeneration.setText(  jobDetail.getMinAge() +"-"+jobDetail.getMaxAge());
                            }else {
                                tvGeneration.setText("35岁以上");
                            }

                            // This switch has no default, so an unknown vehicle code leaves
                            // whatever text the layout already had.
                            switch (jobDetail.getVehicle()){
                                case 0:
                                    tvDeliveryType.setText("步行/自行车");
                                    break;
                                case 1:
                                    tvDeliveryType.setText("公共交通");
                                    break;
                                case 2:
                                    tvDeliveryType.setText("汽车");
                                    break;
                                case -1:
                                    tvDeliveryType.setText("不限");
                                    break;
                            }
                            
                            tvRemark.setText(jobDetail.getNote());

                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        finish();
                    }
                });

    }

    /**
     * Runs in parallel with getData and never touches the overlay. A non-zero code changes
     * nothing, and a failed request only shows a toast.
     */
    private void getDataStatus() {
        EasyHttp.get(this)
                .api(new GetApplyStatusApi()
                        .setJobKeyId(keyid)
                )
                .request(new OnHttpListener<HttpData<GetApplyStatusApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<GetApplyStatusApi.Bean> result) {
                        if (result.getCode() == 0) {
                            if (identity == 1) {
                                reply_root.setVisibility(View.GONE);
                                resultTxt.setVisibility(View.VISIBLE);
                                // Status codes: -1 and 0 mean pending, 1 accepted, 2 refused, and
                                // anything else ended. The applicant side always sees text written
                                // from their point of view.
                                if (result.getData().getStatus() == -1 || result.getData().getStatus() == 0) {
                                    resultTxt.setText("等待对方确认申请");
                                } else if (result.getData().getStatus() == 1) {
                                    resultTxt.setText("对方已接受申请");
                                } else if (result.getData().getStatus() == 2) {
                                    resultTxt.setText("对方拒绝了申请");
                                } else {
                                    resultTxt.setText("申请已结束");
                                }
                            } else {
                                // The publisher side shows the accept and refuse buttons only
                                // while the status is -1 or 0. Every other status hides them and
                                // shows the matching result text.
                                if (result.getData().getStatus() == -1 || result.getData().getStatus() == 0) {
                                    reply_root.setVisibility(View.VISIBLE);
                                    resultTxt.setVisibility(View.GONE);
                                } else if (result.getData().getStatus() == 1) {
                                    reply_root.setVisibility(View.GONE);
                                    resultTxt.setVisibility(View.VISIBLE);
                                    resultTxt.setText("已接受申请");
                                } else if (result.getData().getStatus() == 2) {
                                    reply_root.setVisibility(View.GONE);
                                    resultTxt.setVisibility(View.VISIBLE);
                                    resultTxt.setText("拒绝了申请");
                                } else {
                                    reply_root.setVisibility(View.GONE);
                                    resultTxt.setVisibility(View.VISIBLE);
                                    resultTxt.setText("申请已结束");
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

    private void initData() {
        // Both requests are started before the view model is created. Their callbacks and the
        // observers below all run against the same views.
        getData();
        getDataStatus();

        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(MCommonViewModel.class);
        commonViewModel.getCreateSign2().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> netResource) {
                // Every observer here ignores LOADING, hides the overlay, and shows a toast on
                // ERROR. Only a non-error result triggers its action.
                if (netResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (netResource.status == NetStatus.ERROR) {
                        ToastUtils.show("签约失败：" + netResource.message);
                    } else {
                        // The string returned by the contract request becomes the "id" parameter
                        // of the "sign" chat message.
                        sendHuanxinHead0Sign(netResource.data);
                    }
                }
            }
        });
        // This observer and the next update the view like accept and refuse do, and send the same
        // "yes" or "no" feedback message.
        commonViewModel.getInterviewAgreen().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> netResource) {
                if (netResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (netResource.status == NetStatus.ERROR) {
                        ToastUtils.show("请求失败：" + netResource.message);
                    } else {
                        reply_root.setVisibility(View.GONE);
                        resultTxt.setVisibility(View.VISIBLE);
                        resultTxt.setText("已接受");
                        sendHuanxinGetInterview("yes");
                    }
                }
            }
        });
        commonViewModel.getInterviewNo().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> netResource) {
                if (netResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (netResource.status == NetStatus.ERROR) {
                        ToastUtils.show("请求失败：" + netResource.message);
                    } else {
                        reply_root.setVisibility(View.GONE);
                        resultTxt.setVisibility(View.VISIBLE);
                        resultTxt.setText("已拒绝");
                        sendHuanxinGetInterview("no");
                    }
                }
            }
        });

        commonViewModel.getInterviewDetail().observe(this, new Observer<NetResource<InterviewDetailBean>>() {
            @Override
            public void onChanged(NetResource<InterviewDetailBean> netResource) {
                if (netResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (netResource.status == NetStatus.ERROR) {
                        ToastUtils.show("查看详情失败：" + netResource.message);
                    } else {
                        // Appends three zeros to the meet time before conversion. For example,
                        // 1700000000 becomes 1700000000000.
                        TimeTranslation.conversionTime(netResource.data.getMeetTime() + "000");
                        // Here identity 0 gets the read-only text and other values get the buttons
                        // while pending. The status codes map as in getDataStatus.
                        if (identity == 0) {
                            reply_root.setVisibility(View.GONE);
                            resultTxt.setVisibility(View.VISIBLE);
                            if (netResource.data.getStatus() == -1 || netResource.data.getStatus() == 0) {
                                resultTxt.setText("等待对方确认面试");
                            } else if (netResource.data.getStatus() == 1) {
                                resultTxt.setText("对方已接受面试");
                            } else if (netResource.data.getStatus() == 2) {
                                resultTxt.setText("对方拒绝了面试");
                            } else {
                                resultTxt.setText("面试已结束");
                            }
                        } else {
                            if (netResource.data.getStatus() == -1 || netResource.data.getStatus() == 0) {
                                reply_root.setVisibility(View.VISIBLE);
                                resultTxt.setVisibility(View.GONE);
                            } else if (netResource.data.getStatus() == 1) {
                                reply_root.setVisibility(View.GONE);
                                resultTxt.setVisibility(View.VISIBLE);
                                resultTxt.setText("已接受面试");
                            } else if (netResource.data.getStatus() == 2) {
                                reply_root.setVisibility(View.GONE);
                                resultTxt.setVisibility(View.VISIBLE);
                                resultTxt.setText("拒绝了面试");
                            } else {
                                reply_root.setVisibility(View.GONE);
                                resultTxt.setVisibility(View.VISIBLE);
                                resultTxt.setText("面试已结束");
                            }
                        }
                    }
                }
            }
        });
        // Shown last so the overlay covers the screen until the detail request's success callback
        // hides it.
        sys_loading.setVisibility(View.VISIBLE);
    }

    //电子签约消息
    private void sendHuanxinHead0Sign(String htmlUrl) {
        // Builds a custom "sign" event whose "id" parameter holds the contract result, addressed
        // to the prefixed receiver id.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody("sign");
        Map<String, String> params = new HashMap<>();
        params.put("id", htmlUrl);
        body.setParams(params);
        message.addBody(body);
        message.setTo("jsb" + toUid);
        // 华为手机
        JSONObject jsonObject = new JSONObject();
        try {
            // A push badge setting that names the launch activity class, wrapped in a JSONObject
            // for the em_apns_ext attribute. sendHuanxinMessage sets the same attribute again with
            // the same content.
            jsonObject.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 以上是添加的华为角标配置，自己的启动页
        message.setAttribute("em_apns_ext", jsonObject);
        sendHuanxinMessage(message);
    }


    //申请反馈: "yes" 接受 / "no" 拒绝
    private void sendHuanxinGetInterview(String result) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        // Builds a custom "apply_feedback" event with "result" set to "yes" or "no", addressed the
        // same way as the sign message.
        EMCustomMessageBody body = new EMCustomMessageBody("apply_feedback");
        Map<String, String> params = new HashMap<>();
        params.put("result", result);
        body.setParams(params);
        message.addBody(body);
        message.setTo("jsb" + toUid);
        sendHuanxinMessage(message);
    }

    /**
     * 补全收发双方资料后发送环信消息
     *
     * @param message
     */
    public void sendHuanxinMessage(EMMessage message) {
        // Marks the message as a one-to-one chat. The sender and receiver profile attributes that
        // follow let the receiving side show names and images.
        message.setChatType(EMMessage.ChatType.Chat);
        message.setChatType(EMMessage.ChatType.Chat);
        message.setAttribute("send_name", myUidNickName);
        message.setAttribute("send_headImg", myUidHeadIcon);
        message.setAttribute("send_realname", myUidRealName);

        message.setAttribute("rec_name", toUidNickName);
        message.setAttribute("rec_headImg", toUidHeadIcon);
        message.setAttribute("rec_realname", toUidRealName);

        // 华为手机
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 以上是添加的华为角标配置，自己的启动页
        message.setAttribute("em_apns_ext", jsonObject);
        // Hands the message to the chat SDK's chat manager for sending.
        EMClient.getInstance().chatManager().sendMessage(message);
        Intent intent = new Intent();
        // The sent message is returned to the caller under "messageid" with RESULT_OK. Each later
        // send replaces this result, so the most recent message is the one delivered when the
        // screen closes.
        intent.putExtra("messageid", message);
        setResult(RESULT_OK, intent);
    }


}
