/*
 * Wraps the account-related backend requests as LiveData of NetResource that a screen can observe.
 * Most methods follow one pattern: a MediatorLiveData starts in loading, a NetworkOnlyResource
 * builds a JSON body in createCall and sends it through the shared LoginService, and an observer
 * copies only SUCCESS and ERROR states back with postValue. changePhone is the exception and
 * returns the resource's LiveData with no mediator. The four methods that log a user in with
 * credentials, tokens or an openid do not report a backend success right away. They first sign
 * into the EMClient chat SDK on a background thread under the id "jsb" plus the user key id, and
 * only the result of that chat login reaches the caller.
 */
package com.zy.cdx.task.login;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.zy.cdx.db.DbManager;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.beans.WxLoginBeans;
import com.zy.cdx.net.beans.WxUserInfoBeans;
import com.zy.cdx.net.beans.common.LogoutBeans;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetResult;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.service.common.LoginService;
import com.zy.cdx.net.util.HttpClientManager;
import com.zy.cdx.net.util.RetrofitUtil;
import com.zy.cdx.net.util.network.NetworkOnlyResource;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Holds no per-call state. Each public method builds its own result LiveData, so repeated calls
 * start independent requests, and observers of an earlier call never see the states of a later
 * one.
 */
public class LoginTask {

    /**
     * Created once in the constructor and used by every createCall below. The base URL and client
     * set up there apply to all requests, including the two calls that take a caller-built url.
     */
    private LoginService loginService;
    private DbManager dbManager;

    public LoginTask(Context context) {
        // createService turns the LoginService interface into the object that each method calls.
        // The methods either send a JSON body built with RetrofitUtil or, for the two url-based
        // lookups, pass the caller's url straight through.
        loginService = HttpClientManager.getInstance(context, "https://api.backend.example").getClient()
                .createService(LoginService.class);
        dbManager = DbManager.getInstance(context);
    }

    /**
     * Asks the backend to send an SMS code of the given smsType to phoneNumber. The result reports
     * whether the server's data was true. The returned LiveData shows loading first, then the
     * success or error states relayed by the observer below. The backend decides what each smsType
     * value means.
     */
    public LiveData<NetResource<Boolean>> sendSmsCode(int smsType,String phoneNumber) {
        MediatorLiveData<NetResource<Boolean>> result = new MediatorLiveData<>();
        // LiveData.setValue must run on the main thread, so this method must be called from there.
        // Observers see loading as soon as they subscribe, before any response; every later state
        // is delivered with postValue.
        result.setValue(NetResource.loading( null));
        // MediatorLiveData only observes its sources while result itself has an active observer.
        // The request's states are therefore relayed only once the caller observes the returned
        // LiveData.
        result.addSource(new NetworkOnlyResource<Boolean, NetResult<Boolean>>() {

            // Stores nothing: the override only prints a trace line, so no response is cached or
            // written anywhere by this class.
            @Override
            protected void saveCallResult(NetResult<Boolean> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<Boolean>> createCall() {
                // The map keys become the JSON field names the backend reads. Renaming a key
                // changes the request the server receives, not just local code.
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("smsType", smsType);
                paramsMap.put("phoneNumber", phoneNumber);
                // createJsonRequest serialises the map into the request body. The map is rebuilt
                // on each createCall from the values captured when sendSmsCode was called.
                RequestBody requestBody = RetrofitUtil.createJsonRequest(paramsMap);
                return loginService.codeSms( requestBody);
            }

        }.asLiveData(), new Observer<NetResource<Boolean>>() {
            // Translates the resource's states into result. Output comes only from the two
            // branches below, so a source state that is neither SUCCESS nor ERROR leaves result
            // unchanged.
            @Override
            public void onChanged(NetResource<Boolean> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data
                        +"   message:" + findUserResourceNetResource.message
                        );
                // Any other status from the resource, such as its own loading state, is ignored,
                // because result already shows loading from the setValue above.
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    // Boolean.TRUE.equals treats null as false. Data true posts success(true, 200,
                    // message); data false or null posts success(false, 200, message), so a
                    // success with an empty body never throws here.
                    if(Boolean.TRUE.equals(findUserResourceNetResource.data)){
                        // The code is always written as 200 on success, whatever code the source
                        // carried; only the message is copied from the response.
                        result.postValue(NetResource.success(true, 200, findUserResourceNetResource.message));
                    }else {
                        result.postValue(NetResource.success(false, 200, findUserResourceNetResource.message));
                    }
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    // On error the data is false, and the source's code and message pass through
                    // unchanged, so the screen can show the server's reason.
                    result.postValue(NetResource.error(false, findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        // Returned before any response arrives. The caller must observe it to receive the outcome,
        // and a success or error may arrive any time after that.
        return result;
    }

    /**
     * Registers an account through the familyRegist endpoint. phoneNumber, password and smsCode
     * are sent as JSON fields with those same names.
     */
    public LiveData<NetResource<String>> familyRegist(String phoneNumber, String password, String smsCode) {
        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<String, NetResult<String>>() {

            @Override
            protected void saveCallResult(NetResult<String> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<String>> createCall() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("phoneNumber", phoneNumber);
                paramsMap.put("password", password);
                paramsMap.put("smsCode", smsCode);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(paramsMap);
                return loginService.familyRegist( requestBody);
            }

        }.asLiveData(), new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data
                        + "   msg:" + findUserResourceNetResource.message);
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    // On success the data is the constant "testid", not anything from the
                    // response. Only the status and the server's message reach the caller.
                    result.postValue(NetResource.success("testid", 200, findUserResourceNetResource.message));
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    // Errors carry an empty string as data, plus the source's code and message.
                    result.postValue(NetResource.error("", findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }
    /**
     * Same body fields and result mapping as familyRegist, sent to the workRegist endpoint
     * instead. The two methods differ only in which LoginService method createCall invokes.
     */
    public LiveData<NetResource<String>> workRegist(String phoneNumber, String password, String smsCode) {
        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<String, NetResult<String>>() {

            @Override
            protected void saveCallResult(NetResult<String> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<String>> createCall() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("phoneNumber", phoneNumber);
                paramsMap.put("password", password);
                paramsMap.put("smsCode", smsCode);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(paramsMap);
                return loginService.workRegist( requestBody);
            }

        }.asLiveData(), new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data
                        + "   msg:" + findUserResourceNetResource.message);
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    // As in familyRegist, success data is the fixed "testid" with code 200, and
                    // the response's own data is not read.
                    result.postValue(NetResource.success("testid", 200, findUserResourceNetResource.message));
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    result.postValue(NetResource.error("", findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }
    /**
     * Logs in with phone number and password, then signs into the chat SDK before reporting
     * success. haveType decides whether userType is sent at all. For example, haveType false with
     * type 2 sends only phoneNumber, password and deviceType 0, so type is ignored.
     */
    public LiveData<NetResource<LoginResult>> passLogin(String phoneNumber, String password, boolean haveType,int type) {
        MediatorLiveData<NetResource<LoginResult>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<LoginResult, NetResult<LoginResult>>() {

            @Override
            protected void saveCallResult(NetResult<LoginResult> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<LoginResult>> createCall() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("phoneNumber", phoneNumber);
                paramsMap.put("password", password);
                if(haveType){
                    paramsMap.put("userType",type);
                }
                // deviceType is 0 in every request this class sends it in: passLogin, onkeyLogin,
                // onkeyLoginWchat and codeLogin.
                paramsMap.put("deviceType",0);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(paramsMap);
                return loginService.passLogin( requestBody);
            }

        }.asLiveData(), new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data
                        + "   msg:" + findUserResourceNetResource.message);
                // A backend success is not posted yet. result stays in loading until the chat
                // login below finishes, so the caller sees success only when both the backend and
                // the chat server accepted the user.
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    LoginResult loginResult = findUserResourceNetResource.data;
                    // A new thread is needed because this observer runs on the main thread, and
                    // EMClient.logout(true) and createAccount block until the chat server answers.
                    new Thread(){
                        public void run() {
                            try {
                                // Ends any chat session left from a previous user first, so the
                                // login below starts fresh even when accounts change. The true
                                // argument is the SDK's unbind-token flag.
                                EMClient.getInstance().logout(true);
                                //手机端私信聊天系统注册
                                System.out.println("当前注册环信id:"+loginResult.getUserKeyId());
                                 // The chat id is "jsb" followed by the user key id; for example,
                                 // key id 1024 gives "jsb1024". createAccount throws
                                 // HyphenateException when it cannot create the account, for
                                 // instance when it already exists, and control then jumps to the
                                 // catch block.
                                 EMClient.getInstance().createAccount("jsb"+loginResult.getUserKeyId(),"CHAT_ACCOUNT_PASSWORD");

                                // login is asynchronous: it returns at once and the thread ends.
                                // The outcome arrives later in the EMCallBack methods, off the
                                // main thread, which is why they use postValue.
                                EMClient.getInstance().login("jsb"+loginResult.getUserKeyId(), "CHAT_ACCOUNT_PASSWORD", new EMCallBack() {

                                    @Override
                                    public void onSuccess() {
                                        // Groups and conversations are loaded from the SDK's local
                                        // store before success is posted, so chat screens opened
                                        // right after login already see the stored data.
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        Log.d("main", "！");
                                        // Posts the backend's LoginResult and message with code
                                        // 200. The chat login decides whether success is posted,
                                        // but adds nothing to the data.
                                        result.postValue(NetResource.success(findUserResourceNetResource.data, 200, findUserResourceNetResource.message));
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        Log.d("main", "登录聊天服务器失败！"+code+"  message:"+message);
                                        // A chat failure turns the whole login into an error with
                                        // null data. It carries the chat SDK's code and message
                                        // rather than the backend's, even though the backend
                                        // accepted the credentials.
                                        result.postValue(NetResource.error(null, code, message));
                                    }
                                });
                            } catch (HyphenateException e) {
                                // Reached when logout or createAccount throws. Only login is
                                // tried, with the same id and password, which covers an account
                                // that already exists. A returning user therefore ends on the same
                                // success or error path as a new one.
                                e.printStackTrace();
                                System.out.println("当前注册失败 ，直接登录："+e.toString());
                                // This callback matches the one above except for its error
                                // message, so a change to the success handling has to be made in
                                // both places.
                                EMClient.getInstance().login("jsb"+loginResult.getUserKeyId(), "CHAT_ACCOUNT_PASSWORD", new EMCallBack() {//回调
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        Log.d("main", "登录聊天服务器成功！");
                                        result.postValue(NetResource.success(findUserResourceNetResource.data, 200, findUserResourceNetResource.message));
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        Log.d("main", "登录聊天服务器失败！"+code+"  message:"+message);
                                        // The message joins the registration exception text and
                                        // the chat login message with "==" and a newline, so both
                                        // causes reach the screen. The code is still the chat
                                        // SDK's.
                                        result.postValue(NetResource.error(null, code, "登录错误"+e.toString()+"==\n"+message));
                                    }
                                });
                            }
                        }
                    }.start();
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    // A backend error is relayed with null data and the backend's code and
                    // message. No chat calls are made on this path.
                    result.postValue(NetResource.error(null, findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }
    /**
     * Logs in using the three token values given by the caller. They are sent as opToken, token
     * and operator, along with userType and deviceType 0. The same three values are copied onto
     * every LoginResult this method emits, on success and on error.
     */
    public LiveData<NetResource<LoginResult>> onkeyLogin(String OpToken, String token, String Operator, int userType) {
        MediatorLiveData<NetResource<LoginResult>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<LoginResult, NetResult<LoginResult>>() {

            @Override
            protected void saveCallResult(NetResult<LoginResult> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<LoginResult>> createCall() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("token", token);
                paramsMap.put("opToken", OpToken);
                paramsMap.put("operator", Operator);
                paramsMap.put("userType", userType);
                paramsMap.put("deviceType", 0);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(paramsMap);
                return loginService.onkeyLogin( requestBody);
            }

        }.asLiveData(), new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data+"   msg:" + findUserResourceNetResource.message);
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    LoginResult loginResult = findUserResourceNetResource.data;
                    // The tokens are written onto the backend's own LoginResult before the thread
                    // starts, so the posted success carries them alongside the server's fields.
                    loginResult.setMobOptoken(OpToken);
                    loginResult.setMobToken(token);
                    loginResult.setMobOperrator(Operator);
                    //手机端私信聊天系统注册登录
                    new Thread(){
                        // Runs the same logout, createAccount and login sequence as passLogin on a
                        // background thread, with the same "jsb" plus key id account.
                        public void run() {
                            try {
                                System.out.println("当前注册环信id:"+loginResult.getUserKeyId());
                                EMClient.getInstance().logout(true);
                                EMClient.getInstance().createAccount("jsb"+loginResult.getUserKeyId(),"CHAT_ACCOUNT_PASSWORD");
                                // As in passLogin, the result is posted only from these callbacks,
                                // once the chat server has answered.
                                EMClient.getInstance().login("jsb"+loginResult.getUserKeyId(), "CHAT_ACCOUNT_PASSWORD", new EMCallBack() {//回调

                                @Override
                                public void onSuccess() {
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    Log.d("loginsmain", "！");
                                    result.postValue(NetResource.success(loginResult, 200, findUserResourceNetResource.message));
                                }

                                @Override
                                public void onProgress(int progress, String status) {
                                }

                                // On a chat failure the error is posted with the backend's code,
                                // not the chat SDK's code, and with the chat message as text.
                                @Override
                                public void onError(int code, String message) {
                                    Log.d("loginsmain", "登录聊天服务器失败！"+message);
                                    // This local, declared inside the callback, hides the outer
                                    // loginResult. A new object holding only the three tokens is
                                    // built, and the backend's object is left as it was.
                                    LoginResult loginResult = new LoginResult();
                                    loginResult.setMobOptoken(OpToken);
                                    loginResult.setMobToken(token);
                                    loginResult.setMobOperrator(Operator);
                                    result.postValue(NetResource.error(loginResult, findUserResourceNetResource.code, message));
                                }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("当前注册失败 ，直接登录："+e.toString());
                                //回调
                                EMClient.getInstance().login("jsb"+loginResult.getUserKeyId(), "CHAT_ACCOUNT_PASSWORD", new EMCallBack() {
                                    // The fallback login posts the backend's result with the
                                    // tokens already set, exactly as the first attempt does on
                                    // success.
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        Log.d("loginsmain", "登录聊天服务器成功！");
                                        result.postValue(NetResource.success(loginResult, 200, findUserResourceNetResource.message));
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        Log.d("loginsmain", "登录聊天服务器失败！"+message);
                                        // Builds a fresh token-only result here as well, so the
                                        // error data is never null for this method.
                                        LoginResult loginResult = new LoginResult();
                                        loginResult.setMobOptoken(OpToken);
                                        loginResult.setMobToken(token);
                                        loginResult.setMobOperrator(Operator);
                                        // The message combines the caught exception and the chat
                                        // message with "==" and a newline, and the code is the
                                        // backend's.
                                        result.postValue(NetResource.error(loginResult, findUserResourceNetResource.code, "登录错误"+e.toString()+"==\n"+message));
                                    }
                                });
                            }
                        }
                    }.start();
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    // Even a backend error returns a LoginResult holding the three tokens, so
                    // observers can read them back without checking for null data.
                    LoginResult loginResult = new LoginResult();
                    loginResult.setMobOptoken(OpToken);
                    loginResult.setMobToken(token);
                    loginResult.setMobOperrator(Operator);
                    result.postValue(NetResource.error(loginResult, findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }
    /**
     * Logs in with an openid and userType, then performs the same chat sign-in as the other
     * logins. The openid is copied onto every LoginResult this method emits, on success and on
     * error.
     */
    public LiveData<NetResource<LoginResult>> onkeyLoginWchat(String openid, int userType) {
        MediatorLiveData<NetResource<LoginResult>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<LoginResult, NetResult<LoginResult>>() {

            @Override
            protected void saveCallResult(NetResult<LoginResult> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<LoginResult>> createCall() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                // The JSON key is openId with a capital I, while the parameter is openid; the
                // backend reads the key as written here.
                paramsMap.put("openId", openid);
                paramsMap.put("userType", userType);
                paramsMap.put("deviceType", 0);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(paramsMap);
                return loginService.onkeyLoginWechat( requestBody);
            }

        }.asLiveData(), new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data+"   msg:" + findUserResourceNetResource.message);
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    LoginResult loginResult = findUserResourceNetResource.data;
                    // setOpenid runs before the thread starts, so the posted success carries the
                    // openid used to log in.
                    loginResult.setOpenid(openid);
                    //手机端私信聊天系统注册登录
                    new Thread(){
                        // Chat sign-in follows the passLogin sequence, with HyphenateException as
                        // the only caught type.
                        public void run() {

                            try {
                                System.out.println("当前注册环信id:"+loginResult.getUserKeyId());
                                EMClient.getInstance().logout(true);
                                // Same account id and password as the other logins. An existing
                                // account makes this throw and leads to the catch block below.
                                EMClient.getInstance().createAccount("jsb"+loginResult.getUserKeyId(),"CHAT_ACCOUNT_PASSWORD");
                                //回调
                                EMClient.getInstance().login("jsb"+loginResult.getUserKeyId(), "CHAT_ACCOUNT_PASSWORD", new EMCallBack() {
                                    // Success posts the backend's result, which already holds the
                                    // openid, with code 200.
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        Log.d("loginsmain", "！");
                                        System.out.println("当前注册环信id:"+loginResult.getUserKeyId());
                                        result.postValue(NetResource.success(loginResult, 200, findUserResourceNetResource.message));
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }

                                    // The error uses the backend's code and the chat message, with
                                    // a fresh LoginResult holding only the openid.
                                    @Override
                                    public void onError(int code, String message) {
                                        Log.d("loginsmain", "登录聊天服务器失败！"+message);
                                        // Hides the outer loginResult inside the callback, so the
                                        // backend's object is not modified on this path.
                                        LoginResult loginResult = new LoginResult();
                                        loginResult.setOpenid(openid);
                                        result.postValue(NetResource.error(loginResult, findUserResourceNetResource.code, message));
                                    }
                                });
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                System.out.println("当前注册失败 ，直接登录："+e.toString());
                                EMClient.getInstance().login("jsb"+loginResult.getUserKeyId(), "CHAT_ACCOUNT_PASSWORD", new EMCallBack() {//回调
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        Log.d("loginsmain", "登录聊天服务器成功！");
                                        result.postValue(NetResource.success(loginResult, 200, findUserResourceNetResource.message));
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        Log.d("loginsmain", "登录聊天服务器失败！"+message);
                                        LoginResult loginResult = new LoginResult();
                                        loginResult.setOpenid(openid);
                                        // The fallback error joins the exception text and the chat
                                        // message, keeps the backend's code, and again returns an
                                        // openid-only LoginResult.
                                        result.postValue(NetResource.error(loginResult, findUserResourceNetResource.code, "登录错误"+e.toString()+"==\n"+message));
                                    }
                                });
                            }
                        }
                    }.start();
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    // A backend error also returns a LoginResult holding just the openid, never
                    // null.
                    LoginResult loginResult = new LoginResult();
                    loginResult.setOpenid(openid);
                    result.postValue(NetResource.error(loginResult, findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }
    /**
     * Switches the logged-in user to another userType on the backend. It makes no chat SDK calls,
     * so success is posted as soon as the backend answers.
     */
    public LiveData<NetResource<LoginResult>> changeUser(int userType) {
        MediatorLiveData<NetResource<LoginResult>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<LoginResult, NetResult<LoginResult>>() {

            @Override
            protected void saveCallResult(NetResult<LoginResult> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<LoginResult>> createCall() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                // userType is the only field sent; deviceType is not included in this request.
                paramsMap.put("userType",userType);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(paramsMap);
                return loginService.changeUser( requestBody);
            }

        }.asLiveData(), new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data
                        + "   msg:" + findUserResourceNetResource.message);
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    LoginResult loginResult = findUserResourceNetResource.data;
                    result.postValue(NetResource.success(findUserResourceNetResource.data, 200, findUserResourceNetResource.message));
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    // Errors carry a new empty LoginResult rather than null, with the backend's
                    // code and message.
                    LoginResult loginResult = new LoginResult();
                    result.postValue(NetResource.error(loginResult, findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }
    /**
     * Asks the backend to end the session. This method makes no EMClient call; in this class the
     * chat session is only ended by the logout(true) that starts each chat login.
     */
    public LiveData<NetResource<LogoutBeans>> logout() {
        MediatorLiveData<NetResource<LogoutBeans>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<LogoutBeans, NetResult<LogoutBeans>>() {

            @Override
            protected void saveCallResult(NetResult<LogoutBeans> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<LogoutBeans>> createCall() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                RequestBody requestBody = RetrofitUtil.createJsonRequest(paramsMap);
                // The service call takes no body, so the request carries nothing from the map
                // above.
                return loginService.logout();
            }

        }.asLiveData(), new Observer<NetResource<LogoutBeans>>() {
            @Override
            public void onChanged(NetResource<LogoutBeans> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data
                        +"   msg:" + findUserResourceNetResource.message);
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    // Forwards the server's LogoutBeans as data, with code 200.
                    result.postValue(NetResource.success(findUserResourceNetResource.data, 200, findUserResourceNetResource.message));
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    result.postValue(NetResource.error(null, findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }
    /**
     * Logs in with an SMS code. userType is added only when haveType is true, and deviceType is
     * always 0. As in passLogin, success is reported only after the chat login completes.
     */
    public LiveData<NetResource<LoginResult>> codeLogin(String phoneNumber, String smsCode, boolean haveType, int type) {
        MediatorLiveData<NetResource<LoginResult>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<LoginResult, NetResult<LoginResult>>() {

            @Override
            protected void saveCallResult(NetResult<LoginResult> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<LoginResult>> createCall() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("phoneNumber", phoneNumber);
                // The SMS code goes out under the key code, while the registration, password and
                // phone-change calls send it as smsCode.
                paramsMap.put("code", smsCode);
                paramsMap.put("deviceType",0);
                if(haveType){
                    paramsMap.put("userType", type);
                }
                RequestBody requestBody = RetrofitUtil.createJsonRequest(paramsMap);
                return loginService.codeLogin( requestBody);
            }

        }.asLiveData(), new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data
                        +"   msg:" + findUserResourceNetResource.message);
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    LoginResult loginResult = findUserResourceNetResource.data;
                    //手机端私信聊天系统注册登录
                    new Thread(){
                        // Chat sign-in runs off the main thread because logout and createAccount
                        // block.
                        public void run() {
                            try {
                                // Signs out any previous chat user before registering and logging
                                // in the current one.
                                EMClient.getInstance().logout(true);
                                EMClient.getInstance().createAccount("jsb"+loginResult.getUserKeyId(),"CHAT_ACCOUNT_PASSWORD");
                                EMClient.getInstance().login("jsb"+loginResult.getUserKeyId(), "CHAT_ACCOUNT_PASSWORD", new EMCallBack() {//回调
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        Log.d("main", "登录聊天服务器成功！");
                                        result.postValue(NetResource.success(findUserResourceNetResource.data, 200, findUserResourceNetResource.message));
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        Log.d("main", "登录聊天服务器失败！");
                                        // A chat failure on the first attempt posts null data with
                                        // the chat SDK's code and message.
                                        result.postValue(NetResource.error(null, code, message));
                                    }
                                });
                            } catch (HyphenateException e) {
                                // The fallback path tries login alone after registration or logout
                                // throws.
                                e.printStackTrace();
                                System.out.println("当前注册失败 ，直接登录："+e.toString());
                                EMClient.getInstance().login("jsb"+loginResult.getUserKeyId(), "CHAT_ACCOUNT_PASSWORD", new EMCallBack() {//回调
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        Log.d("main", "登录聊天服务器成功！");
                                        result.postValue(NetResource.success(findUserResourceNetResource.data, 200, findUserResourceNetResource.message));
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        Log.d("main", "登录聊天服务器失败！");
                                        // Unlike the first attempt, this failure reports the
                                        // backend's code, with the exception text and chat message
                                        // joined by "==" and a newline.
                                        result.postValue(NetResource.error(null, findUserResourceNetResource.code, "登录错误"+e.toString()+"==\n"+message));
                                    }
                                });
                            }
                        }
                    }.start();
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    result.postValue(NetResource.error(null, findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }
    /**
     * Resets the password for phoneNumber using an SMS code. The body has the same three fields as
     * the registration calls, and the result mapping matches them: "testid" as success data and an
     * empty string on error.
     */
    public LiveData<NetResource<String>> changePassword(String phoneNumber, String password, String smsCode) {
        MediatorLiveData<NetResource<String>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<String, NetResult<String>>() {

            @Override
            protected void saveCallResult(NetResult<String> item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<NetResult<String>> createCall() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("phoneNumber", phoneNumber);
                paramsMap.put("password", password);
                paramsMap.put("smsCode", smsCode);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(paramsMap);
                return loginService.changePassword( requestBody);
            }

        }.asLiveData(), new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data
                        + "   msg:" + findUserResourceNetResource.message);
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    result.postValue(NetResource.success("testid", 200, findUserResourceNetResource.message));
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    result.postValue(NetResource.error("", findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }

    /** 更改手机号: the new number with the code sent to it */
    public LiveData<NetResource<String>> changePhone(String phoneNumber, String smsCode) {
        // Returns the resource's LiveData directly, with no mediator. The caller sees every state
        // the resource emits, including its own loading state and whatever code it reports, with
        // no remapping to 200.
        return new NetworkOnlyResource<String, NetResult<String>>() {

            // Empty on purpose of flow: nothing is saved on success, and the response only reaches
            // the caller through the returned LiveData.
            @Override
            protected void saveCallResult(NetResult<String> item) {
            }

            @Override
            protected LiveData<NetResult<String>> createCall() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("phoneNumber", phoneNumber);
                paramsMap.put("smsCode", smsCode);
                return loginService.changePhone(RetrofitUtil.createJsonRequest(paramsMap));
            }

        }.asLiveData();
    }


    /**
     * 获取微信极速登录openid
     */
    public LiveData<NetResource<WxLoginBeans>> getWxOpenid(String url) {
        // The second type argument is WxLoginBeans itself rather than a NetResult wrapper, so the
        // service hands back the bean directly. The caller builds the whole request url, and it is
        // passed on unchanged.
        MediatorLiveData<NetResource<WxLoginBeans>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<WxLoginBeans, WxLoginBeans>() {

            @Override
            protected void saveCallResult(WxLoginBeans item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<WxLoginBeans> createCall() {

                // No JSON body is built. The url alone describes the request, so any query
                // parameters must already be in it.
                return loginService.getWxOpenid(url);
            }

        }.asLiveData(), new Observer<NetResource<WxLoginBeans>>() {
            @Override
            public void onChanged(NetResource<WxLoginBeans> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data
                        + "   msg:" + findUserResourceNetResource.message);
                // Success relays the bean with code 200; error relays null data with the source's
                // code and message.
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    result.postValue(NetResource.success(findUserResourceNetResource.data, 200, findUserResourceNetResource.message));
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    result.postValue(NetResource.error(null, findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }


    /**
     * 获取微信用户信息
     */
    public LiveData<NetResource<WxUserInfoBeans>> getWxUserInfo(String url) {
        // Same shape as getWxOpenid for the user info request. The caller's url is the whole
        // request, and the WxUserInfoBeans response is relayed as success or as an error with null
        // data.
        MediatorLiveData<NetResource<WxUserInfoBeans>> result = new MediatorLiveData<>();
        result.setValue(NetResource.loading( null));
        result.addSource(new NetworkOnlyResource<WxUserInfoBeans, WxUserInfoBeans>() {

            @Override
            protected void saveCallResult(WxUserInfoBeans item) {
                System.out.println("网络流程8");
            }

            @Override
            protected LiveData<WxUserInfoBeans> createCall() {

                // Sends the caller's url without changes, and uses no shared body or parameters.
                return loginService.getWxUserInfo(url);
            }

        }.asLiveData(), new Observer<NetResource<WxUserInfoBeans>>() {
            @Override
            public void onChanged(NetResource<WxUserInfoBeans> findUserResourceNetResource) {
                System.out.println("网络流程4");
                System.out.println("网络流程5"+findUserResourceNetResource.status
                        +"   data:"+findUserResourceNetResource.data
                        + "   msg:" + findUserResourceNetResource.message);
                // On success the bean is posted with code 200. Other states from the resource are
                // dropped, except an error, which goes out with null data.
                if (findUserResourceNetResource.status == NetStatus.SUCCESS) {
                    result.postValue(NetResource.success(findUserResourceNetResource.data, 200, findUserResourceNetResource.message));
                }
                else if (findUserResourceNetResource.status == NetStatus.ERROR) {
                    System.out.println("网络流程6  "+findUserResourceNetResource.code);
                    result.postValue(NetResource.error(null, findUserResourceNetResource.code, findUserResourceNetResource.message));
                }

            }
        });

        return result;
    }

}
