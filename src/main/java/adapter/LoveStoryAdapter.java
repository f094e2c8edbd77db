/*
 * Shows one row per person of the presenter's love story, each with an avatar and a nickname. The
 * adapter keeps no list of its own, so it reads the presenter's count and story list afresh on
 * each layout and bind.
 */
package adapter;

import c.t.m.dynamiclist.R;

import com.app.model.protocol.bean.User;
import com.app.presenter.ImageLoader;

import dynamic.DynamicPresenter;

/**
 * The love-story strip of the moments tab: the people of each story.
 */
public class LoveStoryAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final DynamicPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);

    public LoveStoryAdapter(DynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_love_story;
    }

    @Override
    public int getItemCount() {
        // This must equal the size of getLove_stories(), because onBindItem indexes that list by
        // position.
        return presenter.getLoveStoryCount();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        User user = presenter.getLoveStory().getLove_stories().get(position);
        imageLoader.display(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
        holder.setText(R.id.tv_nickname, user.getNickname());
    }
}
