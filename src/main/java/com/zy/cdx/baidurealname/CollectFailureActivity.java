/*
 * Failure screen for face collection. It reads err_code and verify_status from the launching
 * intent, with both defaulting to 0, and picks the message, tip, buttons and icon to show. The
 * close button finishes this screen and then calls ExampleApplication.destroyActivity; the
 * recollect button only finishes it.
 */
package com.zy.cdx.baidurealname;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.ui.BaseActivity;
import com.zy.cdx.R;

/**
 * 采集失败页面
 * 主要逻辑： 根据接口返回的错误码显示错误信息，通过intent传递。
 * 以及用户手动点击的返回或重新采集的消息处理
 */

public class CollectFailureActivity extends BaseActivity {

    private static final String TAG = CollectFailureActivity.class.getSimpleName();

    private ImageView mImageError;      // 采集人脸失败/错误请求的标志
    private TextView mTextErrMessage;       // 采集人脸失败/错误请求的信息
    private TextView mTextErrTips;          // 采集人脸失败/错误请求的提示
    private Button mBtnReturnHome;    //  返回首页
    private Button mBtnReCollect;     //  重新采集


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_failure);
        initView();
        initData();
    }

    private void initView() {
        mTextErrMessage = findViewById(R.id.text_err_message);
        mTextErrTips = findViewById(R.id.text_err_tips);
        mBtnReturnHome = findViewById(R.id.btn_return_home);
        mBtnReCollect = findViewById(R.id.btn_recollect);
        mImageError = findViewById(R.id.image_failure_icon);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            int errCode = intent.getIntExtra("err_code", 0); // 错误代码
            int verifyStatus = intent.getIntExtra("verify_status", 0);  //验证状态
            judgeErrorCode(errCode, verifyStatus);
        }
    }

    /**
     * 上传失败的错误码的判断及处理
     */
    private void judgeErrorCode(int errCode, int verifyStatus) {
        Log.e(TAG, "errCode = " + errCode + ", verifyStatus = " + verifyStatus);
        /**
         * 公安网不存在或质量低
         */
        if (errCode == 222350 || errCode == 222355 || verifyStatus == 2) {
            mTextErrMessage.setText("公安网不存在或质量低");
            mTextErrTips.setText("请到派出所更新身份证图片");
            mBtnReturnHome.setText("关闭");
            mBtnReCollect.setVisibility(View.GONE);
            return;
        }

        /**
         * 身份核验者操作
         */
        if (errCode == 223120) {
            mTextErrMessage.setText("身份核验失败");
            mTextErrTips.setText("请确保是本人操作且正脸采集");
            return;
        }
        /**
         * 人证核验失败
         */
        if (errCode == 222351 || errCode == 222354 || errCode == 222360 || errCode == -1 || verifyStatus == 1) {
            mTextErrMessage.setText("身份核验失败");
            mTextErrTips.setText("请重新尝试");
            return;
        }

        /**
         * 未检测到人脸
         * 否则抛出的是参数错误。（请求参数错误）
         */
        if (errCode == 222356) {
            mTextErrMessage.setText("身份核验失败");
            mTextErrTips.setText("未检测到人脸 请确保正脸采集且清晰完整");
            return;
        }

        // This is the fallback for every other case. For example, an intent without either extra
        // gives err_code 0 and verify_status 0, matches no branch above, and ends here with
        // recollect hidden and the params-error icon shown.
        mTextErrMessage.setText("参数格式错误");
        mTextErrTips.setText("请参考API说明文档，修改参数");
        mBtnReturnHome.setText("关闭");
        mBtnReCollect.setVisibility(View.GONE);
        mImageError.setImageResource(R.mipmap.icon_params_error);
    }

    /**
     * 退出界面
     *
     * @param view
     */
    public void onCloseVerify(View view) {
        // Finishes this screen first, then calls ExampleApplication.destroyActivity, the same
        // helper that CameraExpActivity registers itself with through addDestroyActivity.
        finish();
        ExampleApplication.destroyActivity();
    }

    /**
     * 重新采集
     *
     * @param view
     */
    public void onRecollect(View view) {
        // Only finishes this screen, so the user returns to the activity below it in the back
        // stack.
        finish();
    }

}
