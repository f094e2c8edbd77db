/*
 * Second red-packet attempt: calls showRedPacket directly, which still returns if no current
 * activity exists.
 */
package app.live;

public class RedPacketRetryTask implements Runnable {

    public final RedPacketShowTask showTask;

    public RedPacketRetryTask(RedPacketShowTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public void run() {
        showTask.controller.showRedPacket(showTask.packet);
    }
}
