/*
 * Shows a full-screen city picker over this activity and returns the chosen city name to the
 * caller as the activity result. onCreate builds a fixed hot-city list and sets up the picker with
 * no animation and no located city. Picking a city sets RESULT_OK and finishes. Cancelling
 * finishes without a result. A locate request is answered after a fixed delay with a hard-coded
 * located city.
 */
package com.zy.cdx.main0.m2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import com.zy.cdx.base.BaseActivity2gener;

import java.util.ArrayList;
import java.util.List;

public class M2CityActivity extends BaseActivity2gener {

    /**
     * Hot-city entries shown at the top of the picker; each holds a name, a province and the code
     * that a pick returns through getCode.
     */
    private List<HotCity> hotCities;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides both the window title and the support action bar so that only the picker is
        // visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();

        hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));

        // The located city starts empty and is filled only when the onLocate callback below runs.
        CityPicker.from(this)
                .enableAnimation(false)
                .setLocatedCity(null)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        Toast.makeText(getApplicationContext(), String.format("点击的数据：%s，%s", data.getName(), data.getCode()), Toast.LENGTH_SHORT).show();
                        // The picked city's name goes back under "city", the key the location
                        // picker's callers read.
                        Intent intent = new Intent();
                        intent.putExtra("city", data.getName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onCancel() {

                        // Finishing without setResult leaves the caller with RESULT_CANCELED and
                        // no "city" extra.
                        Toast.makeText(getApplicationContext(), "取消选择", Toast.LENGTH_SHORT).show();
                        finish();

                    }

                    @Override
                    public void onLocate() {
                        // The Handler posts to the current thread's looper; after 3000 ms the same
                        // picker is given a fixed city, with no real location lookup.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //定位完成之后更新数据（132：定位成功状态）
                                CityPicker.from(M2CityActivity.this)
                                    .locateComplete(new LocatedCity("成都", "四川", "101270101"), 132);
                            }
                        }, 3000);
                    }
                })
                .show();
    }
}
