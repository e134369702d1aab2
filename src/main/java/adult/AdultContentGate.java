package adult;

import android.app.Activity;

import functional.j;

import app.functional2.l;

public interface AdultContentGate {
    void requestAdultAccess(boolean isLongPress, l<? super Boolean, j> isAdultOfferedCallback, boolean callback);

    void confirmAdultAccess(l<? super Boolean, j> isAdultOfferedCallback, boolean callback);

    /**
     * Only showDialog takes an Activity, and it takes two callbacks where the other methods take
     * one.
     */
    void showDialog(Activity activity, boolean isLongPress, l<? super Boolean, j> isAdultOfferedCallback, l<? super Boolean, j> callback);

    void dismiss();
}
