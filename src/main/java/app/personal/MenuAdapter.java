/*
 * Drives one of two menu lists on the personal page from the presenter's current user; the topMenu
 * flag fixed at construction picks the layout, the count and which list items come from. Each bind
 * stores its AppMenu as a tag on the row, and a click listener created once per holder reads that
 * tag back, so clicks follow recycled rows. Icons whose URL contains ".svga" go to the SVGA view
 * and all others to the shared image loader. For five known URLs a red dot depends on per-user
 * flags read through the presenter, and a click writes those flags so the dot hides on the next
 * bind. A click then opens the item's URL, or shows its tip when the URL is empty.
 */
package app.personal;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import c.y.t.m.person.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AppMenu;
import com.app.svga.SVGAImageView;
import com.app.util.SPManager;

import java.util.HashMap;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import listener.BaseClickListener;
import com.app.presenter.ImageLoader;

public class MenuAdapter extends BaseRecyclerAdapter<BaseViewHolder> {


    public PersonalPresenter presenter;
    public boolean topMenu;

    public MenuAdapter(PersonalPresenter presenter, boolean topMenu) {
        super();
        this.presenter = presenter;
        // One loader per adapter, reused by every bind.
        this.imageLoader = new ImageLoader(-1);
        this.topMenu = topMenu;
    }

    @Override
    public int getLayoutId() {
        // Top menus use their own layout, which has no warning text view; see the !topMenu guard
        // in onBindViewHolder.
        if (topMenu) {
            return R.layout.item_personal_top_menu_cyt;
        } else {
            return R.layout.item_personal_menu_cyt;
        }
    }

    @Override
    public int getItemCount() {
        if (topMenu) {
            return presenter.getTopMenus().size();
        } else {
            return presenter.getMenus().size();
        }
    }

    public ImageLoader imageLoader;

    @Override
    public void onHolderCreated(BaseViewHolder holder) {
        super.onHolderCreated(holder);
        // Attached once at creation rather than per bind; the listener finds its item through the
        // tag set in onBindViewHolder.
        holder.itemView.setOnClickListener(new MenuClickListener(holder));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        AppMenu item = null;

        if (topMenu) {
            item = presenter.getTopMenu(position);
        } else {
            item = presenter.getMenu(position);
        }

        // The presenter returns null when the user or its menu list is missing, and a null element
        // lands here too; the row then keeps whatever the previous bind left in it.
        if (item == null) {
            return;
        }


        // The menu_title id serves only as the tag key, paired with the lookup in
        // MenuClickListener.
        holder.itemView.setTag(R.id.menu_title, item);
        SVGAImageView imageView = (SVGAImageView) holder.findView(R.id.menu_icon);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        imageView.setLayoutParams(layoutParams);
        String svgaUrl = item.getIcon_url();
        // This is a substring test, so a URL like ".../a.svga?v=2" still takes the SVGA path.
        if (svgaUrl.contains(".svga")) {
            imageView.loadSvgaUrl(svgaUrl);
        } else {
            imageLoader.load(item.getIcon_url(), holder.getImageView(R.id.menu_icon));
        }
        holder.setText(R.id.menu_title, item.getTitle());
        if (!topMenu) {
            AnsenTextView warningTextView = (AnsenTextView) holder.getTextView(R.id.tv_warning_text);
            if (TextUtils.isEmpty(item.getWarning_text())) {
                warningTextView.setVisibility(View.GONE);
            } else {
                warningTextView.setVisibility(View.VISIBLE);
                warningTextView.setText(Html.fromHtml(item.getWarning_text()));
            }
        }

        // The sub-head is parsed as HTML here, while the description is passed to setTextOrHtml as
        // the raw string.
        holder.setTextOrHtml(R.id.tv_sub_head, Html.fromHtml(item.getSub_head()));

        holder.setTextOrHtml(R.id.tv_description, item.getDescription());

        // For each of the five known URLs, a presenter flag of true means the entry was already
        // visited, so the dot is hidden; other URLs fall through to the server's warning_status.
        if (TextUtils.equals("url://m/products/bills", item.getUrl())) {
            if (presenter.hasClickedBills()) {
                holder.setVisibility(R.id.tv_unread_count, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_unread_count, View.VISIBLE);
            }
        } else if (TextUtils.equals("url://m/invitation", item.getUrl())) {
            if (presenter.hasInvitation()) {
                holder.setVisibility(R.id.tv_unread_count, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_unread_count, View.VISIBLE);
            }
        } else if (TextUtils.equals("url://m/products/mount", item.getUrl())) {
            if (presenter.hasMountProducts()) {
                holder.setVisibility(R.id.tv_unread_count, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_unread_count, View.VISIBLE);
            }
        } else if (TextUtils.equals("url://m/users/my_noble", item.getUrl())) {
            if (presenter.hasMyNoble()) {
                holder.setVisibility(R.id.tv_unread_count, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_unread_count, View.VISIBLE);
            }
        }else if(TextUtils.equals(item.getUrl(),"url://m/tasks?refresh=1")){
            // Example: if the tasks entry was clicked yesterday, isToday is false, so the dot
            // shows again today.
            if (presenter.isRedPacketGuideShownToday()){
                holder.setVisibility(R.id.tv_unread_count, View.GONE);
            }else {
                holder.setVisibility(R.id.tv_unread_count, View.VISIBLE);
            }
        } else {
            // Only warning_status 1 shows the dot; any other value hides it.
            holder.setVisibility(R.id.tv_unread_count, item.getWarning_status() == 1 ? View.VISIBLE : View.GONE);
        }
        // With 5 items, only position 4 hides its divider.
        if (position == (getItemCount() - 1)) {
            holder.setVisibility(R.id.view_bottom_line, View.GONE);
        } else {
            holder.setVisibility(R.id.view_bottom_line, View.VISIBLE);
        }
    }

    /**
     * Records per-user visited flags for red-dot URLs, then opens the menu's target or shows its
     * tip.
     */
    public class MenuClickListener extends BaseClickListener {
        public BaseViewHolder holder;

        public MenuClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            AppMenu tagEntity = (AppMenu) holder.itemView.getTag(R.id.menu_title);
            // These keys, with the user id appended, are the same ones the presenter's has*
            // methods read, so flags are kept per account.
            if (TextUtils.equals(tagEntity.getUrl(), "url://m/products/bills")) {
                //清除小红点
                SPManager.getInstance().putBoolean("m_products_bills_hasclick" + presenter.getUser().getId(), true);
            } else if (TextUtils.equals(tagEntity.getUrl(), "url://m/invitation")) {
                SPManager.getInstance().putBoolean("m_invitation" + presenter.getUser().getId(), true);
            }
            else if(TextUtils.equals(tagEntity.getUrl(),"url://m/tasks?refresh=1")){
               // A time is stored instead of a flag, so isRedPacketGuideShownToday can bring the
               // dot back on a later day.
               SPManager .getInstance().putLong("last_show_redpacket_guide_time" +presenter.getUser().getId(),System.currentTimeMillis());
            }
            else if (TextUtils.equals("url://m/products/mount", tagEntity.getUrl())) {
                SPManager.getInstance().putBoolean("m_products_mount" + presenter.getUser().getId(), true);
            } else if (TextUtils.equals("url://m/users/my_noble", tagEntity.getUrl())) {
                SPManager.getInstance().putBoolean("m_users_my_noble" + presenter.getUser().getId(), true);
            }
            // An entry without a URL acts only as a tip carrier; nothing is tracked or opened.
            if (TextUtils.isEmpty(tagEntity.getUrl())) {
                if (!TextUtils.isEmpty(tagEntity.getTip())) {
                    presenter.getView().showToast(tagEntity.getTip());
                }
                return;
            }
            // Tracking runs before navigation, so the event is logged even if opening the URL
            // leaves this screen.
            trackRechargeEvent(tagEntity.getUrl());
            presenter.openUrl(tagEntity.getUrl());
        }
    }

    /**
     * Only URLs containing the diamond product path log a "manual_recharge" event, with the
     * current user id under "recharge_id"; an empty URL returns early.
     */
    public final void trackRechargeEvent(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("url://m/products/diamond")) {
            HashMap<String, Object> event = new HashMap<>();
            event.put("recharge_id", RuntimeData.getInstance().getUserId());
            RuntimeData.getInstance().addStatisticalEvent("manual_recharge", event);
        }
    }
}
