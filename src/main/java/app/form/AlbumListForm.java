/*
 * Holds one album entry for a list, built either as a single album with identifier, images,
 * description and like state (first constructor) or as a named group of Album beans with a total
 * count (second). isEmpty and getTagArray both read tags before images, and isEmpty also checks
 * albums. A form therefore counts as empty only when tags, images and albums are all absent.
 */
package app.form;

import com.app.model.form.Form;
import com.app.model.protocol.bean.Album;

import java.util.List;

public class AlbumListForm extends Form {
    public String name;
    public String identifier;
    public String[] images;
    public String description;
    public int count = 0;
    public int userId;
    /**
     * Stays -1 when the grouped constructor is used, since it never assigns index.
     */
    public int index = -1;
    public List<String> tags;
    public boolean liked;
    public boolean selected = false;
    public List<Album> albums;

    /**
     * images is varargs, so leaving it out gives an empty array rather than null, and isEmpty
     * treats both the same.
     */
    public AlbumListForm(int userId, String id, String name, boolean liked, int index, String description, int count, String... images) {
        this.name = name;
        this.description = description;
        this.images = images;
        this.liked = liked;
        this.count = count;
        this.index = index;
        this.identifier = id;
        this.userId = userId;
    }

    /**
     * Leaves identifier, images, description and tags null and index at -1.
     */
    public AlbumListForm(int userId, String albumName, int totalCount, List<Album> albumList) {
        this.userId = userId;
        name = albumName;
        count = totalCount;
        albums = albumList;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public void setNickname(String nickname) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public List<Album> getAlbums() {
        return this.albums;
    }

    public String getId() {
        return this.identifier;
    }

    public int getUserId() {
        return this.userId;
    }

    public boolean isLike() {
        return this.liked;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Example: tags null, images an empty array and albums holding one Album gives false.
     */
    public boolean isEmpty() {
        return (this.tags == null || this.tags.isEmpty()) &&
                (this.images == null || this.images.length < 1) &&
                (this.albums == null || this.albums.isEmpty());
    }

    /**
     * Prefers tags copied into an array; without tags it returns the images array itself. It
     * returns null when images is also null or empty, so callers must handle null.
     */
    public String[] getTagArray() {
        return (this.tags == null || this.tags.isEmpty()) ? (
                (this.images == null || this.images.length <= 0) ? null : this.images) : tags.toArray(new String[tags.size()]);
    }

    public int getIndex() {
        return this.index;
    }

    public int getCount() {
        return this.count;
    }
}
