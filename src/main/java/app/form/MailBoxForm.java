/*
 * Reports a mail box entry when boxName equals "mail_box"; a null boxName gives false.
 */
package app.form;

import android.text.TextUtils;

import com.app.model.form.Form;

public class MailBoxForm extends Form {
    public String boxName;
    public int boxCount;

    public boolean isMailBox() {
        return TextUtils.equals(boxName, "mail_box");
    }
}
