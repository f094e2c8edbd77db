/*
 * Shows recommended users as square avatar tiles in a RecyclerView. All data comes from a
 * RecommendModel, which owns the user list and the row count. One ItemClickListener is attached
 * per holder when it is created. At click time it looks up the holder's current adapter position
 * and, for taps outside the accost button, asks the model to select that user. The model then
 * reports the user to its view.
 */
package recommend;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.y.t.m.a.recommend.R;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;

public class RecommendAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public RecommendModel dataSource;
    public ImageLoader imageLoader;

    public RecommendAdapter(RecommendModel d) {
        super();
        dataSource = d;
        imageLoader = new ImageLoader();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommend_au_cyt;
    }

    @Override
    public int getItemCount() {
        // Relies on the model's list being non-null, which the RecommendModel constructor ensures.
        return dataSource.getUsers().size();
    }


    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // The same listener serves both the accost button and the whole row. It tells them apart
        // by view id at click time.
        ItemClickListener itemClickListener = new ItemClickListener(holder);
        holder.setClickListener(R.id.rl_accost, itemClickListener);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public void onBindItem(final BaseViewHolder holder, int position) {

        final User user = dataSource.getUser(position);
        if (user == null) {
            return;
        }

        ImageView avatarIV = (ImageView) holder.findView(R.id.iv_avatar);
        ViewGroup.LayoutParams layoutParams = avatarIV.getLayoutParams();
        // The tile is made square at half the screen width minus 6dp. For example, a 1080px screen
        // at 3x density gives (1080 - 18) / 2 = 531px per side.
        layoutParams.height = layoutParams.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(6)) / 2;
        avatarIV.setLayoutParams(layoutParams);

        holder.itemView.setTag(R.id.iv_avatar, position);
        imageLoader.displayImage(user.getAvatar_url(), holder.findImageView(R.id.iv_avatar)
                , BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname, user.getNickname());
        // An empty nickname color from the user falls back to a fixed default so recycled rows
        // never keep a previous user's color.
        if (!TextUtils.isEmpty(user.getNickname_color())) {
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(user.getNickname_color()));
        } else {
            holder.setTextColor(R.id.tv_nickname, Color.parseColor("#CFCFCF"));
        }
        holder.setVisibility(R.id.ll_auth, user.isRealAuthPerson() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_age, String.valueOf(user.getAge()));
        holder.setGenderIcon(R.id.tv_age, user.isMan());
        // This unkeyed tag is separate from the position stored under the iv_avatar key above, so
        // neither value overwrites the other.
        holder.itemView.setTag(holder);
    }


    public class ItemClickListener extends BaseClickListener {

        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            super();
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // Reading the position at click time, not at bind time, keeps it correct after items
            // move. An invalid position yields a null user, and the click is then ignored.
            int position = holder.getAdapterPosition();
            User user = dataSource.getUser(position);
            if (user == null) {
                return;
            }
            if (v.getId() != R.id.rl_accost) {
                dataSource.selectUser(position);
            }
        }
    }


}
