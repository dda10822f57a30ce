/*
 * View model for the user's address list and working hours: listing, adding, deleting and updating
 * addresses, plus reading and setting a work time span. Each pull method asks Main0ContentTask for
 * a LiveData and passes it to setSource of the matching field, which its getter returns.
 */
package com.zy.cdx.viewmodel.main0;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zy.cdx.main0.m3.bean.Main3RefreshAddressBean;
import com.zy.cdx.net.beans.common.UpdateUserWorkTime;
import com.zy.cdx.net.beans.common.UserWorkTimeBean;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.util.network.SingleSourceLiveData;
import com.zy.cdx.task.main0.Main0ContentTask;

public class M3ViewModel extends AndroidViewModel {

    /**
     * Created in the constructor and shared by every pull method.
     */
    private Main0ContentTask m3Task;
    private SingleSourceLiveData<NetResource<Main3RefreshAddressBean>> addressList = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> addAddress = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<String>> deleteAddress = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<M3AddressListItemBean>> updateAddress = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<UserWorkTimeBean>> getUserWorkTime = new SingleSourceLiveData<>();
    private SingleSourceLiveData<NetResource<UpdateUserWorkTime>> updateUserWorkTime = new SingleSourceLiveData<>();

    public M3ViewModel(@NonNull Application application) {
        super(application);
        m3Task = new Main0ContentTask(application);
    }

    //获取地址列表
    public void pullAddressList(boolean isLoadingMore , int index , int nAction){
        // isLoadingMore, index and nAction are forwarded as paging arguments to the task.
        addressList.setSource(m3Task.getAddressList(isLoadingMore,index,nAction));
    }
    public LiveData<NetResource<Main3RefreshAddressBean>> getAddressList() {
        return addressList;
    }

    //添加新地址
    public void pullAddAddress(String contacter , String phone , String city_code, String city, String address_details,double longitude, double latitude,boolean defaultAddress, String address, String address_tag){
        // Longitude comes before latitude in this argument list, the reverse of pullM2List.
        addAddress.setSource(m3Task.getAddAddress(contacter,phone,city_code,city,address_details,longitude,latitude,defaultAddress,address,address_tag));
    }
    public LiveData<NetResource<String>> getAddAddress() {
        return addAddress;
    }

    //删除地址
    public void pullDeleteAddress(String address_code ){
        deleteAddress.setSource(m3Task.getDeleteAddress(address_code));
    }
    public LiveData<NetResource<String>> getDeleteAddress() {
        return deleteAddress;
    }

    //修改地址
    public void pullUpdateAddress(M3AddressListItemBean addresBean){
        // The whole edited bean is handed to the task, and the result is typed as the same bean
        // class.
        updateAddress.setSource(m3Task.getUpdateAddress(addresBean));
    }
    public LiveData<NetResource<M3AddressListItemBean>> getUpdateAddress() {
        return updateAddress;
    }

    //工作时间段
    public void pullWorkTime( ){
        // Takes no arguments; the task decides whose work time it reads.
        getUserWorkTime.setSource(m3Task.getWorkTime());
    }
    public LiveData<NetResource<UserWorkTimeBean>> getUserWorkTime() {
        return getUserWorkTime;
    }

    //设置工作时间段
    public void pullUpdateWorkTime(String startTime,String endTime ){
        // Start and end times are forwarded as strings, unparsed and unchecked here.
        updateUserWorkTime.setSource(m3Task.updateWorkTime(startTime,endTime));
    }
    public LiveData<NetResource<UpdateUserWorkTime>> getUpdateUserWorkTime() {
        return updateUserWorkTime;
    }
}
