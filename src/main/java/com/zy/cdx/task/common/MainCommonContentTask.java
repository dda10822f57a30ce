/*
 * Wraps each endpoint of MainCommonContentService in a LiveData that first reports a loading state
 * and then the outcome of one request. Most public methods follow the same steps. They seed a
 * MediatorLiveData with NetResource.loading(null), then build a NetworkOnlyResource whose
 * createCall makes the request parameters: a query map, a JSON body from
 * RetrofitUtil.createJsonRequest, or a form-data upload. An observer then maps SUCCESS to
 * NetResource.success with code 200 and ERROR to NetResource.error with the source's code, often
 * reshaping the payload on the way. In those methods saveCallResult only prints a trace, so
 * nothing is stored. getUserInfoByid instead returns a NetworkBoundResource's LiveData that writes
 * the fetched nickname into the local user table through dbManager and watches that row by uid.
 */
package com.zy.cdx.task.common;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zy.cdx.beans.UserInfoById;
import com.zy.cdx.beans.common.PayUnionResult;
import com.zy.cdx.beans.common.RealNameResult;
import com.zy.cdx.beans.common.RequestAudiosBean;
import com.zy.cdx.beans.common.RequestOnGoingBean;
import com.zy.cdx.beans.common.RequestOnPublishBean;
import com.zy.cdx.beans.common.RequestSystemMessageBean;
import com.zy.cdx.beans.common.RequestTaskListBean;
import com.zy.cdx.db.DbManager;
import com.zy.cdx.db.dao.UserDao;
import com.zy.cdx.db.entity.UserTableEntity;
import com.zy.cdx.net.beans.common.AlipayAuthinfo;
import com.zy.cdx.net.beans.common.AlipayChaxun;
import com.zy.cdx.net.beans.common.AlipayTixian;
import com.zy.cdx.net.beans.common.BannerListItem;
import com.zy.cdx.net.beans.common.CourierInfoBean;
import com.zy.cdx.net.beans.common.InterviewDetailBean;
import com.zy.cdx.net.beans.common.JiesongyuanLastBean;
import com.zy.cdx.net.beans.common.LookDashangBeans;
import com.zy.cdx.net.beans.common.OnAudiosList;
import com.zy.cdx.net.beans.common.OnOrdersList;
import com.zy.cdx.net.beans.common.OnOrdersedList;
import com.zy.cdx.net.beans.common.OnPublishOrdersList;
import com.zy.cdx.net.beans.common.OrderDetaisBean;
import com.zy.cdx.net.beans.common.PatriarchInfoBean;
import com.zy.cdx.net.beans.common.PayResultBean;
import com.zy.cdx.net.beans.common.SignDetailBean;
import com.zy.cdx.net.beans.common.SystemMessageList;
import com.zy.cdx.net.beans.common.TaskListBean;
import com.zy.cdx.net.beans.common.WalletBeans;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetResult;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.service.common.MainCommonContentService;
import com.zy.cdx.net.util.HttpClientManager;
import com.zy.cdx.net.util.RetrofitUtil;
import com.zy.cdx.net.util.network.NetworkBoundResource;
import com.zy.cdx.net.util.network.NetworkOnlyResource;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * The only state shared across calls is the two fields set in the constructor. Every other object,
 * whether MediatorLiveData, resource or observer, is created fresh per call, so two calls to the
 * same method get separate result streams. Because every method but getUserInfoByid calls setValue
 * on its new MediatorLiveData at once, those methods must be invoked on the main thread, where
 * LiveData allows setValue.
 */
public class MainCommonContentTask {

    /**
     * Endpoint interface used by every method's createCall; it is assigned once in the constructor
     * and never replaced, so all requests from one task go through the same service object.
     */
    private MainCommonContentService commonContentService;

    /**
     * Local database access. Only getUserInfoByid reads or writes through it; every other method
     * here is network-only and keeps no local copy.
     */
    private DbManager dbManager;

    /**
     * Assigns both fields on the calling thread before returning, so any method may be called
     * right after construction. The service comes from the HttpClientManager instance for this
     * context and base address, and the database from the DbManager instance for the same context.
     */
    public MainCommonContentTask(Context context){
        commonContentService = HttpClientManager.getInstance(context, "https://api.app-server.example")
                .getClient().createService(MainCommonContentService.class);
        dbManager = DbManager.getInstance(context);
    }

    /**
     * Fetches one page of orders and wraps it together with the paging request that produced it.
     * Example: getOrdersList(true, 2, 20) sends Page=2 and Limit=20 in the query map. On success
     * it posts a RequestOnGoingBean with flushType true, page 2, pageSize 20 and the response
     * items. The same bean, without items, is posted on error, so an observer can still tell which
     * page failed and whether it was a refresh.
     */
    public LiveData<NetResource<RequestOnGoingBean>> getOrdersList(
            boolean flushType, int page, int pageSize) {
        MediatorLiveData<NetResource<RequestOnGoingBean>> result = new MediatorLiveData<>();
        // Seeded synchronously, before the source is attached, so an observer that subscribes
        // right away sees loading first. setValue throws off the main thread, which is what puts
        // this method on the main thread.
        result.setValue(NetResource.loading(null));



        // The anonymous resource supplies the request; its saveCallResult only prints, so no
        // response is cached and a repeated call always goes back to the network.
        LiveData<NetResource<OnOrdersList>> source = new NetworkOnlyResource<OnOrdersList, NetResult<OnOrdersList>>() {


            @Override
            protected void saveCallResult(NetResult<OnOrdersList> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<OnOrdersList>> createCall() {
                // Page and Limit are passed as written; the key spelling and case become part of
                // the request, so renaming them changes what the server receives.
                HashMap<String, Object> map = new HashMap<>();
                map.put("Page",page);
                map.put("Limit",pageSize);

                //请求网络数据
                return commonContentService.getOrdersList(map);
            }
        }.asLiveData();

        // Runs on every emission of the source and builds a fresh paging bean each time. Any
        // status other than SUCCESS or ERROR falls through both branches and posts nothing,
        // leaving result at its seeded loading value until a final status arrives.
        result.addSource(source, new Observer<NetResource<OnOrdersList>>() {
            @Override
            public void onChanged(NetResource<OnOrdersList> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                RequestOnGoingBean requestOnGoingBean = new RequestOnGoingBean();
                requestOnGoingBean.setFlushType(flushType);
                requestOnGoingBean.setPage(page);
                requestOnGoingBean.setPageSize(pageSize);

                // A SUCCESS with null data or null items leaves the list unset on the bean, yet
                // success is still posted below, so observers must handle a bean whose list was
                // never filled.
                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    if(onOrdersListNetResource.data!=null && onOrdersListNetResource.data.getItems() != null)
                        requestOnGoingBean.setOnGoingList(onOrdersListNetResource.data.getItems());
                    // postValue hands the value to the main thread, so this branch does not depend
                    // on the observer's thread. If several posts land before the main thread runs,
                    // only the last reaches observers. The code is fixed at 200 whatever the
                    // source carried; only the message comes from the source.
                    result.postValue(NetResource.success(requestOnGoingBean,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    // The source's code and message pass through unchanged, and the paging bean
                    // rides along as data instead of null.
                    result.postValue(NetResource.error(requestOnGoingBean,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Uses the same paging pattern as getOrdersList, but the response is a bare list rather than
     * an object with items, and the query adds type=0. Example: page 1, size 10 sends Page=1,
     * Limit=10, type=0 to getCommonTaskList. Success posts a RequestTaskListBean echoing
     * true/false, 1 and 10, with the list attached.
     */
    public LiveData<NetResource<RequestTaskListBean>> getCommonTaskList(
            boolean flushType, int page, int pageSize) {
        MediatorLiveData<NetResource<RequestTaskListBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<List<TaskListBean>>> source = new NetworkOnlyResource<List<TaskListBean>, NetResult<List<TaskListBean>>>() {


            @Override
            protected void saveCallResult(NetResult<List<TaskListBean>> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<List<TaskListBean>>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("Page",page);
                map.put("Limit",pageSize);
                // The fixed type value is the only request difference between this method and
                // getCustomTaskList, which sends 1.
                map.put("type",0);


                //请求网络数据
                return commonContentService.getCommonTaskList(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<List<TaskListBean>>>() {
            @Override
            public void onChanged(NetResource<List<TaskListBean>> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                RequestTaskListBean requestOnGoingBean = new RequestTaskListBean();
                requestOnGoingBean.setFlushType(flushType);
                requestOnGoingBean.setPage(page);
                requestOnGoingBean.setPageSize(pageSize);

                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    // The response list itself becomes the bean's list. When it is null the list
                    // stays unset while success is still posted.
                    if(onOrdersListNetResource.data!=null && onOrdersListNetResource.data!=null)
                        requestOnGoingBean.setOnGoingList(onOrdersListNetResource.data);
                    result.postValue(NetResource.success(requestOnGoingBean,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(requestOnGoingBean,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Twin of getCommonTaskList: same types and result handling, but it sends type=1 and calls
     * getCustomTaskList on the service. The paging and error rules live in both copies, so a
     * change to one has to be made in the other as well.
     */
    public LiveData<NetResource<RequestTaskListBean>> getCustomTaskList(
            boolean flushType, int page, int pageSize) {
        MediatorLiveData<NetResource<RequestTaskListBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<List<TaskListBean>>> source = new NetworkOnlyResource<List<TaskListBean>, NetResult<List<TaskListBean>>>() {


            @Override
            protected void saveCallResult(NetResult<List<TaskListBean>> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<List<TaskListBean>>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("Page",page);
                map.put("Limit",pageSize);
                map.put("type",1);

                //请求网络数据
                return commonContentService.getCustomTaskList(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<List<TaskListBean>>>() {
            @Override
            public void onChanged(NetResource<List<TaskListBean>> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                RequestTaskListBean requestOnGoingBean = new RequestTaskListBean();
                requestOnGoingBean.setFlushType(flushType);
                requestOnGoingBean.setPage(page);
                requestOnGoingBean.setPageSize(pageSize);

                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    if(onOrdersListNetResource.data!=null && onOrdersListNetResource.data!=null)
                        requestOnGoingBean.setOnGoingList(onOrdersListNetResource.data);
                    result.postValue(NetResource.success(requestOnGoingBean,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(requestOnGoingBean,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Pages the audio entries of one order. Page and Limit go in the query map, while OrderKeyId
     * is handed to the service as its own argument outside the map. The observer wraps the items
     * in RequestAudiosBean the same way getOrdersList does, posting the paging echo on both
     * success and error.
     */
    public LiveData<NetResource<RequestAudiosBean>> getAudiosList(
            boolean flushType, int page, int pageSize,String OrderKeyId) {
        MediatorLiveData<NetResource<RequestAudiosBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<OnAudiosList>> source = new NetworkOnlyResource<OnAudiosList, NetResult<OnAudiosList>>() {


            @Override
            protected void saveCallResult(NetResult<OnAudiosList> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<OnAudiosList>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("Page",page);
                map.put("Limit",pageSize);

                //请求网络数据
                return commonContentService.getAudiosList(map,OrderKeyId);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<OnAudiosList>>() {
            @Override
            public void onChanged(NetResource<OnAudiosList> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                RequestAudiosBean requestOnGoingBean = new RequestAudiosBean();
                requestOnGoingBean.setFlushType(flushType);
                requestOnGoingBean.setPage(page);
                requestOnGoingBean.setPageSize(pageSize);

                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    if(onOrdersListNetResource.data!=null && onOrdersListNetResource.data.getItems() != null)
                        requestOnGoingBean.setOnGoingList(onOrdersListNetResource.data.getItems());
                    result.postValue(NetResource.success(requestOnGoingBean,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(requestOnGoingBean,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Has the same shape, types and wrapper as getOrdersList and differs only in the service
     * endpoint. Both post RequestOnGoingBean, so an observer can tell which list arrived only by
     * which LiveData it subscribed to, not from the data.
     */
    public LiveData<NetResource<RequestOnGoingBean>> getOnGoingList(
            boolean flushType, int page, int pageSize) {
        MediatorLiveData<NetResource<RequestOnGoingBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<OnOrdersList>> source = new NetworkOnlyResource<OnOrdersList, NetResult<OnOrdersList>>() {


            @Override
            protected void saveCallResult(NetResult<OnOrdersList> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<OnOrdersList>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("Page",page);
                map.put("Limit",pageSize);

                //请求网络数据
                return commonContentService.getOnGoingList(map);
            }
        }.asLiveData();

        // Items are copied into the bean only when both the response and its items are non-null;
        // error still posts the bean with page and size so a pager can retry the same page.
        result.addSource(source, new Observer<NetResource<OnOrdersList>>() {
            @Override
            public void onChanged(NetResource<OnOrdersList> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                RequestOnGoingBean requestOnGoingBean = new RequestOnGoingBean();
                requestOnGoingBean.setFlushType(flushType);
                requestOnGoingBean.setPage(page);
                requestOnGoingBean.setPageSize(pageSize);

                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    if(onOrdersListNetResource.data!=null && onOrdersListNetResource.data.getItems() != null)
                        requestOnGoingBean.setOnGoingList(onOrdersListNetResource.data.getItems());
                    result.postValue(NetResource.success(requestOnGoingBean,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(requestOnGoingBean,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Loads one order's details, sending the id as OrderKeyId in the query map, and forwards the
     * response object unchanged. On error the data is null, so observers must check the status
     * before reading fields.
     */
    public LiveData<NetResource<OrderDetaisBean>> getOrdersDetails(String orderid) {
        MediatorLiveData<NetResource<OrderDetaisBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<OrderDetaisBean>> source = new NetworkOnlyResource<OrderDetaisBean, NetResult<OrderDetaisBean>>() {


            @Override
            protected void saveCallResult(NetResult<OrderDetaisBean> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<OrderDetaisBean>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("OrderKeyId",orderid);
                return commonContentService.getOrdersDetails(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<OrderDetaisBean>>() {
            @Override
            public void onChanged(NetResource<OrderDetaisBean> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                // No reshaping here: the source's data object is the posted data, and the code is
                // normalised to 200 as elsewhere.
                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Fetches the latest location record for an order and attaches the caller's courierHeadImage
     * to it. The request sends only OrderKeyId; the image comes from the caller, not from the
     * server. Example: courierHeadImage null gives a record whose head image is "", while
     * "img.png" is copied as is. A SUCCESS with null data and an ERROR both post null data.
     */
    public LiveData<NetResource<JiesongyuanLastBean>> pullJsyLastLocation(String orderid,String courierHeadImage) {
        MediatorLiveData<NetResource<JiesongyuanLastBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<JiesongyuanLastBean>> source = new NetworkOnlyResource<JiesongyuanLastBean, NetResult<JiesongyuanLastBean>>() {


            @Override
            protected void saveCallResult(NetResult<JiesongyuanLastBean> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<JiesongyuanLastBean>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("OrderKeyId",orderid);
                return commonContentService.pullJsyLastLocation(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<JiesongyuanLastBean>>() {
            @Override
            public void onChanged(NetResource<JiesongyuanLastBean> onOrdersListNetResource) {
                // The head image is set only when data is non-null. A SUCCESS with null data is
                // posted as a success carrying null data.
                if(onOrdersListNetResource.status == NetStatus.SUCCESS && onOrdersListNetResource.data!=null){
                    System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                            onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                    // The source's data object is modified in place and re-posted, so any other
                    // holder of this same instance also sees the new head image.
                    JiesongyuanLastBean jiesongyuanLastBean = onOrdersListNetResource.data;
                    // A null image is replaced with an empty string, so observers of a successful
                    // result never get a null head image.
                    if(courierHeadImage == null)
                        jiesongyuanLastBean.setCourierHeadImage("");
                    else
                        jiesongyuanLastBean.setCourierHeadImage(courierHeadImage);

                    result.postValue(NetResource.success(jiesongyuanLastBean,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(null,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Marks messages as read with a call that takes no parameters. The server's String data is
     * forwarded on success; on error null is posted as data.
     */
    public LiveData<NetResource<String>> setMessagesRead() {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {
                return commonContentService.setMessagesRead();
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {

                System.out.println("网络流程5"+jiesongyuanCheckBeanNetResource.status+"   data:"+
                        jiesongyuanCheckBeanNetResource.data+"   msg:"+jiesongyuanCheckBeanNetResource.message);
                // Logs every emission first, then posts only for SUCCESS and ERROR, in the same
                // way as the list methods.
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));
                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error(null,jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * Sends the order id as OrderKeyId in a query map to pullPickUpsStart. Compare getPickups,
     * which sends a lowercase orderKeyId inside a JSON body, so the two request shapes are not
     * interchangeable.
     */
    public LiveData<NetResource<String>> getPickupsStart(String orderid) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                // Capital O in OrderKeyId; the body-based methods below use orderKeyId.
                map.put("OrderKeyId",orderid);
                return commonContentService.pullPickUpsStart(map);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {

                System.out.println("网络流程5"+jiesongyuanCheckBeanNetResource.status+"   data:"+
                        jiesongyuanCheckBeanNetResource.data+"   msg:"+jiesongyuanCheckBeanNetResource.message);
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));
                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error(null,jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }



    /**
     * Builds a JSON body from a one-entry map with RetrofitUtil.createJsonRequest and posts it to
     * pullPickUps. The result mirrors getPickupsStart: server data on success, null on error.
     */
    public LiveData<NetResource<String>> getPickups(String orderid) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("orderKeyId",orderid);

                // The map is turned into a request body inside createCall, so the body reflects
                // orderid as captured when this method was called.
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);

                return commonContentService.pullPickUps(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {

                System.out.println("网络流程5"+jiesongyuanCheckBeanNetResource.status+"   data:"+
                        jiesongyuanCheckBeanNetResource.data+"   msg:"+jiesongyuanCheckBeanNetResource.message);
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));
                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error(null,jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }



    /**
     * Convenience overload that passes zero coordinates with haveLat false. The zeros are
     * therefore never sent: only OrderKeyId and travelStatus reach the body.
     */
    public LiveData<NetResource<Integer>> travelOrders(String orderid,int travelStatus) {
        return  this.travelOrders(orderid,travelStatus,0,0,false);
    }


    /**
     * Reports a travel status change and answers with the status the caller asked for rather than
     * the server's data. Example: travelOrders("k", 3, 1.5, 2.5, true) sends OrderKeyId,
     * travelStatus=3, longitude 1.5 and latitude 2.5. A SUCCESS with code 0 then posts success(3,
     * 200, msg). Any other outcome posts null data.
     */
    public LiveData<NetResource<Integer>> travelOrders(String orderid,int travelStatus,double longitude,double latitude,boolean haveLat) {

        MediatorLiveData<NetResource<Integer>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("OrderKeyId",orderid);
                map.put("travelStatus",travelStatus);
                // With haveLat false the coordinate keys are absent from the JSON, not present
                // with 0 values; the doubles are boxed into the map only when they are included.
                if(haveLat){
                    map.put("longitude",longitude);
                    map.put("latitude",latitude);
                }
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);

                return commonContentService.travelOrders(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {

                // This trace also prints the code, because the branch below depends on it.
                System.out.println("网络流程5"+jiesongyuanCheckBeanNetResource.status+"   data:"+
                        jiesongyuanCheckBeanNetResource.data+"   msg:"+jiesongyuanCheckBeanNetResource.message+"   code:"+jiesongyuanCheckBeanNetResource.code);
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    // Only code 0 counts as success here. Any other code becomes an error carrying
                    // that code even when the status is SUCCESS; for example, code 7 posts
                    // error(null, 7, msg). Most other methods here look only at the status.
                    if(jiesongyuanCheckBeanNetResource.code==0)
                        result.postValue(NetResource.success(travelStatus,200,jiesongyuanCheckBeanNetResource.message));
                    else result.postValue(NetResource.error(null,jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error(null,jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }

    /**
     * Sends all five interview fields in one JSON body. Null arguments are still put into the map,
     * and how createJsonRequest serialises them decides what the server sees. Success forwards the
     * server's String; error posts an empty string as data rather than null. No trace is printed
     * for a SUCCESS.
     */
    public LiveData<NetResource<String>> createInterview(String courierKeyId,String addressKeyId,String meetTimestamp,String
                                          contactWay,String note) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {



                // HashMap keeps no order, so the JSON key order is not fixed; the keys themselves
                // are what matter to the request.
                HashMap<String, Object> map = new HashMap<>();
                map.put("courierKeyId",courierKeyId);
                map.put("addressKeyId",addressKeyId);
                map.put("meetTimestamp",meetTimestamp);
                map.put("contactWay",contactWay);
                map.put("note",note);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);

                return commonContentService.createInterview(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }

    /**
     * Sends a sign request to createSing, putting the third id under the key workKeyId.
     * createSign2 makes the same call with jobKeyId instead, so the key chosen is the only
     * difference between the two on the wire. Success forwards the server's data; error posts "".
     */
    public LiveData<NetResource<String>> createSign(String patriarchKeyId,String courierKeyId,String
            workid) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("patriarchKeyId",patriarchKeyId);
                map.put("courierKeyId",courierKeyId);
                map.put("workKeyId",workid);

                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);

                return commonContentService.createSing(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * Same endpoint and result handling as createSign. The only difference is that workid travels
     * under jobKeyId, so choose between the two methods by the key the server expects.
     */
    public LiveData<NetResource<String>> createSign2(String patriarchKeyId,String courierKeyId,String
            workid) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("patriarchKeyId",patriarchKeyId);
                map.put("courierKeyId",courierKeyId);
                map.put("jobKeyId",workid);

                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);

                return commonContentService.createSing(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }

    /**
     * Accepts an interview by sending interviewKeyId in a JSON body to interviewAccept. Success
     * forwards the server data; error posts "" as data.
     */
    public LiveData<NetResource<String>> interviewAgreen(String interviewKeyId) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("interviewKeyId",interviewKeyId);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);
                return commonContentService.interviewAccept(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * Refuses an interview, sending interviewKeyId and note to interviewRefuse; a null note is
     * still placed in the map. Result handling matches interviewAgreen: server data on success, ""
     * on error.
     */
    public LiveData<NetResource<String>> interviewNo(String interviewKeyId,String note) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("interviewKeyId",interviewKeyId);
                map.put("note",note);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);

                return commonContentService.interviewRefuse(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }

    /**
     * Completes a trip by sending the order key, the completion image URL and both coordinates.
     * Unlike travelOrders, the coordinates here are always included. The server's String is
     * dropped and replaced by true on success and false on error, so the Boolean mirrors the
     * status.
     */
    public LiveData<NetResource<Boolean>> travelOverEnter(String orderId,String picUrl,double longitude,double latitude) {

        MediatorLiveData<NetResource<Boolean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {


                HashMap<String, Object> map = new HashMap<>();
                // Lowercase orderKeyId plus completeImage: the image is sent as a string
                // reference, not as file content.
                map.put("orderKeyId",orderId);
                map.put("completeImage",picUrl);
                map.put("longitude",longitude);
                map.put("latitude",latitude);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);

                return commonContentService.travelOrdersComplete(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(true,200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error(false,jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }

    /**
     * Looks up a patriarch record, sending the caller's position and JobType as query parameters.
     * The doubles and the int are boxed into the map and sent as written, with no rounding done
     * here. The response passes through on success; error posts null.
     */
    public LiveData<NetResource<PatriarchInfoBean>> getPatriarchInfo(String patriarchid,double Longitude,
                                                                     double Latitude,int JobType) {
        MediatorLiveData<NetResource<PatriarchInfoBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<PatriarchInfoBean>> source = new NetworkOnlyResource
                <PatriarchInfoBean, NetResult<PatriarchInfoBean>>() {


            @Override
            protected void saveCallResult(NetResult<PatriarchInfoBean> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<PatriarchInfoBean>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("PatriarchKeyId",patriarchid);
                map.put("Longitude",Longitude);
                map.put("Latitude",Latitude);
                map.put("JobType",JobType);

                //请求网络数据
                return commonContentService.getPatriarchInfo(map);
            }
        }.asLiveData();

        // No trace for emissions here; only the error branch prints.
        result.addSource(source, new Observer<NetResource<PatriarchInfoBean>>() {
            @Override
            public void onChanged(NetResource<PatriarchInfoBean> onOrdersListNetResource) {


                if(onOrdersListNetResource.status == NetStatus.SUCCESS){

                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Fetches courier details by CourierKeyId in the query map. The handling is the same
     * pass-through as getPatriarchInfo: the object on success, null on error.
     */
    public LiveData<NetResource<CourierInfoBean>> getCourierInfo(String CourierKeyId) {
        MediatorLiveData<NetResource<CourierInfoBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<CourierInfoBean>> source = new NetworkOnlyResource<CourierInfoBean,
                NetResult<CourierInfoBean>>() {


            @Override
            protected void saveCallResult(NetResult<CourierInfoBean> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<CourierInfoBean>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("CourierKeyId",CourierKeyId);

                //请求网络数据
                return commonContentService.getCourierInfo(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<CourierInfoBean>>() {
            @Override
            public void onChanged(NetResource<CourierInfoBean> onOrdersListNetResource) {



                if(onOrdersListNetResource.status == NetStatus.SUCCESS){

                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Sends touid as courierKeyId, with isPublicInfo always true in this body. Both success and
     * error carry an empty string, so the outcome is in the status, code and message only.
     */
    public LiveData<NetResource<String>> pullPatriarchPublicInfo(String touid) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {


                HashMap<String, Object> map = new HashMap<>();
                map.put("courierKeyId",touid);//骑手标识
                map.put("isPublicInfo",true);//是否公开个人信息
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);
                return commonContentService.pullPatriarchPublicInfo(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    // The server's data is not forwarded; a success always carries "".
                    result.postValue(NetResource.success("",200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * Loads one interview by InterviewKeyId in a query map and forwards the detail object
     * unchanged; error data is null.
     */
    public LiveData<NetResource<InterviewDetailBean>> pullInterviewDetail(String id) {
        MediatorLiveData<NetResource<InterviewDetailBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<InterviewDetailBean>> source = new NetworkOnlyResource<InterviewDetailBean,
                NetResult<InterviewDetailBean>>() {


            @Override
            protected void saveCallResult(NetResult<InterviewDetailBean> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<InterviewDetailBean>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("InterviewKeyId",id);

                //请求网络数据
                return commonContentService.pullInterviewDetail(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<InterviewDetailBean>>() {
            @Override
            public void onChanged(NetResource<InterviewDetailBean> onOrdersListNetResource) {



                if(onOrdersListNetResource.status == NetStatus.SUCCESS){

                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Loads one sign record by SignKeyId in a query map and forwards it as is; error data is null.
     * The shape matches pullInterviewDetail apart from the key and the endpoint.
     */
    public LiveData<NetResource<SignDetailBean>> pullSignDetail(String id) {
        MediatorLiveData<NetResource<SignDetailBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<SignDetailBean>> source = new NetworkOnlyResource<SignDetailBean,
                NetResult<SignDetailBean>>() {


            @Override
            protected void saveCallResult(NetResult<SignDetailBean> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<SignDetailBean>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("SignKeyId",id);

                //请求网络数据
                return commonContentService.pullSignDetail(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<SignDetailBean>>() {
            @Override
            public void onChanged(NetResource<SignDetailBean> onOrdersListNetResource) {



                if(onOrdersListNetResource.status == NetStatus.SUCCESS){

                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }



    /**
     * Sends a note and an image string as JSON to pullPatriarchFeedback. The server's data is
     * discarded, and both branches post "", so observers judge the result by status. The image is
     * a string value, unlike pullSubmitSelfIntroduction, which uploads a file.
     */
    public LiveData<NetResource<String>> pullPatriarchFeedback(String note,String image) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {


                HashMap<String, Object> map = new HashMap<>();
                map.put("note",note);
                map.put("image",image);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);
                return commonContentService.pullPatriarchFeedback(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success("",200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * Uses the same body keys, note and image, and the same result handling as
     * pullPatriarchFeedback, but a different endpoint, pullSubmitBaoxian. The two are otherwise
     * identical, so check the endpoint when changing either one.
     */
    public LiveData<NetResource<String>> pullSubmitBaoxian(String note,String image) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {


                HashMap<String, Object> map = new HashMap<>();
                map.put("note",note);
                map.put("image",image);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);
                return commonContentService.pullSubmitBaoxian(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success("",200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * Uploads a file as form data. RetrofitUtil.createFormDataRequest builds the body from the
     * file name and path inside createCall, so the path must still point at the file when the call
     * is created. Success and error both post "" as data.
     */
    public LiveData<NetResource<String>> pullSubmitSelfIntroduction(String fileName,String filePath
    ) {
        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {


                // No JSON map here; the body comes from the file helper, and no other parameters
                // are sent.
                RequestBody requestBody = RetrofitUtil.createFormDataRequest(fileName,filePath);

                return commonContentService.uploadSelfIntroductionVideo(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success("",200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }



    /**
     * The same form-data upload as pullSubmitSelfIntroduction, with orderKeyId passed to
     * uploadAudio as a separate argument beside the body. Success and error both carry "", so the
     * server's reply text is not available to observers.
     */
    public LiveData<NetResource<String>> uploadAudio(String fileName,String filePath,String orderKeyId
    ) {
        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {


                RequestBody requestBody = RetrofitUtil.createFormDataRequest(fileName,filePath);

                return commonContentService.uploadAudio(requestBody,orderKeyId);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success("",200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * Accepts a sign request by sending signKeyId in a JSON body to signAccept. Success forwards
     * the server's String; error posts "".
     */
    public LiveData<NetResource<String>> signAgreen(String signKeyId) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("signKeyId",signKeyId);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);
                return commonContentService.signAccept(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }

    /**
     * Refuses a sign request. It sends the same body as signAgreen, { signKeyId }, but to
     * signRefuse, and handles the result the same way.
     */
    public LiveData<NetResource<String>> signRefuse(String signKeyId) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("signKeyId",signKeyId);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);
                return commonContentService.signRefuse(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }

    /**
     * Cancels an order. The parameter named signKeyId is sent under orderKeyId, together with
     * cancelNote, in a JSON body. Success forwards the server data; error posts "".
     */
    public LiveData<NetResource<String>> cancelOrder(String signKeyId,String cancelNote) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("orderKeyId",signKeyId);
                map.put("cancelNote",cancelNote);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);
                return commonContentService.cancelOrder(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(jiesongyuanCheckBeanNetResource.data,200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error("",jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * Sends an empty query map and forwards the OnOrdersedList response unwrapped, so unlike the
     * paged list methods no flushType, page or size is attached.
     */
    public LiveData<NetResource<OnOrdersedList>> pullSignOrdered() {
        MediatorLiveData<NetResource<OnOrdersedList>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<OnOrdersedList>> source = new NetworkOnlyResource
                <OnOrdersedList, NetResult<OnOrdersedList>>() {


            @Override
            protected void saveCallResult(NetResult<OnOrdersedList> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<OnOrdersedList>> createCall() {
                HashMap<String, Object> map = new HashMap<>();



                //请求网络数据
                return commonContentService.pullSignOrdered(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<OnOrdersedList>>() {
            @Override
            public void onChanged(NetResource<OnOrdersedList> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                RequestOnGoingBean requestOnGoingBean = new RequestOnGoingBean();

                // Error data is null here, unlike the paged lists, which still post their request
                // echo on error.
                if(onOrdersListNetResource.status == NetStatus.SUCCESS){

                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Requests banner items with an empty query map and forwards the list unwrapped. On error the
     * data is null, so a previously shown list has to be kept by the observer if it is wanted.
     */
    public LiveData<NetResource<List<BannerListItem>>> pullbannerlist() {
        MediatorLiveData<NetResource<List<BannerListItem>>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<List<BannerListItem>>> source = new NetworkOnlyResource
                <List<BannerListItem>, NetResult<List<BannerListItem>>>() {


            @Override
            protected void saveCallResult(NetResult<List<BannerListItem>> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<List<BannerListItem>>> createCall() {
                HashMap<String, Object> map = new HashMap<>();



                //请求网络数据
                return commonContentService.pullbannerlist(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<List<BannerListItem>>>() {
            @Override
            public void onChanged(NetResource<List<BannerListItem>> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                RequestOnGoingBean requestOnGoingBean = new RequestOnGoingBean();

                if(onOrdersListNetResource.status == NetStatus.SUCCESS){

                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Creates a payment for an order, sending payType=type, and packs the server's PayResultBean
     * into a PayUnionResult that also carries the requested type. An observer can then choose the
     * payment flow from the result alone. Example: type 2 sends {orderKeyId, payType: 2}. Success
     * posts a union with type 2 and the bean; error posts a union with type 2 and no bean.
     */
    public LiveData<NetResource<PayUnionResult>> pullPayOrder(String signKeyId, int type) {

        MediatorLiveData<NetResource<PayUnionResult>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<PayResultBean>> source = new NetworkOnlyResource<PayResultBean, NetResult<PayResultBean>>() {


            @Override
            protected void saveCallResult(NetResult<PayResultBean> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<PayResultBean>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderKeyId",signKeyId);
                map.put("payType",type);

                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);

                //请求网络数据
                return commonContentService.pullPayOrder(requestBody);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<PayResultBean>>() {
            @Override
            public void onChanged(NetResource<PayResultBean> onOrdersListNetResource) {






                // The union is built before the status is checked, so the type is present in both
                // branches; only the success branch fills in the result bean.
                PayUnionResult payUnionResult = new PayUnionResult();
                payUnionResult.setType(type);
                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    payUnionResult.setPayResultBean(onOrdersListNetResource.data);
                    result.postValue(NetResource.success(payUnionResult,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(payUnionResult,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }



    /**
     * Has the same result shape as pullPayOrder, but the type travels under thirdPay instead of
     * payType. price, an int sent as given with no conversion here, and note are added to the
     * body. On error the union still carries the type and no PayResultBean.
     */
    public LiveData<NetResource<PayUnionResult>> pullDashangOrder(String signKeyId, int type,int price,String note) {

        MediatorLiveData<NetResource<PayUnionResult>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<PayResultBean>> source = new NetworkOnlyResource<PayResultBean, NetResult<PayResultBean>>() {


            @Override
            protected void saveCallResult(NetResult<PayResultBean> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<PayResultBean>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderKeyId",signKeyId);
                // thirdPay, not payType as in pullPayOrder; the key must match the endpoint being
                // called.
                map.put("thirdPay",type);
                map.put("price",price);
                map.put("note",note);

                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);

                //请求网络数据
                return commonContentService.pullDashangOrder(requestBody);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<PayResultBean>>() {
            @Override
            public void onChanged(NetResource<PayResultBean> onOrdersListNetResource) {


                PayUnionResult payUnionResult = new PayUnionResult();
                payUnionResult.setType(type);
                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    payUnionResult.setPayResultBean(onOrdersListNetResource.data);
                    result.postValue(NetResource.success(payUnionResult,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(payUnionResult,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }





    /**
     * Reads the data for one order through a query map keyed orderKeyId in lowercase, unlike the
     * capitalised OrderKeyId in getOrdersDetails. The key is sent as written, and the response
     * passes through unchanged.
     */
    public LiveData<NetResource<LookDashangBeans>> pullDashangLook(String signKeyId) {
        MediatorLiveData<NetResource<LookDashangBeans>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<LookDashangBeans>> source = new NetworkOnlyResource<LookDashangBeans,
                NetResult<LookDashangBeans>>() {


            @Override
            protected void saveCallResult(NetResult<LookDashangBeans> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<LookDashangBeans>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("orderKeyId",signKeyId);

                //请求网络数据
                return commonContentService.pullDashangLook(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<LookDashangBeans>>() {
            @Override
            public void onChanged(NetResource<LookDashangBeans> onOrdersListNetResource) {



                if(onOrdersListNetResource.status == NetStatus.SUCCESS){

                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Pages system messages. MessageType and Status are fixed at -1 on every call, and only Page
     * and Limit come from the caller. Items go into RequestSystemMessageBean through setSysList,
     * with the same paging echo on success and error as getOrdersList.
     */
    public LiveData<NetResource<RequestSystemMessageBean>> getSysmList(
            boolean flushType, int page, int pageSize) {
        MediatorLiveData<NetResource<RequestSystemMessageBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<SystemMessageList>> source = new NetworkOnlyResource<SystemMessageList, NetResult<SystemMessageList>>() {


            @Override
            protected void saveCallResult(NetResult<SystemMessageList> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<SystemMessageList>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                // These two filter values do not depend on any parameter, so every caller gets the
                // same filter.
                map.put("MessageType",-1);
                map.put("Status",-1);

                map.put("Page",page);
                map.put("Limit",pageSize);


                //请求网络数据
                return commonContentService.getSysmList(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<SystemMessageList>>() {
            @Override
            public void onChanged(NetResource<SystemMessageList> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                RequestSystemMessageBean requestSystemMessageBean = new RequestSystemMessageBean();
                requestSystemMessageBean.setFlushType(flushType);
                requestSystemMessageBean.setPage(page);
                requestSystemMessageBean.setPageSize(pageSize);

                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    // As with the other paged lists, a missing response or missing items leaves
                    // the list unset while success is still posted.
                    if(onOrdersListNetResource.data!=null && onOrdersListNetResource.data.getItems() != null)
                        requestSystemMessageBean.setSysList(onOrdersListNetResource.data.getItems());
                    result.postValue(NetResource.success(requestSystemMessageBean,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(requestSystemMessageBean,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }




    /**
     * Submits a name and ID number as JSON under idCard and trueName, and answers with a
     * RealNameResult that echoes both inputs. The server's Boolean data is never read, so success
     * or error depends only on the status, and the echoed values come back in both cases.
     */
    public LiveData<NetResource<RealNameResult>> getRealname(String name,String number) {
        MediatorLiveData<NetResource<RealNameResult>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<Boolean>> source = new NetworkOnlyResource<Boolean, NetResult<Boolean>>() {


            @Override
            protected void saveCallResult(NetResult<Boolean> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<Boolean>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("idCard",number);
                map.put("trueName",name);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);

                //请求网络数据
                return commonContentService.userVerfy(requestBody);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);


                // Built before the status check so that the same echo object goes out on either
                // branch.
                RealNameResult realNameResult = new RealNameResult();

                realNameResult.setIdname(name);
                realNameResult.setIdnumber(number);
                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(realNameResult,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(realNameResult,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }




    /**
     * Fetches wallet data with an empty query map and forwards the response unchanged; error data
     * is null.
     */
    public LiveData<NetResource<WalletBeans>> getWallet() {
        MediatorLiveData<NetResource<WalletBeans>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<WalletBeans>> source = new NetworkOnlyResource<WalletBeans, NetResult<WalletBeans>>() {


            @Override
            protected void saveCallResult(NetResult<WalletBeans> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<WalletBeans>> createCall() {
                HashMap<String, Object> map = new HashMap<>();

                //请求网络数据
                return commonContentService.getWallet(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<WalletBeans>>() {
            @Override
            public void onChanged(NetResource<WalletBeans> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);


                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Requests authorisation info through getWalletAuthinfo, which takes no arguments. The
     * response passes through unchanged on success, and error data is null.
     */
    public LiveData<NetResource<AlipayAuthinfo>> getAlipayAuthinfo() {
        MediatorLiveData<NetResource<AlipayAuthinfo>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<AlipayAuthinfo>> source = new NetworkOnlyResource<AlipayAuthinfo, NetResult<AlipayAuthinfo>>() {


            @Override
            protected void saveCallResult(NetResult<AlipayAuthinfo> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<AlipayAuthinfo>> createCall() {
                HashMap<String, Object> map = new HashMap<>();

                //请求网络数据
                return commonContentService.getWalletAuthinfo();
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<AlipayAuthinfo>>() {
            @Override
            public void onChanged(NetResource<AlipayAuthinfo> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);


                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Sends authToken in a JSON body to getWalletBangding. The server's String response is
     * forwarded on success and printed in the trace line; error posts null.
     */
    public LiveData<NetResource<String>> getAlipayBangding(String authToken) {
        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {


            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("authToken",authToken);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);
                //请求网络数据
                return commonContentService.getWalletBangding(requestBody);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);


                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Calls getWalletChaxun, which takes no arguments, and forwards its response; error data is
     * null.
     */
    public LiveData<NetResource<AlipayChaxun>> getAlipayChaxun() {
        MediatorLiveData<NetResource<AlipayChaxun>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<AlipayChaxun>> source = new NetworkOnlyResource<AlipayChaxun, NetResult<AlipayChaxun>>() {


            @Override
            protected void saveCallResult(NetResult<AlipayChaxun> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<AlipayChaxun>> createCall() {
                HashMap<String, Object> map = new HashMap<>();

                //请求网络数据
                return commonContentService.getWalletChaxun();
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<AlipayChaxun>>() {
            @Override
            public void onChanged(NetResource<AlipayChaxun> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);


                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }



    /**
     * Calls getWalletWithdraw, which takes no arguments, so nothing about amount or account is
     * sent from here. The response passes through on success, and error data is null.
     */
    public LiveData<NetResource<AlipayTixian>> pullAlipayTixian() {

        MediatorLiveData<NetResource<AlipayTixian>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<AlipayTixian>> source = new NetworkOnlyResource<AlipayTixian, NetResult<AlipayTixian>>() {


            @Override
            protected void saveCallResult(NetResult<AlipayTixian> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<AlipayTixian>> createCall() {
                HashMap<String, Object> map = new HashMap<>();




                //请求网络数据
                return commonContentService.getWalletWithdraw();
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<AlipayTixian>>() {
            @Override
            public void onChanged(NetResource<AlipayTixian> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);


                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(onOrdersListNetResource.data,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(null,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;

    }

    /**
     * Pages published orders, optionally limited to one courier. Example: CourierKeyId null or ""
     * sends only {Page, Limit}, while "abc" also adds CourierKeyId=abc. Items are wrapped in
     * RequestOnPublishBean with the paging echo, on both success and error.
     */
    public LiveData<NetResource<RequestOnPublishBean>> getPublishOrdersList(boolean flushType, int page,
                                                                           int pageSize, String CourierKeyId) {
        MediatorLiveData<NetResource<RequestOnPublishBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));



        LiveData<NetResource<OnPublishOrdersList>> source = new NetworkOnlyResource<OnPublishOrdersList, NetResult<OnPublishOrdersList>>() {


            @Override
            protected void saveCallResult(NetResult<OnPublishOrdersList> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<OnPublishOrdersList>> createCall() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("Page",page);
                map.put("Limit",pageSize);

                // Both the null check and the empty-string check are needed: null would otherwise
                // be put into the map, and "" would send an empty filter instead of none.
                if(CourierKeyId!=null && !CourierKeyId.equals(""))
                    map.put("CourierKeyId", CourierKeyId);

                //请求网络数据
                return commonContentService.getPublishOrdersList(map);
            }
        }.asLiveData();

        result.addSource(source, new Observer<NetResource<OnPublishOrdersList>>() {
            @Override
            public void onChanged(NetResource<OnPublishOrdersList> onOrdersListNetResource) {
                System.out.println("网络流程5"+onOrdersListNetResource.status+"   data:"+
                        onOrdersListNetResource.data+"   msg:"+onOrdersListNetResource.message);

                RequestOnPublishBean requestOnPublishBean = new RequestOnPublishBean();
                requestOnPublishBean.setFlushType(flushType);
                requestOnPublishBean.setPage(page);
                requestOnPublishBean.setPageSize(pageSize);

                if(onOrdersListNetResource.status == NetStatus.SUCCESS){
                    if(onOrdersListNetResource.data!=null && onOrdersListNetResource.data.getItems() != null)
                        requestOnPublishBean.setOnPublishOrderListItems(onOrdersListNetResource.data.getItems());
                    result.postValue(NetResource.success(requestOnPublishBean,200,onOrdersListNetResource.message));
                }else if(onOrdersListNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+onOrdersListNetResource.code);
                    result.postValue(NetResource.error(requestOnPublishBean,onOrdersListNetResource.code,onOrdersListNetResource.message));
                }

            }
        });
        return result;
    }


    /**
     * Deletes one published order by keyId sent in a JSON body. The server's Boolean is not read;
     * the observer posts the keyId itself as data on both success and error, so an observer can
     * match the outcome to the item it refers to.
     */
    public LiveData<NetResource<String>> deletePublishOrders(String keyId) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<Boolean>> source = new NetworkOnlyResource<Boolean, NetResult<Boolean>>() {
            @Override
            protected void saveCallResult(NetResult<Boolean> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<Boolean>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("keyId",keyId);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);
                return commonContentService.deletePublishOrders(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> jiesongyuanCheckBeanNetResource) {

                System.out.println("网络流程5"+jiesongyuanCheckBeanNetResource.status+"   data:"+
                        jiesongyuanCheckBeanNetResource.data+"   msg:"+jiesongyuanCheckBeanNetResource.message);
                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    // keyId is the data on success, and on error as well, so the status is what
                    // tells the two cases apart.
                    result.postValue(NetResource.success(keyId,200,jiesongyuanCheckBeanNetResource.message));
                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error(keyId,jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * Sets whether the user's info is public by sending isPublicInfo in a JSON body. The requested
     * value is echoed back as data on both success and error, while the server's String is
     * ignored, so the status shows whether the change took effect.
     */
    public LiveData<NetResource<Boolean>> publicInfo(boolean isPublicInfo) {
        MediatorLiveData<NetResource<Boolean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<String>>() {
            @Override
            protected void saveCallResult(NetResult<String> result) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {


                HashMap<String, Object> map = new HashMap<>();
                map.put("isPublicInfo",isPublicInfo);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(map);
                return commonContentService.infoPublic(requestBody);
            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {

                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success(isPublicInfo,200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error(isPublicInfo,jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }



    /**
     * Requests the same user lookup as getUserInfoByid, with UserKeyId in a query map, but without
     * touching the database. The observer never reads the response: success posts "" and error
     * posts null, so this reports only whether the lookup succeeded.
     */
    public LiveData<NetResource<String>> getUserInfoByid1(String uid) {

        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));

        LiveData<NetResource<String>> source = new NetworkOnlyResource<String, NetResult<UserInfoById>>() {
            @Override
            protected void saveCallResult(NetResult<UserInfoById> result) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<UserInfoById>> createCall() {

                HashMap<String, Object> map = new HashMap<>();
                map.put("UserKeyId",uid);
                return commonContentService.getUserinfoByid(map);

            }

        }.asLiveData();

        result.addSource(source, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> jiesongyuanCheckBeanNetResource) {

                if(jiesongyuanCheckBeanNetResource.status == NetStatus.SUCCESS){
                    result.postValue(NetResource.success("",200,jiesongyuanCheckBeanNetResource.message));

                }else if(jiesongyuanCheckBeanNetResource.status == NetStatus.ERROR){
                    System.out.println("网络流程6  "+jiesongyuanCheckBeanNetResource.code);
                    result.postValue(NetResource.error(null,jiesongyuanCheckBeanNetResource.code,jiesongyuanCheckBeanNetResource.message));
                }
            }
        });
        return result;
    }



    /**
     * Unlike the rest of the class, this returns the NetworkBoundResource's LiveData directly,
     * with no MediatorLiveData or observer, so statuses and codes are whatever that class emits.
     * loadFromDb watches the local row for uid, createCall fetches UserInfoById, and
     * saveCallResult writes the fetched nickname into the user table.
     */
    public LiveData<NetResource<UserTableEntity>> getUserInfoByid(String uid) {

        System.out.println("当前请求流程4：");
        return new NetworkBoundResource<UserTableEntity, NetResult<UserInfoById>>()
        {
            @Override
            protected void saveCallResult(NetResult<UserInfoById> result)
            {
                System.out.println("当前请求流程5："+result);
                // The DAO is fetched on each save rather than kept in a field; a null DAO skips
                // the write entirely, and no exception is raised.
                UserDao userDao = dbManager.getUserDao();
                System.out.println("当前请求流程6：");
                //首先测试数据库访问是否OK；
                if(userDao!=null){
                    System.out.println("当前请求流程7：");

                    // Only the id and the nickname are stored; other fields of UserInfoById are
                    // not kept. result.getData() is dereferenced without a check, so a response
                    // without data throws here.
                    UserTableEntity userTableEntity = new UserTableEntity();
                    userTableEntity.setId(uid);
                    userTableEntity.setName(result.getData().getNickName());
                    userDao.insertUser(userTableEntity);

                    // The synchronous read-back is used only for the trace print below, and if it
                    // returned null, toString would throw.
                    userTableEntity = userDao.getUserByIdSync(uid);
                    System.out.println("数据库查数据："+userTableEntity.toString());

                }

            }

            // Supplies the local side of the bound resource; with a null DAO it returns a
            // MutableLiveData already holding null, so observers get a null value instead of never
            // being notified.
            @Override
            protected LiveData<UserTableEntity> loadFromDb()
            {
                Log.i("TestTask","login1 loadFromDb()");
                //load data from database
                UserDao userDao = dbManager.getUserDao();
                System.out.println("当前请求流程8："+userDao);
                //首先测试数据库访问是否OK；
                if(userDao!=null){
                    // The row is looked up by uid, so the LiveData tracks the requested user.
                    return userDao.getUserById(uid);
                }else return new MutableLiveData<>(null);



            }

            @NonNull
            @Override
            protected LiveData<NetResult<UserInfoById>> createCall()
            {
                //create network Service to request network data
                HashMap<String, Object> map = new HashMap<>();
                // Same UserKeyId query as getUserInfoByid1; the uid is the same one used for the
                // database row, which keeps the stored row and the request in step.
                map.put("UserKeyId",uid);

                return commonContentService.getUserinfoByid(map);
            }
        }.asLiveData();



    }




}
