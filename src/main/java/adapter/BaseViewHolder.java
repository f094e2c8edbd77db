package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.presenter.ImageLoader;

/**
 * A row of a BaseRecyclerAdapter. A click listener set with a position finds it again as the
 * view's tag under the view's own id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private static final ImageLoader imageLoader = new ImageLoader();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int id, String text) {
        View v = itemView.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    public void setContentText(int id, String text) {
        setVisibility(id, View.VISIBLE);
        setText(id, text);
    }

    public void setVisibility(int id, int visibility) {
        View v = itemView.findViewById(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public void setSelected(int id, boolean selected) {
        View v = itemView.findViewById(id);
        if (v != null) {
            v.setSelected(selected);
        }
    }

    public void loadImage(int id, String url) {
        View v = itemView.findViewById(id);
        if (v instanceof ImageView) {
            imageLoader.displayImage(url, (ImageView) v);
        }
    }

    public void setClickListener(int id, View.OnClickListener listener, int position) {
        View v = itemView.findViewById(id);
        if (v != null) {
            v.setTag(id, position);
            v.setOnClickListener(listener);
        }
    }

    public void setItemClickListener(View.OnClickListener listener, int position) {
        itemView.setTag(itemView.getId(), position);
        itemView.setOnClickListener(listener);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }

    public void setVisible(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A listener for the whole row that finds the position as the row's tag under its own id.
     */
    public void setOnClickListener(View.OnClickListener listener, int position) {
        setItemClickListener(listener, position);
    }
}
