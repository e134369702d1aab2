package app.core2;

import androidx.fragment.app.Fragment;

import app.fragment.ops.HostActivity;
import app.home.MainActivity2;
import app.kotlin.internal.Intrinsics;
import app.search.core.SearchContract;

/**
 * Hides progress only if the fragment in the activity's content container is a SearchContract. Any
 * other fragment, or no fragment, is left untouched.
 */
public final class ProgressHider implements Runnable {

    public final HostActivity activity;

    public ProgressHider(HostActivity mainCoreActivity) {
        this.activity = mainCoreActivity;
    }

    @Override
    public final void run() {
        HostActivity mainCoreActivity = this.activity;
        Intrinsics.checkParameter(mainCoreActivity, "$activity");
        // android.R.id.content is the activity's root content container.
        Fragment findFragmentById = mainCoreActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (findFragmentById instanceof SearchContract) {
            ((SearchContract) findFragmentById).hideProgress();
        }
    }
}
