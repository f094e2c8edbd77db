/*
 * Loads families page by page through FamilyApi and keeps them in one growing list that
 * FamilyAdapter reads by position. refresh and loadNextPage both send the request: they use the
 * filtered call when the tab menu has a URL and the full call otherwise, passing along the last
 * response and listCallback. The callback decides whether to replace or append, stores the new
 * response, and tells the view when loading ends and whether the list is empty.
 */
package family.list;

import widget.BaseView;

import android.text.TextUtils;

import app.api.FamilyApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;

import java.util.ArrayList;
import java.util.List;

import core.MineDynamicContract;

public class FamilyListPresenter extends MineDynamicContract {
    /**
     * Holds the last successful response and is null until the first one. Its paging and rank
     * flags drive loadNextPage and isRankShown.
     */
    public FamilyListP listResponse;
    public FamilyListView view;


    /**
     * Holds all families loaded so far, across every page.
     */
    public List<Family> families;


    public FamilyApi familyService;
    public TabMenu tabMenu;

    public FamilyListPresenter(FamilyListView view) {
        // 创建后未保存引用
        new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol model) {
                super.dataCallback(model);
                if (FamilyListPresenter.this.checkResponse(model, false)) {
                    FamilyListPresenter.this.view.showToast(model.getError_reason());
                }
            }
        };
        familyService = ServiceLocator.familyApi();
        this.view = view;
        families = new ArrayList<>();
    }

    public FamilyListP getListResponse() {
        return listResponse;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void refresh() {
        // Clearing the old response's families is the signal listCallback reads to restart the
        // list instead of appending to it.
        if (listResponse != null) {
            listResponse.setFamilies(null);
        }
        view.showProgress();
        if(tabMenu!=null&&!TextUtils.isEmpty(tabMenu.getUrl())){
            familyService.requestFamilyListFiltered(tabMenu.getPageLevel(),tabMenu.getUrl(), listResponse, listCallback);
        }else{
            familyService.requestFamilyListAll(listResponse, listCallback);
        }

    }

    public List<Family> getFamilyList() {
        return families;
    }

    /**
     * A negative or out-of-range position gives null, which makes the adapter hide the row and
     * ignore clicks.
     */
    public Family getFamily(int position) {
        if (families != null && position >= 0 && position < families.size()) {
            return families.get(position);
        }
        return null;
    }

    public void loadNextPage() {
        // listResponse is null before the first successful callback; the first page is then
        // requested.
        if (listResponse != null && listResponse.isLastPaged()) {
            // On the last page no request is sent, but the view is still told that loading has
            // finished.
            notifyRequestFinished();
        } else {
            if(tabMenu!=null&&!TextUtils.isEmpty(tabMenu.getUrl())){
                familyService.requestFamilyListFiltered(tabMenu.getPageLevel(),tabMenu.getUrl(), listResponse, listCallback);
            }else{
                familyService.requestFamilyListAll(listResponse, listCallback);
            }
        }
    }

    public RequestDataCallback<FamilyListP> listCallback = new RequestDataCallback<FamilyListP>() {
        @Override
        public void dataCallback(FamilyListP model) {
            super.dataCallback(model);
            // This runs before the response checks, so the view's loading state also ends on
            // failure.
            notifyRequestFinished();
            if (FamilyListPresenter.this.checkResponse(model, false)) {
                if (model.isSuccess()) {
                    // Pages are appended unless refresh marked the previous response; a first page
                    // (also of two refreshes under way at once) starts the list again.
                    if (listResponse != null && listResponse.getFamilies() == null || model.getCurrent_page() <= 1) {
                        families.clear();
                    }
                    // The response is replaced only after the clear test, which reads the previous
                    // one. The next loadNextPage continues from this response.
                    listResponse = model;
                    if (model.getFamilies() != null) {
                        families.addAll(model.getFamilies());
                    }
                    // The empty state reflects the whole accumulated list, not just this page.
                    view.setEmptyState(families.isEmpty());
                } else {
                    // A failed response leaves the loaded list unchanged.
                    view.showToast(model.getError_reason());
                }
            }

        }
    };

    public void notifyRequestFinished() {
        view.requestDataFinish();
    }

    public boolean isRankShown() {
        // Returns false until a successful response arrives. The adapter uses this value for both
        // the layout and the rank badges.
        return listResponse != null && listResponse.isIs_show_rank();
    }

    public void setTabMenu(TabMenu tabMenu) {
        // The menu is only stored here; it takes effect on the next refresh or loadNextPage.
        this.tabMenu = tabMenu;
    }
}
