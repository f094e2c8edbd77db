package teltador;

import widget.BaseView;

/**
 * Positions passed to these methods index TeltaDorPresenter's users list.
 */
public interface TeltaDorView extends BaseView {
    /**
     * 显示空视图
     */
    void showEmptyState(boolean isEmpty);

    /**
     * 点击了Item
     */
    void onItemClick(int position);

    /**
     * 查看详细信息
     */
    void showProfile(int position);
}
