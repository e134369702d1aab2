package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.loader.app.LoaderManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.viewmodel.g0;

/** The loader manager of one owner: androidx's LoaderManager for the owner, which keeps it in the owner's view model store. */
final class OwnerScopedManagerImpl extends OwnerScopedManager {
    final LoaderManager manager;

    <T extends LifecycleOwner & g0> OwnerScopedManagerImpl(T owner, ViewModelStore store) {
        this.manager = LoaderManager.getInstance(owner);
    }

    @Override
    @Deprecated
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        manager.dump(prefix, fd, writer, args);
    }
}
