/*
 * Edits the user's avatar and name. The avatar comes from the camera or gallery through the
 * TakePhoto library, which is wrapped in a permission-checking proxy and must receive this
 * activity's create, result, save-state and permission callbacks; the picked image is cropped,
 * compressed, shown and uploaded with QiniuUpFile, and the returned URL replaces headimgUrl.
 * Submitting needs a non-empty headimgUrl and trimmed name, then calls
 * UserViewModel.updateHeadUrl, whose observer on success writes both into the stored AppUserInfo,
 * sets RESULT_OK and finishes. Stored user type 1 edits a nickname; other types edit a real name,
 * locked to the ID-card name once real-name verified.
 */
package com.zy.cdx.main0.m3.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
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
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.dialog.MyActionSheetDialog;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.qiniu.QiniuUpFile;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.viewmodel.user.UserViewModel;

import java.io.File;
import java.util.ArrayList;

/**
 * 修改昵称和头像
 */

public class UpdateNamePortraitActivity extends BaseActivity2gener implements TakePhoto.TakeResultListener, InvokeListener {

    private ImageView back;
    private ImageView head_icon;
    private TextView info_submit_btn;

    /**
     * Created lazily by getTakePhoto, which onCreate calls first, so startCamera and startAlbum
     * can use the field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Held only when a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    private QiniuUpFile upFile;//单个上传参数
    /**
     * Starts from the "avatarUrl" extra, which is null when absent, and is replaced only by a
     * successful upload; submit is refused while it is null or empty.
     */
    private String headimgUrl = "";
    private String headName = "";
    private UserViewModel userViewModel;//个人信息上传
    private MCommonViewModel commonViewModel;//网络请求全局参数
    private BaseLoadingDialog LoadingDialog;
    private TextView submit_work_name_title;
    private TextView text_tips;
    private EditText submit_work_name;
    private FrameLayout loading;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding before super lets capture, gallery and crop results reach takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and restores its saved state before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        upFile = new QiniuUpFile();
        setContentView(R.layout.update_name_protrait_activity);

        headimgUrl = getIntent().getStringExtra("avatarUrl");
        headName = getIntent().getStringExtra("nickName");
        submit_work_name_title = findViewById(R.id.submit_work_name_title);
        submit_work_name = findViewById(R.id.submit_work_name);
        text_tips = findViewById(R.id.text_tips);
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
                //选择头像来源
                chooseIm();
            }
        });

        info_submit_btn = findViewById(R.id.info_submit_btn);
        info_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An avatar is required: either the URL passed in or one from a finished upload.
                if (headimgUrl == null || headimgUrl.equals("")){
                    ToastUtils.show("请点击头像设置头像");
                    return;
                }
                if (submit_work_name.getText().toString().trim().equals("")){
                    // The prompt wording follows the stored user type, matching the label chosen
                    // later in onCreate.
                    if (SpUserUtils.getUserInfo(UpdateNamePortraitActivity.this).getUserType() == 1){
                        ToastUtils.show("请输入昵称");
                    }else {
                        ToastUtils.show("请输入真实姓名");
                    }

                    return;
                }
                setHXuserinfo(headimgUrl, submit_work_name.getText().toString().trim());


            }
        });

        //网络请求监听
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        userViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(UserViewModel.class);
        userViewModel.getUpdateHeadUrl().observe(this, new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> resources) {
                // LOADING shows the dialog; any other status dismisses it, and the server message
                // is shown whether or not the update succeeded.
                if (resources.status == NetStatus.LOADING) {
                    dialogShow();
                } else {
                    dialogDismiss();
                    if (resources.status == NetStatus.SUCCESS) {
                        ToastUtils.show(resources.message);
                        // Updating the stored copy with the uploaded URL and the name currently in
                        // the field makes later reads of AppUserInfo return the new values.
                        AppUserInfo appUserInfo = SpUserUtils.getUserInfo(UpdateNamePortraitActivity.this);
                        if (appUserInfo != null){
                            appUserInfo.setUavapor(headimgUrl);
                            appUserInfo.setUname(submit_work_name.getText().toString().trim());
                            SpUserUtils.saveUserInfo(UpdateNamePortraitActivity.this,appUserInfo);
                        }
                        // RESULT_OK tells the caller the profile changed before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(resources.message);
                    }
                }
            }
        });

        if (SpUserUtils.getUserInfo(this).getUserType() == 1){
            submit_work_name_title.setText("昵称");
            submit_work_name.setHint("请输入昵称");
            text_tips.setVisibility(View.GONE);
        }else {
            text_tips.setVisibility(View.VISIBLE);
            submit_work_name_title.setText("姓名");
            submit_work_name.setHint("请输入真实姓名");

            //已实名时姓名固定为证件姓名
            if (SpUserUtils.getUserInfo(this).isRealName()){
                submit_work_name.setEnabled(false);
                submit_work_name.setText(SpUserUtils.getUserInfo(this).getIdcardName());
            }
        }

        // Runs after the name field is set above, so a non-empty "nickName" extra replaces any
        // text set there.
        updataNickname();
        // Storage write permission is requested at start because startCamera and startAlbum write
        // a temp file on external storage.
        applyAuth();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the system result into TakePhoto's permission type; handlePermissionsResult
        // then resumes or drops the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The proxy calls this before each TakePhoto method; WAIT means a permission request is
        // outstanding, so the parameters are kept to replay later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto stores its state before super so onCreate can restore it after recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        System.out.println("当前图片地址0："+result);
        // A null result or image list is ignored and no message is shown.
        if (result == null || result.getImages() == null){
            return;
        }
        //获取所选图片
        ArrayList<TImage> cImages = result.getImages();
        if (cImages.size()>0){
            // Only the first image is used, and its compressed path reflects the settings in
            // initTakePhotoConfig.
            String currentImg = cImages.get(0).getCompressPath();
            System.out.println("当前图片地址："+currentImg);
            // The local file is shown at once; the thumbnail and the error fallback both use the
            // placeholder image.
            Glide.with(head_icon).load(currentImg).error(R.mipmap.main1_info_submit_realy_img).thumbnail(Glide.with(head_icon).load(R.mipmap.main1_info_submit_realy_img).error(R.mipmap.main1_info_submit_realy_img)).into(head_icon);

            dialogShow();//开启转圈
            upFile.upFile(currentImg, 0, new QiniuUpFile.onRecyclerViewListener() {
                @Override
                public void onSuccess(int position, String geturl) {
                    dialogDismiss();
                    // On error the previous URL is kept, so head_icon can show the new local image
                    // while headimgUrl still holds the older one.
                    headimgUrl = geturl;
                }

                @Override
                public void onProgress(int probess) {
                    dialogShow();
                }

                @Override
                public void onError(String code) {
                    dialogDismiss();
                    ToastUtils.show("上传失败："+code);
                }
            });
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


    //选择相机或相册
    private void chooseIm() {
        new MyActionSheetDialog(UpdateNamePortraitActivity.this)
                .builder()
                .setCancelable(true)
                .addSheetItem("相机",
                        MyActionSheetDialog.SheetItemColor.Blue,
                        new MyActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startCamera();
                            }
                        }).addSheetItem("相册",
                MyActionSheetDialog.SheetItemColor.Blue,
                new MyActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startAlbum();
                    }
                }).show();
    }

    //拍照
    private void startCamera() {
        // Output goes to /temp/<current millis>.jpg under external storage, and the parent folder
        // is created when missing so the crop result has somewhere to land.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        initTakePhotoConfig();
        // Crop options turn off the library's own crop tool, so the crop runs outside this
        // library.
        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
    }

    //相册
    private void startAlbum() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        initTakePhotoConfig();
        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
    }

    //设置压缩参数
    private void initTakePhotoConfig() {
        // Compression aims at 50 * 1024 = 51200 bytes and 800 pixels, and the uncompressed file is
        // not kept.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(50 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(false)
                .create();

        takePhoto.onEnableCompress(config, false);

        //设置拍照和相册
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // The library's own gallery screen is turned off, so picking uses the system gallery.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    //获取裁切参数
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * The proxy from TakePhotoInvocationHandler routes every TakePhoto call through invoke() for a
     * permission check, and this activity is passed as both context and result listener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    //申请存储写入权限
    private void applyAuth(){
        // Runtime permission requests exist only from API 23; on older versions nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= 23){
            String[] mPermissionList = new String[1];
            mPermissionList[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            //申请权限
            for (int i = 0; i < mPermissionList.length; i++) {
                // The first missing permission triggers a request for the whole list with code 101
                // and stops the loop; the answer arrives in onRequestPermissionsResult, which also
                // passes it to PermissionManager.
                if (UpdateNamePortraitActivity.this.checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    //请求权限方法
                    UpdateNamePortraitActivity.this.requestPermissions(mPermissionList, 101);
                    return;
                }
            }
        }
    }

    //修改个人信息
    private void setHXuserinfo(String getimageurl, String spname) {

        AppUserInfo appUserInfo = SpUserUtils.getUserInfo(this);
        // With no stored user info nothing is sent, so no dialog appears and the screen stays
        // open.
        if (appUserInfo != null){
            userViewModel.updateHeadUrl(appUserInfo.getUid(), getimageurl, spname,appUserInfo.getUserType());
        }
    }

    private void dialogShow() {
        // One dialog is created lazily and reused; the isShowing check stops repeated onProgress
        // callbacks from showing it twice.
        if (LoadingDialog == null) {
            LoadingDialog = new BaseLoadingDialog(this);
        }
        if (!LoadingDialog.isShowing())
            LoadingDialog.show();
    }

    private void dialogDismiss() {
        if (LoadingDialog != null)
            LoadingDialog.dismiss();
    }

    //初始化数据
    private void updataNickname(){
        // A null or failing headimgUrl shows head_icon_default for both the thumbnail and the main
        // image.
        Glide.with(head_icon).load(headimgUrl).error(R.mipmap.head_icon_default).thumbnail(Glide.with(head_icon).load(headimgUrl).error(R.mipmap.head_icon_default)).into(head_icon);
        // A missing or empty nickname leaves the field as onCreate set it.
        if (headName == null || headName.equals("")){
            return;
        }
        submit_work_name.setText(headName);
    }
}
