/*
 * Reply holding albums; null when the reply has none.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Album;

import java.util.List;

public class AlbumListP extends BaseProtocol {
    public List<Album> albums;

    public List<Album> getAlbums() {
        return albums;
    }
}
