/*
 * Hosts the screen shown when a voice room closes. It uses the same setup as
 * KiwiVoiceRoomActivity, but with a VoiceRoomFinishWidget and without turning ads off. The status
 * bar is made transparent with dark text before the base content setup runs.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.module.voiceroom.close.VoiceRoomFinishWidget;

public class KiwiVoiceRoomFinishActivity extends BaseActivity {
    public VoiceRoomFinishWidget voiceRoomFinishWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_voice_room_finish);

        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        //设置状态栏暗模式，即 状态栏字体的颜色
        StatusBarHelper.setStatusBarDarkMode(this);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Stored in the public field so the started widget stays reachable from the activity.
        voiceRoomFinishWidget = findViewById(R.id.widget);
        voiceRoomFinishWidget.start(this);
        return voiceRoomFinishWidget;
    }
}
