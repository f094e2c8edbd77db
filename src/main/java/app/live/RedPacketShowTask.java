/*
 * Shows a red packet once the app has a usable activity. If the current one is usable, the packet
 * is shown at once; otherwise a single RedPacketRetryTask is scheduled 300 ms later on the shared
 * executor. That retry calls showRedPacket directly, so the packet is dropped if no activity
 * exists then.
 */
package app.live;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.RedPacket;
import com.app.util.MLog;
import com.app.util.Util;

import executor.ExecutorHolder;

/**
 * 执行时机不确定，可能页面尚未 Ready。
 * 若当前页面不可用，延迟 300 ms 后再展示红包弹窗。
 */
public class RedPacketShowTask implements Runnable {

    public final LiveRoomController controller;
    public final RedPacket packet;

    public RedPacketShowTask(LiveRoomController controller,
                             RedPacket packet){
        this.controller = controller;
        this.packet = packet;
    }

    @Override
    public void run() {
        AppCompatActivity top = RuntimeData.getInstance().getCurrentActivity();

        // Only logs; a null packet still reaches showRedPacket, which needs a non-null one.
        if(packet != null)
            MLog.i("isActivityUseable : "+Util.isActivityUseable(top)+ " showRedPacketDialog: "+packet.toString());

        if (Util.isActivityUseable(top)) {
            controller.showRedPacket(packet);
        } else {
            ExecutorHolder.getInstance().getExecutor().schedule(new RedPacketRetryTask(this),300);
        }
    }
}
