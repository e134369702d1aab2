/*
 * Hosts the TV guide: a filter fragment in R.id.ab and a content fragment whose kind depends on
 * tablet mode and the stored "is_grid" setting. The constructor wraps the dependencies and the
 * activity-scoped view model in lazies that resolve on first use. onSaveInstanceState records
 * tablet mode, so onViewCreated rebuilds the content only when there is no saved state or the mode
 * differs. While started, the fragment replaces the window's soft-input mode and puts the saved
 * one back in onStop.
 */
package app.tvguide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityAccess;
import app.fragment.ViewFragmentKt;
import app.guide.update.EpgGridFragment;
import app.settings.SettingsStore;
import app.shared.SharedHolder;
import app.util2.AppUtils;
import app.watchtv2.WatchTvViewModel2;
import com.ralrevex.orionandroid.R;
import epg.EpgFragment;
import epg.EpgRecyclerFragment;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import reload.Reloadable;

import java.util.Objects;

public final class TvGuideFragment extends Fragment implements Reloadable, KoinComponent {
    public final Lazy filterViewModel$delegate;
    public final Lazy gridSettings$delegate;
    public final Lazy tabletModeHelper$delegate;
    public int savedSoftInputMode;
    public final Lazy cacheLazy$delegate;

    public TvGuideFragment() {
        super(R.layout.fragment_tv_guide);

        // Resolves the view model through the activity's ViewModelProvider, so it is shared with
        // other users of the same activity and needs an attached activity when first read.
        final class FilterViewModelLazy extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ViewModel viewModel = new ViewModelProvider(TvGuideFragment.this.requireActivity()).get(WatchTvViewModel2.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(requireActivity()).get(FilterViewModel::class.java)");
                return (WatchTvViewModel2) viewModel;
            }


            public FilterViewModelLazy() {
                super(0);
            }
        }
        filterViewModel$delegate = AppUtils.lazyValue(new FilterViewModelLazy());
        // The root scope is captured now, while each instance is only fetched when its lazy is
        // first read.
        Scope scope = getKoin().getRootScope();
        tabletModeHelper$delegate = AppUtils.lazyValue(new TabletModeLazy(scope, null, null));
        Scope scope2 = getKoin().getRootScope();
        cacheLazy$delegate = AppUtils.lazyValue(new CacheLazy(scope2, null, null));
        Scope scope3 = getKoin().getRootScope();
        gridSettings$delegate = AppUtils.lazyValue(new GridSettingsLazy(scope3, null, null));
    }

    /**
     * Replaces the child in R.id.layout_content. On a tablet "is_grid" defaults to true, giving
     * EpgGridFragment unless it is stored false (then EpgFragment). Otherwise it defaults to
     * false, giving EpgRecyclerFragment unless it is stored true.
     */
    public final void showContent(boolean isTablet, boolean createNewFragment) {
        Fragment fragment;
        final Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.layout_content);
        if (isTablet) {
            fragment = getGridSettings().getValue("is_grid", Boolean.valueOf(isTablet)).booleanValue() ? new EpgGridFragment() : new EpgFragment();
        } else {
            fragment = getGridSettings().getValue("is_grid", Boolean.FALSE).booleanValue() ? new EpgGridFragment() : new EpgRecyclerFragment();
        }
        // A first child takes this fragment's arguments; a replacement takes over the outgoing
        // child's arguments, after refresh4 is called on it when it is Refreshable.
        if (currentFragment == null) {
            fragment.setArguments(getArguments());
        } else {
            Refreshable refreshable;
            if (currentFragment instanceof Refreshable) {
                refreshable = (Refreshable) currentFragment;
            } else {
                refreshable = null;
            }
            if (refreshable != null) {
                refreshable.refresh4();
            }
            fragment.setArguments(currentFragment.getArguments());
        }
        final Bundle arguments = fragment.getArguments();
        // The flag is only written when the chosen arguments are non-null, so a fragment created
        // without arguments never receives it.
        if (arguments != null) {
            arguments.putBoolean("CREATED_WITHOUT_SAVED_STATE", createNewFragment);
        }
        final FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        ViewFragmentKt.replaceFragmentWithTagOptional(childFragmentManager, R.id.layout_content, fragment, null, false, 12);
    }

    @Override
    public void refresh() {
        // Refresh is expressed by pushing a null value into the view model's refresh signal.
        getFilterViewModel().refreshSignal.setValue(null);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation with an activity resets the filter state; a recreation from saved
        // state keeps it.
        if (this.getActivity() != null && savedInstanceState == null) {
            this.getFilterViewModel().resetState();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        final View view = this.getView();
        // Without a view the key is not written; a later getBoolean then reads false, so content
        // is rebuilt only if the device is now in tablet mode.
        if (view != null) {
            final ActivityAccess tabletModeHelper = this.getTabletModeHelper();
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            bundle.putBoolean("IS_TABLET_MODE", tabletModeHelper.canOpen(context));
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Activity activity = this.getActivity();
        if (activity != null) {
            final Window window = activity.getWindow();
            if (window != null) {
                // The current mode is kept so onStop can put it back; if no window is found it
                // keeps its previous value, which is 0 before any start.
                this.savedSoftInputMode = window.getAttributes().softInputMode;
                window.setSoftInputMode(16);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final Activity activity = this.getActivity();
        if (activity != null) {
            final Window window = activity.getWindow();
            if (window != null) {
                window.setSoftInputMode(this.savedSoftInputMode);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final Boolean tabletModeSaved;
        if (savedInstanceState == null) {
            tabletModeSaved = null;
        } else {
            tabletModeSaved = savedInstanceState.getBoolean("IS_TABLET_MODE");
        }
        ActivityAccess tabletModeHelper = this.getTabletModeHelper();
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        boolean tabletMode = tabletModeHelper.canOpen(context);
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The filter fragment is replaced on every view creation, whether or not state was saved.
        ViewFragmentKt.replaceFragmentWithTagOptional(childFragmentManager, R.id.ab, new TvGuideFilterFragment(), null, false, 12);

        // Saved true and now false gives showContent(false, false); a matching saved mode leaves
        // the restored child in place.
        if (tabletModeSaved == null || !Intrinsics.areEqual(tabletModeSaved, tabletMode)) {
            this.showContent(tabletMode, savedInstanceState == null);
        }
        // Both branches only force the view-model lazy to be created, throwing if it yields null.
        if (this.getGridSettings().getValue("is_grid", tabletMode).booleanValue()) {
            Objects.requireNonNull(this.getFilterViewModel());
        } else {
            Objects.requireNonNull(this.getFilterViewModel());
        }
        SharedHolder.sharedInstance.pageName = "TV Guide";
        // The observer is tied to the view's lifecycle owner, so it follows this view's lifetime
        // rather than the fragment's.
        this.getFilterViewModel().errorSignal.observe(this.getViewLifecycleOwner(), new GridStyleListener(this, view));
    }

    /**
     * Each getter reads its lazy delegate and casts the stored Object to the expected type.
     */
    public final ActivityAccess getTabletModeHelper() {
        return (ActivityAccess) tabletModeHelper$delegate.getValue();
    }

    public final WatchTvViewModel2 getFilterViewModel() {
        return (WatchTvViewModel2) filterViewModel$delegate.getValue();
    }

    public final SettingsStore getGridSettings() {
        return (SettingsStore) gridSettings$delegate.getValue();
    }
}
