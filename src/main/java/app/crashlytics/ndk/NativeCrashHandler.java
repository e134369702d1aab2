package app.crashlytics.ndk;

import android.content.Context;

import com.google.firebase.crashlytics.ndk.JniNativeApi;

/** The native crash handler (Crashlytics' Crashpad controller): the native API and the directory of its crash files. */
public final class NativeCrashHandler {
    public final Context context;
    public final JniNativeApi nativeApi;
    public final DirectoryHelper files;

    public NativeCrashHandler(Context context, JniNativeApi nativeApi, DirectoryHelper files) {
        this.context = context;
        this.nativeApi = nativeApi;
        this.files = files;
    }
}
