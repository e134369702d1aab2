/*
 * Abstract loader manager scoped to an owner that is both a LifecycleOwner and a g0. The create
 * method pairs the owner with its view model store. Callbacks lets a client build a loader for an
 * id and bundle, then hear when it finishes or resets.
 */
package app.loader;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.viewmodel.g0;

import androidx.lifecycle.LifecycleOwner;
import androidx.loader.content.Loader;

public abstract class OwnerScopedManager {

    /**
     * The owner must be both LifecycleOwner and g0; its view model store scopes the manager.
     */
    public static <T extends LifecycleOwner & g0> OwnerScopedManager create(T owner) {
        return new OwnerScopedManagerImpl(owner, owner.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr);

    public interface Callbacks<D> {
        void onFinished(Loader<D> item, D d);

        void onReset(Loader<D> item);

        Loader<D> onCreate(int i, Bundle bundle);
    }
}
