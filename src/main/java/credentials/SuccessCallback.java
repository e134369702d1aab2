package credentials;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

public final class SuccessCallback implements OnCompleteListener {
    public final Function1 callback;
    @Override
    public final void onComplete(Task it) {
        // Passes isSuccessful() as the Boolean. With a null callback the task result is dropped.
        Function1 function1 = callback;
        Intrinsics.checkNotNullParameter(it, "it");
        if (function1 != null) {
            function1.invoke(it.isSuccessful());
        }
    }

    public SuccessCallback(Function1 f) {
        this.callback = f;
    }
}
