/*
 * Serves as the base listener that the recording manager stores per key. Each method forwards to
 * the matching default in VoiceRecordListener.VoiceRecordListenerDefaults, so subclasses override
 * only the events they need.
 */
package voicerecord;

import jvmsupport.NullChecks;

import k.i.w.i.m.sendvoice.VoiceRecordError;

public class VoiceRecordListenerAdapter implements VoiceRecordListener {

    /**
     * 停止录制
     */
    public void onStop() {
        VoiceRecordListener.VoiceRecordListenerDefaults.onStop(this);
    }

    /**
     * 撤销即将取消
     */
    public void onUnPreCancel() {
        VoiceRecordListener.VoiceRecordListenerDefaults.onUnPreCancel(this);
    }

    /**
     * 取消录制
     */
    public void onCancel() {
        VoiceRecordListener.VoiceRecordListenerDefaults.onCancel(this);
    }

    /**
     * 即将取消
     */
    public void onPreCancel() {
        VoiceRecordListener.VoiceRecordListenerDefaults.onPreCancel(this);
    }

    /**
     * 录制文件保存完成
     */
    public void onSaved(String path, long duration) {
        // VoiceRecordManager calls this only for a non-empty path, and only on the listener whose
        // key matches the recorder proxy's key.
        NullChecks.checkParameter(path, "path");
        VoiceRecordListener.VoiceRecordListenerDefaults.onSaved(this, path, duration);
    }

    public void onStart(String audioFilePath) {
        // The manager calls this from notifyRecordFinished, right after setting the status to
        // START.
        NullChecks.checkParameter(audioFilePath, "audioFilePath");
        VoiceRecordListener.VoiceRecordListenerDefaults.onStart(this, audioFilePath);
    }

    /**
     * 录制出错
     */
    public void onError(String message, VoiceRecordError errorCode) {
        NullChecks.checkParameter(message, "message");
        NullChecks.checkParameter(errorCode, "errorCode");
        VoiceRecordListener.VoiceRecordListenerDefaults.onError(this, message, errorCode);
    }

    public void onVolumeChanged(int volume) {
        // The manager calls this for every registered listener, whatever its key. The same holds
        // for onProgress, onPreCancel and onUnPreCancel.
        VoiceRecordListener.VoiceRecordListenerDefaults.onVolumeChanged(this, volume);
    }

    public void onProgress(long duration) {
        VoiceRecordListener.VoiceRecordListenerDefaults.onProgress(this, duration);
    }
}
