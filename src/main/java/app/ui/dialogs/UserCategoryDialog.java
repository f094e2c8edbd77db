/*
 * Shows a bottom sheet with a user's avatar, name, age, badges and a list of action items, and
 * reports which item was tapped. The constructor picks a plain or a noble layout from the user's
 * noble level and fills the header. It then binds the inner CategoryAdapter to the categories list
 * passed in. The adapter reads that list directly on each count, bind and click, so the list must
 * be non-null and match what is on screen. Tapping the avatar or name closes the sheet and opens
 * the user's profile. Tapping an item closes the sheet and then calls the CategoryClickListener
 * with the position and the item.
 */
package app.ui.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceProvider;
import category.SelectCategoryItem;
import listener.BaseClickListener;
import com.app.presenter.ImageLoader;

import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.User;
import com.app.util.DividerItemDecoration;
import com.bravatro.kiwi.R;

import java.util.List;

/**
 * 显示用户信息和操作选项的底部弹窗
 */
public class UserCategoryDialog extends BaseDialog {
    public User user;
    public RecyclerView categoryList;
    public ImageLoader imageLoader;
    public CategoryClickListener categoryListener;
    public List<SelectCategoryItem> categories;
    /**
     * Colour resource id handed to the divider decoration of the item list.
     */
    public int dividerColor = R.color.dialog_select_category_item_split;

    public void setCategoryListener(CategoryClickListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public UserCategoryDialog(Context context, List<SelectCategoryItem> categories, User user) {
        super(context, R.style.bottom_dialog);
        // Any positive noble level selects the noble layout, whose iv_noble_bg and iv_avatar_bg
        // views the branch below looks up.
        setContentView(user.getNoble_level() > 0 ? R.layout.dialog_user_category_noble : R.layout.dialog_user_category);
        imageLoader = new ImageLoader(-1);
        this.user = user;
        this.categories = categories;

        ImageView avatarImg = (ImageView) findViewById(R.id.iv_avatar);
        imageLoader.loadAvatar(user.getAvatar_url(), avatarImg, R.mipmap.icon_default_avatar);

        ImageView nobleImg = (ImageView) findViewById(R.id.iv_noble);
        // Noble users get their frame image loaded over the avatar and a background chosen by
        // level; for example, level 3 shows bg_user_category_three. Levels above 6 keep the
        // layout's own background.
        if (user.getNoble_level() > 0) {
            ImageView nobleBg = (ImageView) findViewById(R.id.iv_noble_bg);
            ImageView avatarBg = (ImageView) findViewById(R.id.iv_avatar_bg);
            imageLoader.load(user.getNoble_frame_url(), avatarBg);

             if (user.getNoble_level() == 1) {
                nobleBg.setImageResource(R.mipmap.bg_user_category_one);
            } else if (user.getNoble_level() == 2) {
                nobleBg.setImageResource(R.mipmap.bg_user_category_two);
            }else if (user.getNoble_level() == 3) {
                nobleBg.setImageResource(R.mipmap.bg_user_category_three);
            }else if (user.getNoble_level() == 4) {
                 nobleBg.setImageResource(R.mipmap.bg_user_category_four);
             }else if (user.getNoble_level() == 5) {
                 nobleBg.setImageResource(R.mipmap.bg_user_category_five);
             }else if (user.getNoble_level() == 6) {
                 nobleBg.setImageResource(R.mipmap.bg_user_category_six);
             }
        }

        // The badge icon follows isNoble(), not the noble_level test above.
        if (!user.isNoble()) {
            nobleImg.setVisibility(View.GONE);
        } else {
            nobleImg.setVisibility(View.VISIBLE);

            imageLoader.loadImage(user.getNoble_icon_url(), nobleImg, R.mipmap.icon_noble_level);
        }

        ImageView authImg = (ImageView) findViewById(R.id.iv_auth);
        // The verification icon is shown only for users that isRealAuthPerson() accepts.
        if (user.isRealAuthPerson()) {
            authImg.setVisibility(View.VISIBLE);
        } else {
            authImg.setVisibility(View.GONE);
        }

        TextView nameTV = (TextView) findViewById(R.id.tv_nickname);
        nameTV.setText(user.getNickname());
        AnsenTextView ageTV = (AnsenTextView) findViewById(R.id.tv_age);

        ageTV.setText(user.getAge());
        ageTV.setSelectedStyle(user.isMan(), true);
        nameTV.setOnClickListener(profileClickListener);
        avatarImg.setOnClickListener(profileClickListener);


        // The window is set to full width, wraps its height and sits at the bottom; the user can
        // close it with back or an outside tap.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        categoryList = (RecyclerView) findViewById(R.id.recyclerview);
        categoryList.setItemAnimator(null);
        categoryList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        categoryList.setLayoutManager(layoutManager);
        categoryList.setAdapter(new CategoryAdapter(context));
        categoryList.addItemDecoration(new DividerItemDecoration(getContext(), 1, dividerColor));
    }

    public BaseClickListener profileClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Dismisses first, then opens a profile URL built from the user's id through the
            // app-config service.
            UserCategoryDialog.this.dismiss();
            ServiceProvider.getAppConfigService().fightApi().openUrl("app://users/profile?user_id=" + user.getId());
        }
    };

    public interface CategoryClickListener {

        void onCategoryClick(int position, SelectCategoryItem item);
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        public Context context;

        public CategoryAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The item count comes straight from the dialog's categories list, so the list must be
            // non-null.
            return categories.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            final SelectCategoryItem item = categories.get(position);
            holder.nameView.setText(item.getName());
            // The tip line is hidden when empty and set visible otherwise, so a reused row never
            // keeps an old tip.
            if (TextUtils.isEmpty(item.getTip())) {
                holder.tipView.setVisibility(View.GONE);
            } else {
                holder.tipView.setText(item.getTip());
                holder.tipView.setVisibility(View.VISIBLE);
            }
            // An item whose name equals the localized cancel string is drawn in other_color. An
            // explicit text colour set below overrides it.
            if (item.getName().equals(context.getString(R.string.cancel))) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.other_color));
            }
            // -1 means no icon and, below, no custom colour; in that case the view keeps its
            // current state.
            if (item.getIconRes() != -1) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(item.getIconRes());
            }
            if (item.getTextColor() != -1) {
                holder.nameView.setTextColor(context.getResources().getColor(item.getTextColor()));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs, and the item passed on is read
                    // again from categories by position.
                    UserCategoryDialog.this.dismiss();
                    if (categoryListener != null) {
                        categoryListener.onCategoryClick(position, categories.get(position));
                    }
                }
            });
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public TextView tipView;
            public View containerView;
            public ImageView iconView;

            /**
             * Looks up the row's name, tip, icon and container views once, so binding reuses them.
             */
            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
                tipView = itemView.findViewById(R.id.tv_tip);
                iconView = itemView.findViewById(R.id.iv_image);
                containerView = itemView.findViewById(R.id.category_main_container);
            }
        }
    }

}
