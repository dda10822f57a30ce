/*
 * View model for the main content screen: the user's service list, subscription applications,
 * order creation and price estimates. Each pull method asks Main0ContentTask for a LiveData and
 * passes it to setSource of the matching field, which its getter returns. subscribe and
 * subscribe2, and likewise ordersCreate and ordersCreate2, call the same task method but feed
 * separate LiveData. That lets two observers follow independent requests without seeing each
 * other's results.
 */
package com.zy.cdx.viewmodel.main0;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zy.cdx.main0.m0.bean.Main002Bean;
import com.zy.cdx.main0.m0.bean.Main002RefreshContentBean;
import com.zy.cdx.net.beans.common.YuguBeans;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.util.network.SingleSourceLiveData;
import com.zy.cdx.task.main0.Main0ContentTask;

public class M0ViewModel extends AndroidViewModel{
    /**
     * Created in the constructor from the application and shared by every pull method.
     */
    private Main0ContentTask m0Task;
    private SingleSourceLiveData<NetResource<Main002RefreshContentBean>> mySign = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<Main002Bean>> subscribe = new SingleSourceLiveData<>();
    /**
     * Second channel for the same subscribe request, observed through getSubscribe2.
     */
    private SingleSourceLiveData<NetResource<Main002Bean>> subscribe2 = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<Boolean>> ordersCreate = new SingleSourceLiveData<>();
    /**
     * Second channel for order creation, observed through getOrdersCreatee2.
     */
    private SingleSourceLiveData<NetResource<Boolean>> ordersCreate2 = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<YuguBeans>> baojia = new SingleSourceLiveData<>();

    public M0ViewModel(@NonNull Application application) {
        super(application);
        m0Task = new Main0ContentTask(application);
    }

    //我的服务列表
    public void pullMySignList(boolean isLoadingMore , int index , int nAction , String user_id){
        // isLoadingMore, index and nAction are forwarded as paging arguments; their meaning is
        // decided by the task.
        mySign.setSource(m0Task.getMySign(isLoadingMore,index,nAction,user_id));
    }
    public LiveData<NetResource<Main002RefreshContentBean>> getMySignList() {
        return mySign;
    }

    //提交申请
    public void pullSubscribe(String userId , String name , String phone , String address ,int labelType){
        subscribe.setSource(m0Task.getSubscribe(userId,name,phone,address,labelType));
    }
    public LiveData<NetResource<Main002Bean>> getSubscribe() {
        return subscribe;
    }

    //提交申请
    public void pullSubscribe2(String userId , String name , String phone , String address ,int labelType){
        // Same task call as pullSubscribe, but the result reaches only observers of getSubscribe2.
        subscribe2.setSource(m0Task.getSubscribe(userId,name,phone,address,labelType));

    }
    public LiveData<NetResource<Main002Bean>> getSubscribe2() {
        return subscribe2;
    }

    //创建订单
    public void pullOrdersCreate(String order_id , String product_id , String receivers){
        ordersCreate.setSource(m0Task.getOrdersCreatee(order_id,product_id,receivers));
    }
    public LiveData<NetResource<Boolean>> getOrdersCreatee() {
        return ordersCreate;
    }

    //创建订单
    public void pullOrdersCreate2(String order_id , String product_id , String receivers){
        // Same task call as pullOrdersCreate, but the result reaches only observers of
        // getOrdersCreatee2.
        ordersCreate2.setSource(m0Task.getOrdersCreatee(order_id,product_id,receivers));
    }
    public LiveData<NetResource<Boolean>> getOrdersCreatee2() {
        return ordersCreate2;
    }

    //预估价格
    public void pullBaojia(String userId , String mParams , String wordsCont){
        // The estimate result arrives as YuguBeans through getBaojia.
        baojia.setSource(m0Task.getBaojia(userId,mParams,wordsCont));
    }
    public LiveData<NetResource<YuguBeans>> getBaojia() {
        return baojia;
    }
}
