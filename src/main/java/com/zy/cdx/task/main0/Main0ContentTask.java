/*
 * Exposes a set of backend requests as LiveData streams, one public method per request, all
 * sharing one Retrofit service built in the constructor. Each method follows the same path: it
 * creates a MediatorLiveData, marks it loading, and builds a NetworkOnlyResource whose createCall
 * turns the method's arguments into query maps or a JSON body. An observer on that resource then
 * posts a success or error NetResource to the mediator, often with a result bean that echoes the
 * request's paging arguments so the caller can tell refreshes from appended pages. Nothing is
 * written locally: every saveCallResult only logs. Each call returns a fresh LiveData, and no
 * state is kept between calls.
 */
package com.zy.cdx.task.main0;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.zy.cdx.db.DbManager;
import com.zy.cdx.main0.m0.bean.Main002Bean;
import com.zy.cdx.main0.m0.bean.Main002RefreshContentBean;
import com.zy.cdx.main0.m2.bean.Main2RefreshBannerBean;
import com.zy.cdx.main0.m2.bean.Main2RefreshContentBean;
import com.zy.cdx.main0.m3.bean.Main3RefreshAddressBean;
import com.zy.cdx.net.beans.common.UpdateUserWorkTime;
import com.zy.cdx.net.beans.common.UserWorkTimeBean;
import com.zy.cdx.net.beans.common.YuguBeans;
import com.zy.cdx.net.beans.main0.m0.M0SignListBean;
import com.zy.cdx.net.beans.main0.m2.M2BannerListBean;
import com.zy.cdx.net.beans.main0.m2.M2ContentListBean;
import com.zy.cdx.net.beans.main0.m3.M3AddressListBean;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetResult;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.service.main0.Main0ContentService;
import com.zy.cdx.net.util.HttpClientManager;
import com.zy.cdx.net.util.RetrofitUtil;
import com.zy.cdx.net.util.network.NetworkOnlyResource;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Stateless apart from the two collaborators set once in the constructor, so one instance can
 * serve any number of concurrent requests, each with its own returned LiveData.
 */
public class Main0ContentTask {
    /**
     * Retrofit interface proxy that produces the LiveData calls used by every createCall below;
     * built once per task instance.
     */
    private Main0ContentService m2Service;
    private DbManager dbManager;

    /**
     * Needs a Context only to reach the shared HTTP client and database singletons; the task
     * itself keeps no reference to it.
     */
    public Main0ContentTask(Context context) {
        // The client comes from HttpClientManager.getInstance, so tasks created with the same
        // context and base address reuse the same underlying HTTP client.
        m2Service = HttpClientManager.getInstance(context, "http://api.example").getClient().createService(Main0ContentService.class);
        dbManager = DbManager.getInstance(context);
    }


    /**
     * The returned LiveData starts as loading and later holds exactly one success or error value
     * per emission of the network resource. The filter arguments are not sent to the server; they
     * are only copied into the result bean.
     */
    public LiveData<NetResource<Main2RefreshBannerBean>> getM2BannertList(final boolean flushType, final int page, final int pageSize, final int distance, final int startAge, final int endAge, final int sex, final int vehicle) {
        final MediatorLiveData<NetResource<Main2RefreshBannerBean>> result = new MediatorLiveData<>();
        // setValue must run on the main thread, so this method must be called from the main
        // thread; the observer below uses postValue and can therefore run on any thread.
        result.setValue(NetResource.<Main2RefreshBannerBean>loading(null));


        final LiveData<NetResource<M2BannerListBean>> apiResponse = new NetworkOnlyResource<M2BannerListBean, NetResult<M2BannerListBean>>() {

            // Nothing is persisted for this network-only request; the override only logs so the
            // resource lifecycle can be traced.
            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<M2BannerListBean> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<M2BannerListBean>> createCall() {
                // The banner request is sent with an empty query map, so it depends on no argument
                // of this method.
                HashMap<String, Object> map = new HashMap<>();

                return m2Service.getM2BannerList(map);
            }
        }.asLiveData();


        // MediatorLiveData forwards source changes only while the returned LiveData has an active
        // observer, so the caller must observe it for the result to arrive.
        result.addSource(apiResponse, new Observer<NetResource<M2BannerListBean>>() {
            @Override
            public void onChanged(NetResource<M2BannerListBean> response) {
                // Statuses other than SUCCESS and ERROR fall through both branches below, so the
                // mediator keeps its initial loading value until a final status arrives.
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);
                // The bean is rebuilt on every emission and carries only the request arguments. On
                // success the server's banner data is not copied into it.
                final Main2RefreshBannerBean main2RefreshBannerBean = new Main2RefreshBannerBean();
                main2RefreshBannerBean.setFlushType(flushType);
                main2RefreshBannerBean.setPage(page);
                main2RefreshBannerBean.setPageSize(pageSize);
                main2RefreshBannerBean.setDistance(distance);
                main2RefreshBannerBean.setStartAge(startAge);
                main2RefreshBannerBean.setEndAge(endAge);
                main2RefreshBannerBean.setSex(sex);
                main2RefreshBannerBean.setVehicle(vehicle);

                if (response.status == NetStatus.SUCCESS) {
                    final M2BannerListBean data = response.data;
                    // The code is forced to 200 on success, whatever the response carried; on
                    // error the server's own code is passed through.
                    result.postValue(NetResource.<Main2RefreshBannerBean>success(main2RefreshBannerBean, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    // On error the caller still receives the request arguments, so it can tell
                    // whether the failed load was a refresh or a next page.
                    result.postValue(NetResource.<Main2RefreshBannerBean>error(main2RefreshBannerBean, response.code, response.message));
                }
            }
        });

        return result;
    }

    /**
     * Filters use -1 as "not set": any int filter equal to -1 is left out of the query. mList1
     * carries up to three vehicle values; extra entries are dropped.
     */
    public LiveData<NetResource<Main2RefreshContentBean>> getM2ContentList(final boolean flushType, final int page, final int pageSize, final double Longitude, final double Latitude, final int distance, final int startAge, final int endAge, final int sex, final List<Integer> mList1) {
        final MediatorLiveData<NetResource<Main2RefreshContentBean>> result = new MediatorLiveData<>();
        // Emitted synchronously, so an observer attached right away sees loading before any
        // network result.
        result.setValue(NetResource.<Main2RefreshContentBean>loading(null));


        final LiveData<NetResource<M2ContentListBean>> apiResponse = new NetworkOnlyResource<M2ContentListBean, NetResult<M2ContentListBean>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<M2ContentListBean> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<M2ContentListBean>> createCall() {
                // IdentityHashMap lets the same query key appear more than once
                Map<String, Object> map = new IdentityHashMap();
                // Page, limit and both coordinates are always sent; only the filters below are
                // optional.
                map.put("page", page);
                map.put("limit", pageSize);
                map.put("longitude", Longitude);
                map.put("latitude", Latitude);

                // A distance of -1 means no distance limit, and the key is omitted. Any other
                // value, including 0, is sent as is.
                if (distance != -1) {
                    map.put("distance", distance);
                }

                // The age range is sent only when both ends are set. For example, startAge 18 with
                // endAge -1 sends neither key, so the range filter is dropped entirely.
                if (startAge != -1 && endAge != -1) {
                    map.put("startAge", startAge);
                    map.put("endAge", endAge);
                }

                // A sex of -1 omits the key, so the server applies no sex filter.
                if (sex != -1) {
                    map.put("sex", sex);
                }
                // A null or empty list sends no vehicle key at all, which is the unfiltered case.
                if(mList1==null||mList1.size()==0){
                    return m2Service.getM2ContentList(map);
                }else{
                    // With one element, it goes into the map as the only vehicle value.
                    if(mList1.size()==1){
                        map.put("vehicle", mList1.get(0));
                        return m2Service.getM2ContentList(map);
                    }else if(mList1.size()==2){
                        map.put("vehicle", mList1.get(0));
                        // With two elements, the first goes into the map and the second is passed
                        // as the service's extra vehicle argument.
                        return m2Service.getM2ContentList(map,mList1.get(1));
                    }else {
                        // Three or more elements use only the first three. For example, [3, 5, 7,
                        // 9] sends 3 in the map, 5 and 7 as extra arguments, and drops 9.
                        map.put("vehicle", mList1.get(0));
                        return m2Service.getM2ContentList(map,mList1.get(1),mList1.get(2));
                    }
                }
            }
        }.asLiveData();


        // Same mapping pattern as the banner request, except that a success also carries the
        // server's item list.
        result.addSource(apiResponse, new Observer<NetResource<M2ContentListBean>>() {
            @Override
            public void onChanged(NetResource<M2ContentListBean> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);
                // Paging fields are copied back so the UI can decide between replacing the list
                // (refresh) and appending a page.
                final Main2RefreshContentBean main2RefreshContentBean = new Main2RefreshContentBean();
                main2RefreshContentBean.setFlushType(flushType);
                main2RefreshContentBean.setPage(page);
                main2RefreshContentBean.setPageSize(pageSize);

                if (response.status == NetStatus.SUCCESS) {

                    // Only the items are forwarded; any other field of the content response is not
                    // passed to the caller.
                    main2RefreshContentBean.setListItemBeans(response.data.getItems());

                    result.postValue(NetResource.<Main2RefreshContentBean>success(main2RefreshContentBean, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    // On error no list is set, so the bean's items stay at whatever
                    // Main2RefreshContentBean defaults to.
                    result.postValue(NetResource.<Main2RefreshContentBean>error(main2RefreshContentBean, response.code, response.message));
                }
            }
        });

        return result;
    }


    /**
     * Paged address list. The result bean echoes flushType, page and pageSize next to the server's
     * data.
     */
    public LiveData<NetResource<Main3RefreshAddressBean>> getAddressList(final boolean flushType, final int page, final int pageSize) {
        final MediatorLiveData<NetResource<Main3RefreshAddressBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.<Main3RefreshAddressBean>loading(null));


        final LiveData<NetResource<M3AddressListBean>> apiResponse = new NetworkOnlyResource<M3AddressListBean, NetResult<M3AddressListBean>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<M3AddressListBean> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<M3AddressListBean>> createCall() {
                // Keys are lowercase "page" and "limit", the same naming as the content list, so
                // pageSize goes out under "limit".
                HashMap<String, Object> map = new HashMap<>();
                map.put("page", page);
                map.put("limit", pageSize);

                // Sent as query parameters rather than a JSON body, unlike the address create,
                // delete and update calls below.
                return m2Service.getAddressList(map);

            }
        }.asLiveData();


        // Same status mapping as above; a loading status from the source is ignored.
        result.addSource(apiResponse, new Observer<NetResource<M3AddressListBean>>() {
            @Override
            public void onChanged(NetResource<M3AddressListBean> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);
                final Main3RefreshAddressBean refreshBean = new Main3RefreshAddressBean();
                refreshBean.setFlushType(flushType);
                refreshBean.setPage(page);
                refreshBean.setPageSize(pageSize);

                if (response.status == NetStatus.SUCCESS) {


                    // The whole response object is stored, not just a list, so the UI reads items
                    // and any paging fields from it directly.
                    refreshBean.setAddressListBeans(response.data);

                    result.postValue(NetResource.<Main3RefreshAddressBean>success(refreshBean, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    // The error value still carries the paging echo but no address data.
                    result.postValue(NetResource.<Main3RefreshAddressBean>error(refreshBean, response.code, response.message));
                }
            }
        });

        return result;
    }

    /**
     * Creates an address from the given fields. The caller only learns whether the call succeeded,
     * because the value posted is always an empty string.
     */
    public LiveData<NetResource<String>> getAddAddress(final String patriarchName, final String childName, final String phoneNumber, final String relation, final String address, final double longitude, final double latitude, final boolean defaulted, final String note, final String city) {
        final MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.<String>loading(null));


        final LiveData<NetResource<String>> apiResponse = new NetworkOnlyResource<String, NetResult<String>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<String> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {
                // All ten fields are always sent, including null strings; no field is validated or
                // left out here.
                HashMap<String, Object> map0 = new HashMap<>();
                map0.put("patriarchName", patriarchName);
                map0.put("city", city);
                map0.put("childName", childName);
                map0.put("phoneNumber", phoneNumber);
                map0.put("relation", relation);
                map0.put("address", address);
                map0.put("longitude", longitude);
                map0.put("latitude", latitude);
                map0.put("defaulted", defaulted);
                map0.put("note", note);


                // The map is serialised as a JSON request body instead of query parameters, which
                // is why RetrofitUtil is used here and not for the GET-style calls.
                RequestBody body = RetrofitUtil.createJsonRequest(map0);


                return m2Service.getAddAddress(body);

            }
        }.asLiveData();


        // The server's response data is discarded; only status, code and message reach the caller.
        result.addSource(apiResponse, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);


                if (response.status == NetStatus.SUCCESS) {
                    // An empty string is posted on both branches, so callers must check status,
                    // not data, to tell success from failure.
                    result.postValue(NetResource.<String>success("", 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    result.postValue(NetResource.<String>error("", response.code, response.message));
                }
            }
        });

        return result;
    }

    /**
     * Deletes one address by key. On success the posted value is that key, so a list adapter can
     * remove the matching row without reloading.
     */
    public LiveData<NetResource<String>> getDeleteAddress(final String addressKeyId) {
        final MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.<String>loading(null));


        final LiveData<NetResource<String>> apiResponse = new NetworkOnlyResource<String, NetResult<String>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<String> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {
                HashMap<String, Object> map0 = new HashMap<>();
                // The key is wrapped in a single-field JSON object rather than sent in the path or
                // query.
                map0.put("addressKeyId", addressKeyId);

                RequestBody body = RetrofitUtil.createJsonRequest(map0);


                return m2Service.getDeleteAddress(body);

            }
        }.asLiveData();


        // Success and error are told apart only by status here too; the response body itself is
        // ignored.
        result.addSource(apiResponse, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);


                if (response.status == NetStatus.SUCCESS) {
                    // Echoing the argument rather than response.data keeps the removed key
                    // available even if the server returns no body.
                    result.postValue(NetResource.<String>success(addressKeyId, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    // An empty key on error means no row should be removed.
                    result.postValue(NetResource.<String>error("", response.code, response.message));
                }
            }
        });

        return result;
    }

    /**
     * Sends the edited address bean as the request body. On success the same bean instance is
     * handed back so the caller can put it into its list in place of the old one.
     */
    public LiveData<NetResource<M3AddressListItemBean>> getUpdateAddress(final M3AddressListItemBean bean) {
        final MediatorLiveData<NetResource<M3AddressListItemBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.<M3AddressListItemBean>loading(null));


        final LiveData<NetResource<String>> apiResponse = new NetworkOnlyResource<String, NetResult<String>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<String> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {

                // The bean is passed straight to the service with no map or RequestBody, so its
                // serialisation depends on the service's converter.
                return m2Service.getUpdateAddress(bean);

            }
        }.asLiveData();


        // The server's string result is never read; only status, code and message are used.
        result.addSource(apiResponse, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);


                if (response.status == NetStatus.SUCCESS) {
                    // The posted value is the caller's own bean, not a server copy, so any fields
                    // the server changes are not reflected.
                    result.postValue(NetResource.<M3AddressListItemBean>success(bean, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    // A null value on error tells the caller not to replace anything.
                    result.postValue(NetResource.<M3AddressListItemBean>error(null, response.code, response.message));
                }
            }
        });

        return result;
    }

    /**
     * Reads the current user's work hours with no parameters and passes the server object through
     * unchanged.
     */
    public LiveData<NetResource<UserWorkTimeBean>> getWorkTime() {

        final MediatorLiveData<NetResource<UserWorkTimeBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.<UserWorkTimeBean>loading(null));


        final LiveData<NetResource<UserWorkTimeBean>> apiResponse = new NetworkOnlyResource<UserWorkTimeBean, NetResult<UserWorkTimeBean>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<UserWorkTimeBean> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<UserWorkTimeBean>> createCall() {

                // No arguments are sent, so the server must identify the user from session state
                // held by the shared HTTP client.
                return m2Service.getWorkTime();

            }
        }.asLiveData();


        // Unlike the list calls, the response data is forwarded as is rather than wrapped in a
        // refresh bean.
        result.addSource(apiResponse, new Observer<NetResource<UserWorkTimeBean>>() {
            @Override
            public void onChanged(NetResource<UserWorkTimeBean> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);

                if (response.status == NetStatus.SUCCESS) {


                    // The code is again forced to 200 on success.
                    result.postValue(NetResource.<UserWorkTimeBean>success(response.data, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    result.postValue(NetResource.<UserWorkTimeBean>error(null, response.code, response.message));
                }
            }
        });

        return result;

    }

    /**
     * Saves the week and day work-time strings and returns whatever object the server sends back.
     * Both strings are passed through unparsed, so their format is set by the server.
     */
    public LiveData<NetResource<UpdateUserWorkTime>> updateWorkTime(final String weekTime, final String dayTime) {

        final MediatorLiveData<NetResource<UpdateUserWorkTime>> result = new MediatorLiveData<>();
        result.setValue(NetResource.<UpdateUserWorkTime>loading(null));


        final LiveData<NetResource<UpdateUserWorkTime>> apiResponse = new NetworkOnlyResource<UpdateUserWorkTime, NetResult<UpdateUserWorkTime>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<UpdateUserWorkTime> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<UpdateUserWorkTime>> createCall() {
                // Both values are always sent, even when null.
                HashMap<String, Object> map0 = new HashMap<>();
                map0.put("weekTime", weekTime);
                map0.put("dayTime", dayTime);


                // Sent as a JSON body, like the other write calls in this class.
                RequestBody body = RetrofitUtil.createJsonRequest(map0);

                return m2Service.updateWorkTime(body);

            }
        }.asLiveData();


        // Success forwards response.data and error posts null, so a non-null value on success
        // depends only on the server's payload.
        result.addSource(apiResponse, new Observer<NetResource<UpdateUserWorkTime>>() {
            @Override
            public void onChanged(NetResource<UpdateUserWorkTime> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);

                if (response.status == NetStatus.SUCCESS) {


                    // The code is fixed to 200, whatever the response carried.
                    result.postValue(NetResource.<UpdateUserWorkTime>success(response.data, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    result.postValue(NetResource.<UpdateUserWorkTime>error(null, response.code, response.message));
                }
            }
        });

        return result;

    }

    /**
     * Paged sign records filtered by PatriarchKeyId. The result bean echoes flushType, page and
     * limit the same way as the content list.
     */
    public LiveData<NetResource<Main002RefreshContentBean>> getMySign(final boolean flushType, final int Page, final int Limit, final String PatriarchKeyId) {
        final MediatorLiveData<NetResource<Main002RefreshContentBean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.<Main002RefreshContentBean>loading(null));


        final LiveData<NetResource<M0SignListBean>> apiResponse = new NetworkOnlyResource<M0SignListBean, NetResult<M0SignListBean>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<M0SignListBean> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<M0SignListBean>> createCall() {
                // Unlike the other list calls, these query keys are capitalised ("Page", "Limit",
                // "PatriarchKeyId") and must match the server's expected names exactly.
                HashMap<String, Object> map0 = new HashMap<>();
                map0.put("Page", Page);
                map0.put("Limit", Limit);
                map0.put("PatriarchKeyId", PatriarchKeyId);


                return m2Service.getMySignList(map0);

            }
        }.asLiveData();


        // Same status mapping as the other list calls.
        result.addSource(apiResponse, new Observer<NetResource<M0SignListBean>>() {
            @Override
            public void onChanged(NetResource<M0SignListBean> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);
                // Page and Limit are copied into the bean's page and pageSize fields so the UI's
                // paging logic can be shared with the other lists.
                final Main002RefreshContentBean main002RefreshContentBean = new Main002RefreshContentBean();
                main002RefreshContentBean.setFlushType(flushType);
                main002RefreshContentBean.setPage(Page);
                main002RefreshContentBean.setPageSize(Limit);

                if (response.status == NetStatus.SUCCESS) {


                    // Guards against a missing body or item list. In that case the bean is posted
                    // as a success with its list left unset, which the UI may show as an empty
                    // page.
                    if (response.data != null && response.data.getItems() != null) {
                        main002RefreshContentBean.setListItemBeans(response.data.getItems());
                    }

                    result.postValue(NetResource.<Main002RefreshContentBean>success(main002RefreshContentBean, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    result.postValue(NetResource.<Main002RefreshContentBean>error(main002RefreshContentBean, response.code, response.message));
                }
            }
        });

        return result;
    }

    /**
     * Books a trip between two saved addresses. The reservation key from the server is returned
     * inside a Main002Bean together with the courier key and the caller's source value, which is
     * never sent to the server.
     */
    public LiveData<NetResource<Main002Bean>> getSubscribe(final String startAddressKeyId, final String endAddressKeyId, final String startTime, final String courierKeyId, final int source) {
        final MediatorLiveData<NetResource<Main002Bean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.<Main002Bean>loading(null));


        final LiveData<NetResource<String>> apiResponse = new NetworkOnlyResource<String, NetResult<String>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<String> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<String>> createCall() {
                // Sent as a JSON body; startTime is passed on as the string it was given, with no
                // conversion.
                HashMap<String, Object> map0 = new HashMap<>();
                map0.put("startAddressKeyId", startAddressKeyId);
                map0.put("endAddressKeyId", endAddressKeyId);
                // The argument named startTime goes out under the key "startTimestamp", so
                // renaming either side breaks the request.
                map0.put("startTimestamp", startTime);
                map0.put("courierKeyId", courierKeyId);


                RequestBody body = RetrofitUtil.createJsonRequest(map0);


                return m2Service.getSubscribe(body);

            }
        }.asLiveData();


        // The result bean is built before the status check, so both success and error carry it.
        result.addSource(apiResponse, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);

                // The reservation key is taken from response.data whatever the status, so on error
                // it may be null or hold whatever the resource put in data.
                final Main002Bean main002Bean = new Main002Bean();
                main002Bean.setReservationKeyId(response.data);
                main002Bean.setCourierKeyId(courierKeyId);
                // source only travels back to the caller, so the UI can tell which screen started
                // the booking when the result arrives.
                main002Bean.setSource(source);
                if (response.status == NetStatus.SUCCESS) {


                    result.postValue(NetResource.<Main002Bean>success(main002Bean, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    result.postValue(NetResource.<Main002Bean>error(main002Bean, response.code, response.message));
                }
            }
        });

        return result;
    }

    /**
     * Creates an order for an existing reservation and courier, reducing the outcome to a Boolean.
     * Only the two keys reach the server.
     */
    public LiveData<NetResource<Boolean>> getOrdersCreatee(final String reservationKeyId, final String courierKeyId, final String startTime) {
        final MediatorLiveData<NetResource<Boolean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.<Boolean>loading(null));


        final LiveData<NetResource<Boolean>> apiResponse = new NetworkOnlyResource<Boolean, NetResult<Boolean>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<Boolean> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<Boolean>> createCall() {
                // Only the reservation key and courier key form the JSON body.
                HashMap<String, Object> map0 = new HashMap<>();
                map0.put("reservationKeyId", reservationKeyId);
                map0.put("courierKeyId", courierKeyId);


                RequestBody body = RetrofitUtil.createJsonRequest(map0);


                return m2Service.getOrdersCreatee(body);

            }
        }.asLiveData();


        // The server's Boolean payload is replaced by a value derived from the status alone.
        result.addSource(apiResponse, new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);


                if (response.status == NetStatus.SUCCESS) {


                    // true on SUCCESS and false on ERROR, so the value mirrors the status even
                    // when the server's own Boolean differs.
                    result.postValue(NetResource.<Boolean>success(true, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    result.postValue(NetResource.<Boolean>error(false, response.code, response.message));
                }
            }
        });

        return result;
    }

    /**
     * Requests a price estimate for a route between two saved addresses with a given courier and
     * forwards the server's estimate object unchanged.
     */
    public LiveData<NetResource<YuguBeans>> getBaojia(final String startAddressid, final String endAddressID, final String CourierKeyId) {
        final MediatorLiveData<NetResource<YuguBeans>> result = new MediatorLiveData<>();
        result.setValue(NetResource.<YuguBeans>loading(null));


        final LiveData<NetResource<YuguBeans>> apiResponse = new NetworkOnlyResource<YuguBeans, NetResult<YuguBeans>>() {

            @NonNull
            @Override
            protected void saveCallResult(@NonNull NetResult<YuguBeans> item) {
                System.out.println("网络流程8");

            }

            @NonNull
            @Override
            protected LiveData<NetResult<YuguBeans>> createCall() {
                // These query keys are capitalised ("StartAddressKeyId", "EndAddressKeyId",
                // "CourierKeyId"), unlike the lowercase JSON keys used by the booking call for the
                // same ids.
                HashMap<String, Object> map0 = new HashMap<>();
                map0.put("StartAddressKeyId", startAddressid);
                map0.put("EndAddressKeyId", endAddressID);
                map0.put("CourierKeyId", CourierKeyId);


                // Sent as query parameters through the service's getPrice call, not as a JSON
                // body.
                return m2Service.getPrice(map0);

            }
        }.asLiveData();


        // Same mapping as the work-time read: data passed through on success, null on error.
        result.addSource(apiResponse, new Observer<NetResource<YuguBeans>>() {
            @Override
            public void onChanged(NetResource<YuguBeans> response) {
                System.out.println("网络流程5" + response.status + "   data:" + response.data + "   msg:" + response.message);


                if (response.status == NetStatus.SUCCESS) {


                    // The code is fixed to 200; the estimate object is handed to the UI exactly as
                    // the service parsed it.
                    result.postValue(NetResource.<YuguBeans>success(response.data, 200, response.message));
                } else if (response.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + response.code);
                    result.postValue(NetResource.<YuguBeans>error(null, response.code, response.message));
                }
            }
        });

        return result;
    }
}
