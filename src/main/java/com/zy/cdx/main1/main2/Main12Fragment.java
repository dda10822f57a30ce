/*
 * Adapts the shared base fragment to the MainActivity1 host: unread counts go to that activity,
 * and a chat opens M1ChatUiActivity for one uid.
 */
package com.zy.cdx.main1.main2;

import android.content.Intent;

import com.zy.cdx.main0.m1.Main01Fragment;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main1.MainActivity1;

public class Main12Fragment extends Main01Fragment {
    @Override
    protected void setMainUnread(int unread) {
        ((MainActivity1) getActivity()).setUnread(unread);
    }

    @Override
    public void startChatUi(String uid) {
        Intent intent = new Intent(getContext(), M1ChatUiActivity.class);
        intent.putExtra("uid", uid);
        startActivityForResult(intent, 0x66);
    }
}
