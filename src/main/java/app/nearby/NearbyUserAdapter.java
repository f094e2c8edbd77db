/*
 * Binds the presenter's user list to a two-column grid of square avatar cells. It shows nickname,
 * colour, real-person badge and age, and sends clicks back to the presenter. The item count and
 * every bound user come straight from the presenter, so the list and the adapter stay in step only
 * while the presenter's list is the one shown.
 */
package app.nearby;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.y.t.m.a.nearby.R;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;

import com.app.presenter.ImageLoader;

import listener.BaseClickListener;

public class NearbyUserAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public NearbyPresenter presenter;
    public ImageLoader imageLoader;


    public NearbyUserAdapter(NearbyPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImageLoader();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nearby_au_cytm;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder) {
        super.onViewHolderCreated(viewHolder);
        // One listener per holder serves the accost button, the root layout and the item view. It
        // decides the action by the clicked view's id.
        ItemClickListener itemClickListener = new ItemClickListener(viewHolder);
        viewHolder.setOnClickListener(R.id.rl_accost, itemClickListener);
        viewHolder.setOnClickListener(R.id.rl_root, itemClickListener);
        viewHolder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        if (user == null) {
            return;
        }
        ImageView imageView = (ImageView) holder.findView(R.id.iv_avatar);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The side is half of the screen width minus a 6 dp gap. For example, at 1080 px wide
        // where 6 dp is 18 px, each side is (1080 − 18) / 2 = 531 px.
        layoutParams.height = layoutParams.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(6)) / 2;
        imageView.setLayoutParams(layoutParams);

        holder.itemView.setTag(R.id.iv_avatar, position);
        imageLoader.load(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar), BaseUtil.getDefaultAvatar(user.getSex()));

        holder.setText(R.id.tv_nickname, user.getNickname());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Only
        // empty or null values fall back to the grey default.
        if (!TextUtils.isEmpty(user.getNickname_color())) {
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(user.getNickname_color()));
        } else {
            holder.setTextColor(R.id.tv_nickname, Color.parseColor("#CFCFCF"));
        }
        if (user.isRealAuthPerson()) {
            // 已实人认证
            holder.setVisibility(R.id.ll_auth, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ll_auth, View.GONE);
        }
        holder.setText(R.id.tv_age, String.valueOf(user.getAge()));
        if (user.isMan()) {
            holder.setMale(R.id.tv_age, true);
        } else {
            holder.setMale(R.id.tv_age, false);
        }

        // This untagged setTag is separate from the keyed tag above, so both values live side by
        // side on the item view.
        holder.itemView.setTag(holder);
    }


    public class ItemClickListener extends BaseClickListener {
        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View view) {
            // The position is read at click time so it matches the holder's current place. It can
            // be -1 (no position), which getUser answers with null.
            int position = holder.getAdapterPosition();
            User user = presenter.getUser(position);
            if (user == null) {
                return;
            }
            // A click on the accost button greets the user. Any other click opens the user's
            // detail.
            if (view.getId() == R.id.rl_accost) {
                presenter.getAccost().accost(user.getId());
            } else {
                presenter.openUserAt(position);
            }
        }
    }

}
