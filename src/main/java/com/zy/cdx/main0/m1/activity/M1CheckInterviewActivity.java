/*
 * Shows one interview invitation, loaded by its id through a shared view model, and lets the
 * invited side accept or refuse it. onCreate reads the intent and the stored user profile,
 * initView binds the widgets and click handlers, and initData registers the observers before it
 * asks for the detail. A successful accept or refuse hides the buttons and shows the outcome. It
 * then sends a custom Hyphenate chat message to the other party and sets the activity result to
 * that message.
 */
package com.zy.cdx.main0.m1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.net.beans.common.InterviewDetailBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.TimeTranslation;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.util.HashMap;
import java.util.Map;

public class M1CheckInterviewActivity extends BaseActivity2gener {

    private int identity;// 0邀请面试者 1被邀请面试者
    /**
     * Interview id sent with the detail, accept and refuse requests.
     */
    private String keyid = "";

    /**
     * Other party's data, attached to outgoing messages under the rec_ attributes.
     */
    private String toUid;
    private String toUidNickName = "";
    private String toUidHeadIcon = "";
    private String toUidRealName = "";

    /**
     * Own profile data, attached under the send_ attributes; stays empty when no stored user info
     * exists.
     */
    private String myUidNickName = "";
    private String myUidHeadIcon = "";
    private String myUidRealName = "";

    private ImageView back;
    private FrameLayout sys_loading;
    /**
     * Holds the accept and refuse buttons; resultTxt is shown in its place once no reply is
     * possible.
     */
    private LinearLayout reply_root;
    private TextView meettime,contact,address,accept,refuse;
    private TextView resultTxt;


    private MCommonViewModel commonViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main1_check_interview_activity);

        // A missing "type" extra defaults to 0, so the screen then acts as the read-only inviter
        // view.
        identity = getIntent().getIntExtra("type",0);
        // Replaces the "" default, and is null when the extra is absent; the same holds for the
        // name, icon and real-name extras below.
        keyid = getIntent().getStringExtra("interviewId");

        toUid = getIntent().getStringExtra("toUid");
        toUidNickName = getIntent().getStringExtra("toUidName");
        toUidHeadIcon = getIntent().getStringExtra("toUidIcon");
        toUidRealName = getIntent().getStringExtra("toUidTrue");

        AppUserInfo appUserInfo = SpUserUtils.getUserInfo(this);
        if(appUserInfo!=null){
            myUidNickName = appUserInfo.getUname();
            myUidHeadIcon = appUserInfo.getUavapor();
            myUidRealName = appUserInfo.getIdcardName();
        }

        // initView must run first, because the observers and the loading overlay in initData use
        // the bound views.
        initView();
        initData();
    }
    private void initView() {
        back = findViewById(R.id.back);
        sys_loading = findViewById(R.id.loading);

        reply_root = findViewById(R.id.reply_root);
        meettime = findViewById(R.id.meettime);
        contact = findViewById(R.id.contact);
        address = findViewById(R.id.address);
        accept = findViewById(R.id.accept);
        refuse = findViewById(R.id.refuse);
        resultTxt = findViewById(R.id.result);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay stays up until the matching observer receives a non-LOADING status.
                sys_loading.setVisibility(View.VISIBLE);
                commonViewModel.pullInterviewAgreen(keyid);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sys_loading.setVisibility(View.VISIBLE);
                // The empty second argument is passed unchanged with the refuse request.
                commonViewModel.pullInterviewNo(keyid,"");
            }
        });


    }
    private void initData() {
        // Scoped to this activity, so the view model and its LiveData values outlive a
        // configuration change.
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);

        // A value already held when this observer registers was handled by an earlier instance.
        final NetResource<String> deliveredAgree = commonViewModel.getInterviewAgreen().getValue();
        commonViewModel.getInterviewAgreen().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> netResource) {
                // LOADING updates are ignored so the overlay remains visible.
                if (netResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (netResource.status == NetStatus.ERROR) {
                        ToastUtils.show("请求失败："+netResource.message);
                    } else {
                        reply_root.setVisibility(View.GONE);
                        resultTxt.setVisibility(View.VISIBLE);
                        resultTxt.setText("已接受");

                        // A reference comparison, so only a result arriving after registration
                        // sends the chat message, while a held value still restores the UI.
                        if (netResource != deliveredAgree) {
                            sendHuanxinGetInterview("yes");
                        }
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
                        ToastUtils.show("请求失败："+netResource.message);
                    } else {
                        reply_root.setVisibility(View.GONE);
                        resultTxt.setVisibility(View.VISIBLE);
                        resultTxt.setText("已拒绝");

                        // This path has no such comparison, so every non-error value this observer
                        // receives sends "no", including one already held when it registers.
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
                        ToastUtils.show("查看详情失败："+netResource.message);
                    } else {
                        // Appends three zeros as text, so a meet time of 1700000000 is passed as
                        // "1700000000000", a value 1000 times larger.
                        String s = TimeTranslation.conversionTime(netResource.data.getMeetTime()+"000");
                        meettime.setText(""+s);
                        address.setText(""+netResource.data.getAddress());
                        contact.setText(""+netResource.data.getContactWay());

                        // An identity of 0 only shows a status line; any other identity may get
                        // the reply buttons.
                        if(identity==0){
                            //邀请方只能看
                            reply_root.setVisibility(View.GONE);
                            resultTxt.setVisibility(View.VISIBLE);

                            // Statuses -1 and 0 both mean the reply is pending; 1 is accepted, 2
                            // is refused, and any other value is shown as ended.
                            if(netResource.data.getStatus()==-1||netResource.data.getStatus()==0){
                                resultTxt.setText("等待对方确认面试");
                            }else if(netResource.data.getStatus()==1){
                                resultTxt.setText("对方已接受面试");
                            }else if(netResource.data.getStatus()==2){
                                resultTxt.setText("对方拒绝了面试");
                            }else{
                                resultTxt.setText("面试已结束");
                            }

                        }else{
                            // The buttons appear only while the status is pending (-1 or 0); any
                            // other status hides them and shows the outcome.
                            if(netResource.data.getStatus()==-1||netResource.data.getStatus()==0){
                                reply_root.setVisibility(View.VISIBLE);
                                resultTxt.setVisibility(View.GONE);
                            }else if(netResource.data.getStatus()==1){
                                reply_root.setVisibility(View.GONE);
                                resultTxt.setVisibility(View.VISIBLE);
                                resultTxt.setText("已接受面试");
                            }else if(netResource.data.getStatus()==2){
                                reply_root.setVisibility(View.GONE);
                                resultTxt.setVisibility(View.VISIBLE);
                                resultTxt.setText("拒绝了面试");
                            }else{
                                reply_root.setVisibility(View.GONE);
                                resultTxt.setVisibility(View.VISIBLE);
                                resultTxt.setText("面试已结束");
                            }
                        }
                    }
                }
            }
        });

        // The detail request goes out last, after all three observers are registered.
        sys_loading.setVisibility(View.VISIBLE);
        commonViewModel.pullInterviewDetail(keyid);


    }


    /**
     * Builds a custom message whose "result" param is "yes" or "no", sent to the other party's
     * account.
     */
    private void sendHuanxinGetInterview(String result){
        EMMessage message0 = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);

        // The receiving side must match on this exact event name and the "result" key.
        String event = "getmianshi";//自定义事件名字
        EMCustomMessageBody body0 = new EMCustomMessageBody(event);
        Map<String, String> params0 = new HashMap<>();
        params0.put("result",result);
        body0.setParams(params0);


        message0.addBody(body0);
        // The recipient id is toUid prefixed with "jsb"; a null toUid gives "jsbnull".
        message0.setTo("jsb"+toUid);
        sendHuanxinMessage(message0);

    }
    /**
     * Marks the message as one-to-one chat and adds both parties' display data before sending.
     */
    public void sendHuanxinMessage(EMMessage emMessage){
        //将EMMessage对象的ChatType属性设置为ChatType.Chat:
        emMessage.setChatType(EMMessage.ChatType.Chat);
        emMessage.setAttribute("send_name", myUidNickName);
        emMessage.setAttribute("send_headImg", myUidHeadIcon);
        emMessage.setAttribute("send_realname", myUidRealName);
        emMessage.setAttribute("rec_name", toUidNickName);
        emMessage.setAttribute("rec_headImg", toUidHeadIcon);
        emMessage.setAttribute("rec_realname", toUidRealName);
        //调用sendMessage方法发送消息:
        EMClient.getInstance().chatManager().sendMessage(emMessage);

        // 把已发送的消息作为结果返回给调用方
        Intent intent = new Intent();
        // setResult replaces any earlier result, so a caller receives only the latest message, and
        // only after this activity finishes.
        intent.putExtra("messageid", emMessage);
        setResult(RESULT_OK, intent);
    }
}
