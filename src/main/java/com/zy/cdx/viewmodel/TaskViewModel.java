/*
 * Holds one observable result stream per server request. Each pull method asks the single
 * MainCommonContentTask for a new LiveData of NetResource and hands it to setSource on a matching
 * field. The paired getter returns that same field typed as plain LiveData, so observers attach
 * once and keep the same object across repeated pulls. commonTask is the state that all requests
 * share, built from the Application in the constructor. The user-info-by-id stream is the one case
 * that converts results: it turns a UserTableEntity response into a String response before
 * observers see it.
 */
package com.zy.cdx.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zy.cdx.beans.common.PayUnionResult;
import com.zy.cdx.beans.common.RealNameResult;
import com.zy.cdx.beans.common.RequestAudiosBean;
import com.zy.cdx.beans.common.RequestOnGoingBean;
import com.zy.cdx.beans.common.RequestOnPublishBean;
import com.zy.cdx.beans.common.RequestSystemMessageBean;
import com.zy.cdx.db.entity.UserTableEntity;
import com.zy.cdx.net.beans.common.AlipayAuthinfo;
import com.zy.cdx.net.beans.common.AlipayChaxun;
import com.zy.cdx.net.beans.common.AlipayTixian;
import com.zy.cdx.net.beans.common.BannerListItem;
import com.zy.cdx.net.beans.common.CourierInfoBean;
import com.zy.cdx.net.beans.common.InterviewDetailBean;
import com.zy.cdx.net.beans.common.JiesongyuanLastBean;
import com.zy.cdx.net.beans.common.LookDashangBeans;
import com.zy.cdx.net.beans.common.OnOrdersedList;
import com.zy.cdx.net.beans.common.OrderDetaisBean;
import com.zy.cdx.net.beans.common.PatriarchInfoBean;
import com.zy.cdx.net.beans.common.SignDetailBean;
import com.zy.cdx.net.beans.common.WalletBeans;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.util.network.SingleSourceLiveData;
import com.zy.cdx.net.util.network.SingleSourceMapLiveData;
import com.zy.cdx.task.common.MainCommonContentTask;

import java.util.List;

/**
 * Extends AndroidViewModel, whose constructor receives the Application; the constructor passes
 * that object on to MainCommonContentTask.
 */
public class TaskViewModel extends AndroidViewModel {


    /**
     * Java runs the field initializers below before this body, so every SingleSourceLiveData field
     * already exists here. Only commonTask and getUserInfoByid are assigned in the body.
     */
    public TaskViewModel(@NonNull Application application) {
        super(application);
        // Every pull method calls commonTask, so it must be set here before any request can start.
        commonTask = new MainCommonContentTask(application);

        // Unlike the other streams, this one is built with a conversion Function. apply receives
        // the NetResource values coming from the source set in pullUserInfoById.
        getUserInfoByid = new SingleSourceMapLiveData<>(new Function<NetResource<UserTableEntity>, NetResource<String>>() {
            @Override
            public NetResource<String> apply(NetResource<UserTableEntity> resources) {
                System.out.println("当前请求流程3："+resources.status);
                // Keeps the incoming status, code and message. data becomes text: a null data
                // gives "String--null".
                return new NetResource<String>(resources.status,"String--"+resources.data,resources.code,resources.message);
            }
        });
    }




    /**
     * Starts the user lookup. The task's LiveData of UserTableEntity becomes the source, and the
     * constructor's Function converts what it delivers. Observe getUserInfoById for the String
     * result.
     */
    public void pullUserInfoById(String id){
        System.out.println("当前请求流程01：");
        getUserInfoByid.setSource(commonTask.getUserInfoByid(id));
    }
    public LiveData<NetResource<String>> getUserInfoById(){
        return getUserInfoByid;
    }

    /**
     * Follows the same flow as pullUserInfoById but goes through the task's getUserInfoByid1. That
     * LiveData already carries a String result, so no conversion sits between the task and the
     * observer.
     */
    public void pullUserInfoById1(String id){
        System.out.println("当前请求流程01：");
        getUserInfoByid1.setSource(commonTask.getUserInfoByid1(id));
    }
    public LiveData<NetResource<String>> getUserInfoById1(){
        return getUserInfoByid1;
    }

    /**
     * isReset, page and limit go to the task unchanged, and this method does no paging arithmetic
     * of its own. Results arrive on getOnGogingList.
     */
    public void pullOnGogingList(boolean isReset,int page,int limit){
        onGoging.setSource(commonTask.getOnGoingList(isReset,page,limit));
    }
    public LiveData<NetResource<RequestOnGoingBean>> getOnGogingList(){
        return onGoging;
    }


    /**
     * Shares the RequestOnGoingBean result type with onGoging but feeds its own field, so
     * observers of the order list and the ongoing list never see each other's responses.
     */
    public void pullOrdersList(boolean isReset,int page,int limit){
        orders.setSource(commonTask.getOrdersList(isReset,page,limit));
    }
    public LiveData<NetResource<RequestOnGoingBean>> getOrdersList(){
        return orders;
    }



    /**
     * keyword is forwarded along with the paging values, and the result lands in audios.
     */
    public void pullAudiosList(boolean isReset,int page,int limit,String keyword){
        audios.setSource(commonTask.getAudiosList(isReset,page,limit,keyword));
    }
    public LiveData<NetResource<RequestAudiosBean>> getAudiosList(){
        return audios;
    }

    /**
     * Fetches the OrderDetaisBean for one order id and exposes it through getOrdersDetails.
     */
    public void pullOrdersDetails(String orderId){
        ordersDetails.setSource(commonTask.getOrdersDetails(orderId));
    }
    public LiveData<NetResource<OrderDetaisBean>> getOrdersDetails(){
        return ordersDetails;
    }

    /**
     * Needs both the jsyId and the orderId, and the location reply is typed as
     * JiesongyuanLastBean.
     */
    public void pullJsyLastLocation(String jsyId,String orderId){
        jsyLastLocation.setSource(commonTask.pullJsyLastLocation(jsyId,orderId));
    }
    public LiveData<NetResource<JiesongyuanLastBean>> getJsyLastLocation(){
        return jsyLastLocation;
    }


    /**
     * pickUpsStart and pickUps are separate fields, so the two pickup calls for the same order
     * report on different getters.
     */
    public void pullPicupsStart(String orderId){
        pickUpsStart.setSource(commonTask.getPickupsStart(orderId));
    }
    public LiveData<NetResource<String>> getPicUpsStart(){
        return pickUpsStart;
    }


    /**
     * Reports only through getPicUps, not through getPicUpsStart.
     */
    public void pullPicups(String orderId){
        pickUps.setSource(commonTask.getPickups(orderId));
    }
    public LiveData<NetResource<String>> getPicUps(){
        return pickUps;
    }


    /**
     * Both overloads feed the single travelOrders field, so an observer of getTravelOrders gets
     * the Integer result of either one. This overload sends no coordinates.
     */
    public void pullTravelOrders(String userId,int type){
        travelOrders.setSource(commonTask.travelOrders(userId,type));
    }

    /**
     * Sends the coordinates and always passes true as the fifth argument to the task.
     */
    public void pullTravelOrders(String userId,int type, double longitude, double latitude){
        travelOrders.setSource(commonTask.travelOrders(userId,type,longitude,latitude,true));
    }

    public LiveData<NetResource<Integer>> getTravelOrders(){
        return travelOrders;
    }


    /**
     * All five values go to the task as given, and the reply is read as a String on
     * getCreateInterview.
     */
    public void pullCreateInterview(String order_id, String user_id,String interview_time,String interview_address,String interview_telHooms){
        createInterview.setSource(commonTask.createInterview(order_id,user_id,interview_time,interview_address,interview_telHooms));
    }
    public LiveData<NetResource<String>> getCreateInterview(){
        return createInterview;
    }


    /**
     * Sends the order, user and sign address; the String reply appears on getCreateSign.
     */
    public void pullCreateSign(String order_id, String user_id, String sign_address){
        createSign.setSource(commonTask.createSign(order_id,user_id,sign_address));
    }
    public LiveData<NetResource<String>> getCreateSign(){
        return createSign;
    }


    /**
     * Unlike most calls here, the result is a Boolean, delivered through getTravelOverEnter.
     */
    public void pullTravelOverEnter(String orderId, String userId, double longitude, double latitude){
        travelOverEnter.setSource(commonTask.travelOverEnter(orderId,userId,longitude,latitude));
    }
    public LiveData<NetResource<Boolean>> getTravelOverEnter(){
        return travelOverEnter;
    }


    /**
     * Agreeing and refusing an interview use separate fields, so each getter reports only its own
     * action.
     */
    public void pullInterviewAgreen(String interviewId){
        interviewAgreen.setSource(commonTask.interviewAgreen(interviewId));
    }
    public LiveData<NetResource<String>> getInterviewAgreen(){
        return interviewAgreen;
    }


    /**
     * The refusal also sends cause, along with the interview id.
     */
    public void pullInterviewNo(String interviewId,String cause){
        interviewNo.setSource(commonTask.interviewNo(interviewId,cause));
    }
    public LiveData<NetResource<String>> getInterviewNo(){
        return interviewNo;
    }



    /**
     * Sends coordinates and a type along with the user id, which the courier info call below does
     * not.
     */
    public void pullPatriarchInfo(String userId, double longitude, double latitude, int type){
        getPatriarchInfo.setSource(commonTask.getPatriarchInfo(userId,longitude,latitude,type));
    }
    public LiveData<NetResource<PatriarchInfoBean>> getPatriarchInfo(){
        return getPatriarchInfo;
    }


    /**
     * Looks up CourierInfoBean by user id alone.
     */
    public void pullCourierInfo(String userId){
        getCourierInfo.setSource(commonTask.getCourierInfo(userId));
    }
    public LiveData<NetResource<CourierInfoBean>> getCourierInfo(){
        return getCourierInfo;
    }



    /**
     * The reply is read as a String and is exposed by getPtriarchPublicInfo.
     */
    public void pullPatriarchPublicInfo(String publicInfoId){
        patriarchPublicInfo.setSource(commonTask.pullPatriarchPublicInfo(publicInfoId));
    }
    public LiveData<NetResource<String>> getPtriarchPublicInfo(){
        return patriarchPublicInfo;
    }

    /**
     * Fetches one InterviewDetailBean by its id.
     */
    public void pullInterviewDetail(String interViewId){
        interviewDetail.setSource(commonTask.pullInterviewDetail(interViewId));
    }
    public LiveData<NetResource<InterviewDetailBean>> getInterviewDetail(){
        return interviewDetail;
    }

    /**
     * Fetches one SignDetailBean by its id.
     */
    public void pullSignDetail(String signId){
        signDetail.setSource(commonTask.pullSignDetail(signId));
    }
    public LiveData<NetResource<SignDetailBean>> getSignDetail(){
        return signDetail;
    }


    /**
     * Both this call and pullSubmitBaoxian take an orderId and a text value, but they feed
     * separate fields.
     */
    public void pullPatriarchFeedback(String orderId,String feedBack){
        patriarchFeedback.setSource(commonTask.pullPatriarchFeedback(orderId,feedBack));
    }
    public LiveData<NetResource<String>> getPatriarchFeedback(){
        return patriarchFeedback;
    }

    /**
     * The text argument is named feedBack here as well and is forwarded unchanged; the reply
     * appears on getSubmitBaoxian.
     */
    public void pullSubmitBaoxian(String orderId,String feedBack){
        submitBaoxian.setSource(commonTask.pullSubmitBaoxian(orderId,feedBack));
    }
    public LiveData<NetResource<String>> getSubmitBaoxian(){
        return submitBaoxian;
    }


    /**
     * Sends the resume text for the given user; the String reply appears on
     * getSubmitSelfIntroduction.
     */
    public void pullSubmitSelfIntroduction(String userId, String resume){
        submitSelfIntroduction.setSource(commonTask.pullSubmitSelfIntroduction(userId,resume));
    }
    public LiveData<NetResource<String>> getSubmitSelfIntroduction(){
        return submitSelfIntroduction;
    }



    /**
     * Has no pull prefix but follows the same pattern. fileBytes is a String here and is passed to
     * the task as given.
     */
    public void uploadAudio(String fileBytes,String audio_url,String userId){
        uploadAudio.setSource(commonTask.uploadAudio(fileBytes,audio_url,userId));
    }
    public LiveData<NetResource<String>> getUploadAudio(){
        return uploadAudio;
    }







    /**
     * Assigned once in the constructor and used by every pull method.
     */
    private MainCommonContentTask commonTask;


    /**
     * Carries both the source type and the exposed type. It is assigned in the constructor, so it
     * stays null until then.
     */
    private SingleSourceMapLiveData<NetResource<UserTableEntity>,NetResource<String>> getUserInfoByid;
    /**
     * Created by a field initializer, which Java runs before the constructor body.
     */
    private SingleSourceLiveData<NetResource<String>> getUserInfoByid1 = new SingleSourceLiveData<>();


    private SingleSourceLiveData<NetResource<RequestOnGoingBean>> orders = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<RequestAudiosBean>> audios = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<RequestOnGoingBean>> onGoging = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<OrderDetaisBean>> ordersDetails = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<JiesongyuanLastBean>> jsyLastLocation = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> pickUpsStart = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> pickUps = new SingleSourceLiveData<>();

    /**
     * Carries an Integer result, fed by both pullTravelOrders overloads.
     */
    private SingleSourceLiveData<NetResource<Integer>> travelOrders = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> createInterview = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> createSign = new SingleSourceLiveData<>();

    /**
     * Carries a Boolean result rather than the String used by most action calls.
     */
    private SingleSourceLiveData<NetResource<Boolean>> travelOverEnter = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<InterviewDetailBean>> interviewDetail = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> interviewAgreen = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> interviewNo = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> signAgreen = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> signNo = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<SignDetailBean>> signDetail = new SingleSourceLiveData<>();


    private SingleSourceLiveData<NetResource<PatriarchInfoBean>> getPatriarchInfo = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<CourierInfoBean>> getCourierInfo = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> patriarchPublicInfo = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> patriarchFeedback = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> submitBaoxian = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> submitSelfIntroduction = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> uploadAudio = new SingleSourceLiveData<>();






    private SingleSourceLiveData<NetResource<String>> cancelOrder = new SingleSourceLiveData<>();


    private SingleSourceLiveData<NetResource<OnOrdersedList>> signOrdered = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<List<BannerListItem>>> bannerList = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<PayUnionResult>> payOrder = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<PayUnionResult>> payDashangOrder = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<LookDashangBeans>> lookDashangOrder = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<RequestSystemMessageBean>> sysmessageList = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> setMessagesRead = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<RealNameResult>> realname = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<WalletBeans>> wallets = new SingleSourceLiveData<>();


    private SingleSourceLiveData<NetResource<AlipayAuthinfo>> alipayAuthinfo = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<String>> alipayBangding = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<AlipayChaxun>> alipayChaxun = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<AlipayTixian>> alipayTixian = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<RequestOnPublishBean>> publishOrders = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> deletePublishOrders = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<Boolean>> publicInfo = new SingleSourceLiveData<>();


}
