/*
 * Binds each like or comment notice held by a NoticePresenter into a RecyclerView row, reading the
 * presenter's list on every count and bind so that rows follow its current state. Each row shows
 * an avatar, a name, badges, an optional feed image and a greeting button. Clicks route back to
 * the presenter to open a user, open the feed, start a reply or send a greeting by position.
 */
package notice;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import c.t.m.dynamiclist.R;

import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;
import com.app.util.MLog;
import com.app.views.HtmlTextView;

import java.util.Map;

import com.app.presenter.ImageLoader;
import listener.BaseClickListener;

public class NoticeAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private NoticePresenter presenter;
    private ImageLoader imageLoader;
    private Map<String, Emoticon> emoticons;

    public NoticeAdapter(Context context, NoticePresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImageLoader();
        emoticons = EmoticonUtil.getEmoticonMap(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic_notify_cytm;
    }

    @Override
    public int getItemCount() {
        if (presenter.getComments() == null) {
            return 0;
        }
        return presenter.getComments().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, final int position) {
        final DynamicComment comment = presenter.getComment(position);
        // getComment returns null for an index outside the list, so such a row is left unbound.
        if (comment == null) {
            return;
        }

        // The greeting button needs the notice to allow it and a sender other than the current
        // user; the next visibility call overrides the first one. The selected state marks a
        // greeting that was already sent.
        if (comment.isIs_show_ring()) {
            holder.setVisibility(R.id.rl_accost, View.VISIBLE);
            // 自己的头像没有打招呼按钮
            holder.setVisibility(R.id.rl_accost, comment.getUser_id() == presenter.getCurrentUser().getId() ? View.GONE : View.VISIBLE);
            holder.setSelected(R.id.iv_svga_container, comment.isIs_ringed());
        } else {
            holder.setVisibility(R.id.rl_accost, View.GONE);
        }

        imageLoader.displayImage(comment.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
        holder.setText(R.id.tv_nickname, comment.getNickname());
        // Like notices show the like icon and tv_time, and comment notices show the message,
        // tv_comment_like and tv_comment_time. A notice that is both shows both sets, and one that
        // is neither shows none.
        holder.setVisibility(R.id.iv_like, comment.isLike() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_time, comment.isLike() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_content, comment.isComment() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_comment_like, comment.isComment() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_comment_time, comment.isComment() ? View.VISIBLE : View.GONE);
        if (comment.isComment()) {
            // The emoticon map loaded in the constructor is set on the view before the HTML
            // message is rendered.
            HtmlTextView contentTextView = (HtmlTextView) holder.getView(R.id.tv_content);
            contentTextView.setEmoticonMap(emoticons);
            contentTextView.setHtmlText(comment.getMessage());
        }
        holder.setText(R.id.tv_time, comment.getShow_at_text());
        holder.setText(R.id.tv_comment_time, comment.getShow_at_text());
        // Both branches call displayImage on iv_noble, so the icon is rebound for every row; its
        // visibility comes from isNoble, not from the URL.
        if (!TextUtils.isEmpty(comment.getNoble_icon_url())) {
            imageLoader.displayImage(comment.getNoble_icon_url(), holder.getImageView(R.id.iv_noble));
        } else {
            imageLoader.displayImage(null, holder.getImageView(R.id.iv_noble));
        }
        holder.setVisibility(R.id.iv_noble, comment.isNoble() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.iv_auth, comment.isReal_person_status() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(comment.getImage_url())) {
            imageLoader.displayImage(comment.getImage_url(), holder.getImageView(R.id.iv_dynaimc_img));
            holder.setVisibility(R.id.rl_img, View.VISIBLE);
            // INVISIBLE keeps the play icon's space in the image box for non-video images, where
            // GONE would remove it.
            holder.setVisibility(R.id.iv_play, comment.isVideo() ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.rl_img, View.GONE);
        }

        holder.setOnClickListener(R.id.iv_avatar, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                presenter.getRouter().openUserDetailById(comment.getUser_id());
            }
        });
        holder.setOnClickListener(R.id.iv_avatar, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                presenter.getRouter().openUserDetailById(comment.getUser_id());
            }
        });
        holder.setOnClickListener(R.id.rl_img, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // Tapping the feed image goes through markNoticeRead, which opens the feed only if
                // its detail request succeeds.
                presenter.markNoticeRead(comment.getFeed_id());
            }
        });
        holder.itemView.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // Like notices open the feed, and comment notices open the reply dialog for this
                // position; the content text uses the same routing.
                if (comment.isLike()) {
                    presenter.markNoticeRead(comment.getFeed_id());
                } else if (comment.isComment()) {
                    presenter.selectComment(position);
                }
            }
        });
        holder.setOnClickListener(R.id.tv_content, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (comment.isLike()) {
                    presenter.markNoticeRead(comment.getFeed_id());
                } else if (comment.isComment()) {
                    presenter.selectComment(position);
                }
            }
        });
        holder.setOnClickListener(R.id.rl_accost, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                MLog.d("撩一撩");
                // The position captured at bind time is used, so ringComment acts on whatever
                // comment sits at that index when the button is tapped.
                presenter.ringComment(position);
            }
        });

    }
}
