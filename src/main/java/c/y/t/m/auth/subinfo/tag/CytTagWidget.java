/*
 * Copies the current user's tags into both original and selected, then fetches the allowed tags.
 * showTags marks each tag that is in selected. toggle edits selected within the server's limit.
 * The back key is routed to goBack. goBack sends an update only when selected differs from
 * original, stores the returned tags and answers the opener.
 */
package c.y.t.m.auth.subinfo.tag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.api.ServiceLocator;

import c.y.t.m.auth.editinfo.R;

import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.view.TagGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the user's personal tags from the server's list (at most the server's count); going
 * back saves the pick and answers it to the opener, joined by ",".
 */
public class CytTagWidget extends BaseWidget {
    public TagGroup tagGroup;
    public TextView tipView;
    public UserOptionP option;
    public List<String> selected = new ArrayList<>();
    /**
     * original is kept only to detect changes. The comparison depends on order: deselecting and
     * reselecting a tag moves it to the end, so [a, b] becoming [b, a] counts as a change.
     */
    public List<String> original = new ArrayList<>();

    public CytTagWidget(Context context) {
        super(context);
    }

    public CytTagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytTagWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_tag_cyt);
        tagGroup = findViewById(R.id.tag_grop);
        tipView = findViewById(R.id.tv_tip);
    }

    @Override
    public void onAfterCreate() {
        User self = RuntimeData.getInstance().getUser();
        // A null tag list leaves both lists empty.
        if (self.getPersonal_tags().getList() != null) {
            original.addAll(self.getPersonal_tags().getList());
            selected.addAll(original);
        }
        ServiceLocator.roomApi().fetchUserOptions("tag", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP userOptionP) {
                // On failure option stays null and no tags are drawn.
                if (userOptionP != null && userOptionP.isErrorNone()) {
                    option = userOptionP;
                    showTags();
                } else {
                    showToast(userOptionP == null ? "网络连接失败" : userOptionP.getError_reason());
                }
            }
        });
    }

    public void showTags() {
        tipView.setText(getString(R.string.tag_max_tip, option.getTag_max_count()));
        tagGroup.setTags(option.getTags());
        // Each child made by setTags is treated as a TextView whose text is the tag.
        for (int i = 0; i < tagGroup.getChildCount(); i++) {
            final TextView tagView = (TextView) tagGroup.getChildAt(i);
            tagView.setSelected(selected.contains(tagView.getText().toString()));
            // Selected tags are fully opaque, and the rest are dimmed to 0.4.
            tagView.setAlpha(tagView.isSelected() ? 1f : 0.4f);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView);
                }
            });
        }
    }

    public void toggle(TextView tagView) {
        String tag = tagView.getText().toString();
        // Deselecting is allowed even at the limit.
        if (selected.contains(tag)) {
            selected.remove(tag);
        } else if (selected.size() >= option.getTag_max_count()) {
            showToast(getString(R.string.tag_max_tip, option.getTag_max_count()));
            return;
        } else {
            selected.add(tag);
        }
        tagView.setSelected(selected.contains(tag));
        tagView.setAlpha(tagView.isSelected() ? 1f : 0.4f);
    }

    public String getTagTitle() {
        return getString(R.string.title_tag);
    }

    public void goBack() {
        // Unchanged tags close the screen without a request.
        if (selected.equals(original)) {
            finish();
            return;
        }
        // For example, ["a", "b"] is sent as "a,b".
        final String tags = TextUtils.join(",", selected);
        Map<String, String> params = new HashMap<>();
        params.put("personal_tags", tags);
        showProgress();
        ServiceLocator.roomApi().updateUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                hideProgress();
                if (user != null && user.isErrorNone()) {
                    User self = RuntimeData.getInstance().getUser();
                    // Only the tags are copied into the stored user, and its other fields stay as
                    // they were.
                    self.personal_tags = user.getPersonal_tags();
                    RuntimeData.getInstance().setUser(self);
                    // The opener receives the joined string; on failure the screen stays open so
                    // the user can retry.
                    mActivity.setResult(tags);
                } else {
                    showToast(user == null ? "网络连接失败" : user.getError_reason());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // The back key is consumed, so the screen stays open until goBack decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
