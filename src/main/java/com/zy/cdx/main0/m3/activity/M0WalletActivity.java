/*
 * Shows the wallet balance. When the activity is started with the int extra "type" equal to 1, it
 * also shows an Alipay section for binding an account and withdrawing. onCreate registers
 * observers on five MCommonViewModel LiveData streams, then requests the wallet. Binding passes
 * through several of them in turn: the bind button fetches auth info, whose observer runs Alipay's
 * AuthTask on a background thread. mHandler receives that result on the main thread and sends the
 * extracted auth_code for binding. The binding observer then re-queries the bound account, and
 * that observer shows the nickname and the withdraw button. The withdraw button starts a request
 * whose observer only shows the returned message.
 */
package com.zy.cdx.main0.m3.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alipay.sdk.app.AuthTask;
import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.net.beans.common.AlipayAuthinfo;
import com.zy.cdx.net.beans.common.AlipayChaxun;
import com.zy.cdx.net.beans.common.AlipayTixian;
import com.zy.cdx.net.beans.common.WalletBeans;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.Arith;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.wigdet.anomaly.TrapezoidImageButton;

import java.util.Map;

public class M0WalletActivity extends BaseActivity2gener {

    private MCommonViewModel commonViewModel;
    private ImageView back;
    private FrameLayout m2_loading;
    private TextView m1_order_title;
    private TextView now_money;

    private TextView alipay_txt;
    private TextView alipay_btn;
    private LinearLayout alipay_root;
    private TextView alipay_btn_tixian;
    /**
     * Read from the intent extra "type", with a default of 0. Only the value 1 shows the Alipay
     * section and triggers the query for the bound account.
     */
    private int type;//是否是选择支付宝类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main0_m3_wallet_activity);
        type = getIntent().getIntExtra("type", 0);
        commonViewModel = new ViewModelProvider(M0WalletActivity.this,
                new ViewModelProvider.AndroidViewModelFactory(M0WalletActivity.this.getApplication())).get(MCommonViewModel.class);

        back = findViewById(R.id.back);
        m2_loading = findViewById(R.id.m2_loading);
        m1_order_title = findViewById(R.id.m1_order_title);
        now_money = findViewById(R.id.now_money);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        commonViewModel.getWallets().observe(M0WalletActivity.this, new Observer<NetResource<WalletBeans>>() {
            @Override
            public void onChanged(NetResource<WalletBeans> walletBeansNetResource) {
                if (walletBeansNetResource.status == NetStatus.LOADING) {
                    m2_loading.setVisibility(View.VISIBLE);
                } else {
                    m2_loading.setVisibility(View.GONE);
                    if (walletBeansNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + walletBeansNetResource.message);
                    } else {
                        //处理数据
                        String balance = Arith.div(walletBeansNetResource.data.getBalance(), 100, 2);
                        now_money.setText(balance + "元");

                    }
                }
            }
        });


        commonViewModel.getAlipayAuthInfo().observe(M0WalletActivity.this, new Observer<NetResource<AlipayAuthinfo>>() {
            @Override
            public void onChanged(NetResource<AlipayAuthinfo> authinfoNetResource) {
                if (authinfoNetResource.status == NetStatus.LOADING) {
                    m2_loading.setVisibility(View.VISIBLE);
                } else {
                    m2_loading.setVisibility(View.GONE);
                    if (authinfoNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + authinfoNetResource.message);
                    } else {
                        System.out.println("当前authinfo:"+authinfoNetResource.data.getAuthInfo());
                        // authInfo is a local that the anonymous runnable below captures. Java
                        // allows this only because the variable is never reassigned.
                        String authInfo = authinfoNetResource.data.getAuthInfo();
                        //支付宝授权
                        Runnable authRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造AuthTask 对象
                                AuthTask authTask = new AuthTask(M0WalletActivity.this);
                                // 调用授权接口，获取授权结果
                                Map<String, String> result = authTask.authV2(authInfo, true);
                                Message msg = new Message();
                                // A what value of 2 is the only case mHandler handles. The result
                                // map travels in obj and is cast back there.
                                msg.what = 2;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();

                    }
                }
            }
        });

        commonViewModel.getAlipayTixian().observe(M0WalletActivity.this, new Observer<NetResource<AlipayTixian>>() {
            @Override
            public void onChanged(NetResource<AlipayTixian> alipayTixianNetResource) {
                if (alipayTixianNetResource.status == NetStatus.LOADING) {
                    m2_loading.setVisibility(View.VISIBLE);
                } else {
                    m2_loading.setVisibility(View.GONE);
                    // Both branches show the server message, so success and failure differ only in
                    // the text of that message.
                    if (alipayTixianNetResource.status == NetStatus.SUCCESS) {
                        ToastUtils.show("" + alipayTixianNetResource.message);
                    } else {
                        ToastUtils.show("" + alipayTixianNetResource.message);
                    }
                }
            }
        });


        commonViewModel.getAlipayBangding().observe(M0WalletActivity.this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                if (stringNetResource.status == NetStatus.LOADING) {
                    m2_loading.setVisibility(View.VISIBLE);
                } else {
                    m2_loading.setVisibility(View.GONE);
                    ToastUtils.show("" + stringNetResource.message);
                    // A message is shown for every finished result. Only results that are not
                    // errors re-query the bound account, so the nickname and withdraw button
                    // reflect the new binding.
                    if (stringNetResource.status != NetStatus.ERROR) {
                        //更新数据
                        commonViewModel.pullAlipayChaxun();
                    }
                }
            }
        });

        commonViewModel.getAlipayChaxun().observe(M0WalletActivity.this, new Observer<NetResource<AlipayChaxun>>() {
            @Override
            public void onChanged(NetResource<AlipayChaxun> alipayChaxunNetResource) {
                if (alipayChaxunNetResource.status == NetStatus.LOADING) {
                    m2_loading.setVisibility(View.VISIBLE);
                } else {
                    m2_loading.setVisibility(View.GONE);
                    if (alipayChaxunNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + alipayChaxunNetResource.message);
                    } else {
                        //处理数据
                        if(alipayChaxunNetResource.data!=null){
                            alipay_txt.setText("当前绑定提现支付宝为："+alipayChaxunNetResource.data.getNickName().trim());
                            alipay_btn_tixian.setVisibility(View.VISIBLE);
                        }else{
                            alipay_btn_tixian.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // The balance is requested once per onCreate. The wallet observer above shows the overlay
        // while the request loads and the formatted amount afterwards.
        this.commonViewModel.pullWallet();

        test = findViewById(R.id.test);
        test1 = findViewById(R.id.test1);

        // Clicks on test and test1 only print a line to standard output.
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("当前受到点击");
            }
        });

        test1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("当前受到点击1");
            }
        });

        // These views are looked up after the observers that use them are registered. LiveData
        // delivers values to an observer only once the activity is started, which is after
        // onCreate returns, so the views are assigned by then.
        alipay_root = findViewById(R.id.alipay_root);
        alipay_txt = findViewById(R.id.alipay_txt);
        alipay_btn_tixian = findViewById(R.id.alipay_btn_tixian);
        alipay_btn_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonViewModel.pullAlipayTixian();
            }
        });
        alipay_btn = findViewById(R.id.alipay_btn);
        alipay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonViewModel.pullAlipayAuthInfo();
            }
        });

        // A type of 1 reveals the Alipay section and queries the bound account at once. Any other
        // value hides the section, but the observers stay registered.
        if (type == 1) {
            alipay_root.setVisibility(View.VISIBLE);
            this.commonViewModel.pullAlipayChaxun();
        }else {
            alipay_root.setVisibility(View.GONE);
        }

    }

    //将View转为Bitmap图
    public static Bitmap getBitmapFromView(View v) {
        //创建一个和View 一样大的bitmap
        int width = v.getWidth();
        int height = v.getHeight();
        // Bitmap.createBitmap rejects a width or height of 0, so the view must already have been
        // measured and laid out before this is called.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        //创建一个和view 一样大的画布
        Canvas canvas = new Canvas(bitmap);
        //将View中的内容画到画布上
        //获取到整个view的布局边界
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        //获取view的背景图片
        Drawable back = v.getBackground();
        // RGB_565 has no alpha channel, so the canvas is filled with the view's background, or
        // with white, before the view draws over it.
        if (back != null) {
            //如果view有背景图片，就将背景图片先绘制到画布上
            back.draw(canvas);
        } else {
            //如果没有背景图片，就把画布涂成白色
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return bitmap;
    }


    /**
     * The handler is created during instance initialisation on the main thread. With no Looper
     * argument it binds to the main looper, so handleMessage runs on the UI thread, where the view
     * model can be called.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 2:
                    // 支付宝返回此次授权结果
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    for (Map.Entry<String, String> entry : payResult.entrySet()) {
                        System.out.println("当前支付宝结果：" + "key = " + entry.getKey() + ", " + "value = " + entry.getValue());
                    }

                    String resultStatus = payResult.get("resultStatus");
                    // resultStatus 为“9000”代表授权成功
                    if (resultStatus.equals("9000")) {
                        // The result string is a bare query string. Prefixing a fixed URL and "?"
                        // lets Uri parse it, so auth_code can be read by name. For example, a
                        // result of "a=1&auth_code=A1" yields "A1".
                        String url = "https://www.baidu.com/?"+payResult.get("result");
                        System.out.println("当前result:"+getDataFromUrl(url,"auth_code"));
                        // If auth_code is absent, getDataFromUrl returns an empty string, and that
                        // empty string is what gets sent for binding.
                        commonViewModel.pullAlipayBangding(getDataFromUrl(url,"auth_code"));
                    }

                    break;
                default:
                    break;
            }
        }
    };

    public static String getDataFromUrl(String url, String key) {
        Uri uri = Uri.parse(url);
        String data = uri.getQueryParameter(key);
        // getQueryParameter returns null when the key is missing. The ternary turns both that null
        // and an empty value into "".
        data = TextUtils.isEmpty(data) ? "" : data;
        return data;
    }

    TrapezoidImageButton test1;
    private TrapezoidImageButton test;


}
