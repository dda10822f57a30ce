/*
 * Sends registration and profile-update requests for two account kinds, courier and parent, and
 * reports each outcome as LiveData. Each method seeds a MediatorLiveData with loading and lets a
 * NetworkOnlyResource build a JSON body from the arguments and call the user service. It then maps
 * the source's SUCCESS or ERROR emissions into its own result. The server's data is only a
 * Boolean, so the two registration methods build the returned user info from the arguments they
 * were given. updateHeadUrl reuses the two registration endpoints and picks one by account type.
 */
package com.zy.cdx.task.user;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.zy.cdx.db.DbManager;
import com.zy.cdx.net.beans.common.NetPullUserInfo;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetResult;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.service.common.UserService;
import com.zy.cdx.net.util.HttpClientManager;
import com.zy.cdx.net.util.RetrofitUtil;
import com.zy.cdx.net.util.network.NetworkOnlyResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class UserTask {
    private static final String BASE_URL = "https://api.service.example";

    private UserService userService;//userService对象
    private DbManager dbManager;

    public UserTask(Context context) {
        // The HTTP client is obtained from HttpClientManager for this context and BASE_URL, and
        // the proxy is reused by every method.
        userService = HttpClientManager.getInstance(context, BASE_URL).getClient().createService(UserService.class);
        dbManager = DbManager.getInstance(context);
    }

    /**
     * 送达者注册
     */
    public LiveData<NetResource<NetPullUserInfo>> courier(
            String userKeyId,
            String headurl,
            String name,
            int sex,
            int age,
            String phoneNumber) {
        final MediatorLiveData<NetResource<NetPullUserInfo>> result = new MediatorLiveData<>();
        // Must run on the main thread, because setValue posts the loading state at once. That
        // state stays if the source emits neither SUCCESS nor ERROR.
        result.setValue(NetResource.loading(null));
        NetworkOnlyResource<Boolean, NetResult<Boolean>> networkOnly = new NetworkOnlyResource<Boolean, NetResult<Boolean>>() {
            @Override
            protected void saveCallResult(@NonNull NetResult<Boolean> bean) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<Boolean>> createCall() {
                Map<String, Object> params = new HashMap<>();
                params.put("userKeyId", userKeyId);
                params.put("name", name);
                // Optional fields are added only when non-null and non-empty. For example, headurl
                // "" and phoneNumber null give a body with only userKeyId, name, sex and age.
                if (headurl != null && !headurl.equals("")) {
                    params.put("headImage", headurl);
                }
                params.put("sex", sex);
                params.put("age", age);
                if (phoneNumber != null && !phoneNumber.equals("")) {
                    params.put("phoneNumber", phoneNumber);
                }
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return userService.courier(requestBody);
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
                // The success data is built from name and headurl, not read from the response.
                // headurl is copied even when it was left out of the request, so the caller may
                // get a null or empty head URL.
                if (tNetResource.status == NetStatus.SUCCESS) {
                    NetPullUserInfo result1 = new NetPullUserInfo();
                    result1.setNickName(name);
                    result1.setHeadUrl(headurl);
                    result.postValue(NetResource.success(result1, 200, tNetResource.message));
                } else if (tNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + tNetResource.code);
                    // Errors carry null data together with the server's code and message.
                    result.postValue(NetResource.error(null, tNetResource.code, tNetResource.message));
                }
            }
        });
        return result;
    }

    /**
     * 家长注册
     */
    public LiveData<NetResource<NetPullUserInfo>> patriarch(

            String userKeyId,
            String nickname,
            String headImage,
            int sex,
            int childSex,
            String address,
            String schoolAddress,
            double[] addressPoint,
            double[] schoolPoint,
            boolean isPublicInfo,
            String cityName,
            String dayTime,
            List<String> weeksTime,
            int childAge

    ) {
        final MediatorLiveData<NetResource<NetPullUserInfo>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        NetworkOnlyResource<Boolean, NetResult<Boolean>> networkOnly = new NetworkOnlyResource<Boolean, NetResult<Boolean>>() {
            @Override
            protected void saveCallResult(@NonNull NetResult<Boolean> bean) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<Boolean>> createCall() {
                // Unlike courier, every field is sent without a check, including null strings. The
                // key names, such as "City" and "niceName", are the ones the service receives.
                Map<String, Object> params = new HashMap<>();
                params.put("City", cityName);
                params.put("niceName", nickname);
                params.put("userKeyId", userKeyId);
                params.put("headImage", headImage);
                params.put("sex", sex);
                params.put("childSex", childSex);
                params.put("address", address);
                params.put("schoolAddress", schoolAddress);
                // The two coordinate pairs are put in as raw double arrays and left to
                // RetrofitUtil.createJsonRequest to encode.
                params.put("addressPoint", addressPoint);
                params.put("schoolPoint", schoolPoint);
                params.put("isPublicInfo", isPublicInfo);
                params.put("dayTime", dayTime);
                params.put("weekTime", weeksTime);
                params.put("weekTime", weeksTime);
                params.put("childAge", childAge);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return userService.patriarch(requestBody);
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
                if (tNetResource.status == NetStatus.SUCCESS) {
                    // As in courier, the returned user info comes from the nickname and headImage
                    // arguments rather than from the response.
                    NetPullUserInfo result1 = new NetPullUserInfo();
                    result1.setHeadUrl(headImage);
                    result1.setNickName(nickname);
                    result.postValue(NetResource.success(result1, 200, tNetResource.message));
                } else if (tNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  " + tNetResource.code);
                    result.postValue(NetResource.error(null, tNetResource.code, tNetResource.message));
                }
            }
        });
        return result;
    }


    /**
     * 修改头像
     */
    public LiveData<NetResource<Boolean>> updateHeadUrl(String userKeyId, String headurl, String nickname, int type) {
        final MediatorLiveData<NetResource<Boolean>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading(null));
        NetworkOnlyResource<Boolean, NetResult<Boolean>> networkOnly = new NetworkOnlyResource<Boolean, NetResult<Boolean>>() {
            @Override
            protected void saveCallResult(@NonNull NetResult<Boolean> bean) {
                System.out.println("网络流程8");
            }

            @NonNull
            @Override
            protected LiveData<NetResult<Boolean>> createCall() {
                // Only userKeyId and headImage are always sent, and headImage goes in even when
                // null; the name is added only when non-empty.
                Map<String, Object> params = new HashMap<>();
                params.put("userKeyId", userKeyId);
                params.put("headImage", headurl);
                RequestBody requestBody;
                // type 1 selects the parent endpoint, with the name under "niceName". Any other
                // value, such as 0 or 2, selects the courier endpoint, with the name under "name".
                // For example, type 1 with nickname "" sends only userKeyId and headImage to the
                // parent endpoint.
                if (type == 1) {
                    if (nickname != null && !nickname.equals("")) {
                        params.put("niceName", nickname);
                    }
                    requestBody = RetrofitUtil.createJsonRequest(params);
                    return userService.patriarch(requestBody);
                } else {
                    if (nickname != null && !nickname.equals("")) {
                        params.put("name", nickname);
                    }
                    requestBody = RetrofitUtil.createJsonRequest(params);
                    return userService.courier(requestBody);
                }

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
                // Success maps to true and error to false with the server's code and message.
                // Other statuses leave the loading value in place.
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


}
