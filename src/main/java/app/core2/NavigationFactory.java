/*
 * Implements ScreenLauncher by returning a new fragment instance on every fragment call. Each
 * intent call returns an explicit Intent aimed at a fixed activity class, with no extras or flags
 * added.
 */
package app.core2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.details.SolroLinFragment;
import app.guide.ui.DrateRenFragment;
import app.kotlin.internal.Intrinsics;
import app.screens.ScreenLauncher;
import app.search.results.SearchFragment;
import com.ralrevex.orionandroid.ui.activity.MainActivity;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.dialogs.DialogActivity;

public final class NavigationFactory implements ScreenLauncher {

    @Override
    public Fragment solroLinFragment() {
        return new SolroLinFragment();
    }

    @Override
    public Fragment drateRenFragment() {
        return new DrateRenFragment();
    }

    @Override
    public Fragment searchFragment() {
        return new SearchFragment();
    }

    @Override
    public Fragment searchResultsFragment() {
        // This is search5.SearchFragment, a different class from the imported SearchFragment that
        // searchFragment returns.
        return new search5.SearchFragment();
    }

    @Override
    public Intent mainIntent(Context context) {
        Intrinsics.checkParameter(context, "context");
        return new Intent(context, MainActivity.class);
    }

    @Override
    public Intent emptyIntent(Context context) {
        Intrinsics.checkParameter(context, "context");
        Intrinsics.checkParameter(context, "context");
        // Returns null for every context, so callers get no Intent to start.
        return null;
    }

    @Override
    public Intent titleCardIntent(Context context) {
        Intrinsics.checkParameter(context, "context");
        return new Intent(context, TitleCardActivity.class);
    }

    @Override
    public Intent dialogIntent(Context context) {
        Intrinsics.checkParameter(context, "context");
        return new Intent(context, DialogActivity.class);
    }
}
