package barrage;

import android.content.Context;
import android.view.View;

import adapters.BarrageAdapter;
import models.BarrageItem;

/**
 * A barrage adapter over a data source (the live room hands its items in with addAll).
 */
public abstract class BaseBarrageAdapter<T extends BarrageItem> extends BarrageAdapter<T> {
    public DataSource<T> dataSource;

    public BaseBarrageAdapter(DataSource<T> dataSource, Context context) {
        super(context);
        this.dataSource = dataSource;
    }

    public abstract static class Holder<T> extends BarrageAdapter.ViewHolder<T> {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
