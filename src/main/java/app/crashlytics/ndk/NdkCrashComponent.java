package app.crashlytics.ndk;

/** The NDK crash reporting component (FirebaseCrashlyticsNdk) that NdkComponentFactory creates around its handler. */
public final class NdkCrashComponent {
    public final NativeCrashHandler handler;

    public NdkCrashComponent(NativeCrashHandler handler) {
        this.handler = handler;
    }
}
