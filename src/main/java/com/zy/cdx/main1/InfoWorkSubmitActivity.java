/*
 * Collects a worker's profile (name, age, sex, an optional phone number and an avatar) and submits
 * it, then moves on to real-name verification. Fields are prefilled from the stored user info. The
 * avatar is taken with the camera or picked from the gallery through TakePhoto, cropped,
 * compressed and uploaded, and the uploaded path is kept in headimgUrl for the submit call. A
 * successful pullCourier result updates the stored user info and opens M0RealNameActivity; a
 * RESULT_OK from that screen opens MainActivity1. Backing out calls pullChangeUser(-1), and its
 * success logs the user out and returns to LoginActivity1.
 */
package com.zy.cdx.main1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity1full;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.db.DbManager;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.dialog.MyActionSheetDialog;
import com.zy.cdx.login.LoginActivity1;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.beans.common.NetPullUserInfo;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.qiniu.QiniuUpFile;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.login.LoginViewModel;
import com.zy.cdx.viewmodel.user.UserViewModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own TakePhoto result listener (takeSuccess, takeFail, takeCancel) and as its own
 * permission-check listener (invoke).
 */
public class InfoWorkSubmitActivity extends BaseActivity1full implements TakePhoto.TakeResultListener, InvokeListener {
    private LinearLayout phoneRoot;
    private RelativeLayout head_portrait;
    private ImageView headImg,back;
    private EditText submit_work_name,submit_phoneNumber;
    private TextView bottomTextview;
    private RadioGroup main_info_sex;
    private EditText submit_work_age;
    private TextView info_submit_btn;
    private LoginViewModel loginViewModel;
    private UserViewModel userViewModel;
    /**
     * Copied from the stored user info; when true, the phone row is shown and the submit check
     * requires a phone number.
     */
    private boolean haveWechat=false;

    /**
     * Starts at 1 so an untouched radio group submits 1; the listener switches between 1 and 0.
     */
    private int sex=1;//1==男，0===女
    private QiniuUpFile upFile;
    /**
     * Starts empty, takes the stored avatar URL if there is one, and is replaced only when an
     * upload succeeds; a failed or unfinished upload leaves the earlier value to be submitted.
     */
    private String headimgUrl="";

    private TakePhoto takePhoto;
    /**
     * Set only when invoke() reports WAIT, so the pending pick can resume once the permission
     * result arrives.
     */
    private InvokeParam invokeParam;//调用工具类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved bundle goes to TakePhoto before super.onCreate, so a pick that was in progress
        // can carry on after the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate( savedInstanceState );
        upFile=new QiniuUpFile();
        setContentView( R.layout.main_info_submit_work_activity );

        initView();
        initData();
    }

    /**
     * Lazily built proxy; calls made through it go to invoke() for a permission check before the
     * TakePhotoImpl does the work.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void initView() {
        back=  findViewById(R.id.back);
        phoneRoot=findViewById(R.id.phoneRoot);
        headImg=findViewById(R.id.headImg);
        head_portrait =findViewById( R.id.main0_submit_family_portrait );
        bottomTextview = findViewById(R.id.bottom_textview);
        submit_work_name = findViewById( R.id.submit_work_name );
        submit_phoneNumber = findViewById( R.id.submit_phoneNumber );
        // With no stored user the fields stay blank, headimgUrl stays empty and the phone row
        // keeps its layout visibility.
        AppUserInfo userInfo = SpUserUtils.getUserInfo(this);
        if (userInfo!=null){
            // The same URL is loaded as its own thumbnail; a failed load shows the default head
            // icon.
            Glide.with(headImg).load(userInfo.getUavapor()).error(R.mipmap.head_icon_default).thumbnail(Glide.with(headImg).load(userInfo.getUavapor()).error(R.mipmap.head_icon_default)).into(headImg);
            if (userInfo.getUname()!=null){
                // Longer names are cut to their first 8 characters, so a 10-character name keeps
                // characters 0 to 7.
                if (userInfo.getUname().length()>8){
                    submit_work_name.setText(""+userInfo.getUname().substring(0,8));
                }else{
                    submit_work_name.setText(""+userInfo.getUname());
                }
            }
            if (userInfo.getUavapor()!=null){
                headimgUrl=userInfo.getUavapor();
            }
            haveWechat = userInfo.isWechat();
            if (userInfo.isWechat()){
                phoneRoot.setVisibility(View.VISIBLE);
            }else{
                phoneRoot.setVisibility(View.GONE);
            }
        }

        main_info_sex = findViewById( R.id.main_info_sex );
        submit_work_age = findViewById( R.id.submit_work_age );
        info_submit_btn = findViewById( R.id.info_submit_btn );
        main_info_sex.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // -1 means the selection was cleared; that value, and any id other than b0 or b1,
                // leaves sex as it was.
                if (checkedId != -1){
                    if (checkedId == R.id.b0){//男
                        System.out.println("当前是男");
                        sex = 1;
                    }else if(checkedId == R.id.b1){//女
                        System.out.println("当前是女");
                        sex = 0;
                    }
                }
            }
        } );
        info_submit_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (name, age, then phone only when haveWechat) and stop at the
                // first empty field; only emptiness is checked here.
                if (submit_work_name.getText().toString().trim().equals("")){
                    ToastUtils.show("请填写姓名");
                    return;
                }
                if (submit_work_age.getText().toString().trim().equals("")){
                    ToastUtils.show("请填写年龄");
                    return;
                }
                if (haveWechat){
                    if (submit_phoneNumber.getText().toString().trim().equals("")){
                        ToastUtils.show("请填写手机号码");
                        return;
                    }
                }

                setHXuserinfo();
            }
        } );
        head_portrait.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseIm();
            }
        } );

        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Same action as the system back key; the activity closes only through the
                    // change-user observer.
                    loginViewModel.pullChangeUser(-1);
            }
        } );
    }

    private void initData() {
        userViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(UserViewModel.class);
        // Handles the pullCourier result. LOADING shows the shared dialog and any other status
        // dismisses it before the status is handled.
        userViewModel.getCourier().observe(this, new Observer<NetResource<NetPullUserInfo>>() {
            @Override
            public void onChanged(NetResource<NetPullUserInfo> items) {
                if (items.status == NetStatus.LOADING){
                     dialogShow();
                }else{
                    dialogDismiss();
                    if (items.status == NetStatus.SUCCESS){
                        // Merges the returned nickname and head URL into the stored user info and
                        // marks info as set, so later reads see the submitted profile.
                        AppUserInfo appUserInfo = SpUserUtils.getUserInfo(InfoWorkSubmitActivity.this);
                        if (appUserInfo!=null){
                            appUserInfo.setInfo(true);
                            appUserInfo.setUname(items.data.getNickName());
                            appUserInfo.setUavapor(items.data.getHeadUrl());
                            SpUserUtils.saveUserInfo(InfoWorkSubmitActivity.this,appUserInfo);
                        }
                        //进入实名认证界面
                        goRealy();
                    }else{
                        ToastUtils.show(items.message);
                    }
                }
            }
        });

        loginViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(LoginViewModel.class);
        // Handles the pullChangeUser(-1) result that back navigation starts; only SUCCESS tears
        // down the session.
        loginViewModel.getChangeUser().observe(this, new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> resultResource) {
                if (resultResource.status == NetStatus.LOADING){
                    dialogShow();
                }else{
                    dialogDismiss();
                    if (resultResource.status == NetStatus.SUCCESS){
                        //清空登录信息，跳转回登录界面
                        if (SpUserUtils.getUserInfo(InfoWorkSubmitActivity.this)!=null){
                            //删除推送别名
                            PushAgent.getInstance(InfoWorkSubmitActivity.this).deleteAlias(SpUserUtils.getUserInfo(InfoWorkSubmitActivity.this).getUid(), "uid", new UTrack.ICallBack(){
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                    Log.i("PushHelper", "setAlias success msg:" + message);
                                }
                            });
                        }
                        //清除聊天数据
                        DbManager.getInstance(InfoWorkSubmitActivity.this).closeDb();
                        //清空用户登录信息
                        SpUserUtils.clearUserInfo(InfoWorkSubmitActivity.this);
                        //注销登录聊天账号
                        EMClient.getInstance().logout(true);
                        //退出登录
                        Intent intent = new Intent(InfoWorkSubmitActivity.this, LoginActivity1.class);
                        // finish() removes this screen, so the login screen does not return to it.
                        startActivity(intent);
                        finish();
                    }else{
                        ToastUtils.show(resultResource.message);
                    }

                }
            }
        });
    }

    @Override
    public void setNavigationBarHeight(int height) {
        if (bottomTextview != null){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomTextview.getLayoutParams();
            layoutParams.height = height;
            bottomTextview.setLayoutParams(layoutParams);
        }
    }
    /**
     * Request code 1 is what onActivityResult matches to continue to MainActivity1; the extra
     * source=1 tells the verification screen who started it.
     */
    public void goRealy (){
            Intent intent = new      Intent( InfoWorkSubmitActivity.this, M0RealNameActivity.class );
            intent.putExtra("source",1);
            startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, so camera, gallery and crop results reach
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1 moves on; a cancelled verification leaves the user on
        // this screen.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Intent intent = new Intent( InfoWorkSubmitActivity.this, MainActivity1.class );
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pick state if the activity is destroyed while the camera or
        // gallery is open.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    /**
     * Offers two sheet items: "相机" starts the camera and "相册" starts the gallery.
     */
    private void chooseIm() {
        new MyActionSheetDialog(this).builder().setCancelable(true)
                .addSheetItem("相机", MyActionSheetDialog.SheetItemColor.Blue,
                        new MyActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startCamera();
                            }

                        }).addSheetItem("相册", MyActionSheetDialog.SheetItemColor.Blue,
                new MyActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startAlbum();
                    }

                }).show();
    }
    /**
     * 开始相机
     */
    private void startCamera(){
        // Crop output goes to a new file named by the current time in milliseconds under /temp on
        // external storage; the folder is created first if it is missing.
        File file=new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression and options must be set before the pick starts, because TakePhoto applies
        // them to the result.
        initTakePhotoConfig();
        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
    }
    /**
     * 开始相册
     */
    private void startAlbum(){
        File file=new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        initTakePhotoConfig();
        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
    }
    /**
     * 初始化TakePhoto,如果需要裁剪，则裁剪配置
     */
    private void initTakePhotoConfig() {
        //通过CompressConfig类可以配置是否要压缩、压缩大小、是否显示进度等压缩参数,
        CompressConfig config =
                new CompressConfig.Builder().
                                setMaxSize( 50 * 1024 ).
                        setMaxPixel( 800 ).
                        enableReserveRaw( false ).
                        create();
        // Compresses to at most 50 * 1024 = 51200 bytes and 800 pixels without keeping the raw
        // file; the false argument turns off the compress progress dialog.
        takePhoto.onEnableCompress( config, false );
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery( false );//不使用TakePhoto自带相册
        builder.setCorrectImage( true );//纠正图片方向
        takePhoto.setTakePhotoOptions( builder.create() );//TakePhotoOptions的create()方法表示具体创建实例
    }
    /**
     * 获取裁剪参数
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Uses the system crop tool with no aspect ratio or output size set.
        builder.setWithOwnCrop( false );//不使用TakePhoto自带的裁剪工具
        return builder.create();//CropOptions的create()方法表示具体创建实例
    }
    /**
     * 拍照成功后的回调
     * 方法名是固定的,直接重写就可以了
     */
    @Override
    public void takeSuccess(TResult result) {
        // Uses only the first image's compressed path. The preview shows at once, and headimgUrl
        // changes only when the upload reports success.
        System.out.println("当前图片地址0：" + result);
        if (result != null) {
            if (result.getImages() != null) {
                ArrayList<TImage> images = result.getImages();
                if (images.size() > 0) {
                    String path = images.get(0).getCompressPath();
                    System.out.println("当前图片地址：" + path);
                    Glide.with(headImg).load(path).error(R.mipmap.default_image).thumbnail(Glide.with(headImg).load(path).error(R.mipmap.default_image)).into(headImg);
                    dialogShow();
                    upFile.upFile(path, 0, new QiniuUpFile.onRecyclerViewListener() {
                        @Override
                        public void onSuccess(int code, String lastPath) {
                            dialogDismiss();
                            headimgUrl=lastPath;
                        }
                        @Override
                        public void onProgress(int progress) {

                            // Each progress tick calls dialogShow, which shows the dialog only if
                            // it is not already showing.
                            dialogShow();
                        }
                        @Override
                        public void onError(String msg) {
                            dialogDismiss();
                            ToastUtils.show("上传失败："+msg);
                        }
                    });

                }
            }
        }
    }
    /**
     * 拍照失败后的回调
     * 方法名是固定的,直接重写就可以了
     */
    @Override
    public void takeFail(TResult result, String msg) {
        // A failed or cancelled pick only logs; the preview and headimgUrl stay unchanged.
        System.out.println("当前图片地址1："+ result +"  》"+msg );
    }
    /**
     * 在此处点击了取消按钮
     * 方法名是固定的,直接重写就可以了
     */
    @Override
    public void takeCancel() {
        System.out.println("当前图片地址2：");
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] results) {
        // TakePhoto's PermissionManager turns the grant result into a type and resumes the pick
        // saved in invokeParam.
        super.onRequestPermissionsResult(requestCode, permissions, results);
        PermissionManager.TPermissionType type =
                PermissionManager.onRequestPermissionsResult(requestCode,
                        permissions, results);
        PermissionManager.handlePermissionsResult(this, type, invokeParam,
                this);
    }
    /**
     * 检查调用所需的权限
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending, so the call is kept for
        // onRequestPermissionsResult to replay.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(
                TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type ;
    }
    /**
     * Age must parse as an int; the click handler only checks that it is not empty.
     */
    private void setHXuserinfo() {
        String nickname = submit_work_name.getText().toString().trim();
        int age=Integer.parseInt( submit_work_age.getText().toString().trim() );
        //头像图片，性别，用户昵称，年龄，
        dialogShow();
        AppUserInfo userInfo = SpUserUtils.getUserInfo(InfoWorkSubmitActivity.this);
        // The uid comes from the stored user info. The phone text is sent even when its row is
        // hidden, usually as an empty string.
        userViewModel.pullCourier(userInfo.getUid(),headimgUrl,nickname,sex,age,submit_phoneNumber.getText().toString().trim());

    }
    /**
     * Created on first use and shared by both observers and the upload callbacks; the isShowing
     * check keeps repeated LOADING or progress calls from stacking dialogs.
     */
    private void dialogShow(){
        if (LoadingDialog==null){
            LoadingDialog=new BaseLoadingDialog(this);
        }
        if (!LoadingDialog.isShowing()){
            LoadingDialog.show();
        }
    }
    /**
     * Does nothing if no dialog was ever created.
     */
    private void dialogDismiss(){
        if (LoadingDialog!=null){
            LoadingDialog.dismiss();
        }
    }
    private BaseLoadingDialog LoadingDialog;

    /**
     * 拦截系统的返回
     */
    @Override
    public void onBackPressed() {
        // Overrides back without calling super, so the activity closes only through the
        // change-user observer.
        System.out.println("开始拦截返回，回到上一个页面");
        loginViewModel.pullChangeUser(-1);
    }
}
