/*
 * Dispatches queued messages by their what code to the matching RtcWorker call, on the thread
 * whose looper created this handler. msg.obj carries the argument and must be of the cast type, or
 * delivery throws ClassCastException.
 */
package app.rtc;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the actions queued from other threads on the worker's thread (the codes are RtcWorker's).
 */
public class WorkerHandler extends Handler {
    private RtcWorker worker;

    public WorkerHandler(RtcWorker worker) {
        this.worker = worker;
    }

    public void release() {
        worker = null;
    }

    @Override
    public void handleMessage(Message msg) {
        // The worker is read once into a local, so a release on another thread cannot null it
        // between the check and the call; after release, every message is dropped.
        RtcWorker w = worker;
        if (w == null) {
            return;
        }
        switch (msg.what) {
            case 8212: w.setSpeakerphoneEnabled((Boolean) msg.obj); break;
            case 4119: w.stopAudioMixing(); break;
            case 4112: w.exit(); break;
            case 4113: w.enableLastmileTest(); break;
            case 4114: w.disableLastmileTest(); break;
            case 8208: w.joinChannel((ChannelParams) msg.obj); break;
            case 8213: w.switchChannel((ChannelParams) msg.obj); break;
            case 8209: w.leaveChannel(); break;
            case 8226: w.muteLocalAudio((Boolean) msg.obj); break;
            case 4120: w.pauseAudioMixing(); break;
            case 4121: w.resumeAudioMixing(); break;
            case 4128: w.startAudioMixing((MixingParams) msg.obj); break;
            case 4129: w.setAudioMixingPosition((Integer) msg.obj); break;
            case 4130: w.setAudioMixingVolume((Integer) msg.obj); break;
            case 4116: w.startChannelMediaRelay((io.agora.rtc.video.ChannelMediaRelayConfiguration) msg.obj); break;
            case 4118: w.updateChannelMediaRelay((io.agora.rtc.video.ChannelMediaRelayConfiguration) msg.obj); break;
            case 4117: w.stopChannelMediaRelay(); break;
            // Only this code also uses arg1, which is passed as muteRemoteAudio's first argument
            // alongside the Boolean in obj.
            case 8227: w.muteRemoteAudio(msg.arg1, (Boolean) msg.obj); break;
            case 8229: w.muteAllRemoteAudio((Boolean) msg.obj); break;
            // Unknown codes are ignored.
            default: break;
        }
    }
}
