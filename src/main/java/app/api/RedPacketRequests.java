package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RedPacket;

/**
 * Request interface for red packet module.
 */
public interface RedPacketRequests {

    /**
     * The packet is delivered through the callback; nothing is returned.
     */
    void openRedPacket(String packetId, RequestDataCallback<RedPacket> callback);
}
