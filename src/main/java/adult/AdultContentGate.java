/*
 * Declares an adult-content gate contract: requesting and confirming access with a Boolean-taking
 * callback and a flag, showing a dialog on an Activity, and dismissing it.
 */
package adult;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AdultContentGate {
    void requestAdultAccess(boolean isLongPress, Function1<? super Boolean, Unit> isAdultOfferedCallback, boolean callback);

    void confirmAdultAccess(Function1<? super Boolean, Unit> isAdultOfferedCallback, boolean callback);

    void showDialog(Activity activity, boolean isLongPress, Function1<? super Boolean, Unit> isAdultOfferedCallback, Function1<? super Boolean, Unit> callback);

    void dismiss();
}
