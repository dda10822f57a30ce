/*
 * Builds LiveData streams for a phone-and-password login. login sends the credentials as a JSON
 * body through a network-only resource and turns its status into a String resource. login1 uses a
 * network-bound resource that observes one user row in the local database, calls the service, and
 * on a result writes that row and reads it back. Both methods use the service and database manager
 * set up in the constructor.
 */
package com.zy.cdx.task;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zy.cdx.db.DbManager;
import com.zy.cdx.db.dao.UserDao;
import com.zy.cdx.db.entity.UserTableEntity;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetResult;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.service.TestService;
import com.zy.cdx.net.util.HttpClientManager;
import com.zy.cdx.net.util.RetrofitUtil;
import com.zy.cdx.net.util.network.NetworkBoundResource;
import com.zy.cdx.net.util.network.NetworkOnlyResource;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TestTask {

    private TestService testService ;
    private DbManager dbManager;

    public TestTask(Context context){
        // The service is built once per TestTask from a client with a fixed base address, so every
        // call from this instance goes to that host.
        testService = HttpClientManager.getInstance(context, "http://203.0.113.10/prod-app/").getClient()
                .createService(TestService.class);
        dbManager = DbManager.getInstance(context);
    }


    public LiveData<NetResource<String>> login(String phone,String password ){
        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        // The mediator starts in the loading state, so observers see progress before the network
        // source emits anything.
        result.setValue(NetResource.loading(null));
        LiveData<NetResource<LoginResult>> loginResult =  new NetworkOnlyResource<LoginResult, NetResult<LoginResult>>(){
            @Override
            protected void saveCallResult(NetResult<LoginResult> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<LoginResult>> createCall() {
                // The map becomes the JSON request body with the keys "phone" and "password".
                HashMap<String ,Object> params = new HashMap<>();
                params.put("phone",phone);
                params.put("password",password);
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return testService.loginLiveData(body);
            }
        }.asLiveData();



        // Only SUCCESS and ERROR are handled; any other status is ignored, and result keeps its
        // last value.
        result.addSource(loginResult, new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> loginResultNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+loginResultNetResource.status+"   data:"+loginResultNetResource.data+"   msg:"+loginResultNetResource.message);
                if(loginResultNetResource.status== NetStatus.SUCCESS){
                    LoginResult data = loginResultNetResource.data;
                    // On success, result carries the fixed data "testid" with code 200, not fields
                    // of LoginResult, and the source stays attached.
                    result.postValue(NetResource.success("testid",200,""));
                }else if(loginResultNetResource.status== NetStatus.ERROR){
                    System.out.println("网络流程6  "+loginResultNetResource.code);
                    result.postValue(NetResource.error(null, loginResultNetResource.code, loginResultNetResource.message));
                    // On error the source is detached, so later emissions from loginResult no
                    // longer reach result.
                    result.removeSource(loginResult);
                }
            }
        });


        return result;
    }

    /**
     * Static, so it is shared by all TestTask instances; it is used only to build the stored
     * user's name.
     */
    private static int i = 0 ;

    public LiveData<NetResource<UserTableEntity>> login1(String phone, String password){
        // The final local lets the anonymous resource class below reach the database manager.
        final DbManager dbm = dbManager;
        System.out.println("当前请求流程4：");
        // The three overrides supply the resource's database source, its network call and its save
        // step.
        return new NetworkBoundResource<UserTableEntity,NetResult<Integer>>(){
            @Override
            protected void saveCallResult(NetResult<Integer> item) {
                System.out.println("当前请求流程5："+item);
                UserDao usrDao=dbm.getUserDao();
                System.out.println("当前请求流程6：");
                // With no DAO, the save step writes nothing.
                if(usrDao!=null){
                    System.out.println("当前请求流程7：");
                    UserTableEntity usr = new UserTableEntity();
                    // This id is the same one loadFromDb observes, so the inserted row is the row
                    // the database LiveData reports.
                    usr.setId("123456");
                    usr.setName("名字是"+i);
                    usrDao.insertUser(usr);

                    // Synchronous read right after the insert, used only for the log line.
                    UserTableEntity searchUsr = usrDao.getUserByIdSync("123456");
                    System.out.println("数据库查数据："+searchUsr.toString());
                }
            }

            @Override
            protected LiveData<UserTableEntity> loadFromDb() {
                Log.i("TestTask","login1 loadFromDb()");
                UserDao usrDao=dbm.getUserDao();
                System.out.println("当前请求流程8："+usrDao);
                if(usrDao!=null){
                    LiveData<UserTableEntity> byId = usrDao.getUserById("123456");
                    return byId;
                }

                // Without a DAO, a LiveData holding null still gives the resource a database
                // source to observe.
                return new MutableLiveData<UserTableEntity>(null);
            }

            @Override
            protected LiveData<NetResult<Integer>> createCall() {
                HashMap<String ,Object> params = new HashMap<>();
                params.put("phone",phone);
                params.put("password",password);
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                // The Integer payload of this call is only printed in saveCallResult.
                return testService.loginLiveData1(body);
            }
        }.asLiveData();
    }
}
