/*
 * Posts work information and fetches a paged list from the server, and returns each result as
 * LiveData. Each public method follows the same path. It creates a MediatorLiveData seeded with a
 * loading resource, and it defines a NetworkOnlyResource whose createCall packs the arguments into
 * a parameter map and calls the Retrofit service. It then subscribes to that resource and turns
 * each SUCCESS or ERROR emission into its own resource. The service proxy is built once in the
 * constructor and shared by every call, and the public methods must run on the main thread because
 * the seed uses setValue.
 */
package com.zy.cdx.task.main1;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.zy.cdx.db.DbManager;
import com.zy.cdx.main1.main0.bean.M2RefreshListBean;
import com.zy.cdx.net.beans.main1.m0.M3PatriarchListBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetResult;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.service.main1.Main1ContentService;
import com.zy.cdx.net.util.HttpClientManager;
import com.zy.cdx.net.util.RetrofitUtil;
import com.zy.cdx.net.util.network.NetworkOnlyResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class Main1ContentTask {
    private static final String BASE_URL = "https://api.service.example";

    /**
     * Retrofit proxy that every request method in this class goes through.
     */
    private Main1ContentService contentService;
    private DbManager dbManager;


    public Main1ContentTask(Context context) {
        // The HTTP client comes from HttpClientManager for this context and BASE_URL, so the
        // service interface stays bound to that host for the life of the task.
        contentService = HttpClientManager.getInstance(context, BASE_URL).getClient().createService(Main1ContentService.class);
        dbManager = DbManager.getInstance(context);
    }

    /**
     * 发布工作信息
     */
    public LiveData<NetResource<Boolean>> postWorkInfo(double longitude,
                                                       double latitude,
                                                       String address,
                                                       String scopeText,
                                                       String billText,
                                                       int distance,
                                                       int waybillVehicle,
                                                       boolean isLong,
                                                       String notice,
                                                       String dayTime,
                                                       List<String> weekTime,
                                                       String city) {
        final MediatorLiveData<NetResource<Boolean>> result = new MediatorLiveData<>();
        // setValue works only on the main thread. It gives observers a loading state before any
        // network work starts, and that value stays if the source never reports SUCCESS or ERROR.
        result.setValue(NetResource.loading(null));
        NetworkOnlyResource<Boolean, NetResult<Boolean>> networkOnly = new NetworkOnlyResource<Boolean, NetResult<Boolean>>() {
            @Override
            protected void saveCallResult(@NonNull NetResult<Boolean> bean) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<Boolean>> createCall() {
                // createCall builds the map from the captured arguments when the request is made
                // and wraps it as a JSON request body, whereas the list methods below hand the raw
                // map to the service.
                Map<String, Object> params = new HashMap<>();
                params.put("longitude", longitude);//经度
                params.put("latitude", latitude);//纬度
                params.put("address", address);//地址
                params.put("distance", distance);
                params.put("vehicle", waybillVehicle);//运单车型
                params.put("longTerm", isLong);//是否长期有效
                params.put("note", notice);//备注
                params.put("dayTime", dayTime);//安排天数
                params.put("weekTime", weekTime);//每周的时间
                params.put("city", city);//所在
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return contentService.postWorkInfo(requestBody);
            }
        };

        /**
         * networkOnly改变监听返回到result
         */
        result.addSource(networkOnly.asLiveData(), new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(@Nullable NetResource<Boolean> tNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5" + tNetResource.status + "   data:" + tNetResource.data + "   message:" + tNetResource.message);
                // Only SUCCESS and ERROR are forwarded, so any other status from the source posts
                // nothing. On success the data is replaced by true and the code is fixed at 200.
                // On error the server's code and message pass through, with false as data.
                if (tNetResource.status == NetStatus.SUCCESS) {
                    result.postValue(NetResource.success(true, 200, tNetResource.message));
                } else if (tNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + tNetResource.code);
                    result.postValue(NetResource.error(false, tNetResource.code, tNetResource.message));
                }
            }
        });
        return result;
    }

    /**
     * 信息内容的信息返回
     * 刷新标记
     * 列表接口
     *
     * @param flushType true 刷新接口，false加载接口
     * @param page      当前页
     * @param pageSize  分页大小
     * @param Longitude 经度
     * @param Latitude  纬度
     * @param Distance  距离，-1 时不传
     */
    public LiveData<NetResource<M2RefreshListBean>> postPatriarchInfo(boolean flushType, int page, int pageSize, double Longitude, double Latitude, int Distance) {
        final MediatorLiveData<NetResource<M2RefreshListBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        NetworkOnlyResource<M3PatriarchListBean, NetResult<M3PatriarchListBean>> networkOnly = new NetworkOnlyResource<M3PatriarchListBean, NetResult<M3PatriarchListBean>>() {
            @Override
            protected void saveCallResult(@NonNull NetResult<M3PatriarchListBean> bean) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<M3PatriarchListBean>> createCall() {
                // Unlike postWorkInfo, this map is given to the service as is rather than turned
                // into a JSON body, and the key names are capitalized as written.
                Map<String, Object> params = new HashMap<>();
                params.put("Longitude", Longitude);
                params.put("Latitude", Latitude);
                // -1 means no distance filter. Distance 5000 adds "Distance"=5000, while -1 leaves
                // the key out, so the request carries only coordinates and paging.
                if (Distance != -1)
                    params.put("Distance", Distance);
                params.put("Page", page);
                // The page size is sent under the key "Limit".
                params.put("Limit", pageSize);
                return contentService.postPatriarchInfo(params);
            }
        };


        /**
         * networkOnly改变监听返回到result
         */
        result.addSource(networkOnly.asLiveData(), new Observer<NetResource<M3PatriarchListBean>>() {
            @Override
            public void onChanged(@Nullable NetResource<M3PatriarchListBean> tNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5" + tNetResource.status + "   data:" + tNetResource.data + "   message:" + tNetResource.message);
                // The wrapper echoes flushType, page and pageSize on both success and error, so
                // the caller can decide whether to replace or append and can tell which page
                // failed. For example, a failed request for page 3 with size 20 yields an error
                // resource whose data still reports page 3 and size 20, with no list set.
                M2RefreshListBean listBean = new M2RefreshListBean();
                listBean.setFlushType(flushType);
                listBean.setPage(page);
                listBean.setPageSize(pageSize);

                if (tNetResource.status == NetStatus.SUCCESS) {
                    // Items are copied only when both the response data and its item list are
                    // non-null; otherwise the success resource carries a wrapper with no list set.
                    if (tNetResource.data != null)
                        if (tNetResource.data.getItems() != null)
                            listBean.setListBeans(tNetResource.data.getItems());

                    // The success code is always 200 here, whatever code the response had.
                    result.postValue(NetResource.success(listBean, 200, tNetResource.message));
                } else if (tNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + tNetResource.code);
                    result.postValue(NetResource.error(listBean, tNetResource.code, tNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * 信息内容的信息返回
     * 刷新标记
     * 列表接口
     *
     * @param flushType true 刷新接口，false加载接口
     * @param page      当前页
     * @param pageSize  分页大小
     * @param Longitude 经度
     * @param Latitude  纬度
     * @param Distance  距离，-1 时不传
     */
    public LiveData<NetResource<M2RefreshListBean>> postPatriarchInfo2(boolean flushType, int page, int pageSize, double Longitude, double Latitude, int Distance) {
        // Same flow as postPatriarchInfo, except that createCall calls the service's
        // postPatriarchInfo2, so any change to the parameters or to the result mapping has to be
        // made in both methods.
        final MediatorLiveData<NetResource<M2RefreshListBean>> result = new MediatorLiveData<>();

        result.setValue(NetResource.loading(null));
        NetworkOnlyResource<M3PatriarchListBean, NetResult<M3PatriarchListBean>> networkOnly = new NetworkOnlyResource<M3PatriarchListBean, NetResult<M3PatriarchListBean>>() {
            @Override
            protected void saveCallResult(@NonNull NetResult<M3PatriarchListBean> bean) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<M3PatriarchListBean>> createCall() {
                Map<String, Object> params = new HashMap<>();
                params.put("Longitude", Longitude);
                params.put("Latitude", Latitude);
                if (Distance != -1)
                    params.put("Distance", Distance);
                params.put("Page", page);
                params.put("Limit", pageSize);
                // Same parameter map as postPatriarchInfo, including the -1 rule for Distance,
                // sent to the second list call.
                return contentService.postPatriarchInfo2(params);
            }
        };

        /**
         * networkOnly改变监听返回到result
         */
        result.addSource(networkOnly.asLiveData(), new Observer<NetResource<M3PatriarchListBean>>() {
            @Override
            public void onChanged(@Nullable NetResource<M3PatriarchListBean> tNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5" + tNetResource.status + "   data:" + tNetResource.data + "   message:" + tNetResource.message);
                // Paging values are echoed here as well, so error results still identify the
                // requested page.
                M2RefreshListBean listBean = new M2RefreshListBean();
                listBean.setFlushType(flushType);
                listBean.setPage(page);
                listBean.setPageSize(pageSize);

                if (tNetResource.status == NetStatus.SUCCESS) {
                    if (tNetResource.data != null)
                        if (tNetResource.data.getItems() != null)
                            listBean.setListBeans(tNetResource.data.getItems());

                    result.postValue(NetResource.success(listBean, 200, tNetResource.message));
                } else if (tNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + tNetResource.code);
                    result.postValue(NetResource.error(listBean, tNetResource.code, tNetResource.message));
                }
            }
        });
        return result;
    }
}
