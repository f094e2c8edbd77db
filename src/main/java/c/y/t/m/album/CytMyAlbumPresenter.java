/*
 * Holds the shown photo list and routes every server answer through the one albumCallback. That
 * callback ends progress, replaces the list in place and tells the view. Loading, deleting and
 * each add step all answer there, so the list follows the last accepted reply. Adding is
 * recursive: take one path off the list, upload it, add its url to the album, then repeat with the
 * rest.
 */
package c.y.t.m.album;

import app.api.ServerApi;
import app.api.ServiceLocator;

import callback.AudioDownloadCallback;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.bean.Album;
import com.app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import result.AudioLoadResult;
import widget.BaseView;

/**
 * My album: loads my photos, uploads picked pictures and adds them, deletes a photo.
 */
public class CytMyAlbumPresenter extends BasePresenter {
    /**
     * The widget uses this cap for the "n/8" label and for how many pictures may still be picked.
     */
    public static final int MAX_COUNT = 8;

    public CytMyAlbumView view;
    public ServerApi service;
    /**
     * The widget's adapter reads this same object through getAlbums, so it is refilled, never
     * reassigned.
     */
    public List<Album> albums = new ArrayList<>();

    public CytMyAlbumPresenter(CytMyAlbumView view) {
        this.view = view;
        service = ServiceLocator.roomApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void loadAlbums() {
        service.fetchAlbumList(String.valueOf(getCurrentUser().getId()), albumCallback);
    }

    /**
     * Uploads the pictures one after another; each stored file is added to the album.
     */
    public void addPhotos(List<String> paths) {
        // This is the end of the recursion. It also ends progress when called with an empty list.
        if (paths.isEmpty()) {
            view.requestDataFinish();
            return;
        }
        view.showProgress();
        // This consumes the caller's list: three paths give three upload-and-add rounds, and the
        // list shrinks 3, 2, 1, 0.
        String path = paths.remove(0);
        ServiceLocator.callApi().uploadFile(path, "album", new AudioDownloadCallback() {
            @Override
            public void onResult(String url, AudioLoadResult result) {
                // A failed upload ends the chain; any paths still in the list are not uploaded.
                if (url == null) {
                    view.requestDataFinish();
                    view.showToast(String.valueOf(result.get("error_reason")));
                    return;
                }
                service.addAlbumPhoto(url, new RequestDataCallback<AlbumListP>() {
                    @Override
                    public void dataCallback(AlbumListP obj) {
                        // The grid refreshes after each add, so photos appear one at a time.
                        albumCallback.dataCallback(obj);
                        // The next upload starts only when this reply passes the check; otherwise
                        // the remaining paths are dropped.
                        if (checkCallbackData(obj, false)) {
                            addPhotos(paths);
                        }
                    }
                });
            }
        }, null);
    }

    public void deletePhoto(Album album) {
        view.showProgress();
        service.deleteAlbumPhoto(album.getFile_url(), albumCallback);
    }

    public RequestDataCallback<AlbumListP> albumCallback = new RequestDataCallback<AlbumListP>() {
        @Override
        public void dataCallback(AlbumListP obj) {
            view.requestDataFinish();
            if (checkCallbackData(obj, true)) {
                // A successful reply with a null list empties the album.
                albums.clear();
                if (obj.getAlbums() != null) {
                    albums.addAll(obj.getAlbums());
                }
                view.onAlbumsLoaded(albums);
            }
        }
    };
}
