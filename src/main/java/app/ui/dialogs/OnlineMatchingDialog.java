/*
 * Shows a full-width dialog that lists matched users in a three-column grid and lets the user
 * record a voice clip with a VoiceTmyhView. Callers must pass an OnlineMatching to updateData2
 * before show(), because show() stays hidden until the ready flag is set. updateData2 also sets
 * the recorder's cache path and duration limits. The recorder reports through voiceRecordListener,
 * which checks audio permission and whether the AudioManager is busy, and sends errors to
 * analytics. It hands the finished file and its length, divided by 1000, to the caller's
 * VoiceRecordListener. Dismissing the dialog releases the recorder.
 */
package app.ui.dialogs;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.UserListAdapter;
import app.api.ServiceProvider;
import audio.AudioManager;
import listener.BaseClickListener;
import permission.PermissionChecker;
import permission.PermissionManager;
import voice.AudioRecordListener;

import com.app.dialog.BaseDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.User;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.umeng.analytics.MobclickAgent;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.view.voice2.VoiceTmyhView;

import java.util.List;

public class OnlineMatchingDialog extends BaseDialog {

    public UserListAdapter userAdapter;  //用户列表
    public TextView titleView;
    public RecyclerView userList;  //用户列表
    public ImageView closeButton; //关闭按钮
    public VoiceRecordListener listener; //语音回调


    public OnlineMatching matching;
    public boolean ready; // 数据是否准备好 即 updateData2()是否被调用过

    public VoiceTmyhView voiceView; //录音按钮

    /**
     * The window spans the full width and wraps its height. The close button reports an event and
     * dismisses. ready starts false, so show() does nothing until updateData2 has run.
     */
    public OnlineMatchingDialog(Context context, VoiceRecordListener listener) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_online_matching);
        this.listener = listener;
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        userList = findViewById(R.id.rv);
        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        userList.setLayoutManager(layoutManager);
        voiceView = findViewById(R.id.vtv_voice);
        voiceView.setVoiceListener(voiceRecordListener);
        closeButton.setOnClickListener(closeClickListener);
        ready = false;
    }

    @Override
    public void onBackPressed() {
        // The back key does not close the dialog.
    }

    @Override
    public synchronized void dismiss() {
        // The recorder is released before the window closes. The null check covers a layout in
        // which findViewById found no vtv_voice view.
        if (voiceView != null) {
            voiceView.release();
        }
        super.dismiss();
    }

    @Override
    public synchronized void show() {
        // Without an earlier updateData2 call the dialog stays hidden. The exception is thrown and
        // caught only to print a stack trace, so the caller gets no error back.
        if (ready) {
            super.show();
        } else {
            try {
                throw new Exception("Before you show dialog, You must call ->updateData()<- to init function");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 更新匹配的用户列表、标题和录音时长
     */
    public void updateData2(OnlineMatching matching) {
        // ready is set before the null check below, so a matching with no user list still marks
        // the dialog ready while it is being dismissed.
        ready = true;
        this.matching = matching;
        List<User> data = matching.getUsers();
        if (voiceView != null) {
            // The recorder limits come straight from the matching; for example, a min_duration of
            // 3 is the value that onTooShort quotes in its toast.
            voiceView.init(FileUtil.getCachePath(), this.matching.getMin_duration(), this.matching.getMax_duration());
        }
        // A null user list closes the dialog instead of rendering it; an empty list is still bound
        // and shows an empty grid.
        if (data == null) {
            dismiss();
            return;
        }
        // An empty title keeps whatever text the layout or an earlier call left in the title view.
        if (!TextUtils.isEmpty(this.matching.getTitle())) {
            titleView.setText(this.matching.getTitle());
        }
        // The adapter is created on the first call and refilled on later ones. It is attached to
        // the RecyclerView only once, so repeated updates reuse the same adapter.
        if (userAdapter == null) {
            userAdapter = new UserListAdapter(data);
        } else {
            userAdapter.setData(data);
        }
        if (userList.getAdapter() == null) {
            userList.setAdapter(userAdapter);
        }
        userAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭点击事件
     */
    public BaseClickListener closeClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.iv_close) {
                // Reports the close to the app-config event service before dismissing.
                ServiceProvider.getAppConfigService().reportEvent("close_online_pairing", 0, null);
                dismiss();
            }
        }
    };

    public AudioRecordListener voiceRecordListener = new AudioRecordListener() {
        @Override
        public void onRecordStart() {

        }

        @Override
        public void onRecordError(String error) {
            MLog.i("tobin", "录音出错啦! " + error);
            StringBuilder builder = new StringBuilder();
            // The analytics report carries the current user id and the error text. When the error
            // is empty, it falls back to a fixed message.
            builder.append("uid:").append(RuntimeData.getInstance().getUserId()).append("\n\r").append(TextUtils.isEmpty(error) ? "录音出错了" : error);
            MobclickAgent.reportError(RuntimeData.getInstance().getContext(), builder.toString());
            showToast(R.string.record_error);

        }

        @Override
        public void onRecordStop() {
        }

        @Override
        public void onRecordCancel() {
        }

        @Override
        public void onRecordFinished(final String recordFilePath, final long recordLength) {
            MLog.i("tobin", "录音完成");
            if (listener != null) {
                // The length is divided by 1000 and truncated before it reaches the caller; for
                // example, 5800 becomes 5.
                listener.onRecorded(recordFilePath, (int) (recordLength / 1000));
            }

        }

        @Override
        public void onRecordPause() {

        }

        @Override
        public void onRecordResume() {

        }

        @Override
        public boolean onCanRecord() {
            // Recording is refused while the shared AudioManager reports that it is busy.
            return !AudioManager.getInstance().isBusy();
        }

        @Override
        public void onToast(String toast) {
            showToast(toast);
        }

        @Override
        public boolean onBeforeRecord() {
            // Returns false when audio permission is already granted. Otherwise it requests the
            // permission and returns true.
            if (PermissionChecker.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                return false;
            } else {
                PermissionManager.getInstance().requestRecordPermission(null, true);
                return true;
            }
        }

        @Override
        public void onTooShort() {
            // matching is needed here because the toast quotes its minimum duration. Before
            // updateData2 runs, no message is shown.
            if (matching != null) {
                showToast("语音需要录制" + matching.getMin_duration() + "S以上");
            }
        }
    };

    /**
     * 获取录音回调
     */
    public interface VoiceRecordListener {
        /**
         * Receives the recorded file path and the recording length after it has been divided by
         * 1000 and truncated to an int.
         */
        void onRecorded(String path, int duration);
    }
}
