/*
 * Binds chat-setting rows supplied by the presenter into a recycler list and sends row clicks and
 * the pin-to-top switch back to it. Each row's ItemBean decides which widgets show: the profile
 * row shows an avatar, the top-setting row shows a switch in place of the arrow, and other rows
 * show only the title and arrow. Row positions travel through view tags so the shared listeners
 * can look the bean up again when a click arrives.
 */
package app.chatsetting;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;
import android.widget.CompoundButton;

import app.ui.dialogs.ChatDialogs;

import com.app.model.ItemBean;
import com.kyleduo.switchbutton.SwitchButton;
import com.syvenex.auchat.R;

import listener.BaseClickListener;

public class ChatSettingAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Source of row count, row data and every action; the listeners read it through presenterOf.
     */
    public ChatSettingPresenter presenter ;

    public ChatSettingAdapter(ChatSettingPresenter presenter){
        // Remark input callback; the instance is not kept.
        new ChatDialogs.RemarkCallback() {
            @Override
            public void onConfirm(String remark) {
                presenterOf(ChatSettingAdapter.this).updateRemark(remark);
            }

            @Override
            public void cancel() {
            }
        };
        this.presenter = presenter ;
    }

    public static ChatSettingPresenter presenterOf(ChatSettingAdapter adapter) {
        return adapter.presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_chat_setting_au ;
    }

    @Override
    public int getItemCount() {
        // The count mirrors the presenter's item list, so that list must be rebuilt before the
        // view refreshes.
        return presenter.getItemCount();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        ItemBean bean = presenter.getItem(position);
        // getItem yields null for an out-of-range position, so such a row is left as it was.
        if (bean == null) {
            return;
        }
        // Rows are recycled, so every optional widget is reset to its default before the per-type
        // branch turns some back on.
        holder.setVisibility(R.id.iv_avatar,View.GONE);
        holder.setVisibility(R.id.sb_status,View.GONE);
        holder.setVisibility(R.id.iv_right,View.VISIBLE);
        if (bean.isInfo()){
            holder.setVisibility(R.id.iv_avatar,View.VISIBLE);
            holder.setImageUrl(R.id.iv_avatar,bean.getAvatarUrl());
        } else if (bean.isMessagePlaceTop()){
            // The switch state is set without firing its listener, so binding does not call
            // toggleTop; the position tag stored under sb_status is what checkedListener reads
            // back.
            holder.setVisibility(R.id.sb_status,View.VISIBLE);
            holder.setVisibility(R.id.iv_right,View.GONE);
            ((SwitchButton) holder.findView(R.id.sb_status)).setCheckedImmediatelyNoEvent(bean.isPlacedTop());
            ((SwitchButton) holder.findView(R.id.sb_status)).setOnCheckedChangeListener(checkedListener);
            ((SwitchButton) holder.findView(R.id.sb_status)).setTag(R.id.sb_status,position);
        }
        holder.setText(R.id.tv_nickname,bean.getTitle());
        holder.setClickListener(clickListener,position);
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The row position is read from the tag stored under the clicked view's own id.
            int position = (int) v.getTag(v.getId());
            ItemBean item = presenterOf(ChatSettingAdapter.this).getItem(position);
            if (item == null) {
                return;
            }
            // At most one action runs per click, picked by the first matching type check.
            if (item.isReport()) {
                presenterOf(ChatSettingAdapter.this).getRouter().openReport(presenterOf(ChatSettingAdapter.this).getCurrentUser().getId());
            } else if (item.isShielding()) {
                presenterOf(ChatSettingAdapter.this).toggleBlacklist();
            } else if (item.isInfo()) {
                presenterOf(ChatSettingAdapter.this).getRouter().fetchAlbumList(presenterOf(ChatSettingAdapter.this).getCurrentUser().getId());
            } else if (item.isSetRemarkName()) {
                presenterOf(ChatSettingAdapter.this).onSettingClick();
            } else if (item.isInvitationRealAuth()) {
                presenterOf(ChatSettingAdapter.this).inviteRealAuth();
            }
        }
    };


    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((SwitchButton) buttonView).setCheckedImmediatelyNoEvent(isChecked);
            // The position comes from the tag set in onBindItem; toggleTop flips the stored state
            // and reports it back through setTopState.
            int position = (int) buttonView.getTag(buttonView.getId());
            presenterOf(ChatSettingAdapter.this).toggleTop(position);

        }
    };


}
