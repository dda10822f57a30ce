/*
 * Follows the same flow as the user-guide screen and loads the same layout. The user types a
 * message and may attach one picture chosen with ImagePicker. The picture is uploaded through
 * QiniuUpFile, and the trimmed message is sent with the uploaded address through
 * pullPatriarchFeedback. The image address lives in imageurl, which is written only by the upload
 * callback and read when the send button is tapped. The observer on the feedback LiveData hides
 * the overlay and reports the outcome.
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

public class M0ZhuxiaoActivity extends BaseActivity2gener{

    private ImageView back;
    private FrameLayout sys_loading;
    private EditText message;
    private TextView info_btn;
    private ImageView message_image;

    private MCommonViewModel commonViewModel;
    private TakePhoto takePhoto;
    private QiniuUpFile upFile;
    /**
     * Holds the uploaded picture's remote address. It is empty until an upload succeeds and is
     * sent as it is with the message.
     */
    private String imageurl = "";
    /**
     * Ties the ImagePicker launch to the matching branch in onActivityResult.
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

                // With a maximum of one image and video hidden, the returned list normally holds a
                // single still-image path.
                ImagePicker.getInstance()
                        .setTitle("图片")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(1)
                        .setImageLoader(new GlideLoader())
                        .start(M0ZhuxiaoActivity.this, REQUEST_SELECT_IMAGES_CODE);
            }
        });


        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A trimmed empty message is refused with a toast, and no request is sent.
                if (message.getText().toString().trim().equals("")) {
                    ToastUtils.show("反馈信息不能为空");
                } else {
                    // The overlay is made visible here because the observer ignores the LOADING
                    // state and only hides the overlay on the final result.
                    sys_loading.setVisibility(View.VISIBLE);
                    commonViewModel.pullPatriarchFeedback(message.getText().toString().trim(), imageurl);

                }
            }
        });


        // The view model is assigned after the send listener is created. That is enough because
        // the listener cannot fire until onCreate has finished.
        commonViewModel = new ViewModelProvider(M0ZhuxiaoActivity.this,
                new ViewModelProvider.AndroidViewModelFactory(M0ZhuxiaoActivity.this.getApplication())).get(MCommonViewModel.class);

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
                        // The text box is cleared, but imageurl and the preview keep the last
                        // picture for a following send.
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
        // Any other request code, or a cancelled pick, falls through without changes.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_IMAGES_CODE) {//获取从相册选择后的图片路径

            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            if (images == null || images.isEmpty()) {
                return;
            }
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i);// 循环读取选择的图片路径
                System.out.println("当前地址0：" + path);
                // Both the main request and its thumbnail load the same path, each with
                // default_image as the error fallback.
                Glide.with(message_image).load(path).error(R.mipmap.default_image).thumbnail( Glide.with(message_image).load(path).error(R.mipmap.default_image)).into(message_image);

                // Reset before each upload, so a send made while the upload is pending goes
                // without a picture.
                imageurl = "";
                sys_loading.setVisibility(View.VISIBLE);
                // A failed upload leaves imageurl empty, so no earlier picture is sent.
                upFile.upFile(path, 0,new QiniuUpFile.onRecyclerViewListener() {
                    @Override
                    public void onSuccess(int index,String imageurl1) {
                        sys_loading.setVisibility(View.GONE);
                        // From here on, every send carries this address until another picture is
                        // picked.
                        imageurl = imageurl1;
                    }
                    @Override
                    public void onProgress(int progress) {
                        // Each progress report keeps the overlay shown until onSuccess or onError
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
