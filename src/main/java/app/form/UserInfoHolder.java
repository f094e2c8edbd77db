/*
 * Keeps a User bean together with its id, name, description and note. The defaults are empty
 * strings, zero and a fresh User, so the getters return non-null values until a setter stores
 * null.
 */
package app.form;

import com.app.model.protocol.bean.User;

public class UserInfoHolder {
    public User user = new User();
    public String description = "";
    public String note = "";
    public String name = "";
    public int userId = 0;

    public UserInfoHolder() {
    }

    public UserInfoHolder(User user, String name) {
        this.user = user;
        // Copies the id from the bean at construction; a null user throws here.
        this.userId = user.getId();
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public int getUserId() {
        return this.userId;
    }

    public User getUser() {
        return this.user;
    }

    public String getDescription() {
        return this.description;
    }

    public String getNote() {
        return this.note;
    }

    /**
     * Writes the id to both the field and the current User so the two stay in step.
     */
    public void setUserId(int id) {
        this.userId = id;
        this.user.setId(id);
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Routes through setUserId, which writes the new bean's own id back into it and into userId.
     */
    public void setUser(User user) {
        this.user = user;
        int id = user.getId();
        this.setUserId(id);
    }
}
