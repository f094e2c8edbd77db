/*
 * Drives a family's profile screen: it submits cover, description and notice edits, uploads a new
 * cover image first when needed, and dissolves membership, reporting each outcome to a FamilyView.
 * The Family held here must be set through setFamily2 before submitFamily or uploadFamilyImage is
 * called, since both read it. Server messages reach the view through showToast2, and a successful
 * change triggers onFamilyChanged.
 */
package app.family;

import widget.BaseView;

import android.os.Handler;
import android.text.TextUtils;

import app.api.FamilyApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;
import com.app.util.MLog;

import core.MineDynamicContract;

/**
 * 公会基本信息
 */
public class FamilyPresenter extends MineDynamicContract {

    private Family family;
    private FamilyApi repository;
    private FamilyView view;

    public FamilyPresenter(FamilyView view) {
        this.view = view;
        repository = ServiceLocator.familyApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setFamily2(Family family2) {
        this.family = family2;
    }

    public Family getFamily() {
        return family;
    }


    /**
     * Shows the toast 300 ms after the call instead of at once, through a Handler created on the
     * calling thread.
     */
    private void showToast2(final String msg) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.showToast(msg);
            }
        }, 300);
    }


    public void submitFamily(int id, String cover_url, String desc, String notice) {
        // Sends "descriptions" as the update type only when the held family's type equals
        // "update_desc"; any other value, including null, sends an empty string.
        String update_type = TextUtils.equals(family.getUpdate_type(), "update_desc") ? "descriptions" : "";
        repository.updateFamily(String.valueOf(id), cover_url, desc, notice, update_type, new RequestDataCallback<Family>(false, true, this) {
            @Override
            public void dataCallback(Family data) {
                // Progress is ended before the response is checked, so it ends whichever way the
                // check goes.
                view.requestDataFinish();
                if (checkCallbackData(data, false)) {
                    showToast2(data.getError_reason());
                    if (data.isSuccess()) {
                        view.onFamilyChanged();
                    }
                }
            }
        });
    }

    public void uploadFamilyImage(final String filePath, final String cover_url, final String notice) {
        view.showProgress();
        // Uploads off the main thread. The upload result becomes the cover URL, sent with the
        // name and the description.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ServiceLocator.uploadApi().uploadFile(filePath, "family");
                // An empty upload result is only logged; the submit below still runs with it.
                if (TextUtils.isEmpty(result)) {
                    MLog.i("tester", "阿里云上传失败");
                }
                submitFamily(family.getId(), result, cover_url, notice);
            }
        }).start();
    }

    public void leaveFamily(int id, String name) {
        repository.dissolveFamily(String.valueOf(id), name, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol data) {
                if (checkCallbackData(data, true)) {
                    showToast2(data.getError_reason());
                    if (data.isSuccess()) {
                        view.onFamilyChanged();
                        // After a successful dissolve, the view is notified first and the current
                        // user's family is cleared after that.
                        getCurrentUser().setFamily(null);
                    }
                }
            }
        });
    }
}
