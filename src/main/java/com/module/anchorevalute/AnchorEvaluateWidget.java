/*
 * Runs the screen for rating another user with a star score, selectable labels, free text and a
 * follow button. The user id from getParamStr goes to the presenter. The presenter calls back
 * showCommentOptions with the user, the diamonds spent and the chat duration, and showLabels with
 * the label options. The rating listener stores the score in the presenter, and commit checks it
 * before submitting the trimmed text. closePage finishes the activity 200 ms later.
 */
package com.module.anchorevalute;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.CommentOptionListP;
import com.app.model.protocol.bean.CommentOption;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImageLoader;
import com.app.presenter.BasePresenter;
import com.luck.picture.lib.n.f;
import com.module.evaluate.R;
import com.bravatro.kiwi.view.RatingBar;

public class AnchorEvaluateWidget extends BaseWidget implements AnchorEvaluateView {

    private ImageView avatarView;
    private EditText contentEdit;
    private AnsenTextView followButton;
    protected AnchorEvaluatePresenter presenter;
    private ImageLoader imageLoader;
    private RatingBar ratingBar;
    private LabelsView labelsView;

    public AnchorEvaluateWidget(Context context) {
        super(context);
    }

    public AnchorEvaluateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorEvaluateWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_anchor_evaluate);
        // The commit button starts in its selected style.
        findViewById(R.id.tv_commit).setSelected(true);
        avatarView = findViewById(R.id.iv_avatar);
        followButton = findViewById(R.id.tv_follow);
        followButton.setSelectedStyle(true, true);
        ratingBar = findViewById(R.id.ratingBar);
        // Five stars with whole steps only, so ratings reach applyScore as whole numbers.
        ratingBar.setStar(5);
        ratingBar.setClickable(true);
        ratingBar.setStepSize(RatingBar.StepSize.Full);
        labelsView = findViewById(R.id.labels);
        contentEdit = findViewById(R.id.et_content);
        // The page parameter is taken as the id of the user being rated.
        String userId = getParamStr();
        presenter.loadCommentOptions(userId);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.tv_follow, clickListener);
        ratingBar.setOnRatingChangeListener(ratingListener);
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                //选中标签
                CommentOption commentOption = (CommentOption) data;
                // The selection is stored on the CommentOption bound to the label, and the label's
                // selected state mirrors it.
                commentOption.setSelect(!commentOption.isSelect());
                label.setSelected(commentOption.isSelect());
            }
        });
    }

    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When f.a() returns true, the tap is dropped with a toast before either button is
            // handled.
            if (f.a()) {
                showToast(com.app.calldialog.R.string.operate_too_fast);
                return;
            }
            if (v.getId() == R.id.tv_commit) {
                // Any score not above 0 blocks submission with a toast, and the text is never
                // read.
                if (presenter.getScore() <= 0) {
                    showToast(R.string.score_value_not_zero);
                    return;
                }
                String comment = contentEdit.getText().toString().trim();
                // Progress is shown before the submit request goes out.
                showProgress();
                presenter.submitComment(comment);
            } else if (v.getId() == R.id.tv_follow) {
                // Following needs a user held by the presenter; without one, a toast is shown
                // instead.
                if (presenter.getUser() == null) {
                    showToast(R.string.get_user_info_fail);
                    return;
                }
                presenter.follow();
            }
        }
    };

    private RatingBar.OnRatingChangeListener ratingListener = new RatingBar.OnRatingChangeListener() {
        @Override
        public void onRatingChange(float v) {
            // The cast drops any fraction; with whole steps, a rating of 4.0 becomes 4.
            applyScore((int) v);
        }
    };

    private void applyScore(int score) {
        presenter.setScore(score);
    }

    @Override
    public void showCommentOptions(CommentOptionListP paramCommentOptionListP) {
        if (paramCommentOptionListP == null) {
            return;
        }
        // Avatar, name and follow state update only when the response carries a user, while
        // diamonds and duration are set either way.
        if (paramCommentOptionListP.getUser() != null) {
            User user = paramCommentOptionListP.getUser();
            imageLoader.displayImage(user.getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);
            setText(R.id.tv_nickname, user.getShowName());
            updateFollowState(user);
        }
        setText(R.id.tv_consume_diamonds, paramCommentOptionListP.getAmount_diamond() + getString(R.string.diamonds));
        String minutes = formatDuration(paramCommentOptionListP.getDuration());
        setText(R.id.tv_chat_duration, minutes);
    }

    /**
     * Formats seconds into two-digit fields and drops the larger units that are zero. 45 gives
     * 00分45秒. 3725 gives 62 minutes, so 01时02分05秒. 90061 gives 1501 minutes and 25 hours, so
     * 01天01时01分01秒.
     */
    public String formatDuration(long t) {
        if (t < 60) {//秒
            return padTwoDigits(0) + "分" + padTwoDigits(t) + "秒";
        } else if (t < 60 * 60) {//分、秒
            return padTwoDigits(t / 60) + "分" + padTwoDigits(t % 60) + "秒";
        } else if (t < 24 * 60 * 60) {//时、分、秒
            long minutes = t / 60;
            return padTwoDigits(minutes / 60) + "时" + padTwoDigits(minutes % 60) + "分" + padTwoDigits(t % 60) + "秒";
        } else if (t >= 24 * 60 * 60) {//天、时、分、秒
            long minutes = t / 60;
            long hours = minutes / 60;
            return padTwoDigits(hours / 24) + "天" + padTwoDigits(hours % 24) + "时" + padTwoDigits(minutes % 60) + "分" + padTwoDigits(t % 60) + "秒";
        } else {
            return "--";
        }
    }

    /**
     * Adds a leading zero only to one-character strings: 7 becomes 07, while 123 stays 123.
     */
    public String padTwoDigits(long num) {
        String sNum = String.valueOf(num);
        if (sNum.length() < 2) {
            sNum = '0' + sNum;
        }
        return sNum;
    }

    public void updateFollowState(User user) {
        // The follow button is visible only while the user is not yet followed.
        setVisibility(followButton, !user.isFollowing());
    }

    @Override
    public void closePage() {
        // Waits 200 ms on the current thread's looper before finishing. The activity is checked
        // again at that point, because the widget may have lost it in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }
        }, 200);
    }

    @Override
    public void hideFollowButton() {
        setVisibility(followButton, false);
    }

    @Override
    public void showLabels() {
        labelsView.setLabels(presenter.getCommentOptions(), new LabelsView.LabelTextProvider<CommentOption>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, CommentOption data) {
                return data.getContent();
            }
        });
    }


    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new AnchorEvaluatePresenter(this);
        }
        if (null == imageLoader) {
            // The image loader is created here along with the presenter, so showCommentOptions
            // depends on getPresenter having run first.
            imageLoader = new ImageLoader(-1);
        }
        return presenter;
    }
}
