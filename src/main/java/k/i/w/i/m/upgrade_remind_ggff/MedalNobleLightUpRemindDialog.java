package k.i.w.i.m.upgrade_remind_ggff;

import android.content.Context;
import android.text.TextUtils;

import com.app.model.protocol.bean.UpgradeInfo;

/**
 * A noble medal the user has just lit (or, for another user, the one they lit: then named).
 */
public class MedalNobleLightUpRemindDialog extends MedalLightUpRemindDialog {

    public MedalNobleLightUpRemindDialog(Context context) {
        super(context);
    }

    public void setData(UpgradeInfo info, boolean isOther, String nickname) {
        String who = isOther && !TextUtils.isEmpty(nickname) ? nickname + " " : "";
        show(info, who + "点亮贵族勋章「" + info.getName() + "」");
    }
}
