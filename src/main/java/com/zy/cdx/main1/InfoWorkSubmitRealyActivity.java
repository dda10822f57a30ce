/*
 * Shows a screen with a back button that closes it and a jump button that closes it with
 * RESULT_OK, so the activity that started it for a result can continue.
 */
package com.zy.cdx.main1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity1full;

public class InfoWorkSubmitRealyActivity extends BaseActivity1full {
    private ImageView back;
    private TextView bottomTextview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.main_info_submit_work__realy_activity );

        bottomTextview = findViewById(R.id.bottom_textview);
        back = findViewById( R.id.back );
        main1_info_jump = findViewById( R.id.main1_info_jump );
        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    finish();
            }
        } );

        // Pressing back finishes with the default result instead, so only this button reports
        // success.
        main1_info_jump.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    goMain();
            }
        } );
    }

    private TextView main1_info_jump;
    @Override
    public void setNavigationBarHeight(int height) {
        if (bottomTextview != null){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomTextview.getLayoutParams();
            layoutParams.height = height;
            bottomTextview.setLayoutParams(layoutParams);
        }
    }
    public void goMain (){
            setResult(RESULT_OK);
            finish();
    }
}
