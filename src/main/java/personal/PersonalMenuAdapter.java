/*
 * Renders one of two personal-profile menu lists, chosen by the topMenu flag given at
 * construction: the top list comes from the presenter's user-supplied top menus, and the other
 * comes from its fixed menu list. Each bound row stores its AppMenu as the item view's tag. The
 * click listener attached when the holder is created reads that tag back and records a statistic
 * or timestamp for certain URLs. It then either shows the menu's tip, routes to mobile binding, or
 * hands the URL to the presenter.
 */
package personal;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.text.TextUtils;
import android.view.View;

import c.y.t.a.person.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AppMenu;
import com.app.util.SPManager;

import java.util.HashMap;

import com.app.presenter.ImageLoader;

/**
 * @Describe 个人资料列表菜单
 */
public class PersonalMenuAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public PersonalPresenter presenter;

    /**
     * Fixed for the adapter's lifetime; it picks the layout, the item count and the data source
     * together.
     */
    public boolean topMenu;//是否为顶部菜单

    public PersonalMenuAdapter(PersonalPresenter presenter, boolean topMenu) {
        this.presenter = presenter;
        new ImageLoader(-1);
        this.topMenu = topMenu;
    }

    @Override
    public int getLayoutId() {
        return topMenu ? R.layout.item_personal_top_menu_au_cyt : R.layout.item_personal_menu_au_cyt;
    }

    @Override
    public int getItemCount() {
        // Top menus count as zero while the presenter has no loaded user, since getTopMenus then
        // returns an empty list.
        return topMenu ? presenter.getTopMenus().size() : presenter.getMenus().size();
    }

    @Override
    public void onHolderCreated(BaseViewHolder holder) {
        super.onHolderCreated(holder);
        // One listener per holder; it reads the current menu from the tag at click time, so it
        // stays correct after the holder is rebound to another position.
        holder.itemView.setOnClickListener(new MenuClickListener(holder));
    }

    @Override
    public void onBindItem(final BaseViewHolder holder, final int position) {
        final AppMenu menu = topMenu ? presenter.getTopMenu(position) : presenter.getMenu(position);
        if (menu == null) {
            return;
        }
        // Stored under the menu_title id key, which onClick uses to read the menu back.
        holder.itemView.setTag(R.id.menu_title, menu);

        holder.setText(R.id.menu_title, menu.getTitle());
        holder.setVisibility(R.id.tv_unread_count, menu.getWarning_status() == 1 ? View.VISIBLE : View.GONE);
        holder.setTextValue(R.id.tv_description,menu.getDescription());
        //最后一条，隐藏分割线
        if (position == getItemCount()-1){
            holder.setVisibility(R.id.view_bottom_line, View.GONE);
        }else{
            holder.setVisibility(R.id.view_bottom_line, View.VISIBLE);
        }
    }

    public class MenuClickListener implements View.OnClickListener {
        public BaseViewHolder holder;

        public MenuClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            AppMenu menu = (AppMenu) holder.itemView.getTag(R.id.menu_title);
            // A menu without a URL does not navigate; it only shows its tip, if it has one.
            if (TextUtils.isEmpty(menu.getUrl())) {
                if (!TextUtils.isEmpty(menu.getTip())) {
                    presenter.getView().showToast(menu.getTip());
                }
                return;
            }

            if (TextUtils.equals(menu.getUrl(), "url://m/tasks?refresh=1")) {
                // Records in shared preferences the time this tasks entry was opened.
                SPManager.getInstance().putLong("last_show_redpacket_guide_time", System.currentTimeMillis());
            }
            handleUrl(menu.getUrl());

            // The binding entry goes through the navigator instead of openUrl, and only when the
            // user has no bound mobile; otherwise a toast says it is already bound.
            if (TextUtils.equals(menu.getUrl(), "app://users/bind_mobile")) {
                if (presenter.getUser().isIs_bind_mobile()) {
                    presenter.getView().showToast(getString(R.string.binded));
                } else {
                    presenter.getNavigator().openBindMobile();
                }
            } else {
                presenter.openUrl(menu.getUrl());
            }
        }

    }

    /**
     * Runs before navigation; for any URL containing the diamond products path it records a
     * manual_recharge event carrying the current user id. Empty URLs are ignored.
     */
    public final void handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("url://m/products/diamond")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("recharge_id", RuntimeData.getInstance().getUserId());
            RuntimeData.getInstance().addStatisticalEvent("manual_recharge", map);
        }
    }
}
