/*
 * Lets a screen submit a work post. postWorkInfo forwards all twelve form values unchanged and in
 * order to Main1ContentTask, and getWorkInfo returns the holder whose NetResource<Boolean> reports
 * the outcome.
 */
package com.zy.cdx.viewmodel.main1;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.util.network.SingleSourceLiveData;
import com.zy.cdx.task.main1.Main1ContentTask;

import java.util.List;

/**
 * 接单ViewModel
 */
public class M1ViewModel extends AndroidViewModel {
    private Main1ContentTask main1ContentTask;

    public M1ViewModel(Application application) {
        super(application);
        main1ContentTask = new Main1ContentTask(application);
    }

    /**
     * 发帖
     */
    private SingleSourceLiveData<NetResource<Boolean>> postWorkInfo = new SingleSourceLiveData();
    public void postWorkInfo(double latitude, double longitude, String title, String classType, String addressDetail, int updateCount,int sendCount,boolean isNight,String orderTime,String startTime, List<String> attachment,String taskInfo) {
        // Order must match the task's signature: title, classType and addressDetail are all
        // Strings, as are orderTime and startTime, and updateCount and sendCount are both ints, so
        // a swap would still compile.
        postWorkInfo.setSource(main1ContentTask.postWorkInfo(latitude,longitude,title,classType,addressDetail,updateCount,sendCount,isNight,orderTime,startTime,attachment,taskInfo));
    }
    public LiveData<NetResource<Boolean>> getWorkInfo() {
        return postWorkInfo;
    }



}
