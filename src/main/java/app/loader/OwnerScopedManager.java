package app.loader;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.viewmodel.g0;

import p2.b_2;
import androidx.lifecycle.LifecycleOwner;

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
        void onFinished(b_2<D> item, D d);

        void onReset(b_2<D> item);

        b_2<D> onCreate(int i, Bundle bundle);
    }
}
