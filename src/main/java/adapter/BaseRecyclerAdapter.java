package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.RuntimeData;

/**
 * A list adapter whose rows are inflated from getLayoutId (by view type, or the one
 * getLayoutId / getItemLayoutId); onHolderCreated runs once per row view, bindViewHolder (by
 * default onBindItem) each time a row shows an item; onBindViewHolder(VH, int) or onBindData may
 * take over both.
 * It is an adapter of plain ViewHolders, so that bindViewHolder(VH, int) does not meet
 * RecyclerView's own final bindViewHolder.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public Context context;

    public int getLayoutId() {
        return getItemLayoutId();
    }

    public int getItemLayoutId() {
        return getItemLayout();
    }

    public int getItemLayout() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * The row's view for the view type: its layout inflated into the list.
     */
    public View onCreateItemView(int viewType, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
    }

    /**
     * The row layout of the view type; an adapter whose view types are layout ids has no single layout.
     */
    public int getLayoutId(int viewType) {
        return getLayoutId() != 0 ? getLayoutId() : viewType;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getDataPosition(int position) {
        return position - getHeaderCount();
    }

    public int getFooterCount() {
        return 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        context = mContext;
        VH holder = (VH) new BaseViewHolder(onCreateItemView(viewType, parent));
        onHolderCreated(holder);
        return holder;
    }

    public void onHolderCreated(VH holder) {
        onViewHolderCreated(holder);
    }

    public void onViewHolderCreated(VH holder) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((VH) holder, position);
    }

    public void onBindViewHolder(VH holder, int position) {
        onBindData(holder, position);
    }

    public void onBindData(VH holder, int position) {
        bindViewHolder(holder, position);
    }

    public void bindViewHolder(VH holder, int position) {
        onBindItem(holder, position);
    }

    public void onBindItem(VH holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(VH holder, int position) {
        bindView(holder, position);
    }

    public void bindView(VH holder, int position) {
        bindHolder(holder, position);
    }

    public String getString(int resId) {
        return (mContext != null ? mContext : RuntimeData.getInstance().getContext()).getString(resId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        onViewAttachedToWindow((VH) holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        onViewDetachedFromWindow((VH) holder);
    }

    public void onViewAttachedToWindow(VH holder) {
    }

    public void onViewDetachedFromWindow(VH holder) {
    }

    public boolean isLastItem(int position) {
        return position == getItemCount() - 1;
    }

    public void bindHolder(VH holder, int position) {
        onBind(holder, position);
    }

    public void onBind(VH holder, int position) {
    }

    public void recycleHolder(VH holder) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((VH) holder);
    }

    /** The item position of the row at the adapter position (the rows before the items aside). */
    public int getRealPosition(int position) {
        return getDataPosition(position);
    }
}
