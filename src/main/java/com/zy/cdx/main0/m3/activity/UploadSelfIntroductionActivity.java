/*
 * Lets the user pick one video from the gallery, preview it in an ExoPlayer view, and submit it
 * through MCommonViewModel. The chosen path is held in videoPath, which either the picker callback
 * or onActivityResult fills in. The submit button does nothing until that path is set. Submitting
 * shows a loading overlay, and the view model's LiveData result hides it again, then either toasts
 * the error or toasts success and closes the screen. The player is built in onCreate and released
 * in onDestroy.
 */
package com.zy.cdx.main0.m3.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.hjq.toast.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.FileUtils;
import com.zy.cdx.utils.GlideEngine;
import com.zy.cdx.utils.qiniu.QiniuUpFile;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.webactivity.WebActivity;

import java.io.File;
import java.util.ArrayList;

public class UploadSelfIntroductionActivity extends BaseActivity2gener {


    private ImageView back;
    private TextView info_btn;
    private EditText message;
    private TakePhoto takePhoto;
    private QiniuUpFile upFile;
    private StyledPlayerView mPlayerView;
    /**
     * Watches playback; when a clip plays to its end or fails to play, it calls playerDefaultUI.
     */
    private final Player.Listener mPlayerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY) {
            } else if (state == Player.STATE_BUFFERING) {
            } else if (state == Player.STATE_ENDED) {
                playerDefaultUI();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            playerDefaultUI();
        }
    };
    /**
     * Loading overlay shown while a submit request is in flight and hidden again by the result
     * observer.
     */
    private FrameLayout sys_loading;
    private ImageView message_image;
    /**
     * Local path of the chosen video; it stays null until the picker or onActivityResult fills it,
     * and the submit button checks it before doing anything.
     */
    private String videoPath;
    /**
     * Request code that onActivityResult matches before it reads the returned selection list.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;

    private MCommonViewModel commonViewModel;
    private String imageurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upFile = new QiniuUpFile();
        setContentView(R.layout.activity_upload_self_introduction);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        info_btn = findViewById(R.id.info_btn);

        // Opens the demo video page in WebActivity, passing a fixed address under the "url" extra.
        findViewById(R.id.tv_view_demo_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadSelfIntroductionActivity.this, WebActivity.class);
                intent.putExtra("url", "http://api.demo-service.example/Views?keyId=6254a252-6248-10b7-0009-f402741d529b");
                startActivity(intent);
            }
        });
        message = findViewById(R.id.message);
        mPlayerView = findViewById(R.id.playerView);
        // With the controller hidden, playback is started only from code, in the picker callback.
        mPlayerView.setUseController(false);
        // One player per activity, created here and released in onDestroy; the listener is
        // attached so that end and error states reach mPlayerListener.
        Player player = new ExoPlayer.Builder(this).build();
        mPlayerView.setPlayer(player);
        player.addListener(mPlayerListener);
        sys_loading = findViewById(R.id.loading);
        message_image = findViewById(R.id.message_image);
        findViewById(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery filtered to videos with a one-item limit, so the callback gets
                // at most one entry.
                PictureSelector.create(UploadSelfIntroductionActivity.this)
                        .openGallery(SelectMimeType.ofVideo())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectorUIStyle(new PictureSelectorStyle())
                        .setMaxSelectNum(1)
                        .isPreviewImage(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Only the first result is used; a null or empty result, like a
                                // cancel, leaves videoPath and the preview unchanged.
                                if (result != null && result.size() > 0) {
                                    videoPath = result.get(0).getRealPath();
                                    // Swaps the static image placeholder for the player view
                                    // before loading the clip from its file URI.
                                    message_image.setVisibility(View.GONE);
                                    mPlayerView.setVisibility(View.VISIBLE);
                                    MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(videoPath)));
                                    Player mPlayer = mPlayerView.getPlayer();
                                    // getPlayer returns null once onDestroy has detached the
                                    // player, so a result arriving after that skips playback.
                                    if (mPlayer != null) {
                                        mPlayer.setMediaItem(mediaItem);
                                        mPlayer.prepare();
                                        mPlayer.play();
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to submit until a video has been picked
                if (videoPath == null) {
                    return;
                }
                sys_loading.setVisibility(View.VISIBLE);
                // Suffix that FileUtils.lastName returns for the chosen file, appended to the end
                // of the generated upload name.
                String s = FileUtils.lastName(new File(videoPath));

                // The name is "A", then a double in [10000000, 100000000), then the current millis
                // and the suffix. Java prints doubles of that size in exponent form, so random 0.5
                // gives 5.5E7 and a name starting A5.5E7 followed by the millis. The view model
                // gets this name plus the local path, and its answer comes back through the
                // observer below.
                commonViewModel.pullSubmitSelfIntroduction("A" + (Math.random() * 9 + 1) * 10000000 + System.currentTimeMillis() + s, videoPath);

            }
        });
        //===============================================网络请求==========================================================
        ViewModelProvider viewModelProvider = new ViewModelProvider(UploadSelfIntroductionActivity.this, new ViewModelProvider.AndroidViewModelFactory(getApplication()));
        commonViewModel = viewModelProvider.get(MCommonViewModel.class);
        // Registered with this activity as owner, so results are delivered only while it is at
        // least started. LOADING updates are ignored. Any other status hides the overlay; ERROR
        // toasts the server message (请求失败 means request failed), and anything else toasts 已提交
        // (submitted) and closes the screen.
        commonViewModel.getSubmitSelfIntroduction().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                if (stringNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (stringNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("请求失败：" + stringNetResource.message);
                    } else {
                        ToastUtils.show("已提交");
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener before release so the dead player sends no more callbacks here,
        // then clears it from the view so getPlayer returns null.
        Player player = mPlayerView.getPlayer();
        if (player != null) {
            player.removeListener(mPlayerListener);
            player.release();
            mPlayerView.setPlayer(null);
            playerDefaultUI();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the list-based selection result; for any other request code, or a result that is
        // not OK, videoPath is left as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_IMAGES_CODE) {
            ArrayList<String> result = data.getStringArrayListExtra("selectItems");
            if (result != null && !result.isEmpty()) {
                // Each entry overwrites videoPath, so after the loop it holds the last path in the
                // list.
                for (String dir : result) {
                    videoPath = dir;
                    System.out.println("当前地址0：" + dir);
                }
            }
        }
    }

    private void playerDefaultUI() {
    }
}
