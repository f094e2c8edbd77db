package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows are inflated from getLayoutId (by view type, or the one
 * getItemLayoutId) and bound in bindViewHolder (by default onBindItem), which takes a
 * BaseViewHolder.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;

    public int getItemLayoutId() {
        return 0;
    }

    public int getLayoutId(int viewType) {
        return getItemLayoutId();
    }

    public int getFooterCount() {
        return 0;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    public void onBindItem(BaseViewHolder holder, int position) {
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }
}
