/*
 * Shows short toasts and one progress dialog for the app's screens. The dialog is made on first
 * use and then reused, and show and hide calls from any thread move to the main thread. The dialog
 * is hidden when the screen is destroyed. Activity results go to every registered fragment that is
 * still added.
 */
package com.app.activity;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: toasts and the progress dialog.
 */
public class CoreActivity extends AppCompatActivity {
    /**
     * Made on the first showProgress and kept, so repeated shows reuse one dialog instead of
     * stacking new ones; the user can't cancel it.
     */
    private ProgressDialog progressDialog;

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showProgress() {
        // A call off the main thread posts itself again with runOnUiThread and returns, so the
        // dialog is only touched on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::showProgress);
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // A screen that is finishing gets no dialog, so none opens over a window on its way out.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::hideProgress);
            return;
        }
        // Does nothing when no dialog was made or it is already closed, so hideProgress before any
        // showProgress is harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so it does not outlive its
        // window.
        hideProgress();
        super.onDestroy();
    }

    /**
     * The message, cancelable and touch-outside arguments are ignored; the same default dialog
     * shows.
     */
    public void showProgress(int messageId, boolean cancelable, boolean canceledOnTouchOutside) {
        showProgress();
    }

    public void requestDataFinish() {
        hideProgress();
    }

    /**
     * The contains check keeps each fragment in once, so it hears each result a single time.
     */
    private final java.util.List<androidx.fragment.app.Fragment> resultFragments = new java.util.ArrayList<>();

    /**
     * The fragment hears the results of the screens this activity starts.
     */
    public void registerActivityResult(androidx.fragment.app.Fragment fragment) {
        if (!resultFragments.contains(fragment)) {
            resultFragments.add(fragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Iterates over a copy, so a fragment registering during the callback can't disturb the
        // loop; fragments no longer added are skipped but stay in the list.
        for (androidx.fragment.app.Fragment f : new java.util.ArrayList<>(resultFragments)) {
            if (f.isAdded()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
