package com.app.activity;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: toasts and the progress dialog.
 */
public class CoreActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::showProgress);
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::hideProgress);
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    public void showProgress(int messageId, boolean cancelable, boolean canceledOnTouchOutside) {
        showProgress();
    }

    public void requestDataFinish() {
        hideProgress();
    }
}
