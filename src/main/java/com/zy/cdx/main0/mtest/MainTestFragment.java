/*
 * Test screen that shows the "name" argument and, on a button press, fires a sample login through
 * an activity-scoped TestViewModel, then prints the status of each login result it observes. The
 * view model is obtained in onViewCreated, after the button listener is set in onCreateView but
 * before any click can use it.
 */
package com.zy.cdx.main0.mtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.test.TestViewModel;

public class MainTestFragment extends BaseFragment0 {
    private Button btn;
    private TestViewModel testViewModel;
    private TextView tv;
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here; a missing "name" key falls back to "0".
        name = getArguments().getString("name", "0");

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_maintest, container, false);
        btn = view.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("当前请求流程0：");
                // Fixed test credentials; the outcome arrives through the getLoginResult1 observer
                // below.
                testViewModel.login1("1", "2");
            }
        });
        tv = view.findViewById(R.id.m0_center);
        tv.setText(name);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv.setText("当前页面：" + name);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so every fragment in the same activity that asks for
        // TestViewModel shares this instance and its live data.
        testViewModel = new ViewModelProvider(
                requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(TestViewModel.class);

        // Observers are tied to the fragment view's lifecycle, so they are removed when the view
        // is destroyed.
        testViewModel.getSDKVersion().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });
        testViewModel.getLoginResult().observe(getViewLifecycleOwner(), new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> result) {
                System.out.println("当前账号结果" + result.status);
                // Only a SUCCESS status is expected to carry data; trim() would fail on null data.
                if (result.status == NetStatus.SUCCESS) {
                    System.out.println("当前账号结果sTRING" + result.data.trim());
                }
            }
        });
        testViewModel.getLoginResult1().observe(getViewLifecycleOwner(), new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> result) {
                System.out.println("当前请求流程1：" + result.status);
                if (result.status == NetStatus.SUCCESS) {
                    System.out.println("当前请求流程2：" + "sTRING" + result.data.trim());
                }
            }
        });
    }
}
