/*
 * Coordinates voice recording: it holds the current RecordStatus, an optional dialog and
 * string-keyed listeners, and turns recorder events into status changes and listener calls. Events
 * that carry an AudioRecorderProxy reach only the listener whose key equals the proxy's key, while
 * pre-cancel, progress and volume reach every listener. updateStatus mirrors each status to the
 * dialog and drops the dialog on ERROR, STOP or CANCEL. The shared instance comes from
 * Companion.getInstance, and the duration checks read their limits from it.
 */
package voicerecord;

import jvmsupport.ConstructorMarker;
import jvmsupport.NullChecks;

import lazyinit.LazyFactory;
import lazyinit.LazyMode;
import lazyinit.LazyValue;

import android.content.Context;

import com.app.util.MLog;

import java.util.HashMap;
import java.util.Map;

import k.i.w.i.m.sendvoice.AudioRecorderProxy;
import k.i.w.i.m.sendvoice.VoiceRecordError;
import k.i.w.i.m.sendvoice.RecordStatus;
import k.i.w.i.m.sendvoice.VoiceRecordDialog;

import textutil.TextChecks;

/**
 * Description: 录音管理器，统一管理录音的流程与状态
 */
public final class VoiceRecordManager {

    public static final Companion Companion = new Companion(null);

    // 单例，首次访问时同步创建
    public static final LazyValue instanceLazy = LazyFactory.create(LazyMode.SYNCHRONIZED, ManagerFactory.INSTANCE);

    /**
     * Set by showDialog and cleared by updateStatus on ERROR, STOP or CANCEL, so every use checks
     * it for null.
     */
    public VoiceRecordDialog dialog;

    public int minDurationMs = 1000;/*单位毫秒，少于 1s 看作录音过短*/
    public int maxDurationMs = 60000;/*单位毫秒，限定一分钟之内*/
    /**
     * Starts at DEFAULT. The pre-cancel methods compare against it to skip repeats, and
     * notifyFileSaved ignores results while it is CANCEL.
     */
    public RecordStatus status = RecordStatus.DEFAULT;

    public VoiceRecordManager() {
    }

    public VoiceRecordManager(ConstructorMarker marker) {
        this();
    }

    /**
     * Holds at most one listener per key, because addListener replaces an existing entry.
     */
    public final HashMap<String, VoiceRecordListenerAdapter> listeners = new HashMap<String, VoiceRecordListenerAdapter>();/*按 key 记录录音 listener*/

    public static final LazyValue getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * 是否小于最小时长
     */
    public final boolean isTooShort(long durationMs) {
        // Limits are read from the shared instance, not from this one. With 1000 ms, a duration of
        // 999 is too short and 1000 is not.
        return durationMs < Companion.getInstance().minDurationMs;
    }

    /**
     * 是否超过最大时长
     */
    public final boolean isOverMaxDuration(long durationMs) {
        // The check is inclusive: with 60000 ms, exactly 60000 counts as over.
        return durationMs >= Companion.getInstance().maxDurationMs;
    }

    /**
     * 是否距离最大时长差不到 10 秒钟
     */
    public final boolean isNearMaxDuration(long durationMs) {
        // True from 10 s before the limit onward. With 60000 ms, 50000 gives 10000 ≤ 10000 and is
        // near, while 49999 is not; any duration past the limit is near too.
        return Companion.getInstance().maxDurationMs - durationMs <= 10000;
    }

    public final int getMaxDurationMs() {
        return maxDurationMs;
    }

    /**
     * 取消录音
     *
     * @param audioRecorderProxy 录音代理
     */
    public final void cancelRecord(AudioRecorderProxy audioRecorderProxy) {
        // A null proxy returns before the status changes. Otherwise the status becomes CANCEL,
        // which dismisses the dialog and makes later notifyFileSaved calls return early, and only
        // the listener under the proxy's key gets onCancel.
        if (audioRecorderProxy == null) {
            return;
        }
        updateStatus(RecordStatus.CANCEL);
        for (Map.Entry<String, VoiceRecordListenerAdapter> entry : listeners.entrySet()) {
            if (entry.getValue() != null && NullChecks.areEqual(audioRecorderProxy.getKey(), entry.getKey())) {
                VoiceRecordListenerAdapter listener = entry.getValue();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }
    }

    /**
     * 停止录音
     *
     * @param audioRecorderProxy 录音代理
     */
    public final void stopRecord(AudioRecorderProxy audioRecorderProxy) {
        if (audioRecorderProxy == null) {
            return;
        }
        // STOP also dismisses the dialog, and only the listener under the proxy's key gets onStop.
        updateStatus(RecordStatus.STOP);
        for (Map.Entry<String, VoiceRecordListenerAdapter> entry : listeners.entrySet()) {
            if (entry.getValue() != null && NullChecks.areEqual(audioRecorderProxy.getKey(), entry.getKey())) {
                VoiceRecordListenerAdapter listener = entry.getValue();
                if (listener != null) {
                    listener.onStop();
                }
            }
        }
    }

    /**
     * 即将取消发送
     */
    public final void enterPreCancel() {
        // Repeated calls while already PRE_CANCEL return without notifying, so listeners see one
        // onPreCancel per change. Every listener is told, whatever its key.
        if (RecordStatus.PRE_CANCEL == status) {
            return;
        }
        updateStatus(RecordStatus.PRE_CANCEL);
        for (Map.Entry<String, VoiceRecordListenerAdapter> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                VoiceRecordListenerAdapter listener = entry.getValue();
                if (listener != null) {
                    listener.onPreCancel();
                }
            }
        }
    }

    /**
     * 撤销即将取消发送
     */
    public final void resumeFromPreCancel() {
        // The same guard applies for UN_PRE_CANCEL. The dialog stays open, since neither
        // pre-cancel status ends the session.
        if (RecordStatus.UN_PRE_CANCEL == status) {
            return;
        }
        updateStatus(RecordStatus.UN_PRE_CANCEL);
        for (Map.Entry<String, VoiceRecordListenerAdapter> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                VoiceRecordListenerAdapter listener = entry.getValue();
                if (listener != null) {
                    listener.onUnPreCancel();
                }
            }
        }
    }

    /**
     * 通知错误
     *
     * @param message             错误信息
     * @param errorCode           错误码
     * @param audioRecorderProxy 录音代理
     */
    public final void notifyError(String message, VoiceRecordError errorCode, AudioRecorderProxy audioRecorderProxy) {
        NullChecks.checkParameter(errorCode, "errorCode");
        // An empty message returns before anything happens: no dialog error, no status change and
        // no listener call.
        if (TextChecks.isEmpty(message)) {
            return;
        }
        if (dialog != null) {
            // The error is shown even when the proxy is null. It has to come before
            // updateStatus(ERROR), which dismisses the dialog.
            dialog.showError(message, errorCode);
        }
        if (audioRecorderProxy == null) {
            return;
        }
        updateStatus(RecordStatus.ERROR);
        for (Map.Entry<String, VoiceRecordListenerAdapter> entry : listeners.entrySet()) {
            if (entry.getValue() != null && NullChecks.areEqual(audioRecorderProxy.getKey(), entry.getKey())) {
                VoiceRecordListenerAdapter listener = entry.getValue();
                if (listener != null) {
                    listener.onError(message, errorCode);
                }
            }
        }
    }

    /**
     * 通知结束，录制过程中关注
     *
     * @param pcmPath 录取的路径
     * @param duration 录制时长
     * @param audioRecorderProxy 录音代理
     */
    public final void notifyFileSaved(String pcmPath, long duration, AudioRecorderProxy audioRecorderProxy) {
        // Results of a cancelled recording are dropped. This method never changes the status
        // itself.
        if (RecordStatus.CANCEL == status) {
            return;
        }
        if (audioRecorderProxy == null) {
            return;
        }
        if (TextChecks.isEmpty(pcmPath)) {
            return;
        }
        for (Map.Entry<String, VoiceRecordListenerAdapter> entry : listeners.entrySet()) {
            if (entry.getValue() != null && NullChecks.areEqual(audioRecorderProxy.getKey(), entry.getKey())) {
                VoiceRecordListenerAdapter listener = entry.getValue();
                if (listener != null) {
                    listener.onSaved(pcmPath, duration);
                }
            }
        }
    }

    /**
     * 通知进度，进度中关注
     *
     * @param ms 时长
     */
    public final void notifyProgress(long ms) {
        // Progress goes to every listener regardless of key, then to the dialog if one is open.
        for (Map.Entry<String, VoiceRecordListenerAdapter> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                VoiceRecordListenerAdapter listener = entry.getValue();
                if (listener != null) {
                    listener.onProgress(ms);
                }
            }
        }
        if (dialog != null) {
            dialog.updateProgress(ms);
        }
    }

    /**
     * 通知音量变化，进度中关注
     *
     * @param volume 音量
     */
    public final void notifyVolume(int volume) {
        for (Map.Entry<String, VoiceRecordListenerAdapter> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                VoiceRecordListenerAdapter listener = entry.getValue();
                if (listener != null) {
                    listener.onVolumeChanged(volume);
                }
            }
        }
        if (dialog != null) {
            dialog.updateVolume(volume);
        }
    }

    /**
     * 通知完成，录制结束
     */
    public final void notifyRecordFinished(String pcmPath, AudioRecorderProxy audioRecorderProxy) {
        if (audioRecorderProxy == null) {
            return;
        }
        if (TextChecks.isEmpty(pcmPath)) {
            return;
        }
        // Marks the session as started and reports the path through onStart to the listener under
        // the proxy's key. A null proxy or an empty path changes nothing.
        updateStatus(RecordStatus.START);
        for (Map.Entry<String, VoiceRecordListenerAdapter> entry : listeners.entrySet()) {
            if (entry.getValue() != null && NullChecks.areEqual(audioRecorderProxy.getKey(), entry.getKey())) {
                VoiceRecordListenerAdapter listener = entry.getValue();
                if (listener != null) {
                    listener.onStart(pcmPath);
                }
            }
        }
    }

    /**
     * 更新状态，录制过程中关注
     *
     * @param status 状态
     */
    public final void updateStatus(RecordStatus status) {
        NullChecks.checkParameter(status, "status");
        this.status = status;
        MLog.d("zalbert", "onChangeStatus = " + status.name());
        if (dialog != null) {
            dialog.updateStatus(status);
        }
        // ERROR, STOP and CANCEL end the session: the dialog is dismissed and its reference
        // dropped. Progress and volume no longer reach a dialog until showDialog runs again.
        if (status == RecordStatus.ERROR || status == RecordStatus.STOP || status == RecordStatus.CANCEL) {
            if (dialog != null) {
                dialog.dismiss();
            }
            this.dialog = null;
        }
    }

    public final void addListener(String key, VoiceRecordListenerAdapter listenerAdapter) {
        MLog.d("zalbert", "key = " + key);
        // An existing entry is removed first, and the new one is stored only when key and adapter
        // are both non-null. As a result, addListener(key, null) acts as removal.
        if (listeners.containsKey(key)) {
            MLog.d("zalbert", "key = " + key + " is exist");
            listeners.remove(key);
        }
        if (key != null && listenerAdapter != null) {
            MLog.d("zalbert", "key = " + key + " add");
            listeners.put(key, listenerAdapter);
        }
    }

    public final void removeListener(String key) {
        listeners.remove(key);
    }

    public final void showDialog(Context context) {
        NullChecks.checkParameter(context, "context");
        // Each call creates and shows a new dialog, which then receives status, progress, volume
        // and error updates.
        dialog = new VoiceRecordDialog(context);
        dialog.show();
    }

    public final boolean dispatchDialogTouch(float x, float y) {
        // Without a dialog the touch counts as handled and true is returned; otherwise the
        // dialog's own result is returned.
        if (dialog != null) {
            NullChecks.checkNotNull(dialog);
            return dialog.handleTouch(x, y);
        }
        return true;
    }

    public final RecordStatus getStatus() {
        return status;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final VoiceRecordManager getInstance() {
            // The first call makes the lazy value build the manager through ManagerFactory. The
            // cast is needed because instanceLazy is declared without a type argument.
            return (VoiceRecordManager) VoiceRecordManager.getInstanceLazy().getValue();
        }
    }

}
