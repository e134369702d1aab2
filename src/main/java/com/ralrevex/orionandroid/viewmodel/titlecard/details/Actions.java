/*
 * Immutable set of flags saying which title-card actions to offer, which can be serialized with
 * Gson. The flags come from an ActionsResolver, which receives the action details and the
 * entitlements and fills a Builder.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralrevex.orionandroid.interfaces.titlecard.IActionDetails;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;

@AutoValue
public abstract class Actions implements IActions {

    /**
     * Callers register this adapter with Gson to serialize and deserialize Actions.
     */
    public static TypeAdapter<Actions> typeAdapter(Gson gson) {
        return new AutoValue_Actions.GsonTypeAdapter(gson);
    }

    /**
     * Binds ActionsResolver to this class's Builder and Actions types so that buildActions fills
     * and builds an Actions.
     */
    static final class DefaultActionsResolver extends ActionsResolver<Builder, Actions> {
        DefaultActionsResolver(IActionDetails details, IEntitlementsModel entitlementsModel) {
            super(details, entitlementsModel);
        }
    }

    @AutoValue.Builder
    public static abstract class Builder implements IActionsBuilder<Builder, Actions> {
    }

    public static Builder builder() {
        // Every availability flag starts false and the recording and info actions start null. Any
        // of these the resolver does not set stay at these values in the built Actions.
        return new $AutoValue_Actions.Builder()
                .setActivateReplayActionAvailable(false)
                .setNoLiveAndNoReplayStreamExists(false)
                .setOfflineActionAvailable(false)
                .setOfflinePromoActionAvailable(false)
                .setWatchActionAvailable(false)
                .setReplayActionAvailable(false)
                .setStartOverActionAvailable(false)
                .setRecordingAction(null)
                .setInfoAction(null)
                .setReminderActionAvailable(false)
                .setAddToWatchListActionAvailable(false)
                .setWatchOnTvActionAvailable(false)
                .setWatchOnExternalTvAppActionAvailable(false)
                .setShareActionAvailable(false)
                .setReplayEntitledActionAvailable(false)
                .setLoginActionAvailable(false)
                .setThirdPartyAvailable(false)
                .setRentActionAvailable(false);
    }

    public static IActions fromActionDetails(IActionDetails model, @Nullable IEntitlementsModel entitlementsModel) {
        // The entitlements model may be null. Each call uses a new resolver and a new builder, so
        // calls share no state.
        return new DefaultActionsResolver(model, entitlementsModel).buildActions(builder());
    }
}
