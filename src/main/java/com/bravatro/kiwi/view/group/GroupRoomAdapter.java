/*
 * Binds a GroupChatListP's groups into item rows, each showing an icon, a title, a background
 * image and a vertically cycling list of subtitles. The groupChatList field is assigned from
 * outside and read on every count and bind. A null list or a null group list gives zero items.
 * Taps go through the shared clickListener, which takes the bound GroupChat back from the view tag
 * and reports only its id to itemClickListener.
 */
package com.bravatro.kiwi.view.group;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import listener.BaseClickListener;

import android.view.View;

import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.bean.GroupChat;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.view.VerticalScrollTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupRoomAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public GroupChatListP groupChatList;
    public ItemClickListener itemClickListener;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_cytm_family_room;
    }

    @Override
    public int getItemCount() {
        if (this.groupChatList == null || this.groupChatList.getGroups() == null) {
            return 0;
        }
        return groupChatList.getGroups().size();
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        if (this.groupChatList == null)
            return;
        GroupChat groupChat = this.groupChatList.getGroups().get(position);

        holder.setImage(R.id.iv_room_avatar, groupChat.getIcon_url());
        holder.setText(R.id.tv_room_title, groupChat.getName());

        VerticalScrollTextView tvRoomContent = (VerticalScrollTextView) holder.getView(R.id.tv_room_content);
        // Stops any scroll left from the item this reused row showed before, before the new
        // subtitles go in.
        tvRoomContent.stopScrolling();
        tvRoomContent.setHtml(false);
        List<String> subTitles = getSubTitles(groupChat);
        // An item with no subtitles still hands the scroller one empty string, so it shows a blank
        // line.
        if (subTitles.isEmpty()) subTitles.add("");
        tvRoomContent.setTextList(subTitles);
        // Only two or more subtitles cycle. Three subtitles scroll, while one or none (padded to
        // [""]) just shows the current text.
        if (getSubTitles(groupChat).size() > 1) {
            tvRoomContent.resumeScrolling();
        } else {
            tvRoomContent.showCurrentText();
        }

        holder.setImage(R.id.iv_cytm_room_bg, groupChat.getBg_url());

        holder.setClick(clickListener, groupChat);
    }

    /**
     * Copies sub_titles into a new mutable list, so padding it in bindView leaves the GroupChat
     * untouched. A null sub_titles gives an empty list.
     */
    public final List<String> getSubTitles(GroupChat groupChat) {
        List<String> list = new ArrayList<>();
        if (groupChat.getSub_titles() != null) {
            for (String item : groupChat.getSub_titles()) {
                list.add(item);
            }
        }
        return list;
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            // A missing tag or one that is not a GroupChat throws here, and the catch drops the
            // click. The name argument is always null.
            try {
                GroupChat groupChat = (GroupChat) v.getTag(R.id.view_holder_item_view_id);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(groupChat.getId(), null);
                }
            } catch (Exception e) {
            }
        }
    };

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int id, String groupName);
    }

}
