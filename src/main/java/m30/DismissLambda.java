/*
 * One-argument function that WakeUpDialog passes with its secondary button text: it takes the
 * clicked view, dismisses the dialog and returns Unit; an argument that is not a View fails the
 * cast.
 */
package m30;

import android.view.View;

import app.functional2.Function1;

import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DismissLambda extends Lambda implements Function1 {
    public final WakeUpDialog dialog;

    @Override
    public Object invoke(Object it) {
        Intrinsics.C((View) it, "it");
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }

    public DismissLambda(WakeUpDialog wakeUpDialog) {
        super(1);
        this.dialog = wakeUpDialog;
    }
}
