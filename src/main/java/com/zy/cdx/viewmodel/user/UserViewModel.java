/*
 * Gives the profile screen three independent request streams: two user-info lookups (patriarch and
 * courier) and an avatar path update. Each stream has a trigger that forwards its arguments
 * unchanged to UserTask, and a getter that returns the single holder observers attach to. The two
 * lookups both yield NetPullUserInfo but keep separate holders, so their results never mix.
 */
package com.zy.cdx.viewmodel.user;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zy.cdx.net.beans.common.NetPullUserInfo;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.util.network.SingleSourceLiveData;
import com.zy.cdx.task.user.UserTask;

import java.util.List;

/**
 * 个人中心ViewModel
 */
public class UserViewModel extends AndroidViewModel {
    private UserTask userTask;

    public UserViewModel(Application application) {
        super(application);
        userTask = new UserTask(application);
    }

    /**
     * 获取雇主信息
     */
    private SingleSourceLiveData<NetResource<NetPullUserInfo>> patriarch = new SingleSourceLiveData();

    public void patriarch(String userId, String userName, String mobile, int pageSize, int pageNum, String token,
                          String address, double[] location, double[] loc, boolean isCurrent, String start_time, String finish_time, List<String> reid, int task_count) {
        // All fourteen arguments pass through by position. location and loc are both double
        // arrays, and start_time and finish_time are both Strings, so swapping either pair
        // compiles but sends the wrong values.
        patriarch.setSource(userTask.patriarch(userId, userName, mobile, pageSize, pageNum, token, address, location, loc, isCurrent, start_time, finish_time, reid, task_count));
    }

    public LiveData<NetResource<NetPullUserInfo>> getPatriarch() {
        return patriarch;
    }

    /**
     * 获取配送员信息
     */
    private SingleSourceLiveData<NetResource<NetPullUserInfo>> courier = new SingleSourceLiveData();

    public void pullCourier(String userId, String userName, String mobile, int pageSize, int pageNum, String token) {
        // Takes the same first six arguments as patriarch, in the same order, without the address,
        // location, time and count filters.
        courier.setSource(userTask.courier(userId, userName, mobile, pageSize, pageNum, token));
    }

    public LiveData<NetResource<NetPullUserInfo>> getCourier() {
        return courier;
    }


    /**
     * 上传头像路径
     */
    private SingleSourceLiveData<NetResource<Boolean>> updateHeadUrl = new SingleSourceLiveData();

    public void updateHeadUrl(String image, String classType, String orderId, int status) {
        // Each call passes a new task LiveData to the same holder, so observers of
        // getUpdateHeadUrl stay on one object.
        updateHeadUrl.setSource(userTask.updateHeadUrl(image, classType, orderId, status));
    }

    public LiveData<NetResource<Boolean>> getUpdateHeadUrl() {
        return updateHeadUrl;
    }
}
