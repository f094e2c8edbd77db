/*
 * Renders the presenter's families as recycler-view rows. The data, item count, layout choice and
 * rank flag all come from FamilyListPresenter, so the adapter keeps no copy of the list. Each row
 * shows avatar, name, counts, level, an optional tag image, a voice-room marker, a rank badge when
 * ranking is on, and a join button styled from the family's button info. One click listener per
 * holder serves both the row and the join button, and opens the button's URL through the
 * presenter's router.
 */
package family.list;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import c.tm.family.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TagInfo;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.views.FrameAvatarView;
import com.app.views.LevelView;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;

public class FamilyAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Supplies row data, the rank flag and the router; nothing is cached here.
     */
    public FamilyListPresenter presenter;
    public ImageLoader imageLoader;


    public FamilyAdapter(FamilyListPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImageLoader();
    }

    @Override
    public void onHolderCreated(BaseViewHolder holder) {
        super.onHolderCreated(holder);
        // A holder is created once and rebound many times, so the listener stores the holder
        // rather than a position and reads getAdapterPosition only when clicked.
        FamilyClickListener clickListener = new FamilyClickListener(holder);
        holder.setClickListener(R.id.tv_join, clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }


    @Override
    public void onBind(BaseViewHolder holder, int position) {
        // A null family (position out of range) hides the row and skips the rest of the bind.
        Family item = presenter.getFamily(position);
        if (item == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        FrameAvatarView avatarView = (FrameAvatarView) holder.findView(R.id.iv_family_avatar);
        if (avatarView != null) {
            avatarView.loadAvatar(item.getAvatar_url(), R.mipmap.icon_default_avatar, item.getAvatar_frame_info());
        }
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_member_num, item.getUser_num() + "人");
        holder.setText(R.id.tv_active_num, item.getActive_score_text());
        holder.setText(R.id.tv_active, item.getRank_text());
        holder.setText(R.id.tv_detail, item.getDescriptions());

        // Badges appear only for the first ten positions, and only when the last response asked
        // for ranking. Positions 0 to 2 show rankIcons[position], and positions 3 to 9 show
        // position + 1 as text (position 4 shows "5"). All later rows hide both views.
        if (presenter.isRankShown() && position < 10) {
            if(position<3){
                holder.setVisibility(R.id.tv_rank, View.INVISIBLE);
                holder.setVisibility(R.id.iv_rank, View.VISIBLE);
                holder.setImageResource(R.id.iv_rank, rankIcons[position]);
            }else{
                holder.setVisibility(R.id.tv_rank, View.VISIBLE);
                holder.setVisibility(R.id.iv_rank, View.INVISIBLE);
                holder.setText(R.id.tv_rank, String.valueOf(position + 1));
            }
        } else {
            holder.setVisibility(R.id.tv_rank, View.INVISIBLE);
            holder.setVisibility(R.id.iv_rank, View.INVISIBLE);
        }
        holder.itemView.setTag(item);

        LevelView levelView = holder.getLevelView(R.id.levelView);
        if (levelView != null) {
            levelView.setLevel(item.getLevel_info());
        }

        SVGAImageView svgaImageView = (AutoSvgaImageView) holder.findView(R.id.svga_tag);
        TagInfo tag = item.getTag();
        // The tag view is hidden first so a recycled row never keeps the previous family's tag,
        // and it is shown again only when this family has one. SVGA tags load through loadUrl;
        // other tags load as a plain image into the same view.
        holder.setVisibility(R.id.svga_tag, View.GONE);
        if (tag != null) {
            holder.setVisibility(R.id.svga_tag, View.VISIBLE);
            if (tag.isSvga()) {
                svgaImageView.loadUrl(tag.getTag_url());
            } else {
                imageLoader.loadImage(tag.getTag_url(), svgaImageView);
            }
        }

        ImageView ivVoiceRoomStatus = (ImageView) holder.findView(R.id.iv_voice_room_status);
        // The same reset-then-show pattern applies here: the marker appears only when
        // getVoice_room_status() equals 1.
        holder.setVisibility(R.id.iv_voice_room_status, View.GONE);
        if (item.getVoice_room_status() == 1) {
            holder.setVisibility(R.id.iv_voice_room_status, View.VISIBLE);
            imageLoader.loadResource(R.mipmap.family_voice_room_status, ivVoiceRoomStatus);
        }

        Button join_btn = item.getButton_info();
        if(join_btn!=null){
            AnsenTextView textView = (AnsenTextView) holder.findView(R.id.tv_join);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // non-empty color must be a valid color string. The trimmed value colors both the 0.5
            // dp stroke and the text.
            if(!TextUtils.isEmpty(join_btn.getColor())){
                textView.setStrokeWidth(DisplayHelper.dp2px(0.5f));
                textView.setStrokeColor(Color.parseColor(join_btn.getColor().trim()));
                textView.setTextColor(Color.parseColor(join_btn.getColor().trim()));
                textView.resetBackground();
            }
            holder.setText(R.id.tv_join,join_btn.getContent());
        }else{
            // Without server button info, the label falls back to one of two fixed strings chosen
            // by isIs_join().
            holder.setText(R.id.tv_join, item.isIs_join() ? "进入" : "加入");
        }

    }

    /**
     * onBind indexes this array by position for positions 0 to 2, so it must hold at least three
     * icons.
     */
    public int[] rankIcons = new int[]{R.mipmap.icon_family_rank_one,R.mipmap.icon_family_rank_two,R.mipmap.icon_family_rank_three};


    @Override
    public int getLayoutId() {
        // The layout is decided per call from the latest response. isRankShown is false before the
        // first response arrives, so the plain layout is used until then.
        if (presenter.isRankShown()) {
            return R.layout.item_family_recommend_rank_adapter;
        }
        return R.layout.item_cytm_family_recommend_adapter;
    }

    @Override
    public int getItemCount() {
        // The presenter creates this list in its constructor, so the count is 0 until a page
        // arrives.
        return presenter.getFamilyList().size();
    }


    public class FamilyClickListener extends BaseClickListener {

        public BaseViewHolder holder;

        public FamilyClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View view) {
            // The family is looked up at click time. If there is no family at the current
            // position, or it has no button info, the click does nothing; otherwise the router
            // opens the button's client URL.
            Family item = presenter.getFamily(holder.getAdapterPosition());
            if (item == null) {
                return;
            }
            Button button_info = item.getButton_info();
            if(button_info==null){
                return;
            }
            presenter.getRouter().openUrl(button_info.getClient_url());
        }
    }

}
