/*
 * Pages a family's exit notices for the type and family set by setParams, which must be called
 * before any load. listP holds the last response as the paging cursor and notices holds the
 * collected rows; refreshData resets the cursor, and loadMoreData stops at the last page.
 */
package exitnotice;

import app.api.FamilyApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import core.MineDynamicContract;

import widget.BaseView;

/**
 * Pages the notices of members who left a family (each a user with its notice text).
 */
public class ExitPresenter extends MineDynamicContract {
    public ExitView view;
    public FamilyApi api = ServiceLocator.familyApi();
    /**
     * Paging cursor: replaced by each successful response and passed back with the next request.
     */
    public Family listP = new Family();
    public List<User> notices = new ArrayList<>();
    public String type;
    public String familyId;

    public ExitPresenter(ExitView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setParams(String type, String familyId) {
        this.type = type;
        this.familyId = familyId;
    }

    public Family getListP() {
        return listP;
    }

    public List<User> getNotices() {
        return notices;
    }

    public void refreshData() {
        // A fresh cursor asks for the first page again.
        listP = new Family();
        load(true);
    }

    public void loadMoreData() {
        // At the last page the view is only told to stop its loading indicator.
        if (listP.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(false);
    }

    private void load(boolean refresh) {
        api.requestFamilyNotices(familyId, type, listP, new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family obj) {
                view.requestDataFinish();
                if (checkCallbackData(obj, true)) {
                    // Old rows are dropped only after a successful refresh, so a failed refresh
                    // keeps the rows already shown.
                    if (refresh) {
                        notices.clear();
                    }
                    listP = obj;
                    if (obj.getMembers() != null) {
                        notices.addAll(obj.getMembers());
                    }
                    // Only successful responses reach the view here; on failure it gets just
                    // requestDataFinish.
                    view.onDataUpdated(notices.isEmpty());
                }
            }
        });
    }
}
