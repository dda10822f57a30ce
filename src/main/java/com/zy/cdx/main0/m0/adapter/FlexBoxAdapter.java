/*
 * Shows each FlexBoxBeans entry as a checkbox row with its miaoshu text and checked flag. When the
 * user toggles a row, the new flag is written back into that bean and the whole list is handed to
 * the registered listener, if there is one.
 */
package com.zy.cdx.main0.m0.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m0.bean.FlexBoxBeans;

import java.util.List;

public class FlexBoxAdapter extends RecyclerView.Adapter<FlexBoxAdapter.myHolder> {

    private List<FlexBoxBeans> list_data;
    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Receives the full list after any user change, not only the item that changed.
     */
    public interface OnItemClickLitener {
        void OnItemClick(List<FlexBoxBeans> beansList);

    }

    public FlexBoxAdapter(Context context, List<FlexBoxBeans> list) {
        this.mContext = context;
        this.list_data = list;
        inflater = LayoutInflater.from(context);
    }



    class myHolder extends RecyclerView.ViewHolder {

        CheckBox liyou;

        public myHolder(View view) {
            super(view);
            liyou = view.findViewById(R.id.liyou);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener= mOnItemClickLitener;
    }

    @Override
    public myHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.fragment_rv_item, viewGroup, false);
        myHolder holder = new myHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(myHolder holder, int i) {
        final FlexBoxBeans dataBean = list_data.get(i);

        // setChecked runs before the new listener is set, so on a recycled holder the listener
        // from the earlier bind can fire here for the earlier bean.
        holder.liyou.setChecked(dataBean.isIschecked());
        holder.liyou.setText(dataBean.getMiaoshu());
        holder.liyou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is false for such programmatic changes, so only a real touch updates
                // the bean and calls back.
                if (!buttonView.isPressed()) return;
                System.out.println("手动触发的，调用接口去更新，并且保存状态到sp");
                dataBean.setIschecked(isChecked);
                if (mOnItemClickLitener!=null)
                     mOnItemClickLitener.OnItemClick(list_data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

}
