package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.RuntimeData;

/**
 * A list adapter whose rows all come from one layout (getLayoutId); onHolderCreated runs once per
 * row view, onBindItem each time a row shows an item.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getLayoutId();

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = (VH) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
        onHolderCreated(holder);
        return holder;
    }

    public void onHolderCreated(VH holder) {
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItem(holder, position);
    }

    public void onBindItem(VH holder, int position) {
    }

    public String getString(int resId) {
        return RuntimeData.getInstance().getContext().getString(resId);
    }
}
