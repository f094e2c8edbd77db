/*
 * Builds the screen for composing a post from trimmed text, pictures or one video, an optional
 * voice clip and an optional topic, then hands it to the presenter to publish. onCreateContent
 * inflates the layout and binds views, addViewAction attaches listeners, and onAfterCreate reads
 * the launch parameter and asks the presenter for initial data. Picker results arrive in
 * onActivityResult and are appended to the presenter's media list, which the grid adapter
 * displays. recordingPath and recordingDuration are shared by the voice listener, onPause,
 * hasRecordedVoice and submitDynamic, and the voice listener calls submitDynamic when a recording
 * finishes.
 */
package c.t.m.createdynamic;

import menu.SelectCategoryItem;

import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;

import voice.VoiceListener;

import audio.AudioManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.t.m.CytmTopicListDialog;
import c.t.m.dynamiclist.R;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.KickOutDialog;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TopicSquare;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.bravatro.kiwi.view.VoiceRecordView;

import app.form.UserProfileForm;

import java.util.ArrayList;
import java.util.List;

import mvp.MineDynamicContract;

import dynamic.DynamicView;
import dynamic.MediaAdapter;
import dynamic.MentionHelper;

import click.FastClickUtil;

public class CytmCreateDynamicWidget extends BaseWidget implements DynamicView {

    /**
     * Created lazily in getPresenter, but onCreateContent, onAfterCreate and the other methods
     * read this field directly, so it must already be set when they run.
     */
    public MentionHelper presenter;

    public EditText contentEditText;
    public AnsenTextView topicView;
    public AnsenTextView addTopicView;
    public TextView wordCountView;

    public VoiceRecordView voiceRecordView;
    /**
     * Holds the kept clip's path; onRecordCancel clears it, while onRecordStart and onTooShort
     * leave it as it was.
     */
    public String recordingPath;
    /**
     * submitDynamic and onPause store getRecordingTime() / 1000 here, so 3500 becomes 3;
     * onRecordFinish stores recordTime unchanged.
     */
    public long recordingDuration;

    /**
     * Copied from the view's short time and compared after integer division by 1000, so 2500 acts
     * as a 2 second minimum.
     */
    public int minRecordTime;

    public RecyclerView mediaRecyclerView;
    public MediaAdapter mediaAdapter;

    /**
     * When present, onAfterCreate preselects its topic; a failed cast leaves it null.
     */
    public UserProfileForm initialParam;

    public CytmTopicListDialog topicDialog;

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) presenter = new MentionHelper(this);
        return presenter;
    }

    public CytmCreateDynamicWidget(Context context) {
        super(context);
    }

    public CytmCreateDynamicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmCreateDynamicWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // A parameter of another type throws ClassCastException, which is caught, so the widget
        // falls through to the unselected-topic branch.
        try {
            initialParam = (UserProfileForm) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (initialParam != null) {
            setText(topicView, initialParam.getNickname());
            // The topic label comes from getNickname and the topic id from getAge, as the form
            // exposes them.
            presenter.setTopicId(initialParam.getAge());
            setTopicSelected(true);
        } else {
            // Deselecting also resets the presenter's topic id to 0, so no stale topic survives.
            setTopicSelected(false);
        }
        loadInitialData();

        // Read here, after onCreateContent has bound voiceRecordView.
        minRecordTime = voiceRecordView.getShortTime();
        // The font tag renders the middle phrase in orange within one TextView.
        setText(R.id.tv_upload_tips, Html.fromHtml("上传<font color='#FF7420'>本人真实高清正脸照片</font>可获得红包奖励和平台的优先推荐"));
    }

    @Override
    public void applyAudioLimits() {
        // Config values are multiplied by 1000 before reaching the view, so a max of 60 becomes
        // 60000.
        if (voiceRecordView != null && presenter.getConfig() != null) {
            voiceRecordView.setMaxAudioTime(presenter.getMaxAudioDuration() * 1000);
            voiceRecordView.setMinAudioTime(presenter.getConfig().getMin_audio_duration() * 1000);
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_create_dynamic_cytm);
        wordCountView = (TextView) findViewById(R.id.tv_word_length);
        contentEditText = (EditText) findViewById(R.id.et_content);
        voiceRecordView = (VoiceRecordView) findViewById(R.id.voice_record_view);
        topicView = (AnsenTextView) findViewById(R.id.tv_topic);
        addTopicView = (AnsenTextView) findViewById(R.id.tv_add_topic);

        // Hiding only changes visibility; the views stay bound, so addViewAction still attaches
        // listeners to them.
        if (presenter.isSimplifiedMode()) {
            setVisibility(voiceRecordView, GONE);
            setVisibility(R.id.tv_record_tip, GONE);
            setVisibility(R.id.ll_topic, GONE);
        }

        initRecyclerView();
    }

    public final void initRecyclerView() {
        mediaRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        mediaRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the presenter, so it reads the same media list that onActivityResult
        // appends to.
        mediaAdapter = new MediaAdapter(presenter);
        mediaRecyclerView.setAdapter(mediaAdapter);
    }

    @Override
    public void showTopicDialog(boolean stay) {
        // One dialog is reused; each call reloads its topic list and reattaches
        // topicSelectListener before showing it.
        if (topicDialog == null) {
            topicDialog = new CytmTopicListDialog(getContext());
        }
        topicDialog.showTopics(presenter.getTopics());
        topicDialog.setListener(topicSelectListener);
        topicDialog.show();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_topic || v.getId() == R.id.tv_add_topic) {
                // Both topic views only ask the presenter to load topics; the dialog is not opened
                // here.
                presenter.loadTopics();
            } else if (v.getId() == R.id.tv_delete) {
                setTopicSelected(false);
            }
        }
    };

    /**
     * Selecting only swaps which views are visible; deselecting also clears the topic id to 0.
     */
    public void setTopicSelected(boolean selected) {
        if (selected) {
            setVisibility(addTopicView, GONE);
            setVisibility(topicView, VISIBLE);
            setVisibility(R.id.tv_delete, VISIBLE);
        } else {
            setVisibility(addTopicView, VISIBLE);
            setVisibility(topicView, GONE);
            setVisibility(R.id.tv_delete, GONE);

            presenter.setTopicId(0);
        }
    }

    public final CytmTopicListDialog.OnTopicSelectListener topicSelectListener = new CytmTopicListDialog.OnTopicSelectListener() {
        @Override
        public void onTopicSelected(TopicSquare topic) {
            // A null topic counts as deselection.
            if (topic != null) {
                setText(topicView, topic.getName());
                presenter.setTopicId(topic.getId());
                setTopicSelected(true);
            } else {
                setTopicSelected(false);
            }
        }
    };

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The count uses trimmed text, so "  ab " shows "2/100字". Empty or blank text shows
            // "0/100字".
            String input = contentEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(input)) {
                if (wordCountView != null) {
                    wordCountView.setText(String.format("%d/100字", input.length()));
                }
            } else if (wordCountView != null) {
                wordCountView.setText("0/100字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_topic, clickListener);
        setViewOnClick(R.id.tv_add_topic, clickListener);
        setViewOnClick(R.id.tv_delete, clickListener);
        // Each edit re-runs the trimmed word count.
        contentEditText.addTextChangedListener(textWatcher);

        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // The recorder reports start, cancel, too-short and finish events through voiceListener.
        if (voiceRecordView != null) voiceRecordView.setVoiceListener(voiceListener);
    }

    @Override
    public void notifyMediaChanged(boolean empty) {
        // The empty flag is not used; the whole adapter is refreshed.
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRecordContainer(int recordTime) {
        setVisibility(R.id.cl_record_container, VISIBLE);
    }

    @Override
    public void onMediaClicked(int position) {
        // The position after the last item is the add tile: with 2 items, position 2 opens the
        // picker built from buildActionItems.
        if (position == presenter.getMediaList().size()) {
            KickOutDialog kod = new KickOutDialog(getContext(), buildActionItems());
            kod.setOnItemSelectListener(pickerListener);
            kod.show();
        } else {
            LocalMedia localMedia = presenter.getMedia(position);
            // An out-of-range or missing item yields null and the tap is ignored.
            if (localMedia == null) return;
            // Only the exact type "video/mp4" opens the player; every other type is previewed as
            // images together with the whole list.
            if (TextUtils.equals(localMedia.getMimeType(), "video/mp4")) {
                // Video playback is skipped while AudioManager reports busy.
                if (AudioManager.getInstance().isBusy()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PictureVideoPlayActivity.class);
                intent.putExtra("videoPath", localMedia.getPath());
                intent.putExtra("isExternalPreviewVideo", true);
                getActivity().startActivity(intent);
            } else {
                PictureSelectUtil.preview(position, presenter.getMediaList());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks change nothing and skip the refresh.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Results from this request also set media type 1 and hide the record container; request
        // 15 only appends, and request 909 appends just the first item.
        if (requestCode == PictureSelectUtil.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia image : images) {
                presenter.getMediaList().add(image);
            }
            presenter.setMediaType(1);
            setVisibility(R.id.cl_record_container, GONE);
        } else if (requestCode == 15) {
            List<LocalMedia> images = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia image : images) {
                presenter.getMediaList().add(image);
            }
        } else if (requestCode == 909) {
            List<LocalMedia> videoList = PictureSelectUtil.getSelectResult(data);
            // A null or empty video result returns before the refresh.
            if (videoList == null || videoList.size() <= 0) return;
            LocalMedia localMedia = videoList.get(0);
            presenter.getMediaList().add(localMedia);
        }
        notifyMediaChanged(presenter.getMediaList().isEmpty());
    }

    private void showPublishError() {
        showToast("呀！网络不稳定，发布失败了呢！稍后再试试吧～");
    }

    @Override
    public void onUploadFailed() {
        // The toast is posted 200 ms later instead of shown at once.
        postDelayed(() -> {
            showPublishError();
        }, 200);
    }

    @Override
    public void onPublishSuccess(Dynamic dynamic) {
        finish();
    }

    // True when a voice clip is kept, being recorded or already recorded in the view
    public final boolean hasRecordedVoice() {
        // A stored path with a nonzero duration counts on its own; otherwise the view's live or
        // finished recording decides, so a path with duration 0 still falls back to the view.
        boolean flag = false;
        if (TextUtils.isEmpty(recordingPath) || recordingDuration == 0) {
            if (voiceRecordView != null && (voiceRecordView.isRecording() || voiceRecordView.hasRecording())) {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    public VoiceListener voiceListener = new VoiceListener() {
        @Override
        public void onRecordStart(String path) {
            // The path from the previous clip is kept; only the duration restarts.
            recordingDuration = 0;
        }

        @Override
        public void onRecordCancel() {
            // Cancelling drops both values, so hasRecordedVoice then depends on the view alone.
            recordingPath = "";
            recordingDuration = 0;
        }

        @Override
        public void onTooShort(int minAudioDuration) {
            showToast("请录制" + minAudioDuration + "秒以上的语音");
            // Only the duration is cleared; the path stays, and hasRecordedVoice then asks the
            // view.
            recordingDuration = 0;
        }

        @Override
        public void onRecordError() {

        }

        @Override
        public boolean isBlocked() {
            // The recorder treats a busy AudioManager as blocked.
            return AudioManager.getInstance().isBusy();
        }

        @Override
        public void onRecordFinish(String recordPath, long recordTime) {
            // A finished recording is stored and the post is submitted immediately.
            recordingPath = recordPath;
            recordingDuration = recordTime;
            submitDynamic();
        }
    };

    public KickOutDialog.OnItemSelectListener pickerListener = new KickOutDialog.OnItemSelectListener() {
        @Override
        public void onItemSelect(int pos, SelectCategoryItem item) {
            // Positions 0 and 1 follow the first two entries of buildActionItems.
            if (pos == 0) {
                if (AudioManager.getInstance().isBusy()) {
                    return;
                }
                // The camera opens only when permission is granted; denial and forced denial do
                // nothing.
                PermissionManager.getInstance().requestCameraPermission(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        openCamera();
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<DeniedPermission> deniedPermissions) {

                    }

                    @Override
                    public void onForceDenied(int requestCode) {

                    }
                }, true);
            } else if (pos == 1) {
                selectImage();
            } else if (pos == 2) {
                // These are the same two conditions that make buildActionItems leave out the video
                // entry.
                if (presenter.hasImages()) {
                    showToast("视频和图片不能同时发布");
                    return;
                }
                if (hasRecordedVoice()) {
                    showToast("视频和语音不能同时发布");
                    return;
                }
                selectVideo();
            }
        }
    };

    public List<SelectCategoryItem> buildActionItems() {
        List<SelectCategoryItem> items = new ArrayList<>();
        items.add(new SelectCategoryItem("拍照", getResources().getColor(R.color.black_color)));
        items.add(new SelectCategoryItem("照片", getResources().getColor(R.color.black_color)));
        // The video entry appears only with no voice and no images; a max of 15 adds the suffix
        // "(小于15s)".
        if (!hasRecordedVoice() && !presenter.hasImages()) {
            items.add(new SelectCategoryItem("视频", getResources().getColor(R.color.black_color), "(小于" + presenter.getMaxVideoDuration() + "s)"));
        }
        // Cancel is always the last entry and uses a different color.
        items.add(new SelectCategoryItem("取消", getResources().getColor(R.color.other_color)));
        return items;
    }

    public final void loadInitialData() {
        presenter.loadInitData();
    }

    public void submitDynamic() {
        if (contentEditText == null) return;
        // Calls arriving too soon after the previous one are dropped.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        String content = contentEditText.getText().toString().trim();
        // Text-only mode publishes the trimmed text without any media or voice checks.
        if (presenter.isTextOnlyMode()) {
            presenter.publish(content);
            return;
        }
        // Otherwise at least one media item is required.
        if (presenter.getMediaList().size() == 0) {
            showToast("发动态需图片哦～");
            return;
        }
        if (voiceRecordView != null) {
            if (voiceRecordView.isRecording()) {
                // An active recording is stopped first; with a 3000 minimum (3 s) and 2400 ms
                // recorded, 2 < 3 returns without publishing.
                voiceRecordView.stopRecording();
                recordingDuration = voiceRecordView.getRecordingTime() / 1000;
                if (recordingDuration < minRecordTime / 1000) {
                    return;
                }
            }
            // A kept clip shorter than the minimum is dropped
            if (recordingDuration < minRecordTime / 1000 && !TextUtils.isEmpty(recordingPath)) {
                recordingPath = "";
                recordingDuration = 0;
            } else {
                recordingPath = voiceRecordView.getRecordingFilePath();
                recordingDuration = voiceRecordView.getRecordingTime() / 1000;
            }
        }
        // hasRecordedVoice can be true from the view's state alone, which decides between the
        // voice and plain publish calls.
        if (hasRecordedVoice()) {
            presenter.publishWithVoice(content, recordingPath, recordingDuration);
        } else {
            presenter.publish(content);
        }
    }

    public final void selectImage() {
        // Remaining slots: a limit of 9 with 4 items allows 5 more.
        int max = presenter.getMaxImageCount() - presenter.getMediaList().size();
        PictureSelectUtil.selectImage(max, false, false);
    }

    public final void selectVideo() {
        if (presenter == null || presenter.getConfig() == null) {
            return;
        }
        int max_video_duration = presenter.getMaxVideoDuration();
        // Exactly one video is requested, with its minimum and maximum durations taken from the
        // config.
        PictureSelectUtil.selectVideo(1, false, presenter.getConfig().getMin_video_duration(), max_video_duration, 30);
    }

    public void openCamera() {
        PictureSelectUtil.openCamera();
    }

    @Override
    public void onDestroy() {
        if (voiceRecordView != null) {
            // Nulling the field lets the later null checks in onPause, applyAudioLimits and
            // submitDynamic skip the released view.
            voiceRecordView.release();
            voiceRecordView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voiceRecordView != null) {
            // Only an active recording is paused; the path and duration are then captured, so
            // hasRecordedVoice and submitDynamic see the clip after resume.
            if (voiceRecordView.isRecording()) {
                voiceRecordView.pauseRecording();
            }
            recordingPath = voiceRecordView.getRecordingFilePath();
            recordingDuration = voiceRecordView.getRecordingTime() / 1000;
        }
    }
}
