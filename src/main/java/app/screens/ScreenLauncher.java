package app.screens;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Builds the app's cross-screen fragments and the intents of its main activities
 * (implemented by app.core2.NavigationFactory, bound in Koin).
 */
public interface ScreenLauncher {

    Fragment solroLinFragment();

    Fragment drateRenFragment();

    Fragment searchFragment();

    Fragment searchResultsFragment();

    Intent mainIntent(Context context);

    Intent emptyIntent(Context context);

    Intent titleCardIntent(Context context);

    Intent dialogIntent(Context context);
}
