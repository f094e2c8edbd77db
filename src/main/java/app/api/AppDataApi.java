/*
 * Declares the app's requests for payments, red packets, banners, menus, agreements, invites and
 * client configuration. Almost every method returns nothing and hands its outcome to a
 * RequestDataCallback typed by the protocol class it yields, so callers read results in the
 * callback rather than from a return value. Three methods differ: signRequest returns its String
 * directly, setAutoPayEnabled takes no callback at all, and uploadFile reports through an
 * AudioDownloadCallback and a CustomerProgress. Most inputs are positional Strings, so callers
 * must keep the argument order the implementation expects.
 */
package app.api;

import callback.AudioDownloadCallback;
import com.app.model.CustomerProgress;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.LoveStoryListP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.TelevisionsListP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.PurviewGuide;
import com.app.model.protocol.bean.PurviewNotify;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.UserAgreement;

public interface AppDataApi {
    /**
     * Takes no input, and the result is a ProductChannels bean rather than a list protocol.
     */
    void fetchProductChannels(RequestDataCallback<ProductChannels> callback);
    void fetchAppMenus(String value, RequestDataCallback<AppMenusP> callback);
    /**
     * claimRedPacket, fetchRedPacketDetail, sendRedPacket, fetchRedPacketHistory,
     * fetchRedPacketByCode and receiveRedPacket also deliver a RedPacket, so one callback type
     * serves all of them.
     */
    void claimPersonalRedPacket(String value, RequestDataCallback<RedPacket> callback);
    /**
     * Answers with a GeneralResultP, as bindPaymentAccount does, rather than the PaymentsP that
     * fetchPayments and queryPayments deliver.
     */
    void submitPaymentOrder(String first, String second, String third, String fourth, RequestDataCallback<GeneralResultP> callback);
    void fetchBannerInfo(String value, RequestDataCallback<BaseProtocol> callback);
    void fetchPayments(String value, RequestDataCallback<PaymentsP> callback);
    /**
     * Returns a String directly for its two String arguments, with no callback involved.
     */
    String signRequest(String first, String second);
    void bindPaymentAccount(String first, String second, RequestDataCallback<GeneralResultP> callback);
    /**
     * Six positional Strings come before the single int, so swapping the int with a String fails
     * to compile, but swapping two Strings does not.
     */
    void claimRedPacket(String first, String second, String third, String fourth, String fifth, String sixth, int seventh, RequestDataCallback<RedPacket> callback);
    void fetchRedPacketDetail(String value, RequestDataCallback<RedPacket> callback);
    /**
     * A red packet of coins sent in a scene (chat, group, family) to its id, shared in num packets.
     */
    void sendRedPacket(String scene, String sceneId, String coins, String num, RequestDataCallback<RedPacket> callback);
    void applyCoupon(String first, String second, String third, RequestDataCallback<BaseProtocol> callback);
    void fetchWalletInfo(String value, RequestDataCallback<BaseProtocol> callback);
    /**
     * Its outcome arrives through the AudioDownloadCallback and CustomerProgress arguments, not as
     * a protocol object.
     */
    void uploadFile(String first, String second, AudioDownloadCallback audioDownloadCallback, CustomerProgress customerProgress);
    void fetchTelevisions(String value, RequestDataCallback<TelevisionsListP> callback);
    /**
     * Has no callback, so the caller gets no report of success or failure.
     */
    void setAutoPayEnabled(boolean enabled, String first, String second, String third);
    void fetchOrderStatus(String first, String second, RequestDataCallback<BaseProtocol> callback);
    void queryPayments(String first, String second, String third, RequestDataCallback<PaymentsP> callback);
    /**
     * Shares the UserAgreement result type with fetchPrivacyPolicy, so both documents arrive in
     * the same bean shape.
     */
    void fetchUserAgreement(RequestDataCallback<UserAgreement> callback);
    void fetchBanners(String value, RequestDataCallback<BannerListP> callback);
    void fetchRedPacketHistory(String value, RequestDataCallback<RedPacket> callback);
    void fetchPrivacyPolicy(RequestDataCallback<UserAgreement> callback);
    void cancelOrder(String value, RequestDataCallback<BaseProtocol> callback);
    void fetchPermissionGuide(RequestDataCallback<PurviewGuide> callback);
    /**
     * Paging is chosen by the caller through two ints, unlike most methods here, which take
     * Strings.
     */
    void fetchPermissionNotify(int page, int size, RequestDataCallback<PurviewNotify> callback);
    void fetchRedPacketByCode(String code, RequestDataCallback<RedPacket> callback);
    void fetchInviteShare(String first, String second, String third, RequestDataCallback<InviteShareP> callback);
    /**
     * Takes no key, unlike fetchBanners, which takes a String and yields the same BannerListP
     * type.
     */
    void fetchHomeBanners(RequestDataCallback<BannerListP> callback);
    void fetchClientConfig(RequestDataCallback<ClientConfigP> callback);
    void unsubscribeNotices(String value, RequestDataCallback<BaseProtocol> callback);
    void fetchLoveStories(String value, RequestDataCallback<LoveStoryListP> callback);
    void receiveRedPacket(String first, String second, RequestDataCallback<RedPacket> callback);
    void confirmPayment(String first, String second, String third, RequestDataCallback<BaseProtocol> callback);
    void fetchInviteLink(String first, String second, RequestDataCallback<InviteShareP> callback);
}
