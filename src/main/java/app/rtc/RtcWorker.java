/*
 * Runs an Agora RtcEngine on its own looper thread and sends most control calls through that
 * thread. run() prepares a Looper, creates the handler, builds the engine and only then sets
 * ready, so callers on other threads should call waitForReady first: handler is null until run()
 * creates it. Each action method starts with postIfNotWorker. From another thread it turns the
 * call into a message holding an action code and returns; on the worker thread the method goes on
 * to initialise the engine if needed and call it. Negative engine results go through reportError,
 * and channel state is kept in channelParams, joined and retryCount.
 */
package app.rtc;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.app.util.FileUtil;
import com.app.util.MLog;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

public class RtcWorker extends Thread {

    public static String TAG = RtcWorker.class.getName();

    public final Context context;
    public String appId = null;
    public WorkerHandler handler;
    public RtcEngine rtcEngine;
    public ChannelParams channelParams = null;
    /**
     * Volatile because run() sets it on the worker thread while waitForReady polls it from
     * another.
     */
    public volatile boolean ready;
    public EngineEventHandler eventHandler = null;
    /**
     * Set only when a join or switch returns 0, and cleared by a successful leave or by exit.
     */
    public boolean joined = false;
    /**
     * Counts failed joins for retryJoin; leaveChannel resets it.
     */
    public int retryCount = 0;

    public int profile = 0;
    public int role = 1;
    public boolean running = true;

    public RtcWorker(Context context, String appId, int profile, int role, EngineCallback callback) {
        this.context = context;
        this.appId = appId;
        this.profile = profile;
        this.role = role;

        running = true;
        // The event handler is also passed to RtcEngine.create in initEngine, so engine callbacks
        // and this class's own dispatches reach listeners through the same object.
        this.eventHandler = new EngineEventHandler(callback, this);
    }

    public RtcWorker(Context context, String appId, int profile, EngineCallback callback) {
        // Defaults the role to 1.
        this(context, appId, profile, 1, callback);
    }

    public void setEventCallback(EngineCallback callback) {
        eventHandler.setCallback(callback);
    }

    public synchronized void setSpeakerphoneEnabled(boolean enabled) {

        // The Boolean travels in msg.obj so the queued message keeps the requested state.
        boolean post = postIfNotWorker(8212, -1, new Boolean(enabled));

        if (!post) {
            return;
        }

        initEngine();

        if (rtcEngine != null) {
            int rtc = rtcEngine.setEnableSpeakerphone(enabled);
            if (rtc == 0) {
                // The flag is recorded only when the engine accepted the change (result 0) and a
                // channel is active.
                if (channelParams != null) {
                    channelParams.speakerphone = enabled;
                }
            }
            reportError(rtc);
        }

    }

    public void stopAudioMixing() {
        boolean post = postIfNotWorker(4119, -1, null);

        if (!post) {
            return;
        }
        initEngine();

        if (rtcEngine != null) {
            reportError(rtcEngine.stopAudioMixing());
        }

    }

    /**
     * Reuses a pooled message from handler, so handler must already exist. The action code goes in
     * what, the extra int such as a uid in arg1, and the payload in obj.
     */
    public final Message buildMessage(int action, int data, Object o) {
        Message msg = handler.obtainMessage();
        msg.obj = o;
        msg.arg1 = data;
        msg.what = action;
        return msg;
    }

    public void unregisterListener(Class<?> msg) {
        if (eventHandler == null) {
            return;
        }
        eventHandler.removeListener(msg);
    }

    public void registerListener(Class<?> msg, EngineCallback callback) {
        if (eventHandler == null) {
            return;
        }
        eventHandler.addListener(msg, callback);
    }

    /**
     * Must run on the worker thread, because Looper.myLooper() there is the looper started in
     * run(). Quitting it makes Looper.loop() return and ends the thread.
     */
    public void exit() {
        boolean post2 = postIfNotWorker(4112, -1, null);

        if (!post2) {
            return;
        }

        ready = false;
        MLog.d(TAG, "exit() > start");
        RtcEngine.destroy();

        // After handler and eventHandler are nulled, any later call from another thread fails in
        // buildMessage.
        handler.release();
        eventHandler.release();
        Looper.myLooper().quit();
        handler = null;
        eventHandler = null;
        running = false;
        joined = false;
        role = 0;

        MLog.d(TAG, "exit() > end");
    }

    public final synchronized void enableLastmileTest() {

        boolean post = postIfNotWorker(4113, -1, null);

        if (!post) {
            return;
        }

        initEngine();

        if (rtcEngine != null) {
            rtcEngine.enableLastmileTest();
        }

    }

    public final synchronized void disableLastmileTest() {

        boolean post = postIfNotWorker(4114, -1, null);

        if (!post) {
            return;
        }

        if (rtcEngine != null) {
            rtcEngine.disableLastmileTest();
        }

    }

    /**
     * Synchronized and reentrant: on the worker thread the nested disableLastmileTest call runs
     * inline instead of being posted again.
     */
    public synchronized void joinChannel(ChannelParams params) {
        boolean post = postIfNotWorker(8208, -1, params);

        if (!post) {
            return;
        }

        // A repeat join to the same channel name is skipped only while joined. If no channel is
        // stored, or the name differs, the join goes ahead.
        if (channelParams != null) {
            if (channelParams.channelName.equals(params.channelName) && joined) {
                return;
            }
        }

        disableLastmileTest();

        // Event 1 carrying the uid is dispatched before the engine is touched, even if the join
        // later fails.
        eventHandler.dispatch(1, params.uid, "");


        initEngine();
        if (rtcEngine != null) {
            // The hook runs before the engine join, so an override sees the new channel first.
            onChannelChanged(params.channel, params.anchor);

            // On success the params are stored and joined is set. A failure only bumps the retry
            // counter, and reportError still reports the negative code.
            int join = rtcEngine.joinChannel(params.token, params.channelName, "OpenVCall", params.uid);

            if (join == 0) {
                this.channelParams = params;
                joined = true;
            } else {
                retryJoin();
            }
            reportError(join);

            MLog.i(TAG, "joinChannel " + params.channelName + " " + params.uid);

        } else {
            MLog.e(TAG, "joinChannel :rtc init error ,null");
        }
    }

    /**
     * Unlike joinChannel, there is no check for an already joined channel, and a failure does not
     * call retryJoin.
     */
    public void switchChannel(ChannelParams params) {
        boolean post = postIfNotWorker(8213, -1, params);

        if (!post) {
            return;
        }
        eventHandler.dispatch(1, params.uid, "");

        initEngine();
        if (rtcEngine != null) {
            int swtichChannel = rtcEngine.switchChannel(params.token, params.channelName);

            if (swtichChannel == 0) {
                this.channelParams = params;
                joined = true;
            }
            reportError(swtichChannel);

            MLog.i(TAG, "switchChannel " + params.channelName + " " + params.uid);

        } else {
            MLog.e(TAG, "switchChannel :rtc init error ,null");
        }
    }


    public synchronized void leaveChannel() {
        // Reset before posting, so it is cleared both on the calling thread and again when the
        // queued call runs.
        retryCount = 0;

        boolean post = postIfNotWorker(8209, -1, null);

        if (!post) {
            return;
        }

        disableLastmileTest();
        if (rtcEngine != null) {
            int leave = rtcEngine.leaveChannel();

            if (leave == 0) {
                joined = false;
            }
            reportError(leave);
        }
        // Cleared even when the engine leave fails, while joined stays true in that case.
        channelParams = null;

        MLog.d(TAG, "leaveChannel ");

    }

    /**
     * Only counts failures and does not join again. Trace: failures one to three raise the count
     * to 1, 2, 3. The fourth sees 3, resets it to 0 and dispatches event 31.
     */
    public final void retryJoin() {
        int rc = retryCount;
        if (rc < 3) {
            rc++;
            retryCount = rc;
        } else {
            retryCount = 0;
            eventHandler.dispatch(31, -1, "try 3 times");
        }
    }

    public synchronized void muteLocalAudio(boolean mute) {
        boolean post = postIfNotWorker(8226, -1, new Boolean(mute));

        if (!post) {
            return;
        }

        initEngine();
        if (rtcEngine != null) {
            int rtc = rtcEngine.muteLocalAudioStream(mute);
            if (rtc == 0) {

                if (this.channelParams != null) {
                    this.channelParams.localAudioMuted = mute;
                }

                if (eventHandler != null) {
                    // A successful mute is announced as event 28 with "1" for muted and "0" for
                    // unmuted. A failure is reported as an error.
                    eventHandler.dispatch(28, -1, mute ? "1" : "0");
                }
            } else {
                reportError(rtc);
            }
        }

    }

    public void pauseAudioMixing() {
        boolean post = postIfNotWorker(4120, -1, null);

        if (!post) {
            return;
        }
        initEngine();

        if (rtcEngine != null) {
            reportError(rtcEngine.pauseAudioMixing());
        }
    }

    public void resumeAudioMixing() {
        boolean post = postIfNotWorker(4121, -1, null);

        if (!post) {
            return;
        }
        initEngine();

        if (rtcEngine != null) {
            reportError(rtcEngine.resumeAudioMixing());
        }
    }

    public void startAudioMixing(MixingParams mixingParams) {
        boolean post = postIfNotWorker(4128, -1, mixingParams);

        if (!post) {
            return;
        }
        initEngine();

        if (rtcEngine != null) {
            reportError(rtcEngine.startAudioMixing(mixingParams.getFilePath(), mixingParams.isLoopback(), mixingParams.isReplace(), mixingParams.getCycle()));
        }
    }

    public void setAudioMixingPosition(int _positionMs) {

        // The int is boxed into msg.obj; data stays -1.
        boolean post = postIfNotWorker(4129, -1, _positionMs);

        if (!post) {
            return;
        }

        initEngine();

        if (rtcEngine != null) {
            reportError(rtcEngine.setAudioMixingPosition(_positionMs));
        }

    }

    public void setAudioMixingVolume(int _volume) {
        boolean post = postIfNotWorker(4130, -1, _volume);

        if (!post) {
            return;
        }

        initEngine();

        if (rtcEngine != null) {
            reportError(rtcEngine.adjustAudioMixingVolume(_volume));
        }

    }

    public void startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        boolean post = postIfNotWorker(4116, -1, configuration);

        if (!post) {
            return;
        }

        initEngine();

        if (rtcEngine != null) {
            reportError(rtcEngine.startChannelMediaRelay(configuration));
        }
    }

    public void updateChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        boolean post = postIfNotWorker(4118, -1, configuration);

        if (!post) {
            return;
        }

        initEngine();

        if (rtcEngine != null) {
            reportError(rtcEngine.updateChannelMediaRelay(configuration));
        }
    }

    public void stopChannelMediaRelay() {
        boolean post = postIfNotWorker(4117, -1, null);

        if (!post) {
            return;
        }

        initEngine();

        if (rtcEngine != null) {
            reportError(rtcEngine.stopChannelMediaRelay());
        }
    }

    public synchronized void muteRemoteAudio(int uid, boolean mute) {
        // The uid rides in arg1 and the mute flag in obj.
        boolean post = postIfNotWorker(8227, uid, new Boolean(mute));

        if (!post) {
            return;
        }

        initEngine();
        if (rtcEngine != null) {
            MLog.i("本地静音:" + mute);

            int rtc = rtcEngine.muteRemoteAudioStream(uid, mute);
            reportError(rtc);
        }

    }

    public synchronized void muteAllRemoteAudio(boolean mute) {
        boolean post = postIfNotWorker(8229, -1, new Boolean(mute));

        if (!post) {
            return;
        }
        initEngine();
        if (rtcEngine != null) {
            MLog.i("接收远端所有音频流: " + mute);
            int rtc = rtcEngine.muteAllRemoteAudioStreams(mute);
            reportError(rtc);
        }
    }

    public boolean isLocalAudioMuted() {
        // Read into a local once so a concurrent leaveChannel cannot null it between the check and
        // the read.
        ChannelParams channelParams = this.channelParams;
        return channelParams == null ? false : channelParams.localAudioMuted;
    }

    /**
     * Only negative results count as errors. For example, -5 is dispatched as event 15 with the
     * text "-5", while 0 and positive results are ignored.
     */
    public final void reportError(int code) {
        if (code < 0) {
            eventHandler.dispatch(15, -1, String.valueOf(code));
        }
    }

    public synchronized void onStatusChanged(int status) {
    }

    public synchronized void onAudioFlag(boolean has) {
    }

    public void onRemoteAudio(int uid, boolean speaked) {
    }

    public void onWarning(int warn) {
    }


    /**
     * Does nothing here; joinChannel calls it with params.channel and params.anchor right before
     * the engine join.
     */
    public void onChannelChanged(String channel, boolean anchor) {
    }

    public int getStatus() {
        return -1;
    }

    public boolean isJoined() {
        return joined;
    }

    /**
     * Reads the engine directly without posting to the worker; with no engine it returns 0.
     */
    public int getMixingDuration() {
        if (rtcEngine != null) {
            return rtcEngine.getAudioMixingDuration();
        }
        return 0;
    }

    public int getMixingPosition() {
        if (rtcEngine != null) {
            return rtcEngine.getAudioMixingCurrentPosition();
        }
        return 0;
    }

    public WorkerHandler createHandler() {
        return new WorkerHandler(this);
    }

    /**
     * Polls every 20 ms. An interrupt is printed and swallowed, so the loop keeps waiting until
     * run() sets ready.
     */
    public final void waitForReady() {
        while (!ready) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MLog.d(TAG, "wait for " + RtcWorker.class.getSimpleName());
        }
    }

    // Off the worker thread the call is queued on the handler and false is returned;
    // on the worker thread it returns true so the caller runs the action itself.
    public boolean postIfNotWorker(int action, int data, Object o) {


        if (Thread.currentThread() != this) {
            MLog.w(TAG, "worker thread asynchronously ");
            Message msg = buildMessage(action, data, o);
            handler.sendMessage(msg);
            return false;
        }

        return true;
    }

    @Override
    public void run() {
        MLog.i(TAG, "start to run");
        // The looper must be prepared before createHandler so the handler can attach to this
        // thread's queue.
        Looper.prepare();
        handler = createHandler();
        initEngine();
        // Set only after both the handler and the engine setup, so waiters never see a null
        // handler. It is set even if initEngine failed.
        ready = true;
        Looper.loop();
        MLog.i(TAG, "run end");
    }

    public int getRole() {
        return role;
    }


    /**
     * Assumes rtcEngine is non-null; only initEngine calls it, right after a successful create.
     */
    public void configureAudio() {
        rtcEngine.setAudioProfile(4, 0);
        rtcEngine.setChannelProfile(0);
    }

    /**
     * Idempotent: the engine is built only while rtcEngine is null. It returns false only when
     * create throws; that failure is also dispatched as event -1 with the exception message.
     */
    public boolean initEngine() {

        boolean ret = true;

        if (rtcEngine == null) {

            String filePath = FileUtil.getCachePath() + "/agorasdk.log";

            try {
                MLog.i("agora appid", appId + " " + context + " " + eventHandler);
                // Each new engine starts from an empty SDK log file at the same cache path.
                FileUtil.deleteFile(filePath);
                rtcEngine = RtcEngine.create(context, appId, eventHandler);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.getMessage());

                if (eventHandler != null) {
                    eventHandler.dispatch(-1, -1, e.getMessage());
                }

                return false;
            }

            configureAudio();

            // Volume reports every 1000 ms with smoothing 3, including the local speech-detection
            // flag.
            rtcEngine.enableAudioVolumeIndication(1000, 3, true);
            rtcEngine.setLogFile(filePath);

            // Builds the JSON {"rtc.connection_timeout_period":20000}, a 20-second connection
            // timeout in milliseconds.
            rtcEngine.setParameters("{\"rtc.connection_timeout_period\":" + 20000 + "}");

            rtcEngine.enableWebSdkInteroperability(true);
        }

        return ret;
    }
}
