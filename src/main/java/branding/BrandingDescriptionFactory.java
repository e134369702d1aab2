/*
 * Chooses which branding executable builds a BrandingMediaItemDescription. The constructor stores
 * three collaborators, and createDescription checks the feature flag on every call to pick the
 * provisioned or legacy variant. The chosen task object is returned without this class running it.
 */
package branding;

import com.ralrevex.orionandroid.model.base.ItemDescription;

import app.bookmarks.model.Bookmark;
import app.branding.FeatureAccess;
import player2.Playable;
import app.kotlin.internal.Intrinsics;
import app.profiles2.ProfileManager;
import app.task.Subscribable;

public final class BrandingDescriptionFactory implements BrandingDescriptionProvider {

    public final FeatureAccess brandingStateProvider;
    public final Playable cityIdProvider;
    public final ProfileManager activeProfileHolder;


    /**
     * Each collaborator is null-checked. brandingStateProvider is read only by createDescription;
     * the other two are passed to every provisioned executable.
     */
    public BrandingDescriptionFactory(FeatureAccess brandingStateProvider, Playable cityIdProvider, ProfileManager activeProfileHolder) {
        Intrinsics.checkNotNullParameter(brandingStateProvider, "brandingStateProvider");
        Intrinsics.checkNotNullParameter(cityIdProvider, "cityIdProvider");
        Intrinsics.checkNotNullParameter(activeProfileHolder, "activeProfileHolder");
        this.brandingStateProvider = brandingStateProvider;
        this.cityIdProvider = cityIdProvider;
        this.activeProfileHolder = activeProfileHolder;
    }

    public Subscribable<BrandingMediaItemDescription> createDescription(ItemDescription itemDescription, Bookmark brandingAvailability, boolean upNextTileSwitch, String cityId) {
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        // The flag is read on each call, so a change takes effect for later descriptions without
        // rebuilding the factory. The provisioned variant gets the stored providers and not the
        // cityId argument; the legacy variant gets cityId directly. brandingAvailability and
        // cityId are not null-checked and pass through as given.
        BrandingItemDescriptionExecutable executable = brandingStateProvider.isAppFeatureOn() ?
                (BrandingItemDescriptionExecutable)(new ProvisionedBrandingMediaItemDescriptionExecutable(itemDescription, brandingAvailability, this.cityIdProvider, this.activeProfileHolder, upNextTileSwitch))
                : (BrandingItemDescriptionExecutable)(new LegacyBrandingMediaItemDescriptionExecutable(itemDescription, brandingAvailability, upNextTileSwitch, cityId));
        return (Subscribable) executable;
    }
}
