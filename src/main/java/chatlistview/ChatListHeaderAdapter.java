package chatlistview;

import android.view.View;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Menu;

import t.m.chatlist.ChatListPresenter;
import t.m.chatlist.R;

/**
 * The rows above the chat list (the presenter's menus): a banner row shows the first banner, an
 * entry its icon, title, subtitle and count. A tap on an entry opens it (the view's showUnreadCount
 * with the row's index), on the banner row the banner's url.
 */
public class ChatListHeaderAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public final ChatListPresenter presenter;

    public ChatListHeaderAdapter(ChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_chat_list_header;
    }

    @Override
    public int getItemCount() {
        return presenter.getMenuItems().size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        final Menu menu = presenter.getMenuItems().get(position);
        if (menu.getBanner() != null) {
            final Banner banner = menu.getBanner().isEmpty() ? null : menu.getBanner().get(0);
            holder.loadImage(R.id.iv_icon, banner == null ? "" : banner.getImage_url());
            holder.setText(R.id.tv_title, "");
            holder.setText(R.id.tv_sub_title, "");
            holder.setViewVisibility(R.id.tv_tip_num, View.GONE);
            holder.itemView.setVisibility(banner == null ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(v -> presenter.getRouter().openUrl(banner.getRedirect_url()));
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.loadImage(R.id.iv_icon, menu.getIcon());
        holder.setText(R.id.tv_title, menu.getTitle());
        holder.setText(R.id.tv_sub_title, menu.getSub_title());
        holder.setViewVisibility(R.id.tv_tip_num, menu.getTip_num() > 0 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_tip_num, String.valueOf(menu.getTip_num()));
        holder.itemView.setOnClickListener(v -> presenter.view.showUnreadCount(position));
    }
}
