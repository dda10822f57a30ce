/*
 * Feedback submission with an optional single image. Tapping the image opens ImagePicker, and the
 * chosen path comes back in onActivityResult. There it is previewed and uploaded through
 * QiniuUpFile, which fills imageurl on success. The send button posts the trimmed text and
 * imageurl through MCommonViewModel, and its observer reports the outcome and clears the text.
 */
package com.zy.cdx.main0.m3.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

public class M0TousuActivity extends BaseActivity2gener {

    /**
     * Passed to ImagePicker and matched in onActivityResult to recognise the picker's reply.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private ImageView back;
    private TextView info_btn;
    private EditText message;
    private FrameLayout sys_loading;
    private MCommonViewModel commonViewModel;
    private TakePhoto takePhoto;
    private QiniuUpFile upFile;
    private ImageView message_image;
    /**
     * Empty means no image is attached. It is reset before each new upload and set only when an
     * upload succeeds.
     */
    private String imageurl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main0_m3_tousu_activity);
        upFile = new QiniuUpFile();

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        info_btn = findViewById(R.id.info_btn);
        message = findViewById(R.id.message);
        sys_loading = findViewById(R.id.loading);
        message_image = findViewById(R.id.message_image);
        message_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows at most one image, with a camera option and no videos; the selection
                // comes back as the "selectItems" list in onActivityResult.
                ImagePicker.getInstance()
                        .setTitle("图片")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setMaxCount(1)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(M0TousuActivity.this, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
            }
        });
        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is rejected. Otherwise the trimmed text is sent
                // with imageurl, which may still be empty.
                if(message.getText().toString().trim().equals("")){
                    ToastUtils.show("反馈信息不能为空");
                }else{
                    // Shown here because the observer ignores LOADING and only ever hides the
                    // overlay.
                    sys_loading.setVisibility(View.VISIBLE);
                    commonViewModel.pullPatriarchFeedback(message.getText().toString().trim(),imageurl);
                }
            }
        });
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()));
        commonViewModel = viewModelProvider.get(MCommonViewModel.class);
        // Any non-LOADING result hides the overlay. ERROR shows the failure, and every other
        // status confirms and clears the text, while imageurl and the preview are kept.
        commonViewModel.getPatriarchFeedback().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> realNameResultNetResource) {
                if (realNameResultNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (realNameResultNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("请求失败：" + realNameResultNetResource.message);
                    } else {
                        ToastUtils.show("已反馈");
                        message.setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to this request code is handled; cancelled or unrelated results
        // are ignored.
        if(resultCode == RESULT_OK && requestCode == REQUEST_SELECT_IMAGES_CODE){
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            if(images!=null&&!images.isEmpty()){
                // With a max count of 1 this normally runs once; each extra path would replace the
                // preview and start another upload.
                for (String path:images){
                    System.out.println("当前地址0："+path);
                    // Both requests fall back to default_image when the path cannot be loaded.
                    RequestBuilder<Drawable> errorRequest = Glide.with(message_image).load(path).error(R.mipmap.default_image);
                    Glide.with(message_image).load(path).error(R.mipmap.default_image).thumbnail(errorRequest).into(message_image);
                    // Cleared first so a failed or unfinished upload never leaves the previous
                    // image's URL attached; sending meanwhile posts no image.
                    imageurl = "";
                    sys_loading.setVisibility(View.VISIBLE);
                    upFile.upFile(path, 0, new QiniuUpFile.onRecyclerViewListener() {
                        @Override
                        public void onSuccess(int position, String url) {
                            sys_loading.setVisibility(View.GONE);
                            imageurl = url;
                        }

                        @Override
                        public void onProgress(int position) {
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
}
