/*
 * Task that fetches the preferred instance of a media item through TitlePreferredInstanceLoader.
 * It passes the item's id, the active profile id from ProfileManager, and brandingProviderId,
 * which goes into the loader's channelId parameter. Any Throwable from the load is caught, and a
 * failed result becomes null instead of propagating.
 */
package app.title;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;

import app.profiles2.ProfileManager;
import app.task.ThrowingTask;
import app.titledetail.TitleDetailSourceBase;

public final class MediaItemDetailLoader extends ThrowingTask implements zg0.d_2 {
    public final MediaItemDescription mediaItemDescription;
    public final String brandingProviderId;
    public final ff0.c_2 providerService;

    public MediaItemDetailLoader(MediaItemDescription mediaItemDescription, String brandingProviderId) {
        this.mediaItemDescription = mediaItemDescription;
        this.brandingProviderId = brandingProviderId;

        ih0.a koinScope = getKoin().I;
        // ProfileManager is looked up from getKoin()'s scope inside a lambda and read through
        // providerService.getValue() when executeChecked runs.
        providerService = nc0.a.k1(() -> koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null));
    }

    @Override
    public Object executeChecked() {
        Object value;

        try {

            value = new TitlePreferredInstanceLoader(mediaItemDescription.getMediaItemId(), ((ProfileManager) providerService.getValue()).getActiveProfileId(),
                    brandingProviderId).runIfEnabled();
        } catch(Throwable t) {
            value = nc0.a.d0(t);
        }

        Throwable exception = ff0.f.V(value);

        // a failed load yields null instead of an error
        if(exception != null) {
            exception.getMessage();
            value = null;
        }

        // runIfEnabled must produce a TitleDetailSourceBase or null; anything else makes this cast
        // throw ClassCastException.
        return (TitleDetailSourceBase) value;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
