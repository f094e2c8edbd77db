/*
 * Serves two views with one presenter: the moments tab, where it loads feed tabs, topics and love
 * stories, and a single feed list, where it pages dynamics and acts on them. Feed pages come
 * through load, which numbers its requests so that only the newest reply is applied. onPage then
 * appends the feeds and asks the view to redraw. Like, accost, follow and block change the
 * in-memory dynamics only after the server reports success.
 */
package dynamic;

import android.view.View;

import app.api.ActivityNavigator;
import app.api.ServiceLocator;
import app.city.dynamic.DynamicDataSource;
import app.city.dynamic.DynamicView;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.LoveStoryListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.TopicSquareP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import mvp.MineDynamicContract;
import widget.BaseView;

/**
 * The moments: for the tab (its feed tabs, topics and love stories) and for one feed list (its
 * pages, likes, accosts, follow, block and report of an author).
 */
public class DynamicPresenter extends MineDynamicContract implements DynamicDataSource {
    /**
     * Tab methods cast this to DynamicTabView and feed methods cast it to DynamicView, so an
     * instance must only be driven through the role its view implements.
     */
    private final BaseView view;
    /**
     * All dynamics shown so far, page after page; cleared by a first-page reply, by reset and by a
     * cache load.
     */
    private final List<Dynamic> dynamics = new ArrayList<>();
    /**
     * The last page reply; it carries the paging state sent with the next request and tells
     * whether the end has been reached.
     */
    private DynamicListP page = new DynamicListP();
    /**
     * When non-empty, this replaces the url handed to every page load.
     */
    private String tabUrl;
    private String feedUrl;
    /**
     * Blocks a next-page load while another is running; first-page loads ignore it.
     */
    private boolean loading;
    /**
     * Set by loadFirstPage or loadFromCache and never cleared, so canLoad is true only before
     * either has run.
     */
    private boolean loaded;
    /**
     * Incremented for each request; a reply whose id is no longer the latest is dropped.
     */
    private int request;
    private LoveStoryListP loveStory = new LoveStoryListP();
    private final List<TopicSquare> topics = new ArrayList<>();

    public DynamicPresenter(BaseView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public ServiceRegistry.ServiceRegistry getActions() {
        return getRouter();
    }

    public ActivityNavigator getStorage() {
        return getAppData();
    }

    // ---- the tab ----

    public void loadDynamicTabs() {
        ServiceLocator.recommendApi().loadDynamicTabs(new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP p) {
                ((DynamicTabView) view).onDynamicListLoaded(checkCallbackData(p, false) ? p : null);
            }
        });
    }

    public void loadTopics() {
        ServiceLocator.roomApi().fetchTopics("feed", new RequestDataCallback<TopicSquareP>() {
            @Override
            public void dataCallback(TopicSquareP p) {
                // Cleared before the reply is checked, so a failed reply empties the strip and
                // hides it.
                topics.clear();
                if (checkCallbackData(p, false) && p.getTopics() != null) {
                    topics.addAll(p.getTopics());
                }
                ((DynamicTabView) view).setTopicsHidden(topics.isEmpty());
            }
        });
    }

    public void loadLoveStory() {
        ServiceLocator.callApi().fetchLoveStories("feed", new RequestDataCallback<LoveStoryListP>() {
            @Override
            public void dataCallback(LoveStoryListP p) {
                // A failed reply keeps the previous love stories and does not notify the view.
                if (checkCallbackData(p, false)) {
                    loveStory = p;
                    ((DynamicTabView) view).updateLoveStory();
                }
            }
        });
    }

    public LoveStoryListP getLoveStory() {
        return loveStory;
    }

    public int getLoveStoryCount() {
        return loveStory.getLove_stories() == null ? 0 : loveStory.getLove_stories().size();
    }

    public List<TopicSquare> getTopics() {
        return topics;
    }

    // ---- one feed ----

    public void setTabUrl(String url) {
        tabUrl = url;
    }

    /**
     * Only the first showing loads by itself; later showings keep the list (a pull refreshes it).
     */
    public boolean canLoad() {
        return !loaded;
    }

    public void start() {
    }

    /** The list starts again from its first page (once the list has loaded). */
    public void reset() {
        // The list empties at once; it is refetched only after a load has happened, using the url
        // that loadFirstPage last remembered.
        dynamics.clear();
        page = new DynamicListP();
        if (loaded) {
            loadFirstPage(feedUrl);
        }
    }

    public DynamicListP getPage() {
        return page;
    }

    public List<Dynamic> getDataList() {
        return dynamics;
    }

    public void loadFromCache(DynamicListP cached) {
        // A cached page counts as a load: it replaces the list and becomes the current page.
        loaded = true;
        dynamics.clear();
        onPage(cached);
    }

    public void loadFirstPage(String url) {
        loaded = true;
        feedUrl = url;
        // A fresh page object makes the request start from the beginning, whatever the current
        // page holds.
        DynamicListP first = new DynamicListP();
        load(url, first, true);
    }

    public void loadNextPage(String url) {
        // At the end of the list the view is told so and no request is made.
        if (page.isLastPaged()) {
            ((DynamicView) view).requestDataFinish(true);
            return;
        }
        load(url, page, false);
    }

    private void load(String url, DynamicListP p, boolean first) {
        // A first-page load always goes out; e.g. with request 3 in flight it takes id 4, and the
        // later reply to 3 is ignored.
        if (loading && !first) {
            return;
        }
        loading = true;
        final int id = ++request;
        // tabUrl, if set, wins over the given url.
        ServiceLocator.roomApi().searchDynamicList(tabUrl == null || tabUrl.isEmpty() ? url : tabUrl, p, new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP reply) {
                if (id != request) {
                    return;
                }
                loading = false;
                // On failure the list is kept and the view is told whether the current page is the
                // last.
                if (!checkCallbackData(reply, true)) {
                    ((DynamicView) view).requestDataFinish(page.isLastPaged());
                    return;
                }
                // The old list is cleared only now, so it stays visible until the first page
                // arrives.
                if (first) {
                    dynamics.clear();
                }
                onPage(reply);
            }
        });
    }

    private void onPage(DynamicListP reply) {
        // The reply replaces page, so the next request continues from where this one ended.
        page = reply;
        if (reply.getFeeds() != null) {
            dynamics.addAll(reply.getFeeds());
        }
        // -2 redraws the list and picks a video to play; an empty list shows the empty view.
        ((DynamicView) view).updateFollowState(dynamics.isEmpty(), -2);
    }

    @Override
    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    @Override
    public Dynamic getDynamic(int position) {
        return position < 0 || position >= dynamics.size() ? null : dynamics.get(position);
    }

    @Override
    public void setSelectedDynamic(Dynamic dynamic) {
        getAppData().put("selected_dynamic", dynamic);
    }

    @Override
    public void likeDynamic(int position) {
        Dynamic dynamic = getDynamic(position);
        // An already liked moment gets a toast and no request.
        if (dynamic.isIs_like()) {
            view.showToast("已经赞过了");
            return;
        }
        ServiceLocator.roomApi().likeDynamic(dynamic.getId(), "feed", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like like) {
                if (checkCallbackData(like, true)) {
                    // The server's count replaces the local one before the row is redrawn.
                    dynamic.setIs_like(true);
                    dynamic.setLike_num(like.getLike_num());
                    ((DynamicView) view).updateAudioState(true, position);
                }
            }
        });
    }

    @Override
    public void accost(int position) {
        Dynamic dynamic = getDynamic(position);
        // Accosting is refused when the author's id equals the current user's.
        if (dynamic.getUser().getId() == getCurrentUser().getId()) {
            view.showToast("不能和自己搭讪");
            return;
        }
        ServiceLocator.roomApi().accostUser("feed", dynamic.getUser().getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring p) {
                if (checkCallbackData(p, true)) {
                    // On success, the toast shows the server's message text.
                    dynamic.setIs_ringed(true);
                    view.showToast(p.getError_reason());
                    ((DynamicView) view).updateLikeState(true, position);
                }
            }
        });
    }

    @Override
    public void showMoreMenu(View anchor, int position) {
        ((DynamicView) view).showDynamicMenu(anchor, getDynamic(position));
    }

    @Override
    public void openDetail(int position, boolean comment) {
        Dynamic dynamic = getDynamic(position);
        UserForm form = new UserForm(dynamic.getId(), comment);
        getRouter().openDynamicDetail(form);
    }

    public void followUser(User user) {
        // The current state picks the request; on success following flips and blacking is kept.
        if (user.isFollowing()) {
            ServiceLocator.roomApi().unfollowUser(user.getId(), relationCallback(user, false, user.isBlacking()));
        } else {
            ServiceLocator.roomApi().followUser(user.getId(), relationCallback(user, true, user.isBlacking()));
        }
    }

    public void blackUser(User user) {
        // Same as followUser with the roles swapped: blacking flips and following is kept.
        if (user.isBlacking()) {
            ServiceLocator.roomApi().unblockUser(user.getId(), relationCallback(user, user.isFollowing(), false));
        } else {
            ServiceLocator.roomApi().blockUser(user.getId(), relationCallback(user, user.isFollowing(), true));
        }
    }

    private <T extends BaseProtocol> RequestDataCallback<T> relationCallback(User user, boolean following, boolean blacking) {
        return new RequestDataCallback<T>() {
            @Override
            public void dataCallback(T p) {
                if (checkCallbackData(p, true)) {
                    view.showToast(p.getError_reason());
                    setRelation(user.getId(), following, blacking);
                }
            }
        };
    }

    /** Every moment of the author shows the new relation. */
    private void setRelation(int userId, boolean following, boolean blacking) {
        for (Dynamic d : dynamics) {
            if (d.getUser() != null && d.getUser().getId() == userId) {
                d.getUser().following = following;
                d.getUser().blacking = blacking;
            }
        }
        ((DynamicView) view).updateFollowState(dynamics.isEmpty(), -1);
    }

    public void reportDynamic(String dynamicId, String userId) {
        UserForm form = new UserForm();
        // userId must be a decimal integer string, or parseInt throws NumberFormatException.
        form.setUserid(Integer.parseInt(userId));
        form.dynamicid = dynamicId;
        getRouter().openReport(form);
    }
}
