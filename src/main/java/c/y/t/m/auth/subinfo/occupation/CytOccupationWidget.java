/*
 * A two-list occupation picker backed by an OccupationPresenter. onCreateContent inflates the
 * layout and gives both RecyclerViews a linear layout manager. onAfterCreate takes the UserOptionP
 * stored in the data holder under "edituser_occupation_tmp", or finishes if there is none. It then
 * passes that option to the presenter and builds both adapters around the same presenter. The
 * presenter drives the screen through the MentionHelper callbacks: the two notify methods redraw
 * whole lists, and onJobSelected asks the presenter for the chosen job string and returns it
 * through setResult.
 */
package c.y.t.m.auth.subinfo.occupation;

import occupationmvp.MainJobAdapter;
import occupationmvp.MentionHelper;
import occupationmvp.OccupationPresenter;
import occupationmvp.SubJobAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.y.t.m.auth.editinfo.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserOptionP;

import core.MineDynamicContract;

public class CytOccupationWidget extends BaseWidget implements MentionHelper {

    public RecyclerView        mainJobList;
    public RecyclerView        subJobList;
    public OccupationPresenter presenter;
    public MainJobAdapter      mainJobAdapter;
    public SubJobAdapter       subJobAdapter;

    public CytOccupationWidget(Context context) {
        super(context);
    }

    public CytOccupationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytOccupationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        UserOptionP input = (UserOptionP) presenter.getDataHolder().getTempData("edituser_occupation_tmp", true);
        // With no stored option the widget finishes before any adapter exists, which is why the
        // notify callbacks check for null adapters.
        if (input == null) {
            finish();
            return;
        }
        // The option is handed to the presenter before the adapters that share it are created.
        presenter.setUserOption(input);

        mainJobAdapter = new MainJobAdapter(presenter);
        mainJobList.setAdapter(mainJobAdapter);

        subJobAdapter = new SubJobAdapter(presenter);
        subJobList.setAdapter(subJobAdapter);
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null)
            presenter = new OccupationPresenter(this);
        return presenter;
    }

    @Override
    public void onJobSelected(int mainIndex) {
        // A null or empty result means no selection is delivered, and the screen stays open.
        String result = presenter.getJobResult(mainIndex);
        if (!TextUtils.isEmpty(result)) {
            mActivity.setResult(result);
        }
    }

    @Override
    public void notifyMainJobChanged(int position) {
        if (mainJobAdapter != null) {
            // The position argument is ignored; the whole main list is rebound.
            mainJobAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifySubJobChanged() {
        if (subJobAdapter != null) {
            subJobAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No listeners are attached here; selections reach this widget only through the presenter's
     * callbacks.
     */
    @Override
    public void addViewAction() {

    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_occupation_cyt);
        mainJobList = (RecyclerView) findViewById(R.id.recyclerview_mainjob);
        // Both lists use the default vertical LinearLayoutManager.
        mainJobList.setLayoutManager(new LinearLayoutManager(getContext()));
        subJobList = (RecyclerView) findViewById(R.id.recyclerview_subjob);
        subJobList.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
