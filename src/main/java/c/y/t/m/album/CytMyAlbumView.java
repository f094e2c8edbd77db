/*
 * Callback through which the album presenter hands over the refreshed photos.
 */
package c.y.t.m.album;

import com.app.model.protocol.bean.Album;

import java.util.List;

import widget.BaseView;

public interface CytMyAlbumView extends BaseView {

    void onAlbumsLoaded(List<Album> albums);
}
