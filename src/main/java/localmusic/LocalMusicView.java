/*
 * Callbacks through which loaded local music reaches the screen: the full list, the current
 * selection and a string-keyed map.
 */
package localmusic;

import widget.BaseView;

import com.app.model.protocol.bean.LocalMusic;

import java.util.HashMap;
import java.util.List;

public interface LocalMusicView extends BaseView {
    void onMusicListLoaded(List<LocalMusic> data );
    void onSelectedMusicUpdated(List<LocalMusic> data);

    void onMusicMapLoaded(HashMap<String, LocalMusic> data);
}
