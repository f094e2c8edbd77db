package app.ui.dialogs;

import android.content.Context;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.RedPacket;

/**
 * A red packet of the platform: shown wherever the user is, opened and claimed like a user's.
 */
public class SystemRedPacketDialog extends RedPacketDialog {

    public SystemRedPacketDialog(Context context, RedPacket redPacket) {
        super(context, redPacket);
        ((TextView) findViewById(R.id.tv_content)).setText(redPacket.getDescription().isEmpty() ? "平台红包" : redPacket.getDescription());
    }
}
