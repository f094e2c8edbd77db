/*
 * Builds the rows of a profile screen and sends edited fields to the server. setUser picks the
 * mode: another user's profile goes through buildOtherInfo, which builds read-only rows and drops
 * empty rows and empty section titles; otherwise buildSelfInfo adds a fixed set of editable rows.
 * Edits collect in the shared params table. uploadAvatar uploads image files on a background
 * thread, writes the resulting URLs into params, then calls saveUserInfo, which posts the whole
 * table and reports back to the view. loadOptions caches server option lists that getListProperty
 * later reads by reflection.
 */
package app.editinfo;

import widget.BaseView;

import android.text.TextUtils;

import c.y.t.m.auth.editinfo.R;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.StringUtil;

import com.app.presenter.BasePresenter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EditInfoPresenter extends BasePresenter {

    /**
     * Whatever was last passed to setUser, including null.
     */
    public User user;

    /**
     * Set only when setUser receives a user whose id differs from the self user's.
     */
    public User viewedUser;

    public List<EditInfoB> items;

    /**
     * Index into items chosen through setPosition; getSelectedItem reads it, so it must be set
     * first.
     */
    public int position;

    public UserOptionP userOption;

    /**
     * Maps field name to new value; uploadAvatar adds URLs here, and saveUserInfo sends the whole
     * table.
     */
    public Hashtable<String, String> params = new Hashtable<>();

    public EditInfoView view;

    public ServerApi api;

    /**
     * Stays -1 unless buildOtherInfo keeps at least one row in the tag sections.
     */
    public int tagStartIndex = -1;

    public EditInfoPresenter(EditInfoView view) {
        this.view = view;
        api = ServiceLocator.roomApi();
        items = new ArrayList<EditInfoB>();
    }

    public int getTagStartIndex() {
        return tagStartIndex;
    }

    public EditInfoB getSelectedItem() {
        return getItem(position);
    }

    /**
     * Appends ten rows in a fixed order with no filtering, so empty values still get a row.
     */
    public final void buildSelfInfo(User self) {
        items.add(new EditInfoB(5, "头像", "avatar", self.getAvatar_url(), false));
        items.add(new EditInfoB(3, "昵称", "nickname", self.getNickname()));
        items.add(new EditInfoB(3, "性别", self.getSex_text(), false, false, false));
        items.add(new EditInfoB(3, "地域", self.getCity_name(), false, false, false));
        items.add(new EditInfoB(3, "年龄", "age", self.getAge_text()));
        // The fifth argument is 170cm when getSex() is 1 and 160cm for any other value.
        items.add(new EditInfoB(3, "身高", "height", self.getHeight_text(), self.getSex() == 1 ? "170cm" : "160cm"));
        items.add(new EditInfoB(3, "职业", "occupation", self.getOccupation()));
        items.add(new EditInfoB(3, "情感", "marriage", self.getMarriage()));
        items.add(new EditInfoB(1, "个性签名", ""));
        items.add(new EditInfoB(8, "个性签名", "monologue", self.getMonologue()));
    }

    public int getPosition() {
        return position;
    }

    /**
     * Out-of-range positions such as -1 or items.size() give null instead of throwing.
     */
    public EditInfoB getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public User getViewedUser() {
        return viewedUser;
    }

    /**
     * Each section title is added first and removed again if no row was added after it, so empty
     * sections vanish.
     */
    public final void buildOtherInfo(User user) {
        // 基本资料
        addItem(new EditInfoB(1, "基本资料"), false, false);
        addItem(new EditInfoB(3, "昵称", user.getNickname(), false, false, true), true, false);
        addItem(new EditInfoB(3, "性别", user.getSex_text(), false, false, true), true, false);
        addItem(new EditInfoB(3, "年龄", user.getAge_text(), false, false, true), true, false);
        // Province "A" and city "B" give "A B"; with both empty the hometown row is left out.
        String hometown = "";
        if (!TextUtils.isEmpty(user.getHome_province_name())) {
            hometown = user.getHome_province_name();
        }
        if (!TextUtils.isEmpty(user.getHome_city_name())) {
            hometown = hometown + " " + user.getHome_city_name();
        }
        if (!TextUtils.isEmpty(hometown)) {
            addItem(new EditInfoB(3, "家乡", hometown, false, false, true), true, false);
        }
        addItem(new EditInfoB(3, "所在地", user.getCity_name(), false, false, true), true, false);
        addItem(new EditInfoB(3, "职业", user.getOccupation(), false, false, true), true, false);
        addItem(new EditInfoB(3, "身高", user.getHeight_text(), false, false, true), true, false);
        addItem(new EditInfoB(3, "体重", user.getWeight_text(), false, false, true), true, false);
        addItem(new EditInfoB(3, "体型", user.getPhysique(), false, false, true), true, false);
        addItem(new EditInfoB(3, "魅力部位", user.getAttractive_part(), false, false, true), true, false);
        addItem(new EditInfoB(3, "年收入", user.getIncome(), false, false, true), true, false);
        addItem(new EditInfoB(3, "学历", user.getEducation(), false, false, true), true, false);
        addItem(new EditInfoB(3, "情感状态", user.getMarriage(), false, false, true), true, false);
        addItem(new EditInfoB(3, "内心独白", user.getMonologue(), false, false, true), true, false);
        // 标签group
        // 我的标签
        int tagsIndex = this.items.size();
        // Example: 16 rows come before this point, so tagsIndex is 16; with no personal tags the
        // title is added and then removed, then sports tags put the interest title at 16, so
        // tagStartIndex becomes 16.
        EditInfoB myTagsTitle = new EditInfoB(1, "我的标签");
        addItem(myTagsTitle, false, false);
        int myTagsIndex = this.items.size();
        addItem(new EditInfoB(4, R.mipmap.icon_tag_personal_cyt, "我的个性标签",
                user.getPersonal_tags().setColor("#7A389D", "#7A389D").setText_color("#FFFFFF"), false, false)
                , true, true);
        // 如果无数据则移除
        if (myTagsIndex == this.items.size()) {
            this.items.remove(myTagsTitle);
        }
        // 兴趣爱好
        EditInfoB intrestTitle = new EditInfoB(1, "兴趣爱好");
        addItem(intrestTitle, false, false);
        int interestIndex = this.items.size();
        // 运动
        addItem(new EditInfoB(4, R.mipmap.icon_tag_sports_cyt, "运动",
                user.getSports().setColor("#1F88A5", "#1F88A5").setText_color("#FFFFFF"), false, true)
                , true, true);
        // 音乐
        addItem(new EditInfoB(4, R.mipmap.icon_tag_musics_cyt, "我喜欢的音乐",
                user.getMusics().setColor("#E76060", "#E76060").setText_color("#FFFFFF"), false, true)
                , true, true);
        // 美食
        addItem(new EditInfoB(4, R.mipmap.icon_tag_foots_cyt, "我喜欢的美食",
                user.getFoots().setColor("#DE7347", "#DE7347").setText_color("#FFFFFF"), false, true)
                , true, true);
        // 电影
        addItem(new EditInfoB(4, R.mipmap.icon_tag_movies_cyt, "我喜欢的电影",
                user.getMovies().setColor("#7583BD", "#7583BD").setText_color("#FFFFFF"), false, true)
                , true, true);
        // 动漫
        addItem(new EditInfoB(4, R.mipmap.icon_tag_books_cyt, "我喜欢的书籍和动漫",
                user.getBooks().setColor("#66B295", "#66B295").setText_color("#FFFFFF"), false, true)
                , true, true);
        // 旅游
        addItem(new EditInfoB(4, R.mipmap.icon_tag_tours_cyt, "我的旅行足迹",
                user.getTours().setColor("#5AB2CA", "#5AB2CA").setText_color("#FFFFFF"), false, false)
                , true, true);
        if (interestIndex == this.items.size()) {
            items.remove(intrestTitle);
        }
        // 标签结束
        if (this.items.size() > tagsIndex) {
            this.tagStartIndex = tagsIndex;
        }
        // 深入了解
        EditInfoB detailTitle = new EditInfoB(1, "深入了解");
        addItem(detailTitle, false, false);
        int detailIndex = this.items.size();
        addItem(new EditInfoB(3, "居住情况", user.getLiving(), false, false, true), true, false);
        addItem(new EditInfoB(3, "婚前同居", user.getCohabitation(), false, false, true), true, false);
        addItem(new EditInfoB(3, "接受约会", user.getAppointment(), false, false, true), true, false);
        addItem(new EditInfoB(3, "是否购房", user.getHouse(), false, false, true), true, false);
        addItem(new EditInfoB(3, "是否购车", user.getCar(), false, false, true), true, false);
        if (detailIndex == this.items.size()) {
            this.items.remove(detailTitle);
        }
    }

    public void loadOptions() {
        // The stored options change only when the response passes checkResponse and reports no
        // error; until then userOption stays null and getListProperty returns null.
        api.fetchUserOptions("", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP userOptionP) {
                if (checkResponse(userOptionP, false)) {
                    if (userOptionP.isErrorNone()) {
                        userOption = userOptionP;
                    }
                }
            }
        });
    }

    public Hashtable<String, String> getParams() {
        return params;
    }

    public List<EditInfoB> getItems() {
        return items;
    }

    public User getCurrentUser() {
        return user;
    }

    /**
     * Rows with an empty key are skipped, so titles and keyless rows never count as changes.
     */
    public boolean hasChanged() {
        for (EditInfoB item : items) {
            if (!TextUtils.isEmpty(item.getKey()) && item.hasChnaged()) {
                return true;
            }
        }
        return false;
    }

    public UserOptionP getUserOption() {
        return userOption;
    }

    /**
     * Only forwards to the view; position is not updated here.
     */
    public void selectPosition(int position) {
        view.selectItem(position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // addNull 为 true 时只添加有内容的项，isGroup 时按标签数据判断
    public final void addItem(EditInfoB data, boolean addNull, boolean isGroup) {
        // Passing false adds unconditionally, which is how section titles get in before
        // buildOtherInfo decides whether to remove them.
        if (!addNull) {
            this.items.add(data);
        } else {
            if (isGroup) {
                if (data.getTagData() != null && data.getTagData().getList() != null
                        && data.getTagData().getList().size() > 0) {
                    items.add(data);
                }
            } else {
                if (!TextUtils.isEmpty(data.getContent())) {
                    this.items.add(data);
                }
            }
        }
    }

    public void saveUserInfo() {
        // The view's progress is closed first in the callback, whatever the outcome; a failed
        // response shows the server's error reason.
        view.showProgress();
        api.updateUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                view.requestDataFinish();
                if (checkResponse(user, false)) {
                    if (user.isErrorNone()) {
                        view.onSaveSuccess();
                    } else {
                        view.showToast(user.getError_reason());
                    }
                }
            }
        });
    }

    // 此处排除了头像图片
    public List<Album> getAlbums2() {
        // Works on a copy, so removing index 0 leaves the user's own album list untouched; only
        // the first photo is checked for being the avatar.
        if (getSelfUser() != null && getSelfUser().getAlbums() != null) {
            List<Album> albums = new ArrayList<Album>(getSelfUser().getAlbums());
            if (!albums.isEmpty() && albums.get(0).isAvatar()
                    ) {
                albums.remove(0);
            }

            return albums;
        }
        return null;
    }

    public void uploadAvatar() {
        view.showProgress(R.string.loading, false, true);
        // The uploads run off the calling thread and params must already hold a local "avatar"
        // path, which hasAvatar checks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String firstAvatar = ServiceLocator.uploadApi().uploadFile(getParams().get("avatar"), "user");
                if (TextUtils.isEmpty(firstAvatar)) {
                    MLog.i("riven", "阿里云上传失败");
                }
                String originalUrl = getParams().get("avatar_original_oss_url");
                if (!TextUtils.isEmpty(originalUrl)) {
                    // A successful upload replaces the local original path with the uploaded URL;
                    // a failed one leaves the local path in params.
                    String originalUrlOSS = ServiceLocator.uploadApi().uploadFile(originalUrl, "user");
                    if (!TextUtils.isEmpty(originalUrlOSS)) {
                        getParams().put("avatar_original_oss_url", originalUrlOSS);
                    }
                    MLog.d("tomas", "===========>" + originalUrlOSS);
                }
                getParams().put("avatar_oss_url", firstAvatar);
                // Saving starts only after both uploads return, so the server gets the uploaded
                // URLs.
                saveUserInfo();
            }
        }).start();

    }

    public boolean hasAvatar() {
        return !TextUtils.isEmpty(params.get("avatar"));
    }

    public void setUser(User user) {
        this.user = user;
        // Items are never cleared here, so each call appends another set of rows.
        if (user != null && user.getId() != getSelfUser().getId()
                ) {
            this.viewedUser = user;
            buildOtherInfo(user);
        } else {
            buildSelfInfo(getSelfUser());
        }
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<String> getListProperty(String property) {
        if (this.userOption == null) {
            return null;
        }
        Class clazz = userOption.getClass();
        try {
            // The getter is looked up only among methods declared on userOption's own class; a
            // missing getter or failed call prints the trace and yields null.
            Method method = clazz.getDeclaredMethod("get" + StringUtil.capitalize(property));
            List<String> list = (List<String>) method.invoke(userOption);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
