/*
 * Declares the recording callbacks and gives their default bodies as static methods of a nested
 * class, which VoiceRecordListenerAdapter calls for every event. The defaults do nothing beyond
 * checking their reference arguments with NullChecks.checkParameter in onSaved, onStart and
 * onError.
 */
package voicerecord;

import jvmsupport.NullChecks;

import k.i.w.i.m.sendvoice.VoiceRecordError;

/**
 * Descripton: 监听接口
 */
public interface VoiceRecordListener {

    /**
     * Each method takes the listener as its first argument but never uses it. Only the string and
     * error arguments are checked.
     */
    final class VoiceRecordListenerDefaults {

        public static void onPreCancel(VoiceRecordListener voiceRecordListener) {
        }

        public static void onUnPreCancel(VoiceRecordListener voiceRecordListener) {
        }

        public static void onCancel(VoiceRecordListener voiceRecordListener) {
        }

        public static void onStop(VoiceRecordListener voiceRecordListener) {
        }

        public static void onProgress(VoiceRecordListener voiceRecordListener, long duration) {
        }

        public static void onVolumeChanged(VoiceRecordListener voiceRecordListener, int volume) {
        }

        public static void onSaved(VoiceRecordListener voiceRecordListener, String path, long duration) {
            NullChecks.checkParameter(path, "path");
        }

        public static void onStart(VoiceRecordListener voiceRecordListener, String audioFilePath) {
            NullChecks.checkParameter(audioFilePath, "audioFilePath");
        }

        public static void onError(VoiceRecordListener voiceRecordListener, String message, VoiceRecordError errorCode) {
            NullChecks.checkParameter(message, "message");
            NullChecks.checkParameter(errorCode, "errorCode");
        }
    }

}
