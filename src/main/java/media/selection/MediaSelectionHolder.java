/*
 * Shares one list of selected media through a lazily created singleton. getSelectedMedia never
 * returns null.
 */
package media.selection;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectionHolder {

    public static MediaSelectionHolder instance;

    public List<LocalMedia> selectedMedia;

    // 获取单例实例的方法
    public static MediaSelectionHolder getInstance() {
        // The instance is checked again inside the lock so that only the first caller creates it.
        if (instance == null) {
            synchronized (MediaSelectionHolder.class) {
                if (instance == null) {
                    instance = new MediaSelectionHolder();
                }
            }
        }
        return instance;
    }

    public void setSelectedMedia(List<LocalMedia> media) {
        // Keeps the caller's own list object, so clearSelectedMedia empties that same list for the
        // caller as well.
        this.selectedMedia = media;
    }

    public List<LocalMedia> getSelectedMedia() {
        if (selectedMedia == null) {
            // 如果为空，返回一个空列表而不是null
            return new ArrayList<>();
        }
        return selectedMedia;
    }

    public void clearSelectedMedia() {
        if (selectedMedia != null) {
            selectedMedia.clear(); // 清空列表中的所有媒体文件
        }
    }
}
