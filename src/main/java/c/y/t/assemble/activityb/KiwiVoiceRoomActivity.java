/*
 * Hosts the voice room screen. onCreateContent sets the layout, makes the status bar transparent
 * with dark text and turns ads off after the base content setup. onCreateWidget then finds the
 * VoiceRoomWidget, starts it and keeps it in a public field.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.module.voiceroom.VoiceRoomWidget;

public class KiwiVoiceRoomActivity extends BaseActivity {
    /**
     * Null until onCreateWidget assigns it.
     */
    public VoiceRoomWidget voiceRoomWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_voice_room);

        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        //设置状态栏暗模式，即 状态栏字体的颜色
        StatusBarHelper.setStatusBarDarkMode(this);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        voiceRoomWidget = findViewById(R.id.widget);
        voiceRoomWidget.start(this);
        return voiceRoomWidget;
    }
}
