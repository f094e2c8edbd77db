/*
 * Runs the real-person check. The start button opens the camera screen through serviceRegistry,
 * and onActivityResult takes the returned picture path, uploads it with callApi and passes the url
 * to roomApi's verifyRealPerson. A reply that arrives is handed to the result screen and this
 * screen closes; a failure at either step only hides progress and shows a toast.
 */
package c.y.t.m.livingcertif;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import callback.AudioDownloadCallback;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RealPersonAuth;

import listener.BaseClickListener;
import result.AudioLoadResult;

/**
 * The real-person check: my face is captured, uploaded and checked against my avatar; the result
 * screen follows.
 */
public class CytLivingCertifWidget extends BaseWidget {

    public CytLivingCertifWidget(Context context) {
        super(context);
    }

    public CytLivingCertifWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytLivingCertifWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_living_certif);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_start, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                ServiceLocator.serviceRegistry().openLivingCamera();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 21 with RESULT_OK and data is handled; a cancelled capture returns no
        // RESULT_OK and is ignored.
        if (requestCode != 21 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // One progress indicator spans both requests; each exit path below hides it.
        showProgress();
        ServiceLocator.callApi().uploadFile(data.getStringExtra("path"), "real_person", new AudioDownloadCallback() {
            @Override
            public void onResult(String url, AudioLoadResult result) {
                if (url == null) {
                    hideProgress();
                    // The reason text comes from the upload's own result map.
                    showToast(String.valueOf(result.get("error_reason")));
                    return;
                }
                ServiceLocator.roomApi().verifyRealPerson(url, "", "", "", new RequestDataCallback<RealPersonAuth>() {
                    @Override
                    public void dataCallback(RealPersonAuth obj) {
                        hideProgress();
                        if (obj == null || !obj.isErrorNone()) {
                            showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                            return;
                        }
                        // The result screen receives the reply itself, passed or not, so a failed
                        // check is shown there rather than here.
                        ServiceLocator.serviceRegistry().openLivingResult(obj);
                        finish();
                    }
                });
            }
        }, null);
    }
}
