/*
 * Runs a one-to-one chat screen, built on the Hyphenate IM SDK, between the signed-in user and the
 * peer whose id arrives in the "uid" extra. onCreate wires views, view-model observers and
 * optional location, then loads stored history into mList, which feeds Main1ChatAdapter. Incoming
 * messages, read receipts and send-status callbacks all change or redraw that same list. Every
 * message this class sends (text, image, or a custom event such as "contact", "public",
 * "interview", "sign", "apply" or "getPublic") is built by a sendHuanxin* helper and passes
 * through sendHuanxinMessage, which tags it with sender and receiver details and appends it. Other
 * screens are launched from buttons and adapter callbacks, and their results come back through
 * onActivityResult by request code; the peer id minus its first three characters is the key used
 * for server lookups.
 */
package com.zy.cdx.main0.m1.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.lcw.library.imagepicker.ImagePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zy.cdx.MyApplication;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.beans.UserInfoById;
import com.zy.cdx.dialog.M1SendPhoneDialog;
import com.zy.cdx.http.api.ApplyCustomOrderApi;
import com.zy.cdx.http.api.GetTaskDetailApi;
import com.zy.cdx.http.model.HttpData;
import com.zy.cdx.huanxin.ImChatActivityHelper;
import com.zy.cdx.listennr.ChatUiListener;
import com.zy.cdx.main0.m1.adapter.Main1ChatAdapter;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main0.m3.activity.ReportActivity;
import com.zy.cdx.main1.M1PublishOrderActivity;
import com.zy.cdx.main1.RoutePlanningActivity;
import com.zy.cdx.net.beans.common.CourierInfoBean;
import com.zy.cdx.net.beans.common.PatriarchInfoBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetResult;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.service.common.MainCommonContentService;
import com.zy.cdx.net.util.RetrofitClient;
import com.zy.cdx.utils.BadgeUtils;
import com.zy.cdx.utils.CommonUtils;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.webactivity.WebActivity;
import com.zy.cdx.wigdet.GlideLoader;
import com.zy.cdx.wigdet.chatinput.InputConflictView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own listener for pull-to-refresh, adapter item actions, the chat helper's message
 * events and view clicks. The EMCallBack methods near the end receive send status for each message
 * given to sendHuanxinMessage.
 */
public class M1ChatUiActivity extends BaseActivity2gener implements OnRefreshListener, Main1ChatAdapter.onRecyclerViewListener, ChatUiListener, View.OnClickListener, EMCallBack {
    /**
     * Request codes for onActivityResult, which must stay distinct from one another. Permission
     * requests use separate codes: 100 for the camera and 321 for location, both handled in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;



    //拍照
    private static final int REQUEST_CODE_TAKE_PICTURE = 3;
    //面试
    private static final int REQUEST_CODE_INTERVIEW = 4;
    //签约选择
    private static final int qianyuexuanze = 5;
    //接受签约和面试
    private static final int jieshouqianyuehemianshi = 6;
    //接受申请
    private static final int jieshouqianshenqing = 7;

    /**
     * Created on the first tap of either contact button and then reused, so the boolean passed at
     * creation comes from whichever contact button was tapped first.
     */
    private M1SendPhoneDialog m1SendPhoneDialog;
    /**
     * Signed-in user's id, re-read from stored user info in setViewData and passed as the first
     * argument of pullCreateSign.
     */
    private String myUid = "";
    /**
     * Peer id from the "uid" extra, used both as the conversation id and as the recipient of each
     * message. Its substring(3) is the server key, for example "abc123" becomes "123". onNewIntent
     * can replace it.
     */
    private String toUid = "";
    /**
     * Peer nickname, avatar and real name, filled only when getToUidAvatr succeeds with istitle
     * true. Until then they stay empty in the rec_* attributes of outgoing messages.
     */
    private String toUidNickName = "";
    private String toUidHeadIcon = "";
    private String toUidRealName = "";
    /**
     * Own nickname, avatar and real name, copied from appUserInfo in onCreate; sendHuanxinMessage
     * picks the displayed sender name from these.
     */
    private String myUidNickName = "";
    private String myUidHeadIcon = "";
    private String myUidRealName = "";
    /**
     * Rows shown by the adapter, oldest first: history is inserted at index 0, while received and
     * sent messages are appended. Every change here is followed by a notifyDataSetChanged call.
     */
    private List<EMMessage> mList = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private Main1ChatAdapter main1ChatAdapter;
    private EMConversation conversation;
    private TextView send_msg_tv;
    private ImageButton add_menu_btn;
    private TextView photo_picker_textview;
    private TextView take_photo_textview;
    private EditText chat_input_et;
    private FrameLayout sys_loading;
    private ImageView back;
    private TextView report;
    /**
     * Either 0 or 1, set in setViewData: 1 when the stored userType is 2, otherwise 0. It picks
     * which action bar is shown and whether location runs, and it is sent as "type" to the detail
     * screens.
     */
    private int identity;
    private AppUserInfo appUserInfo;

    /**
     * Action bar shown when identity is 0, holding the contact, public, interview and sign
     * buttons.
     */
    private LinearLayout m1_root_jiazhangduan;
    private LinearLayout jiazhang_sendContact0;
    private LinearLayout jiazhang_sendPublic;
    private LinearLayout jiazhang_sendInterview;
    private LinearLayout jiazhang_sign;


    /**
     * Action bar shown when identity is 1, holding the contact and send-public buttons.
     */
    private LinearLayout m1_root_jiesongyuan;
    private LinearLayout jiazhang_sendContact1;
    private LinearLayout jiesongyuan_sendpublic;


    /**
     * Input panel container; its input is hidden before an image from the picker or the camera is
     * sent.
     */
    private InputConflictView inputConflictView;

    /**
     * Path of the pending camera shot, set only below Android Q; on Q and later mCameraUri is read
     * instead.
     */
    private String mCameraImagePath;
    /**
     * True on API 29 and later, where the camera writes to a MediaStore URI rather than to an app
     * file.
     */
    private final boolean isAndroidQ = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    /**
     * URI handed to the camera as output, read back in onActivityResult on Android Q and later.
     */
    private Uri mCameraUri;
    private MCommonViewModel commonViewModel;
    private TextView title;

    /**
     * Task type and id from the launching intent. taskType 1 loads the task detail in initData,
     * suppresses the "getPublic" message, and skips the patriarch head update.
     */
    private int taskType = -1;
    private String taskId = "";

    /**
     * jobType and the coordinates start from the intent, with 0 when absent, and go to
     * pullPatriarchInfo. When identity is 1, the first successful location overwrites the
     * coordinates.
     */
    private int jobType = 0;
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_m1_activity_chat_ui);

        Intent intent = getIntent();
        toUid = (intent.getStringExtra("uid"));
        taskType = intent.getIntExtra("task_type", -1);
        taskId = intent.getStringExtra("task_id");
        jobType = intent.getIntExtra("jobType", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        latitude = intent.getDoubleExtra("latitude", 0);

        // initView must run before initData and getToUidAvatr. Through setViewData it sets
        // identity and appUserInfo, and it builds the adapter that the observers and the avatar
        // callback update.
        initView();
        initData();
        getToUidAvatr(toUid, true);

        System.out.println("当前的uid是：" + toUid);
        // appUserInfo was already loaded by setViewData inside initView.
        if (appUserInfo != null) {
            myUidNickName = appUserInfo.getUname();
            myUidHeadIcon = appUserInfo.getUavapor();
            myUidRealName = appUserInfo.getIdcardName();
            System.out.println("当前的头像和昵称是：" + myUidNickName + "   " + myUidHeadIcon + "  " + appUserInfo.getUid() + "   " + toUid + "      " + myUidRealName);
        }
        // Registers this activity for message events; onDestroy releases the registration.
        ImChatActivityHelper.getInstance().initListener(this);
        // The peer id doubles as the conversation id. A null conversation leaves getHistoryMessage
        // with just a cleared list.
        conversation = EMClient.getInstance().chatManager().getConversation(toUid);
        System.out.println("当前conversation:" + conversation + "   " + toUid + "  " + toUid.substring(3));
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        getHistoryMessage();
        // Updates the launcher badge with the unread count that remains after this conversation
        // was marked read.
        BadgeUtils.setHuaweiBadgeNumber(M1ChatUiActivity.this, EMClient.getInstance().chatManager().getUnreadMessageCount());
    }


    /**
     * Only fine location is requested; initPermission checks just this first entry.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    //申请权限
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                requestPermissions(permissions, 321);
            } else {
                //有权限执行后续操作
                startLocation();
            }
        } else {
            //有权限执行后续操作
            startLocation();
        }
    }


    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {


            System.out.println("Kathy当前定位刷新1" + amapLocation.getLatitude() + "   " + amapLocation.getLongitude() + "  :" + amapLocation.getAddress());

            if (null != amapLocation) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {//定位成功回调信息，设置相关消息
                    // Only the first successful result counts. isFirs is cleared, the coordinates
                    // are stored, patriarch info is pulled with them, and updates are stopped even
                    // though the client was set for repeated results every 1000 ms.
                    if (isFirs) {
                        isFirs = false;
                        System.out.println("Kathy当前定位刷新1==定位成功了:开始请求" + amapLocation.getLatitude() + "   " + amapLocation.getLongitude() + "  :" + amapLocation.getAddress());
                        if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            longitude = amapLocation.getLongitude();
                            latitude = amapLocation.getLatitude();
                            commonViewModel.pullPatriarchInfo(toUid.substring(3), longitude, latitude, jobType);
                        } else {
                            ToastUtils.show("定位失败，请开启定位权限");
                        }
                        if (mLocationClient != null) {
                            mLocationClient.stopLocation();
                        }

                    }


                }

            }
        }

    };


    /**
     * Starts true and is cleared by the first successful location; nothing in this class sets it
     * back to true.
     */
    boolean isFirs = true;

    //启动定位
    public void startLocation() {
        // Stopping and then starting restarts updates with the options set in initData. If client
        // construction failed, this does nothing.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();

            mLocationClient.startLocation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the request code used in initPermission, and 100 the camera request, which opens
        // the camera once granted.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
        // For location, only a non-empty result with a grant starts updates. An empty result
        // array, as from a cancelled request, is treated like a denial and shows the same toast.
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        //权限被拒绝
                        Toast toast = Toast.makeText(this, "请开启权限", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    } else {
                        //有权限执行后续操作
                        startLocation();
                    }
                } else {
                    //未授权
                    Toast toast = Toast.makeText(this, "请开启权限", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                //有权限执行后续操作
                startLocation();
            }
        }
    }


    /**
     * Binds both action bars and their click handlers, applies the identity-based visibility, then
     * builds the list and adapter. setViewData needs title and both bars bound first, which is why
     * it comes after them.
     */
    private void initView() {
        sys_loading = findViewById(R.id.m0_loading);
        m1_root_jiazhangduan = findViewById(R.id.m1_root_jiazhangduan);
        jiazhang_sendContact0 = findViewById(R.id.jiazhang_sendContact0);
        jiazhang_sendContact0.setOnClickListener(this);
        jiazhang_sendPublic = findViewById(R.id.jiazhang_sendPublic);
        jiazhang_sendPublic.setOnClickListener(this);
        jiazhang_sendInterview = findViewById(R.id.jiazhang_sendInterview);
        jiazhang_sendInterview.setOnClickListener(this);
        jiazhang_sign = findViewById(R.id.jiazhang_sign);
        jiazhang_sign.setOnClickListener(this);

        m1_root_jiesongyuan = findViewById(R.id.m1_root_jiesongyuan);
        jiazhang_sendContact1 = findViewById(R.id.jiazhang_sendContact1);
        jiazhang_sendContact1.setOnClickListener(this);
        jiesongyuan_sendpublic = findViewById(R.id.jiesongyuan_sendpublic);
        jiesongyuan_sendpublic.setOnClickListener(this);

        title = findViewById(R.id.title);
        report = findViewById(R.id.report);
        report.setOnClickListener(this);
        setViewData();


        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        // Starts empty; getHistoryMessage fills the list later in onCreate.
        mList.clear();
        refreshLayout = findViewById(R.id.lv_chatting);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.lv_chatting_recy);
        // jsbIm marks the special peer "jsb001", whose chat shows a fixed title and neither action
        // bar. The adapter gets identity and taskType as they stand at this point.
        boolean jsbIm = toUid.equals("jsb001");
        System.out.println("当前数据是：" + toUid + (toUid.equals("jsb001")));
        main1ChatAdapter = new Main1ChatAdapter(this, identity, taskType, jsbIm, mList, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(main1ChatAdapter);

        setInputModel();
    }

    /**
     * Fetches the task detail when taskType is 1, creates the view model and registers observers
     * on its LiveData. It then starts either location (identity 1) or a courier-info pull
     * (identity 0); neither happens for "jsb001".
     */
    private void initData() {
        if (1 == taskType) {
            getData(taskId);
        }
        // Observers use this activity as lifecycle owner, so they deliver only while it is active.
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);


        // LOADING is ignored. Any finished state hides the spinner shown before pullCreateSign; an
        // error is toasted, and success sends the returned id as a "sign" message.
        commonViewModel.getCreateSign().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> result) {
                if (result.status == NetStatus.LOADING) {
                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (result.status == NetStatus.ERROR) {
                        ToastUtils.show("签约失败：" + result.message);
                    } else {
                        sendHuanxinHead0Sign(result.data);
                    }
                }
            }
        });
        // Both user-info observers only hide the spinner and log; they change no other state.
        commonViewModel.getUserInfoById().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> result) {
                if (result.status == NetStatus.LOADING) {
                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (result.status == NetStatus.ERROR) {

                        System.out.println("当前信息查询成功" + result.data);
                    } else {

                        System.out.println("当前信息查询成功");
                    }

                }
            }
        });
        commonViewModel.getUserInfoById1().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> result) {
                if (result.status == NetStatus.LOADING) {
                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (result.status == NetStatus.ERROR) {
                        System.out.println("当前信息查询成功" + result.data);
                    } else {
                        System.out.println("当前信息查询成功");
                    }

                }
            }
        });
        // Errors are ignored. On success the adapter head is updated with mode 1, except when
        // taskType is 1, where getData supplies the head through updateJiesongHead2.
        commonViewModel.getPatriarchInfo().observe(this, new Observer<NetResource<PatriarchInfoBean>>() {
            @Override
            public void onChanged(NetResource<PatriarchInfoBean> result) {
                if (result.status == NetStatus.LOADING) {
                } else if (result.status == NetStatus.ERROR) {
                } else {
                    System.out.println("获取信息成功" + String.valueOf(result.data));
                    if (main1ChatAdapter != null) {
                        if (1 == taskType) {

                        } else {
                            main1ChatAdapter.updateJiesongHead(1, result.data);
                            main1ChatAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
        // Every state reaches the adapter: LOADING passes 2 with no data, ERROR passes 1 with no
        // data, and success passes 0 with the courier info.
        commonViewModel.getCourierInfo().observe(this, new Observer<NetResource<CourierInfoBean>>() {
            @Override
            public void onChanged(NetResource<CourierInfoBean> result) {
                if (result.status == NetStatus.LOADING) {
                    if (main1ChatAdapter != null) {
                        main1ChatAdapter.updateJiazhangHead(2, null);
                        main1ChatAdapter.notifyDataSetChanged();
                    }
                } else if (result.status == NetStatus.ERROR) {
                    if (main1ChatAdapter != null) {
                        main1ChatAdapter.updateJiazhangHead(1, null);
                        main1ChatAdapter.notifyDataSetChanged();
                    }
                } else {
                    System.out.println("获取信息成功" + String.valueOf(result.data));
                    if (main1ChatAdapter != null) {
                        main1ChatAdapter.updateJiazhangHead(0, result.data);
                        main1ChatAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


        //请求家长端公开的发送
        commonViewModel.getPtriarchPublicInfo().observe(this, new Observer<NetResource<String>>() {
            // Fires after the jiazhang_sendPublic tap. It hides the spinner, then toasts the error
            // or, on success, sends the "public" custom message, which makes a receiver with
            // identity 1 re-pull patriarch info.
            @Override
            public void onChanged(NetResource<String> result) {
                if (result.status == NetStatus.LOADING) {
                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (result.status == NetStatus.ERROR) {
                        ToastUtils.show("公开信息失败：" + result.message);
                    } else {
                        sendHuanxinHead0Public();
                    }
                }
            }
        });


        if (toUid.equals("jsb001")) {
        } else {
            // Location is set up only when identity is 1, and it feeds pullPatriarchInfo. With
            // identity 0, the peer's courier info is pulled straight away.
            if (identity == 1) {
                //定位请求
                try {
                    // If construction throws, mLocationClient stays null, and the calls below
                    // skip it.
                    mLocationClient = new AMapLocationClient(this);
                } catch (Exception e) {
                    e.printStackTrace();;
                }

                if (null != mLocationClient) {
                    mLocationClient.setLocationListener(mLocationListener);
                }
                // High-accuracy transport mode with repeated results every 1000 ms and
                // onceLocationLatest set. The listener still stops the client after the first
                // success.
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setOnceLocation(false);

                mLocationOption.setOnceLocationLatest(true);

                //设置定位间隔,单位毫秒
                mLocationOption.setInterval(1000);

                if (null != mLocationClient) {
                    mLocationClient.setLocationOption(mLocationOption);
                }
                System.out.println("启动定位去定位");
                // The permission check comes last so the client already has its listener and
                // options when startLocation runs.
                initPermission();
            } else {
                commonViewModel.pullCourierInfo(toUid.substring(3));
            }


        }
    }

    //申请单子
    private void sendApply(String jobKeyId) {
        // PUT request. Only code 0 sends an "apply" message carrying the returned id, but the
        // server's message is toasted either way; a failure toasts the exception message.
        EasyHttp.put(this)
                .api(new ApplyCustomOrderApi().setJobKeyId(jobKeyId))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        if (result.getCode() == 0) {
                            sendHuanxinHead0Apply(result.getData());
                        }
                        ToastUtils.show(result.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs before the uid comparison, so user type, identity and bar visibility are refreshed
        // even for the same peer. It runs again after toUid changes so the "jsb001" check uses the
        // new id.
        setViewData();
        String uid = intent.getStringExtra("uid");
        System.out.println("当前对象的uid:1:" + uid);
        // The same uid keeps the current list. A different uid swaps the conversation, reloads
        // history and fetches the peer's title and avatar again.
        if (uid.equals(toUid)) {
            System.out.println("当前对象的uid:2数据相同，不处理:" + uid);
        } else {
            System.out.println("当前对象的uid:2数据不同，刷新数据:" + uid);
            // Empties the visible list first, so the old peer's messages disappear before the new
            // history loads.
            if (mList != null && main1ChatAdapter != null) {
                mList.clear();
                main1ChatAdapter.notifyDataSetChanged();
            }
            this.toUid = uid;
            setViewData();
            conversation = EMClient.getInstance().chatManager().getConversation(toUid);
            if (conversation != null) {
                conversation.markAllMessagesAsRead();
            }
            getHistoryMessage();
            getToUidAvatr(toUid, true);

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the listener registered in onCreate, and stops and destroys the location client
        // if one was created.
        super.onDestroy();
        ImChatActivityHelper.getInstance().destroyListener();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    private void setViewData() {
        // Re-reads stored user info on each call. userType 2 maps to identity 1 and anything else
        // to 0; then one action bar is shown, or none for "jsb001".
        appUserInfo = SpUserUtils.getUserInfo(this);
        if (appUserInfo.getUserType() == 2) {
            //接送员
            identity = 1;
        } else if (appUserInfo.getUserType() == 1) {
            //家长端
            identity = 0;
        } else {
            identity = 0;
        }

        if (appUserInfo != null) {
            myUid = appUserInfo.getUid();
        }
        System.out.println("当前对象的uid:" + toUid + "  类型 " + identity);

        if (toUid.equals("jsb001")) {
            m1_root_jiazhangduan.setVisibility(View.GONE);
            m1_root_jiesongyuan.setVisibility(View.GONE);
            title.setText("联系客服");
        } else if (identity == 0) {
            //开放的视图是家长端的视图，相关数据都绑定了家长端
            m1_root_jiazhangduan.setVisibility(View.VISIBLE);
            m1_root_jiesongyuan.setVisibility(View.GONE);
        } else {
            m1_root_jiazhangduan.setVisibility(View.GONE);
            m1_root_jiesongyuan.setVisibility(View.VISIBLE);
        }
    }


    private void setInputModel() {
        inputConflictView = findViewById(R.id.keyboard_layout);
        photo_picker_textview = findViewById(R.id.photo_picker_textview);
        take_photo_textview = findViewById(R.id.take_photo_textview);
        send_msg_tv = findViewById(R.id.send_msg_tv);
        add_menu_btn = findViewById(R.id.add_menu_btn);
        chat_input_et = findViewById(R.id.chat_input_et);


        send_msg_tv.setOnClickListener(this);
        photo_picker_textview.setOnClickListener(this);
        take_photo_textview.setOnClickListener(this);


        // The send button and the add-menu button swap places: any text shows send, and an empty
        // field shows the menu. onClick resets the same pair after sending.
        chat_input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    send_msg_tv.setVisibility(View.VISIBLE);
                    add_menu_btn.setVisibility(View.GONE);
                } else {
                    send_msg_tv.setVisibility(View.GONE);
                    add_menu_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh inserts up to 10 older messages at the top.
        getHistoryMessageMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first screen shows getHistoryMessage's batch plus
        // up to 10 more. Each later resume inserts at most 10 older ones.
        getHistoryMessageMore();
    }

    /**
     * Rebuilds mList from the conversation's in-memory messages, then puts up to 100 older ones
     * from the database in front of them. For example, 20 in memory and 150 stored gives 20 + 100
     * = 120 rows. It then acks the conversation as read, redraws and scrolls to the newest row.
     */
    private void getHistoryMessage() {
        String msgId = "";
        mList.clear();
        if (conversation != null) {
            List<EMMessage> allMessages = conversation.getAllMessages();
            System.out.println("当前对象的uid3当前聊天的信息条数：" + allMessages.size());
            if (allMessages != null) {
                mList.addAll(allMessages);
                if (mList.size() > 0) {
                    msgId = mList.get(0).getMsgId();
                }
                List<EMMessage> emMessages = conversation.loadMoreMsgFromDB(msgId, 100);
                System.out.println("当前聊天的信息条数,更多历史：" + emMessages.size());
                mList.addAll(0, emMessages);

                try {
                    // A failure to send the conversation read ack is only logged.
                    EMClient.getInstance().chatManager().ackConversationRead(toUid);
                } catch (HyphenateException e) {
                    e.printStackTrace();;
                }

            }
            main1ChatAdapter.notifyDataSetChanged();


            recyclerView.scrollToPosition(mList.size() - 1);
        }
    }

    /**
     * Acks only received, not yet acked single-chat messages, and skips video, voice and file
     * messages.
     */
    public void sendReadAck(EMMessage msg) {
        if (msg.direct() == EMMessage.Direct.RECEIVE && !msg.isAcked() && msg.getChatType() == EMMessage.ChatType.Chat) {
            EMMessage.Type msgType = msg.getType();
            if (msgType != EMMessage.Type.VIDEO
                    && msgType != EMMessage.Type.VOICE
                    && msgType != EMMessage.Type.FILE) {

                try {
                    Log.e("测试", "发送已读回执");
                    EMClient.getInstance().chatManager().ackMessageRead(msg.getFrom(), msg.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    private void getHistoryMessageMore() {
        // The oldest shown message is the cursor, and up to 10 older messages are inserted at
        // index 0. finishRefresh runs even without a conversation, so the refresh spinner always
        // stops.
        String msgId = "";
        if (mList.size() > 0) {
            msgId = mList.get(0).getMsgId();
        }

        if (conversation != null) {

            List<EMMessage> emMessages = conversation.loadMoreMsgFromDB(msgId, 10);
            System.out.println("当前聊天的信息条数,更多历史：" + emMessages.size());
            mList.addAll(0, emMessages);
        }
        refreshLayout.finishRefresh();
        main1ChatAdapter.notifyDataSetChanged();
    }


    /**
     * 打开相机
     */
    private void openCamera() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app can handle the capture intent.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            //设置系统相机拍照后的输出路径
            //创建临时文件
            Uri uri = null;
            // Android Q and later get a MediaStore URI. Older versions create a file in app
            // storage and expose it through FileProvider on N and later (authority: package name
            // plus ".fileprovider"), or as a plain file URI before N.
            if (isAndroidQ) {
                // 适配android 10
                uri = createImageUri();
            } else {
                File tempFile = null;
                try {
                    tempFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (tempFile != null) {
                    mCameraImagePath = tempFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(M1ChatUiActivity.this, getPackageName() + ".fileprovider", tempFile);
                    } else {
                        uri = Uri.fromFile(tempFile);
                    }
                }
            }
            // Stored before launch so onActivityResult can read the image back; a null URI means
            // the camera is never started.
            mCameraUri = uri;
            if (uri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Allows the camera app to write to the output URI.
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PICTURE);
            }
        }
    }

    /**
     * Inserts an empty image row and returns its URI, on external storage when it is mounted and
     * on internal storage otherwise.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    private File createImageFile() throws IOException {
        // The name is "cdx_" plus the current time as yyyyMMdd_HHmmss plus ".png", in the app's
        // external Pictures folder, which is created if missing. Returning null when that storage
        // is not mounted leaves openCamera without a URI.
        String imageName = "cdx_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                .format(new Date()) + ".png";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File tempFile = new File(storageDir, imageName);
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and the branch is chosen by request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
                inputConflictView.setHideInput();
                // The picker returns paths under "selectItems". Each path is sent as its own image
                // message, though the picker is limited to one image.
                ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                if (selectItems != null && !selectItems.isEmpty()) {

                    for (String filePath : selectItems) {
                        System.out.println("当前地址0：" + filePath);
                        sendHuanxinImg(filePath);
                    }
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                inputConflictView.setHideInput();
                System.out.println("当前地址3：" + mCameraImagePath);
                // Mirrors openCamera: Q and later convert mCameraUri to a file, while older
                // versions use the saved path.
                if (isAndroidQ) {
                    // 适配android 10
                    File uriToFileApiQ = CommonUtils.uriToFileApiQ(this, mCameraUri);
                    if (uriToFileApiQ != null) {
                        System.out.println("当前地址1：" + uriToFileApiQ.getPath());
                        sendHuanxinImg(uriToFileApiQ.getPath());
                    }
                } else {
                    System.out.println("当前地址2：" + mCameraImagePath);
                    sendHuanxinImg(mCameraImagePath);
                }
            } else if (requestCode == REQUEST_CODE_INTERVIEW) {
                if (data != null) {
                    // The interview screen returns an id, which goes out as an "interview"
                    // message; a missing id sends nothing.
                    String interviewId = data.getStringExtra("interviewId");
                    if (interviewId != null) {
                        sendHuanxinHead0Interview(interviewId);
                    }
                }
            } else if (requestCode == qianyuexuanze) {

                if (data != null) {
                    String workid = data.getStringExtra("workid");
                    if (workid != null) {
                        sys_loading.setVisibility(View.VISIBLE);
                        // The spinner stays until the getCreateSign observer fires, and that
                        // observer sends the "sign" message with the created id.
                        commonViewModel.pullCreateSign(myUid, toUid.substring(3), workid);
                    }
                }
            } else if (requestCode == jieshouqianyuehemianshi) {
                if (data != null) {
                    // The detail screen hands back a message as a Parcelable. It is appended and
                    // given this activity as status callback, so its send state redraws the list.
                    EMMessage messageid = data.getParcelableExtra("messageid");
                    System.out.println("拉取历史数据，添加到尾部");
                    mList.add(messageid);
                    main1ChatAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(mList.size());
                    messageid.setMessageStatusCallback(this);
                }
            } else if (requestCode == jieshouqianshenqing) {
                if (data != null) {
                    EMMessage messageid = data.getParcelableExtra("messageid");
                    System.out.println("拉取历史数据，添加到尾部");
                    mList.add(messageid);
                    main1ChatAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(mList.size());
                    messageid.setMessageStatusCallback(this);
                }
            }
        }
    }


    //接收消息监听
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Read acks go out first, on the calling thread; list changes are then posted to the UI
        // thread.
        for (EMMessage message : messages) {
            sendReadAck(message);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toUid);
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                }
                for (int i = 0; i < messages.size(); i++) {
                    EMMessage emMessage = messages.get(i);
                    mList.add(emMessage);
                    EMMessage.Type type = emMessage.getType();
                    if (type == EMMessage.Type.CUSTOM) {
                        EMCustomMessageBody body = (EMCustomMessageBody) emMessage.getBody();
                        System.out.println("当前的自定义消息头是s：" + body.event());
                        // A received custom "public" event makes an identity-1 user re-pull
                        // patriarch info with the stored coordinates and jobType.
                        if (body.event() != null && body.event().equals("public")) {
                            if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                                if (identity == 1) {
                                    if (commonViewModel != null) {
                                        commonViewModel.pullPatriarchInfo(toUid.substring(3), longitude, latitude, jobType);
                                    }
                                }
                            }
                        }
                    }
                }
                main1ChatAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(mList.size());
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            sendReadAck(message);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toUid);
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                }
                for (int i = 0; i < messages.size(); i++) {
                    System.out.println("当前收到透传消息：cmd");
                    EMCmdMessageBody body = (EMCmdMessageBody) messages.get(i).getBody();
                    if (body.action() != null && body.action().equals("interview")) {
                        Map<String, String> params = body.getParams();
                        System.out.println("当前收到透传消息：" + params);
                    }
                }
                main1ChatAdapter.notifyDataSetChanged();
            }
        });
    }


    //消息已读回执
    @Override
    public void onMessageRead(List<EMMessage> messages) {
        // Rebuilds the list through getHistoryMessage on the UI thread so the read states redraw.
        Log.e("测试", "消息已读回执");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getHistoryMessage();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiazhang_sendContact0:
                // Real-name gate, repeated for contact, send-public and send: a userType 2 account
                // without real-name verification is sent to M0RealNameActivity and the action
                // stops.
                if (SpUserUtils.getUserInfo(this) != null) {
                    if (SpUserUtils.getUserInfo(this).getUserType() == 2) {
                        //接送员
                        if (!SpUserUtils.getUserInfo(this).isRealName()) {
                            ToastUtils.show("接送员需要实名后才可以查看电话/微信");
                            startActivity(new Intent(this, M0RealNameActivity.class));
                            return;
                        }
                    }
                }
                // The dialog's callback sends its two values, wechat then phone, as a "contact"
                // message.
                if (m1SendPhoneDialog == null) {
                    m1SendPhoneDialog = new M1SendPhoneDialog(this, true, new M1SendPhoneDialog.onDialogListener() {
                        @Override
                        public void onEnter(String content, String content1) {
                            sendHuanxinHead0Contact(content, content1);
                        }
                    });
                }
                if (!m1SendPhoneDialog.isShowing()) {
                    m1SendPhoneDialog.show();
                }
                break;
            case R.id.jiazhang_sendPublic:
                //发送家长公开信息
                sys_loading.setVisibility(View.VISIBLE);
                commonViewModel.pullPatriarchPublicInfo(toUid.substring(3));
                break;
            case R.id.jiazhang_sendInterview:
                //发送面试信息(家长编辑)
                Intent intent1 = new Intent(this, M1InterviewActivity.class);
                intent1.putExtra("uid", toUid);
                String name = "";
                // Uses the peer's real name when set, falling back to the nickname when it is null
                // or empty.
                if (toUidRealName == null || toUidRealName.equals("")) {
                    name = toUidNickName;
                } else {
                    name = toUidRealName;
                }
                intent1.putExtra("name", name);
                startActivityForResult(intent1, REQUEST_CODE_INTERVIEW);
                break;
            case R.id.jiazhang_sign:
                //预约接送服务
                Intent intent = new Intent(this, M1PublishOrderActivity.class);
                // The result returns under qianyuexuanze with a workid, which starts sign
                // creation.
                intent.putExtra("CourierKeyId", toUid.substring(3));
                intent.putExtra("isJiesongyuan", false);
                startActivityForResult(intent, qianyuexuanze);
                break;
            case R.id.jiesongyuan_sendpublic:
                if (SpUserUtils.getUserInfo(this) != null) {
                    if (SpUserUtils.getUserInfo(this).getUserType() == 2) {
                        //接送员
                        if (!SpUserUtils.getUserInfo(this).isRealName()) {
                            ToastUtils.show("接送员需要实名后才可以请求查看信息");
                            startActivity(new Intent(this, M0RealNameActivity.class));
                            return;
                        }
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(M1ChatUiActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认发送接送申请？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sends a "getPublic" request unless taskType is 1, then always
                        // sends a fixed greeting text.
                        if (1 != taskType) {
                            sendHuanxinHead1GetPublic();
                        }
                        sendHuanxinText("家长您好，请问需要帮忙接送孩子么？");
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();

                break;
            case R.id.jiazhang_sendContact1:
                if (SpUserUtils.getUserInfo(this) != null) {
                    if (SpUserUtils.getUserInfo(this).getUserType() == 2) {
                        //接送员
                        if (!SpUserUtils.getUserInfo(this).isRealName()) {
                            ToastUtils.show("接送员需要实名后才可以查看电话/微信");
                            startActivity(new Intent(this, M0RealNameActivity.class));
                            return;
                        }
                    }
                }
                if (m1SendPhoneDialog == null) {
                    m1SendPhoneDialog = new M1SendPhoneDialog(this, false, new M1SendPhoneDialog.onDialogListener() {
                        @Override
                        public void onEnter(String content, String content1) {
                            sendHuanxinHead0Contact(content, content1);
                        }
                    });
                }
                if (!m1SendPhoneDialog.isShowing()) {
                    m1SendPhoneDialog.show();
                }
                break;
            case R.id.report:
                startActivity(new Intent(this, ReportActivity.class));
                break;
            case R.id.back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.send_msg_tv:
                if (SpUserUtils.getUserInfo(this) != null) {
                    if (SpUserUtils.getUserInfo(this).getUserType() == 2) {
                        //接送员
                        if (!SpUserUtils.getUserInfo(this).isRealName()) {
                            ToastUtils.show("接送员需要实名后才可以发送信息");
                            startActivity(new Intent(this, M0RealNameActivity.class));
                            return;
                        }
                    }
                }
                send_msg_tv.setVisibility(View.GONE);
                add_menu_btn.setVisibility(View.VISIBLE);
                // The trimmed input is sent. Whitespace-only input such as "   " trims to nothing,
                // so the field is cleared and no message is sent.
                String content = chat_input_et.getText().toString().trim();
                chat_input_et.setText("");
                if (!content.isEmpty()) {
                    sendHuanxinText(content);
                }
                break;
            case R.id.photo_picker_textview:
                // Single image, no video, with a camera option inside the picker; the result
                // arrives under REQUEST_SELECT_IMAGES_CODE.
                MyApplication.getInstance().setStyle();
                ImagePicker.getInstance()
                        .setTitle("图片")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(1)
                        .setImageLoader(new GlideLoader())
                        .start(this, REQUEST_SELECT_IMAGES_CODE);
                break;
            case R.id.take_photo_textview:
                // Without camera permission it asks with code 100, and a grant there calls
                // openCamera.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                }
                break;
        }
    }


    /**
     * 发送消息 通用
     */
    public void sendHuanxinMessage(EMMessage message) {
        message.setChatType(EMMessage.ChatType.Chat);
        String sendname = "";
        // userType 1 sends the nickname. Other users send their real name, falling back to the
        // nickname when it is null or empty.
        if (SpUserUtils.getUserInfo(this).getUserType() == 1) {
            //家长发送自己的昵称
            sendname = myUidNickName;
        } else {
            //如果作为接送员，那就显示自己的真实姓名
            if (myUidRealName == null || myUidRealName.equals("")) {
                sendname = myUidNickName;
            } else {
                sendname = myUidRealName;
            }
        }
        //自己的昵称
        message.setAttribute("send_name", sendname);//发送者昵称
        message.setAttribute("send_headImg", myUidHeadIcon);//发送者头像
        message.setAttribute("send_realname",myUidRealName);

        //对方的昵称
        message.setAttribute("rec_name", toUidNickName);//接收者的姓名
        // Sender and receiver names and avatars are attached to every message; receiver fields
        // stay empty until getToUidAvatr has succeeded.
        message.setAttribute("rec_headImg", toUidHeadIcon);//接收者的头像
        message.setAttribute("rec_realname",toUidRealName);
        //华为厂商角标需求要在消息扩展里添加一个字段
        JSONObject huawei_push_badge_class = new JSONObject();
        try {
            huawei_push_badge_class.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();;
        }
        // Push extension attribute. Each sendHuanxin* helper sets the same value before calling
        // here.
        message.setAttribute("em_apns_ext", huawei_push_badge_class);
        // Status for this message arrives in onSuccess, onError and onProgress below.
        message.setMessageStatusCallback(this);
        //发送消息到服务器
        EMClient.getInstance().chatManager().sendMessage(message);
        //刷新消息显示
        mList.add(message);
        // The message is appended right after sendMessage, so it shows at once in its sending
        // state.
        main1ChatAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(mList.size());
    }


    /**
     * 创建一个文本消息，以及发送
     */
    private void sendHuanxinText(String content) {
        // Builds a text message to the peer, leaving attributes and sending to sendHuanxinMessage.
        EMMessage message = EMMessage.createTxtSendMessage(content, toUid);
        JSONObject huawei_push_badge_class = new JSONObject();
        try {
            huawei_push_badge_class.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();;
        }
        message.setAttribute("em_apns_ext", huawei_push_badge_class);
        sendHuanxinMessage(message);
    }

    /**
     * 发送图片的消息
     */
    private void sendHuanxinImg(String filePath) {
        // Sends the image at filePath; false means the original is not required, so the SDK may
        // compress it.
        EMMessage message = EMMessage.createImageSendMessage(filePath, false, toUid);
        JSONObject huawei_push_badge_class = new JSONObject();
        try {
            huawei_push_badge_class.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();;
        }
        message.setAttribute("em_apns_ext", huawei_push_badge_class);
        sendHuanxinMessage(message);
    }

    /**
     * 发送联系方式
     */
    private void sendHuanxinHead0Contact(String content, String content1) {
        // Custom "contact" event with params wechatId and phoneId, taken from the dialog's two
        // values in that order.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);

        String action = "contact";
        EMCustomMessageBody body = new EMCustomMessageBody(action);
        Map<String, String> params = new HashMap<String, String>();
        params.put("wechatId", content);
        params.put("phoneId", content1);
        body.setParams(params);
        cmdMsg.addBody(body);
        cmdMsg.setTo(toUid);
        JSONObject huawei_push_badge_class = new JSONObject();
        try {
            huawei_push_badge_class.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();;
        }
        cmdMsg.setAttribute("em_apns_ext", huawei_push_badge_class);
        sendHuanxinMessage(cmdMsg);
    }


    /**
     * 发送公开信息
     */
    private void sendHuanxinHead0Public() {
        // Custom "public" event with no params; receivers with identity 1 react by re-pulling
        // patriarch info.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);

        String action = "public";
        EMCustomMessageBody body = new EMCustomMessageBody(action);
        Map<String, String> params = new HashMap<String, String>();
        body.setParams(params);
        cmdMsg.addBody(body);
        cmdMsg.setTo(toUid);
        JSONObject huawei_push_badge_class = new JSONObject();
        try {
            huawei_push_badge_class.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();;
        }
        cmdMsg.setAttribute("em_apns_ext", huawei_push_badge_class);
        sendHuanxinMessage(cmdMsg);
    }

    /**
     * 发送面试信息
     */
    private void sendHuanxinHead0Interview(String interviewId) {

        // Custom "interview" event carrying the interview id under the "id" key.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);

        String action = "interview";
        EMCustomMessageBody body = new EMCustomMessageBody(action);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", interviewId);
        body.setParams(params);
        cmdMsg.addBody(body);
        cmdMsg.setTo(toUid);
        JSONObject huawei_push_badge_class = new JSONObject();
        try {
            huawei_push_badge_class.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();;
        }
        cmdMsg.setAttribute("em_apns_ext", huawei_push_badge_class);
        sendHuanxinMessage(cmdMsg);
    }

    //发送签约id
    private void sendHuanxinHead0Sign(String signId) {

        //创建自定义消息，消息头是sign,把签约的id给消息，以便接受端获取
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);

        String action = "sign";
        EMCustomMessageBody body = new EMCustomMessageBody(action);
        Map<String, String> params = new HashMap<String, String>();
        // Same "id" key as the interview and apply events.
        params.put("id", signId);
        body.setParams(params);
        cmdMsg.addBody(body);
        cmdMsg.setTo(toUid);
        JSONObject huawei_push_badge_class = new JSONObject();
        try {
            huawei_push_badge_class.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();;
        }
        cmdMsg.setAttribute("em_apns_ext", huawei_push_badge_class);

        sendHuanxinMessage(cmdMsg);

    }

    //发送申请id
    private void sendHuanxinHead0Apply(String applyId) {

        // Custom "apply" event carrying the application id returned by sendApply.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);

        String action = "apply";
        EMCustomMessageBody body = new EMCustomMessageBody(action);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", applyId);
        body.setParams(params);
        cmdMsg.addBody(body);
        cmdMsg.setTo(toUid);
        JSONObject huawei_push_badge_class = new JSONObject();
        try {
            huawei_push_badge_class.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();;
        }
        cmdMsg.setAttribute("em_apns_ext", huawei_push_badge_class);
        sendHuanxinMessage(cmdMsg);
    }


    //接送员请求查看家长公开信息
    private void sendHuanxinHead1GetPublic() {

        // Custom "getPublic" event with empty params, sent from the confirm dialog.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);

        String action = "getPublic";
        EMCustomMessageBody body = new EMCustomMessageBody(action);
        Map<String, String> params = new HashMap<String, String>();
        body.setParams(params);
        cmdMsg.addBody(body);
        cmdMsg.setTo(toUid);
        JSONObject huawei_push_badge_class = new JSONObject();
        try {
            huawei_push_badge_class.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();;
        }
        cmdMsg.setAttribute("em_apns_ext", huawei_push_badge_class);
        sendHuanxinMessage(cmdMsg);
    }

    /**
     * All three status methods only redraw the list through the UI-thread helper below.
     */
    @Override
    public void onSuccess() {
        Log.i("TAG消息发送", "发送成功");
        notifyDataSetChanged();
    }


    @Override
    public void onError(int code, String error) {
        Log.i("TAG", "消息发送失败" + code + "-----" + error);
        notifyDataSetChanged();
    }

    @Override
    public void onProgress(int progress, String status) {
        System.out.println("当前消息的发送状态中：" + status);
        notifyDataSetChanged();
    }

    /**
     * Posts the adapter refresh with runOnUiThread, so it can be called from the SDK's callback
     * threads.
     */
    private void notifyDataSetChanged() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                main1ChatAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void interview(String interviewId) {
        // Opens the interview check screen. Its result returns under jieshouqianyuehemianshi,
        // which appends the message the screen hands back.
        Intent intent1 = new Intent(this, M1CheckInterviewActivity.class);
        intent1.putExtra("type", identity);//0家长，1接送员
        intent1.putExtra("interviewId", interviewId);
        intent1.putExtra("toUid", toUid.substring(3));
        startActivityForResult(intent1, jieshouqianyuehemianshi);
    }

    @Override
    public void sign(String signId) {
        // Uses the same request code as interview, so both results are handled by one branch.
        Intent intent1 = new Intent(this, M1CheckSignActivity.class);
        intent1.putExtra("type", identity);//0家长，1接送员
        intent1.putExtra("signId", signId);
        intent1.putExtra("toUid", toUid.substring(3));
        startActivityForResult(intent1, jieshouqianyuehemianshi);

    }

    @Override
    public void jiazhagnHeadUpdate() {
        // Adapter request for a fresh courier head, answered through the getCourierInfo observer.
        commonViewModel.pullCourierInfo(toUid.substring(3));
    }

    @Override
    public void gengxinTouxiang(String uid) {
        // istitle false updates only the adapter's avatar map, not the title or the peer fields.
        getToUidAvatr(uid, false);
    }

    @Override
    public void onLookSelfIntroduction(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void gotoRoutePlanning(String json, int type, boolean custom) {
        // Passes the current coordinates: the first successful location when identity is 1, or the
        // intent values otherwise.
        Intent intent = new Intent(this, RoutePlanningActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("json", json);
        intent.putExtra("type", type);
        intent.putExtra("custom", custom);
        intent.putExtra("toUid", toUid);
        startActivity(intent);
    }

    @Override
    public void apply(String jobKeyId) {
        //申请单子
        sendApply(jobKeyId);
    }

    @Override
    public void gotoApplyDetail(String interviewId) {
        //跳转查看申请
        if (identity == 0) {
            //家长
            Intent intent1 = new Intent(this, ApplyCustomTaskDetailActivity.class);
            intent1.putExtra("type", identity);//0家长，1接送员
            intent1.putExtra("interviewId", interviewId);
            intent1.putExtra("toUid", appUserInfo.getUid());
            intent1.putExtra("toUidName", appUserInfo.getUname());
            intent1.putExtra("toUidIcon", appUserInfo.getUavapor());
            startActivityForResult(intent1, jieshouqianshenqing);
        } else {
            //接送员
            Intent intent1 = new Intent(this, ApplyCustomTaskDetailActivity.class);
            intent1.putExtra("type", identity);//0家长，1接送员
            intent1.putExtra("interviewId", interviewId);
            intent1.putExtra("toUid", appUserInfo.getUid());
            intent1.putExtra("toUidName", appUserInfo.getUname());
            intent1.putExtra("toUidIcon", appUserInfo.getUavapor());
            startActivityForResult(intent1, jieshouqianshenqing);
        }
    }

    //增加对方头像信息
    private void getToUidAvatr(String uid, boolean istitle) {
        System.out.println("开始更新头像：" + uid);
        // Builds a new Retrofit client on each call, using the bearer-header OkHttp client, and
        // looks up the user by uid minus its first three characters.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("UserKeyId", uid.substring(3));
        new Retrofit.Builder()
                .baseUrl("https://api.chat-backend.example")
                .client(RetrofitClient.getOkHttpClientHaveBearerheader(M1ChatUiActivity.this))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MainCommonContentService.class)
                .getUserinfoByid2(map)
                .enqueue(new Callback<NetResult<UserInfoById>>() {
                    @Override
                    public void onResponse(Call<NetResult<UserInfoById>> call, Response<NetResult<UserInfoById>> response) {
                        // Success needs an HTTP success, code 0 and non-null data. Anything else,
                        // and onFailure too, calls updateMap(uid) without an image.
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 0) {
                                if (response.body().getData() != null) {
                                    System.out.println("当前获取信息成功");
                                    UserInfoById data = response.body().getData();
                                    if (main1ChatAdapter != null) {
                                        main1ChatAdapter.updateMap(uid, data.getHeadImage());
                                        main1ChatAdapter.notifyDataSetChanged();
                                    }
                                    // With istitle true, the peer's names and avatar are stored
                                    // for outgoing messages and the title is set. A userType 1
                                    // viewer sees the real name, or the nickname when it is empty;
                                    // others see the nickname; "jsb001" always gets the fixed
                                    // title.
                                    if (istitle) {
                                        toUidNickName = data.getNickName();
                                        toUidHeadIcon = data.getHeadImage();
                                        toUidRealName = data.getTrueName();
                                        if (SpUserUtils.getUserInfo(M1ChatUiActivity.this).getUserType() == 1) {
                                            //家长看的是接送员的真实姓名，没有则显示昵称
                                            title.setText(toUidRealName != null && !toUidRealName.equals("") ? toUidRealName : toUidNickName);
                                        } else {
                                            //接送员看的是家长的昵称
                                            title.setText(toUidNickName);
                                        }
                                        if (toUid.equals("jsb001")) {
                                            title.setText("联系客服");
                                        }

                                    }
                                    // Returning here skips the removal path below.
                                    return;
                                }

                            }
                        }
                        System.out.println("请求失败，开始移除");
                        if (main1ChatAdapter != null) {
                            main1ChatAdapter.updateMap(uid);
                        }
                    }

                    @Override
                    public void onFailure(Call<NetResult<UserInfoById>> call, Throwable t) {
                        System.out.println("请求失败，开始移除");
                        if (main1ChatAdapter != null) {
                            main1ChatAdapter.updateMap(uid);
                        }
                    }
                });
    }


    //拾取任务中的信息
    private void getData(String jobKeyId) {

        // GET task detail using the coordinates at call time, which from onCreate are still the
        // intent values. Code 0 passes the job detail to the adapter with mode 2; a failure is
        // toasted.
        EasyHttp.get(this)
                .api(new GetTaskDetailApi().setJobKeyId(jobKeyId).setLongitude(longitude).setLatitude(latitude))
                .request(new OnHttpListener<HttpData<GetTaskDetailApi.Bean>>() {

                    @Override
                    public void onSucceed(HttpData<GetTaskDetailApi.Bean> result) {
                        if (result.getCode() == 0) {
                            if (main1ChatAdapter != null) {
                                main1ChatAdapter.updateJiesongHead2(2, result.getData().getJobDetail());
                                main1ChatAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
