/*
 * Models how one playback source is shown on a tile as one of two immutable value types.
 * DefaultState carries the watch and store actions for a playable item, and ShowPageState carries
 * the identifiers used to open a show page. Both expose a primary text line, an optional secondary
 * string and a provider logo through the abstract getters, so a caller can render either one
 * without knowing which it holds. Each subclass defines field-by-field equals, hashCode and
 * toString, so two states built from the same values compare equal and hash alike.
 */
package app.companion.playback;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;

import app.actions4.ActionType;
import app.actions4.WatchAction;
import app.bookmarks.model.Bookmark;
import app.kotlin.collections.EmptyMap;
import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;
import app.tile.TileTextLine;
import app.util.text.StringHelper;

import java.util.Map;

/**
 * The two nested final classes below are the subclasses here, and a caller tells them apart with
 * instanceof.
 */
public abstract class AvailabilityState {

    public AvailabilityState() {
    }

    /**
     * Both subclasses reach this constructor through super(null). The marker argument is never
     * read, so it behaves like the no-argument constructor.
     */
    public AvailabilityState(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class DefaultState extends AvailabilityState {
        /**
         * May be null: it is not passed to checkNotNullParameter, and hashCode counts a null
         * bookmark as 0.
         */
        public final Bookmark bookmark;
        public final ActionType actionParamsItemType;
        /**
         * Replaced by the empty map when bit 128 of the constructor flags is set.
         */
        public final Map<CompanionDeviceType, WatchAction> goToStoreAction;
        public final boolean isEnabled;
        public final ItemDescription itemDescription;
        public final TileTextLine primaryString;
        public final ProviderLogoModel providerLogoModel;
        /**
         * May be null, like bookmark; hashCode counts it as 0 and toString prints it as "null".
         */
        public final String secondaryString;
        /**
         * Replaced by the empty map when bit 64 of the constructor flags is set.
         */
        public final Map<Integer, WatchAction> watchActionMap;

        /**
         * The last argument is a flag word for defaulted parameters. Bit 64 replaces
         * watchActionMap with the empty map and bit 128 replaces goToStoreAction, whatever was
         * passed for them. For example, i = 192 empties both maps, i = 64 keeps the passed
         * goToStoreAction, and i = 0 keeps both. Other bits are ignored.
         */
        public DefaultState(TileTextLine primaryString2, String str, ProviderLogoModel providerLogoModel2, boolean isEnabled2, ActionType actionParamsItemType2, ItemDescription itemDescription2, Map watchActionMap2, Map goToStoreAction2, Bookmark bookmark2, int i) {
            super(null);
            // The defaults are applied before the null checks below, so a caller that sets a flag
            // may pass null for that map.
            if ((i & 64) != 0) {
                watchActionMap2 = EmptyMap.INSTANCE;
            }
            if ((i & 128) != 0) {
                goToStoreAction2 = EmptyMap.INSTANCE;
            }
            // secondaryString and bookmark are not checked and may be stored as null.
            Intrinsics.checkNotNullParameter(primaryString2, "primaryString");
            Intrinsics.checkNotNullParameter(providerLogoModel2, "providerLogoModel");
            Intrinsics.checkNotNullParameter(actionParamsItemType2, "actionParamsItemType");
            Intrinsics.checkNotNullParameter(itemDescription2, "itemDescription");
            Intrinsics.checkNotNullParameter(watchActionMap2, "watchActionMap");
            Intrinsics.checkNotNullParameter(goToStoreAction2, "goToStoreAction");
            this.primaryString = primaryString2;
            this.secondaryString = str;
            this.providerLogoModel = providerLogoModel2;
            this.isEnabled = isEnabled2;
            this.actionParamsItemType = actionParamsItemType2;
            this.itemDescription = itemDescription2;
            this.watchActionMap = watchActionMap2;
            this.goToStoreAction = goToStoreAction2;
            this.bookmark = bookmark2;
        }

        @Override
        public ProviderLogoModel getProviderLogoModel() {
            return this.providerLogoModel;
        }

        @Override
        public TileTextLine getPrimaryString() {
            return this.primaryString;
        }

        @Override
        public String getSecondaryString() {
            return this.secondaryString;
        }

        /**
         * Equal only to another DefaultState whose nine fields all match. actionParamsItemType is
         * compared by reference, and the other fields go through Intrinsics.areEqual.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DefaultState)) {
                return false;
            }
            DefaultState defaultState = (DefaultState) other;
            if (!Intrinsics.areEqual(this.primaryString, defaultState.primaryString) || !Intrinsics.areEqual(this.secondaryString, defaultState.secondaryString) || !Intrinsics.areEqual(this.providerLogoModel, defaultState.providerLogoModel) || this.isEnabled != defaultState.isEnabled || this.actionParamsItemType != defaultState.actionParamsItemType || !Intrinsics.areEqual(this.itemDescription, defaultState.itemDescription) || !Intrinsics.areEqual(this.watchActionMap, defaultState.watchActionMap) || !Intrinsics.areEqual(this.goToStoreAction, defaultState.goToStoreAction) || !Intrinsics.areEqual(this.bookmark, defaultState.bookmark)) {
                return false;
            }
            return true;
        }

        /**
         * Folds the nine fields in equals' order as h * 31 + fieldHash, counting a null
         * secondaryString or bookmark as 0 and isEnabled as 1 or 0. Example: if every field hash
         * is 0 and isEnabled is true, the 1 is multiplied by 31 five times, giving 28,629,151.
         */
        public int hashCode() {
            int hashCode = this.primaryString.hashCode() * 31;
            String str = this.secondaryString;
            int hashCode2 = (((hashCode + (str == null ? 0 : str.hashCode())) * 31) + this.providerLogoModel.hashCode()) * 31;
            boolean z = this.isEnabled;
            int i = z ? 1 : 0;
            int hashCode3 = (((((((((hashCode2 + i) * 31) + this.actionParamsItemType.hashCode()) * 31) + this.itemDescription.hashCode()) * 31) + this.watchActionMap.hashCode()) * 31) + this.goToStoreAction.hashCode()) * 31;
            Bookmark bookmark2 = this.bookmark;
            return hashCode3 + (bookmark2 != null ? bookmark2.hashCode() : 0);
        }

        /**
         * Produces Default(primaryString=..., ..., bookmark=...) with all nine fields in
         * constructor order.
         */
        public String toString() {
            StringBuilder r0 = StringHelper.newBuilder("Default(primaryString=");
            r0.append(this.primaryString);
            r0.append(", secondaryString=");
            r0.append((Object) this.secondaryString);
            r0.append(", providerLogoModel=");
            r0.append(this.providerLogoModel);
            r0.append(", isEnabled=");
            r0.append(this.isEnabled);
            r0.append(", actionParamsItemType=");
            r0.append(this.actionParamsItemType);
            r0.append(", itemDescription=");
            r0.append(this.itemDescription);
            r0.append(", watchActionMap=");
            r0.append(this.watchActionMap);
            r0.append(", goToStoreAction=");
            r0.append(this.goToStoreAction);
            r0.append(", bookmark=");
            r0.append(this.bookmark);
            r0.append(')');
            return r0.toString();
        }
    }

    /**
     * Tile state for a source that opens a show page. showId is required, while the channel,
     * branding provider and selected asset and provider IDs may be null.
     */
    public static final class ShowPageState extends AvailabilityState {
        public final String brandingProviderId;
        public final String channelId;
        public final boolean isSingleEpisodeAvailable;
        public final TileTextLine primaryString;
        public final ProviderLogoModel providerLogoModel;
        public final String secondaryString;
        public final String selectedAssetId;
        public final String selectedBrandingProviderId;
        public final String showId;

        /**
         * Only primaryString, providerLogoModel and showId go through checkNotNullParameter; the
         * other strings are stored as passed, null included.
         */
        public ShowPageState(TileTextLine primaryString2, String secondaryString2, ProviderLogoModel providerLogoModel2, String showId2, String channelId2, String brandingProviderId2, String selectedAssetId2, String selectedBrandingProviderId2, boolean isSingleEpisodeAvailable2) {
            super(null);
            Intrinsics.checkNotNullParameter(primaryString2, "primaryString");
            Intrinsics.checkNotNullParameter(providerLogoModel2, "providerLogoModel");
            Intrinsics.checkNotNullParameter(showId2, "showId");
            this.primaryString = primaryString2;
            this.secondaryString = secondaryString2;
            this.providerLogoModel = providerLogoModel2;
            this.showId = showId2;
            this.channelId = channelId2;
            this.brandingProviderId = brandingProviderId2;
            this.selectedAssetId = selectedAssetId2;
            this.selectedBrandingProviderId = selectedBrandingProviderId2;
            this.isSingleEpisodeAvailable = isSingleEpisodeAvailable2;
        }

        @Override
        public ProviderLogoModel getProviderLogoModel() {
            return this.providerLogoModel;
        }

        @Override
        public TileTextLine getPrimaryString() {
            return this.primaryString;
        }

        @Override
        public String getSecondaryString() {
            return this.secondaryString;
        }

        /**
         * Equal only to another ShowPageState whose nine fields all match; the boolean flag is
         * compared last.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowPageState)) {
                return false;
            }
            ShowPageState showPageState = (ShowPageState) other;
            if (!Intrinsics.areEqual(this.primaryString, showPageState.primaryString) || !Intrinsics.areEqual(this.secondaryString, showPageState.secondaryString) || !Intrinsics.areEqual(this.providerLogoModel, showPageState.providerLogoModel) || !Intrinsics.areEqual(this.showId, showPageState.showId) || !Intrinsics.areEqual(this.channelId, showPageState.channelId) || !Intrinsics.areEqual(this.brandingProviderId, showPageState.brandingProviderId) || !Intrinsics.areEqual(this.selectedAssetId, showPageState.selectedAssetId) || !Intrinsics.areEqual(this.selectedBrandingProviderId, showPageState.selectedBrandingProviderId) || this.isSingleEpisodeAvailable != showPageState.isSingleEpisodeAvailable) {
                return false;
            }
            return true;
        }

        /**
         * Folds the fields as h * 31 + fieldHash in equals' order, with nulls as 0. showId is
         * folded in through StringHelper.hashScaled with factor 31.
         */
        public int hashCode() {
            int hashCode = this.primaryString.hashCode() * 31;
            String str = this.secondaryString;
            int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
            int z = StringHelper.hashScaled(this.showId, (hashCode2 + this.providerLogoModel.hashCode()) * 31, 31);
            String str2 = this.channelId;
            int hashCode3 = (z + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.brandingProviderId;
            int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
            String str4 = this.selectedAssetId;
            int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
            String str5 = this.selectedBrandingProviderId;
            int hashCode6 = (hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 31;
            boolean z2 = this.isSingleEpisodeAvailable;
            return hashCode6 + (z2 ? 1 : 0);
        }

        /**
         * Produces ShowPage(primaryString=..., ..., isSingleEpisodeAvailable=...) with the fields
         * in constructor order, and null strings printed as "null".
         */
        public String toString() {
            StringBuilder r0 = StringHelper.newBuilder("ShowPage(primaryString=");
            r0.append(this.primaryString);
            r0.append(", secondaryString=");
            r0.append((Object) this.secondaryString);
            r0.append(", providerLogoModel=");
            r0.append(this.providerLogoModel);
            r0.append(", showId=");
            r0.append(this.showId);
            r0.append(", channelId=");
            r0.append((Object) this.channelId);
            r0.append(", brandingProviderId=");
            r0.append((Object) this.brandingProviderId);
            r0.append(", selectedAssetId=");
            r0.append((Object) this.selectedAssetId);
            r0.append(", selectedBrandingProviderId=");
            r0.append((Object) this.selectedBrandingProviderId);
            r0.append(", isSingleEpisodeAvailable=");
            return StringHelper.appendBooleanChar(r0, this.isSingleEpisodeAvailable, ')');
        }
    }

    /**
     * Each subclass implements these getters by returning its final field, so the values never
     * change for the life of a state.
     */
    public abstract ProviderLogoModel getProviderLogoModel();

    public abstract TileTextLine getPrimaryString();

    public abstract String getSecondaryString();
}
