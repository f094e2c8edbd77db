/*
 * Lists the presenter's occupation groups by name and marks the selected one. A tap hands the
 * position to the presenter, which updates its index and notifies the view.
 */
package occupationmvp;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;

import c.y.t.m.auth.editinfo.R;

/**
 * The occupation groups; the chosen one is shown selected.
 */
public class MainJobAdapter extends BaseRecyclerAdapter {
    private final OccupationPresenter presenter;

    public MainJobAdapter(OccupationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_occupation_job;
    }

    @Override
    public int getItemCount() {
        // Zero rows while the presenter has no options, since getMainJobs then returns an empty
        // list.
        return presenter.getMainJobs().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, final int position) {
        holder.setText(R.id.tv_name, presenter.getMainJobs().get(position).name);
        // Redrawn through notifyMainJobChanged, so the selection follows the presenter's
        // mainIndex.
        holder.setSelected(R.id.tv_name, position == presenter.getMainIndex());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time.
                presenter.selectMainJob(position);
            }
        });
    }
}
