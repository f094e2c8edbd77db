/*
 * Lets an adapter read moments by position and hand each row's actions (like, greet, menu, open
 * detail) back to whoever implements it, along with the router.
 */
package app.city.dynamic;

import android.view.View;

import com.app.model.protocol.bean.Dynamic;

import java.util.List;

/**
 * The feed a DynamicAdapter shows and what its rows do.
 */
public interface DynamicDataSource {

    List<Dynamic> getDynamics();

    Dynamic getDynamic(int position);

    void setSelectedDynamic(Dynamic dynamic);

    void likeDynamic(int position);

    void accost(int position);

    void showMoreMenu(View view, int position);

    void openDetail(int position, boolean comment);

    ServiceRegistry.ServiceRegistry getRouter();
}
