/*
 * Holds one topic and the moments loaded for it, serving them to the widget's DynamicAdapter
 * through DynamicDataSource. refresh resets the page cursor and replaces the list; loadMore
 * appends the next page unless the last good reply was the final one. Each good reply replaces the
 * stored detail, the topic and the cursor, then tells the view whether paging has ended and
 * redraws it through showTopic. Row actions find their moment by position in the same list; like
 * and accost update that moment and redraw only its row, while delete removes it and redraws all.
 */
package c.t.m.topic_square;

import app.api.ServiceLocator;
import app.form.UserProfileForm;
import app.pritadex.DynamicDataSource;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.TopicSquareDetailP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.FeedsListP;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.TopicSquare;

import java.util.ArrayList;
import java.util.List;

import mvp.MineDynamicContract;
import widget.BaseView;

/**
 * A topic and its moments, page by page: like, greet, report, delete my own, publish on the topic.
 */
public class PritaDexDetailsPresenter extends MineDynamicContract implements DynamicDataSource {
    private final CytmPritaDexDetailsWidget view;
    /**
     * Moments in display order; the adapter reads this same list through getDynamics, so any
     * change here needs a notify on the view.
     */
    private final List<Dynamic> dynamics = new ArrayList<>();
    /**
     * Paging cursor sent with each request; refresh sets current_page to 0 and each good reply
     * copies its own current_page in, so the next request sends the page last received.
     */
    private final FeedsListP page = new FeedsListP();
    /**
     * Latest good reply; null until the first one, which loadMore treats as more pages remaining.
     */
    private TopicSquareDetailP detail;
    private TopicSquare topic;

    public PritaDexDetailsPresenter(CytmPritaDexDetailsWidget view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setTopic(TopicSquare topic) {
        this.topic = topic;
    }

    public TopicSquare getTopic() {
        return topic;
    }

    public void refresh() {
        page.current_page = 0;
        load(true);
    }

    public void loadMore() {
        if (detail != null && detail.isLastPaged()) {
            // Once the last reply was the final page, load-more ends at once with no request,
            // passing true as the finished state.
            view.requestDataFinish(true);
            return;
        }
        load(false);
    }

    private void load(boolean first) {
        // setTopic must have run first, since the topic's id picks what to fetch.
        ServiceLocator.roomApi().fetchTopicDetail(topic.getId(), page, new RequestDataCallback<TopicSquareDetailP>() {
            @Override
            public void dataCallback(TopicSquareDetailP reply) {
                if (!checkCallbackData(reply, true)) {
                    // On a bad reply the rows stay; paging counts as finished when nothing has
                    // loaded yet or the last good reply was the final page.
                    view.requestDataFinish(detail == null || detail.isLastPaged());
                    return;
                }
                detail = reply;
                // The topic is replaced by the server's copy, so the name and moment count stay
                // current.
                topic = reply.getTopic();
                page.current_page = reply.current_page;
                // A refresh clears the old rows only after a good reply, so a failed refresh keeps
                // them on screen.
                if (first) {
                    dynamics.clear();
                }
                if (reply.getFeeds() != null) {
                    dynamics.addAll(reply.getFeeds());
                }
                view.requestDataFinish(reply.isLastPaged());
                view.showTopic(topic, dynamics.isEmpty());
            }
        });
    }

    /** A moment on this topic: the publish screen starts with it. */
    public void publish() {
        UserProfileForm form = new UserProfileForm();
        // The publish form carries the topic's name in its nickname field and the topic's id in
        // its age field.
        form.setNickname(topic.getName());
        form.setAge(topic.getId());
        getNavigator().openCreateDynamic(form);
    }

    @Override
    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    @Override
    public Dynamic getDynamic(int position) {
        // Out-of-range positions give null instead of an exception; with 5 moments loaded,
        // position 5 or -1 gives null.
        return position < 0 || position >= dynamics.size() ? null : dynamics.get(position);
    }

    @Override
    public void markDynamicViewed(Dynamic dynamic) {
        getAppData().put("selected_dynamic", dynamic);
    }

    @Override
    public void likeDynamic(int position) {
        Dynamic dynamic = getDynamic(position);
        // The result is used without a null check, so position must index a loaded moment.
        if (dynamic.isIs_like()) {
            view.showToast("已经赞过了");
            return;
        }
        // An already liked moment sends nothing and only shows a toast.
        ServiceLocator.roomApi().likeDynamic(dynamic.getId(), "topic", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like like) {
                if (checkCallbackData(like, true)) {
                    dynamic.setIs_like(true);
                    // The count is taken from the server's reply rather than raised by one here.
                    dynamic.setLike_num(like.getLike_num());
                    view.adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onAccostClick(int position) {
        Dynamic dynamic = getDynamic(position);
        ServiceLocator.roomApi().accostUser("topic", dynamic.getUser().getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring p) {
                if (checkCallbackData(p, true)) {
                    // Only a good reply marks the moment ringed; the server's message is shown as
                    // the toast.
                    dynamic.setIs_ringed(true);
                    view.showToast(p.getError_reason());
                    view.adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onMoreClick(int position) {
        Dynamic dynamic = getDynamic(position);
        UserForm form = new UserForm();
        form.setUserid(dynamic.getUser().getId());
        form.dynamicid = dynamic.getId();
        getNavigator().openReport(form);
    }

    @Override
    public void deleteDynamic(String id, int position) {
        ServiceLocator.roomApi().deleteDynamic(id, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (checkCallbackData(p, true)) {
                    view.showToast(p.getError_reason());
                    // The moment is looked up at this position when the reply arrives and then
                    // removed as an object; showTopic then redraws all rows and the empty label.
                    dynamics.remove(getDynamic(position));
                    view.showTopic(topic, dynamics.isEmpty());
                }
            }
        });
    }

    /** The tag names this very topic: the list goes back to its top. */
    @Override
    public void onTopicTagClick() {
        // Only the list scrolls; nothing is reloaded.
        view.recyclerView.scrollToPosition(0);
    }

    @Override
    public void openDetail(int position, boolean comment) {
        // The moment's id and the comment flag go to the detail screen in one form.
        getNavigator().openDynamicDetail(new UserForm(getDynamic(position).getId(), comment));
    }
}
