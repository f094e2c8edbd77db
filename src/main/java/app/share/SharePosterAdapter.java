/*
 * Recycler adapter that shows a list of share posters. Each item is sized from the screen width:
 * 70% wide, with height in a 231.5:330 ratio. The poster image is loaded from its URL. When the
 * poster has an invite code, a label is laid over the image. The label is placed by constraint
 * biases parsed from the poster's comma-separated position string.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.chat.ChatBubbleUtil;
import com.app.presenter.ImageLoader;

import c.y.t.m.share.R;

import com.app.model.protocol.bean.PostersShare;
import com.app.util.DisplayHelper;

import java.util.List;

public class SharePosterAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * May be null, which getItemCount treats as an empty list; onBindItem indexes it directly, so
     * it must not shrink between count and bind.
     */
    public List<PostersShare> posters;
    public ImageLoader imageLoader;

    public SharePosterAdapter(Context context,List<PostersShare>posters){
        this.posters=posters;
        imageLoader=new ImageLoader();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_share_just_img_cyt;
    }

    @Override
    public View onCreateItemView(int viewType, ViewGroup cacheView) {
        return super.onCreateItemView(viewType, cacheView);
    }

    @Override
    public int getItemCount() {
        return posters==null?0:posters.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // Both margins are reset first because holders are recycled; otherwise an item that was
        // once first or last would keep its 10dp edge margin.
        RecyclerView.LayoutParams params0= (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params0.leftMargin=0;
        params0.rightMargin=0;
        // With a single item only the left margin is set, because the else-if for the last
        // position is never reached.
        if(position==0){
            params0.leftMargin= DisplayHelper.dp2px(10);
        }else if(position==(getItemCount()-1)){
            params0.rightMargin= DisplayHelper.dp2px(10);
        }

        params0.width=(int)(DisplayHelper.getWidthPixels()*0.7);
        // Worked example at 1080 px screen width: width is 756, and height is 756 / 231.5 * 330 ≈
        // 1077.67, truncated to 1077.
        params0.height= (int) (DisplayHelper.getWidthPixels()*0.7/231.5*330);
        holder.itemView.setLayoutParams(params0);
        PostersShare postersShare=posters.get(position);
        imageLoader.loadImage(posters.get(position).getPoster_url(),holder.getImageView(R.id.share_main_img));

        float center_y=0;
        float center_x=0;
        // One value is used for both axes, and two values are read as "x,y". Any other count
        // leaves both at 0, which puts the label at the top-left corner.
        String [] position_arr=postersShare.getInvite_code_position().split(",");
        if(position_arr.length==1){
            center_y=ChatBubbleUtil.parseFloatSafe(position_arr[0]);
            center_x=center_y;
        }else if(position_arr.length==2){
            center_y=ChatBubbleUtil.parseFloatSafe(position_arr[1]);
            center_x=ChatBubbleUtil.parseFloatSafe(position_arr[0]);
        }
        if(!TextUtils.isEmpty(postersShare.getInvite_code())){
            ConstraintLayout.LayoutParams params= (ConstraintLayout.LayoutParams) holder.getView(R.id.tv_invitation_code).getLayoutParams();
            // Biases are clamped into 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
            params.verticalBias =center_y<0?0: center_y>1?1:center_y;
            params.horizontalBias=center_x<0?0: center_x>1?1:center_x;
            // Integer math gives half the screen width, for example 1080 * 50 / 100 = 540.
            params.width=DisplayHelper.getWidthPixels()*50/100;
            holder.getView(R.id.tv_invitation_code).setLayoutParams(params);
            holder.setText(R.id.tv_invitation_code,"邀请码:"+postersShare.getInvite_code());
            holder.setVisibility(R.id.tv_invitation_code,View.VISIBLE);
        }else{
            // Hiding explicitly stops a recycled holder from showing the previous poster's code.
            holder.setVisibility(R.id.tv_invitation_code,View.GONE);
        }
    }
}
