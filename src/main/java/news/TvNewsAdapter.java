/*
 * Shows the presenter's television items as rows with their content text. The count and the items
 * both come from YuanfenPresenter.
 */
package news;

import android.view.View;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.yuanfen.YuanfenPresenter;

import com.app.model.protocol.bean.Televisions;

import c.y.t.assemble.R;

/**
 * The TV ticker's items: each news text with its lock-screen countdown.
 */
public class TvNewsAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final YuanfenPresenter presenter;

    public TvNewsAdapter(YuanfenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_yuanfen_tv_news;
    }

    @Override
    public int getItemCount() {
        return presenter.getTelevisions().size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Televisions televisions = presenter.getTelevision(position);
        holder.setText(R.id.tv_content, televisions.getContent());
        // Every row shows the lock view, and the go-tv view is INVISIBLE, so it still takes up its
        // space.
        holder.getView(R.id.ll_lock).setVisibility(View.VISIBLE);
        holder.getView(R.id.tv_go_tv).setVisibility(View.INVISIBLE);
    }
}
