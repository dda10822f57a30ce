/*
 * Runs a network-only request and publishes its state as one LiveData of NetResource, with no
 * local read first. After emitting loading on the main thread it takes a single response from
 * createCall's LiveData. A NetResult with code 0 is handed to saveCallResult on a worker thread
 * and then posted as success with its data. Negative and positive codes both become errors that
 * still carry the data. WxLoginBeans and WxUserInfoBeans responses skip the code check, are saved
 * the same way and succeed with the bean itself, code 200 and an empty message. Any other type, or
 * null, becomes an error.
 */
package com.zy.cdx.net.util.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.zy.cdx.net.beans.WxLoginBeans;
import com.zy.cdx.net.beans.WxUserInfoBeans;
import com.zy.cdx.net.common.ThreadManager;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetResult;

public abstract class NetworkOnlyResource<ResultType, RequestType>  {

    private final MediatorLiveData<NetResource<ResultType>> result = new MediatorLiveData<>();

    private final ThreadManager threadManager = ThreadManager.getInstance();

    /**
     * setValue and addSource need the main thread, so a construction on another thread posts init
     * to the UI thread.
     */
    protected NetworkOnlyResource() {
        boolean isMain = threadManager.isInMainThread();

        if (isMain) {
            init();
        } else {
            threadManager.runOnUIThread(() -> init());
        }
    }

    private void init() {
        result.setValue(NetResource.loading(null));
        fetchFromNetwork();

    }


    /**
     * createCall runs once per instance, from init on the main thread. MediatorLiveData observes
     * its source only while result has active observers, so the response is handled once someone
     * observes asLiveData.
     */
    private void fetchFromNetwork() {
        // 从网络获取数据
        final LiveData<RequestType> apiResponse = createCall();

        result.addSource(
                apiResponse,new Observer<RequestType>() {
                    @Override
                    public void onChanged(RequestType changedData) {
                        // Removing the source on the first value makes this a one-shot read; later
                        // emissions from apiResponse are ignored.
                        result.removeSource(apiResponse);
                        if (changedData != null){
                            if (changedData instanceof NetResult){

                                NetResult RequestTypeTemp = (NetResult)changedData;
                                int code = RequestTypeTemp.code;
                                String message = RequestTypeTemp.message;
                                System.out.println("当前数据解析0："+code +"   "+message);
                                // Codes below 0 end in an error whose data still comes from
                                // transformDefault, e.g. code -1 with a payload gives
                                // error(payload, -1, message).
                                if (RequestTypeTemp.code < 0) {
                                    System.out.println("当前数据解析1："+code +"   "+message);
                                    result.setValue(NetResource.<ResultType>error(transformDefault(changedData),code, message));

                                } else if (RequestTypeTemp.code == 0){
                                    // The save runs on a worker thread, so the result is delivered
                                    // with postValue, which hands it to the main thread; setValue
                                    // cannot be called there.
                                    threadManager.runOnWorkThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A throwing save is printed and swallowed, and
                                            // success is still posted afterwards.
                                            try {
                                                System.out.println("当前数据解析2："+code +"   "+message);
                                                saveCallResult(changedData);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                System.out.println("当前数据解析3："+code +"   "+message);
                                            }
                                            System.out.println("当前数据解析4："+code +"   "+message);
                                            result.postValue(NetResource.success(transformDefault(changedData), code,message));
                                        }
                                    });

                                } else {
                                    // Positive codes are handled like negative ones: an error that
                                    // carries the transformed data and the server's code and
                                    // message.
                                    System.out.println("当前数据解析1："+code +"   "+message);
                                    result.setValue(NetResource.<ResultType>error(transformDefault(changedData),code, message));
                                }
                            }
                            else if (changedData instanceof WxLoginBeans){
                                //处理用户登录接口请求结果
                                threadManager.runOnWorkThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Handled like a code-0 NetResult but with no code to
                                        // check: the bean itself is the success value, reported as
                                        // code 200 with an empty message.
                                        try {
                                            System.out.println("当前数据解析2.1："+200+"   ");
                                            saveCallResult(changedData);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            System.out.println("当前数据解析3.1："+200+"   ");
                                        }
                                        System.out.println("当前数据解析4.1："+200+"   ");
                                        result.postValue(NetResource.success(transformWechat(changedData), 200,""));
                                    }
                                });
                            }
                            else if (changedData instanceof WxUserInfoBeans){
                                // Same flow as the branch above, with transformWechat1 turning the
                                // bean into the success value.
                                threadManager.runOnWorkThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            System.out.println("当前数据解析2.1："+200+"   ");
                                            saveCallResult(changedData);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            System.out.println("当前数据解析3.1："+200+"   ");
                                        }
                                        System.out.println("当前数据解析4.1："+200+"   ");
                                        result.postValue(NetResource.success(transformWechat1(changedData), 200,""));
                                    }
                                });

                            } else {
                                // A response of any other type ends here as an error with code 0
                                // and no data.
                                result.setValue(NetResource.<ResultType>error(null,0, "requestType!=Result"));
                            }
                        } else {
                            // A null emission gives an error with code 0 and no data.
                            result.setValue(NetResource.<ResultType>error(null,0, "requestType==null"));
                        }


                    }
                });
    }

    /**
     * 保存请求结果
     */
    protected void saveCallResult(RequestType resultType) {
    }

    /**
     * 结果数据类型转换
     */
    @SuppressWarnings("unchecked")
    private ResultType transformDefault(RequestType data) {

        // Returns the NetResult's data, or null for a non-NetResult or a NetResult without data.
        // The cast is unchecked, so a type mismatch surfaces as ClassCastException only where an
        // observer uses the value.
        if (data instanceof NetResult) {
            NetResult resultData = (NetResult) data;
            if (resultData.getData() != null) {

                return (ResultType) resultData.getData();
            }
        }

        return null;
    }

    /**
     * 结果数据类型转换
     */
    @SuppressWarnings("unchecked")
    private ResultType transformWechat(RequestType data) {

        // Returns the login bean itself as ResultType, or null when data is of another type; the
        // cast is unchecked, as in transformDefault.
        if (data instanceof WxLoginBeans) {
            WxLoginBeans resultData = (WxLoginBeans) data;
            if (resultData != null) {

                return (ResultType) resultData;
            }
        }

        return null;
    }

    /**
     * 结果数据类型转换
     */
    @SuppressWarnings("unchecked")
    private ResultType transformWechat1(RequestType data) {

        // Same as transformWechat, for WxUserInfoBeans.
        if (data instanceof WxUserInfoBeans) {
            WxUserInfoBeans resultData = (WxUserInfoBeans) data;
            if (resultData != null) {

                return (ResultType) resultData;
            }
        }

        return null;
    }

    /**
     * 执行实际请求数据的方法
     *
     * @return 结果LiveData
     */
    protected abstract LiveData<RequestType> createCall();

    /**
     * 获取LiveData，以此获取此处理器观察者数据
     *
     * @return LiveData<NetResource>
     */
    public LiveData<NetResource<ResultType>> asLiveData() {
        // Observers see loading first, then at most one success or error.
        return result;
    }


}
