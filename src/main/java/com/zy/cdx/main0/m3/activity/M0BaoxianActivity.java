/*
 * Lets the user write a note, optionally attach one picture, and submit both through the shared
 * view model. Choosing a picture opens ImagePicker for one image; the result is previewed with
 * Glide and uploaded by upFile, whose success callback stores the returned address in imageurl.
 * Submitting sends the trimmed note with whatever imageurl holds at that moment and shows the
 * loading overlay. An observer on getSubmitBaoxian hides the overlay, reports the outcome and
 * clears the note on success.
 */
package com.zy.cdx.main0.m3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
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

public class M0BaoxianActivity extends BaseActivity2gener {
    private ImageView back;
    private TextView info_btn;
    private EditText message;
    private FrameLayout sys_loading;
    private ImageView message_image;
    private TakePhoto takePhoto;
    /**
     * 选择照片的请求码
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private QiniuUpFile upFile;
    /**
     * Picture address sent with the note; empty until an upload succeeds, and reset to empty each
     * time a new picture is picked.
     */
    private String imageurl = "";
    private MCommonViewModel commonViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); upFile = new QiniuUpFile();
        setContentView(R.layout.main0_m3_baoxian_activity);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        info_btn = findViewById(R.id.info_btn);
        message = findViewById(R.id.message);
        message.setOnTouchListener(new View.OnTouchListener() {
            // Counts every touch event this listener receives; on each second event the counter
            // resets and the hint is cleared, and returning false leaves the EditText's own touch
            // handling in place.
            int touch_flag = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    message.setHint("");

                }
                return false;
            }
        });
        sys_loading = findViewById(R.id.loading);
        message_image = findViewById(R.id.message_image);
        message_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set up for one image with a camera entry and no videos; the picked path comes
                // back to onActivityResult under REQUEST_SELECT_IMAGES_CODE.
                ImagePicker.getInstance()
                        .setTitle("图片")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setMaxCount(1)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(M0BaoxianActivity.this, REQUEST_SELECT_IMAGES_CODE);
            }
        });
        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only note is rejected before any request; the picture is
                // optional, so an empty imageurl is still submitted.
                if (message.getText().toString().trim().equals("")){
                    ToastUtils.show("备注内容为空");
                    return;
                }
                sys_loading.setVisibility(View.VISIBLE);
                commonViewModel.pullSubmitBaoxian(message.getText().toString().trim(),imageurl);
            }
        });
        // Created while onCreate is still running, so it exists before any click can reach
        // pullSubmitBaoxian.
        commonViewModel = new ViewModelProvider(this,new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        commonViewModel.getSubmitBaoxian().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                // LOADING states are ignored; an error shows the returned message, and anything
                // else counts as submitted and clears the note but keeps imageurl and the preview.
                if (stringNetResource.status != NetStatus.LOADING){
                    sys_loading.setVisibility(View.GONE);
                    if (stringNetResource.status == NetStatus.ERROR){
                        ToastUtils.show("请求失败："+stringNetResource.message);
                    }else{
                        ToastUtils.show("已提交");
                        message.setText("");
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for the picker request is handled; the picker returns paths in
        // the "selectItems" string list.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_IMAGES_CODE) {//请求码
            ArrayList<String> images = intent.getStringArrayListExtra("selectItems");
            if (images != null && !images.isEmpty()){
                // With setMaxCount(1) the list holds one path, but every entry would be previewed
                // and uploaded in turn.
                for (String image : images) {
                    System.out.println("当前地址0："+image);
                    Glide.with(message_image).load(image)
                            .error(R.mipmap.default_image)
                            .thumbnail(Glide.with(message_image)
                                    .load(image)
                                    .error(R.mipmap.default_image))
                            .into(message_image);

                    // Cleared before the upload so an earlier picture's address is not sent with
                    // the new one; it stays empty if this upload fails.
                    imageurl = "";
                    sys_loading.setVisibility(View.VISIBLE);
                    // Type 0 is handed back to onSuccess and not used here; progress callbacks
                    // keep the overlay shown until success or error hides it.
                    upFile.upFile(image, 0, new QiniuUpFile.onRecyclerViewListener() {
                        @Override
                        public void onSuccess(int type,String url) {
                            sys_loading.setVisibility(View.GONE);
                            imageurl = url;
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
        }
    }
}
