/*
 * Hosts the login and registration screens as two fragments in one container and switches between
 * them by hiding all fragments, then showing or adding the chosen one. Registration first opens a
 * type-choice dialog; its callback sets the title, shows the registration fragment and passes it
 * the chosen type. goMainInfoActivity routes to the next screen by the saved user's type and
 * flags. Back from registration returns to login, and back from anywhere else opens LoginActivity1
 * and closes this one.
 */
package com.zy.cdx.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity1full;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.dialog.LoginRegistChooseDialog;
import com.zy.cdx.dialog.LoginRegistChooseDialog1;
import com.zy.cdx.login.fragment.Login0Fragment;
import com.zy.cdx.login.fragment.Regist0Fragment;
import com.zy.cdx.main0.InfoFamilySubmitActivity;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main1.InfoWorkSubmitActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.utils.sp.SpUserUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity  extends BaseActivity1full {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private TextView login_title;
    private LoginRegistChooseDialog chooseDialog;
    private LoginRegistChooseDialog1 chooseDialog1;
    private TextView bottomTextview;
    /**
     * Index into fragments, where 0 is login and 1 is registration.
     */
    private int selindex=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_login_activity);
        fragmentManager = getSupportFragmentManager();
        login_title=findViewById(R.id.login_title);
        bottomTextview=findViewById(R.id.bottom_textview);
        initFragment();
        seitchFragment(selindex);
    }

    @Override
    public void setNavigationBarHeight(int bottomDeviation){
        if(bottomTextview!=null){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomTextview.getLayoutParams();
            params.height=bottomDeviation;
            bottomTextview.setLayoutParams(params);
        }
    }
    /**
     * Order matters: getFragment and goRigst rely on login at index 0 and registration at index 1.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new Login0Fragment());
        fragments.add(new Regist0Fragment());
    }

    /**
     * Any index other than 0 or 1 throws IndexOutOfBoundsException from the list.
     */
    private Fragment getFragment(int index) {
        if (fragments.size() > 0 && fragments != null) {
            return fragments.get(index);
        }
        return null;
    }

    /**
     * Hides every fragment the manager holds, not only the two in the list, before the chosen one
     * is shown.
     */
    private void hideFragment(FragmentTransaction transaction) {
        List<Fragment> all_fragments = fragmentManager.getFragments();
        for (int i = 0; i < all_fragments.size(); i++) {
            transaction.hide(all_fragments.get(i));
        }
    }

    /**
     * Adds the fragment on first use and only shows it afterwards, so each fragment keeps its
     * state across switches.
     */
    private void seitchFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        Bundle mBundle = new Bundle();
        Fragment fragment = getFragment(index);
        fragment.setArguments(mBundle);
        if (!fragment.isAdded()) {
            transaction.add(R.id.main_fragment, fragment);
        } else {
            transaction.show(fragment);
        }
        // Pending transactions run at once, so isAdded is already true on the next switch.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
    public void goLogin(){
        login_title.setText("登录");
        selindex=0;
        seitchFragment(selindex);

    }
    /**
     * The dialog is created once and reused; the switch to registration happens only in its
     * callback, after the user picks a type.
     */
    public void goRigst(){
        selindex=1;
        //弹出选择注册类型
        if(chooseDialog1==null){
            chooseDialog1=new LoginRegistChooseDialog1(this, new LoginRegistChooseDialog1.onDialogListener() {
                @Override
                public void onTypeRegist(int type, String typename) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Bundle mBundle = new Bundle();
                    hideFragment(transaction);
                    login_title.setText(typename+"注册");
                    // seitchFragment runs before setType, so the fragment is already added when it
                    // receives the type.
                    seitchFragment(selindex);
                    if(fragments.get(1)!=null){
                        ((Regist0Fragment)fragments.get(1)).setType(type);

                    }
                }
            });

        }
        if(!chooseDialog1.isShowing()){
            chooseDialog1.show();
        }

    }

    /**
     * 去信息提交界面
     */
    public void goMainInfoActivity(){
        // Users of type 1 go to MainActivity0 or the family info form, and users of type 2 go to
        // the work info form, the real-name screen or MainActivity1. Any other type, or no saved
        // user, leaves this screen open.
        AppUserInfo appUserInfo= SpUserUtils.getUserInfo(this);
        if(appUserInfo !=null){
            //家庭成员
            if(appUserInfo.getUserType()==1){
                if(appUserInfo.isInfo()){
                    //已经提交，去首页
                    startActivity(new Intent(this, MainActivity0.class));
                }else{
                    //去提交信息
                    startActivity(new Intent(this, InfoFamilySubmitActivity.class));
                }
                finish();
            }else if(appUserInfo.getUserType()==2){
                if(appUserInfo.isInfo()){
                    if(appUserInfo.isRealName()){
                        startActivity(new Intent(this, MainActivity1.class));
                    }else{
                        Intent eachIntent=new Intent(this, M0RealNameActivity.class);
                        eachIntent.putExtra("source",0);
                        startActivity(eachIntent);
                    }
                }else {
                    //去提交信息
                    startActivity(new Intent(this, InfoWorkSubmitActivity.class));
                }
                finish();
            }

        }

    }
    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        //处理返回逻辑
        Fragment fragment = getVisibleFragment();
        if (fragment != null) {
            String fragmentName = fragment.getClass().getName();
            // Matches by fully qualified class name, so renaming or moving Regist0Fragment breaks
            // this check.
            if ("com.zy.cdx.login.fragment.Regist0Fragment".equals(fragmentName)) {
                goLogin();
            } else {
                super.onBackPressed();
                startActivity(new Intent(this, LoginActivity1.class));
                finish();
            }
        } else {
            super.onBackPressed();
            startActivity(new Intent(this, LoginActivity1.class));
            finish();
        }
    }
}
