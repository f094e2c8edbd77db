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
            } else {
                claim();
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

    /**
     * A packet opened with no listener (one the socket pushed) is claimed on the server here.
     */
    public void claim() {
        app.api.ServiceLocator.callApi().fetchRedPacket(String.valueOf(redPacket.getId()), new com.app.model.net.RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket obj) {
                if (obj != null && obj.isErrorNone()) {
                    android.widget.Toast.makeText(getContext(), obj.getDescription(), android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    RedPacketCallbacks.handleError(null, obj == null ? -1 : obj.getError(), obj == null ? "网络连接失败" : obj.getError_reason(), "");
                }
            }
        });
    }
}
