/*
 * Gives static access to the app's backend APIs. Each accessor calls a static getter on a holder
 * nested in ServiceRegistry and returns the result without storing it. serviceRegistry instead
 * reaches the registry through ServiceProvider's app config service. Several methods are plain
 * aliases that forward to another accessor.
 */
package app.api;

public class ServiceLocator extends ServiceProvider {

    public static ServiceRegistry.ServiceRegistry serviceRegistry() {
        // The cast throws ClassCastException if the config service's registry is of another class.
        return (ServiceRegistry.ServiceRegistry) ServiceProvider.getAppConfigService().getRegistry();
    }

    public static FamilyApi familyApi() {
        return ServiceRegistry.FamilyHolder.getFamilyApi();
    }

    public static DialogApi dialogApi() {
        return ServiceRegistry.DialogHolder.getDialogApi();
    }

    public static GroupChatRequests messageApi() {
        return ServiceRegistry.MessageHolder.getGroupChatRequests();
    }

    public static LiveApi liveApi() {
        return ServiceRegistry.LiveHolder.getLiveApi();
    }

    public static UserListRequests recommendApi() {
        return ServiceRegistry.RecommendHolder.getUserListRequests();
    }

    public static ChatRequests wishApi() {
        return ServiceRegistry.WishHolder.getChatRequests();
    }

    public static RedPacketRequests optionApi() {
        return ServiceRegistry.OptionHolder.getRedPacketRequests();
    }

    public static GiftApi socialApi() {
        return ServiceRegistry.SocialHolder.getGiftApi();
    }

    public static AppDataApi callApi() {
        return ServiceRegistry.CallHolder.getAppDataApi();
    }

    public static ServerApi roomApi() {
        return ServiceRegistry.RoomHolder.getServerApi();
    }

    public static VoiceRoomRequests fightApi() {
        return ServiceRegistry.FightHolder.getVoiceRoomRequests();
    }

    /**
     * Uploads that wait for the server's answer.
     */
    public static com.app.model.net.HTTPCaller uploadApi() {
        return com.app.model.net.HTTPCaller.Instance();
    }

    /**
     * The users' backend under its callers' other name.
     */
    public static ServerApi userApi() {
        // Forwards to roomApi, so both accessors go through RoomHolder.getServerApi.
        return roomApi();
    }

    public static VoiceRoomRequests voiceRoomApi() {
        // Forwards to fightApi, so it also goes through FightHolder.
        return fightApi();
    }

    /** The router, as the live room names it. */
    public static ServiceRegistry.ServiceRegistry get() {
        return serviceRegistry();
    }
}
