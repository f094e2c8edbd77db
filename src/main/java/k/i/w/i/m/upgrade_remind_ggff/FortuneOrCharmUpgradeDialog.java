package k.i.w.i.m.upgrade_remind_ggff;

import android.content.Context;

import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.UpgradeInfo;

/**
 * The user's fortune or charm level has gone up: the level reached, with the interaction's title.
 */
public class FortuneOrCharmUpgradeDialog extends MedalLightUpRemindDialog {

    public FortuneOrCharmUpgradeDialog(Context context) {
        super(context);
    }

    public void setData(InterAction action) {
        UpgradeInfo info = action.getUpgrade_info();
        show(info, action.getTitle() + " Lv." + info.getLevel());
    }
}
