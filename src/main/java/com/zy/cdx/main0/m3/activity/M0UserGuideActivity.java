/*
 * Lets the user type a feedback message, attach at most one picture, and send both through
 * MCommonViewModel.pullPatriarchFeedback. Tapping the image view opens ImagePicker for a single
 * still image. The chosen path comes back in onActivityResult, where it is previewed with Glide
 * and uploaded with QiniuUpFile, whose success callback stores the remote address in imageurl. The
 * send button reads imageurl at the moment of the tap, so the picture goes along only if its
 * upload has already succeeded. The feedback observer hides the loading overlay and, on success,
 * clears the text box.
 */
package com.zy.cdx.main0.m3.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lcw.library.imagepicker.ImagePicker;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.qiniu.QiniuUpFile;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.wigdet.GlideLoader;

import java.util.ArrayList;

public class M0UserGuideActivity extends BaseActivity2gener{

    private ImageView back;
    private FrameLayout sys_loading;
    private EditText message;
    private TextView info_btn;
    private ImageView message_image;

    private MCommonViewModel commonViewModel;
    private TakePhoto takePhoto;
    private QiniuUpFile upFile;
    /**
     * Remote address of the uploaded picture. It stays empty when no picture was chosen or its
     * upload has not yet succeeded, and it is sent as it is with the feedback.
     */
    private String imageurl = "";
    /**
     * Request code passed to ImagePicker.start and checked in onActivityResult to recognise the
     * picker's result.
     */
    private final static int REQUEST_SELECT_IMAGES_CODE = 0x01;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main0_m3_userguide_activity);
        upFile = new QiniuUpFile();
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        info_btn = findViewById(R.id.info_btn);
        message = findViewById(R.id.message);
        sys_loading = findViewById(R.id.loading);

        message_image = findViewById(R.id.message_image);

        //选择图片
        message_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Single-type mode with a maximum count of 1 limits the picker to one image and no
                // video, so the returned list normally holds one path.
                ImagePicker.getInstance()
                        .setTitle("图片")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(1)
                        .setImageLoader(new GlideLoader())
                        .start(M0UserGuideActivity.this, REQUEST_SELECT_IMAGES_CODE);
            }
        });


        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: a message of spaces is rejected with a
                // toast and no request is made.
                if (message.getText().toString().trim().equals("")) {
                    ToastUtils.show("反馈信息不能为空");
                } else {
                    // The overlay is shown here rather than on LOADING, because the observer below
                    // does nothing for LOADING and only the final result hides it.
                    sys_loading.setVisibility(View.VISIBLE);
                    commonViewModel.pullPatriarchFeedback(message.getText().toString().trim(), imageurl);

                }
            }
        });


        // The view model is obtained after the click listener above is set. This works because
        // clicks can only run after onCreate has returned.
        commonViewModel = new ViewModelProvider(M0UserGuideActivity.this,
                new ViewModelProvider.AndroidViewModelFactory(M0UserGuideActivity.this.getApplication())).get(MCommonViewModel.class);

        commonViewModel.getPatriarchFeedback().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> resource) {

                if (resource.status == NetStatus.LOADING) {

                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("请求失败：" + resource.message);
                    } else {
                        ToastUtils.show("已反馈");
                        // Only the text is cleared. imageurl and the previewed picture remain, so
                        // a following send carries the same picture again.
                        message.setText("");
                    }
                }
            }
        });

    }


    //从相册选择,选择图片返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_IMAGES_CODE) {//获取从相册选择后的图片路径

            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            if (images == null || images.isEmpty()) {
                return;
            }
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i);// 循环读取选择的图片路径
                System.out.println("当前地址0：" + path);
                // The thumbnail request loads the same path, and both requests fall back to
                // default_image if the file cannot be loaded.
                Glide.with(message_image).load(path).error(R.mipmap.default_image).thumbnail( Glide.with(message_image).load(path).error(R.mipmap.default_image)).into(message_image);

                // Cleared before the upload starts, so feedback sent while the upload is still
                // running carries no picture rather than the previous one.
                imageurl = "";
                sys_loading.setVisibility(View.VISIBLE);
                // Index 0 because only one picture is uploaded. On failure imageurl stays empty.
                upFile.upFile(path, 0,new QiniuUpFile.onRecyclerViewListener() {
                    @Override
                    public void onSuccess(int index,String imageurl1) {
                        sys_loading.setVisibility(View.GONE);
                        // The uploaded address becomes the picture sent with the next feedback.
                        imageurl = imageurl1;
                    }
                    @Override
                    public void onProgress(int progress) {
                        // Progress updates keep the overlay visible until onSuccess or onError
                        // hides it.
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
    }


}
