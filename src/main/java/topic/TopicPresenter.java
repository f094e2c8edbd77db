/*
 * Keeps the moments of one topic in a list that the view reads through the DynamicDataSource
 * getters, filled page by page from the topic detail request. setTopicId must be called before
 * loadPage, which parses the id as an integer. Likes and greetings change a moment in that list in
 * place once the server confirms, then ask the view to redraw. Reports and details open through
 * the router.
 */
package topic;

import android.view.View;

import app.api.ServiceLocator;
import app.city.dynamic.DynamicDataSource;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.TopicSquareDetailP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.FeedsListP;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;

import java.util.ArrayList;
import java.util.List;

import contract.TopicView;
import mvp.MineDynamicContract;
import widget.BaseView;

/**
 * The moments of one topic, a page at a time, with their likes and greetings.
 */
public class TopicPresenter extends MineDynamicContract implements DynamicDataSource {
    private final TopicView view;
    private final List<Dynamic> dynamics = new ArrayList<>();
    private final FeedsListP page = new FeedsListP();
    private String topicId;
    private String topicName;

    public TopicPresenter(TopicView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicName() {
        return topicName;
    }

    /** The page after the given one (0: the first page). */
    public void loadPage(int current) {
        // One page object is reused across calls; only its current_page changes.
        page.current_page = current;
        ServiceLocator.roomApi().fetchTopicDetail(Integer.parseInt(topicId), page, new RequestDataCallback<TopicSquareDetailP>() {
            @Override
            public void dataCallback(TopicSquareDetailP reply) {
                // The view is told true after a failed reply and false after a good one.
                if (!checkCallbackData(reply, true)) {
                    view.onDataChanged(true);
                    return;
                }
                // Page 0 replaces the list and any other page appends to it. Example: loadPage(0)
                // with 20 moments, then loadPage(1) with 20 more, gives 40.
                if (current == 0) {
                    dynamics.clear();
                }
                if (reply.getFeeds() != null) {
                    dynamics.addAll(reply.getFeeds());
                }
                view.onDataChanged(false);
            }
        });
    }

    @Override
    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    @Override
    public Dynamic getDynamic(int position) {
        // An out-of-range position gives null.
        return position < 0 || position >= dynamics.size() ? null : dynamics.get(position);
    }

    @Override
    public void setSelectedDynamic(Dynamic dynamic) {
        // Kept in the app data under "selected_dynamic" for another screen to read.
        getAppData().put("selected_dynamic", dynamic);
    }

    @Override
    public void likeDynamic(int position) {
        Dynamic dynamic = getDynamic(position);
        // An already-liked moment shows a toast and sends no request.
        if (dynamic.isIs_like()) {
            view.showToast("已经赞过了");
            return;
        }
        ServiceLocator.roomApi().likeDynamic(dynamic.getId(), "topic", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like like) {
                if (checkCallbackData(like, true)) {
                    dynamic.setIs_like(true);
                    // The count is taken from the server's reply, not incremented here.
                    dynamic.setLike_num(like.getLike_num());
                    view.onDataChanged(false);
                }
            }
        });
    }

    @Override
    public void accost(int position) {
        Dynamic dynamic = getDynamic(position);
        // On success the moment is marked as greeted, and the server's reply text, read from
        // error_reason, is shown as a toast.
        ServiceLocator.roomApi().accostUser("topic", dynamic.getUser().getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring p) {
                if (checkCallbackData(p, true)) {
                    dynamic.setIs_ringed(true);
                    view.showToast(p.getError_reason());
                    view.onDataChanged(false);
                }
            }
        });
    }

    @Override
    public void showMoreMenu(View anchor, int position) {
        Dynamic dynamic = getDynamic(position);
        UserForm form = new UserForm();
        // The report form carries both the author's id and the moment's id.
        form.setUserid(dynamic.getUser().getId());
        form.dynamicid = dynamic.getId();
        getRouter().openReport(form);
    }

    @Override
    public void openDetail(int position, boolean comment) {
        getRouter().openDynamicDetail(new UserForm(getDynamic(position).getId(), comment));
    }
}
