// Replacement for the SmartRefreshLayout library (the app calls it by names no published version
// has): the layout as its listeners see it.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();
}
