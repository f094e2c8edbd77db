/*
 * Binds each medal in the presenter's list to a wall item. The item shows an SVGA animation when
 * an svga url is set and the static icon otherwise, then the name and an optional progress bar,
 * and a tap loads that medal's detail. Both the count and the data come from the presenter.
 */
package medal2;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.app.model.protocol.bean.Medals;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.tm.shipin.medal.R;

/**
 * 勋章列表，适配器
 */
@Deprecated
public class MedalWallAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
	
	public MedalListPresenter presenter;
	
	public MedalWallAdapter(MedalListPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.item_user_medal_wall_details;
	}
	
	@Override
	public int getItemCount() {
		// The presenter creates this list in its constructor, so the count stays 0 until medals
		// arrive.
		return presenter.getMedals2().size();
	}
	
	@Override
	public void onBind(BaseViewHolder holder, int position) {
		
		//获取勋章顺次显示
		final Medals medal = presenter.getMedal(position);
		if (null == medal) {
			return;
		}
		
		//勋章图标
		SVGAImageView svga = (SVGAImageView) holder.getView(R.id.iv_user_medal_wall);
		if (!TextUtils.isEmpty(medal.getSvga_url())) {
			svga.playFromUrl(medal.getSvga_url());
		} else {
			holder.displayImage(R.id.iv_user_medal_wall, medal.getIcon_url());
		}
		
		//勋章名称
		if (!TextUtils.isEmpty(medal.getName())) {
			holder.setText(R.id.tv_user_medal, medal.getName());
		} else {
			// Clears text that a recycled row may still show.
			holder.setText(R.id.tv_user_medal, "");
		}
		
		//勋章进度条
		ProgressBar pbMedalLevel = (ProgressBar) holder.getView(R.id.pb_medal_level);
		if (medal.isIs_show_progress()) {
			holder.setVisibility(R.id.pb_medal_level, View.VISIBLE);
			MLog.d("勋章详情显示进度条");
			pbMedalLevel.setProgress(medal.getProgress());
		} else {
			// GONE drops the bar's space, so a recycled row loses a bar it showed before.
			holder.setVisibility(R.id.pb_medal_level, View.GONE);
			MLog.d("勋章详情隐藏进度条");
		}
		
		//点击勋章
		holder.setOnClickListener(R.id.iv_user_medal_wall, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.loadMedalDetail(medal.getId());
			}
		});
	}
}
