// Stands in for SecVerify's AgreementPage (the carrier one-tap login needs MobTech's and the carriers' servers):
// opens the agreement URL the intent carries.
package com.mob.secverify.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class AgreementPage {

    public void show(Context context, Intent intent) {
        Intent page = new Intent(intent);
        String url = intent.getStringExtra("extra_agreement_url");
        if (page.getComponent() == null && page.getAction() == null && url != null) {
            page.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        if (!(context instanceof Activity)) {
            page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(page);
        } catch (ActivityNotFoundException e) {
            Log.w("AgreementPage", "No app can open " + url);
        }
    }
}
