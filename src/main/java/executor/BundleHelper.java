package executor;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import by.eltafen.android.xcore.Core;

/**
 * Puts a request result in a Bundle under Core.RESULT_KEY, as RequestExecutor does; a result that is
 * neither Parcelable nor Serializable is left out.
 */
public final class BundleHelper {

    private BundleHelper() {
    }

    public static void putResult(Bundle bundle, Object result) {
        if (result instanceof Parcelable) {
            bundle.putParcelable(Core.RESULT_KEY, (Parcelable) result);
        } else if (result instanceof Serializable) {
            bundle.putSerializable(Core.RESULT_KEY, (Serializable) result);
        }
    }
}
