/*
 * Builds profile-editor rows through a chain of constructors. Each one ends in the four-argument
 * constructor, which stores type, title and key, stores content with null turned into "", and
 * copies that value into originalContent. Later edits go through setContent, and hasChnaged
 * compares the current content with that copy. isHasValue and isTagDataEmpty derive the row's
 * display state from the flags and data set at construction.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

/**
 * A row of the profile editor. Types: 1 group title, 2 voice tag, 3 field, 4 tag group,
 * 5 avatar, 6 album, 8 self-introduction. A row with a key is saved under it; hasChnaged tells
 * whether its content differs from the one it was built with.
 */
public class EditInfoB {
    public int type;
    public int resId;
    public String title = "";
    public String key = "";
    public String content = "";
    public String originalContent = "";
    public String defaultValue = "";
    public boolean enableEdit = true;
    public boolean topTap;
    public boolean hasValue = true;
    public boolean bottomLine;
    public UserTag tagData;

    public EditInfoB(int type, String title) {
        this(type, title, "", "");
        // A row built from a title alone is read-only. The three-argument constructor chains
        // through here, so its rows are read-only too.
        enableEdit = false;
    }

    public EditInfoB(int type, String title, String content) {
        this(type, title);
        setContent(content);
        // The chained call took "" as its snapshot, so the snapshot is taken again after the real
        // content is set. Without this, hasChnaged would report any non-empty content as changed
        // straight away.
        originalContent = this.content;
    }

    public EditInfoB(int type, String title, String key, String content) {
        this.type = type;
        this.title = title;
        this.key = key;
        setContent(content);
        // originalContent copies the content after null was turned into "", so a null argument and
        // "" count as the same unchanged value.
        originalContent = this.content;
    }

    public EditInfoB(int type, String title, String key, String content, boolean enableEdit) {
        this(type, title, key, content);
        this.enableEdit = enableEdit;
    }

    public EditInfoB(int type, String title, String key, String content, String defaultValue) {
        this(type, title, key, content);
        this.defaultValue = defaultValue;
    }

    public EditInfoB(int type, String title, String content, boolean enableEdit, boolean topTap, boolean hasValue) {
        // These rows get an empty key, unlike the key-taking constructors.
        this(type, title, "", content);
        this.enableEdit = enableEdit;
        this.topTap = topTap;
        this.hasValue = hasValue;
    }

    public EditInfoB(int type, int resId, String title, UserTag tagData, boolean enableEdit, boolean bottomLine) {
        // This chains to the four-argument constructor directly, not to the title-only one, so
        // enableEdit comes from the parameter and not from a forced false.
        this(type, title, "", "");
        this.resId = resId;
        this.tagData = tagData;
        this.enableEdit = enableEdit;
        this.bottomLine = bottomLine;
    }

    public int getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Turning null into "" keeps content non-null, which isHasValue and hasChnaged rely on.
        this.content = content == null ? "" : content;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isEnableEdit() {
        return enableEdit;
    }

    public boolean isTopTap() {
        return topTap;
    }

    public boolean isHasValue() {
        // Both conditions must hold. For example, hasValue true with content "" gives false.
        return hasValue && !TextUtils.isEmpty(content);
    }

    public boolean isBottomLine() {
        return bottomLine;
    }

    public UserTag getTagData() {
        return tagData;
    }

    public boolean isTagDataEmpty() {
        // Each link is checked before the next, so a missing tag, a null list or an empty list all
        // count as empty.
        return tagData == null || tagData.getList() == null || tagData.getList().isEmpty();
    }

    public boolean hasChnaged() {
        // TextUtils.equals compares the characters. For example, content "abc" against
        // originalContent "" gives true.
        return !TextUtils.equals(content, originalContent);
    }
}
