package app.userdetail2;

import widget.BaseView;

import android.text.TextUtils;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.User;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import com.app.presenter.BasePresenter;

/**
 * Presenter to provide data and handle interaction.
 */
public class UserDetailPresenter extends BasePresenter {

    /**
     * A proxy to do network operation.
     */
    public ServerApi api;
    /**
     * A view of the user detail page.
     */
    public UserDetailView view;
    /**
     * User id of current person.
     */
    public int userId;
    /**
     * Detail information of current person.
     */
    public User user;
    /**
     * Cached data to update dynamic list.
     */
    public DynamicListP dynamicListPage;
    /**
     * Cached data to show dynamic list.
     */
    public List<Dynamic> dynamics;
    /**
     * Cached data to show album list.
     */
    public List<Album> albums;
    /**
     * Cached data to show album preview list.
     */
    public List<LocalMedia> previewMedia;
    /**
     * Guards loadMoreDynamics against overlapping page requests. dynamicCallback clears it on any
     * reply, and refreshDynamics never sets it.
     */
    public boolean loading = false;

    public UserDetailPresenter(UserDetailView userUserDetailView) {
        this.view = userUserDetailView;
        this.api = ServiceLocator.roomApi();
        this.dynamicListPage = new DynamicListP();
        this.dynamics = new ArrayList<Dynamic>();
        this.albums = new ArrayList<Album>();
        this.previewMedia = new ArrayList<LocalMedia>();
    }

    /**
     * Request data to load user detail information.
     */
    public void loadUserDetail() {
        // The dynamics request runs alongside the user detail request, and both callbacks call
        // requestDataFinish.
        refreshDynamics();

        api.fetchUserDetailFrom(String.valueOf(userId), "user_detail", new RequestDataCallback<User>(false, true, this) {
            @Override
            public void dataCallback(User user) {
                view.requestDataFinish();
                if (checkCallbackData(user, true)) {
                    if (user.getError() == 0) {
                        UserDetailPresenter.this.user = user;
                        // Albums are rebuilt on each successful load. previewMedia follows the
                        // same order, so a preview index equals an album position.
                        albums.clear();
                        previewMedia.clear();
                        if (UserDetailPresenter.this.user.getAlbums() != null) {
                            albums.addAll(UserDetailPresenter.this.user.getAlbums());
                        }
                        for (int i = 0; i < albums.size(); i++) {
                            LocalMedia media = new LocalMedia();
                            media.setMimeType("image/jpeg");
                            media.setPath(albums.get(i).getFile_url());
                            previewMedia.add(media);
                        }
                        view.getUserDetailSuccess();
                    } else {
                        view.showToast(user.getError_reason());
                    }
                }
            }
        });
    }

    public RequestDataCallback<DynamicListP> dynamicCallback = new RequestDataCallback<DynamicListP>() {
        @Override
        public void dataCallback(DynamicListP dynamicListP) {
            loading = false;
            view.requestDataFinish();
            if (!checkCallbackData(dynamicListP, true)) {
                return;
            }
            if (dynamicListP.isSuccess()) {
                // refreshDynamics nulls the cached page's feeds, which marks this reply as a first
                // page and clears the list. Later pages keep the previous reply's feeds, so their
                // items are appended.
                if (null != dynamicListPage && null == dynamicListPage.getFeeds()) {
                    dynamics.clear();
                }
                // The reply replaces the cached page so its paging state goes out with the next
                // loadMoreDynamics request.
                dynamicListPage = dynamicListP;
                if (null != dynamicListPage.getFeeds()) {
                    dynamics.addAll(dynamicListPage.getFeeds());
                }
                view.showDynamics(dynamics, dynamicListPage.getTotal_entries());
            } else {
                view.showToast(dynamicListP.getError_reason());
            }
        }
    };

    /**
     * Request data to load dynamics of this user.
     */
    public void refreshDynamics() {
        // Null feeds signal a fresh first page to dynamicCallback. This must stay before the
        // request is sent.
        dynamicListPage.setFeeds(null);
        dynamicListPage.setUserId(userId);
        view.showProgress();
        api.searchDynamicList("/api/feeds/user", dynamicListPage, dynamicCallback);
    }

    /**
     * Request data to load more dynamics of this user if has..
     */
    public void loadMoreDynamics() {
        // On the last page this only ends the loading indicator and sends no request.
        if (dynamicListPage.isLastPaged()) {
            view.requestDataFinish();
        } else {
            if (loading) {
                return;
            }
            loading = true;
            dynamicListPage.setUserId(userId);
            api.searchDynamicList("/api/feeds/user", dynamicListPage, dynamicCallback);
        }
    }

    /**
     * Get total number of user's dynamics.
     */
    public int getDynamicCount() {
        return dynamics.size();
    }

    /**
     * Get one of user's dynamics.
     *
     * @param position Position of the target dynamic.
     * @return A cached Dynamic object of this position if valid, null when no data.
     */
    public Dynamic getDynamic(int position) {
        // Out-of-range positions, including any position on an empty list, return null instead of
        // throwing.
        if (position < 0 || position >= dynamics.size()) {
            return null;
        }
        return dynamics.get(position);
    }

    /**
     * Get user information.
     *
     * @return Cached user information if has.
     */
    public User getCurrentUser() {
        return user;
    }

    /**
     * Get total number of albums of this user.
     */
    public int getAlbumCount() {
        return albums.size();
    }

    /**
     * Get one of user's albums.
     *
     * @param position
     * @return A cached Album object of this position if valid, null when no data.
     */
    public Album getAlbum(int position) {
        if (position < 0 || position >= albums.size()) {
            return null;
        }
        return albums.get(position);
    }

    /**
     * Get cached albums data.
     */
    public List<Album> getAlbumList() {
        return albums;
    }

    /**
     * Get media files list to preview albums.
     */
    public List<LocalMedia> getPreviewMediaList() {
        return previewMedia;
    }

    /**
     * Get cached data to show dynamic list.
     */
    public List<Dynamic> getDynamicList() {
        return dynamics;
    }

    /**
     * Refresh dynamic list to mark a dynamic as viewed.
     *
     * @param position Position of the dynamic.
     */
    public void markDynamicViewed(final int position) {
        final Dynamic current = getDynamic(position);
        if (null == current) {
            return;
        }

        api.fetchDynamicDetail(String.valueOf(current.getId()), new RequestDataCallback<Dynamic>(this) {
            @Override
            public void dataCallback(Dynamic dynamic) {
                super.dataCallback(dynamic);
                if (checkCallbackData(dynamic, true) && dynamic.isSuccess()) {
                    // Only the local count changes: it becomes the server value plus one.
                    current.setSee_num(dynamic.getSee_num() + 1);
                    view.onDynamicViewed(position);
                }
            }
        });
    }

    /**
     * Send request to follow current user.
     */
    public void followUser(){
        // Requires a loaded user; toggleFollow checks for that.
        api.followUser(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (checkCallbackData(baseProtocol, true)){
                    if(baseProtocol.getError() == 0){
                        user.setFollowing(true);
                        view.onFollowChanged();
                    }
                    // The server's reason is shown as a toast on both success and failure.
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    /**
     * Send request to unfollow current user.
     */
    public void unfollowUser(){
        api.unfollowUser(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (checkCallbackData(baseProtocol, true)){
                    if(baseProtocol.isSuccess()){
                        user.setFollowing(false);
                        view.onFollowChanged();
                    }
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    /**
     * Send request to block this user.
     */
    public void blockUser() {
        api.blockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (checkCallbackData(p, true)) {
                    if(p.isSuccess()){
                        // Only the local flag changes, and no view callback follows.
                        user.setBlacking(true);
                    }
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /**
     * Send request to unblock the user.
     */
    public void unblockUser() {
        api.unblockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (checkCallbackData(p, true)) {
                    if(p.isSuccess()){
                        user.setBlacking(false);
                    }
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /**
     * Send request to update the remark name of current user.
     */
    public void updateRemark(final String name) {
        if (null == user) {
            return;
        }
        // Skips the request when the name is unchanged. TextUtils.equals treats two nulls as
        // equal.
        if (TextUtils.equals(user.getRemark(), name)) {
            return;
        }
        view.startRequestData();
        api.setUserRemark(String.valueOf(user.getId()), name, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                view.requestDataFinish();
                if (!checkCallbackData(baseProtocol, true)) {
                    return;
                }
                if (baseProtocol.isSuccess()) {
                    user.setRemark(name);
                    view.onRemarkUpdated();
                }
                view.showToast(baseProtocol.getError_reason());
            }
        });
    }

    /**
     * Set user id of the user detail information page.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Open or close follow status of current person according to their follow status.
     * Action is only valid after user detail information loaded.
     */
    public void toggleFollow() {
        // Does nothing until the user detail has loaded.
        if (null == user) {
            return;
        }
        if (user.isFollowing()) {
            unfollowUser();
        } else {
            followUser();
        }
    }

    /**
     * Open or close block status of current person according to their block status.
     * Action is only valid after user detail information loaded.
     */
    public void toggleBlock() {
        if (null == user) {
            return;
        }
        if (user.isBlacking()) {
            unblockUser();
        } else {
            blockUser();
        }
    }

    /**
     * Like a user's dynamic.
     *
     * @param position Position of the dynamic.
     */
    public void likeDynamic(int position) {
        Dynamic feed = getDynamic(position);
        if (null == feed) {
            return;
        }
        sendLike(position, feed.getId());
    }

    /**
     * 点赞
     *
     * @param position
     * @param id
     */
    public void sendLike(final int position, String id) {
        // onLike runs before the request is sent, not after its reply.
        onLike(getDynamic(position));
        api.likeDynamic(id, "from_dynamic", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like like) {
                if (checkCallbackData(like, false)) {
                    // Success is judged by the error code. The like count is then replaced with
                    // the server's value.
                    if (like.getError_code() == 0) {
                        // Update status of dynamics
                        updateLike(true, like, position);
                    } else {
                        view.showToast(like.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 点赞更新
     *
     * @param isLike
     * @param data
     * @param position
     */
    public void updateLike(boolean isLike, Like data, int position) {
        // The position is looked up again on reply. If the list shrank meanwhile, this does
        // nothing.
        Dynamic feed = getDynamic(position);
        if (null == feed) {
            return;
        }
        feed.setLike_num(data.getLike_num());
        feed.setIs_like(isLike);
        // True marks the position as one in the dynamic list.
        view.notifyItemChanged(true, position);
    }

    /**
     * Called as a like is sent, before its reply.
     */
    public void onLike(Dynamic dynamic) {
    }
}
