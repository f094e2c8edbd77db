package app.pritadex;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * The moments of a topic that a DynamicAdapter shows and what its rows do.
 */
public interface DynamicDataSource {

    List<Dynamic> getDynamics();

    Dynamic getDynamic(int position);

    User getCurrentUser();

    void markDynamicViewed(Dynamic dynamic);

    void likeDynamic(int position);

    void onAccostClick(int position);

    void onMoreClick(int position);

    void deleteDynamic(String id, int position);

    void onTopicTagClick();

    void openDetail(int position, boolean comment);

    ServiceRegistry.ServiceRegistry getNavigator();
}
