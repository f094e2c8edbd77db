/*
 * Holds the two indexes of a two-level occupation picker over the occupations in UserOptionP.
 * Choosing a group resets the job and tells the view to redraw both lists, and choosing a job
 * reports the group. getJobResult reads the pick back only for the matching group.
 */
package occupationmvp;

import com.app.model.protocol.UserOptionP;

import core.MineDynamicContract;

import java.util.ArrayList;
import java.util.List;

import widget.BaseView;

/**
 * The two-level occupation picker: a group is chosen on the left, a job of it on the right.
 */
public class OccupationPresenter extends MineDynamicContract {
    private final MentionHelper view;
    private UserOptionP userOption;
    /**
     * Starts at 0, so the first group is selected before any tap.
     */
    private int mainIndex;
    /**
     * -1 means no job is chosen yet.
     */
    private int subIndex = -1;

    public OccupationPresenter(MentionHelper view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setUserOption(UserOptionP userOption) {
        this.userOption = userOption;
    }

    public List<UserOptionP.Occupation> getMainJobs() {
        // Missing options give a new empty list rather than null.
        return userOption == null || userOption.getOccupations() == null ? new ArrayList<>() : userOption.getOccupations();
    }

    public List<String> getSubJobs() {
        List<UserOptionP.Occupation> main = getMainJobs();
        // A group index past the list, or a group with no jobs, gives an empty list.
        if (mainIndex >= main.size() || main.get(mainIndex).jobs == null) {
            return new ArrayList<>();
        }
        return main.get(mainIndex).jobs;
    }

    public int getMainIndex() {
        return mainIndex;
    }

    public void selectMainJob(int position) {
        mainIndex = position;
        // Reset, so a job index from the previous group is not reported for the new one.
        subIndex = -1;
        view.notifyMainJobChanged(position);
        view.notifySubJobChanged();
    }

    public void selectSubJob(int position) {
        subIndex = position;
        view.onJobSelected(mainIndex);
    }

    /**
     * The job picked in the group, or "" while none is.
     */
    public String getJobResult(int mainIndex) {
        // With mainIndex 2, subIndex 1 and jobs ["a", "b"], getJobResult(2) returns "b" while
        // getJobResult(3) returns "".
        if (mainIndex != this.mainIndex || subIndex < 0 || subIndex >= getSubJobs().size()) {
            return "";
        }
        return getSubJobs().get(subIndex);
    }
}
