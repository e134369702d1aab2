package app.intents;

import android.app.SearchManager;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.R;

import org.koin.java.KoinJavaComponent;

import app.fragment.ViewFragmentKt;
import app.screens.ScreenLauncher;

/**
 * Routes an intent that reaches the running main screen (MainActivity2.routeIntent, for a
 * purchased session with the drawer closed): a system search intent opens the search screen.
 * Other intents are left to the activity's launch handling. Reached through Holder.INSTANCE.
 */
public final class IntentRouter {

    public static final class Holder {
        public static final IntentRouter INSTANCE = new IntentRouter();
    }

    public void route(FragmentActivity activity, Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction()) || intent.hasExtra(SearchManager.QUERY)) {
            ScreenLauncher launcher = KoinJavaComponent.get(ScreenLauncher.class);
            ViewFragmentKt.replaceFragmentBackStackDefault(activity.getSupportFragmentManager(), R.id.content,
                    launcher.searchFragment(), null);
        }
    }
}
