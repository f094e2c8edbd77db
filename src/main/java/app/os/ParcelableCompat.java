package app.os;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Helper for accessing features in {@link Parcelable}.
 */
@Deprecated
public final class ParcelableCompat {
    /**
     * Creates a new Parcelable.Creator instance.
     *
     * @param callback Used to create the CREATOR instance
     * @return Returns a new Parcelable.Creator instance
     */
    @Deprecated
    public static <T> Parcelable.Creator<T> createParcelableCreator(
            ParcelCreator<T> callback) {
        // Each call wraps the callback in a new adapter object.
        return new CreatorAdapter<T>(callback);
    }

    /**
     * Adapts a {@link ParcelCreator} to {@link Parcelable.ClassLoaderCreator}.
     */
    public static class CreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {
        /**
         * All three creator methods forward to this callback without changing their arguments.
         */
        public final ParcelCreator<T> creator;

        public CreatorAdapter(ParcelCreator<T> creator) {
            super();
            this.creator = creator;
        }

        @Override
        public T createFromParcel(Parcel source) {
            // The platform calls this form when it has no class loader, so the callback must
            // accept a null loader.
            return creator.createFromParcel(source, null);
        }

        @Override
        public T createFromParcel(Parcel source, ClassLoader loader) {
            // This form is used when the platform supplies a class loader; it is passed through as
            // given.
            return creator.createFromParcel(source, loader);
        }

        @Override
        public T[] newArray(int size) {
            return creator.newArray(size);
        }
    }
}
