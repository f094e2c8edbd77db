/*
 * Draws one row for each User held by a MemberListModel, reading the row count and each row's data
 * straight from the model's user list. A tap goes through itemClickListener. In select mode it
 * toggles the user's id string in the model's selected ids and redraws that row. Otherwise it asks
 * the model's router to open that user's details. The selectMode flag is read both when binding
 * and when clicking, so the list must be rebound after it changes before checkmarks appear or
 * disappear.
 */
package app.members;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.util.BaseUtil;
import com.app.views.FrameAvatarView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.chat.ChatBubbleUtil;
import com.app.presenter.ImageLoader;
import listener.BaseClickListener;

import yuwa.tm.groupchat.R;

public class MemberListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public MemberListModel model;
    /**
     * Read on every bind and every click; setSelectMode only stores it and triggers no redraw.
     */
    public boolean selectMode;

    public MemberListAdapter(MemberListModel model) {
        this.model = model;
        new ImageLoader(-1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cytm_members_category;
    }

    @Override
    public int getItemCount() {
        // The count follows the model's list directly, so any change to that list needs a notify
        // before the next layout pass.
        return model.getUserList().size();
    }

    @Override
    public void recycleHolder(BaseViewHolder holder) {
        super.recycleHolder(holder);
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        // getUser indexes the list directly, so an out-of-range position throws rather than
        // returning null; this check only skips null entries.
        User user = model.getUser(position);
        if (user == null) {
            return;
        }
        AnsenTextView tv_age = (AnsenTextView) holder.findView(R.id.tv_age);
        tv_age.setText(user.getAge());
        tv_age.setSelectedStyle(user.isMan(), true);
        holder.setText(R.id.tv_nickname, user.getNickname());
        // The label is followed by the cost in a grey font tag, which Html.fromHtml parses, so a
        // cost of 120 shows the number in grey after the label.
        holder.setText(R.id.tv_contribute, Html.fromHtml("日贡献值：<font color ='#83838E'>" + user.getCost() + "</font>"));
        ((FrameAvatarView) holder.findView(R.id.iv_avatar)).loadAvatar(user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()),  user.getAvatar_frame_info());
        // The badge appears only when the static icon URL is set; if an SVGA URL is also set, that
        // URL is loaded in its place.
        if (TextUtils.isEmpty(user.getNoble_icon_url()))
            holder.setVisibility(R.id.iv_noble, View.GONE);
        else {
            holder.loadImage(R.id.iv_noble, TextUtils.isEmpty(user.getNoble_icon_svga_url()) ?
                    user.getNoble_icon_url() : user.getNoble_icon_svga_url());
            holder.setVisibility(R.id.iv_noble, View.VISIBLE);
        }
        holder.setClickListener(itemClickListener, position);
        ImageView img_select = (AnsenImageView) holder.findImageView(R.id.iv_select);
        if (selectMode) {
            // A row shows as selected when its id string is in the selected list or when selectAll
            // is on, so ids must be stored with String.valueOf to match.
            boolean isSelected = model.isSelected(String.valueOf(user.getId())) || model.isSelectAll();
            img_select.setSelected(isSelected);
            img_select.setVisibility(View.VISIBLE);
        } else {
            img_select.setVisibility(View.GONE);
        }
        AutoSvgaImageView tag_n = (AutoSvgaImageView) holder.findView(R.id.svga_tag);
        ChatBubbleUtil.bindMediaView(tag_n, user.getNameplate_url());
    }


    public BaseClickListener itemClickListener = new BaseClickListener() {
        @Override
        public void onClick(View view) {
            // the item position is stored as the view's tag under its own id
            int position = (int) view.getTag(view.getId());
            int userId = model.getUser(position).getId();
            if (selectMode) {
                // With selectAll on, tapping user 42 removes "42" even if it was never listed,
                // then clears selectAll, which also makes the view leave select mode.
                if (model.isSelected(String.valueOf(userId)) || model.isSelectAll()) {
                    model.getSelectedIds().remove(String.valueOf(userId));
                    model.setSelectAll(false);
                } else {
                    // Reached only when the id is absent, so this never adds a duplicate.
                    model.getSelectedIds().add(String.valueOf(userId));
                }
                // The view is told first so it can update anything driven by the selection, and
                // then only the tapped row is redrawn.
                model.notifyViewChanged();
                notifyItemChanged(position);
            } else
                model.getRouter().openUserDetailById(userId);

        }

        @Override
        public void onNormalClick(View view) {

        }
    };

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }


}
