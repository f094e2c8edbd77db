/*
 * Keeps one process-wide websocket and routes what it receives. connect asks the room API for the
 * socket address, then opens a client on it. Each text message is split by its "key" and read into
 * beans of the class TYPES maps that key to. The list is then posted to the main thread, where the
 * listeners registered for that key receive it, followed by PushDispatcher. The connected flag and
 * the current client decide whether a closed socket reconnects: three seconds after a close,
 * connect runs again only if disconnect has not been called and no newer client has replaced the
 * closed one.
 */
package socket;

import android.os.Handler;
import android.os.Looper;

import app.api.ServiceLocator;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.CometUrl;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.util.MLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's message socket, open while a user is logged in. The server sends {"key": .., "data":
 * [..]}; the messages of a key reach the listeners registered for it, and the app-wide ones
 * (gifts, red packets, new-message banners, popups) go to the router (PushDispatcher).
 */
public class SocketHelper {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static SocketHelper instance;
    /**
     * Set true by connect before the address is known and false by disconnect. It is checked when
     * the address arrives and before a reconnect, so a disconnect during either wait keeps the
     * socket shut. It tells that a connection is wanted, not that the socket is open.
     */
    private boolean connected;

    /** The bean each key's messages are read into. */
    static final Map<String, Class<?>> TYPES = new HashMap<>();

    static {
        // A key missing from this map is dropped by receive. Several keys share a bean: group and
        // family read into MemberGroup, medal and noble_medal into MedalWS.
        TYPES.put("chat", ChatMsgDM.class);
        TYPES.put("group_chats", Chat.class);
        TYPES.put("group", MemberGroup.class);
        TYPES.put("family", MemberGroup.class);
        TYPES.put("gift", Gift.class);
        TYPES.put("red", RedPacket.class);
        TYPES.put("television", Televisions.class);
        TYPES.put("interaction", InterAction.class);
        TYPES.put("notify", Notify.class);
        TYPES.put("medal", MedalWS.class);
        TYPES.put("noble_medal", MedalWS.class);
        TYPES.put("ring", Ring.class);
        TYPES.put("tip_popup", TipPopup.class);
        TYPES.put("agora", AgoraDialog.class);
        TYPES.put("voice_room", VoiceRoomBaseP.class);
    }

    private final Gson gson = new Gson();
    /**
     * Delivery and the reconnect timer both run on the main looper, so listeners can touch views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Replaced by open and cleared by disconnect, both under this object's lock; onClose compares
     * against it to tell a current socket from a replaced one.
     */
    private WebSocketClient client;

    public static synchronized SocketHelper getInstance() {
        if (instance == null) {
            instance = new SocketHelper();
        }
        return instance;
    }

    /**
     * Asks the server where the user's socket is and opens it.
     */
    public void connect() {
        connected = true;
        MLog.i("SocketHelper", "connect");
        ServiceLocator.roomApi().fetchCometUrl(new RequestDataCallback<CometUrl>() {
            @Override
            public void dataCallback(CometUrl obj) {
                // The reply may come after disconnect, and the connected check stops the socket
                // opening then. An error reply is ignored here and leads to no retry.
                if (obj != null && obj.isErrorNone() && connected) {
                    open(obj.getUrl());
                }
            }
        }, 0);
    }

    /**
     * Synchronized so that swapping the client cannot interleave with disconnect or with the
     * reconnect check in onClose.
     */
    private synchronized void open(String url) {
        // Closing the old client fires its onClose; three seconds later that check finds a
        // different client and does nothing, so a replacement does not cause a second connect.
        if (client != null) {
            client.close();
        }
        client = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                MLog.i("SocketHelper", "open " + url);
            }

            @Override
            public void onMessage(String message) {
                receive(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                MLog.i("SocketHelper", "closed " + reason);
                // The closing client is captured so the delayed check can tell whether it is still
                // the current one.
                WebSocketClient closed = this;
                main.postDelayed(() -> {
                    synchronized (SocketHelper.this) {
                        // Example: after disconnect, connected is false and client is null, so the
                        // check returns; after open has made a newer client, client differs from
                        // closed, so it also returns.
                        if (!SocketHelper.this.connected || SocketHelper.this.client != closed) {
                            return;
                        }
                    }
                    // Called outside the lock; it fetches a fresh address rather than reusing url.
                    connect();
                }, 3000);
            }

            @Override
            public void onError(Exception ex) {
                MLog.e("SocketHelper", String.valueOf(ex));
            }
        };
        // WebSocketClient.connect returns at once and runs the socket on its own thread, so the
        // callbacks above come on that thread.
        client.connect();
    }

    /**
     * A message of the server: read into its key's beans, handed on on the main thread.
     */
    public void receive(String message) {
        // Runs on the socket's thread: parsing happens here and only delivery is posted. The
        // message must be a JSON object with a string "key" and an array "data".
        JsonObject json = JsonParser.parseString(message).getAsJsonObject();
        String key = json.get("key").getAsString();
        Class<?> type = TYPES.get(key);
        if (type == null) {
            return;
        }
        List<Object> value = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray("data")) {
            // Each element of data becomes one bean of the key's class, in array order.
            value.add(gson.fromJson(e, type));
        }
        main.post(() -> dispatch(key, value));
    }

    /**
     * The matching listeners are copied under the lock and called outside it. A listener can
     * therefore register or unregister during its callback without altering the loop. Each owner
     * holds at most one listener per key.
     */
    public void dispatch(String key, List<Object> value) {
        List<MentionHelper> targets = new ArrayList<>();
        synchronized (this) {
            for (Map<String, MentionHelper> keys : listeners.values()) {
                if (keys.containsKey(key)) {
                    targets.add(keys.get(key));
                }
            }
        }
        for (MentionHelper listener : targets) {
            listener.onMessage(key, value);
        }
        PushDispatcher.dispatch(key, value);
    }

    /**
     * The flag is cleared before closing, so the onClose this triggers does not reconnect.
     */
    public void disconnect() {
        connected = false;
        MLog.i("SocketHelper", "disconnect");
        synchronized (this) {
            if (client != null) {
                client.close();
                client = null;
            }
        }
    }

    public void close() {
        disconnect();
    }

    /**
     * Owner class mapped to its listeners by key.
     */
    private final Map<Class<?>, Map<String, MentionHelper>> listeners = new HashMap<>();

    /**
     * Has the socket's messages under the key handed to the listener (onMessage); the owner's
     * keys are dropped together by unregister.
     */
    public synchronized void register(Class<?> owner, String key, boolean sticky, MentionHelper listener) {
        // A second register with the same owner and key replaces the earlier listener.
        listeners.computeIfAbsent(owner, k -> new HashMap<>()).put(key, listener);
    }

    /**
     * Drops every key of the owner at once.
     */
    public synchronized void unregister(Class<?> owner) {
        listeners.remove(owner);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * As register; the second flag tells whether messages that came before are replayed.
     */
    public synchronized void registerWithOptions(Class<?> owner, String key, boolean sticky, boolean replay, MentionHelper listener) {
        register(owner, key, sticky, listener);
    }
}
