/*
 * Settings screen whose logout button reports RESULT_OK to the caller and closes, leaving the
 * logout itself to the caller.
 */
package com.zy.cdx.main1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;

public class M1SetActivity extends BaseActivity2gener {

    private ImageView back;
    private TextView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1_set_activity);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves RESULT_CANCELED, so the caller can tell back
                // from logout.
                finish();
            }
        });

        logout = findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data intent is attached; the caller sees only the result code.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
