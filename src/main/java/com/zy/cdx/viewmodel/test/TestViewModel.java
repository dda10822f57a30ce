/*
 * Holds sample streams for a screen: a fixed SDK version string, a login result passed straight
 * through from TestTask, and a second login result whose user entity is mapped to a string before
 * observers see it. Both login flows follow one pattern: a trigger method plus a getter that
 * returns a single long-lived holder.
 */
package com.zy.cdx.viewmodel.test;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zy.cdx.db.entity.UserTableEntity;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.util.network.SingleSourceLiveData;
import com.zy.cdx.net.util.network.SingleSourceMapLiveData;
import com.zy.cdx.task.TestTask;

/**
 * Test
 */

public class TestViewModel extends AndroidViewModel {

    private final MutableLiveData<String> sdkVersion = new MutableLiveData<>();
    private TestTask testTask;
    public TestViewModel(Application application) {
        super(application);
        testTask = new TestTask(application);
        // setValue stores "1" at once, so any observer that attaches later through getSDKVersion
        // receives it as the latest value.
        sdkVersion.setValue("1");
        /******************获取上次资源改变后数据流程************/
        loginResult1 =  new SingleSourceMapLiveData<>(new Function<NetResource<UserTableEntity>, NetResource<String>>() {
            @Override
            public NetResource<String> apply(NetResource<UserTableEntity> input) {
                System.out.println("当前请求流程3：" + input.status);
                // Keeps status, code and message and replaces data with a string; for example, a
                // null entity becomes "String--null".
                return new NetResource(input.status, "String--" + "" + input.data, input.code, input.message);
            }
        });
    }

    public LiveData<String> getSDKVersion() {
        return sdkVersion;
    }


    /***************请求例子********************/
    private SingleSourceLiveData<NetResource<String>> loginResult = new SingleSourceLiveData();
    public void login(String account, String pwd) {
        loginResult.setSource(testTask.login(account,pwd));
    }
    public LiveData<NetResource<String>> getLoginResult() {
        return loginResult;
    }

    /******************获取上次资源改变后数据流程************/
    private SingleSourceMapLiveData<NetResource<UserTableEntity>, NetResource<String>> loginResult1;
    public void login1(String account, String pwd) {
        System.out.println("当前请求流程01：");
        loginResult1.setSource(testTask.login1(account,pwd));
    }
    public LiveData<NetResource<String>> getLoginResult1() {
        return loginResult1;
    }
}
