/*
 * Builds the profile tab. It shows the stored user's avatar, nickname and real-name status, and
 * makes each row open another screen. User data is read from SpUserUtils whenever it is needed;
 * only nickName, avatarUrl and isrealName hold copies between reads. A LoginViewModel scoped to
 * the host activity carries two network calls, switching user and logging out, and both are
 * observed in onViewCreated behind one loading dialog. A successful switch routes by stored user
 * type to a main or info screen. Returning from the profile edit screen with request code 1
 * refreshes the header.
 */
package com.zy.cdx.main0.m3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.db.DbManager;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.login.LoginActivity1;
import com.zy.cdx.main0.InfoFamilySubmitActivity;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main0.m3.activity.M0AboutActivity;
import com.zy.cdx.main0.m3.activity.M0BaoxianActivity;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main0.m3.activity.M0SafeActivity;
import com.zy.cdx.main0.m3.activity.M0TousuActivity;
import com.zy.cdx.main0.m3.activity.M0WalletActivity;
import com.zy.cdx.main0.m3.activity.M3AddressActivity;
import com.zy.cdx.main0.m3.activity.M3OrderActivity;
import com.zy.cdx.main0.m3.activity.MyPublishActivity;
import com.zy.cdx.main0.m3.activity.UpdateNamePortraitActivity;
import com.zy.cdx.main1.InfoWorkSubmitActivity;
import com.zy.cdx.main1.M1SystemMessageActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.beans.common.LogoutBeans;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.login.LoginViewModel;
import com.zy.cdx.webactivity.WebActivity;

public class Main03Fragment extends BaseFragment0 {
    private RelativeLayout change;
    private TextView nick_name;
    private ImageView head_img;
    private TextView m3_logout;
    private LinearLayout m0_wallet, m3_order_list;
    private RelativeLayout m3_address, insurance, m3_rules, zhuxiao, tousu, about, userguide, accountsafe;
    private LinearLayout realname;
    private TextView realNameTxt;
    /**
     * Last known real-name flag. It is refreshed from stored user info in onCreateView, in
     * onResume and on the real-name click. When no user is stored, it keeps its previous value.
     */
    private boolean isrealName = false;
    private ImageView main1_system;
    private LinearLayout m0_kefu;

    @Override
    public void onResume() {
        // The flag and label are re-read on every resume so the label changes after the user comes
        // back from verifying. realNameTxt is null until onCreateView has run, which is why it is
        // checked.
        super.onResume();
        AppUserInfo appUserInfo = SpUserUtils.getUserInfo(getContext());
        if (appUserInfo != null) {
            isrealName = appUserInfo.isRealName();
        }
        if (realNameTxt != null) {
            if (isrealName) {
                realNameTxt.setText("已实名");
            } else {
                realNameTxt.setText("未实名");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getArguments();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_m3_main3_fragment, container, false);
        head_img = view.findViewById(R.id.head_img);
        nick_name = view.findViewById(R.id.nick_name);
        change = view.findViewById(R.id.change);
        m0_wallet = view.findViewById(R.id.m0_wallet);
        m0_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), M0WalletActivity.class);
                // Sends an int extra "type" of 0; the order list and system message screens below
                // get the same key and value.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        m3_order_list = view.findViewById(R.id.m3_order_list);
        m3_order_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), M3OrderActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.m3_my_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyPublishActivity.class);
                startActivity(intent);
            }
        });
        m3_address = view.findViewById(R.id.m3_address);
        m3_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), M3AddressActivity.class);
                startActivity(intent);
            }
        });

        insurance = view.findViewById(R.id.insurance);
        insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), M0BaoxianActivity.class);
                startActivity(intent);
            }
        });

        m3_rules = view.findViewById(R.id.m3_rules);
        m3_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an explanation page about how fees are calculated inside WebActivity,
                // passing the page address and its title as extras.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url","http://api.service.example/Views?keyId=6215a499-64e9-4e9a-00bd-4c0f5042db4f");
                intent.putExtra("title","费率计算方式说明");
                startActivity(intent);
            }
        });

        m3_logout = view.findViewById(R.id.m3_logout);
        m3_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The push alias is removed only when a user is stored. The uid is passed as the
                // alias under alias type "uid". The callback writes a log line whatever the
                // success flag says.
                if (SpUserUtils.getUserInfo(getContext()) != null) {
//清除推送别名
                    PushAgent.getInstance(getContext()).deleteAlias(SpUserUtils.getUserInfo(getContext()).getUid(), "uid", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            Log.i("PushHelper", "setAlias success msg:" + s);
                        }
                    });
                }
                // The server logout is sent while the stored token is still there. Local teardown
                // then runs in this order: database, stored user, then the chat SDK. The
                // login screen starts last and this activity is finished so Back cannot return to
                // a logged-out profile.
                loginViewModel.pullLogout();
                DbManager.getInstance(getContext()).closeDb();
                SpUserUtils.clearUserInfo(getContext());
                EMClient.getInstance().logout(true);//退出环信
                Intent intent = new Intent(getActivity(), LoginActivity1.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared change-user LiveData hands its latest value to a new observer when
                // the view is recreated. This flag makes the observer act only on a result this
                // click asked for, so an old success is not replayed into another screen switch.
                changeUserPending = true;
                loginViewModel.pullChangeUser(2);
            }
        });


        head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), UpdateNamePortraitActivity.class);
                // The current nickname and avatar URL are passed so the edit screen can show them.
                // Request code 1 is what onActivityResult checks before reloading the header.
                intent.putExtra("nickName", nickName);
                intent.putExtra("avatarUrl", avatarUrl);
                startActivityForResult(intent, 1);
            }
        });

        m0_kefu = view.findViewById(R.id.m0_kefu);
        m0_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), M1ChatUiActivity.class);
                // Opens the chat screen with a fixed uid; the confirm button of the
                // account-deletion dialog opens the same chat.
                intent.putExtra("uid", "jsb001");
                startActivity(intent);
            }
        });

        main1_system = view.findViewById(R.id.main1_system);
        main1_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), M1SystemMessageActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        about = view.findViewById(R.id.about);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), M0AboutActivity.class);
                startActivity(intent);
            }
        });

        tousu = view.findViewById(R.id.tousu);
        tousu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), M0TousuActivity.class);
                startActivity(intent);
            }
        });

        zhuxiao = view.findViewById(R.id.zhuxiao);
        zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No account is deleted here. The dialog only says that deletion has to be
                // requested through online support, and its confirm button opens that chat. With
                // no negative button, the dialog is closed by Back or by tapping outside it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("注销账号"); //设置标题
                builder.setMessage("请联系在线客服提交注销或删除账号申请，我们会尽快为您处理。在您提交的注销申请生效前，我们将进行账号安全检测，以保证你的账号、财产安全。"); //设置内容
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), M1ChatUiActivity.class);
                        intent.putExtra("uid", "jsb001");
                        startActivity(intent);
                    }
                });
                builder.show();
            }
        });

        userguide = view.findViewById(R.id.userguide);
        userguide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "https://www.baidu.com/");
                intent.putExtra("title", "用户指南");
                startActivity(intent);
            }
        });

        accountsafe = view.findViewById(R.id.accountsafe);
        accountsafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), M0SafeActivity.class);
                startActivity(intent);
            }
        });

        realNameTxt = view.findViewById(R.id.realNameTxt);
        // Sets the label once as the view is built; onResume repeats the same steps for later
        // returns to this tab.
        AppUserInfo appUserInfo = SpUserUtils.getUserInfo(getContext());
        if (appUserInfo != null) {
            isrealName = appUserInfo.isRealName();
        }
        if (isrealName) {
            realNameTxt.setText("已实名");
        } else {
            realNameTxt.setText("未实名");
        }
        realname = view.findViewById(R.id.realname);
        realname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the stored flag at click time so a verification finished since the last
                // resume counts. An already verified user's tap does nothing.
                AppUserInfo appUserInfo = SpUserUtils.getUserInfo(getContext());
                if (appUserInfo != null) {
                    isrealName = appUserInfo.isRealName();
                }
                if (!isrealName) {

                    Intent intent = new Intent(getContext(), M0RealNameActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Runs only after head_img and nick_name have been found above, because updateNickname
        // writes to both.
        updateNickname();
        return view;
    }

    /**
     * One dialog shared by the change-user and logout observers. It is created in onViewCreated
     * only while null, so it is reused if the view is recreated.
     */
    private BaseLoadingDialog LoadingDialog;

    /**
     * Copies the nickname and avatar URL into fields that the avatar click forwards. It then loads
     * the avatar with Glide, where the thumbnail request loads the same URL and both requests fall
     * back to the default head icon on failure. With no stored user, the fields and views keep
     * their earlier contents.
     */
    private void updateNickname() {
        AppUserInfo appUserInfo = SpUserUtils.getUserInfo(getContext());
        if (appUserInfo != null) {
            nickName = appUserInfo.getUname();
            avatarUrl = appUserInfo.getUavapor();
            Glide.with(head_img).load(avatarUrl).error(R.mipmap.head_icon_default).thumbnail(Glide.with(head_img).load(avatarUrl).error(R.mipmap.head_icon_default)).into(head_img);

            nick_name.setText("" + nickName);
        }
    }

    private LoginViewModel loginViewModel;
    /**
     * Set only by the change click and cleared by the first SUCCESS that follows. An error result
     * leaves it set, so a later success is still handled.
     */
    private boolean changeUserPending = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (LoadingDialog == null) {
            LoadingDialog = new BaseLoadingDialog(getContext());
        }

        // Scoped to the activity, not to this fragment, so this fragment and any other user of
        // that scope share one LoginViewModel and its LiveData.
        loginViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(LoginViewModel.class);
        // Observed with the view's lifecycle owner, so the observer goes away with the view and is
        // not added twice when the view is recreated.
        loginViewModel.getChangeUser().observe(getViewLifecycleOwner(), new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> loginResultNetResource) {
                // LOADING shows the dialog unless it is already showing. Any other status
                // dismisses it; then SUCCESS goes on and every other status shows the message as a
                // toast.
                if (loginResultNetResource.status == NetStatus.LOADING) {
                    //加载中
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    LoadingDialog.dismiss();
                    if (loginResultNetResource.status == NetStatus.SUCCESS) {

                        if (changeUserPending) {
                            changeUserPending = false;
                            // Called before routing because goMainInfoActivity takes the user type
                            // and flags from SpUserUtils rather than from this result.
                            loginViewModel.setLoginResultSp(getContext(), loginResultNetResource.data, "", "");
                            goMainInfoActivity();
                        }
                    } else {
                        ToastUtils.show(loginResultNetResource.message);
                    }
                }

            }
        });


        // Manages only the loading dialog and a failure toast. SUCCESS does nothing here, because
        // the logout click handler already clears local state and opens the login screen itself.
        loginViewModel.getLogout().observe(getViewLifecycleOwner(), new Observer<NetResource<LogoutBeans>>() {
            @Override
            public void onChanged(NetResource<LogoutBeans> logoutBeansNetResource) {
                if (logoutBeansNetResource.status == NetStatus.LOADING) {
                    //加载中
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    LoadingDialog.dismiss();
                    if (logoutBeansNetResource.status == NetStatus.SUCCESS) {

                    } else {
                        ToastUtils.show(logoutBeansNetResource.message);
                    }
                }
            }
        });

    }

    /**
     * Routes by stored user type. Type 1 goes to MainActivity0 when the info flag is set,
     * otherwise to InfoFamilySubmitActivity. Type 2 goes to InfoWorkSubmitActivity without info,
     * to MainActivity1 when also verified, or else to M0RealNameActivity with source 0. For
     * example, type 2 with info set but not verified opens the real-name screen. The host activity
     * is finished for both types; any other type, or no stored user, starts nothing and keeps it
     * open.
     */
    public void goMainInfoActivity() {
        AppUserInfo appUserInfo = SpUserUtils.getUserInfo(getContext());
        if (appUserInfo != null) {
            if (appUserInfo.getUserType() == 1) {
                if (appUserInfo.isInfo()) {
                    startActivity(new Intent(getContext(), MainActivity0.class));
                } else {
                    startActivity(new Intent(getContext(), InfoFamilySubmitActivity.class));
                }
                getActivity().finish();
            } else if (appUserInfo.getUserType() == 2) {
                if (appUserInfo.isInfo()) {
                    if (appUserInfo.isRealName()) {
                        startActivity(new Intent(getContext(), MainActivity1.class));
                    } else {
                        Intent intent = new Intent(getContext(), M0RealNameActivity.class);
                        intent.putExtra("source", 0);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getContext(), InfoWorkSubmitActivity.class));
                }
                getActivity().finish();
            }
        }
    }

    /**
     * Filled by updateNickname and sent to the edit screen; both stay empty until a stored user is
     * found.
     */
    private String nickName = "";
    private String avatarUrl = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                updateNickname();
            }
        }

    }
}
