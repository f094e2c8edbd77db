/*
 * Collects a feedback text, up to MAX_IMAGES picked pictures and a contact, then submits them.
 * Picked local paths gather in images through onActivityResult. submit checks the text, and upload
 * sends a copy of those paths to callApi one at a time, collecting urls, before send posts
 * everything in one roomApi request. The progress indicator shown by submit stays up until an
 * upload fails or the final reply arrives.
 */
package c.y.t.m.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import callback.AudioDownloadCallback;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;
import result.AudioLoadResult;

/**
 * Feedback: what happened, up to four pictures and a way to reach me; the pictures are uploaded,
 * then the feedback is sent with their urls.
 */
public class CytFeedBackWidget extends BaseWidget {
    private static final int MAX_IMAGES = 4;
    /**
     * Local paths of picked pictures in pick order; never more than MAX_IMAGES.
     */
    private final List<String> images = new ArrayList<>();
    private EditText contentView, contactView;

    private final BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_add_image) {
                if (images.size() >= MAX_IMAGES) {
                    showToast(getString(R.string.feedback_image_max, MAX_IMAGES));
                } else {
                    // Asks the picker only for the free slots: with one picture held it may return
                    // up to three.
                    PictureSelectUtil.selectImage(MAX_IMAGES - images.size(), false, false);
                }
            } else if (v.getId() == R.id.tv_submit) {
                submit();
            }
        }
    };

    public CytFeedBackWidget(Context context) {
        super(context);
    }

    public CytFeedBackWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytFeedBackWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_feedback_cyt);
        contentView = findViewById(R.id.et_content);
        contactView = findViewById(R.id.et_contact);
        showImageNumber();
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_add_image, clickListener);
        setViewOnClick(R.id.tv_submit, clickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PictureSelectUtil.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        // Surplus picks beyond the limit are dropped rather than replacing earlier ones.
        for (LocalMedia media : PictureSelectUtil.getSelectResult(data)) {
            if (images.size() < MAX_IMAGES) {
                images.add(media.getPath());
            }
        }
        showImageNumber();
    }

    private void showImageNumber() {
        // Shows for example "2/4" with two pictures held.
        setText(R.id.tv_image_number, images.size() + "/" + MAX_IMAGES);
    }

    private void submit() {
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.feedback_empty);
            return;
        }
        showProgress();
        // Passing a copy matters: upload removes paths from its list, so the shown pictures stay
        // intact if sending fails and the user tries again.
        upload(new ArrayList<>(images), new ArrayList<>(), content);
    }

    /**
     * Uploads the pictures one after another, then sends the feedback with their urls.
     */
    private void upload(List<String> paths, List<String> urls, String content) {
        // The recursion ends here once every path is uploaded; urls are joined in pick order, e.g.
        // "a,b", or "" with no pictures.
        if (paths.isEmpty()) {
            send(content, TextUtils.join(",", urls));
            return;
        }
        // remove(0) takes the next path off the shared copy, so each callback's recursive call
        // continues with the rest.
        ServiceLocator.callApi().uploadFile(paths.remove(0), "feedback", new AudioDownloadCallback() {
            @Override
            public void onResult(String url, AudioLoadResult result) {
                // A failed upload stops the chain: nothing is sent, the urls gathered so far are
                // dropped, and the user can submit again.
                if (url == null) {
                    hideProgress();
                    showToast(String.valueOf(result.get("error_reason")));
                    return;
                }
                urls.add(url);
                upload(paths, urls, content);
            }
        }, null);
    }

    private void send(String content, String imageUrls) {
        // Only the content is required; an empty contact is sent as it is.
        String contact = contactView.getText().toString().trim();
        ServiceLocator.roomApi().submitFeedbackWithContact(content, contact, imageUrls, "feedback", 0, "", "",
                new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP obj) {
                        hideProgress();
                        // On failure the screen stays open with the typed text and pictures kept.
                        if (obj == null || !obj.isErrorNone()) {
                            showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                            return;
                        }
                        showToast(R.string.feedback_success);
                        finish();
                    }
                });
    }
}
