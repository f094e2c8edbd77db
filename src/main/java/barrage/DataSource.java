package barrage;

/**
 * Where a barrage adapter's items come from; the live room hands its items in with addAll.
 */
public interface DataSource<T> {
}
