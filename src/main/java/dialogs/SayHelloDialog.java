/*
 * Lets the user greet one recipient through a nickname header, an editable greeting and views to
 * pick common words or to send. send trims the text, refuses empty input with a toast and posts
 * the rest through the room API; only a reply without error dismisses the dialog and reports the
 * recipient and the free-chat count to the callback.
 */
package dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceLocator;

import c.t.sayhello.R;

import com.app.dialog.BaseDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;

/**
 * Greets one user: the text to send (the usual greeting, or one picked from my common words),
 * sent with one of my chat cards.
 */
public class SayHelloDialog extends BaseDialog {

    public interface Callback {
        /** Pick the text from my common words; it comes back through setText. */
        void onNavigate();

        void onGreetingSent(User user, int freeChatNum);
    }

    public User user;
    public final Callback callback;
    public final EditText etContent;

    public SayHelloDialog(Context context, User user, String text, Callback callback) {
        super(context, 0);
        this.callback = callback;
        setContentView(R.layout.dialog_say_hello);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_common_words).setOnClickListener(v -> callback.onNavigate());
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
        // The constructor fills the dialog through refresh, so one instance can later be pointed
        // at another user and text.
        refresh(user, text);
    }

    public void refresh(User user, String text) {
        this.user = user;
        ((TextView) findViewById(R.id.tv_nickname)).setText(user.getNickname());
        setText(text);
    }

    public void setText(String text) {
        etContent.setText(text);
    }

    public void send() {
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), R.string.say_hello_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The recipient is captured now, so a refresh to another user while the request is in
        // flight still credits the one who was greeted.
        User to = user;
        ServiceLocator.roomApi().sendGreeting("say_hello", to.getId(), text, new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring obj) {
                // A null reply shows a network-failure toast and an error reply shows the server's
                // reason; in both cases the dialog stays open for another try.
                if (obj == null || !obj.isErrorNone()) {
                    Toast.makeText(getContext(), obj == null ? "网络连接失败" : obj.getError_reason(), Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                callback.onGreetingSent(to, obj.free_chat_num);
            }
        });
    }
}
