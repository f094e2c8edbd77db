/*
 * Collects the report's inputs set by the screen, checks that a reason and at least one picture
 * are present, then uploads the pictures one at a time and posts the report with their joined
 * addresses. Uploads form a chain: each success callback starts the next upload, and the last one
 * calls submit, so the report is posted only once every picture has an address. Progress shows
 * before the chain starts and hides on the first upload failure or when the post answers. The
 * images list is shared with the adapter, which reads and removes from it directly.
 */
package com.dordabex.report;

import android.text.TextUtils;

import app.api.ServiceLocator;

import callback.AudioDownloadCallback;

import com.app.model.form.UserForm;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.presenter.BasePresenter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import result.AudioLoadResult;
import widget.BaseView;

/**
 * Reports a user (or a family): the reason, what happened, a phone, the pictures (uploaded
 * first) and whether to block the user as well.
 */
public class ReportPresenter extends BasePresenter {
    /**
     * Read by the adapter through getMaxImageCount to decide whether an add cell is shown.
     */
    private static final int MAX_IMAGES = 4;
    private final ReportWidget view;
    private final List<LocalMedia> images = new ArrayList<>();
    private UserForm userForm;
    private String reportType = "";
    private String phone = "";

    public ReportPresenter(ReportWidget view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public ReportImageCallback getCallback() {
        return view;
    }

    public void setUserForm(UserForm userForm) {
        this.userForm = userForm;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public int getMaxImageCount() {
        return MAX_IMAGES;
    }

    /**
     * Keeps at most max pictures, the first picked.
     */
    public void updateImages(int max) {
        // Drops from the end: with five pictures and max 4 the fifth is removed; a max at or above
        // the size leaves the list as it is.
        while (images.size() > max) {
            images.remove(images.size() - 1);
        }
    }

    public void report(String content, int black) {
        // Both checks run before progress is shown, so a failed check leaves the screen idle and
        // sends nothing.
        if (TextUtils.isEmpty(reportType)) {
            view.showToast("请选择举报理由");
            return;
        }
        if (images.isEmpty()) {
            view.showToast("请上传举报图片");
            return;
        }
        view.showProgress();
        // A fresh list because upload consumes it by removing from the front; the images
        // themselves stay untouched.
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : images) {
            paths.add(media.getPath());
        }
        upload(paths, new ArrayList<>(), content, black);
    }

    private void upload(List<String> paths, List<String> urls, String content, int black) {
        // Reached once every path is uploaded; urls then hold one address per picture in picking
        // order, joined as "a,b,c" for three.
        if (paths.isEmpty()) {
            submit(TextUtils.join(",", urls), content, black);
            return;
        }
        // paths.remove(0) takes the next picture, so each step shortens the list by one until the
        // empty case submits.
        ServiceLocator.callApi().uploadFile(paths.remove(0), "report", new AudioDownloadCallback() {
            @Override
            public void onResult(String url, AudioLoadResult result) {
                // A null url ends the chain: no further pictures are uploaded, the report is not
                // posted and the error reason from the result is shown.
                if (url == null) {
                    view.hideProgress();
                    view.showToast(String.valueOf(result.get("error_reason")));
                    return;
                }
                urls.add(url);
                upload(paths, urls, content, black);
            }
        }, null);
    }

    private void submit(String imageUrls, String content, int black) {
        List<NameValuePair> params = new ArrayList<>();
        // userForm must have been set before report is called, since its origin and user id are
        // read here.
        params.add(new NameValuePair("from", userForm.getFrom()));
        params.add(new NameValuePair("user_id", String.valueOf(userForm.getUserid())));
        params.add(new NameValuePair("type", reportType));
        params.add(new NameValuePair("content", content));
        params.add(new NameValuePair("mobile", phone));
        params.add(new NameValuePair("image_urls", imageUrls));
        // black is sent as its integer text, e.g. "1".
        params.add(new NameValuePair("black", String.valueOf(black)));
        HTTPCaller.Instance().post(GeneralResultP.class, "/api/reports/create", params, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                view.hideProgress();
                // Only a successful answer closes the screen through onFinishRequested; otherwise
                // the screen stays for another try.
                if (checkCallbackData(obj, true)) {
                    view.showToast("举报成功");
                    view.onFinishRequested();
                }
            }
        });
    }
}
