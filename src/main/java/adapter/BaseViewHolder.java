package adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.presenter.ImageLoader;

/**
 * A list row: finds its views by id and sets their text, images and visibility.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final ImageLoader imageLoader = new ImageLoader(-1);

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findView(id);
    }

    public TextView getTextView(int id) {
        return (TextView) findView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) findView(id);
    }

    public void setText(int id, CharSequence text) {
        View v = findView(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    public void setContentText(int id, String text) {
        setVisibility(id, View.VISIBLE);
        setText(id, text);
    }

    public void setTextValue(int id, String text) {
        setText(id, text);
    }

    /**
     * Hides the view when there is nothing to show.
     */
    public void setTextOrHtml(int id, CharSequence text) {
        setVisibility(id, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        setText(id, text);
    }

    public void setVisibility(int id, int visibility) {
        View v = findView(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public void setVisible(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setImageUrl(int id, String url) {
        imageLoader.load(url, getImageView(id));
    }

    public void loadImage(int id, String url) {
        setImageUrl(id, url);
    }

    /**
     * The listener on the row's item view; the position goes with it as the view's tag under its id.
     */
    public void setClickListener(View.OnClickListener listener, int position) {
        itemView.setTag(itemView.getId(), position);
        itemView.setOnClickListener(listener);
    }

    public void setOnClickListener(View.OnClickListener listener, int position) {
        setClickListener(listener, position);
    }

    public void setItemClickListener(View.OnClickListener listener, int position) {
        setClickListener(listener, position);
    }

    /**
     * The listener on one view of the row; the position goes with it as the view's tag under its id.
     */
    public void setClickListener(int id, View.OnClickListener listener, int position) {
        View v = findView(id);
        if (v != null) {
            v.setTag(id, position);
            v.setOnClickListener(listener);
        }
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public void setSelected(int id, boolean selected) {
        findView(id).setSelected(selected);
    }

    public void setEnabled(int id, boolean enabled) {
        findView(id).setEnabled(enabled);
    }

    public void setImageResource(int id, int resId) {
        getImageView(id).setImageResource(resId);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
    }

    public ImageView findImageView(int id) {
        return getImageView(id);
    }

    /**
     * The age tag in the man's (selected) or the woman's style.
     */
    public void setMale(int id, boolean male) {
        findView(id).setSelected(male);
    }

    public void setGenderIcon(int id, boolean male) {
        setMale(id, male);
    }

    public void displayImage(int id, String url, int placeholder) {
        new ImageLoader(placeholder).display(url, getImageView(id));
    }

    /**
     * The data position the holder shows, as its adapter last bound it.
     */
    public int itemPosition;

    public void showText(int id, CharSequence text) {
        setText(id, text);
        setVisibility(id, View.VISIBLE);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        setOnClickListener(id, listener);
    }

    public void setViewVisibility(int id, int visibility) {
        setVisibility(id, visibility);
    }

    public void loadImage(int id, String url, int placeholder) {
        new ImageLoader(placeholder).load(url, getImageView(id));
    }

    public com.app.views.LevelView getLevelView(int id) {
        return (com.app.views.LevelView) findView(id);
    }

    public void displayImage(int id, String url) {
        setImageUrl(id, url);
    }

    public void setTextColor(int id, int color) {
        getTextView(id).setTextColor(color);
    }

    /**
     * The avatar at the url, the default avatar until it loads (or without one).
     */
    public void loadAvatar(int id, String url, int defaultRes) {
        imageLoader.display(url, getImageView(id), defaultRes);
    }

    public void setImage(int id, String url) {
        loadImage(id, url);
    }

    /**
     * The row's listener, with the row's item as its tag (under view_holder_item_view_id).
     */
    public void setClick(View.OnClickListener listener, Object item) {
        itemView.setTag(c.y.t.assemble.R.id.view_holder_item_view_id, item);
        itemView.setOnClickListener(listener);
    }

    public View getViewById(int id) {
        return findView(id);
    }

    public int position;

    public void setActivated(int id, boolean activated) {
        findView(id).setActivated(activated);
    }
}
