package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.RedPacket;

import org.greenrobot.eventbus.EventBus;

/**
 * A red packet the other side sent: "open" hands it to the listener. For a packet the user is
 * about to send (action send_redpacket), the sending form instead.
 */
public class RedPacketDialog extends Dialog {
    public final RedPacket redPacket;
    public RedPacketCallback listener;

    public RedPacketDialog(Context context, RedPacket redPacket) {
        super(context);
        this.redPacket = redPacket;
        if (redPacket.isSendRedPacket()) {
            setContentView(R.layout.dialog_send_red_packet);
            // a chat's packet goes to the partner alone; a group's or family's is shared
            findViewById(R.id.et_red_packet_num).setVisibility(redPacket.isFromChat() ? View.GONE : View.VISIBLE);
            findViewById(R.id.tv_confirm).setOnClickListener(v -> send());
            return;
        }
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
     * The form's packet goes to the server for its scene; the server's packet, in that scene, is
     * posted for the scene's chat.
     */
    public void send() {
        String coins = ((TextView) findViewById(R.id.et_red_packet_amount)).getText().toString().trim();
        String num = redPacket.isFromChat() ? "1" : ((TextView) findViewById(R.id.et_red_packet_num)).getText().toString().trim();
        if (coins.isEmpty() || num.isEmpty()) {
            Toast.makeText(getContext(), coins.isEmpty() ? R.string.red_packet_amount_empty : R.string.red_packet_num_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        app.api.ServiceLocator.callApi().sendRedPacket(redPacket.getScene(), redPacket.scene_id, coins, num, new com.app.model.net.RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket obj) {
                if (obj != null && obj.isErrorNone()) {
                    obj.setScene(redPacket.getScene());
                    obj.setScene_id(redPacket.scene_id);
                    dismiss();
                    EventBus.getDefault().post(obj);
                } else {
                    Toast.makeText(getContext(), obj == null ? "网络连接失败" : obj.getError_reason(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A packet opened with no listener (one the socket pushed) is claimed on the server here.
     */
    public void claim() {
        app.api.ServiceLocator.callApi().claimPersonalRedPacket(String.valueOf(redPacket.getId()), new com.app.model.net.RequestDataCallback<RedPacket>() {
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
