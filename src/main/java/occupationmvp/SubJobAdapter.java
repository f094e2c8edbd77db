/*
 * Shows the job names the presenter holds for the chosen group, one row each from
 * item_occupation_job, and hands a tapped row's position to the presenter's selectSubJob.
 */
package occupationmvp;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;

import c.y.t.m.auth.editinfo.R;

/**
 * The jobs of the chosen occupation group; a tap picks one.
 */
public class SubJobAdapter extends BaseRecyclerAdapter {
    private final OccupationPresenter presenter;

    public SubJobAdapter(OccupationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_occupation_job;
    }

    @Override
    public int getItemCount() {
        // The count is read from the presenter's list on each call, so the rows follow whichever
        // sub-job list it holds now.
        return presenter.getSubJobs().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, final int position) {
        holder.setText(R.id.tv_name, presenter.getSubJobs().get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed as an index into that same list.
                presenter.selectSubJob(position);
            }
        });
    }
}
