package app.yuanfen;

import com.app.dialog.ConfirmDialog;

import selridex.btr.fpvzp.BmxYuanFenTabFragment;

/**
 * Passes each confirmation to the fragment's static dispatchRequestRefresh with the title and content
 * unchanged.
 */
public final class YuanfenFragmentCallback implements ConfirmDialog.ConfirmDialogListener {
    private final BmxYuanFenTabFragment fragment;

    public YuanfenFragmentCallback(BmxYuanFenTabFragment yuanFenTabFragment) {
        this.fragment = yuanFenTabFragment;
    }

    @Override
    public final void onConfirm(String title, String content) {
        BmxYuanFenTabFragment.dispatchRequestRefresh(fragment, title, content);
    }

    @Override
    public void onCancel(String tag) {
    }
}
