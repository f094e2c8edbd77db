/*
 * Shows the presenter's sign-in days as a horizontal strip of equal-width cells, one cell per
 * entry in the presenter's signInDays list, read by position on each bind. A cell with status 1
 * gets the active icon, a pale solid background and a visible mask overlay. Any other cell gets
 * the plain icon, and if its position equals selectedPosition it gets a pink gradient instead of
 * grey. The presenter must hold the loaded list before binding, since both the count and each
 * entity come from it.
 */
package app.personal;

import android.view.View;
import android.view.ViewGroup;

import c.y.t.m.person.R;

import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.SignIn;
import com.app.util.DisplayHelper;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import listener.BaseClickListener;

public class DailyBonusAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * -1 matches no position, so no unsigned cell gets the gradient until setSelectedPosition is
     * called; signed cells ignore this value.
     */
    public int selectedPosition = -1;

    public PersonalPresenter presenter;
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            Object object = v.getTag(v.getId());
            int position = (int) object;
        }
    };

    public DailyBonusAdapter(PersonalPresenter presenter) {
        super();
        this.presenter = presenter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_personal_daily_bonus_cyt;
    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count follows whatever loadSignInList last copied into the
        // presenter's list.
        return presenter.getSignInDays().size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SignIn entity = presenter.getSignInAt(position);
        // Only the first cell shows the left spacer, so the strip gets a leading gap without extra
        // space between cells.
        holder.setVisibility(R.id.view_left, position == 0 ? View.VISIBLE : View.GONE);
        // seven items per row: screen width minus 67dp, split in seven
        int width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(67)) / 7;
        AnsenRelativeLayout content = (AnsenRelativeLayout) holder.findView(R.id.rl_content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // Worked example: a 1080px-wide screen at density 3 turns 67dp into 201px, so each cell is
        // (1080 - 201) / 7 = 125px; integer division drops the remaining 4px.
        params.width = width;
        content.setLayoutParams(params);
        AnsenTextView dailyBonusTextView = (AnsenTextView) holder.getTextView(R.id.tv_daily_bonus);
        AnsenTextView nameTextView = (AnsenTextView) holder.getTextView(R.id.tv_name);
        int masker=R.id.view_mask;
        // Hidden first because holders are recycled; only the signed branch below shows it again.
        holder.setVisibility(masker, View.GONE);
        if (entity.getStatus() == 1) {
            //已签到
            holder.setImageUrl(R.id.iv_daily_bonus, entity.getActive_icon());
            dailyBonusTextView.setSelected(true);
            nameTextView.setSelected(true);
            content.setSolidColor(0xFFFFF2F2);
            nameTextView.setTextColor(0xFF6B5F5F);
            holder.setVisibility(masker, View.VISIBLE);
        } else {
            //未签到
            holder.setImageUrl(R.id.iv_daily_bonus, entity.getIcon());
            dailyBonusTextView.setSelected(false);
            nameTextView.setSelected(false);
            // Signed cells never reach this check, so selecting an already signed day changes
            // nothing.
            if (position==selectedPosition){
                content.setStartColor(0xFFFF7C99);
                content.setEndColor(0xFFFF5BB4);
                nameTextView.setTextColor(0xFFFFFFFF);
            }else {
                content.setSolidColor(0xFFEDEDED);
                nameTextView.setTextColor(0xFF666666);
            }
        }

        // Called once after both branches, so the colours from either branch go through the same
        // reset step.
        nameTextView.resetBackground();
        content.resetBackground();

        // Labels are 1-based: position 0 shows "1".
        dailyBonusTextView.setText((position + 1) + "");
        nameTextView.setText(entity.getName());
        holder.setClickListener(clickListener, position);
    }
}
