/*
 * Renders a chat conversation in a RecyclerView: row 0 is a profile header, and each later row
 * shows one chat SDK message, mList[position - 1]. getItemViewType picks a layout code for row 0
 * from the header role, and for message rows from the message's type, direction and custom event
 * name. onCreateViewHolder inflates a holder for that code, and onBindViewHolder fills it by
 * checking the holder's class. Header content and sender avatars come from state the caller pushes
 * in through the update methods, and a change shows only when the affected rows are bound again.
 * User actions go back through the onRecyclerViewListener passed to the constructor.
 */
package com.zy.cdx.main0.m1.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.zy.cdx.R;
import com.zy.cdx.http.api.GetTaskDetailApi;
import com.zy.cdx.main0.m1.adapter.holder.chat.Main1ChatHead0Holder;
import com.zy.cdx.main0.m1.adapter.holder.chat.Main1ChatHead1Holder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.Main1ChatApplyFeedbackHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.Main1ChatGetInterviewHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.Main1ChatGetPublicHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.Main1ChatGetSignHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.Main1ChatMakeAnAppointmentHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.Main1ChatNewHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.Main1ChatNotifyHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.Main1ChatPublicHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.basetime.Main1ChatTimeHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.Main1ChatApplyHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.Main1ChatApplyHolder2;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.Main1ChatContactHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.Main1ChatImgHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.Main1ChatInterviewHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.Main1ChatSignHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.Main1ChatTxtHolder;
import com.zy.cdx.main0.m1.adapter.holder.chat.huanxin.haveicon.base.Main1ChatIconBaseHolder;
import com.zy.cdx.net.beans.common.CourierInfoBean;
import com.zy.cdx.net.beans.common.PatriarchInfoBean;
import com.zy.cdx.utils.TimeTranslation;
import com.zy.cdx.wigdet.GlideUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Main1ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType. Codes 0 and 1 are used only for row 0, and
     * message rows get one of the others. LEFT codes are received messages and RIGHT codes are
     * sent ones, paired as even/odd numbers from 4 up. Code 2 is the fallback for any message the
     * mapping does not recognise. onCreateViewHolder also builds the fallback holder for any code
     * it does not list.
     */
    public static final int VIEW_TYPE_HEAD0 = 0; //家长端头部
    public static final int VIEW_TYPE_HEAD1 = 1; //接送员端头部
    public static final int RIGHT_VIEW_TYPE_NEW = 2; //兜底
    public static final int VIEW_TYPE_NOTIFY = 3; //系统通知
    public static final int LEFT_VIEW_TYPE_TXT = 4; //纯文本(普通聊天) 接收
    public static final int RIGHT_VIEW_TYPE_TXT = 5; //纯文本(普通聊天) 发送
    public static final int LEFT_VIEW_TYPE_IMG = 6; //图片 接收
    public static final int RIGHT_VIEW_TYPE_IMG = 7; //图片 发送
    public static final int LEFT_VIEW_TYPE_INTERVIEW = 8; //面试 接收
    public static final int RIGHT_VIEW_TYPE_INTERVIEW = 9; //面试 发送
    public static final int LEFT_VIEW_TYPE_SIGN = 10; //签约 接收
    public static final int RIGHT_VIEW_TYPE_SIGN = 11; //签约 发送
    public static final int LEFT_VIEW_TYPE_CONTACT = 12; //联系方式 接收
    public static final int RIGHT_VIEW_TYPE_CONTACT = 13; //联系方式 发送
    public static final int LEFT_VIEW_TYPE_GETPUBLIC = 14; //请求公开信息 接收
    public static final int RIGHT_VIEW_TYPE_GETPUBLIC = 15; //请求公开信息 发送
    public static final int LEFT_VIEW_TYPE_PUBLIC = 16; //公开信息 接收
    public static final int RIGHT_VIEW_TYPE_PUBLIC = 17; //公开信息 发送
    public static final int LEFT_VIEW_TYPE_GETMIANSHI = 18; //面试结果 接收
    public static final int RIGHT_VIEW_TYPE_GETMIANSHI = 19; //面试结果 发送
    public static final int LEFT_VIEW_TYPE_GETSIGN = 20; //签约结果 接收
    public static final int RIGHT_VIEW_TYPE_GETSIGN = 21; //签约结果 发送
    public static final int LEFT_VIEW_TYPE_APPLY_CUSTOM_TASK = 22; //任务申请 接收
    public static final int RIGHT_VIEW_TYPE_APPLY_CUSTOM_TASK = 23; //任务申请 发送
    public static final int LEFT_VIEW_TYPE_APPLY_CUSTOM_TASK_FEEDBACK = 24; //任务申请的反馈 接收
    public static final int RIGHT_VIEW_TYPE_APPLY_CUSTOM_TASK_FEEDBACK = 25; //任务申请的反馈 发送
    public static final int LEFT_VIEW_TYPE_MAKE_AN_APPOINTMENT= 26; //对方已经预约了接送
    public static final int RIGHT_VIEW_TYPE_MAKE_AN_APPOINTMENT = 27; //我预约了接送对方

    private static final String TAG = "Main1ChatAdapter";

    /**
     * The caller's list is stored by reference, not copied, so the caller's later edits appear
     * here once the rows are rebound. Row n (n ≥ 1) shows element n - 1.
     */
    private List<EMMessage> mList;//发过来的消息
    private Activity context;
    /**
     * Selects the header layout: 0 gives VIEW_TYPE_HEAD0, and any other value gives
     * VIEW_TYPE_HEAD1.
     */
    private int type;
    private int taskType;
    /**
     * When true, both header bindings hide the header and return early, so no header text or click
     * listener is set for that bind.
     */
    private boolean isKefu;

    /**
     * Read only by the HEAD0 binding. Its success branch dereferences courierInfoBean, so any
     * value other than 1 or 2 must arrive together with a non-null bean from updateJiazhangHead.
     */
    private int getInfo; //家长信息获取状态 2获取中 1获取失败 其他获取成功
    /**
     * Read only by the HEAD1 binding. Any value other than 0 or 1 takes the task branch, which
     * reads bean rather than patriarchInfoBean.
     */
    private int nowMessage=0; //更改当前的标识符 0不设置头像 1设置直聘头像 2设置任务头像
    //直聘的数据样式
    private PatriarchInfoBean patriarchInfoBean;
    //任务的数据样式
    private GetTaskDetailApi.JobDetail bean;
    /**
     * Profile shown by the HEAD0 header. It is set together with getInfo in updateJiazhangHead and
     * read again at click time by the self-introduction listener.
     */
    private CourierInfoBean courierInfoBean;

    //头像集合
    private ConcurrentHashMap<String, String> iconMap = new ConcurrentHashMap<>();
    private String uid;
    private int distance = -1;

    /**
     * Stores the header role, the customer-service flag, the message list and the listener. The
     * listener must not be null, because header clicks, row clicks and the avatar lookup during
     * binding all call it without a check.
     */
    public Main1ChatAdapter(Activity context,int type,int taskType,boolean isKefu,List<EMMessage> object, onRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        mList = object;
        this.onRecyclerViewListener = onRecyclerViewListener;
        iconMap.clear();
        this.type=type;
        this.taskType=taskType;
        this.isKefu=isKefu;
    }

    //更新头像
    public void updateMap(String eid, String icon) {
        // Replaces the empty-string entry that onBindViewHolder stores while an avatar lookup is
        // pending. Rows from eid use this URL the next time they are bound. It also records eid in
        // uid.
        iconMap.put(eid, icon);
        this.uid=eid;
    }

    /**
     * Drops the cached avatar for eid. The next bind of a row from that sender then finds no entry
     * and calls gengxinTouxiang again. Removal goes through the entry-set iterator, which
     * ConcurrentHashMap allows during iteration, and map keys are unique, so at most one entry
     * goes.
     */
    public void updateMap(String eid) {
        this.uid=eid;
        Iterator<Map.Entry<String, String>> iterator = iconMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (next.getKey().equals(eid)) {
                iterator.remove();
            }
        }
    }

    //更新接送员信息头部
    public void updateJiazhangHead(int getInfo,CourierInfoBean bean) {
        // Takes effect on the next bind of row 0. For any state other than loading (2) or failed
        // (1), the bean must be non-null, because the success branch reads it without a check.
        this.getInfo=getInfo;
        this.courierInfoBean=bean;
    }

    //更新当前距离
    public void updateDistance(int distance){
        this.distance=distance;
    }

    //更新直聘留言样式
    public void updateJiesongHead(int nowMessage,PatriarchInfoBean bean) {
        // Switches the HEAD1 header to the direct-hire view when nowMessage is 1, or hides it when
        // nowMessage is 0.
        this.nowMessage=nowMessage;
        this.patriarchInfoBean=bean;
    }

    //更新任务留言样式
    public void updateJiesongHead2(int nowMessage, GetTaskDetailApi.JobDetail bean) {
        // Task variant of the HEAD1 header. Any nowMessage other than 0 or 1 makes the binding
        // read this bean.
        this.nowMessage=nowMessage;
        this.bean=bean;
    }

    /**
     * Maps each view type code to a layout and a holder class. Received and sent variants share
     * one holder class, except task applications, which use Main1ChatApplyHolder on the left and
     * Main1ChatApplyHolder2 on the right. Six status-style types (public, getPublic, interview
     * result, sign result, apply feedback, appointment) inflate the same layout and differ only in
     * holder class, which is what onBindViewHolder branches on. Passing attachToRoot false leaves
     * attaching the view to the RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD0) {//家长端头部
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_head0, parent, false);
            return new Main1ChatHead0Holder(view0);
        }else if (viewType == VIEW_TYPE_HEAD1) {//接送员端头部
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_head1, parent, false);
            return new Main1ChatHead1Holder(view0);
        }else if (viewType == VIEW_TYPE_NOTIFY) {//系统通知
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_notify, parent, false);
            return new Main1ChatNotifyHolder(view0);
        } else if (viewType == LEFT_VIEW_TYPE_TXT) {//文本左
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_txt_left, parent, false);
            return new Main1ChatTxtHolder(view0);
        } else if (viewType == RIGHT_VIEW_TYPE_TXT) {//文本右
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_txt_right, parent, false);
            return new Main1ChatTxtHolder(view0);
        } else if (viewType == LEFT_VIEW_TYPE_IMG) {//图片左
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_img_left, parent, false);
            return new Main1ChatImgHolder(view0);
        } else if (viewType == RIGHT_VIEW_TYPE_IMG) {//图片右
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_img_right, parent, false);
            return new Main1ChatImgHolder(view0);
        } else if (viewType == LEFT_VIEW_TYPE_INTERVIEW) {//面试左
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_interview_left, parent, false);
            return new Main1ChatInterviewHolder(view0);
        } else if (viewType == RIGHT_VIEW_TYPE_INTERVIEW) {//面试右
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_interview_right, parent, false);
            return new Main1ChatInterviewHolder(view0);
        } else if (viewType == LEFT_VIEW_TYPE_SIGN) {//签约左
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_sign_left, parent, false);
            return new Main1ChatSignHolder(view0);
        } else if (viewType == RIGHT_VIEW_TYPE_SIGN) {//签约右
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_sign_right, parent, false);
            return new Main1ChatSignHolder(view0);
        } else if (viewType == LEFT_VIEW_TYPE_CONTACT) {//联系方式左
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_contact_left, parent, false);
            return new Main1ChatContactHolder(view0);
        } else if (viewType == RIGHT_VIEW_TYPE_CONTACT) {//联系方式右
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_contact_right, parent, false);
            return new Main1ChatContactHolder(view0);
        }else if (viewType == LEFT_VIEW_TYPE_PUBLIC||viewType==RIGHT_VIEW_TYPE_PUBLIC) {//公开信息
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_public, parent, false);
            return new Main1ChatPublicHolder(view0);
        }else if (viewType == LEFT_VIEW_TYPE_GETPUBLIC||viewType == RIGHT_VIEW_TYPE_GETPUBLIC) {//请求公开信息
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_public, parent, false);
            return new Main1ChatGetPublicHolder(view0);
        }else if (viewType == LEFT_VIEW_TYPE_GETMIANSHI||viewType == RIGHT_VIEW_TYPE_GETMIANSHI) {//面试结果
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_public, parent, false);
            return new Main1ChatGetInterviewHolder(view0);
        }else if (viewType == LEFT_VIEW_TYPE_GETSIGN||viewType == RIGHT_VIEW_TYPE_GETSIGN) {//签约结果
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_public, parent, false);
            return new Main1ChatGetSignHolder(view0);
        }else if (viewType == LEFT_VIEW_TYPE_APPLY_CUSTOM_TASK_FEEDBACK||viewType == RIGHT_VIEW_TYPE_APPLY_CUSTOM_TASK_FEEDBACK) {//申请接单反馈
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_public, parent, false);
            return new Main1ChatApplyFeedbackHolder(view0);
        }else if (viewType == LEFT_VIEW_TYPE_MAKE_AN_APPOINTMENT||viewType == RIGHT_VIEW_TYPE_MAKE_AN_APPOINTMENT) {//预约接送
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_public, parent, false);
            return new Main1ChatMakeAnAppointmentHolder(view0);
        }else if (viewType == LEFT_VIEW_TYPE_APPLY_CUSTOM_TASK) {//申请接单
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_apply_left, parent, false);
            return new Main1ChatApplyHolder(view0);
        }else if (viewType == RIGHT_VIEW_TYPE_APPLY_CUSTOM_TASK) {//申请接单
            View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_apply, parent, false);
            return new Main1ChatApplyHolder2(view0);
        } else {//兜底
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m1_adapter_chat_item_new, parent, false);
            return new Main1ChatNewHolder(view1);
        }

    }

    /**
     * Dispatches on the holder's class, not on position or viewType. Header holders read adapter
     * state, and every other holder reads mList[position - 1]. In the message part, the time block
     * and the avatar block each run for any holder that is an instance of their class,
     * independently of the content chain after them. The content chain then picks at most one
     * branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof Main1ChatHead0Holder){
            Main1ChatHead0Holder h= (Main1ChatHead0Holder) holder;
            // Customer-service chats hide both the header and its loading overlay, then return
            // before any listener or profile field is set.
            if(isKefu){
                h.main_m1_header.setVisibility(View.GONE);
                h.head_loading_root.setVisibility(View.GONE);
                return;
            }
            h.main_m1_header.setVisibility(View.VISIBLE);
            // State 2 shows the spinner without the retry button, and state 1 shows retry without
            // the spinner. Any other value hides the overlay and fills the profile from
            // courierInfoBean.
            if(getInfo==2){
                //获取中
                h.head_loading_root.setVisibility(View.VISIBLE);
                h.head_reset.setVisibility(View.GONE);
                h.head_progress.setVisibility(View.VISIBLE);
            }else if(getInfo==1){
                //获取失败
                h.head_loading_root.setVisibility(View.VISIBLE);
                h.head_reset.setVisibility(View.VISIBLE);
                h.head_progress.setVisibility(View.GONE);
            }else{
                //获取成功
                h.head_loading_root.setVisibility(View.GONE);

                //头像
                GlideUtils.loadImage(h.head_icon,courierInfoBean.getHeadImage());
                // Sex 0 gets the main_m1_chat_sex_img icon, and any other value gets
                // main_m1_chat_sex_man_img.
                if(courierInfoBean.getSex()==0){
                    h.head_sex.setBackgroundResource(R.mipmap.main_m1_chat_sex_img);
                }else{
                    h.head_sex.setBackgroundResource(R.mipmap.main_m1_chat_sex_man_img);
                }
                h.head_nickname.setText(""+courierInfoBean.getNickName());
                h.head_age.setText(courierInfoBean.getAge()+"岁");

                h.head_startaddress.setText(""+courierInfoBean.getStartAddress());
                // The note is shown followed by a fixed reminder that pickups can be booked only
                // after a signing request is accepted.
                h.head_note.setText(courierInfoBean.getNote()+"(温馨提示：当您发送签约申请且对方同意后才能预约接送哦~)");

                // Codes other than 0, 1 and 2 set an empty string, so a recycled header never
                // keeps an earlier vehicle label.
                int vehicle = courierInfoBean.getVehicle();//0步行 1公共交通 2汽车
                switch (vehicle){
                    case 0:
                        h.head_vehicle.setText("步行/自行车");
                        break;
                    case 1:
                        h.head_vehicle.setText("公共交通");
                        break;
                    case 2:
                        h.head_vehicle.setText("汽车");
                        break;
                    default:
                        h.head_vehicle.setText("");
                        break;
                }
                h.daytime.setText(""+courierInfoBean.getDayTime());
                h.weektime.setText(""+courierInfoBean.getWeekTime());
            }
            // Retry is wired on every non-kefu bind, whatever the state. The button is visible
            // only when getInfo is 1, and clicking it asks the host to fetch the profile again.
            h.head_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.jiazhagnHeadUpdate();
                }
            });

            //更改视频地址
            if(courierInfoBean==null){
                h.mm2_self_introduction.setVisibility(View.GONE);
            }else{
                if(TextUtils.isEmpty(courierInfoBean.getVideoUrl())){
                    h.mm2_self_introduction.setVisibility(View.GONE);
                }else{
                    h.mm2_self_introduction.setVisibility(View.VISIBLE);
                }
            }

            // The introduction button is shown only when courierInfoBean is non-null and has a
            // non-empty video URL. The listener reads the field when clicked, so it uses whatever
            // bean is current at that moment.
            h.mm2_self_introduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看自我介绍
                    onRecyclerViewListener.onLookSelfIntroduction(courierInfoBean.getVideoUrl());
                }
            });
        }else if(holder instanceof Main1ChatHead1Holder){
            //头像二
            Main1ChatHead1Holder h= (Main1ChatHead1Holder) holder;
            // Same early return as the HEAD0 header for customer-service chats.
            if(isKefu){
                h.main_m1_header.setVisibility(View.GONE);
                return;
            }
            // 0 hides the header, 1 shows direct-hire data from patriarchInfoBean, and any other
            // value shows task data from bean.
            if (nowMessage == 0) {
                h.main_m1_header.setVisibility(View.GONE);
            } else if (nowMessage == 1) {
                //显示直聘消息
                h.main_m1_header.setVisibility(View.VISIBLE);
                // When patriarchInfoBean is null, no header field is filled and no address
                // listener is set. Only the visibility changes below still run.
                if (patriarchInfoBean != null) {
                    GlideUtils.loadImage(h.head_icon, patriarchInfoBean.getHeadImage());
                    h.head_nickname.setText("" + patriarchInfoBean.getNickName());
                    if (patriarchInfoBean.getSex() == 0) {
                        h.head_sex.setBackgroundResource(R.mipmap.main_m1_chat_sex_img);
                        h.child_sex.setText("女");
                    } else {
                        h.head_sex.setBackgroundResource(R.mipmap.main_m1_chat_sex_man_img);
                        h.child_sex.setText("男");
                    }
                    h.tvPriceTxt.setText("预估价格");

                    // Both the child-age and the header-age views show the same getAge value.
                    h.child_age.setText(patriarchInfoBean.getAge() + "岁");
                    h.head_age.setText(patriarchInfoBean.getAge() + "岁");
                    h.head_school_address.setText("" + patriarchInfoBean.getSchoolAddress());
                    h.head_end_address.setText("" + patriarchInfoBean.getAddress());

                    h.day_time.setText("" + patriarchInfoBean.getDayTime());
                    h.week_time.setText("" + patriarchInfoBean.getWeekTime());

                    //1000米及以上按公里显示
                    if (patriarchInfoBean.getDistance() >= 1000) {
                        // Distance is treated as metres. Values of 1000 or more are divided by
                        // 1000 to one decimal, rounding half up, so 1250 becomes 1.3公里 and 12340
                        // becomes 12.3公里. A value of 850 stays 850米. The BigDecimal is built from
                        // a string, so the division starts from the exact integer.
                        BigDecimal decimal = new BigDecimal("" + patriarchInfoBean.getDistance());
                        BigDecimal decimal1 = new BigDecimal("1000");
                        BigDecimal decimal2 = decimal.divide(decimal1, 1, BigDecimal.ROUND_HALF_UP);
                        System.out.println("当前的距离是：！：" + decimal2);
                        h.zhixianjuli.setText(decimal2.toString() + "公里");
                    } else {
                        h.zhixianjuli.setText(patriarchInfoBean.getDistance() + "米");
                    }

                    // Price is divided by 100 to two decimals, rounding half up, so 1550 shows as
                    // 15.50元 and 5 shows as 0.05元.
                    BigDecimal decimal = new BigDecimal("" + patriarchInfoBean.getPrice());
                    BigDecimal decimal1 = new BigDecimal("100");
                    BigDecimal decimal2 = decimal.divide(decimal1, 2, BigDecimal.ROUND_HALF_UP);
                    System.out.println("预估价格：！：" + decimal2);
                    h.yugujiage.setText(decimal2.toString() + "元");

                    // Both address rows pass the whole bean as JSON. The int is 0 for the
                    // family-address row and 1 for the school row, and false marks the data as
                    // direct-hire rather than task.
                    h.llFamilyAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String taskDetailStrJson = new Gson().toJson(patriarchInfoBean);
                            onRecyclerViewListener.gotoRoutePlanning(taskDetailStrJson, 0,false);
                        }
                    });

                    h.llSchoolAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String taskDetailStrJson = new Gson().toJson(patriarchInfoBean);
                            onRecyclerViewListener.gotoRoutePlanning(taskDetailStrJson, 1,false);
                        }
                    });
                }
                // Runs even when the bean is null. The basic-info block is shown only when a
                // non-empty address exists.
                if (patriarchInfoBean == null || TextUtils.isEmpty(patriarchInfoBean.getAddress())) {
                    //接送地址为空 不显示
                    h.llBasicInfo.setVisibility(View.GONE);
                } else {
                    h.llBasicInfo.setVisibility(View.VISIBLE);
                }
                h.llCustomTaskInfo.setVisibility(View.GONE);//隐藏任务任务信息栏
            } else {
                //显示任务消息
                h.main_m1_header.setVisibility(View.VISIBLE);
                // Mirrors the direct-hire branch using task fields. Here the sex icon and text
                // follow getChildSex, and the header age view is not set.
                if (bean != null) {
                    GlideUtils.loadImage(h.head_icon, bean.getPatriarchHeadImage());
                    h.head_nickname.setText("" + bean.getPatriarchName());
                    if (bean.getChildSex() == 0) {
                        h.head_sex.setBackgroundResource(R.mipmap.main_m1_chat_sex_img);
                        h.child_sex.setText("女");
                    } else {
                        h.head_sex.setBackgroundResource(R.mipmap.main_m1_chat_sex_man_img);
                        h.child_sex.setText("男");
                    }
                    h.tvPriceTxt.setText("家长的报价");
                    h.child_age.setText(bean.getChildAge() + "岁");
                    h.head_school_address.setText("" + bean.getSchoolAddress());
                    h.head_end_address.setText("" + bean.getHomeAddress());

                    h.day_time.setText("" + bean.getDayTime());
                    h.week_time.setText("" + bean.getWeekTime());

                    //1000米及以上按公里显示
                    if (bean.getDistance() >= 1000) {
                        // Same metre-to-kilometre rule as the direct-hire branch, one decimal and
                        // half up, so 999 stays 999米 and 1000 becomes 1.0公里.
                        BigDecimal decimal = new BigDecimal("" + bean.getDistance());
                        BigDecimal decimal1 = new BigDecimal("1000");
                        BigDecimal decimal2 = decimal.divide(decimal1, 1, BigDecimal.ROUND_HALF_UP);
                        System.out.println("当前的距离是：！：" + decimal2);
                        h.zhixianjuli.setText(decimal2.toString() + "公里");
                    } else {
                        h.zhixianjuli.setText(bean.getDistance() + "米");
                    }

                    // customPrice uses the same divide-by-100 rule but is labelled per trip, so
                    // 2000 shows as 20.00元/次.
                    BigDecimal decimal = new BigDecimal("" + bean.getCustomPrice());
                    BigDecimal decimal1 = new BigDecimal("100");
                    BigDecimal decimal2 = decimal.divide(decimal1, 2, BigDecimal.ROUND_HALF_UP);
                    System.out.println("预估价格：！：" + decimal2);
                    h.yugujiage.setText(decimal2.toString() + "元/次");

                    // true tells the listener the JSON is task data. As before, 0 and 1 select the
                    // family or school address.
                    h.llFamilyAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String taskDetailStrJson = new Gson().toJson(bean);
                            onRecyclerViewListener.gotoRoutePlanning(taskDetailStrJson, 0,true);
                        }
                    });

                    h.llSchoolAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String taskDetailStrJson = new Gson().toJson(bean);
                            onRecyclerViewListener.gotoRoutePlanning(taskDetailStrJson, 1,true);
                        }
                    });
                }

                // The requirements panel is made visible even when bean is null. In that case none
                // of its fields are filled on this bind.
                h.llCustomTaskInfo.setVisibility(View.VISIBLE);
                // Requirement codes: sex 0 shows 女, -1 shows 不限, and any other value shows 男. A
                // minAge of 0 means no age limit, otherwise the range is shown as min-max, for
                // example 6-12岁. Vehicle codes 0, 1, 2 and -1 map to the texts in the switch.
                if (bean != null) {
                    //性别要求
                    if (bean.getSex() == 0) {
                        h.tvRunningManGender.setText("女");
                    } else if (bean.getSex() == -1) {
                        h.tvRunningManGender.setText("不限");
                    }else{
                        h.tvRunningManGender.setText("男");
                    }
                    //年龄要求
                    if (bean.getMinAge() == 0) {
                        h.tvGeneration.setText("不限");
                    } else {
                        h.tvGeneration.setText("" + bean.getMinAge() + "-" + bean.getMaxAge() + "岁");
                    }
                    //出行要求
                    int vehicle = bean.getVehicle();
                    switch (vehicle){
                        case 0:
                            h.tvDeliveryType.setText("步行/自行车");
                            break;
                        case 1:
                            h.tvDeliveryType.setText("公共交通");
                            break;

                        case 2:
                            h.tvDeliveryType.setText("汽车");
                            break;
                        case -1:
                            h.tvDeliveryType.setText("不限");
                            break;
                    }

                    //备注
                    h.tvRemark.setText(bean.getNote());

                    //申请
                    h.btnApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Applies for the job by its key id, which is read from the field at
                            // click time. The log call only echoes that id.
                            Log.e("测试",bean.getJobKeyId());
                            onRecyclerViewListener.apply(bean.getJobKeyId());
                        }
                    });
                }

            }
        }else{
        // Message rows are offset by one for the header, so row 1 binds mList[0] and row n binds
        // mList[n - 1].
        EMMessage emMessage = mList.get(position-1);
        if (holder instanceof Main1ChatTimeHolder) {
            //时间
            Main1ChatTimeHolder h = (Main1ChatTimeHolder) holder;
            long msgTime = emMessage.getMsgTime();//毫秒
            String detailTime = TimeTranslation.getDetailTime(context, msgTime);
            h.textTime.setText("" + detailTime);
            // Row 1 holds the first message and always shows its time. Later rows compare against
            // the previous message, mList[position - 2], and show the time only when at least 30
            // minutes have passed. For example, previous 10:00 and current 10:31 shows the time,
            // while current 10:20 hides it. If the current timestamp is older than the previous
            // one, the time is hidden.
            if (position >= 1) {
                if (position == 1) {
                    h.textTime.setVisibility(View.VISIBLE);
                } else {
                    EMMessage emMessage1 = mList.get(position - 2);
                    long msgTime1 = emMessage1.getMsgTime();
                    if (msgTime >= msgTime1) {
                        long temp = msgTime - msgTime1;
                        // 1000 * 60 * 30 is 1,800,000 ms, which fits in an int, so comparing it
                        // with the long gap is exact.
                        if (temp >= (1000 * 60 * 30)) {
                            //大于30分钟
                            h.textTime.setVisibility(View.VISIBLE);
                        } else {
                            h.textTime.setVisibility(View.GONE);
                        }
                    } else {
                        //当前消息早于上一条消息
                        //或者存在网络差，服务器接受消息延迟，很有可能取到负数
                        h.textTime.setVisibility(View.GONE);
                    }
                }
            } else {
                //时间显示
                h.textTime.setVisibility(View.VISIBLE);
            }
        }

        //头像与发送状态
        if (holder instanceof Main1ChatIconBaseHolder) {
            // Avatar URLs are cached per sender id in iconMap. A missing entry means no lookup has
            // started yet. An empty string is stored first, so rebinding other rows from the same
            // sender does not call gengxinTouxiang again. Once updateMap(eid, icon) stores the
            // real URL, later binds load it. updateMap(eid) removes the entry and triggers a fresh
            // lookup on the next bind.
            Main1ChatIconBaseHolder h = (Main1ChatIconBaseHolder) holder;
            String iconUrl = "";
            iconUrl = iconMap.get(emMessage.getFrom());
            if (iconUrl == null) {
                //获取头像
                iconMap.put(emMessage.getFrom(), "");
                onRecyclerViewListener.gengxinTouxiang(emMessage.getFrom());
                iconUrl="";
            }else{
                iconUrl = iconMap.get(emMessage.getFrom());
            }
            System.out.println("当前右边的头像是："+iconUrl);
            // Avatar load options. RGB_565 uses two bytes per pixel instead of four and drops
            // transparency, and the two drawables cover the loading and failed states.
            RequestOptions options = new RequestOptions()
                    .centerCrop()//等比缩放可能不能完全填充整个imageView，剧中裁剪填充整个imageView
                    .format(DecodeFormat.PREFER_RGB_565)//格式优化
                    .placeholder(R.mipmap.icon_image_default)//图片加载出来前，显示的图片
                    .error(R.mipmap.head_icon_default);//图片加载失败默认显示
            // Glide.with on an Activity throws once that Activity is destroyed. The catch keeps a
            // late bind from crashing, and the view then keeps whatever image it already had.
            try {
                Glide.with(context).load(iconUrl).apply(options).into(h.head_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // CREATE and INPROGRESS show the sending indicator, FAIL shows the error mark, and any
            // other status shows neither. INVISIBLE rather than GONE keeps the space reserved, so
            // the bubble does not shift when the status changes.
            if (emMessage.status() == EMMessage.Status.CREATE || emMessage.status() == EMMessage.Status.INPROGRESS) {
                h.message_ing.setVisibility(View.VISIBLE);
                h.message_error.setVisibility(View.INVISIBLE);
            }else if(emMessage.status() == EMMessage.Status.FAIL){
                h.message_ing.setVisibility(View.INVISIBLE);
                h.message_error.setVisibility(View.VISIBLE);
            }else{
                h.message_ing.setVisibility(View.INVISIBLE);
                h.message_error.setVisibility(View.INVISIBLE);
            }
        }

        // Notify and fallback rows bind no message-specific content in this chain.
        if (holder instanceof Main1ChatNotifyHolder) {
            Main1ChatNotifyHolder h = (Main1ChatNotifyHolder) holder;

        } else if (holder instanceof Main1ChatNewHolder) {
            //兜底
            Main1ChatNewHolder h = (Main1ChatNewHolder) holder;
        } else if (holder instanceof Main1ChatPublicHolder) {
            //公开信息
            Main1ChatPublicHolder h = (Main1ChatPublicHolder) holder;
            // Status-style rows pick between a sent sentence and a received sentence by message
            // direction alone.
            if (emMessage.direct() == EMMessage.Direct.SEND) {
                //发
                h.m1_chat_pulibc.setText("您公开了自己的信息");
            }else{
                //收
                h.m1_chat_pulibc.setText("家长公开了自己的信息");
            }
        } else if (holder instanceof Main1ChatGetPublicHolder) {
            //请求公开信息
            Main1ChatGetPublicHolder h = (Main1ChatGetPublicHolder) holder;
            if (emMessage.direct() == EMMessage.Direct.SEND) {
                //发
                h.m1_chat_pulibc.setText("请求已发送，快去打招呼吧~");
            }else{
                //收
                h.m1_chat_pulibc.setText("对方请求公开信息，去打个招呼吧");
            }
        } else if (holder instanceof Main1ChatMakeAnAppointmentHolder) {
            //预约请求
            Main1ChatMakeAnAppointmentHolder h = (Main1ChatMakeAnAppointmentHolder) holder;
            if (emMessage.direct() == EMMessage.Direct.SEND) {
                //发
                h.m1_chat_pulibc.setText("您预约了接送孩子");
            }else{
                //收
                h.m1_chat_pulibc.setText("家长预约了接送孩子");
            }
        } else if (holder instanceof Main1ChatGetInterviewHolder) {
            //面试结果
            Main1ChatGetInterviewHolder h = (Main1ChatGetInterviewHolder) holder;
            // The outcome is carried in the custom params under the key result. Only the exact
            // string yes counts as accepted, and any other value shows the rejection text.
            EMCustomMessageBody eMCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
            //扩展信息
            Map<String, String> params = eMCustomMessageBody.getParams();
            String result = params.get("result");//yes no
            if (emMessage.direct() == EMMessage.Direct.SEND) {
                //发
                if(result.equals("yes")){
                    h.m1_chat_pulibc.setText("您已接受面试");
                }else{
                    h.m1_chat_pulibc.setText("您已拒绝面试");
                }
            }else{
                //收
                if(result.equals("yes")){
                    h.m1_chat_pulibc.setText("对方已接受面试");
                }else{
                    h.m1_chat_pulibc.setText("对方已拒绝面试");
                }

            }

        } else if (holder instanceof Main1ChatGetSignHolder) {
            //签约结果
            Main1ChatGetSignHolder h = (Main1ChatGetSignHolder) holder;
            // Same rule as the interview result: only yes means the signing succeeded, and any
            // other value is shown as cancelled.
            EMCustomMessageBody eMCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
            //扩展信息
            Map<String, String> params = eMCustomMessageBody.getParams();
            String result = params.get("result");//yes no
            if (emMessage.direct() == EMMessage.Direct.SEND) {
                //发
                if(result.equals("yes")){
                    h.m1_chat_pulibc.setText("您已接受签约,签约成功");
                }else{
                    h.m1_chat_pulibc.setText("您已拒绝签约,签约取消");
                }
            }else{
                //收
                if(result.equals("yes")){
                    h.m1_chat_pulibc.setText("签约成功！您可以在“我的接送员”页面开始预约啦~");
                }else{
                    h.m1_chat_pulibc.setText("对方已拒绝签约,签约取消");
                }
            }
        } else if (holder instanceof Main1ChatApplyFeedbackHolder) {
            //申请接单反馈
            Main1ChatApplyFeedbackHolder h = (Main1ChatApplyFeedbackHolder) holder;
            // Same yes-or-other rule for the answer to a task application.
            EMCustomMessageBody eMCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
            //扩展信息
            Map<String, String> params = eMCustomMessageBody.getParams();
            String result = params.get("result");//yes no
            if (emMessage.direct() == EMMessage.Direct.SEND) {
                //发
                if(result.equals("yes")){
                    h.m1_chat_pulibc.setText("您已同意申请");
                }else{
                    h.m1_chat_pulibc.setText("您已拒绝申请");
                }
            }else{
                //收
                if(result.equals("yes")){
                    h.m1_chat_pulibc.setText("申请成功，完成签约后即可预约接送");
                }else{
                    h.m1_chat_pulibc.setText("对方已拒绝申请");
                }
            }
        }  else if (holder instanceof Main1ChatTxtHolder) {
            //左右共用同一个holder

            Main1ChatTxtHolder h = (Main1ChatTxtHolder) holder;
            // The read label comes from isAcked, the SDK's read acknowledgement. It is set for
            // both directions because left and right rows share this holder.
            EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();

                if(emMessage.isAcked()){
                    h.tvReadStatus.setText("已读");
                }else{
                    h.tvReadStatus.setText("未读");
                }


            //文本内容
            h.txt_content.setText("" + body.getMessage());
        } else if (holder instanceof Main1ChatImgHolder) {

            Main1ChatImgHolder h = (Main1ChatImgHolder) holder;
            // Same read label as text messages.
            EMImageMessageBody body = (EMImageMessageBody) emMessage.getBody();
                if(emMessage.isAcked()){
                    h.tvReadStatus.setText("已读");
                }else{
                    h.tvReadStatus.setText("未读");
                }
            //图片资源
            String imgUrl="";
            String imgRemoteUrl = body.getRemoteUrl();//网络图片地址
            String imgThumbnailUrl = body.getThumbnailUrl();//网络图片缩略地址
            Uri imgLocalUri=body.getLocalUri();//本地图片地址
            Uri imgThumbnailLocalUri=body.thumbnailLocalUri();//本地图片缩略地址
            System.out.println("当前图片地址："+"imgRemoteUrl:"+imgRemoteUrl+" "+"imgLocalUri: "+imgLocalUri);

            // Sent images prefer the local file URI and fall back to the remote URL when that URI
            // is null or empty. Received images always use the remote URL.
            if(emMessage.direct()==EMMessage.Direct.SEND){
                //我发的 优先使用本地图片
                if(imgLocalUri==null||imgLocalUri.toString().equals("")){
                    //本地图片为空 取网络资源
                    imgUrl= imgRemoteUrl;
                }else{
                    //资源不为空 直接使用
                    imgUrl=imgLocalUri.toString();
                }
            }else{
                //别人发过来的 直接取连接
                imgUrl= imgRemoteUrl;
            }

            GlideUtils.loadImage(h.img_chat_content,imgUrl);

            //大图预览
            String finalVisibleImagePath = imgUrl;
            // The chosen path is copied to an effectively final local so the click listener can
            // capture it. The preview opens a one-image list at index 0, using that same path as
            // both original and thumbnail.
            h.img_chat_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageInfo> originList = new ArrayList<>();//大图路径列表
                    ImageInfo imageInfo = new ImageInfo();//创建 ImageInfo对象
                    imageInfo.setOriginUrl(finalVisibleImagePath);//设置 大图地址
                    imageInfo.setThumbnailUrl(finalVisibleImagePath);//设置 缩略图地址
                    originList.add(imageInfo);
                    ImagePreview.getInstance()
                            // 上下文
                            .setContext(context)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(0)
                            // 图片信息列表
                            .setImageInfoList(originList)

                            // 显示下载按钮
                            .setShowDownButton(true)
                            // 显示原图按钮
                            .setShowOriginButton(true)
                            // 加载图片时的策略
                            .setLoadStrategy(ImagePreview.LoadStrategy.Default)

                            // 开启预览
                            .start();
                }
            });
        } else if (holder instanceof Main1ChatContactHolder) {
            Main1ChatContactHolder h = (Main1ChatContactHolder) holder;
            // Contact cards show the wechatId and phoneId values from the custom message params.
            EMCustomMessageBody eMCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
            //扩展信息
            Map<String, String> params = eMCustomMessageBody.getParams();
            String wechatId = params.get("wechatId");
            String phoneId = params.get("phoneId");
            h.wechat_content.setText(""+wechatId);
            h.phone_content.setText(""+phoneId);
        } else if (holder instanceof Main1ChatInterviewHolder) {
            //面试消息处理
            Main1ChatInterviewHolder h = (Main1ChatInterviewHolder) holder;
            // The id is captured on each bind, and the click listener is replaced when the holder
            // is rebound. A click therefore always reports the id of the message currently shown.
            EMCustomMessageBody eMCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
            Map<String, String> params = eMCustomMessageBody.getParams();
            //面试申请id
            String interviewId = params.get("id");
            h.text_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.interview(interviewId);
                }
            });
        } else if (holder instanceof Main1ChatSignHolder) {
            //签约消息处理
            Main1ChatSignHolder h = (Main1ChatSignHolder) holder;
            // Same capture-per-bind pattern, with the id passed to the sign callback.
            EMCustomMessageBody eMCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
            Map<String, String> params = eMCustomMessageBody.getParams();
            //id
            String id = params.get("id");
            h.text_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.sign(id);
                }
            });
        }else if (holder instanceof Main1ChatApplyHolder) {
            //申请接单消息处理
            Main1ChatApplyHolder h = (Main1ChatApplyHolder) holder;
            // Same pattern for a received task application, opening its detail page by id.
            EMCustomMessageBody eMCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
            Map<String, String> params = eMCustomMessageBody.getParams();
            //id
            String id = params.get("id");
            h.text_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.gotoApplyDetail(id);
                }
            });
        } else if (holder instanceof Main1ChatApplyHolder2) {
            //申请接单消息处理
            Main1ChatApplyHolder2 h = (Main1ChatApplyHolder2) holder;
            EMCustomMessageBody eMCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
            Map<String, String> params = eMCustomMessageBody.getParams();
            //id
            String message = params.get("id");
        }
        }
    }

    /**
     * One extra row for the header, so an empty message list still shows row 0.
     */
    @Override
    public int getItemCount() {
        return mList.size()+1;
    }

    /**
     * Row 0 is always a header. Other rows are classified by message type and direction, and
     * custom messages further by their exact event string. For example, a sent custom message with
     * event sign gives RIGHT_VIEW_TYPE_SIGN (11). Any other message type, a null event or an
     * unlisted event falls through to RIGHT_VIEW_TYPE_NEW.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if(type==0){
                //家长端
                return VIEW_TYPE_HEAD0;
            }else{
                //接送员端
                return VIEW_TYPE_HEAD1;
            }
        }

        EMMessage emMessage = mList.get(position-1);//处理

        //判断左右分布
        if (emMessage.getType() == EMMessage.Type.TXT) {
            if (emMessage.direct() == EMMessage.Direct.SEND) {
                return RIGHT_VIEW_TYPE_TXT;
            } else {
                return LEFT_VIEW_TYPE_TXT;
            }
        } else if (emMessage.getType() == EMMessage.Type.IMAGE) {
            if (emMessage.direct() == EMMessage.Direct.SEND) {
                return RIGHT_VIEW_TYPE_IMG;
            } else {
                return LEFT_VIEW_TYPE_IMG;
            }
        }else if (emMessage.getType() == EMMessage.Type.CUSTOM) {
            // This cast relies on every CUSTOM message carrying an EMCustomMessageBody.
            EMCustomMessageBody eMCustomMessageBody = (EMCustomMessageBody) emMessage.getBody();
            System.out.println("当前的自定义消息头是："+eMCustomMessageBody.event());
            // Each branch tests event for null before comparing. A custom message without an event
            // therefore passes every branch and gets the fallback type.
            if (eMCustomMessageBody.event() != null && eMCustomMessageBody.event().equals("interview")) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    //发送
                    return RIGHT_VIEW_TYPE_INTERVIEW;
                } else {
                    //接收
                    return LEFT_VIEW_TYPE_INTERVIEW;
                }
            }else if (eMCustomMessageBody.event() != null && eMCustomMessageBody.event().equals("sign")) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    //发送
                    return RIGHT_VIEW_TYPE_SIGN;
                } else {
                    //接收
                    return LEFT_VIEW_TYPE_SIGN;
                }
            }else if (eMCustomMessageBody.event() != null && eMCustomMessageBody.event().equals("apply")) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    //发送申请接单
                    return RIGHT_VIEW_TYPE_APPLY_CUSTOM_TASK;
                } else {
                    //接收
                    return LEFT_VIEW_TYPE_APPLY_CUSTOM_TASK;
                }
            }else if (eMCustomMessageBody.event() != null && eMCustomMessageBody.event().equals("contact")) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    //发送
                    return RIGHT_VIEW_TYPE_CONTACT;
                } else {
                    //接收
                    return LEFT_VIEW_TYPE_CONTACT;
                }
            }else if (eMCustomMessageBody.event() != null && eMCustomMessageBody.event().equals("public")) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    //发送
                    return RIGHT_VIEW_TYPE_PUBLIC;
                } else {
                    //接收
                    return LEFT_VIEW_TYPE_PUBLIC;
                }
            }else if (eMCustomMessageBody.event() != null && eMCustomMessageBody.event().equals("getPublic")) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    //发送
                    return RIGHT_VIEW_TYPE_GETPUBLIC;
                } else {
                    //接收
                    return LEFT_VIEW_TYPE_GETPUBLIC;
                }
            }else if (eMCustomMessageBody.event() != null && eMCustomMessageBody.event().equals("getmianshi")) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    //发送
                    return RIGHT_VIEW_TYPE_GETMIANSHI;
                } else {
                    //接收
                    return LEFT_VIEW_TYPE_GETMIANSHI;
                }
            }else if (eMCustomMessageBody.event() != null && eMCustomMessageBody.event().equals("getsign")) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    //发送
                    return RIGHT_VIEW_TYPE_GETSIGN;
                } else {
                    //接收
                    return LEFT_VIEW_TYPE_GETSIGN;
                }
            }else if (eMCustomMessageBody.event() != null && eMCustomMessageBody.event().equals("apply_feedback")) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    //发送
                    return RIGHT_VIEW_TYPE_APPLY_CUSTOM_TASK_FEEDBACK;
                } else {
                    //接收
                    return LEFT_VIEW_TYPE_APPLY_CUSTOM_TASK_FEEDBACK;
                }
            }else if (eMCustomMessageBody.event() != null && eMCustomMessageBody.event().equals("make_an_appointment")) {
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    //发送
                    return RIGHT_VIEW_TYPE_MAKE_AN_APPOINTMENT;
                } else {
                    //接收
                    return LEFT_VIEW_TYPE_MAKE_AN_APPOINTMENT;
                }
            }
        }

        return RIGHT_VIEW_TYPE_NEW;
    }

    /**
     * Assigned once in the constructor and used from binding and from click handlers without null
     * checks.
     */
    private onRecyclerViewListener onRecyclerViewListener;

    /**
     * Callbacks into the hosting screen: header retry and video playback, and avatar lookup by
     * sender id. It also covers interview, signing and application details by the id from a
     * message's params, and applying for a task by job key id. Route planning receives a JSON
     * bean, an address index (0 family, 1 school) and a flag for task data.
     */
    public interface onRecyclerViewListener {
        void jiazhagnHeadUpdate(); //信息获取失败 重新获取
        void onLookSelfIntroduction(String videoUrl);//查看自我介绍

        /**
         * Called at most once per sender until updateMap(eid) clears that sender's entry. The
         * adapter uses a URL only after it is stored with updateMap(eid, icon).
         */
        void gengxinTouxiang(String userId);//获取头像

        void interview(String id);//面试
        void sign(String id);//签约

        void gotoApplyDetail(String id);//申请详情
        void apply(String jobKeyId);//申请接单

        void gotoRoutePlanning(String taskDetailEntityStr,int type,boolean isTask);//跳转至路线规划页面
    }


}
