/*
 * Base for EPG screens that turns outside events into two hooks for subclasses. A local
 * "action_date_changed" broadcast calls onDateChanged, and profile removals or changes reported by
 * ProfileManager call onContentChanged. The receiver lives from onCreate to onDestroy, while the
 * profile listener is attached only from onStart to onStop, so content hooks fire only while the
 * fragment is started. onResume replays saved state from StateProvider fragments, which can
 * re-send the date broadcast. showEmptyState and setContentVisibility swap the main EPG content
 * for the empty-state panel.
 */
package epg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.fragment.ops.HostActivity;
import app.profiles.EmptyProfileListener;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.query.util.StringUtils;
import app.settings.SettingsStore;
import app.theme2.CursorUtils;
import app.tvguide.StateProvider;
import app.ui.BackOfficeFragment;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.watchtv2.WatchTvViewModel2;

import com.ralrevex.orionandroid.R;

import kotlin.Lazy;

import java.util.List;

import di.inject.DependencyResolver;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class EpgContentFragment extends BackOfficeFragment {
    /**
     * Activity-scoped, so fragments of the same activity share one instance. It stays null when
     * onCreate runs without an activity.
     */
    public WatchTvViewModel2 viewModel;
    /**
     * Resolved on the first getValue call, which happens in onStart.
     */
    public final Lazy<ProfileManager> contentStore = DependencyResolver.inject(ProfileManager.class, null, null, 6);
    public final Lazy<SettingsStore> searchStore = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    public final BroadcastReceiver dateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_date_changed".equals(intent.getAction())) {
                // A missing extra gives date 0, and the second argument is always true for
                // broadcasts.
                onDateChanged(intent.getLongExtra("extra_new_date", 0L), true);
            }
        }
    };
    /**
     * Attached to contentStore only between onStart and onStop.
     */
    public final ProfileManager.ProfileListener updateListener = new ContentChangeListener();

    public abstract void onContentChanged();

    public abstract void onDateChanged(long j, boolean z);

    /**
     * The int goes to the superclass unchanged. An empty Bundle is set at once, so getArguments is
     * not null from construction on.
     */
    public EpgContentFragment(int i) {
        super(i);
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast throws ClassCastException if the host activity is not a HostActivity.
        HostActivity activity = (HostActivity) getActivity();
        if (activity != null) {
            // Must be matched by the unregisterReceiver call in onDestroy; both use the activity's
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(activity).registerReceiver(this.dateChangeReceiver, StringHelper.newActionFilter("action_date_changed"));
            this.viewModel = new ViewModelProvider(getActivity()).get(WatchTvViewModel2.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HostActivity activity = (HostActivity) getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.dateChangeReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires an attached activity. Each fragment in its support FragmentManager is checked
        // for StateProvider.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && (fragment instanceof StateProvider)) {
                StateProvider stateProvider = (StateProvider) fragment;
                Bundle saveState = stateProvider.saveState();
                // A provider without saved state is skipped, and later fragments are still visited.
                if (saveState == null) {
                    continue;
                }
                // Every entry of the saved bundle becomes an extra, so a replayed date broadcast
                // carries extra_new_date if the provider saved it.
                Intent intent = new Intent(saveState.getString("BROADCAST_ACTION"));
                intent.putExtras(saveState);
                // Only date-change state is re-broadcast. It reaches any receiver registered for
                // that action, including this fragment's, which then calls onDateChanged with
                // true.
                if (saveState.getString("BROADCAST_ACTION", "").equals("action_date_changed")) {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
                // Runs for every provider that returned a bundle, whatever its action, once
                // sendBroadcast has returned.
                stateProvider.restoreState();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.contentStore.getValue().addListener(this.updateListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.contentStore.getValue().removeListener(this.updateListener);
    }

    /**
     * z picks the message shown when str counts as empty: true shows a blank title over
     * NO_CHANNELS_ACTIVATED, and false shows the not-entitled header and body. A non-empty str is
     * treated as a search term that found nothing.
     */
    public void showEmptyState(boolean z, String str) {
        // Hides the main content and shows the empty-state container. When the fragment has no
        // view, nothing is shown.
        View contentVisibility = setContentVisibility(View.GONE, View.VISIBLE);
        if (contentVisibility != null) {
            TextView textView = (TextView) contentVisibility.findViewById(R.id.watch_tv_empty_title);
            TextView textView2 = (TextView) contentVisibility.findViewById(R.id.watch_tv_empty_body);
            Context context = CursorUtils.getAppContext();
            String str2 = "";
            if (StringUtils.isEmptyValue(str)) {
                String string = z ? str2 : context.getString(R.string.TITLECARD_NOT_ENTITLED_HEADER);
                String string2 = z ? context.getString(R.string.NO_CHANNELS_ACTIVATED) : context.getString(R.string.TITLECARD_NOT_ENTITLED_BODY);
                if (textView != null) {
                    textView.setText(string);
                }
                if (textView2 != null) {
                    textView2.setText(string2);
                    return;
                }
                return;
            }
            String format = String.format(context.getString(R.string.EPG_SEARCH_NO_RESULTS), new Object[]{str});
            // The span starts at the offset of %s in the raw template and ends after the query's
            // length. For the template "No results for %s" and the query "news", it covers 15 to
            // 19. This holds only while nothing before %s changes length when formatted.
            int indexOf = context.getString(R.string.EPG_SEARCH_NO_RESULTS).indexOf("%s");
            int length = str.length() + indexOf;
            SpannableString spannableString = new SpannableString(format);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The title is cleared and only the body
            // shows the highlighted query.
            spannableString.setSpan(new ForegroundColorSpan(CommonExtensionsKt.getColorCompat(context, R.color.Moonlight)), indexOf, length, 33);
            if (textView != null) {
                textView.setText(str2);
            }
            if (textView2 != null) {
                textView2.setText(spannableString);
            }
        }
    }

    /**
     * The first argument sets the main EPG content's visibility and the second the empty-state
     * panel's. Returns the panel, or null when the view or panel is missing.
     */
    public final View setContentVisibility(int i, int i2) {
        View view = getView();
        if (view == null) {
            return null;
        }
        View findViewById = view.findViewById(R.id.mainEPGContent);
        if (findViewById != null) {
            findViewById.setVisibility(i);
        }
        View findViewById2 = view.findViewById(R.id.watch_tv_empty);
        if (findViewById2 != null) {
            findViewById2.setVisibility(i2);
        }
        return findViewById2;
    }

    /**
     * Only removal and change are overridden; other profile callbacks keep EmptyProfileListener's
     * behavior.
     */
    public class ContentChangeListener extends EmptyProfileListener {
        private ContentChangeListener() {
        }

        @Override
        public void onProfileRemoved(TeltaRel2 teltaRel2) {
            EpgContentFragment.this.onContentChanged();
        }

        @Override
        public void onProfileChanged(TeltaRel2 teltaRel2) {
            EpgContentFragment.this.onContentChanged();
        }
    }
}
