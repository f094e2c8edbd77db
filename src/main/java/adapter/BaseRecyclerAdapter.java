package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows are one layout (getLayoutId or getItemLayoutId) bound by onBindData
 * (or onBindItem).
 */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;

    public int getLayoutId() {
        return getItemLayoutId();
    }

    public int getItemLayoutId() {
        return 0;
    }

    /**
     * Called once per row view, to set its listeners.
     */
    public void onHolderCreated(BaseViewHolder holder) {
    }

    public void onBindData(VH holder, int position) {
        onBindItem(holder, position);
    }

    public void onBindItem(BaseViewHolder holder, int position) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        VH holder = (VH) new BaseViewHolder(view);
        onHolderCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindData(holder, position);
    }
}
