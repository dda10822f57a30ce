/*
 * Shows two ways to get an activity-scoped ViewModel: a plain provider for TestViewModel, and a
 * Factory given the Application and a user id for TestParViewModel.
 */
package com.zy.cdx.viewmodel.test;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public class TestOnclick {


    public void test(Application application, FragmentActivity activity){
        /**
         * 无参
         */
        TestViewModel viewModel = new ViewModelProvider(activity).get(TestViewModel.class);
        // The activity is the lifecycle owner, so values are delivered only while it is active.
        viewModel.getSDKVersion().observe(activity, new Observer<String>() {
            @Override
            public void onChanged(String s) {

            }
        });
        /**
         * 有参
         */
        TestParViewModel testParViewModel = new ViewModelProvider(activity, new TestParViewModel.Factory(application,"userid")).get(TestParViewModel.class);


    }


}
