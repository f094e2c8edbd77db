/*
 * Binds the chat settings rows held by ChatSettingPresenter into a RecyclerView and routes taps
 * back to it. Row count and content are read from the presenter's item list on each bind, and the
 * row kind picks which of the avatar, switch and arrow views show. Switch flips and row clicks
 * both recover the row position from a keyed view tag and hand the work to the presenter, which
 * changes state and asks its view to refresh.
 */
package app.chat.setting;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import listener.BaseClickListener;

import android.view.View;
import android.widget.CompoundButton;

import app.ui.dialogs.ChatDialogs;

import com.app.model.ItemBean;
import com.draviria.chat.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ChatSettingAdapter extends BaseRecyclerAdapter<BaseViewHolder>
{
    
    /**
     * Fires when the top-chat switch is flipped; the position comes from the tag bindItem stores
     * under R.id.sb_status, which is also this switch's own id.
     */
    public CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isTop)
        {
            ((SwitchButton)buttonView).setCheckedImmediatelyNoEvent(isTop);
            int position = (int) buttonView.getTag(buttonView.getId());
            presenter.toggleTop(position);
        }
    };

    /**
     * Passes an edited remark to the presenter, which ignores it when it equals the current
     * remark; cancel does nothing.
     */
    private ChatDialogs.RemarkCallback remarkCallback = new ChatDialogs.RemarkCallback() {
        @Override
        public void onRemarkChanged(String remark) {
            presenter.updateRemark(remark);
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Dispatches a row tap by the item's kind; the first matching kind acts, and a row matching
     * none of these kinds is ignored.
     */
    public BaseClickListener clickListener = new BaseClickListener()
    {
        @Override
        public void onNormalClick(View v)
        {
            int position = (int) v.getTag(v.getId());
            ItemBean item = presenter.getItem(position);
            // getItem returns null for a position outside the list, so a stale position is dropped
            // here.
            if (item == null) return;
            if (item.isReport())
            {
                // Rows exist only after bindUser has filled the list, so getCurrentUser is set
                // whenever a row can be tapped.
                presenter.getNavigator().openReportUser(presenter.getCurrentUser().getId());
            }
            else if (item.isShielding())
            {
                presenter.toggleBlacklist();
            }
            else if (item.isInfo())
            {
                presenter.getNavigator().openUserDetailById(presenter.getCurrentUser().getId());
            }else if (item.isSetRemarkName())
            {
                presenter.openUserOption();
            }
            else if (item.isInvitationRealAuth())
            {
                presenter.sendRealAuthInvitation();
            }
        }
    };

    /**
     * Owns the item list; every count, bind and tap goes through it.
     */
    public ChatSettingPresenter presenter;
    
    public ChatSettingAdapter(ChatSettingPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId()
    {
        return R.layout.item_chat_setting;
    }

    @Override
    public int getItemCount()
    {
        // Reads the presenter's list size live, so the count follows each bindUser rebuild once
        // the view refreshes.
        return presenter.countItems();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position)
    {
        ItemBean item = presenter.getItem(position);
        if (item == null) return;
        //隐藏所有的布局
        holder.setVisibility(R.id.iv_avatar, View.GONE);
        holder.setVisibility(R.id.sb_status, View.GONE);
        holder.setVisibility(R.id.iv_right, View.VISIBLE);
        //判断事件类型
        if (item.isInfo())
        {
            holder.setVisibility(R.id.iv_avatar, View.VISIBLE);
            holder.loadImage(R.id.iv_avatar, item.getAvatarUrl());

        }else if(item.isMessagePlaceTop()){//置顶类型
            // The top row swaps the arrow for a switch; its checked state is set before this
            // adapter's listener is attached, and the position is stored as a tag keyed by the
            // switch id for switchListener to read.
            holder.setVisibility(R.id.sb_status, View.VISIBLE);
            holder.setVisibility(R.id.iv_right, View.GONE);
            ((SwitchButton) holder.getViewById(R.id.sb_status))
                    .setCheckedImmediatelyNoEvent(item.isPlacedTop());
            ((SwitchButton) holder.getViewById(R.id.sb_status))
                    .setOnCheckedChangeListener(switchListener);
            ((SwitchButton) holder.getViewById(R.id.sb_status))
                    .setTag(R.id.sb_status, position);
        }
        holder.setText(R.id.tv_nickname, item.getTitle());
        // Clicks are wired on every row kind, the switch row included, with the position passed
        // for clickListener to read back.
        holder.setItemClickListener(clickListener, position);
    }
}
