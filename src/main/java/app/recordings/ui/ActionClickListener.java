package app.recordings.ui;

import app.events4.IntCallback;

public final class ActionClickListener implements IntCallback {
    public final qf0.a actionClickListener;

    public ActionClickListener(qf0.a function0) {
        this.actionClickListener = function0;
    }

    /**
     * The selected index is ignored. Any selection runs the same stored function.
     */
    @Override
    public final void onSelected(int i) {
        qf0.a function0 = this.actionClickListener;
        rf0.Intrinsics.C(function0, "$actionClickListener");
        function0.invoke();
    }
}
