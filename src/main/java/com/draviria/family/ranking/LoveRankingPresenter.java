package com.draviria.family.ranking;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LoveListP;
import com.app.presenter.BasePresenter;

import widget.BaseView;

/**
 * The love ranking of a family: its couples by love value, the first three shown by the header.
 */
public class LoveRankingPresenter extends BasePresenter {
    private final LoveRankingHeaderView view;

    public LoveRankingPresenter(LoveRankingHeaderView view) {
        this.view = view;
    }

    /** The header is no screen: it shows no messages. */
    @Override
    public BaseView getView() {
        return null;
    }

    public void loadLoveList(int familyId) {
        ServiceLocator.familyApi().requestLoveList(familyId, new LoveListP(), new RequestDataCallback<LoveListP>() {
            @Override
            public void dataCallback(LoveListP obj) {
                if (checkCallbackData(obj, false)) {
                    view.setData(obj.getLoves());
                }
            }
        });
    }
}
