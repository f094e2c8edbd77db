// Stand-in for the FaceUnity SDK's beauty settings page (the SDK cannot be had here): a page that
// says so; there is no camera filter to set.
package com.faceunity.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BeautyOptionsSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("美颜设置");
        setContentView(text);
    }
}
