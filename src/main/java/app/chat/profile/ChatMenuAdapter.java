/*
 * Shows the chat profile menu rows held by the presenter in a recycler list, choosing an avatar,
 * switch or plain layout for each row from the menu's item type. There are no header rows, so each
 * adapter position equals a menu index. Row clicks and switch toggles both end in
 * presenter.setSelectedPosition, which passes the index on to the view. For clicks, the index
 * travels through the item view's tag, which bindItem sets.
 */
package app.chat.profile;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;
import android.widget.CompoundButton;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.ChatProfileMenu;
import com.kyleduo.switchbutton.SwitchButton;

import k.i.w.i.m.chatmenu.R;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;

public class ChatMenuAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public ImageLoader imageLoader;
    public ChatProfilePresenter presenter;

    public ChatMenuAdapter(ChatProfilePresenter presenter) {
        this.presenter = presenter;
        this.imageLoader = new ImageLoader();
    }

    /**
     * Only the position reaches the presenter; the new checked state is not passed on.
     */
    private void onBarrageSwitched(int position, CompoundButton buttonView, boolean isChecked) {
        this.presenter.setSelectedPosition(position);
    }

    public final void bindTextItem(BaseViewHolder holder, int position) {
        ChatProfileMenu menu = presenter.getMenu(position);
        if (menu == null) return;
        holder.setText(R.id.tv_title_name, menu.getTitle());
        // The listener reads the row index from the item view tag when the click happens instead
        // of capturing position, so a recycled holder reports the row it was last bound to.
        holder.itemView.setOnClickListener(new MenuItemClickListener(holder));
    }

    @Override
    public int getItemCount() {
        return this.presenter.getMenuCount();
    }

    @Override
    public int getItemViewType(int i) {
        // Returns a layout resource id as the view type: item type 0 gives the avatar layout, 1
        // the switch layout, and anything else, such as 2, the plain layout.
        ChatProfileMenu menu = presenter.getMenu(i);
        if (menu.getItemType() == 0) {
            return R.layout.item_chat_menu_avatar;
        } else if (menu.getItemType() == 1) {
            return R.layout.item_chat_menu_sc_bt;
        }
        return R.layout.item_chat_menu_normal;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        ChatProfileMenu menu = presenter.getMenu(position);
        // The tag must be set before the per-type binder runs; the switch binder clears it again
        // so that MenuItemClickListener ignores that row.
        holder.itemView.setTag(position);
        // Only layouts that contain the top divider get it, and only row 0 shows it.
        if (holder.getView(R.id.view_line_top) != null) {
            holder.setVisible(R.id.view_line_top, position == 0);
        }
        if (menu.getItemType() == 0) {
            bindAvatarItem(holder, position);
        } else if (menu.getItemType() == 1) {
            bindSwitchItem(holder, position);
        } else {
            bindTextItem(holder, position);
        }
    }

    public final void bindAvatarItem(BaseViewHolder holder, int position) {
        ChatProfileMenu menu = presenter.getMenu(position);
        if (menu == null) return;
        AnsenImageView ansenImageView = (AnsenImageView) holder.getView(R.id.iv_avatar);
        imageLoader.displayImage(menu.getIv_avatar(), ansenImageView);
        holder.setText(R.id.tv_nick_name, menu.getTitle());
        holder.itemView.setOnClickListener(new MenuItemClickListener(holder));
    }

    public final void bindSwitchItem(BaseViewHolder holder, int position) {
        ChatProfileMenu menu = presenter.getMenu(position);
        if (menu == null) return;
        holder.setText(R.id.tv_title_name, menu.getTitle());
        // A switch row is not clickable as a whole; only its switch reports a selection.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setTag(null);
        SwitchButton switchButton = (SwitchButton) holder.getView(R.id.sb_barrage_switch);
        if (switchButton != null) {
            // Sets the state without firing the listener, so rebinding does not report a toggle.
            // Checked means status 0, which the presenter gives the top row when the conversation
            // is already pinned.
            switchButton.setCheckedImmediatelyNoEvent(menu.getStatus() == 0);
            // The lambda captures the position of this bind and is replaced on every rebind.
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) ->
                    ChatMenuAdapter.this.onBarrageSwitched(position, buttonView, isChecked));
        }
    }

    @Override
    public int getHeaderCount() {
        // With no headers, getDataPosition is the identity and adapter positions equal menu
        // indices.
        return 0;
    }

    @Override
    public int getDataPosition(int position) {
        return position;
    }


    public class MenuItemClickListener extends BaseClickListener {
        public final BaseViewHolder holder;

        public MenuItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // The instanceof check skips holders whose tag was cleared, such as switch rows.
            if (holder.itemView.getTag() instanceof Integer) {
                int position = (int) holder.itemView.getTag();
                ChatMenuAdapter.this.presenter.setSelectedPosition(position);
            }
        }
    }

}
