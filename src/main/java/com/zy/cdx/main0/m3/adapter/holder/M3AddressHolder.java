/*
 * Caches the seven views of an address row, found once by id when the holder is built: three
 * TextViews, the m3_default CheckBox and three LinearLayouts (m3_address_root, m3_edit,
 * m3_delete).
 */
package com.zy.cdx.main0.m3.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;

public class M3AddressHolder extends RecyclerView.ViewHolder {
    /**
     * Recycled rows keep this box's checked state until a binder sets it again.
     */
    public CheckBox m3_default;
    public LinearLayout m3_address_root;
    public LinearLayout m3_edit;
    public LinearLayout m3_delete;
    public TextView m3_nickname;
    public TextView m3_phone;
    public TextView m3_address;

    public M3AddressHolder(View itemView) {
        super(itemView);
        m3_address_root = itemView.findViewById(R.id.m3_address_root);
        m3_nickname = itemView.findViewById(R.id.m3_nickname);
        m3_phone = itemView.findViewById(R.id.m3_phone);
        m3_address = itemView.findViewById(R.id.m3_address);
        m3_default = itemView.findViewById(R.id.m3_default);
        m3_edit = itemView.findViewById(R.id.m3_edit);
        m3_delete = itemView.findViewById(R.id.m3_delete);
    }
}
