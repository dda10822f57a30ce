/*
 * Lets the user take one photo with the camera, uploads it with QiniuUpFile, then submits an order
 * step to the server with the coordinates and returns the local image path to the caller. Control
 * runs from the retake button through the CAMERA permission check to openCamera, then
 * onActivityResult, then showImg, which shows and uploads the image; the upload success stores the
 * remote URL in nowPicUrl. The confirm button only submits once nowPicUrl is set, choosing
 * pullTravelOrders or pullTravelOverEnter by type, and the matching observer finishes with
 * RESULT_OK. The camera target path and URI are saved in onSaveInstanceState and restored in
 * onCreate so a recreated activity can still read the photo.
 */
package com.zy.cdx.main1.main0.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.CommonUtils;
import com.zy.cdx.utils.qiniu.QiniuUpFile;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * M10的内部上传图片界面
 */
public class M10OrderUpPicActivity extends BaseActivity2gener {

    private ImageView m00_profile;
    private TextView m_reset;
    private FrameLayout m1order_loading;
    private TextView m_enter;
    private ImageView m_back;
    private QiniuUpFile upFile;
    /**
     * Empty means no completed upload for the current photo; the confirm button refuses to submit
     * while it is empty.
     */
    private String nowPicUrl = "";
    private MCommonViewModel commonViewModel;
    /**
     * Coordinates come from intent extras and default to 0 when absent.
     */
    private double myLat;
    private double myLong;
    /**
     * Taken from the intent; becomes null if the "orderid" extra is missing.
     */
    private String orderid = "";
    private int type = 0; //0的时候就是发出 1 就是确认完成
    /**
     * Local path of the latest photo; returned to the caller and used to ignore uploads of older
     * photos.
     */
    private String imgFile = "";
    //相机选图
    private static final int REQUEST_CODE_TAKE_PICTURE = 3;
    //适配安卓10
    private final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * Where the camera writes on Android 10+; it is read back in onActivityResult.
     */
    private Uri mCameraUri;
    /**
     * File path used to load the photo below Android 10.
     */
    private String mCameraImagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target because the activity can be recreated while the camera app is
        // in front; otherwise onActivityResult would see null.
        if (savedInstanceState != null) {
            mCameraImagePath = savedInstanceState.getString("cameraImagePath");
            mCameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        setContentView(R.layout.main1_m10_activity_order_uppic);
        orderid = getIntent().getStringExtra("orderid");
        type = getIntent().getIntExtra("type",0);
        myLat = getIntent().getDoubleExtra("lat",0);
        myLong = getIntent().getDoubleExtra("long",0);
        upFile = new QiniuUpFile();
        // initView only registers listeners, so the ViewModel created in initData is ready before
        // any click can use it.
        initView();
        initData();
    }

    private void initView() {
        m00_profile = findViewById(R.id.m00_profile);
        m_reset = findViewById(R.id.m_reset);
        m1order_loading = findViewById(R.id.m1order_loading);
        m_enter = findViewById(R.id.m_enter);
        m_back = findViewById(R.id.back);
        m_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        m_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 here must match the check in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(M10OrderUpPicActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED){
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(M10OrderUpPicActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                }
            }
        });
        m_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nowPicUrl == null || nowPicUrl.equals("")){
                    ToastUtils.show("请提交照片");
                }else{
                    // Any type other than 0 or 1 makes this click do nothing.
                    if(type == 0){
                        // Argument order is order id, 3, longitude, latitude.
                        commonViewModel.pullTravelOrders(orderid,3,myLong,myLat);

                    }else if(type == 1){
                        // Sends the uploaded remote URL along with longitude and latitude.
                        commonViewModel.pullTravelOverEnter(orderid,nowPicUrl,myLong,myLat);
                    }

                }
            }
        });
    }

    private void initData() {
        //提交用车订单开始
        //用户点击确认用车的
        commonViewModel = new ViewModelProvider(this,new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        //接受结果
        commonViewModel.getTravelOverEnter().observe(this, new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> resource) {
                if(resource.status == NetStatus.LOADING){
                    // The overlay stays visible while a request is pending.
                    m1order_loading.setVisibility(View.VISIBLE);
                }else{
                    m1order_loading.setVisibility(View.GONE);
                    if(resource.status == NetStatus.ERROR){
                        ToastUtils.show("提交失败:message:"+resource.message);
                    }else{
                        ToastUtils.show("提交成功");
                        //成功了返回当前界面
                        Intent intent = new Intent();
                        // The caller gets the local file path, not the uploaded URL.
                        intent.putExtra("imgFile",imgFile);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
        //提交用车订单正式开始，接受结果
        commonViewModel.getTravelOrders().observe(this, new Observer<NetResource<Integer>>() {
            @Override
            public void onChanged(NetResource<Integer> resource) {
                if(resource.status == NetStatus.LOADING){
                    m1order_loading.setVisibility(View.VISIBLE);
                }else{
                    m1order_loading.setVisibility(View.GONE);
                    // Only SUCCESS finishes the screen; ERROR or any other non-loading status just
                    // shows a toast.
                    if(resource.status == NetStatus.SUCCESS){
                        ToastUtils.show("提交成功");
                        System.out.println("当前是第几个状态up："+String.valueOf(resource.data));
                        Intent intent = new Intent();
                        intent.putExtra("imgFile",imgFile);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else{
                        //提交失败，弹出提醒就行了
                        ToastUtils.show("提交失败"+resource.message);
                    }
                }
            }
        });
    }


    /**
     * 打开相机
     */
    private void openCamera() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing happens.
        if (camera.resolveActivity(getPackageManager()) != null) {
            Uri photoUri = null;
            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri();
            } else {
                File photoFile = null;
                try{
                    photoFile = createImageFile();
                }catch(IOException e){
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    // On Android 7+ a FileProvider content URI is needed; the authority is the
                    // package name plus ".fileprovider".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //适配android 7.0
                        photoUri = FileProvider.getUriForFile(this,
                                getPackageName()+".fileprovider", photoFile);
                    }else {
                        //适配Android 7.0以前
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }
            // Stored even when null, which replaces any earlier URI.
            mCameraUri = photoUri;
            if(photoUri!=null){
                camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Lets the camera app write into the given URI.
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(camera, REQUEST_CODE_TAKE_PICTURE);
            }
        }
    }

    /**
     * 适配android 10 创建图片uri
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // Inserting empty ContentValues creates a new media entry and returns its URI, which
            // the camera then fills.
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 创建图片文件
     */
    private File createImageFile() throws IOException {
        // Named by time to the second, so two photos taken within the same second get the same
        // name.
        String imageName = "cdx_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date())+ ".png";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File imageFile = new File(storageDir, imageName);
        String state = EnvironmentCompat.getStorageState(imageFile);
        // Returns null when that storage is not mounted; openCamera then launches nothing.
        if (!Environment.MEDIA_MOUNTED.equals(state)){
            return null;
        }
        return imageFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture produces no result code OK, so the previous photo and URL are kept.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    //拍摄
                    System.out.println("当前地址3："+mCameraImagePath);
                    if (isAndroidQ) {
                        // Android 10 使用图片uri加载
                        File file = CommonUtils.uriToFileApiQ(this,mCameraUri);
                        if(file!=null){
                            System.out.println("当前地址1："+file.getPath());
                            showImg(file.getPath());
                        }
                    }else{
                        // 使用图片路径加载
                        System.out.println("当前地址2："+mCameraImagePath);
                        showImg(mCameraImagePath);
                    }
                    break;
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same keys.
        outState.putString("cameraImagePath", mCameraImagePath);
        outState.putParcelable("cameraUri", mCameraUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single permission requested.
        if (requestCode == 100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    private void showImg(String path){
        // Set before the upload starts so the success callback can tell whether this photo is
        // still current.
        imgFile = path;
        // Cleared so the previous photo's URL cannot be submitted while this one uploads.
        nowPicUrl = "";
        // The thumbnail request loads the same path, and both fall back to the default image on
        // error.
        Glide.with(m00_profile)
                .load(path)
                .thumbnail(Glide.with(m00_profile).load(path).error(R.mipmap.default_image))
                .error(R.mipmap.default_image)
                .into(m00_profile);


        m1order_loading.setVisibility(View.VISIBLE);
        // Position 0 is passed through to the success callback unused here.
        upFile.upFile(path, 0, new QiniuUpFile.onRecyclerViewListener() {
            @Override
            public void onSuccess(int position, String imgfile) {
                m1order_loading.setVisibility(View.GONE);
                // If photo A is still uploading when photo B is taken, A's success sees path A
                // differ from imgFile B and leaves nowPicUrl empty.
                if (path.equals(imgFile)) {
                    nowPicUrl = imgfile;
                }
            }

            @Override
            public void onProgress(int progress) {
                m1order_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {
                // After an error nowPicUrl stays empty, so confirming is blocked until a new photo
                // uploads.
                m1order_loading.setVisibility(View.GONE);
                ToastUtils.show("上传失败："+msg);
            }
        });
    }
}
