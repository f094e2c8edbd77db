/*
 * Fills a ranking header with up to three ranked pairs, each shown as two avatars, two shortened
 * nicknames, a rank value text and a fixed position digit. setData hides all three containers,
 * then reveals and fills one per list entry in order through setFirst, setSecond and setThird. The
 * same list is kept in data, so a later tap on an avatar maps the tapped view id back to a list
 * index and side and opens that user's detail through the presenter's router. setPresenter must be
 * called before any avatar is tapped, because getPresenter throws while no presenter is set.
 */
package com.draviria.family.ranking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.listener.ViewClickListener;
import com.app.model.protocol.bean.Love;
import com.app.presenter.ImageLoader;
import com.draviria.family.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class LoveRankingHeaderView extends ConstraintLayout {
	/**
	 * Last list passed to setData, or null; the click listener reads entries 0 to 2 from it by
	 * index.
	 */
	private List<Love> data;
	/**
	 * Created on the first findCachedView call and keyed by view id.
	 */
	private HashMap<Integer, View> viewCache;
	public LoveRankingPresenter presenter;
	private final ImageLoader imagePresenter = new ImageLoader(R.mipmap.icon_circle_avatar_default);
	private final View rootView;
	/**
	 * Longest nickname length shown before ellipsize cuts the text and appends "...".
	 */
	private final int maxLen = 5;
	/**
	 * Each avatar id maps to a fixed list index (first 0, second 1, third 2) and a side (left or
	 * right), and that user id is opened. Taps on any other view do nothing.
	 */
	private final ViewClickListener onClickListener = new ViewClickListener() {
		@Override
		public void onViewClick(View view) {
			Objects.requireNonNull(view, "view");
			if (view.getId() == R.id.iv_first_left_avatar) {
				// setData makes a rank's container visible only when the list has an entry at that
				// rank, so the index read here belongs to a pair that is on screen.
				if (data != null) {
					Love it = data.get(0);
					getPresenter().getRouter().openUserDetailById(it.getLeft_user_id());
				}
			} else if (view.getId() == R.id.iv_first_right_avatar) {
				if (data != null) {
					Love it = data.get(0);
					getPresenter().getRouter().openUserDetailById(it.getRight_user_id());
				}
			} else if (view.getId() == R.id.iv_second_left_avatar) {
				if (data != null) {
					Love it = data.get(1);
					getPresenter().getRouter().openUserDetailById(it.getLeft_user_id());
				}
			} else if (view.getId() == R.id.iv_second_right_avatar) {
				if (data != null) {
					Love it = data.get(1);
					getPresenter().getRouter().openUserDetailById(it.getRight_user_id());
				}
			} else if (view.getId() == R.id.iv_third_left_avatar) {
				if (data != null) {
					Love it = data.get(2);
					getPresenter().getRouter().openUserDetailById(it.getLeft_user_id());
				}
			} else if (view.getId() == R.id.iv_third_right_avatar) {
				if (data != null) {
					Love it = data.get(2);
					getPresenter().getRouter().openUserDetailById(it.getRight_user_id());
				}
			}
		}
	};

	/**
	 * Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0 in the masked
	 * constructor.
	 */
	public LoveRankingHeaderView(Context context) {
		this(context, null, 0, 6, null);
	}

	public LoveRankingHeaderView(Context context, AttributeSet attrs) {
		// Mask 4 keeps the given attrs and only sets defStyleAttr to 0.
		this(context, attrs, 0, 4, null);
	}

	public LoveRankingHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Objects.requireNonNull(context, "context");
		// With attachToRoot true the layout's children are added to this view, and the returned
		// view is this ConstraintLayout itself.
		View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_love_ranking_header, this, true);
		Objects.requireNonNull(inflate, "LayoutInflater.from(getC…nking_header, this, true)");
		this.rootView = inflate;
	}

	public final ImageLoader getImagePresenter() {
		return this.imagePresenter;
	}

	/**
	 * Throws IllegalStateException until setPresenter has been called, so avatar clicks fail
	 * without a presenter.
	 */
	public final LoveRankingPresenter getPresenter() {
		LoveRankingPresenter loveRankingPresenter = this.presenter;
		if (loveRankingPresenter == null) {
			throw new IllegalStateException("lateinit property presenter has not been initialized");
		}
		return loveRankingPresenter;
	}

	public final void setPresenter(LoveRankingPresenter loveRankingPresenter) {
		Objects.requireNonNull(loveRankingPresenter, "<set-?>");
		this.presenter = loveRankingPresenter;
	}

	public final View getView() {
		return this.rootView;
	}

	public final int getMAX_LEN() {
		return this.maxLen;
	}

	/**
	 * Returns the stored view when the map has a non-null entry; otherwise it calls findViewById
	 * and stores the result.
	 */
	public View findCachedView(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap<>();
		}
		View view = this.viewCache.get(Integer.valueOf(i));
		if (view != null) {
			return view;
		}
		View findViewById = findViewById(i);
		// A null lookup is stored too, but get returns null for it, so that id is looked up again
		// on the next call.
		this.viewCache.put(Integer.valueOf(i), findViewById);
		return findViewById;
	}

	// Applies defaults for the arguments whose bits are set in the mask.
	public LoveRankingHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, Object marker) {
		this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
	}

	public final ViewClickListener getOnClickListener() {
		return this.onClickListener;
	}

	/**
	 * Replaces the stored list before any view changes, so clicks always read the most recent
	 * list.
	 */
	public final void setData(List<Love> list) {
		this.data = list;
		ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.cl_first_container);
		Objects.requireNonNull(constraintLayout, "cl_first_container");
		// All three containers are hidden first, so ranks missing from a shorter list stay hidden.
		// For example, a list of 2 shows first and second while third stays GONE.
		constraintLayout.setVisibility(View.GONE);
		ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.cl_second_container);
		Objects.requireNonNull(constraintLayout2, "cl_second_container");
		constraintLayout2.setVisibility(View.GONE);
		ConstraintLayout constraintLayout3 = (ConstraintLayout) findCachedView(R.id.cl_third_container);
		Objects.requireNonNull(constraintLayout3, "cl_third_container");
		constraintLayout3.setVisibility(View.GONE);
		// A null list leaves all three containers hidden.
		if (list != null) {
			int i = 0;
			for (Love love : list) {
				if (i == 0) {
					setFirst(love);
				} else if (i == 1) {
					setSecond(love);
				} else if (i != 2) {
					return;
				} else {
					setThird(love);
					return;
				}
				i++;
			}
		}
	}

	/**
	 * Looks views up on rootView directly rather than through findCachedView. Each call sets the
	 * avatar click listener again, loads both avatars, and writes the names, selected states,
	 * value text and level digit.
	 */
	private final void setFirst(Love love) {
		ConstraintLayout constraintLayout = (ConstraintLayout) this.rootView.findViewById(R.id.cl_first_container);
		Objects.requireNonNull(constraintLayout, "view.cl_first_container");
		constraintLayout.setVisibility(View.VISIBLE);
		((ImageView) this.rootView.findViewById(R.id.iv_first_left_avatar)).setOnClickListener(this.onClickListener);
		((ImageView) this.rootView.findViewById(R.id.iv_first_right_avatar)).setOnClickListener(this.onClickListener);
		this.imagePresenter.loadAvatar(love.getLeft_avatar(), (ImageView) this.rootView.findViewById(R.id.iv_first_left_avatar));
		this.imagePresenter.loadAvatar(love.getRight_avatar(), (ImageView) this.rootView.findViewById(R.id.iv_first_right_avatar));
		TextView textView = (TextView) this.rootView.findViewById(R.id.tv_first_left_name);
		Objects.requireNonNull(textView, "view.tv_first_left_name");
		// Nicknames longer than maxLen are cut, for example a seven-character name becomes its
		// first five characters followed by "...".
		textView.setText(ellipsize(love.getLeft_nickname(), this.maxLen));
		TextView textView2 = (TextView) this.rootView.findViewById(R.id.tv_first_right_name);
		Objects.requireNonNull(textView2, "view.tv_first_right_name");
		textView2.setText(ellipsize(love.getRight_nickname(), this.maxLen));
		TextView textView3 = (TextView) this.rootView.findViewById(R.id.tv_first_left_name);
		Objects.requireNonNull(textView3, "view.tv_first_left_name");
		boolean z = false;
		// A name view is selected only when that user's sex value is 0; any other value clears the
		// selection, so a reused view never keeps the previous state.
		textView3.setSelected(love.getLeft_sex() == 0);
		TextView textView4 = (TextView) this.rootView.findViewById(R.id.tv_first_right_name);
		Objects.requireNonNull(textView4, "view.tv_first_right_name");
		if (love.getRight_sex() == 0) {
			z = true;
		}
		textView4.setSelected(z);
		TextView textView5 = (TextView) this.rootView.findViewById(R.id.tv_first_love_value);
		Objects.requireNonNull(textView5, "view.tv_first_love_value");
		textView5.setText(love.getRank_value_text());
		TextView textView6 = (TextView) this.rootView.findViewById(R.id.tv_first_love_level);
		Objects.requireNonNull(textView6, "view.tv_first_love_level");
		// The level digit is fixed by slot ("1" here) and is not taken from the Love entry.
		textView6.setText("1");
	}

	/**
	 * Same steps as setFirst for the second container and list index 1, with level digit "2".
	 */
	private final void setSecond(Love love) {
		ConstraintLayout constraintLayout = (ConstraintLayout) this.rootView.findViewById(R.id.cl_second_container);
		Objects.requireNonNull(constraintLayout, "view.cl_second_container");
		constraintLayout.setVisibility(View.VISIBLE);
		((ImageView) this.rootView.findViewById(R.id.iv_second_left_avatar)).setOnClickListener(this.onClickListener);
		((ImageView) this.rootView.findViewById(R.id.iv_second_right_avatar)).setOnClickListener(this.onClickListener);
		this.imagePresenter.loadAvatar(love.getLeft_avatar(), (ImageView) this.rootView.findViewById(R.id.iv_second_left_avatar));
		this.imagePresenter.loadAvatar(love.getRight_avatar(), (ImageView) this.rootView.findViewById(R.id.iv_second_right_avatar));
		TextView textView = (TextView) this.rootView.findViewById(R.id.tv_second_left_name);
		Objects.requireNonNull(textView, "view.tv_second_left_name");
		textView.setText(ellipsize(love.getLeft_nickname(), this.maxLen));
		TextView textView2 = (TextView) this.rootView.findViewById(R.id.tv_second_right_name);
		Objects.requireNonNull(textView2, "view.tv_second_right_name");
		textView2.setText(ellipsize(love.getRight_nickname(), this.maxLen));
		TextView textView3 = (TextView) this.rootView.findViewById(R.id.tv_second_left_name);
		Objects.requireNonNull(textView3, "view.tv_second_left_name");
		boolean z = false;
		textView3.setSelected(love.getLeft_sex() == 0);
		TextView textView4 = (TextView) this.rootView.findViewById(R.id.tv_second_right_name);
		Objects.requireNonNull(textView4, "view.tv_second_right_name");
		if (love.getRight_sex() == 0) {
			z = true;
		}
		textView4.setSelected(z);
		TextView textView5 = (TextView) this.rootView.findViewById(R.id.tv_second_love_value);
		Objects.requireNonNull(textView5, "view.tv_second_love_value");
		textView5.setText(love.getRank_value_text());
		TextView textView6 = (TextView) this.rootView.findViewById(R.id.tv_second_love_level);
		Objects.requireNonNull(textView6, "view.tv_second_love_level");
		textView6.setText("2");
	}

	/**
	 * Same steps as setFirst for the third container and list index 2, with level digit "3".
	 */
	private final void setThird(Love love) {
		ConstraintLayout constraintLayout = (ConstraintLayout) this.rootView.findViewById(R.id.cl_third_container);
		Objects.requireNonNull(constraintLayout, "view.cl_third_container");
		constraintLayout.setVisibility(View.VISIBLE);
		((ImageView) this.rootView.findViewById(R.id.iv_third_left_avatar)).setOnClickListener(this.onClickListener);
		((ImageView) this.rootView.findViewById(R.id.iv_third_right_avatar)).setOnClickListener(this.onClickListener);
		this.imagePresenter.loadAvatar(love.getLeft_avatar(), (ImageView) this.rootView.findViewById(R.id.iv_third_left_avatar));
		this.imagePresenter.loadAvatar(love.getRight_avatar(), (ImageView) this.rootView.findViewById(R.id.iv_third_right_avatar));
		TextView textView = (TextView) this.rootView.findViewById(R.id.tv_third_left_name);
		Objects.requireNonNull(textView, "view.tv_third_left_name");
		textView.setText(ellipsize(love.getLeft_nickname(), this.maxLen));
		TextView textView2 = (TextView) this.rootView.findViewById(R.id.tv_third_right_name);
		Objects.requireNonNull(textView2, "view.tv_third_right_name");
		textView2.setText(ellipsize(love.getRight_nickname(), this.maxLen));
		TextView textView3 = (TextView) this.rootView.findViewById(R.id.tv_third_left_name);
		Objects.requireNonNull(textView3, "view.tv_third_left_name");
		boolean z = false;
		textView3.setSelected(love.getLeft_sex() == 0);
		TextView textView4 = (TextView) this.rootView.findViewById(R.id.tv_third_right_name);
		Objects.requireNonNull(textView4, "view.tv_third_right_name");
		if (love.getRight_sex() == 0) {
			z = true;
		}
		textView4.setSelected(z);
		TextView textView5 = (TextView) this.rootView.findViewById(R.id.tv_third_love_value);
		Objects.requireNonNull(textView5, "view.tv_third_love_value");
		textView5.setText(love.getRank_value_text());
		TextView textView6 = (TextView) this.rootView.findViewById(R.id.tv_third_love_level);
		Objects.requireNonNull(textView6, "view.tv_third_love_level");
		textView6.setText("3");
	}

	/**
	 * Returns null or short text unchanged. Longer text keeps its first maxLen UTF-16 chars and
	 * gets "..." appended, for example "ABCDEFGH" with 5 becomes "ABCDE...".
	 */
	private final String ellipsize(String txt, int maxLen) {
		if (txt == null || txt.length() <= maxLen) {
			return txt;
		}
		return new StringBuilder().append(txt.subSequence(0, maxLen)).append("...").toString();
	}
}
