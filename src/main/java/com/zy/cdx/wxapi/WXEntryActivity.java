/*
 * Completes WeChat sign-in after the WeChat SDK hands a result back to this activity. onResp sends
 * the authorization code to the token request, and four LiveData observers then chain the later
 * steps: the token response triggers the app login, the login result may trigger a WeChat profile
 * fetch, and the fetched profile is pushed to the app's user record. Each observer reacts to a
 * result by starting the next request or by calling goMainInfoActivity, which routes by the cached
 * user type. All four observers share one loading dialog, shown on LOADING and dismissed once a
 * chain step ends.
 */
package com.zy.cdx.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zy.cdx.R;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.dialog.LoginRegistChooseDialog1;
import com.zy.cdx.main0.InfoFamilySubmitActivity;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main1.InfoWorkSubmitActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.beans.WxLoginBeans;
import com.zy.cdx.net.beans.WxUserInfoBeans;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.login.LoginViewModel;
import com.zy.cdx.viewmodel.user.UserViewModel;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Set from the token response and reused later to build the profile request when the login
     * result has no head image.
     */
    private String access_token="";
    private String openId="";
    /**
     * touxiang and nicheng hold what setHXuserinfo sent, so the update observer can copy them into
     * the cached user info once the server accepts them.
     */
    private String touxiang="";
    private String nicheng="";
    private LoginViewModel loginViewModel;
    /**
     * Shared by all four observers; a step that starts the next request leaves it showing so the
     * next step's LOADING does not flash it.
     */
    private BaseLoadingDialog LoadingDialog;
    private UserViewModel userViewModel;
    /**
     * Built on the first showChooseDialog call and reused afterwards.
     */
    private LoginRegistChooseDialog1 chooseDialog1;

    /**
     * Used both to register the SDK handle and inside the token request URL.
     */
    private static final String APP_ID="YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_login_result);
        loginViewModel =new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(LoginViewModel.class);
        userViewModel =new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(UserViewModel.class);
        api = WXAPIFactory.createWXAPI(this, APP_ID,false);
        // Dispatches the launch intent to onResp; LiveData delivers to the observers registered
        // below only once the activity is started, so results of a request fired here still reach
        // them after LoadingDialog exists.
        api.handleIntent(getIntent(), this);
        if (LoadingDialog==null){
            LoadingDialog=new BaseLoadingDialog(this);
        }


        //获取微信access_token回调
        loginViewModel.getWxOpenid().observe(this, new Observer<NetResource<WxLoginBeans>>() {
            @Override
            public void onChanged(NetResource<WxLoginBeans> wxLoginBeansNetResource) {
                if (wxLoginBeansNetResource.status==NetStatus.LOADING){
                    if (!LoadingDialog.isShowing()){
                        LoadingDialog.show();
                    }
                }else {
                    if (wxLoginBeansNetResource.status==NetStatus.SUCCESS){
                        if (wxLoginBeansNetResource.data!=null){
                            // A non-null errmsg means WeChat rejected the code even though the
                            // request reported SUCCESS.
                            if (wxLoginBeansNetResource.data.getErrmsg()!=null){
                                ToastUtils.show(wxLoginBeansNetResource.data.getErrmsg());
                                LoadingDialog.dismiss();
                            }else {
                                access_token=wxLoginBeansNetResource.data.getAccess_token();
                                openId=wxLoginBeansNetResource.data.getOpenid();
                                // The first login attempt passes -1 as the type; a real type is
                                // sent only from the choose dialog. The loading dialog stays up
                                // for this next request.
                                loginViewModel.pullOnkeyLogjinWechat(wxLoginBeansNetResource.data.getOpenid(),-1);
                            }
                        }else {
                            LoadingDialog.dismiss();
                            ToastUtils.show("返回数据为空");
                        }
                    }else {
                        LoadingDialog.dismiss();
                        ToastUtils.show(wxLoginBeansNetResource.message);
                    }
                }
            }
        });

        //获取微信用户头像
        loginViewModel.getWxUserinfo().observe(this, new Observer<NetResource<WxUserInfoBeans>>() {
            @Override
            public void onChanged(NetResource<WxUserInfoBeans> wxUserInfoBeansNetResource) {
                if (wxUserInfoBeansNetResource.status==NetStatus.LOADING){
                    if (!LoadingDialog.isShowing()){
                        LoadingDialog.show();
                    }
                }else {
                    if (wxUserInfoBeansNetResource.status==NetStatus.SUCCESS){
                        if (wxUserInfoBeansNetResource.data!=null){
                            if (wxUserInfoBeansNetResource.data.getErrmsg()!=null){
                                ToastUtils.show("获取微信昵称失败"+wxUserInfoBeansNetResource.data.getErrmsg());
                                LoadingDialog.dismiss();
                                // Login is already saved at this point, so a failed profile fetch
                                // still navigates onward.
                                goMainInfoActivity();
                            }else {
                                // Concatenating with "" turns a null image URL or nickname into
                                // the text "null" before it is sent.
                                setHXuserinfo(""+wxUserInfoBeansNetResource.data.getHeadimgurl(),""+wxUserInfoBeansNetResource.data.getNickname());
                            }

                        }else {
                            goMainInfoActivity();
                            LoadingDialog.dismiss();
                            ToastUtils.show("获取微信昵称失败");
                        }
                    }else {
                        goMainInfoActivity();
                        LoadingDialog.dismiss();
                        ToastUtils.show(wxUserInfoBeansNetResource.message);
                    }
                }
            }
        });

        //微信一件登录状态回调
        loginViewModel.getOnkeyloginWchat().observe(this, new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> resource) {
                if (resource.status==NetStatus.LOADING){
                    if (!LoadingDialog.isShowing()){
                        LoadingDialog.show();
                    }
                }else {
                    // Dismissed before branching because every outcome below either ends the
                    // chain, navigates, or shows its own LOADING again.
                    LoadingDialog.dismiss();
                    if (resource.status==NetStatus.SUCCESS){
                        // A user type of -1 returns before the login is saved and opens the choose
                        // dialog, whose choice re-sends the login with that type.
                        if (resource.data.getUserType()==-1){
                            System.out.println("当前返回的code1="+resource.code+"   "+resource.data.getOpenid());
                            showChooseDialog(resource.data.getOpenid());
                            return;
                        }
                        ToastUtils.show("登录成功");
                        System.out.println("当前token:"+(resource.data.getToken()!=null?"***":null));
                        System.out.println("当前uid:"+resource.data.getUserKeyId());
                        // Saved before navigation because goMainInfoActivity and setHXuserinfo
                        // both read the cached user info.
                        loginViewModel.setLoginResultSp(WXEntryActivity.this,resource.data,"","",true);
                        // A null or empty head image starts the profile fetch with the stored
                        // token and openId; navigation then happens in the profile or update
                        // observers instead of here.
                        if (resource.data.getHeadImage()==null||resource.data.getHeadImage().equals("")){
                            String wxapi=" https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openId;
                            loginViewModel.pullGetWxUserinfo(wxapi);
                        }else {
                            goMainInfoActivity();
                        }

                    }else {
                        System.out.println("当前返回的code="+resource.code);
                        // A failure code of -2 is handled like user type -1, opening the choose
                        // dialog with the openId from the response.
                        if (resource.code==-2) {
                            System.out.println("当前返回的code1="+resource.code+"   "+resource.data.getOpenid());
                            showChooseDialog(resource.data.getOpenid());
                            return;
                        }
                        ToastUtils.show(resource.message);
                    }
                }
            }
        });
        //微信头像昵称更新回调
        userViewModel.getUpdateHeadUrl().observe(this, new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> booleanNetResource) {
                if (booleanNetResource.status==NetStatus.LOADING){
                    if (!LoadingDialog.isShowing()){
                        LoadingDialog.show();
                    }
                }else {
                    LoadingDialog.dismiss();
                    if (booleanNetResource.status==NetStatus.SUCCESS){
                        // The cached name and image change only when the server accepted the
                        // update; navigation below runs either way.
                        AppUserInfo userInfo = SpUserUtils.getUserInfo(WXEntryActivity.this);
                        userInfo.setUname(nicheng);
                        userInfo.setUavapor(touxiang);
                        SpUserUtils.saveUserInfo(WXEntryActivity.this,userInfo);
                    }else {
                        ToastUtils.show(booleanNetResource.message);
                    }
                    goMainInfoActivity();
                }
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Handles results delivered to an already running instance, so its observers receive them
        // too.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are read but not acted on.
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response carries the one-time code, which is exchanged for an
        // access token and openId.
        if (resp.errCode==0 && resp instanceof SendAuth.Resp){
            String code = ((SendAuth.Resp) resp).code;
            System.out.println("当前微信登录返回1："+code);
            String wxapi="https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID +
                    "&secret=YOUR_WECHAT_APP_SECRET" +
                    "&code=" + code +
                    "&grant_type=authorization_code";
            loginViewModel.pullGetWxOpenid(wxapi);
        }else if (resp instanceof SendAuth.Resp){
            finish();
        }


        // Runs for every response, success included, showing the raw error code.
        Toast.makeText(this, String.valueOf(resp.errCode), Toast.LENGTH_LONG).show();
        // A mini program launch response is read and then closes the activity.
        if(resp.getType()== ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String str=((WXLaunchMiniProgram.Resp)resp).extMsg;
            finish();
        }

    }

    /**
     * 根据用户类型和资料状态跳转到对应页面
     */

    public void goMainInfoActivity() {
        AppUserInfo userInfo = SpUserUtils.getUserInfo(WXEntryActivity.this);
        if (userInfo==null){
            return;
        }
        // Only user types 1 and 2 navigate and finish; a null cache or any other type leaves this
        // activity open. For example, type 1 with info filled goes to MainActivity0.
        if (userInfo.getUserType()==1){
            if (userInfo.isInfo()){
                startActivity(new Intent(WXEntryActivity.this, MainActivity0.class));
            }else {
                startActivity(new Intent(WXEntryActivity.this, InfoFamilySubmitActivity.class));
            }
            finish();
        }else if (userInfo.getUserType()==2){
            if (userInfo.isInfo()){
                // Type 2 also needs real-name verification; unverified users go to the
                // verification screen with source 0.
                if (userInfo.isRealName()){
                    startActivity(new Intent(WXEntryActivity.this, MainActivity1.class));
                }else {
                    Intent intent=new Intent(WXEntryActivity.this,M0RealNameActivity.class);
                    intent.putExtra("source",0);
                    startActivity(intent);
                }
            }else {
                startActivity(new Intent(WXEntryActivity.this, InfoWorkSubmitActivity.class));
            }
            finish();

        }
    }

    /**
     * Stores the values for the update observer, then sends them with the cached uid and user
     * type; the result arrives at the getUpdateHeadUrl observer.
     */
    private void setHXuserinfo(String url,String uname){
        touxiang=url;
        nicheng=uname;
        AppUserInfo userInfo = SpUserUtils.getUserInfo(WXEntryActivity.this);
        userViewModel.updateHeadUrl(userInfo.getUid(),url,uname,userInfo.getUserType());
    }


    private void showChooseDialog(String openId){
        // The listener captures the openId from the first call only, because later calls reuse the
        // same dialog.
        if (chooseDialog1==null){
            chooseDialog1= new LoginRegistChooseDialog1(this, new LoginRegistChooseDialog1.onDialogListener() {
                @Override
                public void onTypeRegist(int type, String content) {
                    loginViewModel.pullOnkeyLogjinWechat(openId,type);
                }
            });
        }
        if (!chooseDialog1.isShowing()){
            chooseDialog1.show();
        }
    }

}
