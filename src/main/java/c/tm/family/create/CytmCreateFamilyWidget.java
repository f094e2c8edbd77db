/*
 * Sends the typed family name and intro, trimmed, to familyApi.createFamily. On success it stores
 * the returned family on the cached current user, opens that family's detail screen by id and
 * closes itself. A null reply, or one reporting an error, shows a toast and leaves the form as
 * typed.
 */
package c.tm.family.create;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import app.api.ServiceLocator;

import c.tm.family.R;

import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

/**
 * Creates a family with its name and intro; the user becomes its patriarch and its home opens.
 */
public class CytmCreateFamilyWidget extends BaseWidget {
    public EditText nameEdit;
    public EditText descEdit;

    public CytmCreateFamilyWidget(Context context) {
        super(context);
    }

    public CytmCreateFamilyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmCreateFamilyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cytm_create_family);
        nameEdit = findViewById(R.id.et_family_name);
        descEdit = findViewById(R.id.et_family_desc);
        // The fields are not checked here; empty text goes to the server, whose error reason is
        // then shown.
        setViewOnClick(R.id.tv_create, v -> create());
    }

    public void create() {
        ServiceLocator.familyApi().createFamily(nameEdit.getText().toString().trim(), descEdit.getText().toString().trim(),
                new RequestDataCallback<Family>() {
                    @Override
                    public void dataCallback(Family obj) {
                        if (obj == null || !obj.isErrorNone()) {
                            // A null reply shows a fixed connection-failure text; otherwise the
                            // server's own reason is shown.
                            showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                            return;
                        }
                        User me = RuntimeData.getInstance().getUser();
                        if (me != null) {
                            // The cached user now carries the new family, so later reads of
                            // RuntimeData see the membership; if no user is cached, this step is
                            // skipped.
                            me.setFamily(obj);
                        }
                        // The detail screen opens before this one finishes, taking the family id
                        // as a string.
                        ServiceLocator.serviceRegistry().openFamilyDetail(String.valueOf(obj.getId()));
                        finish();
                    }
                });
    }
}
