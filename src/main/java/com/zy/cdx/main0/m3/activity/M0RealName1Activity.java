/*
 * Takes photos of the front and back of an identity card with the system camera, previews each in
 * place and uploads it, keeping the returned addresses in frontImageUrl and backImageUrl. Tapping
 * a card goes through takeCamera, which requests camera permission if needed and otherwise calls
 * openCamera. openCamera prepares an output Uri, a MediaStore entry on Android 10 and later or an
 * app pictures file before that, then starts the camera with request code 1 for the front or 3 for
 * the back. The capture Uri, file path and pending side survive recreation through saved instance
 * state, and the submit button returns RESULT_OK and finishes.
 */
package com.zy.cdx.main0.m3.activity;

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

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.utils.CommonUtils;
import com.zy.cdx.utils.qiniu.QiniuUpFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class M0RealName1Activity extends BaseActivity2gener {
    private TextView info_submit_btn;
    private ImageView idcard_front;
    private ImageView idcard_back;
    private Uri mCameraUri;//拍照的 Uri
    /**
     * Path of the pending capture, set only before Android 10, where it is the path previewed and
     * uploaded after capture.
     */
    private String mCameraImagePath;
    /**
     * Side to photograph once camera permission is granted: true for front, false for back.
     */
    private boolean mPendingFront;
    private final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;  // 是否是Android 10以上手机
    /**
     * Request code for the front capture; REQUEST_SELECT_IMAGES_CODE1 (3) marks the back.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE0 = 1;
    private static final int REQUEST_SELECT_IMAGES_CODE1 = 3;
    private FrameLayout sys_loading;
    private QiniuUpFile upFile;
    /**
     * Filled by uploadFile's success callback: type 0 goes here, any other type goes to
     * backImageUrl.
     */
    private String frontImageUrl="";
    private String backImageUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores capture state so a camera result delivered after recreation still finds the Uri
        // or path to load.
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable("camera_uri");
            mCameraImagePath = savedInstanceState.getString("camera_image_path");
            mPendingFront = savedInstanceState.getBoolean("pending_front");
        }
        upFile = new QiniuUpFile();
        setContentView(R.layout.main0_m3_realname1_activity);
        sys_loading = findViewById(R.id.loading);
        idcard_front = findViewById(R.id.idcard_front);
        idcard_back = findViewById(R.id.idcard_back);
        info_submit_btn = findViewById(R.id.info_submit_btn);
        info_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });
        idcard_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCamera(true);
            }
        });
        idcard_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCamera(false);
            }
        });
    }
    public void goMain(){
        // The result carries no data; the caller only sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore them; without this, recreation while the camera is open
        // would leave the capture location null.
        outState.putParcelable("camera_uri", mCameraUri);
        outState.putString("camera_image_path", mCameraImagePath);
        outState.putBoolean("pending_front", mPendingFront);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 is the code takeCamera uses; on grant the camera opens for the side in
        // mPendingFront, and a denial does nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(mPendingFront);
        }
    }
    private void takeCamera(boolean isFront) {
        // 先检查相机权限，检查是否有处于开启状态（已授权）
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera(isFront);
        } else {
            // 申请相机权限
            mPendingFront = isFront;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        }
    }
    private void openCamera(boolean isFront) {
        // 创建表示要执行的动作的 Intent, MediaStore.ACTION_IMAGE_CAPTURE 捕获图像
        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 查询己安装的具有能够执行指定 intent 对应组件的 Activity，判断是否有相机应用
        if (takePicIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            Uri imageUri = null;
            if (isAndroidQ) {  // 适配android 10
                // On Android 10 and later the photo goes to a new MediaStore entry and no file
                // path is kept.
                imageUri = createImageUri();
            } else {
                try {
                    imageFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If no file could be created, imageUri stays null and the camera is not started.
                if (imageFile != null) {
                    mCameraImagePath = imageFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                    } else {
                        imageUri = Uri.fromFile(imageFile);
                    }
                }
            }
            // Stored before launch so onActivityResult can read the capture location; each launch
            // overwrites it, so only the latest capture is tracked.
            mCameraUri = imageUri;

            if (imageUri != null) {
                takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Lets the camera app write the photo into the output Uri.
                takePicIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (isFront){
                    startActivityForResult(takePicIntent, REQUEST_SELECT_IMAGES_CODE0);
                }else{
                    startActivityForResult(takePicIntent, REQUEST_SELECT_IMAGES_CODE1);
                }
            }
        }
    }
    private Uri createImageUri() {  // 适配android 10
        String status = Environment.getExternalStorageState();
        // 判断是否有sd卡
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // Inserting an empty ContentValues creates a blank image row whose Uri the camera
            // writes into; without mounted external storage the internal volume is used.
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }
    private File createImageFile() throws IOException {
        // The name is built to the second, so a capture at 14:30:05 ends in _143005.png.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());//时间戳
        String imageName = "cdx_" + timeStamp + ".png";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File tempFile = new File(storageDir, imageName);
        // Returns null when the storage holding the file is not mounted, which openCamera treats
        // as no file.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // Both branches choose the path the same way: on Android 10 the MediaStore Uri is
            // turned into a File by CommonUtils.uriToFileApiQ, before that the saved path is used;
            // the path stays empty if that conversion returns null.
            if (requestCode == REQUEST_SELECT_IMAGES_CODE0) {//请求码
                String path = "";
                if (isAndroidQ) {  // Android 10 使用图片uri加载
                    File cameraFile = CommonUtils.uriToFileApiQ(this,mCameraUri);
                    if (cameraFile != null){
                        System.out.println("当前地址1："+cameraFile.getPath());
                        path = cameraFile.getPath();
                    }
                } else {
                    System.out.println("当前地址2："+mCameraImagePath);
                    path = mCameraImagePath;
                }
                //上传七牛
                Glide.with(idcard_front).load(path)
                        .error(R.mipmap.default_image)
                        .thumbnail(Glide.with(idcard_front)
                                .load(R.mipmap.idcard_bg_front)
                                .error(R.mipmap.idcard_bg_front))
                        .into(idcard_front);
                // Type 0 marks the front image so the upload result lands in frontImageUrl.
                uploadFile(0,path);
            }else if (requestCode == REQUEST_SELECT_IMAGES_CODE1) {//请求码
                String path = "";
                if (isAndroidQ) {  // Android 10 使用图片uri加载
                    File cameraFile = CommonUtils.uriToFileApiQ(this,mCameraUri);
                    if (cameraFile != null){
                        System.out.println("当前地址1："+cameraFile.getPath());
                        path = cameraFile.getPath();
                    }
                } else {
                    System.out.println("当前地址2："+mCameraImagePath);
                    path = mCameraImagePath;
                }
                //上传七牛
                Glide.with(idcard_back).load(path)
                        .error(R.mipmap.default_image)
                        .thumbnail(Glide.with(idcard_back)
                                .load(R.mipmap.idcard_bg_back)
                                .error(R.mipmap.idcard_bg_back))
                        .into(idcard_back);
                // Type 1 routes the upload result to backImageUrl.
                uploadFile(1,path);
            }

        }
    }
    private void uploadFile(int type,String path){
        // The overlay stays up until the upload reports success or error; progress updates show it
        // again.
        sys_loading.setVisibility(View.VISIBLE);
        //上传七牛
        upFile.upFile(path, type, new QiniuUpFile.onRecyclerViewListener() {
            @Override
            public void onSuccess(int type,String url) {
                sys_loading.setVisibility(View.GONE);
                // The type returned by the callback picks the field, so a front upload with type 0
                // fills frontImageUrl.
                if(type==0){
                    frontImageUrl = url;
                }else{
                    backImageUrl = url;
                }
            }

            @Override
            public void onProgress(int progress) {
                sys_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                sys_loading.setVisibility(View.GONE);
                ToastUtils.show("上传失败："+error);
            }
        });
    }
}
