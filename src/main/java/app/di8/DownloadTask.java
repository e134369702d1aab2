package app.di8;

import app.offline.download.DownloadActions;
import app.offline.download.DownloadController;
import kotlin.jvm.functions.Function2;

/**
 * Builds a DownloadActions for each lookup: a new DownloadController.
 */
public final class DownloadTask extends rf0.Lambda implements Function2 {
    public static final DownloadTask INSTANCE = new DownloadTask();

    public DownloadTask() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        DownloadActions value = new DownloadController();
        return value;
    }
}
