package app.loader;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Manages the loaders of an owner that also holds a view model store.
 */
public abstract class LoaderManager {

    /**
     * Get a loader manager for the given owner. The loaders are kept in the owner's
     * view model store.
     *
     * @param owner The owner for which the loader manager is to be returned.
     * @return The loader manager for the specified owner.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManager getInstance(T owner) {
        // Each call builds a new manager, but the view model comes from the owner's store, so
        // loaders persist across calls.
        return new LoaderManagerImpl(owner, owner.getViewModelStore());
    }

    /**
     * Asks every loader held for the owner to redeliver its result.
     */
    public abstract void redeliverAll();

    /**
     * Print the LoaderManager contents to the given PrintWriter.
     *
     * @param prefix The prefix string to prepend to the output.
     * @param fd The raw file descriptor that the dump is being sent to.
     * @param writer The stream to which you should dump your data.
     * @param args Arguments given to the command line.
     */
    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
