/*
 * Loads a paged medal list and single-medal details for a MedalView. loadMedals resets the paging
 * state and fetches again, while loadNextPage either fetches the next page through the same shared
 * callback or, when the last stored response is the final page, only ends the loading state after
 * a delay. medalsCallback merges each page into the medals list and keeps the newest response as
 * the paging state. userId must be set through setUrl or setUserId before loadMedal, which parses
 * it as an int.
 */
package medal;

import widget.BaseView;

import android.os.Handler;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.bean.ClientUrl;
import com.app.model.protocol.bean.Medals;
import com.tm.shipin.medal.R;

import java.util.ArrayList;
import java.util.List;

import com.app.presenter.BasePresenter;

/**
 * 徽章页 Presenter：负责拉取徽章列表与详情，维护分页状态并向 View 回调
 */
public class MedalPresenter extends BasePresenter {

    public MedalView view;

    public ServerApi service;

    /**
     * Holds the medals gathered across all pages loaded so far.
     */
    public List<Medals> medals;

    /**
     * Serves both as the paging state sent with each list request and as the last successful
     * reply.
     */
    public MedalsListP medalsResponse;

    /**
     * listType stays "normal" until setUrl replaces it, and userId stays null until setUrl or
     * setUserId sets it.
     */
    public String listType = "normal", userId;

    public MedalPresenter(MedalView view) {
        this.view = view;
        service = ServiceLocator.roomApi();
        medals = new ArrayList<>();
        medalsResponse = new MedalsListP();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 拉取徽章列表（根据 listType，支持翻页）
     */
    public void loadMedals() {
        // Clearing the medals on the held response makes the callback treat the next reply as a
        // fresh load and empty the list.
        medalsResponse.setMedals(null);
        view.showProgress();
        service.fetchMedalList(listType, medalsResponse, medalsCallback);
    }

    /**
     * loadMedals and loadNextPage share this callback, so both paths follow the same merge rule.
     */
    public RequestDataCallback<MedalsListP> medalsCallback = new RequestDataCallback<MedalsListP>(false,
            true, this) {

        @Override
        public void dataCallback(MedalsListP result) {
            // The loading state ends before the reply is checked, so failed replies also stop the
            // progress.
            view.requestDataFinish();
            if (checkResponse(result, true)) {
                if (result.isSuccess()) {
                    // A first page or a fresh load clears the list; during paging medalsResponse
                    // still holds the previous page's medals, so results are appended.
                    if (medalsResponse.getMedals() == null || result.getCurrent_page() <= 1)
                        medals.clear();
                    // The response becomes the paging state passed to the next fetchMedalList call,
                    // and its isLastPaged decides whether loadNextPage requests again.
                    medalsResponse = result;
                    // A reply with a null medal list adds nothing but still becomes the paging
                    // state.
                    if (result.getMedals() != null)
                        medals.addAll(result.getMedals());
                    // Example: page 1 with 10 medals leaves 10 items, and page 2 with 10 more
                    // appends to 20. A later loadMedals clears the list back to the new first
                    // page.
                    view.onMedalsLoaded(result);
                } else {
                    // On failure the server's reason is shown, and both the list and the paging
                    // state stay as they were.
                    view.showToast(result.getError_reason());
                }
            }
        }
    };

    /**
     * 根据位置获取徽章列表中的项
     */
    public Medals getMedal(int position) {
        // Returns null only when the list is empty; for a non-empty list, position is passed
        // straight to get without a range check.
        if (medals != null && medals.size() > 0)
            return medals.get(position);
        return null;
    }

    public MedalsListP getMedalsResponse() {
        return medalsResponse;
    }

    /**
     * 拉取单个徽章详情
     */
    public void loadMedal(int medalId) {
        view.showProgress(R.string.loading, false, true);
        service.fetchMedals(userId, String.valueOf(medalId), new RequestDataCallback<Medals>(false, true, this) {

            @Override
            public void dataCallback(Medals result) {
                view.requestDataFinish();
                if (checkResponse(result, true)) {
                    if (result.isSuccess()) {
                        // userId must hold a decimal integer here, because Integer.parseInt throws
                        // on null or non-numeric text.
                        result.setUserid(Integer.parseInt(userId));
                        view.onMedalLoaded(result);
                    } else {
                        view.showToast(result.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 翻页加载下一页，已是末页时延迟结束刷新
     */
    public void loadNextPage() {
        // Before any reply arrives, this reads the empty MedalsListP created in the constructor.
        if (medalsResponse.isLastPaged())
            finishLoadingDelayed();
        else
            service.fetchMedalList(listType, medalsResponse, medalsCallback);
    }

    public void setUrl(String url) {
        // The whole URL is used as the list type sent to fetchMedalList, and its user_id query
        // becomes the detail request user.
        this.listType = url;
        ClientUrl clientUrl = new ClientUrl(url);
        userId = clientUrl.getQuery("user_id");
    }

    public List<Medals> getMedalList() {
        return medals;
    }

    /**
     * 延迟结束刷新动画
     */
    public void finishLoadingDelayed() {
        // A Handler built with no arguments binds to the calling thread's Looper, so this must run
        // on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 200 ms after finishLoadingDelayed is called.
                view.requestDataFinish();
            }
        }, 200);
    }

    /**
     * Replaces any user id taken from setUrl; whichever of the two setters runs last wins.
     */
    public void setUserId(String userid) {
        this.userId = userid;
    }
}
