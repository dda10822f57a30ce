/*
 * Android view model that forwards login, registration, SMS-code, account and WeChat requests to
 * LoginTask and exposes each result as LiveData. Each request method passes the LiveData returned
 * by LoginTask to setSource of its own field, and the matching getter always returns that same
 * field, so the UI observes it once rather than each request's LiveData. SMS-code results go
 * through a mapping function that starts a 60-second resend countdown on success, and the
 * remaining seconds are published through codeCountDown. onCleared cancels that timer.
 * setLoginResultSp saves a login result's token and user profile to shared preferences.
 */
package com.zy.cdx.viewmodel.login;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.location.utils.SPUtils;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.beans.WxLoginBeans;
import com.zy.cdx.net.beans.WxUserInfoBeans;
import com.zy.cdx.net.beans.common.LogoutBeans;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.network.SingleSourceLiveData;
import com.zy.cdx.net.util.network.SingleSourceMapLiveData;
import com.zy.cdx.task.login.LoginTask;
import com.zy.cdx.utils.sp.SpUserUtils;

/***
 *      登录
 *
 */
public class LoginViewModel extends AndroidViewModel{

    /**
     * Created in the constructor from the application; every request method delegates to it.
     */
    private LoginTask loginTask;
    /**
     * Built in the constructor with a mapping function, so each SMS result is seen here before
     * observers receive it.
     */
    private SingleSourceMapLiveData<NetResource<Boolean>, NetResource<Boolean>> smsCode;
    /**
     * Remaining seconds of the resend countdown, posted by countDownTimer and ending at 0; it has
     * no value until the first successful send.
     */
    private MutableLiveData<Integer> codeCountDown = new MutableLiveData<>();
    private SingleSourceLiveData<NetResource<String>> familyRegist = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<String>> workRegist = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<LoginResult>> passlogin = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<LoginResult>> codelogin = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<LoginResult>> onkeylogin = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<LoginResult>> onkeyloginWechat = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<String>> changePassword = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<String>> changePhone = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<LoginResult>> changeUser = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<LogoutBeans>> logout = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<WxLoginBeans>> getWxOpenid = new SingleSourceLiveData();
    private SingleSourceLiveData<NetResource<WxUserInfoBeans>> getWxUserinfo = new SingleSourceLiveData();

    public LoginViewModel(@NonNull Application application) {
        super(application);
        loginTask = new LoginTask(application);
        // The function returns its input unchanged, so observers see the same NetResource; its
        // only side effect is starting the countdown.
        smsCode = new SingleSourceMapLiveData<>(new Function<NetResource<Boolean>, NetResource<Boolean>>() {
            @Override
            public NetResource<Boolean> apply(NetResource<Boolean> input) {
                if (input.status == NetStatus.SUCCESS){
                    // Only a SUCCESS status starts the countdown, so a failed send leaves the user
                    // free to retry at once.
                    startCodeCountDown();
                }
                return input;
            }
        });
    }
    //发送验证码
    public void sendSmsCode(int smsType , String phone){
        // Observers of getSmsCode receive this request's results after they pass through the
        // mapping function above.
        smsCode.setSource(loginTask.sendSmsCode(smsType,phone));
    }
    public LiveData<NetResource<Boolean>> getSmsCode() {
        return smsCode;
    }

    //验证码注册
    public void  familyRegist(String account , String pwd , String smsCode){
        familyRegist.setSource(loginTask.familyRegist(account,pwd,smsCode));
    }
    public LiveData<NetResource<String>> getFamilyRegist() {
        return familyRegist;
    }

    //验证码注册
    public void  workRegist(String openid , String account , String smsCode){
        workRegist.setSource(loginTask.workRegist(openid,account,smsCode));
    }
    public LiveData<NetResource<String>> getWorkRegist() {
        return workRegist;
    }

    //密码登录
    public void passLogin(String signInName,String password,boolean isRememberPwd , int type){
        // isRememberPwd and type are forwarded to LoginTask as given; what they change is decided
        // there.
        passlogin.setSource(loginTask.passLogin(signInName,password,isRememberPwd,type));
    }
    public LiveData<NetResource<LoginResult>> getPassLogin() {
        return passlogin;
    }

    //验证码登录
    public void codeLogin(String signInName,String smsCode,boolean isRememberPwd , int type){
        codelogin.setSource(loginTask.codeLogin(signInName,smsCode,isRememberPwd,type));
    }
    public LiveData<NetResource<LoginResult>> getCodeLogin() {
        return codelogin;
    }

    //一键登录
    public void pullOnkeyLogjin(String loginTokenKey,String ctAccessToken,String carrierName,int source ){
        // The one-key login tokens and carrier name are forwarded as given.
        onkeylogin.setSource(loginTask.onkeyLogin(loginTokenKey,ctAccessToken,carrierName,source));
    }
    public LiveData<NetResource<LoginResult>> getOnkeylogin() {
        return onkeylogin;
    }

    //微信一键登录
    public void pullOnkeyLogjinWechat(String loginTokenKey,int source){
        onkeyloginWechat.setSource(loginTask.onkeyLoginWchat(loginTokenKey,source));
    }
    public LiveData<NetResource<LoginResult>> getOnkeyloginWchat() {
        return onkeyloginWechat;
    }

    //切换用户
    public void pullChangeUser(int userId){
        changeUser.setSource(loginTask.changeUser(userId));
    }
    public LiveData<NetResource<LoginResult>> getChangeUser() {
        return changeUser;
    }

    //退出登录
    public void pullLogout(){
        logout.setSource(loginTask.logout());
    }
    public LiveData<NetResource<LogoutBeans>> getLogout() {
        return logout;
    }

    //修改登录密码
    public void   pullChangePassword (String oldPassword, String newPassword, String newPasswordAgian){
        changePassword.setSource(loginTask.changePassword(oldPassword,newPassword,newPasswordAgian));
    }
    public LiveData<NetResource<String>> getChangePassword() {
        return changePassword;
    }

    //修改手机号
    public void pullChangePhone(String phoneNumber, String smsCode){
        changePhone.setSource(loginTask.changePhone(phoneNumber, smsCode));
    }
    public LiveData<NetResource<String>> getChangePhone() {
        return changePhone;
    }

    //获取微信openid
    public void   pullGetWxOpenid (String wxCode){
        getWxOpenid.setSource(loginTask.getWxOpenid(wxCode));
    }
    public LiveData<NetResource<WxLoginBeans>> getWxOpenid() {
        return getWxOpenid;
    }

    //获取微信用户信息
    public void   pullGetWxUserinfo (String openid){
        getWxUserinfo.setSource(loginTask.getWxUserInfo(openid));
    }
    public LiveData<NetResource<WxUserInfoBeans>> getWxUserinfo() {
        return getWxUserinfo;
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks; one timer per view model, reused for every send.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The long division truncates before Math.round sees the value, so 59400 ms remaining
            // gives 59.
            int second = Math.round(millisUntilFinished/1000);
            // postValue may be called from any thread, but several posts made before the main
            // thread runs collapse into only the latest value.
            codeCountDown.postValue(second);
            System.out.println("发送当前倒计时"+second);
        }

        @Override
        public void onFinish() {
            // Posts 0 so observers can treat 0 as the end of the countdown.
            codeCountDown.postValue(0);
        }
    };
    public LiveData<Integer> getCodeCountDown() {
        return codeCountDown;
    }
    private void startCodeCountDown(){
        // Cancelling before start makes a repeat success restart the count from 60 s instead of
        // running a second timer.
        countDownTimer.cancel();
        countDownTimer.start();
    }
    private void stopCodeCountDown(){
        countDownTimer.cancel();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the timer so it does not keep posting after the view model is destroyed.
        stopCodeCountDown();
    }

    /**
     * Delegates with is0penid false, so the saved user is marked as not a WeChat login.
     */
    public void setLoginResultSp(Context context, LoginResult loginResult, String account, String pwd){
        setLoginResultSp(context, loginResult, account, pwd, false);
    }

    /**
     * Saves the token under the key "token" through SPUtils, then saves a full AppUserInfo through
     * SpUserUtils; loginResult must not be null.
     */
    public void setLoginResultSp(Context context, LoginResult loginResult, String account, String pwd, boolean is0penid){

        SPUtils.put(context, "token",loginResult.getToken());

        AppUserInfo userInfo = new AppUserInfo();
        // Concatenating with "" turns each value into a string, so a null nick name or head image
        // is saved as the text "null", not as null.
        userInfo.setUid(loginResult.getUserKeyId() + "");
        userInfo.setuToken(loginResult.getToken() + "");
        userInfo.setUaccount(account);
        userInfo.setUpw(pwd);
        userInfo.setUname(loginResult.getNickName() + "");
        userInfo.setUavapor(loginResult.getHeadImage() + "");
        userInfo.setUserType(loginResult.getUserType());
        userInfo.setInfo(loginResult.isInfo());
        userInfo.setRealName(loginResult.isRealName());
        userInfo.setPublicInfo(loginResult.isPublicInfo());
        userInfo.setLevelText(loginResult.getLevelText());    //等级
        userInfo.setIdcardName(loginResult.getTrueName());
        // The is0penid argument is what sets the wechat flag of the saved user.
        userInfo.setWechat(is0penid);
        SpUserUtils.saveUserInfo(context,userInfo);
    }
}
