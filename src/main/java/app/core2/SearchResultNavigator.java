/*
 * Routes search interactions to screens: title cards for linear or VOD items, page selection,
 * provider pages inside the main activity, and station playback. onResultPreviewed and
 * onResultSelected require a MainActivity2. onResultSelected looks the item up through
 * ContentRepository and replaces the content area with a ProviderGroupFragment or the fragment
 * from ScreenLauncher. It falls back to the movies-and-series page when the lookup finds nothing
 * or the navigator is not ready. Any throwable, checked ones included, leaves these two methods
 * unwrapped through sneakyThrow.
 */
package app.core2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.cq.AppPage;
import com.ralrevex.orionandroid.model.belridor.SearchItem;
import com.ralrevex.orionandroid.model.media.MediaSorting;
import com.ralrevex.orionandroid.model.model.ContentType;
import com.ralrevex.orionandroid.model.provider.ProviderType;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.companion.model.CompanionController;
import app.data.repository.ContentRepository;
import app.details.SolroLinFragmentData;
import app.fragment.ViewFragmentKt;
import androidx.fragment.app.FragmentManager;
import app.home.MainActivity2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.stdlib.KotlinCommon;
import app.kotlin.stdlib.Result;
import functional.Unit;
import app.layout.PageListener;
import app.media.model.TitleCardArguments;
import app.playback.PlaybackStarter;
import app.providers2.ProviderGroupFragment;
import app.screens.ScreenLauncher;
import app.search2.SearchActionHandler;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import ui.dialog.DialogController;
import content.RowType;
import playback.PlayerParams;
import provider.ProviderItem;
import widget.listeners.MediaItem2;

public final class SearchResultNavigator implements SearchActionHandler {
    public final AccountCapabilities appConfig;
    public final CompanionController companionDeviceController;
    public final DialogController dialogFacade;
    public final ScreenLauncher featureProvider;
    public final SettingsStore settingsPreferences;
    public final ContentRepository viewModelFactory;

    public SearchResultNavigator(AccountCapabilities appConfig2, CompanionController companionDeviceController2, ScreenLauncher featureProvider2, DialogController dialogFacade2, ContentRepository contentRepository, SettingsStore settingsStore) {
        Intrinsics.checkNotNullParameter(appConfig2, "appConfig");
        Intrinsics.checkNotNullParameter(companionDeviceController2, "companionDeviceController");
        Intrinsics.checkNotNullParameter(featureProvider2, "featureProvider");
        Intrinsics.checkNotNullParameter(dialogFacade2, "dialogFacade");
        Intrinsics.checkNotNullParameter(contentRepository, "viewModelFactory");
        Intrinsics.checkNotNullParameter(settingsStore, "settingsPreferences");
        this.appConfig = appConfig2;
        this.companionDeviceController = companionDeviceController2;
        this.featureProvider = featureProvider2;
        this.dialogFacade = dialogFacade2;
        this.viewModelFactory = contentRepository;
        this.settingsPreferences = settingsStore;
    }

    @Override // app.search2.SearchActionHandler
    public void openSearchPage(Context context, String str, String str2) {
        Intrinsics.checkNotNullParameter(context, "context");
        // With no second id, the first string fills the second TitleCardArguments slot and
        // "LINEAR" is set; otherwise only the third slot is filled, and the trailing int differs
        // between the two calls.
        if (str2 == null || str2.length() == 0) {
            TitleCardActivity.start(context, new TitleCardArguments(null, str, null, null, null, null, null, null, null, null, null, null, false, false, "LINEAR", null, null, null, 245757));
        } else {
            TitleCardActivity.start(context, new TitleCardArguments(null, null, str2, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262139));
        }
    }

    @Override // app.search2.SearchActionHandler
    public void onQueryChanged(MediaItem2 mediaItem2, String str) {
        Intrinsics.checkNotNullParameter(mediaItem2, "activity");
        Intrinsics.checkNotNullParameter(str, "channelId");
        if (mediaItem2 instanceof PageListener) {
            // Queued fragment transactions run before the page is selected; an activity that is
            // not a PageListener is ignored.
            mediaItem2.getSupportFragmentManager().executePendingTransactions();
            ((PageListener) mediaItem2).onPageSelected(str);
        }
    }

    @Override // app.search2.SearchActionHandler
    public void onResultPreviewed(MediaItem2 mediaItem2, SearchItem searchItem) {
        try {
            Intrinsics.checkNotNullParameter(mediaItem2, "activity");
            Intrinsics.checkNotNullParameter(searchItem, "searchItem");
            // Any other activity type throws a checked Exception, which reaches the caller
            // unwrapped through sneakyThrow.
            if (!(mediaItem2 instanceof MainActivity2)) {
                throw new Exception("You need to extend from BaseMenuActivity");
            }
            // COD items take the full selection path; every other type opens a title card built
            // from the episode match id and the item id with "VOD".
            if (Intrinsics.areEqual(ContentType.COD.value(), searchItem.getItemType())) {
                onResultSelected(mediaItem2, searchItem);
            } else {
                TitleCardActivity.start(mediaItem2, new TitleCardArguments(searchItem.getEpisodeMatchId(), searchItem.getId(), null, null, null, null, null, null, null, null, null, null, false, false, "VOD", null, null, null, 245756));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // app.search2.SearchActionHandler
    public void onResultSelected(MediaItem2 mediaItem2, SearchItem searchItem) {
        try {
            Intrinsics.checkNotNullParameter(mediaItem2, "activity");
            Intrinsics.checkNotNullParameter(searchItem, "searchItem");
            if (!(mediaItem2 instanceof MainActivity2)) {
                throw new Exception("You need to extend from BaseMenuActivity");
            }
            MainActivity2 mainActivity = (MainActivity2) mediaItem2;
            mainActivity.getSupportFragmentManager().executePendingTransactions();
            // When the navigator is not ready, no lookup is made and the movies-and-series page is
            // shown instead.
            if (mainActivity.navigator.isPageReady()) {
                Object result;
                try {
                    // The EPG lookup runs with a blocking execute; any throwable is turned into a
                    // Result.Failure instead of escaping.
                    result = this.viewModelFactory.getEpgEntry(searchItem.getId()).execute();
                } catch (Throwable e) {
                    result = KotlinCommon.createFailure(e);
                }
                Unit opened;
                // A failure and a null result both count as not found, leaving opened null so the
                // fallback below runs.
                if ((ProviderItem) (result instanceof Result.Failure ? null : result) == null) {
                    opened = null;
                } else {
                    // The provider item is built from the search item's id, title, logo, type and
                    // background, with empty strings in the other text slots.
                    ProviderItem providerItem = new ProviderItem(searchItem.getId(), "", searchItem.getTitle(), searchItem.getLogo(), "", searchItem.getType(), searchItem.getBackground(), false, 128);
                    // A provider group is recognised by comparing the item type with the
                    // ProviderGroup enum name.
                    boolean isProviderGroup = Intrinsics.areEqual(ProviderType.ProviderGroup.name(), searchItem.getType());
                    FragmentManager supportFragmentManager = mediaItem2.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "fragmentActivity.supportFragmentManager");
                    Fragment createFragment;
                    if (isProviderGroup) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("provider_item", providerItem);
                        createFragment = new ProviderGroupFragment();
                        createFragment.setArguments(bundle);
                        Intrinsics.checkNotNullExpressionValue(createFragment, "newInstance(providerItem)");
                    } else {
                        String id = providerItem.id;
                        String title = providerItem.title;
                        // Sorting is passed as the ordinal of MOST_POPULAR_7 in string form, not
                        // as the enum name.
                        String sorting = String.valueOf(MediaSorting.MOST_POPULAR_7.ordinal());
                        String background = providerItem.background;
                        RowType rowType = RowType.PROVIDER;
                        SolroLinFragmentData solroLinFragmentData = new SolroLinFragmentData(null, null, null, null, title, background, id, null, sorting, null, rowType, null, null, false, false, true, false, false, false, false, 1014415);
                        createFragment = this.featureProvider.solroLinFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("movies_and_series_fragment_arguments_key", solroLinFragmentData);
                        createFragment.setArguments(bundle);
                    }
                    // Replaces whatever is in R.id.content and adds the change to the back stack.
                    ViewFragmentKt.replaceFragmentWithBackStack(supportFragmentManager, R.id.content, createFragment, null, null, false, 20);
                    opened = Unit.INSTANCE;
                }
                // Same fallback as the not-ready branch, used when the lookup returned nothing.
                if (opened == null) {
                    mainActivity.navigator.onPageUpdated(null, AppPage.MOVIES_AND_SERIES);
                }
            } else {
                mainActivity.navigator.onPageUpdated(null, AppPage.MOVIES_AND_SERIES);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // app.search2.SearchActionHandler
    public void startSearch(Context context, FragmentManager fragmentManager, String str) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        // A null or empty station id, or a null context, does nothing; otherwise playback starts
        // for a StationDescription of that id with the account's playback asset type.
        if (str != null && str.length() != 0 && context != null) {
            PlaybackStarter.Companion.startPlaybackWithFlags(PlaybackStarter.Companion, context, new PlayerParams(this.appConfig.getPlaybackAssetType(), false, new ItemDescription(new StationDescription(str)), 0, 0, 0, 0L, null, 242), this.companionDeviceController, this.dialogFacade, false, false, this.settingsPreferences, 48);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is unchecked at runtime, so the throwable is rethrown as it is; the
        // RuntimeException return type only lets callers write "throw" in front of the call.
        throw (T) thrown;
    }
}
