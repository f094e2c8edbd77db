/*
 * Declares gift requests: listing gifts, fetching select numbers, sending gifts to users or rooms
 * and buying designations, each delivering its result to a RequestDataCallback.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.SelectNumberP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Designation;
import com.app.model.protocol.bean.Gift;

public interface GiftApi {
    void fetchGifts(String value, RequestDataCallback<GiftListP> callback);
    void fetchSelectNumbers(RequestDataCallback<SelectNumberP> callback);
    /**
     * Takes a UserListP and answers with a UserListP, so the list passed in and the result share
     * one type.
     */
    void sendGiftToUsers(String first, String second, UserListP userList, RequestDataCallback<UserListP> callback);
    void fetchDesignationGift(Designation designation, RequestDataCallback<Gift> callback);
    void fetchGiftsByCategory(String first, String second, String third, String fourth, RequestDataCallback<GiftListP> callback);
    void purchaseDesignation(String first, String second, String third, String fourth, String fifth, RequestDataCallback<Designation> callback);
    /**
     * sendGift, sendGiftWithCount and sendGiftToRoom all yield a Gift and mix positional Strings
     * with a single int. That int is fifth here and in sendGiftWithCount but fourth in
     * sendGiftToRoom.
     */
    void sendGift(String first, String second, String third, String fourth, int fifth, String sixth, RequestDataCallback<Gift> callback);
    void sendGiftWithCount(String first, String second, String third, String fourth, int fifth, String sixth, String seventh, RequestDataCallback<Gift> callback);
    void sendGiftToRoom(String first, String second, String third, int fourth, String fifth, String sixth, String seventh, RequestDataCallback<Gift> callback);
}
