/*
 * Routes each item of a socket message to one router call chosen by the message key. Every item is
 * cast to the class that key implies, so a list holding another type throws ClassCastException at
 * the cast. Keys not listed here are dropped silently. Interaction messages get a second switch on
 * their own action string.
 */
package socket;

import java.util.List;

import app.api.ServiceLocator;

import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.TipPopup;

/**
 * The socket's app-wide messages, handed to the router wherever the user is: a gift's animation,
 * a red packet, the new-message banner, the server's popups. Messages of one screen (a group's
 * chats, visitors) go only to the listeners that screen registered.
 */
public class PushDispatcher {

    /**
     * The key is switched on inside the loop, so it is tested once per item. An empty list calls
     * nothing, and a null key throws NullPointerException at the switch on the first item.
     */
    public static void dispatch(String key, List<Object> value) {
        ServiceRegistry.ServiceRegistry router = ServiceLocator.serviceRegistry();
        for (Object item : value) {
            switch (key) {
                case "gift":
                    router.showGiftAnimation((Gift) item);
                    break;
                case "red":
                    router.postRedPacket((RedPacket) item);
                    break;
                case "notify":
                    router.showChatTip((Notify) item);
                    break;
                case "medal":
                    router.showMedalUpgrade((MedalWS) item);
                    break;
                case "noble_medal":
                    router.showNobleMedalUpgrade((MedalWS) item);
                    break;
                case "ring":
                    router.showRing((Ring) item, false);
                    break;
                case "tip_popup":
                    router.showTipPopup((TipPopup) item);
                    break;
                case "agora":
                    router.showAgora((AgoraDialog) item);
                    break;
                case "interaction":
                    interaction(router, (InterAction) item);
                    break;
                default:
                    break;
            }
        }
    }

    private static void interaction(ServiceRegistry.ServiceRegistry router, InterAction action) {
        // A null action string throws NullPointerException here; unknown actions do nothing. The
        // logout action only shows a tip dialog through the router, with no session change in this
        // method.
        switch (action.getAction()) {
            case "sign_in":
                router.showSignIn(action);
                break;
            case "notice":
                router.showNoticeDialog(action);
                break;
            case "popup":
                router.showPopupDialog(action);
                break;
            case "dialog":
                router.showInterAction(action);
                break;
            case "upgrade":
                router.showUpgradeDialog(action);
                break;
            case "disturb":
                router.showDisturbDialog(action);
                break;
            case "logout":
                router.showTipDialog(action);
                break;
            case "red_packet_rain":
                router.openRedPacketRain(action);
                break;
            // The action object is not passed on here; this case only dismisses the dialog.
            case "close_throw_ball":
                router.dismissThrowBallDialog();
                break;
            default:
                break;
        }
    }
}
