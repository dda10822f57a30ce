/*
 * Real-name verification in two stages, driven by taps and async results. Tapping the avatar takes
 * a photo with cropping and compression, shows it, and uploads it through QiniuUpFile. Only a
 * successful upload fills headimgUrl. Submit then sends that URL through UserViewModel, and
 * success stores it in the saved user info and opens HomeActivity. A RealNameWrap event on
 * EventBus then triggers pullRealname, whose result marks the stored user as verified and leaves
 * through goMain. The loading overlay and dialog track these two network calls.
 */
package com.zy.cdx.main0.m3.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hjq.toast.ToastUtils;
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
import com.zy.cdx.R;
import com.zy.cdx.baidurealname.HomeActivity;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.beans.common.RealNameResult;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.eventbus.RealNameWrap;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.qiniu.QiniuUpFile;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.viewmodel.user.UserViewModel;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 真实姓名认证
 */
public class M0RealNameActivity extends BaseActivity2gener implements TakePhoto.TakeResultListener, InvokeListener {



    /**
     * Built lazily by getTakePhoto as a proxy from TakePhotoInvocationHandler for this activity,
     * which also acts as the InvokeListener, so TakePhoto calls pass through invoke first.
     */
    private TakePhoto takePhoto;
    private QiniuUpFile upFile;
    /**
     * Holds the TakePhoto call that invoke parked while a permission request is pending, so
     * onRequestPermissionsResult can hand it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    private ImageView head_icon;
    private TextView main1_info_jump;
    private TextView info_submit_btn;
    private ImageView back;
    private FrameLayout loading;
    private BaseLoadingDialog LoadingDialog;
    private MCommonViewModel commonViewModel;
    /**
     * Read from the "source" intent extra and consulted only by goMain to decide how to leave.
     */
    private int source;
    private UserViewModel userViewModel;
    /**
     * Empty until an upload succeeds. The submit button refuses to continue while it is empty, and
     * a successful head-URL update copies it into the stored user info.
     */
    private String headimgUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so TakePhoto receives the capture and crop results; this is how
        // they reach takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calling getTakePhoto first makes the takePhoto field non-null before startCamera uses it
        // directly, and lets TakePhoto restore its saved state.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        upFile = new QiniuUpFile();
        setContentView(R.layout.main0_m3_realname_activity);
        // A missing extra gives 1, so by default goMain just returns RESULT_OK to the caller.
        source = getIntent().getIntExtra("source",1);
        // Registered here and unregistered in onDestroy, so onGetMessage receives RealNameWrap
        // events only while this screen exists.
        EventBus.getDefault().register(this);

        loading = findViewById(R.id.loading);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_icon = findViewById(R.id.head_icon);
        head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera();
            }
        });
        main1_info_jump = findViewById(R.id.main1_info_jump);
        main1_info_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });
        info_submit_btn = findViewById(R.id.info_submit_btn);
        info_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // headimgUrl is set only in the upload success callback, so this blocks submitting
                // before a photo has been uploaded.
                if(headimgUrl == null || headimgUrl.equals("") ){
                    ToastUtils.show("请点击头像对自己拍照，然后开始验证");
                    return;
                }
                //开始验证活体
                setHXuserinfo();
            }
        });
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()));
        commonViewModel = viewModelProvider.get(MCommonViewModel.class);
        // LOADING shows the overlay; any other status hides it. ERROR only shows the message,
        // while every other status marks the stored user as verified with the returned name and ID
        // number, then leaves through setHXuserinfo1.
        commonViewModel.getRealname().observe(this, new Observer<NetResource<RealNameResult>>() {
            @Override
            public void onChanged(NetResource<RealNameResult> realNameResultNetResource) {
                if(realNameResultNetResource.status == NetStatus.LOADING){
                     loading.setVisibility(View.VISIBLE);
                }else{
                    loading.setVisibility(View.GONE);
                    if(realNameResultNetResource.status == NetStatus.ERROR){
                        ToastUtils.show("提交完成："+realNameResultNetResource.message);
                    }else{
                        ToastUtils.show("提交完成："+realNameResultNetResource.message);

                        // The stored info is updated only when a saved user exists, but navigation
                        // below happens either way.
                        AppUserInfo userInfo = SpUserUtils.getUserInfo(M0RealNameActivity.this);
                        if(userInfo!=null){
                            userInfo.setRealName(true);
                            userInfo.setIdcardName(realNameResultNetResource.data.getIdname());
                            userInfo.setIdcardNum(realNameResultNetResource.data.getIdnumber());
                            SpUserUtils.saveUserInfo(M0RealNameActivity.this,userInfo);
                        }

                        setHXuserinfo1(realNameResultNetResource.data.getIdname());

                    }
                }
            }
        });
        ViewModelProvider viewModelProvider1 = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()));
        userViewModel = viewModelProvider1.get(UserViewModel.class);
        // LOADING shows the progress dialog. SUCCESS saves headimgUrl as the user's uavapor and
        // starts the camera comparison, and any other status shows the server message.
        userViewModel.getUpdateHeadUrl().observe(this, new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> booleanNetResource) {
                if(booleanNetResource.status == NetStatus.LOADING){
                    dialogShow();
                }else{
                    dialogDismiss();
                    if(booleanNetResource.status == NetStatus.SUCCESS){
                        //修改成功 走保存
                        AppUserInfo userInfo = SpUserUtils.getUserInfo(M0RealNameActivity.this);
                        if(userInfo!=null){
                            userInfo.setUavapor(headimgUrl);
                            SpUserUtils.saveUserInfo(M0RealNameActivity.this,userInfo);
                        }
                        //相机活体验证
                        startBaiduYanzheng();
                    }else{
                        ToastUtils.show(booleanNetResource.message);
                    }
                }
            }
        });
        // Runs after the views and observers are ready and asks for external storage write access,
        // which startCamera needs for its photo file.
        applyAuth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(M0RealNameActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RealNameWrap txnSuccess){
        System.out.println("收到信息");
        commonViewModel.pullRealname(txnSuccess.name,txnSuccess.idcardNum);
    }

    /**
     * With source 1 it returns RESULT_OK and closes. Any other value opens MainActivity1 and then
     * closes, so this screen does not stay on the back stack.
     */
    public void goMain(){
        if(source == 1){
            setResult(RESULT_OK);
            finish();
        }else{
            Intent intent = new Intent(M0RealNameActivity.this, MainActivity1.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system callback into a TPermissionType, then handlePermissionsResult uses the
        // invokeParam saved by invoke to resume or drop the pending TakePhoto call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Runs before each proxied TakePhoto method. WAIT means a permission request is under way,
        // so the call is kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        System.out.println("当前图片地址0："+result);
        // A null result or an empty image list does nothing; otherwise only the first image's
        // compressed path is used.
        if(result!=null && result.getImages()!=null){
            ArrayList<TImage> images = result.getImages();
            if(images.size() > 0){
                String compressPath = images.get(0).getCompressPath();
                System.out.println("当前图片地址："+compressPath);
                // The placeholder request doubles as a thumbnail, so it shows until the photo
                // loads, and both requests fall back to it on error.
                RequestBuilder<Drawable> errorRequest = Glide.with(head_icon).load(R.mipmap.main1_info_submit_realy_img).error(R.mipmap.main1_info_submit_realy_img);
                Glide.with(head_icon).load(compressPath).error(R.mipmap.main1_info_submit_realy_img).thumbnail(errorRequest).into(head_icon);
                dialogShow();
                // Uploads with position 0 while the dialog is up. Only onSuccess replaces
                // headimgUrl, so a failed upload leaves any earlier value in place.
                upFile.upFile(compressPath, 0, new QiniuUpFile.onRecyclerViewListener() {
                    @Override
                    public void onSuccess(int position, String url) {
                        dialogDismiss();
                        headimgUrl = url;
                    }

                    @Override
                    public void onProgress(int position) {
                        // dialogShow does nothing when the dialog is already visible, so repeated
                        // progress callbacks never stack dialogs.
                        dialogShow();
                    }

                    @Override
                    public void onError(String error) {
                        dialogDismiss();
                        ToastUtils.show("上传失败："+error);
                    }
                });
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        System.out.println("当前图片地址1："+result+"  》"+msg);
    }

    @Override
    public void takeCancel() {
        System.out.println("当前图片地址2：");
    }

    /**
     * 照相
     */
    private void startCamera(){
        // Each capture gets a new name; for example, a clock value of 1234 gives <external
        // storage>/temp/1234.jpg.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the temp directory on first use so the camera can write the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are applied right before each capture; the compressed file is
        // what takeSuccess reads through getCompressPath.
        initTakePhotoConfig();
        takePhoto.onPickFromCaptureWithCrop(imageUri,getCropOptions());
    }

    private void initTakePhotoConfig() {
        CompressConfig config = null;
        // Caps output at 50 * 1024 = 51200 bytes and 800 pixels, without keeping the raw file.
        config = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).enableReserveRaw(false).create();
        takePhoto.onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = null;
        builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    public TakePhoto getTakePhoto() {
        // Created once and reused by onCreate, onActivityResult, onSaveInstanceState and
        // startCamera.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 应用权限事件
     */
    private void applyAuth(){
        // Runtime permissions exist only from API 23, so older versions skip the check.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            int REQUEST_EXTERNAL_STORAGE = 101;
            int apply_num = 1;
            // With apply_num 1 only the first entry is checked; the first missing permission
            // requests the whole array once, and break stops the loop.
            for(int i=0;i<apply_num;i++){
                int permission = checkSelfPermission(PERMISSIONS_STORAGE[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限，申请权限。
                    requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    break;
                }
            }
        }
    }

    /**
     * 提交头像地址
     */
    private void setHXuserinfo(){
        AppUserInfo userInfo = SpUserUtils.getUserInfo(M0RealNameActivity.this);
        if(userInfo!=null){
            //请求修改信息
            userViewModel.updateHeadUrl(userInfo.getUid(),headimgUrl,"",userInfo.getUserType());
        }
    }

    /**
     * 实名提交完成后返回
     * @param name*/
    private void setHXuserinfo1(String name){
        // The name argument is not used; this only navigates away.
        goMain();
    }

    //进度弹窗 显示
    private void dialogShow(){
        // One dialog is created on first use and then reused.
        if(LoadingDialog == null){
            LoadingDialog = new BaseLoadingDialog(M0RealNameActivity.this);
        }
        if(!LoadingDialog.isShowing()){
            LoadingDialog.show();
        }
    }

    //进度弹窗 隐藏
    private void dialogDismiss(){
        // Guards results that arrive before any dialog was created, such as a non-LOADING status
        // with no LOADING before it.
        if(LoadingDialog!=null){
            LoadingDialog.dismiss();
        }
    }

    /*开始百度图片对比*/
    private void startBaiduYanzheng(){
        //相机比对
        Intent intent = new Intent(M0RealNameActivity.this, HomeActivity.class);
        // Started without a result request, so this screen stays open beneath it and stays
        // registered for RealNameWrap events.
        startActivity(intent);
    }
}
