package app.os;

import android.os.Parcel;

/**
 * Creates instances of a type from a {@link Parcel}, optionally with a class loader.
 */
@Deprecated
public interface ParcelCreator<T> {
    /**
     * The loader may be null; the single-argument platform entry point passes null.
     */
    T createFromParcel(Parcel source, ClassLoader loader);
    T[] newArray(int size);
}
