package app.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Server;

/**
 * The channel worker the live and voice rooms join through: joins report success under the
 * channel's name; joining again and again never uses up the retries; a join without a channel
 * name is refused with the engine's code.
 */
@RunWith(RobolectricTestRunner.class)
public class RtcWorkerTest {

    @Test
    public void joinsAndLeavesChannelsAndReportsARefusedJoin() {
        List<String> events = new ArrayList<>();
        RtcWorker worker = new RtcWorker(RuntimeEnvironment.getApplication(), "app",
                0, (status, uid, text) -> events.add(status + ":" + uid + ":" + text));
        worker.start();
        worker.waitForReady();
        for (int i = 1; i <= 4; i++) {
            ChannelParams params = new ChannelParams();
            params.channelName = "room" + i;
            params.uid = 100 + i;
            worker.joinChannel(params);
            String joined = "2:" + params.uid + ":room" + i;
            Server.await(() -> events.contains(joined));
            assertTrue(worker.isJoined());
            worker.leaveChannel();
            Server.await(() -> !worker.isJoined());
        }
        ChannelParams unnamed = new ChannelParams();
        unnamed.uid = 7;
        worker.joinChannel(unnamed);
        Server.await(() -> events.contains("15:-1:-2"));
        assertFalse(worker.isJoined());
        assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("31:")));
        assertEquals(1, worker.retryCount);
        worker.exit();
    }
}
