/*
 * Extends UserForm with a nickname and age, exposed both as public fields and through plain
 * accessors.
 */
package app.form;

import com.app.model.form.UserForm;

public class UserProfileForm extends UserForm {

    public String nickname;
    public int age;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public String getNickname() {
        return nickname;
    }
}
