/*
 * Binds the rows of one dynamic's comment or like list, with data and actions supplied by the
 * DynamicPresenter callback. The mode is comment mode when currentType equals commentType, and
 * that same comparison picks the layout, the item count, which list an avatar click reads and
 * whether a long press is handled. Click and long-click listeners are made once per holder in
 * onHolderCreated and read the adapter position only when the event fires. A recycled row
 * therefore acts on the entry it currently shows.
 */
package app.dynamic;

import adapter.BaseRecyclerAdapter;

import adapter.BaseViewHolder;

import android.content.Context;
import android.view.View;

import c.t.m.dynamiclist.R;

import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;
import com.app.views.HtmlTextView;

import java.util.Map;

public class CommentAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    //				1表示评论回复列表  0表示点赞列表
    public int commentType = 1;
    /**
     * Compared with commentType to pick the mode; both default to 1, so a constructor call that
     * passes 0 as commentType starts in like mode until currentType is set to 0.
     */
    public int currentType = 1;
    public DynamicPresenter callback;
    public Map<String, Emoticon> emoticonMap;


    public CommentAdapter(Context context, DynamicPresenter callback, int commentType) {
        this.callback = callback;
        this.commentType = commentType;
        // Loaded once and handed to every bound HtmlTextView, so emoticons are not looked up again
        // on each bind.
        emoticonMap = EmoticonUtil.getEmoticonMap(context);
    }

    @Override
    public int getLayoutId() {
        // Takes no position, so every row uses the same layout for the current mode.
        if (currentType == commentType)
            return R.layout.item_dynamic_comment_cytm;
        return R.layout.item_dynamic_like_cytm;
    }


    public class CommentClickListener implements View.OnClickListener {

        public BaseViewHolder holder;

        public CommentClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Read at click time rather than stored at creation, because the holder is reused for
            // other rows as the list scrolls.
            final int position = holder.getAdapterPosition();
            int id = v.getId();
            if (id == R.id.iv_avatar) {
                if (commentType == currentType) {// 评论tab
                    callback.getRouter().openUserDetailById(callback.getComments().get(position).getUser_id());
                } else {
                    callback.getRouter().openUserDetailById(callback.getLikes().get(position).getUser_id());
                }
            } else {
                // Any other registered view, the row itself or the content text, starts a reply to
                // the entry at this position.
                callback.reply(position);
            }

        }
    }

    public class CommentLongClickListener implements View.OnLongClickListener {
        public BaseViewHolder holder;

        public CommentLongClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            final int position = holder.getAdapterPosition();
            if (currentType == commentType) {
                callback.showCommentOptions(position);
                // Returning true consumes the long press; in like mode false is returned and
                // nothing is shown.
                return true;
            }
            return false;
        }
    }

    @Override
    public void onHolderCreated(BaseViewHolder holder) {
        super.onHolderCreated(holder);
        CommentLongClickListener longClickListener = new CommentLongClickListener(holder);
        CommentClickListener clickListener = new CommentClickListener(holder);
        holder.itemView.setOnLongClickListener(longClickListener);
        // The content view gets both listeners as well, so presses on the text reach the same
        // handlers as presses on the row.
        holder.getView(R.id.tv_content).setOnLongClickListener(longClickListener);
        holder.itemView.setOnClickListener(clickListener);
        holder.getView(R.id.iv_avatar).setOnClickListener(clickListener);
        holder.getView(R.id.tv_content).setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        if (commentType == currentType)
            return callback.getComments().size();
        return callback.getLikes().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        DynamicComment dynamicComment = callback.getComment(position);
        // With no comment at this position the views are left as the last bind set them.
        if (dynamicComment == null)
            return;
        holder.setImageUrl(R.id.iv_avatar, dynamicComment.getAvatar_url());
        holder.setText(R.id.tv_nickname, dynamicComment.getNickname());
        holder.setText(R.id.tv_time, dynamicComment.getShow_at_text());
        holder.setVisible(R.id.iv_noble, dynamicComment.isNoble());
        holder.setImageUrl(R.id.iv_noble, dynamicComment.getNoble_icon_url());
        holder.setVisibility(R.id.iv_auth, dynamicComment.isReal_person_status() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_status, dynamicComment.isIs_landlord() ? View.VISIBLE : View.GONE);
        // Only comment mode fills the message text.
        if (commentType == currentType) {

            HtmlTextView htmlTextView = holder.getView(R.id.tv_content);
            htmlTextView.setEmoticonMap(emoticonMap);
            htmlTextView.setHtmlText(dynamicComment.getMessage());
            htmlTextView.setVisibility(View.VISIBLE);
        }
    }

}
