/*
 * Shows the result of a WeChat Pay request returned by the WeChat SDK. onCreate registers the SDK
 * handle and passes the launch intent to it, and onNewIntent does the same for later intents; both
 * end in onResp, which maps the error code to a result text and, on success, posts a pay event on
 * EventBus for other screens. The back button only closes the activity.
 */
package com.zy.cdx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zy.cdx.R;
import com.zy.cdx.eventbus.MessagePay;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;
    private ImageView back;
    private TextView m1_payresult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        m1_payresult = findViewById(R.id.m1_payresult);

			back = findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

        // The handle routes the intent's payment result to onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("狗贼", "onPayFinish, errCode = " + resp.errCode+resp.toString());
		// Only code 0 posts MessagePay with 0; -1 shows failure, and every other code is shown as
		// cancelled.
		if (resp.errCode == 0) {
			m1_payresult.setText("支付完成");
			EventBus.getDefault().post(MessagePay.getInstance(0));
		} else if(resp.errCode == -1){
			m1_payresult.setText("支付失败");
		}else {
			m1_payresult.setText("支付取消");
		}
		// The detailed log line runs only for payment-type responses.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			System.out.println("微信支付结果   errstr:"+resp.errStr+"   openid:"+resp.openId+"    transaction:"+resp.transaction+"   checkargs:"+resp.checkArgs());
		}
	}
}
