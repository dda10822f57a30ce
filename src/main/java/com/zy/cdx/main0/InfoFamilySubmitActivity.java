/*
 * Collects a parent's profile (nickname, avatar, parent role, child sex and age, home and school
 * locations, weekdays and a daily time range) and submits it through UserViewModel. Avatar images
 * come from camera or gallery via a TakePhoto proxy, are compressed, shown locally and uploaded to
 * Qiniu, and the returned URL replaces headimgUrl. Location picks return through onActivityResult
 * under request codes 1 and 2. A successful submit updates the stored user info and opens
 * MainActivity0. Back, either the button or the system key, requests pullChangeUser(-1), and
 * success on that request logs the user out and returns to LoginActivity1.
 */
package com.zy.cdx.main0;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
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
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.db.DbManager;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.dialog.MyActionSheetDialog;
import com.zy.cdx.dialog.TimeRangePickerDialog;
import com.zy.cdx.dialog.WeekChooseDialog;
import com.zy.cdx.location.ChooseLocation;
import com.zy.cdx.login.LoginActivity1;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.beans.common.NetPullUserInfo;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.qiniu.QiniuUpFile;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.login.LoginViewModel;
import com.zy.cdx.viewmodel.user.UserViewModel;
import com.zy.cdx.wigdet.spinner.NiceSpinner1;
import com.zy.cdx.wigdet.spinner.OnAnimalListener;
import com.zy.cdx.wigdet.spinner.OnSpinnerItemSelected1Listener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements TakePhoto's result listener for the avatar pick and InvokeListener so TakePhoto can
 * pause on runtime permissions.
 */
public class InfoFamilySubmitActivity extends BaseActivity2gener implements TakePhoto.TakeResultListener, InvokeListener {

    private UserViewModel userViewModel;
    private ImageView back;
    private TextView m0_age;
    private TextView info_submit_btn;
    private ImageView headImg;
    private LoginViewModel loginViewModel;
    private RelativeLayout location_family;
    private RelativeLayout location_school;
    private TextView location_school_address;
    private TextView location_family_address;
    private NiceSpinner1 info_sex_spinner;
    private ImageView info_sex_spinner_index;
    private CheckBox checkBox;
    private RadioGroup rg;
    /**
     * Starts at 1 to match spinner index 0, which is the default shown entry.
     */
    private int sex = 1;//0女 1男
    /**
     * Set from the radio group: 1 when R.id.b2 is checked, 0 for any other id.
     */
    private int childsex = 1;

    private TextView m11_week_time;
    private TextView m11_day_time;
    /**
     * Holds the last non-empty weekday selection. It is sent as-is on submit and stays empty if
     * the dialog was never confirmed.
     */
    private List<String> weeksAll =   new ArrayList<>();
    private RelativeLayout head_portrait;

    private QiniuUpFile upFile;
    /**
     * Kept only when a permission check returns WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    /**
     * Created lazily by getTakePhoto(); use that method rather than this field until onCreate has
     * run.
     */
    private TakePhoto takePhoto;
    private EditText m0_nickname;
    /**
     * Stored as [longitude, latitude]; stays [0.0, 0.0] until a family location is chosen.
     */
    private double[] familyPoint = new double[2];
    private double[] schoolPoint = new double[2];
    /**
     * Overwritten by whichever location, family or school, was picked last.
     */
    private String nowCityName = "";
    /**
     * Seeded from the stored avatar URL, so a submit without a new upload resends the existing
     * avatar.
     */
    private String headimgUrl = "";

    private BaseLoadingDialog LoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so TakePhoto can restore its saved state before any activity
        // result is delivered.
        getTakePhoto().onCreate(savedInstanceState);//此方法是为了保存takePhoto的实例用的
        super.onCreate(savedInstanceState);
        // Create the uploader before initView, because the avatar click path ends in takeSuccess,
        // which uses upFile.
        upFile = new QiniuUpFile();
        initView();
        initData();
    }

    private void initView() {
        // The permission request is made before the layout is set; on API 23+ it only prompts when
        // storage write is not yet granted.
        applyAuth();
        setContentView(R.layout.main_info_submit_family_activity);
        m0_age = findViewById(R.id.m0_age);
        back = findViewById(R.id.back);
        head_portrait = findViewById(R.id.main0_submit_family_portrait);
        m11_week_time = findViewById(R.id.m11_week_time);
        m11_day_time = findViewById(R.id.m11_day_time);
        rg = findViewById(R.id.RG);
        checkBox = findViewById(R.id.checkBox);
        info_submit_btn = findViewById(R.id.info_submit_btn);
        info_sex_spinner = findViewById(R.id.info_sex_spinner);
        info_sex_spinner_index = findViewById(R.id.info_sex_spinner_index);
        location_family = findViewById(R.id.location_family);
        location_school = findViewById(R.id.location_school);
        location_family_address = findViewById(R.id.location_family_address);
        location_school_address = findViewById(R.id.location_school_address);
        m0_nickname = findViewById(R.id.m0_nickname);
        headImg = findViewById(R.id.headImg);

        //加载头像和昵称
        AppUserInfo userInfo = SpUserUtils.getUserInfo(InfoFamilySubmitActivity.this);
        if (userInfo != null){
            Glide.with(headImg).load(userInfo.getUavapor())
                    .error(R.mipmap.head_icon_default)
                    .thumbnail(Glide.with(headImg).load(userInfo.getUavapor()).error(R.mipmap.head_icon_default))
                    .into(headImg);
            headimgUrl = userInfo.getUavapor();
            if (userInfo.getUname() != null){
                if (userInfo.getUname().length() > 8){
                    // Names longer than 8 characters are cut, e.g. a 10-character name keeps its
                    // first 8.
                    m0_nickname.setText("" + userInfo.getUname().substring(0,8));
                }else {
                    m0_nickname.setText("" + userInfo.getUname());
                }
            }
        }

        // Order matters: position 0 (father) maps to sex 1 and position 1 (mother) to sex 0 in the
        // selection listener below.
        LinkedList<String> data = new LinkedList<>();
        data.add("父亲");
        data.add("母亲");
        info_sex_spinner.attachDataSource(data);
        info_sex_spinner.setOnAnimalListener(new OnAnimalListener() {
            @Override
            public void onAnimalChage(boolean isRiht) {
                // Rotates the arrow indicator between 0° and 90° over 500 ms; isRiht chooses the
                // direction of the turn.
                int start = 90;
                int end = 0;
                if (isRiht){
                    start = 0;
                    end = 90;
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(info_sex_spinner_index, "rotation", start, end);
                animator.setDuration(500);
                animator.setInterpolator(new LinearOutSlowInInterpolator());
                animator.start();
            }
        });
        info_sex_spinner.setOnSpinnerItemSelected1Listener(new OnSpinnerItemSelected1Listener() {
            @Override
            public void onItemSelected(NiceSpinner1 adapterView, View view, int i, long l) {
                adapterView.getItemAtPosition(i).toString();
                // Any index other than 0 is treated as the second entry.
                if (i == 0){
                    sex = 1;
                }else {
                    sex = 0;
                }
            }
        });

        head_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIm();
            }
        });
        info_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks only reject empty text; every other field may be left at its
                // default.
                if (m0_nickname.getText().toString().trim().equals("")){
                    ToastUtils.show("请选择昵称");
                    return;
                }
                if (m0_age.getText().toString().trim().equals("")){
                    ToastUtils.show("请填写孩子年纪大小");
                    return;
                }
                setHXuserinfo();
            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.b2){
                    childsex = 1;
                }else{
                    childsex = 0;
                }
            }
        });
        location_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InfoFamilySubmitActivity.this, ChooseLocation.class);
                // Request code 1 routes the result to the family address in onActivityResult.
                startActivityForResult(intent,1);
            }
        });
        location_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InfoFamilySubmitActivity.this, ChooseLocation.class);
                // Request code 2 routes the result to the school address.
                startActivityForResult(intent,2);
            }
        });

        m11_week_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeekChooseDialog dialog1 = new WeekChooseDialog(InfoFamilySubmitActivity.this, new WeekChooseDialog.onDialogListener() {
                    @Override
                    public void onWeekEnter(List<String> weeks) {
                        // A null or empty confirmation leaves both weeksAll and the label
                        // unchanged.
                        if (weeks != null && weeks.size() > 0){
                            weeksAll.clear();
                            weeksAll.addAll(weeks);
                            StringBuffer sb = new StringBuffer();
                            // Joins with "、", e.g. ["a","b","c"] becomes "a、b、c".
                            for (int i = 0; i < weeksAll.size(); i++) {
                                if (i != 0){
                                    sb.append("、");
                                }
                                sb.append("" + weeksAll.get(i));
                            }
                            if (!sb.toString().trim().equals("")){
                                m11_week_time.setText("" + sb.toString().trim());
                            }
                        }
                    }
                });
                dialog1.show();
            }
        });

        m11_day_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //8:00-9:00
                TimeRangePickerDialog timeRangePickerDialog = new TimeRangePickerDialog(
                        InfoFamilySubmitActivity.this,
                        "8:00-9:00",
                        new TimeRangePickerDialog.ConfirmAction() {
                            @Override
                            public void onRightClick(String startTime, String endTime, boolean overnight, boolean isUnlimited) {
                                if (isUnlimited){
                                    m11_day_time.setText("不限");
                                }else {
                                    m11_day_time.setText("" + startTime + "-" + endTime);
                                }
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        }
                );
                timeRangePickerDialog.show();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not finish directly. The result arrives through the getChangeUser
                // observer in initData.
                loginViewModel.pullChangeUser(-1);
            }
        });
    }
    /**
     * Both ViewModels are created here after initView, so their fields are set only by the time a
     * listener can fire from user input.
     */
    private void initData() {

        userViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(UserViewModel.class);
        userViewModel.getPatriarch().observe(this, new Observer<NetResource<NetPullUserInfo>>() {
            @Override
            public void onChanged(NetResource<NetPullUserInfo> netPullUserInfoNetResource) {
                // LOADING shows the dialog. Any other status dismisses it before checking for
                // SUCCESS, so the spinner never stays up after a reply.
                if (netPullUserInfoNetResource.status == NetStatus.LOADING) {
                    dialogShow();
                } else {
                    dialogDismiss();
                    if (netPullUserInfoNetResource.status == NetStatus.SUCCESS) {
                        AppUserInfo userInfo = SpUserUtils.getUserInfo(InfoFamilySubmitActivity.this);
                        if (userInfo != null) {
                            // The local profile is marked complete and refreshed from the server's
                            // nickname and head URL before leaving, so the next screen reads
                            // current values.
                            userInfo.setInfo(true);
                            userInfo.setUname(netPullUserInfoNetResource.data.getNickName());
                            userInfo.setUavapor(netPullUserInfoNetResource.data.getHeadUrl());
                            SpUserUtils.saveUserInfo(InfoFamilySubmitActivity.this, userInfo);
                        }
                        goMain();
                    } else {
                        ToastUtils.show(netPullUserInfoNetResource.message);
                    }
                }
            }
        });
        loginViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(LoginViewModel.class);
        loginViewModel.getChangeUser().observe(this, new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> loginResultNetResource) {
                if (loginResultNetResource.status == NetStatus.LOADING) {
                    dialogShow();
                } else {
                    dialogDismiss();
                    if (loginResultNetResource.status == NetStatus.SUCCESS) {
                        // The push alias is removed using the uid from stored info, so this must
                        // run before clearUserInfo below wipes it.
                        if (SpUserUtils.getUserInfo(InfoFamilySubmitActivity.this) != null){
                            //清除友盟用户绑定
                            PushAgent.getInstance(InfoFamilySubmitActivity.this).deleteAlias(SpUserUtils.getUserInfo(InfoFamilySubmitActivity.this).getUid(), "uid", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                    Log.i("PushHelper", "setAlias success msg:" + message);
                                }
                            });
                        }


                        //关闭数据库
                        DbManager.getInstance(InfoFamilySubmitActivity.this).closeDb();
                        SpUserUtils.clearUserInfo(InfoFamilySubmitActivity.this);

                        //退出环信账号
                        EMClient.getInstance().logout(true);

                        Intent intent = new Intent(InfoFamilySubmitActivity.this, LoginActivity1.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(loginResultNetResource.message);
                    }
                }
            }
        });
    }

    /**
     * Finishing removes this screen from the back stack, so returning from main does not show the
     * form again.
     */
    public void goMain() {
        Intent intent = new Intent(InfoFamilySubmitActivity.this, MainActivity0.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so TakePhoto can handle its own camera, gallery and crop results.
        // Location results are handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data); //获取选择图片

        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or without RESULT_OK are ignored, so a cancelled pick keeps the
        // previous address and point.
        if (data!=null){
            if(resultCode == RESULT_OK){
                try {
                    if(requestCode==1){
                        String address = data.getStringExtra("address");
                        // Missing lat or lon extras fall back to 0.0.
                        double lat = data.getDoubleExtra("lat", 0.0);
                        double lon = data.getDoubleExtra("lon", 0.0);
                        nowCityName = data.getStringExtra("city");
                        System.out.println("当前地址是L:" + address);
                        location_family_address.setText("" + address);
                        // Longitude goes into index 0 and latitude into index 1, the same layout
                        // used for schoolPoint.
                        familyPoint[0] = lon;
                        familyPoint[1] = lat;
                    }else if(requestCode==2){
                        String address = data.getStringExtra("address");
                        double lat = data.getDoubleExtra("lat", 0.0);
                        double lon = data.getDoubleExtra("lon", 0.0);
                        nowCityName = data.getStringExtra("city");
                        System.out.println("当前地址是L:" + address);
                        location_school_address.setText("" + address);
                        schoolPoint[0] = lon;
                        schoolPoint[1] = lat;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is translated into TakePhoto's type and passed on with the saved
        // invokeParam, so a paused capture or pick can continue.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /** @return 返回至 TakePhoto 权限判断 */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Called through the TakePhoto proxy before each bound method. WAIT means a runtime prompt
        // is pending, so the call is remembered for later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //保存状态(保存图片)
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending state, such as the output URI, so a pick still completes
        // if the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    //成功
    @Override
    public void takeSuccess(TResult result) {
        System.out.println("当前图片地址0：" + result);
        // Only the first image's compressed path is used; an empty list does nothing.
        if (result == null || result.getImages() == null){
            return;
        }
        ArrayList<TImage> images = result.getImages();
        if (images.size() > 0){
            String path = images.get(0).getCompressPath();
            System.out.println("当前图片地址：" + path);

            // Shows the local file at once, before the upload finishes.
            Glide.with(headImg).load(path)
                    .error(R.mipmap.default_image)
                    .thumbnail(Glide.with(headImg).load(R.mipmap.default_image).error(R.mipmap.default_image))
                    .into(headImg);

            dialogShow();
            //先上传七牛
            upFile.upFile(path, 0, new QiniuUpFile.onRecyclerViewListener() {
                @Override
                public void onSuccess(int position, String upurl) {
                    dialogDismiss();
                    headimgUrl = upurl;
                }

                @Override
                public void onProgress(int percent) {
                    // Progress callbacks re-show the dialog; dialogShow will not show it twice if
                    // it is already visible.
                    dialogShow();
                }

                @Override
                public void onError(String errorInfo) {
                    dialogDismiss();
                    ToastUtils.show("上传失败：" + errorInfo);
                }
            });
        }
    }
    //失败
    @Override
    public void takeFail(TResult result, String msg) {
        System.out.println("当前图片地址1：" + result + "  》" + msg);
    }
    //取消
    @Override
    public void takeCancel() {
        System.out.println("当前图片地址2：");
    }

    private void chooseIm(){
        new MyActionSheetDialog(InfoFamilySubmitActivity.this)
                .builder()
                .setCancelable(true)
                .addSheetItem("相机", MyActionSheetDialog.SheetItemColor.Blue,
                        new MyActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startCamera();
                            }
                        })
                .addSheetItem("相册", MyActionSheetDialog.SheetItemColor.Blue,
                        new MyActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startAlbum();
                            }
                        })
                .show();
    }
    private void startCamera(){
        // Each pick gets a fresh timestamp-named file under /temp on external storage, creating
        // the folder if needed.
        File file=new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();

        Uri imageUri = Uri.fromFile(file);
        // Compression and options are applied again before every capture so the settings are set
        // on the current TakePhoto instance.
        initTakePhotoConfig();
        //拍照并裁剪
        takePhoto.onPickFromCaptureWithCrop(imageUri,getCropOptions());
    }
    /**
     * Same output-file setup as startCamera, but picks from the system gallery instead of the
     * camera.
     */
    private void startAlbum(){
        File file=new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();

        Uri imageUri = Uri.fromFile(file);
        initTakePhotoConfig();
        //从相册选取并裁剪
        takePhoto.onPickFromGalleryWithCrop(imageUri,getCropOptions());
    }
    //压缩配置
    private void initTakePhotoConfig() {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(50 * 1024) //最大
                .setMaxPixel(800)
                .enableReserveRaw(false)//是否保存原图
                .create();//配置压缩
        takePhoto.onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the system gallery rather than TakePhoto's own picker.
        builder.setWithOwnGallery(false);//是否使用take自己的相册
        builder.setCorrectImage(true);//纠正图片
        takePhoto.setTakePhotoOptions(builder.create());
    }
    /** * 获取裁剪参数 */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Cropping is handed to the system crop activity instead of TakePhoto's built-in cropper.
        builder.setWithOwnCrop(false);
        return builder.create();
    }
    /** * 获取TakePhoto实例 */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapping TakePhotoImpl in this proxy routes every call through invoke(), which
            // checks permissions first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).
                    bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void applyAuth() {
        //判断是否为android6.0系统版本，如果是，需要动态添加权限
        if (Build.VERSION.SDK_INT >= 23) {
            String[] per = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Stops after the first request; the whole array is passed, with request code 101.
            for (int j = 0; j < per.length; j++) {
                int i = this.checkSelfPermission(per[j]);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(per, 101);
                    return;
                }
            }
        }
    }

    private void setHXuserinfo(){
        String nickname = m0_nickname.getText().toString().trim();
        dialogShow();
        // Reads uid from stored info, which initView also relies on when loading the avatar and
        // nickname.
        AppUserInfo userInfo = SpUserUtils.getUserInfo(InfoFamilySubmitActivity.this);
        // The order of arguments follows UserViewModel.patriarch. Addresses are sent as shown on
        // screen and points as [lon, lat].
        userViewModel.patriarch(userInfo.getUid(),nickname,headimgUrl, sex, childsex, location_family_address.getText().toString().trim(), location_school_address.getText().toString().trim(), familyPoint, schoolPoint,checkBox.isChecked(),nowCityName,
                m11_day_time.getText().toString().trim(), weeksAll,Integer.parseInt(m0_age.getText().toString().trim()));
    }

    /**
     * Creates the dialog lazily and does nothing if it is already showing, so repeated LOADING or
     * progress calls stack no dialogs.
     */
    private void dialogShow() {
        if (LoadingDialog == null) {
            LoadingDialog = new BaseLoadingDialog(this);
        }
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show();
        }
    }

    /**
     * Safe to call before any dialogShow; it does nothing while the dialog is null.
     */
    private void dialogDismiss() {
        if (LoadingDialog != null) {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        System.out.println("开始拦截返回，回到上一个页面");
        loginViewModel.pullChangeUser(-1);
    }

}
