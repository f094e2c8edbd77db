/*
 * Keeps an owner's loaders in a LoaderViewModel held by the owner's ViewModelStore, so they live
 * as long as that store and are reset when it is cleared. Each LoaderInfo is a LiveData wrapped
 * around one loader. It starts the loader when it gains active observers, stops it when it loses
 * them, and publishes each load result as its value. The manager itself only forwards redelivery
 * and dumping to the view model.
 */
package app.loader;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.LifecycleOwner;
import androidx.loader.content.Loader;

import collection.SparseArray2;
import util.IdentityAppender;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class LoaderManagerImpl extends LoaderManager {
    /**
     * Turns on verbose lifecycle logging for the loaders and infos in this class.
     */
    public static boolean DEBUG = false;

    /**
     * In this class it is used only to identify the owner in toString.
     */
    public final LifecycleOwner lifecycleOwner;

    public final LoaderViewModel viewModel;

    public LoaderManagerImpl(
            LifecycleOwner lifecycleOwner,
            ViewModelStore viewModelStore) {
        this.lifecycleOwner = lifecycleOwner;
        // ViewModelProvider returns the instance already in the store if there is one, so managers
        // created for the same owner share one loader table.
        viewModel = LoaderViewModel.create(viewModelStore);
    }

    @Override
    public void redeliverAll() {
        viewModel.redeliverLoaders();
    }

    @Deprecated
    @Override
    public void dump(String prefix, FileDescriptor fd,
                     PrintWriter writer, String[] args) {
        viewModel.dump(prefix, fd, writer, args);
    }

    @Override
    public String toString() {
        // The identity hash in hex plus the owner's identity keep instances apart in logs.
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        IdentityAppender.appendIdentity(lifecycleOwner, sb);
        sb.append("}}");
        return sb.toString();
    }

    public static class LoaderInfo<D> extends MutableLiveData<D> implements Loader.OnLoadCompleteListener<D> {
        public int id;
        public Bundle args;
        public LifecycleOwner owner;
        public Loader<D> loader;
        /**
         * A loader waiting to take over; it is reset and dropped once a value is delivered.
         */
        public Loader<D> pendingLoader;

        /**
         * Detaches the loader: cancels any running load, abandons it and stops listening. With
         * reset the loader is also reset and the pending loader is returned; without it the same
         * loader is returned.
         */
        public Loader<D> destroy(boolean reset) {
            if (DEBUG) Log.v("LoaderManager", "  Destroying: " + this);
            loader.cancelLoad();
            loader.abandon();
            loader.unregisterListener(this);

            if (reset) {
                loader.reset();
                return pendingLoader;
            }

            return loader;
        }

        public Loader<D> getLoader() {
            return loader;
        }

        @Override
        public void onActive() {
            if (DEBUG) Log.v("LoaderManager", "  Starting: " + this);
            // LiveData calls this when the active observer count goes from zero to one, and calls
            // onInactive when it drops back to zero.
            loader.startLoading();
        }

        @Override
        public void onInactive() {
            if (DEBUG) Log.v("LoaderManager", "  Stopping: " + this);
            loader.stopLoading();
        }

        @Override
        public void removeObserver(Observer<? super D> observer) {
            super.removeObserver(observer);
            // The owner link is dropped whenever any observer is removed, even if others remain.
            owner = null;
        }

        public void redeliver() {
        }

        @Override
        public void onLoadComplete(Loader<D> loader, D data) {
            if (DEBUG) Log.v("LoaderManager", "onLoadComplete: " + this);

            // LiveData.setValue throws off the main thread, hence the split.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Just set the value if we're on the main thread
                setValue(data);
            } else {
                if (DEBUG) Log.w("LoaderManager",
                        "onLoadComplete was incorrectly called on a " + "background thread");
                // Off the main thread the value goes through postValue instead of setting it directly.
                postValue(data);
            }
        }

        public void dump(String prefix, FileDescriptor fd,
                         PrintWriter writer, String[] args) {
            writer.print(prefix); writer.print("mId="); writer.print(id);
            writer.print(" mArgs="); writer.println(this.args);
            writer.print(prefix); writer.print("mLoader="); writer.println(loader);
            loader.dump(prefix + "  ", fd, writer, args);
            // The loader formats its own data; mStarted reports whether any observer is active.
            writer.print(prefix); writer.print("mData="); writer.println(getLoader().dataToString(getValue()));
            writer.print(prefix); writer.print("mStarted="); writer.println(hasActiveObservers());
        }

        /**
         * Once a value is set, the pending loader is no longer needed. It is reset and
         * cleared, so this runs at most once per pending loader.
         */
        @Override
        public void setValue(D value) {
            super.setValue(value);
            if (pendingLoader != null) {
                pendingLoader.reset();
                pendingLoader = null;
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(64);
            sb.append("LoaderInfo{");
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(" #");
            sb.append(id);
            sb.append(" : ");
            IdentityAppender.appendIdentity(loader, sb);
            sb.append("}}");
            return sb.toString();
        }
    }

    /**
     * Holds the loader table for one ViewModelStore.
     */
    public static class LoaderViewModel extends ViewModel {
        public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // Always builds a LoaderViewModel, whatever class is requested; the cast is
                // unchecked.
                return (T) new LoaderViewModel();
            }
        };

        public static LoaderViewModel create(ViewModelStore viewModelStore) {
            ViewModelProvider viewModelProvider = new ViewModelProvider(
                    viewModelStore,
                    FACTORY);
            LoaderViewModel vm = viewModelProvider.get(LoaderViewModel.class);
            return vm;
        }

        // Each LoaderInfo has its own Loader.
        public SparseArray2<LoaderInfo> loaderInfos = new SparseArray2<>();

        @Override
        public void onCleared() {
            super.onCleared();
            // Runs when the store is cleared: each loader is destroyed with reset, then the table
            // is emptied.
            final int infoCount = loaderInfos.size();
            for (int i = 0; i < infoCount; i++) {
                LoaderInfo info = loaderInfos.valueAt(i);
                info.destroy(/*reset=*/true);
            }
            loaderInfos.clear();
        }

        public void dump(String prefix, FileDescriptor fd,
                         PrintWriter writer, String[] args) {
            // Prints nothing when no loaders exist. With one loader under id 3 and an empty
            // prefix, the output is "Loaders:", then "  #3: LoaderInfo{...}", then that info's
            // fields indented four spaces.
            if (loaderInfos.size() > 0) {
                writer.print(prefix);
                writer.println("Loaders:");
                String innerPrefix = prefix + "    ";
                for (int i = 0; i < loaderInfos.size(); i++) {
                    LoaderInfo info = loaderInfos.valueAt(i);
                    writer.print(prefix);
                    writer.print("  #");
                    writer.print(loaderInfos.keyAt(i));
                    writer.print(": ");
                    writer.println(info.toString());
                    info.dump(innerPrefix, fd, writer, args);
                }
            }
        }

        public void redeliverLoaders() {
            // The size is read once, and each info's redeliver is called in table order.
            int size = loaderInfos.size();
            for (int index = 0; index < size; index++) {
                loaderInfos.valueAt(index).redeliver();
            }
        }
    }
}
