package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.RedPacket;

/**
 * A red packet the other side sent: "open" hands it to the listener.
 */
public class RedPacketDialog extends Dialog {
    public final RedPacket redPacket;
    public RedPacketCallback listener;

    public RedPacketDialog(Context context, RedPacket redPacket) {
        super(context);
        this.redPacket = redPacket;
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.red_packet_title);
        TextView open = findViewById(R.id.tv_confirm);
        open.setText(R.string.red_packet_open);
        open.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRedPacketOpened(redPacket);
            }
        });
    }

    public RedPacketDialog setListener(RedPacketCallback listener) {
        this.listener = listener;
        return this;
    }

    public interface RedPacketCallback {
        void onRedPacketOpened(RedPacket packet);

        void onRedPacketFailed(int code, String error, String tip);
    }
}
