/*
 * Binds a row of dropdown filters, one spinner per adapter position. Every position except 3 uses
 * a NiceSpinner filled from the string list at that index of mList. Position 3 uses a NiceSpinner3
 * filled from the Spinner3Bean list. Opening or closing either spinner rotates its arrow image,
 * and picking an entry sends the row position and the picked index to onRecyclerViewListener. The
 * row count is mList.size() + 1, so three string lists give four rows, the last of which is the
 * bean spinner at position 3.
 */
package com.zy.cdx.main0.m2.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m2.adapter.holder.Main2titleHolder;
import com.zy.cdx.main0.m2.adapter.holder.Main2titleHolder1;
import com.zy.cdx.wigdet.OnSpinnerItemSelectedListener3;
import com.zy.cdx.wigdet.spinner.NiceSpinner;
import com.zy.cdx.wigdet.spinner.NiceSpinner3;
import com.zy.cdx.wigdet.spinner.OnAnimalListener;
import com.zy.cdx.wigdet.spinner.OnSpinnerItemSelectedListener;
import com.zy.cdx.wigdet.spinner.beans.Spinner3Bean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Main2TitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Main02TitleAdapter";

    private Context context;
    /**
     * The adapter's own outer list, filled in the constructor; the inner LinkedLists are still the
     * caller's objects.
     */
    private List<LinkedList<String>> mList=new ArrayList<>();

    /**
     * Held by reference from the constructor; only the position-3 spinner reads it.
     */
    private List<Spinner3Bean> mList1=new ArrayList<>();


    private onRecyclerViewListener onRecyclerViewListener;

    public Main2TitleAdapter(Context context, List<LinkedList<String>> list, List<Spinner3Bean> list1, onRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        // Clearing before addAll leaves mList holding exactly the caller's lists, in the caller's
        // order.
        this.mList.clear();
        this.mList.addAll(list);
        this.mList1 = list1;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a string spinner row and anything else is the bean spinner row;
        // getItemViewType returns 1 only for position 3.
        if(viewType==0){

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m2_adapter_title_item, parent, false);
            return new Main2titleHolder(v);

        }else{

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m2_adapter_title_item1, parent, false);
            return new Main2titleHolder1(v);

        }



    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Main2titleHolder){

            Main2titleHolder titleHolder = (Main2titleHolder) holder;

            // Indexed directly by position, so mList needs an entry at every position that gets
            // type 0.
            LinkedList<String> stringList = mList.get(position);

            titleHolder.spinner.attachDataSource(stringList);

            titleHolder.spinner.setOnAnimalListener(new OnAnimalListener() {
                @Override
                public void onAnimalChage(boolean isOpen) {
                    // The arrow turns from 0 to 180 degrees on open and back on close, over 500
                    // ms.
                    float startDegree;
                    float toDegree;
                    if (isOpen) {
                        startDegree = 0;
                        toDegree    = 180;
                    } else {
                        startDegree = 180;
                        toDegree    = 0;
                    }
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(titleHolder.imgIndex, "rotation", startDegree, toDegree);
                    //设置动画的执行时间
                    rotation.setDuration(500);
                    //设置动画的插值器
                    rotation.setInterpolator(new LinearOutSlowInInterpolator());
                    //执行动画
                    rotation.start();
                }
            });
            titleHolder.spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position1, long i) {
                    // The item text is only logged; the listener gets indexes, not text.
                    String item = parent.getItemAtPosition(position1).toString();
                    System.out.println("当前点击的属性为：position1："+position1+" i:"+i+"  item："+item+"  position:"+position);
                    // position says which filter row fired, and position1 says which entry was
                    // picked inside that filter's list.
                    onRecyclerViewListener.onLookMessage(position,position1);
                }
            });

        } else  if (holder instanceof Main2titleHolder1){
                Main2titleHolder1 titleHolder = (Main2titleHolder1) holder;
                // The bean list is not indexed by position, so it binds the same data whichever
                // row it lands on.
                titleHolder.spinner.attachDataSource(mList1);
                titleHolder.spinner.setOnAnimalListener(new OnAnimalListener() {
                    @Override
                    public void onAnimalChage(boolean isOpen) {
                        float startDegree;
                        float toDegree;
                        if (isOpen) {
                            startDegree = 0;
                            toDegree    = 180;
                        } else {
                            startDegree = 180;
                            toDegree    = 0;
                        }
                        ObjectAnimator rotation = ObjectAnimator.ofFloat(titleHolder.imgIndex, "rotation", startDegree, toDegree);
                        //设置动画的执行时间
                        rotation.setDuration(500);
                        //设置动画的插值器
                        rotation.setInterpolator(new LinearOutSlowInInterpolator());
                        //执行动画
                        rotation.start();
                    }
                });
                titleHolder.spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener3() {
                    @Override
                    public void onItemSelected(NiceSpinner3 parent, View view, int position1, long i) {
                        String item = parent.getItemAtPosition(position1).toString();
                        System.out.println("当前点击的属性为：position1："+position1+" i:"+i+"  item："+item+"  position:"+position);
                        // Reports the same way as the string rows; a row position of 3 tells the
                        // caller the pick came from the bean spinner.
                        onRecyclerViewListener.onLookMessage(position,position1);
                    }
                });
        }
    }


    @Override
    public int getItemCount() {
        // The +1 is the bean spinner row, which has no entry in mList.
        return mList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 is fixed as the bean spinner; every other position is a string spinner.
        if(position==3){
            return 1;
        }else {
            return 0;
        }
    }

    public interface onRecyclerViewListener {
        /**
         * position is the filter row and position1 is the index picked within that row's list.
         */
        public void onLookMessage(int position,int position1);
    }


}
