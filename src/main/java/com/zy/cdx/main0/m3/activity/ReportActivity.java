/*
 * Lets the user send a complaint with optional text-plus-image content. Tapping the image opens a
 * picker limited to one image; the chosen file is shown at once and uploaded through QiniuUpFile,
 * and a successful upload stores the returned URL in imageurl. The submit button sends the trimmed
 * text and the current imageurl through MCommonViewModel.pullPatriarchFeedback, and the observer
 * on getPatriarchFeedback reports the outcome. The single sys_loading overlay is shared by the
 * upload and the submit request, so whichever finishes first hides it.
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
import com.lcw.library.imagepicker.ImagePicker;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.qiniu.QiniuUpFile;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.wigdet.GlideLoader;

import java.util.ArrayList;

/**
 * 举报投诉
 */

public class ReportActivity extends BaseActivity2gener {

    private ImageView back;
    private TextView info_btn;
    private EditText message;
    private ImageView message_image;
    private FrameLayout sys_loading;

    private MCommonViewModel commonViewModel;//网络请求全局参数
    private QiniuUpFile upFile;//文件上传
    /**
     * Holds the URL of the last successful upload; a failed upload clears it and the shown image.
     */
    private String imageurl = "";

    /**
     * Ties the picker started from message_image to the branch checked in onActivityResult; any
     * other request code is ignored there.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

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
                ImagePicker.getInstance()
                        .setTitle("图片")//设置标题
                        .showCamera(true)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(false)//设置是否展示视频
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setMaxCount(1)//设置最大选择图片数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(ReportActivity.this, REQUEST_SELECT_IMAGES_CODE);
            }
        });
        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, for example "   " trims to "" and is
                // rejected before any request is made.
                if (message.getText().toString().trim().equals("")){
                    ToastUtils.show("举报内容不能为空");
                    return;
                }
                sys_loading.setVisibility(View.VISIBLE);
                // imageurl is still "" when no image was picked or the upload failed, so the
                // report goes out with only text; while an upload is still running, the value held
                // from before is sent.
                commonViewModel.pullPatriarchFeedback(message.getText().toString().trim(), imageurl);
            }

        });

        //网络请求监听
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        commonViewModel.getPatriarchFeedback().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> resource) {
                // LOADING keeps the overlay; every other status hides it, and any status other
                // than ERROR is treated as success, clearing the text but leaving imageurl and the
                // shown image in place.
                if (resource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("请求失败：" + resource.message);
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
        // A cancelled picker does not return RESULT_OK, so the previous image and URL stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
                // The picker returns chosen paths under "selectItems"; with the max count of one
                // the loop normally runs once, and with several paths each would start its own
                // upload and the last success would set imageurl.
                ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");
                if (null != imagePaths && !imagePaths.isEmpty()) {
                    for (String imgPaths : imagePaths) {
                        System.out.println("当前地址0："+imgPaths);
                        //显示所选图片
                        Glide.with(message_image).load(imgPaths).error(R.mipmap.default_image).thumbnail(Glide.with(message_image).load(imgPaths).error(R.mipmap.default_image)).into(message_image);
                        sys_loading.setVisibility(View.VISIBLE);
                        // Position 0 is handed back in onSuccess and is not used here.
                        upFile.upFile(imgPaths, 0, new QiniuUpFile.onRecyclerViewListener() {
                            @Override
                            public void onSuccess(int position, String geturl) {
                                sys_loading.setVisibility(View.GONE);
                                imageurl = geturl;
                            }

                            @Override
                            public void onProgress(int probess) {
                                // Each progress callback re-shows the overlay, so it stays visible
                                // until onSuccess or onError hides it.
                                sys_loading.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(String code) {
                                sys_loading.setVisibility(View.GONE);
                                imageurl = "";
                                Glide.with(message_image).load(R.mipmap.default_image).into(message_image);
                                ToastUtils.show("上传失败：" + code);
                            }
                        });
                    }
                }
            }
        }
    }
}
