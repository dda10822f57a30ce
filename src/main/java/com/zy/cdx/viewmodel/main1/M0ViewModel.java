/*
 * Exposes two list queries to the UI, each as a trigger method plus a getter. Each trigger passes
 * its arguments unchanged to Main1ContentTask, and each getter returns the holder that observers
 * attach to. The two pairs use separate holders, so results of postPatriarchInfo and
 * postPatriarchInfo2 reach different observers.
 */
package com.zy.cdx.viewmodel.main1;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zy.cdx.main1.main0.bean.M2RefreshListBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.util.network.SingleSourceLiveData;
import com.zy.cdx.task.main1.Main1ContentTask;

/**
 * 首页ViewModel
 */
public class M0ViewModel extends AndroidViewModel {
    private Main1ContentTask main1ContentTask;

    public M0ViewModel(Application application) {
        super(application);
        // Created once per ViewModel; both triggers below go through this one task.
        main1ContentTask = new Main1ContentTask(application);
    }

    private SingleSourceLiveData<NetResource<M2RefreshListBean>> postPatriarchInfo = new SingleSourceLiveData();

    public void postPatriarchInfo(boolean isCurrrentloc, int startY, int startX, double lat, double lng, int range) {
        // Each call hands the task's LiveData to setSource on the same holder, so observers of
        // getPatriarchInfo stay on one object across repeated queries.
        postPatriarchInfo.setSource(main1ContentTask.postPatriarchInfo(isCurrrentloc,startY,startX,lat,lng,range));
    }

    public LiveData<NetResource<M2RefreshListBean>> getPatriarchInfo() {
        return postPatriarchInfo;
    }
    

    private SingleSourceLiveData<NetResource<M2RefreshListBean>> postPatriarchInfo1 = new SingleSourceLiveData();
    public void postPatriarchInfo2(boolean isCurrrentloc, int startY, int startX, double lat, double lng, int range) {
        postPatriarchInfo1.setSource(main1ContentTask.postPatriarchInfo2(isCurrrentloc,startY,startX,lat,lng,range));
    }
    public LiveData<NetResource<M2RefreshListBean>> getPatriarchInfo2() {
        return postPatriarchInfo1;
    }
}
