/*
 * View model that keeps list filters (distance, age range, sex, label types) and loads the content
 * list with them. updateCondition turns a filter-menu index plus an option index into stored
 * values, and the public pullM2List adds those stored values to the location and paging arguments
 * it is given. A filter change therefore takes effect only on the next pull. A banner LiveData
 * with a pass-through mapping is also exposed.
 */
package com.zy.cdx.viewmodel.main0;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zy.cdx.main0.m2.bean.Main2RefreshBannerBean;
import com.zy.cdx.main0.m2.bean.Main2RefreshContentBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.network.SingleSourceLiveData;
import com.zy.cdx.net.util.network.SingleSourceMapLiveData;
import com.zy.cdx.task.main0.Main0ContentTask;
import com.zy.cdx.wigdet.spinner.beans.Spinner3Bean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class M2ViewModel extends AndroidViewModel{

    private Main0ContentTask m2Task;
    /**
     * Built in the constructor; its mapping function returns each result unchanged.
     */
    private SingleSourceMapLiveData<NetResource<Main2RefreshBannerBean>, NetResource<Main2RefreshBannerBean>> m2BannertList;
    private SingleSourceLiveData<NetResource<Main2RefreshContentBean>> m2ContentList = new SingleSourceLiveData<>();

    //搜索条件
    private int distance = -1;
    private int startAge = -1;
    private int endAge = -1;
    private int sex = -1;
    /**
     * Selected label types, cleared and refilled in place by updateCondition; this same list
     * object is passed on every pull.
     */
    private List<Integer> mList = new ArrayList<>();

    public M2ViewModel(@NonNull Application application) {
        super(application);
        m2Task = new Main0ContentTask(application);
        m2BannertList = new SingleSourceMapLiveData<>(new Function<NetResource<Main2RefreshBannerBean>, NetResource<Main2RefreshBannerBean>>() {
            @Override
            public NetResource<Main2RefreshBannerBean> apply(NetResource<Main2RefreshBannerBean> input) {
                if (input.status == NetStatus.SUCCESS){

                }
                return input;
            }
        });
    }

    public LiveData<NetResource<Main2RefreshBannerBean>> getM2BannertList() {
        return m2BannertList;
    }

    //获取美女帅哥列表
    public void pullM2List(boolean isLoadingMore , int index , int nAction, double latitude, double longitude){
        // Public overload that supplies the stored filters; for example, after choosing age option
        // 1 and distance option 2, a pull sends startAge 18, endAge 30 and distance 5000.
        pullM2List(isLoadingMore,index,nAction,latitude,longitude,distance,startAge,endAge,sex,mList);
    }
    /**
     * Private so callers can only send the stored filter state, never their own values.
     */
    private void pullM2List(boolean isLoadingMore , int index , int nAction, double latitude, double longitude,int distance,int startAge,int endAge,int sex,List<Integer> mLabel){
        m2ContentList.setSource(m2Task.getM2ContentList(isLoadingMore,index,nAction,latitude,longitude,distance,startAge,endAge,sex,mLabel));
    }
    public LiveData<NetResource<Main2RefreshContentBean>> getM2ContentList() {
        return m2ContentList;
    }

    //排序条件
    public void updateCondition(int currentSelectedItem, int selectedIndex , List<LinkedList<String>> rangeData , List<Spinner3Bean> spinnerData){
        // 年龄筛选
        if (currentSelectedItem == 0){
            // 不限
            if (selectedIndex == 0){
                // currentSelectedItem chooses the menu (0 age, 1 sex, 2 distance, 3 labels) and
                // selectedIndex the option; any index not handled below leaves the stored state
                // unchanged.
                startAge = -1;
                endAge = -1;
            }
            // 18-30岁
            else if (selectedIndex == 1){
                startAge = 18;
                endAge = 30;
            }
            // 31-60岁
            else if (selectedIndex == 2){
                startAge = 31;
                endAge = 60;
            }
            // 61-70岁
            else if (selectedIndex == 3){
                startAge = 61;
                endAge = 70;
            }
            // 自定
            else if (selectedIndex == 4){
                // Index 4 stores -1, the same as index 0.
                startAge = -1;
                endAge = -1;
            }
        }
        // 性别筛选
        else if(currentSelectedItem == 1){
            // 不限
            if (selectedIndex == 0){
                sex = -1;
            }
            // 帅哥
            else if (selectedIndex == 1){
                // Option 1 stores 1 and option 2 stores 0; options 0 and 3 both store -1.
                sex = 1;
            }
            // 靓妹
            else if (selectedIndex == 2){
                sex = 0;
            }
            // 不展示
            else if (selectedIndex == 3){
                sex = -1;
            }
        }
        // 地点筛选
        else if(currentSelectedItem == 2){
            if (selectedIndex == 0){
                // Option 0 clears the distance filter; options 1 to 3 store 1000, 5000 or 15000
                // metres.
                distance = -1;
            }
            // 1公里内
            else if (selectedIndex == 1){
                distance = 1000;
            }
            // 5公里内
            else if (selectedIndex == 2){
                distance = 5000;
            }
            // 15公里内
            else if (selectedIndex == 3){
                distance = 15000;
            }
            // 自定
            else if (selectedIndex == 4){
                distance = -1;
            }
        }
        // 标签筛选
        else if (currentSelectedItem == 3){
            // Cleared first so labels that are no longer selected drop out.
            mList.clear();
            boolean isUnlimited = false;
            // 获取选中的标签
            for ( int i = 0; i < spinnerData.size(); i++) {
                if (spinnerData.get(i).isSelected()){
                    mList.add(spinnerData.get(i).getType());
                    // Each selected item must have a non-null name, since equals is called on it.
                    if (spinnerData.get(i).getName().equals("不限")){
                        isUnlimited = true;
                    }
                }
            }
            // 不限：清空集合
            if (isUnlimited){
                // If 不限 is among the selected labels, the whole list is emptied, including other
                // selections; selecting a label and 不限 together sends an empty list.
                mList.clear();
            }
        }
    }
}
