/*
 * Exposes the app's many server requests to screens as LiveData streams held by one Android
 * ViewModel. Nearly every operation is a pair of methods. A pull method asks MainCommonContentTask
 * for the LiveData of one request and hands it to setSource on a long-lived field. A get method
 * returns that same field typed as plain LiveData, so a screen can observe once and keep receiving
 * the results of later pulls. The task object is built in the constructor and shared by every pull
 * method, and only the user-by-id stream passes through a mapping step that turns an entity result
 * into a string result.
 */
package com.zy.cdx.viewmodel.common;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zy.cdx.beans.common.PayUnionResult;
import com.zy.cdx.beans.common.RealNameResult;
import com.zy.cdx.beans.common.RequestAudiosBean;
import com.zy.cdx.beans.common.RequestOnGoingBean;
import com.zy.cdx.beans.common.RequestOnPublishBean;
import com.zy.cdx.beans.common.RequestSystemMessageBean;
import com.zy.cdx.beans.common.RequestTaskListBean;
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

public class MCommonViewModel extends AndroidViewModel{
    /**
     * Created once from the Application in the constructor. Every pull method delegates its
     * request to this object, so it must exist before any pull is called, which construction
     * ensures.
     */
    private MainCommonContentTask commonTask;
    /**
     * The one stream field with no initializer. It needs the mapping function, so it is assigned
     * in the constructor. It observes NetResource<UserTableEntity> sources and emits
     * NetResource<String>.
     */
    private SingleSourceMapLiveData<NetResource<UserTableEntity>,NetResource<String>> getUserInfoByid;
    /**
     * Fed by pullUserInfoById1 with the same kind of id as the mapped stream above. The task call
     * here already yields strings, so no mapping is applied.
     */
    private SingleSourceLiveData<NetResource<String>> getUserInfoByid1 = new SingleSourceLiveData<>();
    /**
     * Filled by pullOrdersList, not by pullOnGogingList. This field and onGoging both carry
     * RequestOnGoingBean, but they come from different task calls and are observed separately.
     */
    private SingleSourceLiveData<NetResource<RequestOnGoingBean>> orders = new SingleSourceLiveData<>();
    /**
     * Common and custom task lists share a result type but have separate fields, so a result
     * pulled for one list does not appear on the other.
     */
    private SingleSourceLiveData<NetResource<RequestTaskListBean>> commonTaskList = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<RequestTaskListBean>> customTaskList = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<RequestAudiosBean>> audios = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<RequestOnGoingBean>> onGoging = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<OrderDetaisBean>> ordersDetails = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<JiesongyuanLastBean>> jsyLastLocation = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> pickUpsStart = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> pickUps = new SingleSourceLiveData<>();
    /**
     * Written by both overloads of pullTravelOrders, so an observer of getTravelOrders cannot tell
     * from the stream alone which overload produced a value.
     */
    private SingleSourceLiveData<NetResource<Integer>> travelOrders = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> createInterview = new SingleSourceLiveData<>();
    /**
     * createSign and createSign2 are fed by different task calls with the same arguments, and each
     * is observed through its own getter.
     */
    private SingleSourceLiveData<NetResource<String>> createSign = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> createSign2 = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<Boolean>> travelOverEnter = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<InterviewDetailBean>> interviewDetail = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> interviewAgreen = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> interviewNo = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> signAgreen = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> signNo = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<SignDetailBean>> signDetail = new SingleSourceLiveData<>();
    /**
     * Field names here match their getter names, such as getPatriarchInfo and getCourierInfo. Java
     * keeps field and method names apart, so both coexist.
     */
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
    /**
     * The ordinary payment and the dashang payment both yield PayUnionResult but use separate
     * fields, which keeps their results apart.
     */
    private SingleSourceLiveData<NetResource<PayUnionResult>> payOrder=new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<PayUnionResult>> payDashangOrder=new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<LookDashangBeans>> lookDashangOrder=new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<RequestSystemMessageBean>> sysmessageList = new SingleSourceLiveData<>();
    /**
     * This field shares its name with the setMessagesRead() method below. That method starts the
     * request, and getMessagesRead reads the result.
     */
    private SingleSourceLiveData<NetResource<String>> setMessagesRead = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<RealNameResult>> realname = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<WalletBeans>> wallets=new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<AlipayAuthinfo>> alipayAuthinfo = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> alipayBangding = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<AlipayChaxun>> alipayChaxun = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<AlipayTixian>> alipayTixian = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<RequestOnPublishBean>> publishOrders = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> deletePublishOrders = new SingleSourceLiveData<>();

    private SingleSourceLiveData<NetResource<Boolean>> publicInfo = new SingleSourceLiveData<>();

    /**
     * super(application) is required by AndroidViewModel. The same Application is then passed to
     * the task before the mapped stream is built.
     */
    public MCommonViewModel(Application application) {
        super(application);
        commonTask=new MainCommonContentTask(application);
        // Converts each user-table result into a string result so that getUserInfoById can expose
        // NetResource<String>. The status, code and message are carried over.
        getUserInfoByid = new SingleSourceMapLiveData<>(new Function<NetResource<UserTableEntity>, NetResource<String>>() {
            @Override
            public NetResource<String> apply(NetResource<UserTableEntity> input) {
                // Prints a progress marker with the status to standard output for every mapped
                // value. The input is dereferenced directly, so the mapped sources must not emit
                // null.
                System.out.println("当前请求流程3："+input.status);
                // Status, code and message are copied unchanged, and only data becomes text via
                // String.valueOf. For example, a result whose data is null maps to the string
                // "String--null" rather than to null.
                NetResource<String>  netResource= new NetResource<>(
                        input.status,"String--"+String.valueOf(input.data),input.code,input.message
                );
                return netResource;
            }
        });
    }


    /**
     * Each call obtains a new request from the task and makes its LiveData the source of the
     * mapped field. The converted value then reaches getUserInfoById observers.
     */
    public void pullUserInfoById(String id){
        System.out.println("当前请求流程01：");
        getUserInfoByid.setSource(commonTask.getUserInfoByid(id));
    }

    /**
     * Returned as LiveData, so callers can observe the stream but cannot call setSource
     * themselves.
     */
    public LiveData<NetResource<String>> getUserInfoById(){
        return getUserInfoByid;
    }


    /**
     * Prints the same marker as pullUserInfoById, so the output alone does not show which of the
     * two was called.
     */
    public void pullUserInfoById1(String id){
        System.out.println("当前请求流程01：");
        getUserInfoByid1.setSource(commonTask.getUserInfoByid1(id));
    }

    public LiveData<NetResource<String>> getUserInfoById1(){
        return getUserInfoByid1;
    }

    /**
     * 正在进行中的订单列表
     * @param isShowLoading
     * @param page
     * @param pageSize
     */
    public void pullOnGogingList(boolean isShowLoading,int page, int pageSize){
        // The arguments go unchanged to the task. No range check on page or pageSize is done here,
        // so any limits come from the task or the server.
        onGoging.setSource(commonTask.getOnGoingList(isShowLoading,page,pageSize));
    }
    public LiveData<NetResource<RequestOnGoingBean>> getOnGogingList(){
        return onGoging;
    }

    /**
     * 历史订单列表
     * @param isShowLoading
     * @param page
     * @param pageSize
     */
    public void pullOrdersList(boolean isShowLoading,int page, int pageSize){
        // Its results are read through getOrdersList, which is declared further down with the
        // other list getters.
        orders.setSource(commonTask.getOrdersList(isShowLoading,page,pageSize));
    }

    /**
     * 普通任务列表
     * @param isShowLoading
     * @param page
     * @param pageSize
     */
    public void pullCommonTaskList(boolean isShowLoading,int page, int pageSize){
        // Feeds commonTaskList only, which is read through getCommonTaskList.
        commonTaskList.setSource(commonTask.getCommonTaskList(isShowLoading,page,pageSize));
    }

    /**
     * 定制任务列表
     * @param isShowLoading
     * @param page
     * @param pageSize
     */

    public void pullCustomTaskList(boolean isShowLoading,int page, int pageSize){
        // Feeds customTaskList only. It mirrors pullCommonTaskList but calls a different task
        // method.
        customTaskList.setSource(commonTask.getCustomTaskList(isShowLoading,page,pageSize));
    }

    public LiveData<NetResource<RequestOnGoingBean>> getOrdersList(){
        return orders;
    }

    public LiveData<NetResource<RequestTaskListBean>> getCommonTaskList(){
        return commonTaskList;
    }

    public LiveData<NetResource<RequestTaskListBean>> getCustomTaskList(){
        return customTaskList;
    }

    /**
     * 听力
     * @param isShowLoading
     * @param page
     * @param pageSize
     * @param examType
     */
    public void pullAudiosList(boolean isShowLoading,int page, int pageSize,String examType){
        // examType is passed through as given, and this class does not interpret it.
        audios.setSource(commonTask.getAudiosList(isShowLoading,page,pageSize,examType));
    }


    public LiveData<NetResource<RequestAudiosBean>> getAudiosList(){
        return audios;
    }


    /**
     * 订单详情
     * @param orderId
     */
    public void pullOrdersDetails(String orderId){

        // The order id goes straight to the task. Observers of getOrdersDetails receive whatever
        // the newly set source emits.
        ordersDetails.setSource(commonTask.getOrdersDetails(orderId));
    }
    public LiveData<NetResource<OrderDetaisBean>> getOrdersDetails(){
        return ordersDetails;
    }


    /**
     * 获取捷送员最新位置
     * @param courierId
     * @param orderNo
     */
    public void pullJsyLastLocation(String courierId,String orderNo){
        // Unlike most methods, the task method here uses the same pull name. courierId and orderNo
        // are passed in that order.
        jsyLastLocation.setSource(commonTask.pullJsyLastLocation(courierId,orderNo));
    }

    public LiveData<NetResource<JiesongyuanLastBean>> getJsyLastLocation(){
        return jsyLastLocation;
    }


    public void pullPicupsStart(String orderId){

        // Starting a pickup and the pickup itself are separate calls. Each has its own stream,
        // pickUpsStart and pickUps, and both are keyed by the order id.
        pickUpsStart.setSource(commonTask.getPickupsStart(orderId));
    }

    public LiveData<NetResource<String>> getPicUpsStart(){

        return pickUpsStart;
    }



    public void pullPicups(String orderId){
        pickUps.setSource(commonTask.getPickups(orderId));

    }
    public LiveData<NetResource<String>> getPicUps(){
        return pickUps;
    }


    /**
     * The two-argument form calls the task's two-argument travelOrders, which takes no location.
     */
    public void pullTravelOrders(String orderId, int status){
        travelOrders.setSource(commonTask.travelOrders(orderId,status));
    }

    /***
     *
     * 首页任务单监测位置
     * @param latitude 纬度
     * @param longitude 经度
     */
    public void pullTravelOrders(String orderId, int status,double latitude,double longitude){
        // The four-argument form adds the coordinates and passes true as a fifth argument. Both
        // forms write into the same travelOrders stream.
        travelOrders.setSource(commonTask.travelOrders(orderId,status,latitude,longitude,true));
    }




    public LiveData<NetResource<Integer>> getTravelOrders(){
        return travelOrders;
    }


    public void pullCreateInterview(String orderId,String userName,String mobile,String address,String time){
        // All five values are strings, time included. Any format for time is left to the task and
        // the server.
        createInterview.setSource(commonTask.createInterview(orderId,userName,mobile,address,time));
    }


    public LiveData<NetResource<String>> getCreateInterview(){
        return createInterview;
    }



    public void pullCreateSign(String userId,String courierId,String orderId){
        // createSign and createSign2 take the same three ids in the same order. They call
        // different task methods and report on different streams.
        createSign.setSource(commonTask.createSign(userId,courierId,orderId));
    }

    public void pullCreateSign2(String userId,String courierId,String orderId){
        createSign2.setSource(commonTask.createSign2(userId,courierId,orderId));
    }


    public LiveData<NetResource<String>> getCreateSign(){
        return createSign;
    }
    public LiveData<NetResource<String>> getCreateSign2(){
        return createSign2;
    }


    /**
     * The result is a Boolean, unlike the string results of most other actions.
     */
    public void pullTravelOverEnter(String orderId,String taskName, double latitude, double longitude){
        travelOverEnter.setSource(commonTask.travelOverEnter(orderId,taskName, latitude, longitude));
    }

    public LiveData<NetResource<Boolean>> getTravelOverEnter(){
        return travelOverEnter;
    }


    public void pullInterviewAgreen(String orderId){
        // Accepting takes only the order id, while declining in pullInterviewNo also sends a
        // reason.
        interviewAgreen.setSource(commonTask.interviewAgreen(orderId));
    }

    public LiveData<NetResource<String>> getInterviewAgreen(){
        return interviewAgreen;
    }

    public void pullInterviewNo(String orderId,String reason){
        interviewNo.setSource(commonTask.interviewNo(orderId,reason));
    }

    public LiveData<NetResource<String>> getInterviewNo(){
        return interviewNo;
    }



    public void pullPatriarchInfo(String orderId,double latitude,double longitude,int type){
        // type is an int passed through along with the coordinates, and its meaning is decided by
        // the task.
        getPatriarchInfo.setSource(commonTask.getPatriarchInfo(orderId,latitude,longitude,type));
    }

    public LiveData<NetResource<PatriarchInfoBean>> getPatriarchInfo(){
        return getPatriarchInfo;
    }

    public void pullCourierInfo(String courierId){
        getCourierInfo.setSource(commonTask.getCourierInfo(courierId));
    }

    public LiveData<NetResource<CourierInfoBean>> getCourierInfo(){
        return getCourierInfo;
    }

    public void pullPatriarchPublicInfo(String orderId){
        // Results are read through getPtriarchPublicInfo.
        patriarchPublicInfo.setSource(commonTask.pullPatriarchPublicInfo(orderId));
    }

    public LiveData<NetResource<String>> getPtriarchPublicInfo(){
        return patriarchPublicInfo;
    }




    public void pullInterviewDetail(String interviewId){

        // This request is keyed by interviewId, not by an order id. pullSignDetail works the same
        // way with a sign id.
        interviewDetail.setSource(commonTask.pullInterviewDetail(interviewId));
    }

    public LiveData<NetResource<InterviewDetailBean>> getInterviewDetail(){
        return interviewDetail;
    }

    public void pullSignDetail(String signId){

        signDetail.setSource(commonTask.pullSignDetail(signId));
    }

    public LiveData<NetResource<SignDetailBean>> getSignDetail(){
        return signDetail;
    }



    public void pullPatriarchFeedback(String orderId,String content){
        patriarchFeedback.setSource(commonTask.pullPatriarchFeedback(orderId,content));
    }

    public LiveData<NetResource<String>> getPatriarchFeedback(){
        return patriarchFeedback;
    }


    /**
     * userId and content go to the task as given. pullSubmitSelfIntroduction below has the same
     * shape but its own stream.
     */
    public void pullSubmitBaoxian(String userId,String content){
        submitBaoxian.setSource(commonTask.pullSubmitBaoxian(userId,content));
    }

    public LiveData<NetResource<String>> getSubmitBaoxian(){
        return submitBaoxian;
    }

    public void pullSubmitSelfIntroduction(String userId,String content){
        submitSelfIntroduction.setSource(commonTask.pullSubmitSelfIntroduction(userId,content));
    }


    public LiveData<NetResource<String>> getSubmitSelfIntroduction(){
        return submitSelfIntroduction;
    }


    /**
     * Named without the pull prefix but works like the others. The file path and audio time are
     * passed to the task as strings.
     */
    public void uploadAudio(String userId,String path,String audioTime){
        uploadAudio.setSource(commonTask.uploadAudio(userId,path,audioTime));
    }

    public LiveData<NetResource<String>> getUploadAudio(){
        return uploadAudio;
    }

    public void pullSignAgreen(String signId){
        signAgreen.setSource(commonTask.signAgreen(signId));
    }

    public LiveData<NetResource<String>> getSignAgreen(){
        return signAgreen;
    }

    public void pullSignNo(String signId){
        // The decline action calls the task's signRefuse and reports on signNo.
        signNo.setSource(commonTask.signRefuse(signId));
    }

    public LiveData<NetResource<String>> getSignNo(){
        return signNo;
    }



    /**
     * Both the order id and the cancel reason are sent, and results arrive on getCancelOrder.
     */
    public void pullCancelOrder(String orderId,String cancelReason){
        cancelOrder.setSource(commonTask.cancelOrder(orderId,cancelReason));
    }

    public LiveData<NetResource<String>> getCancelOrder(){
        return cancelOrder;
    }

    public void pullSignOrdered(){
        // Takes no arguments, so any user context comes from the task rather than from this class.
        signOrdered.setSource(commonTask.pullSignOrdered());
    }

    public LiveData<NetResource<OnOrdersedList>> getSignOrdered(){
        return signOrdered;
    }

    public void pullBannerList() {

        // The task method here is spelled pullbannerlist, in lower case.
        bannerList.setSource(commonTask.pullbannerlist());

    }

    public LiveData<NetResource<List<BannerListItem>>> getBannerList() {

        return bannerList;
    }



    /**
     * payWay is an int code passed through unchanged, and this class does not map it to anything.
     */
    public void pullPayOrder(String orderId,int payWay){
        payOrder.setSource(commonTask.pullPayOrder(orderId,payWay));
    }


    public LiveData<NetResource<PayUnionResult>> getPayOrder(){
        return payOrder;
    }




    /**
     * orderFee is an int sent as given, and its unit is not set here. Results come back through
     * getDashagnOrder.
     */
    public void pullDashangOrder(String orderId,int payWay,int orderFee,String desc){
        payDashangOrder.setSource(commonTask.pullDashangOrder(orderId,payWay,orderFee,desc));
    }
    public LiveData<NetResource<PayUnionResult>> getDashagnOrder(){
        return payDashangOrder;
    }


    public void pullDashangLook(String orderId){
        lookDashangOrder.setSource(commonTask.pullDashangLook(orderId));
    }
    public LiveData<NetResource<LookDashangBeans>> getDashangLook(){
        return lookDashangOrder;
    }

    public void pullGetSysmList(boolean isShowLoading, int page, int pageSize) {
        // Takes the same paging arguments as the order lists, but the results go to
        // sysmessageList.
        sysmessageList.setSource(commonTask.getSysmList(isShowLoading, page, pageSize));
    }

    public LiveData<NetResource<RequestSystemMessageBean>> getSysmList() {
        return sysmessageList;
    }


    /**
     * Reader for the mark-as-read request. That request is started by setMessagesRead(), which,
     * despite its name, is the pull method for this pair.
     */
    public LiveData<NetResource<String>> getMessagesRead() {
        return setMessagesRead;
    }

    public void setMessagesRead() {
        setMessagesRead.setSource(commonTask.setMessagesRead());
    }




    /**
     * userName and phone are sent together, and the RealNameResult comes back on getRealname.
     */
    public void pullRealname(String userName, String phone) {
        realname.setSource(commonTask.getRealname( userName, phone));
    }

    public LiveData<NetResource<RealNameResult>> getRealname() {
        return realname;
    }

    /**
     * Takes no arguments, and the WalletBeans result is read through getWallets.
     */
    public void pullWallet() {
        wallets.setSource(commonTask.getWallet());

    }

    public LiveData<NetResource<WalletBeans>> getWallets() {
        return wallets;

    }


    /**
     * Takes no arguments. pullAlipayBangding below takes a code as its only argument and reports
     * on its own stream.
     */
    public void pullAlipayAuthInfo(){
        alipayAuthinfo.setSource(commonTask.getAlipayAuthinfo());
    }


    public LiveData<NetResource<AlipayAuthinfo>> getAlipayAuthInfo() {

        return alipayAuthinfo;
    }





    /**
     * The code string is passed to the task unchanged.
     */
    public void pullAlipayBangding(String code){
        alipayBangding.setSource(commonTask.getAlipayBangding(code));
    }


    public LiveData<NetResource<String>> getAlipayBangding() {

        return alipayBangding;
    }

    public void pullAlipayChaxun(){
        alipayChaxun.setSource(commonTask.getAlipayChaxun());
    }


    public LiveData<NetResource<AlipayChaxun>> getAlipayChaxun() {

        return alipayChaxun;
    }


    /**
     * Takes no amount or account arguments, so whatever the request sends is decided by the task.
     */
    public void pullAlipayTixian(){
        alipayTixian.setSource(commonTask.pullAlipayTixian());
    }


    public LiveData<NetResource<AlipayTixian>> getAlipayTixian() {

        return alipayTixian;
    }


    public void pullPublishOrdersList(boolean isShowLoading,int page, int pageSize,String type){
        // Works like the other list pulls but adds a type string, which is passed through
        // unchanged.
        publishOrders.setSource(commonTask.getPublishOrdersList(isShowLoading,page,pageSize,type));
    }


    public LiveData<NetResource<RequestOnPublishBean>> getPublishOrderList(){
        return publishOrders;
    }


    public void pullDeletePublishOrders( String orderId){
        // The result is a string stream read through getDeletePublishOrder.
        deletePublishOrders.setSource(commonTask.deletePublishOrders(orderId));
    }

    public LiveData<NetResource<String>> getDeletePublishOrder(){
        return deletePublishOrders;
    }


    public void pullPublicInfo(boolean showLoading) {
        // Only a showLoading flag is passed, and the Boolean result is read through getPublicInfo.
        publicInfo.setSource(commonTask.publicInfo(showLoading));
    }

    public LiveData<NetResource<Boolean>> getPublicInfo() {
        return publicInfo;
    }
}
