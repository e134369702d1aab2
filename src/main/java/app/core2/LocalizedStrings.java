/*
 * Supplies the app's user-facing text (fixed labels, format patterns and spoken screen-reader
 * descriptions), all read from Android string and plural resources through one Context. The outer
 * class answers StringCatalog's own getters directly and hands out nested catalog objects. Each
 * nested catalog is an inner class that reaches the outer context and the shared getResourceString
 * and getFormattedString helpers. Almost every call looks up its resource when it is made, so
 * results follow the context's configuration at that moment; the branded app title is the
 * exception, computed lazily from the system locale. Composite texts are built either by filling
 * resource placeholders with caller arguments or by joining several resources with spaces and
 * commas, so argument order must match each resource's placeholders.
 */
package app.core2;

import android.content.Context;
import android.content.res.Resources;

import app.metrics.StringCatalog;
import app.myvideos.recordings.DaysLeftFormatter;
import app.notifications.support.DownloadSettingsUtils;
import app.offline3.DurationFormatter;
import app.profiles2.ProfileScreen;
import app.query.util.StringUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.R;
import java.util.Arrays;
import java.util.Locale;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import time.ClockService;

/**
 * Implements StringCatalog by holding one instance of each nested catalog, made once in the
 * constructor, so the interface getters return the same object on every call; only
 * getSettingsSectionTitles builds a fresh object per call.
 */
public final class LocalizedStrings implements StringCatalog {
    /**
     * The public final catalog fields expose the very objects the interface getters return, so
     * callers reaching a field directly and callers going through StringCatalog share one
     * instance.
     */
    public final AccessibilityStrings accessibility;
    /**
     * Holds an AppTitleProvider wrapped by AppUtils.lazyValue; it is read only through
     * getAppTitle, whose cast to String relies on invoke returning the accent-stripped title.
     */
    public final Lazy appTitle;
    public final OnDemandStrings onDemand;
    /**
     * Every lookup in this class and its inner classes goes through this context, so its resources
     * and configuration decide the language of all texts except the app title, which uses the
     * system locale.
     */
    public final Context context;
    public final TitleCardStrings titleCard;
    public final ReplayFilterStrings replayFilters;
    public final DownloadStrings download;
    public final RecordingOptionsStrings recordingOptions;
    public final PriceStrings price;
    public final CytaDexStrings cytaDex;
    public final RemainingTimeStrings remainingTime;

    /**
     * Screen-reader texts: fixed labels plus descriptions that combine resource patterns with
     * titles, names, counts and states passed in by callers. As an inner class it reads the outer
     * context field inside each method, so nothing is captured at construction and every result
     * reflects the current resources.
     */
    public final class AccessibilityStrings implements CatalogText {
        /**
         * Plain lookup; the check after it throws at once if the lookup yields null, using the
         * quoted expression only as the error message, instead of letting null reach a view. Most
         * fixed-label getters below follow this same pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getCyanProfileCreateLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_CYAN);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_CYAN)");
            return string;
        }

        /**
         * Builds heading, one space, then getListSelectedText(description); with heading H and
         * description D the result reads H, the SR_LIST word, D, then the SR_LIST_SELECTED word,
         * all single-space separated. Both parameters must be non-null or the checks throw before
         * any lookup.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getHeadingWithDescription(String heading, String description) {
            Intrinsics.checkNotNullParameter(heading, "heading");
            Intrinsics.checkNotNullParameter(description, "description");
            return heading + " " + getListSelectedText(description);
        }

        /**
         * The same ACCESSIBILITY_BUTTON word is also appended by the disabled-button builders,
         * getDoneButtonText and getAccountButtonDescription, so editing this resource changes all
         * of those descriptions together.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getButtonLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_BUTTON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_BUTTON)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getTogglePlayerControlsLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_PLAYER_TOGGLE_CONTROLS);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_PLAYER_TOGGLE_CONTROLS)");
            return string;
        }

        /**
         * One of a set of step headings (one of two, two of two, two of three, three of three)
         * each stored as its own resource, so step numbers are not computed here and a new step
         * count needs a new resource and getter.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getPinOneOfTwoHeading() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_NEW_PIN_MAIN_HEADING_ONE_OF_TWO);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_NEW_PIN_MAIN_HEADING_ONE_OF_TWO)");
            return string;
        }

        /**
         * Reads, in order: name, the button word, the disabled word, and the next-button-disabled
         * explanation, separated by ", ". Words come from context.getResources().getString, which
         * resolves the same text as context.getString.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getButtonDisabledNameText(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            Resources resources = context.getResources();
            return StringHelper.newBuilderTwo(name, ", ").append(resources.getString(R.string.ACCESSIBILITY_BUTTON)).append(", ").append(resources.getString(R.string.ACCESSIBILITY_DISABLED)).append(", ").append(resources.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_NEXT_BUTTON_DISABLED_NAME)).toString();
        }

        /**
         * One of four device-type labels (other, browser, phone, tablet); each returns a fixed
         * resource, and choosing among them is left to the caller.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getOtherTypeLabel() {
            String string = context.getString(R.string.SR_DEV_MAN_TYPE_OTHER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_DEV_MAN_TYPE_OTHER)");
            return string;
        }

        /**
         * Fills the single placeholder with gracePeriod, which arrives already formatted as text.
         * The count passed to formatCopy must stay equal to the array length; every formatCopy
         * call here keeps them matched, and adding an argument means raising both.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getCanBeDeletedText(String gracePeriod) {
            Intrinsics.checkNotNullParameter(gracePeriod, "gracePeriod");
            String string = context.getString(R.string.ACCESSIBILITY_DEVICE_MANAGEMENT_SECTION_CAN_BE_DELETED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_DEVICE_MANAGEMENT_SECTION_CAN_BE_DELETED)");
            return StringHelper.formatCopy(new Object[]{gracePeriod}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Fixed text; it takes no placeholders, unlike getWatchTvTileText or
         * getSearchSectionTitle.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getBrowseChannelListLabel() {
            String string = context.getString(R.string.ACC_BROWSE_CHANNEL_IN_LIST_MODE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_BROWSE_CHANNEL_IN_LIST_MODE)");
            return string;
        }

        /**
         * Fixed fallback text with no placeholders, the counterpart of getWatchTvTileText, which
         * needs all five tile values.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getWatchTvTileFallback() {
            String string = context.getString(R.string.ACC_COMPONENT_WATCH_TV_TILE_FALLBACK);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_COMPONENT_WATCH_TV_TILE_FALLBACK)");
            return string;
        }

        /**
         * Title is required but subtitle may be null; a null subtitle is replaced by an empty
         * string so the second placeholder is blank rather than the word null, which
         * java.util.Formatter prints for a null %s argument.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getAssetAreaText(String title, String subtitle) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_ASSET_AREA);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_ASSET_AREA)");
            return StringHelper.formatCopy(new Object[]{title, subtitle == null ? "" : subtitle}, 2, string, "java.lang.String.format(format, *args)");
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getRepeatNewPinLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_REPEAT_NEW_PIN_LABEL);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_REPEAT_NEW_PIN_LABEL)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getStorageSettingsLinkLabel() {
            String string = context.getString(R.string.RECORDINGS_MANAGE_STORAGE_RECORDINGS_STORAGE_TOOLTIP_SETTINGS_LINK);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.RECORDINGS_MANAGE_STORAGE_RECORDINGS_STORAGE_TOOLTIP_SETTINGS_LINK)");
            return string;
        }

        /**
         * Inserts firstLine then secondLine into the mini controller pattern; both are required,
         * and the resource decides how they are joined.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getMiniControllerBodyText(String firstLine, String secondLine) {
            Intrinsics.checkNotNullParameter(firstLine, "firstLine");
            Intrinsics.checkNotNullParameter(secondLine, "secondLine");
            String string = context.getString(R.string.ACCESSIBILITY_MINI_CONTROLLER_BODY);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_MINI_CONTROLLER_BODY)");
            return StringHelper.formatCopy(new Object[]{firstLine, secondLine}, 2, string, "java.lang.String.format(format, *args)");
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getThirdPartyContentLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_THIRD_PARTY_CONTENT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_THIRD_PARTY_CONTENT)");
            return string;
        }

        /**
         * The NO_NUMBER variant takes only the title, so no section count or position is inserted.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSearchSectionTitle(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACC_SEARCH_SECTION_TITLE_NO_NUMBER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SEARCH_SECTION_TITLE_NO_NUMBER)");
            return StringHelper.formatCopy(new Object[]{title}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * seasonNumber arrives as text, so the resource's placeholder must accept a string; a
         * numeric conversion in the pattern would fail at format time.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSeasonDetailsText(String seasonNumber) {
            Intrinsics.checkNotNullParameter(seasonNumber, "seasonNumber");
            String string = context.getString(R.string.SR_DETAILSPAGE_SEASON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_DETAILSPAGE_SEASON)");
            return StringHelper.formatCopy(new Object[]{seasonNumber}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Both counts arrive as text, for example "2" and "4" for two of four PIN symbols entered,
         * and are inserted in that order.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getPinRowText(String enteredSymbolsCount, String fullSymbolsCount) {
            Intrinsics.checkNotNullParameter(enteredSymbolsCount, "enteredSymbolsCount");
            Intrinsics.checkNotNullParameter(fullSymbolsCount, "fullSymbolsCount");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_PIN_ROW);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_PIN_ROW)");
            return StringHelper.formatCopy(new Object[]{enteredSymbolsCount, fullSymbolsCount}, 2, string, "java.lang.String.format(format, *args)");
        }

        /**
         * The chosen box name or value text is inserted into the default-box row description.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDefaultBoxLabelText(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_RECORDINGS_DEFAULT_BOX_FOR_RECORDING);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_RECORDINGS_DEFAULT_BOX_FOR_RECORDING)");
            return StringHelper.formatCopy(new Object[]{value}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Five values are inserted in this order: channelName, title, iconsDescription, fromTime,
         * toTime; each must be non-null, and times arrive already formatted as text.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getWatchTvTileText(String channelName, String title, String iconsDescription, String fromTime, String toTime) {
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(iconsDescription, "iconsDescription");
            Intrinsics.checkNotNullParameter(fromTime, "fromTime");
            Intrinsics.checkNotNullParameter(toTime, "toTime");
            String string = context.getString(R.string.ACC_COMPONENT_WATCH_TV_TILE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_COMPONENT_WATCH_TV_TILE)");
            return StringHelper.formatCopy(new Object[]{channelName, title, iconsDescription, fromTime, toTime}, 5, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Fixed list hint; the double-tap variants (open, select, unselect) are separate resources
         * with their own getters.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getListOpenLabel() {
            String string = context.getString(R.string.SR_LIST_OPEN);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_LIST_OPEN)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getEnterNewPinLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_NEW_PIN_LABEL);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_NEW_PIN_LABEL)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getPurpleProfileCreateLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_PURPLE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_PURPLE)");
            return string;
        }

        /**
         * Inserts episodeTitle, indication, metadata and synopsis in that order; all four are
         * required, so callers pass an empty string rather than null when a part is missing.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEpisodeCardMetadataText(String episodeTitle, String indication, String metadata, String synopsis) {
            Intrinsics.checkNotNullParameter(episodeTitle, "episodeTitle");
            Intrinsics.checkNotNullParameter(indication, "indication");
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            Intrinsics.checkNotNullParameter(synopsis, "synopsis");
            String string = context.getString(R.string.ACC_EPISODE_CARD_METADATA);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_EPISODE_CARD_METADATA)");
            return StringHelper.formatCopy(new Object[]{episodeTitle, indication, metadata, synopsis}, 4, string, "java.lang.String.format(format, *args)");
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getPinThreeOfThreeHeading() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_NEW_PIN_MAIN_HEADING_THREE_OF_THREE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_NEW_PIN_MAIN_HEADING_THREE_OF_THREE)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getManageChannelsButtonLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_MANAGE_CHANNELS_BUTTON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_MANAGE_CHANNELS_BUTTON)");
            return string;
        }

        /**
         * Fixed hint text from SR_LIST_DOUBLE_OPEN.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDoubleOpenLabel() {
            String string = context.getString(R.string.SR_LIST_DOUBLE_OPEN);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_LIST_DOUBLE_OPEN)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getGreenVpProfileLabel(String teltaRelName) {
            Intrinsics.checkNotNullParameter(teltaRelName, "teltaRelName");
            // teltaRelName is passed as a format argument, so the resource's placeholder
            // receives the name. The same applies to the other colored profile labels.
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_GREEN_VP, teltaRelName);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_GREEN_VP, teltaRelName)");
            return string;
        }

        /**
         * One of five recording-state labels (completed, in progress, planned, partial, failed),
         * each a fixed resource; the caller maps its state to a getter.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getRecordingCompletedLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_RECORDING_COMPLETED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_RECORDING_COMPLETED)");
            return string;
        }

        /**
         * Formats feature and boxName into the unavailable pattern, then appends a state suffix
         * chosen by the nullable Boolean: TRUE adds a space and the expanded-section heading,
         * FALSE adds a space and the collapsed one, and null returns the formatted text with no
         * suffix. Both suffix resources are looked up even when neither is used.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getInfoUnavailableText(String feature, String boxName, Boolean expanded) {
            Intrinsics.checkNotNullParameter(feature, "feature");
            Intrinsics.checkNotNullParameter(boxName, "boxName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_MEDIABOXES_ADDITIONAL_INFORMATION_UNAVAILABLE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_MEDIABOXES_ADDITIONAL_INFORMATION_UNAVAILABLE)");
            String formatCopy = StringHelper.formatCopy(new Object[]{feature, boxName}, 2, string, "java.lang.String.format(format, *args)");
            String string2 = context.getString(R.string.ACCESSIBILITY_SETTINGS_HEADING_OF_EXPANDED_SECTION);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.ACCESSIBILITY_SETTINGS_HEADING_OF_EXPANDED_SECTION)");
            String string3 = context.getString(R.string.ACCESSIBILITY_SETTINGS_HEADING_OF_COLLAPSED_SECTION);
            Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.ACCESSIBILITY_SETTINGS_HEADING_OF_COLLAPSED_SECTION)");
            // Intrinsics.areEqual compares boxed values, so a null expanded never matches TRUE or
            // FALSE and falls through to the plain branch below.
            if (Intrinsics.areEqual((Object) expanded, (Object) Boolean.TRUE)) {
                return formatCopy + ' ' + string2;
            } else if (!Intrinsics.areEqual((Object) expanded, (Object) Boolean.FALSE)) {
                return formatCopy;
            } else {
                return formatCopy + ' ' + string3;
            }
        }

        /**
         * Joins the three values with single spaces and no resource, so word order stays channel,
         * program, metadata in every language; the CharSequence metadata is turned into text by
         * the concatenation.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSubtitleJoinText(String channelTitle, String programTitle, CharSequence metadata) {
            Intrinsics.checkNotNullParameter(channelTitle, "channelTitle");
            Intrinsics.checkNotNullParameter(programTitle, "programTitle");
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            return channelTitle + ' ' + programTitle + ' ' + metadata;
        }

        /**
         * Inserts the genre title into the genre tile pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getGenreTileText(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACC_GENRE_TILE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_GENRE_TILE)");
            return StringHelper.formatCopy(new Object[]{title}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Fixed label read from ACCESSIBILITY_IMDB.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getImdbLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_IMDB);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_IMDB)");
            return string;
        }

        /**
         * Inserts title, metadata, pageNumber and pagesCount in that order; for the third of five
         * pages callers pass "3" and "5" as text.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getPagingValueText(String title, String metadata, String pageNumber, String pagesCount) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            Intrinsics.checkNotNullParameter(pageNumber, "pageNumber");
            Intrinsics.checkNotNullParameter(pagesCount, "pagesCount");
            String string = context.getString(R.string.ACC_PAGING_VALUE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_PAGING_VALUE)");
            return StringHelper.formatCopy(new Object[]{title, metadata, pageNumber, pagesCount}, 4, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Full-screen and embedded mode labels are separate fixed resources; the caller chooses
         * which one fits the player state.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getFullScreenModeLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_PLAYER_FULL_SCREEN_MODE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_PLAYER_FULL_SCREEN_MODE)");
            return string;
        }

        /**
         * Chooses a label by the enum's ordinal, not its identity: ordinals 0 and 1 share the
         * choose-genres close label, ordinal 2 gets the say-hello close label, and every other
         * ordinal gets an empty string. Reordering or inserting ProfileScreen constants therefore
         * changes which screen gets which label without any compile error.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getScreenTypeLabel(ProfileScreen screenType) {
            Intrinsics.checkNotNullParameter(screenType, "screenType");
            int ordinal = screenType.ordinal();
            String str = "";
            // For ordinal 3 neither branch runs and str keeps its empty initial value, so the null
            // check below always passes for that case.
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal == 2) {
                    str = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_SAY_HELLO_CLOSE_FINISH);
                }
            } else {
                str = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CHOOSE_GENRES_YOU_CLOSE_TERMINATE);
            }
            Intrinsics.checkNotNullExpressionValue(str, "when (screenType) {\n            TeltaRelScreenType.CREATE_USER_SCREEN,\n            TeltaRelScreenType.GENRES_SCREEN -> context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CHOOSE_GENRES_YOU_CLOSE_TERMINATE)\n            TeltaRelScreenType.SUCCESS_SCREEN -> context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_SAY_HELLO_CLOSE_FINISH)\n            TeltaRelScreenType.EDIT_SCREEN -> EMPTY\n            else -> EMPTY\n        }");
            return str;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getGreenProfileCreateLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_GREEN);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_GREEN)");
            return string;
        }

        /**
         * Fixed label for the locked-screen icon.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getLockedScreenIconLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_LOCKED_SCREEN_ICON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_LOCKED_SCREEN_ICON)");
            return string;
        }

        /**
         * Fixed label from the choose-genres section.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getGenreLaterLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CHOOSE_GENRES_YOU_LIKE_GENRE_LATER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CHOOSE_GENRES_YOU_LIKE_GENRE_LATER)");
            return string;
        }

        /**
         * Inserts userName into the legacy-user pattern; getLoggedInObouserText is the parallel
         * getter with a different resource.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getLegacyUserLoggedInText(String userName) {
            Intrinsics.checkNotNullParameter(userName, "userName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_LOGGED_IN_LEGACY_USER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_LOGGED_IN_LEGACY_USER)");
            return StringHelper.formatCopy(new Object[]{userName}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Inserts title, second-line metadata, indication description and third-line metadata, in
         * that order, into the saved edit-mode unselect pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEditModeUnselectSavedText(String title, String secondLineMetaData, String indicationDescription, String thirdLineMetaData) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(secondLineMetaData, "secondLineMetaData");
            Intrinsics.checkNotNullParameter(indicationDescription, "indicationDescription");
            Intrinsics.checkNotNullParameter(thirdLineMetaData, "thirdLineMetaData");
            String string = context.getString(R.string.ACC_SAVED_EDIT_MODE_UNSELECT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SAVED_EDIT_MODE_UNSELECT)");
            return StringHelper.formatCopy(new Object[]{title, secondLineMetaData, indicationDescription, thirdLineMetaData}, 4, string, "java.lang.String.format(format, *args)");
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getPinTwoOfThreeHeading() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_NEW_PIN_MAIN_HEADING_TWO_OF_THREE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_NEW_PIN_MAIN_HEADING_TWO_OF_THREE)");
            return string;
        }

        /**
         * When current is 0 the result is only the heading text; otherwise it is the heading text,
         * ", ", and the screen-of pattern filled with current then total. For title T, current 2
         * and total 3 the result is getHeadingText(T) + ", " + SCREEN_OF formatted with 2 and 3.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getScreenOfText(String title, int current, int total) {
            String str;
            Intrinsics.checkNotNullParameter(title, "title");
            if (current != 0) {
                Resources resources = context.getResources();
                String headingText = getHeadingText(title);
                String string = resources.getString(R.string.ACCESSIBILITY_SETTINGS_SCREEN_OF);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.ACCESSIBILITY_SETTINGS_SCREEN_OF)");
                // String.format without a Locale uses the default format locale of the JVM, not
                // the context's configuration, for any locale-sensitive rendering of the two
                // integers.
                String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(current), Integer.valueOf(total)}, 2));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                str = headingText + ", " + format;
            } else {
                str = getHeadingText(title);
            }
            return str;
        }

        /**
         * Inserts channelName into the reorder-below pattern; getReorderAboveText is the mirror
         * with its own resource.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getReorderBelowText(String channelName) {
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            String string = context.getString(R.string.ACCESSIBILITY_MY_TV_CHANNELS_REORDER_BELOW);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_MY_TV_CHANNELS_REORDER_BELOW)");
            return StringHelper.formatCopy(new Object[]{channelName}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Inserts boxName then unavailableSymbol into the mediabox trait pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getMediaboxTraitText(String boxName, String unavailableSymbol) {
            Intrinsics.checkNotNullParameter(boxName, "boxName");
            Intrinsics.checkNotNullParameter(unavailableSymbol, "unavailableSymbol");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_MEDIABOXES_TRAIT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_MEDIABOXES_TRAIT)");
            return StringHelper.formatCopy(new Object[]{boxName, unavailableSymbol}, 2, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Inserts the title into the grouped recordings poster-area pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getPosterAreaText(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_POSTER_AREA);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_POSTER_AREA)");
            return StringHelper.formatCopy(new Object[]{title}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Builds the SR_LIST word, a space, the description, a space, and the SR_LIST_SELECTED
         * word; getHeadingWithDescription reuses this to add a heading in front.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getListSelectedText(String description) {
            Intrinsics.checkNotNullParameter(description, "description");
            // Reads the outer context through an explicit alias so both lookups on the next line
            // use the same object.
            Context context = LocalizedStrings.this.context;
            return context.getString(R.string.SR_LIST) + ' ' + description + ' ' + context.getString(R.string.SR_LIST_SELECTED);
        }

        /**
         * Fixed label for confirming a selection.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getConfirmSelectionLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_CONFIRM_SELECTION);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.ralrevex.horizon.ui.R.string.ACCESSIBILITY_SETTINGS_CONFIRM_SELECTION)");
            return string;
        }

        /**
         * One of three secondary-metadata patterns (audio, subtitles, accessibility) that wrap a
         * title; the AD, SL and SUB getters are their fixed-label counterparts.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getAudioMetadataLabel(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACC_SECONDARY_METADATA_AUDIO);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SECONDARY_METADATA_AUDIO)");
            return StringHelper.formatCopy(new Object[]{title}, 1, string, "java.lang.String.format(format, *args)");
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getAdLabel() {
            String string = context.getString(R.string.ACC_SECONDARY_METADATA_ACCESSIBILITY_AD);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SECONDARY_METADATA_ACCESSIBILITY_AD)");
            return string;
        }

        /**
         * Returns a pattern rather than a date: the full-month date format resource and the time
         * format resource joined with " , ". No null check follows, unlike most getters here.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDateTimeText() {
            return context.getString(R.string.ACC_DATE_FORMAT_FULL_MONTH) + " , " + context.getString(R.string.TIME_FORMAT);
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getRegisterLabel() {
            String string = context.getString(R.string.SR_DEV_MAN_REGISTER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_DEV_MAN_REGISTER)");
            return string;
        }

        /**
         * Appends a space and the expanded-section heading to the caller's section text;
         * getCollapsedSectionText does the same with the collapsed heading.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getExpandedSectionText(String section) {
            Intrinsics.checkNotNullParameter(section, "section");
            return section + ' ' + context.getString(R.string.ACCESSIBILITY_SETTINGS_HEADING_OF_EXPANDED_SECTION);
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getAdjustLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_ADJUST);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_ADJUST)");
            return string;
        }

        /**
         * Fixed label for the enabled add-profile button.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getAddProfileEnabledLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_ADD_PROFILE_BUTTON_ENABLED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_ADD_PROFILE_BUTTON_ENABLED)");
            return string;
        }

        /**
         * Inserts the title into the grouped recordings unselect-trait pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getUnselectTraitText(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_EDIT_MODE_UNSELECT_TRAIT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_EDIT_MODE_UNSELECT_TRAIT)");
            return StringHelper.formatCopy(new Object[]{title}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Single-slide variant of paging: only title and metadata are inserted, with no page
         * number or count, unlike getPagingValueText.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSingleSlidePagingText(String title, String metadata) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            String string = context.getString(R.string.ACC_PAGING_VALUE_SINGLE_SLIDE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_PAGING_VALUE_SINGLE_SLIDE)");
            return StringHelper.formatCopy(new Object[]{title, metadata}, 2, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Exclude-from-favourite and add-to-favourite are separate fixed resources; the caller
         * picks one from the channel's current state.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getExcludeFromFavouriteLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_EXCLUDE_FROM_THE_FAVOURITE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_EXCLUDE_FROM_THE_FAVOURITE)");
            return string;
        }

        /**
         * Collapse and expand details are separate resources with their own getters.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getCollapseDetailsLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_COLLAPSE_DETAILS);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_COLLAPSE_DETAILS)");
            return string;
        }

        /**
         * Fixed sign-language metadata label, one of the secondary-metadata fixed labels with AD
         * and SUB.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSlAccessibilityLabel() {
            String string = context.getString(R.string.ACC_SECONDARY_METADATA_ACCESSIBILITY_SL);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SECONDARY_METADATA_ACCESSIBILITY_SL)");
            return string;
        }

        /**
         * Fixed label for a menu button.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getButtonMenuLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_BUTTON_MENU);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_BUTTON_MENU)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getAccountButtonDescription(String userName) {
            Intrinsics.checkNotNullParameter(userName, "userName");
            // The account row read as the user name followed by the button word, like
            // getButtonDisabledNameText without the disabled parts.
            return StringHelper.newBuilderTwo(userName, ", ").append(context.getResources().getString(R.string.ACCESSIBILITY_BUTTON)).toString();
        }

        /**
         * Inserts the profile name into the delete-profile button pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDeleteProfileButtonLabel(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_DELETE_PROFILE_BUTTON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_DELETE_PROFILE_BUTTON)");
            return StringHelper.formatCopy(new Object[]{name}, 1, string, "java.lang.String.format(format, *args)");
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getBrowserTypeLabel() {
            String string = context.getString(R.string.SR_DEV_MAN_TYPE_BROWSER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_DEV_MAN_TYPE_BROWSER)");
            return string;
        }

        /**
         * Fixed label for the player video control.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getVideoLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_PLAYER_VIDEO);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_PLAYER_VIDEO)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getBlueVpProfileLabel(String teltaRelName) {
            Intrinsics.checkNotNullParameter(teltaRelName, "teltaRelName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_BLUE_VP, teltaRelName);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_BLUE_VP, teltaRelName)");
            return string;
        }

        /**
         * Plain season word; getSeasonNumberLabel and getSeasonDetailsText insert a number
         * instead.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSeasonLabel() {
            String string = context.getString(R.string.SEASON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SEASON)");
            return string;
        }

        /**
         * Base label for segmented controls; the selected and double-to-select hints are separate
         * resources.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSegmentedControlLabel() {
            String string = context.getString(R.string.SR_SEGMENTED_CONTROL);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_SEGMENTED_CONTROL)");
            return string;
        }

        /**
         * Fixed label for out-of-home availability.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getOutOfHomeAvailableLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_OUT_OF_HOME_AVAILABLE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_OUT_OF_HOME_AVAILABLE)");
            return string;
        }

        /**
         * Plain episode word; getEpisodeNumberLabel inserts a number.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEpisodeLabel() {
            String string = context.getString(R.string.EPISODE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.EPISODE)");
            return string;
        }

        /**
         * Fixed label for protecting a recording from auto delete.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getAutoDeleteLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_PROTECT_RECORDING_FROM_AUTO_DELETE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_PROTECT_RECORDING_FROM_AUTO_DELETE)");
            return string;
        }

        /**
         * symbolsCount arrives as text and is inserted into the remove-symbol trait pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getRemoveSymbolTraitText(String symbolsCount) {
            Intrinsics.checkNotNullParameter(symbolsCount, "symbolsCount");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_REMOVE_SYMBOL_BUTTON_TRAIT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_REMOVE_SYMBOL_BUTTON_TRAIT)");
            return StringHelper.formatCopy(new Object[]{symbolsCount}, 1, string, "java.lang.String.format(format, *args)");
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getPhoneTypeLabel() {
            String string = context.getString(R.string.SR_DEV_MAN_TYPE_PHONE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_DEV_MAN_TYPE_PHONE)");
            return string;
        }

        /**
         * Inserts userName into the logged-in pattern for this user type; the legacy variant uses
         * a different resource.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getLoggedInObouserText(String userName) {
            Intrinsics.checkNotNullParameter(userName, "userName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_LOGGED_IN_OBO_USER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_LOGGED_IN_OBO_USER)");
            return StringHelper.formatCopy(new Object[]{userName}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Inserts title, secondary-line metadata, icons description and third-line metadata, in
         * that order, into the saved tile pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSavedTileText(String title, String secondaryLineMetaData, String iconsDescription, String thirdLineMetaData) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(secondaryLineMetaData, "secondaryLineMetaData");
            Intrinsics.checkNotNullParameter(iconsDescription, "iconsDescription");
            Intrinsics.checkNotNullParameter(thirdLineMetaData, "thirdLineMetaData");
            String string = context.getString(R.string.ACC_SAVED_TILE_METADATA);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SAVED_TILE_METADATA)");
            return StringHelper.formatCopy(new Object[]{title, secondaryLineMetaData, iconsDescription, thirdLineMetaData}, 4, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Subtitle is optional: null becomes an empty string before formatting, while title must
         * be non-null.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getUnselectText(String title, String subtitle) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_EDIT_MODE_UNSELECT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_EDIT_MODE_UNSELECT)");
            return StringHelper.formatCopy(new Object[]{title, subtitle == null ? "" : subtitle}, 2, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Returns the genre-list label, ", ", then the hint pattern filled with selected and
         * total. With 2 of 10 genres selected, the hint receives 2 and 10 in that order.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getGenreListHintText(int selected, int total) {
            String str = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CHOOSE_GENRES_YOU_LIKE_GENRE_LIST) + ", ";
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CHOOSE_GENRES_YOU_LIKE_GENRE_LIST_HINT);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CHOOSE_GENRES_YOU_LIKE_GENRE_LIST_HINT)");
            // Uses String.format without a Locale, so the integers are rendered with the JVM
            // default format locale rather than the context's configuration.
            String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(selected), Integer.valueOf(total)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            return str + format;
        }

        /**
         * Fixed label for the back button.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getBackButtonLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_BUTTON_BACK);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_BUTTON_BACK)");
            return string;
        }

        /**
         * Select-all and deselect-all channel labels are separate resources; the trait variants
         * are also separate getters.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSelectAllChannelsLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_SELECT_ALL);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_SELECT_ALL)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getAddToFavouriteLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_ADD_TO_THE_FAVOURITE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_ADD_TO_THE_FAVOURITE)");
            return string;
        }

        /**
         * Same pattern as the other colored profile labels, using the orange resource.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getOrangeVpProfileLabel(String teltaRelName) {
            Intrinsics.checkNotNullParameter(teltaRelName, "teltaRelName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_ORANGE_VP, teltaRelName);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_ORANGE_VP, teltaRelName)");
            return string;
        }

        /**
         * Inserts the episode title into the watch button pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getWatchButtonText(String episodeTitle) {
            Intrinsics.checkNotNullParameter(episodeTitle, "episodeTitle");
            String string = context.getString(R.string.ACC_EPISODE_CARD_WATCH_BUTTON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_EPISODE_CARD_WATCH_BUTTON)");
            return StringHelper.formatCopy(new Object[]{episodeTitle}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Reads the same ACCESSIBILITY_REMINDER resource as getReminderDescriptionLabel, so the
         * two always return identical text.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getReminderLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_REMINDER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_REMINDER)");
            return string;
        }

        /**
         * One of the primary navigation icon labels with remote and profiles; each is a fixed
         * resource.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSearchIconLabel() {
            String string = context.getString(R.string.ACC_PRIMARY_NAVIGATION_SEARCH_ICON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_PRIMARY_NAVIGATION_SEARCH_ICON)");
            return string;
        }

        /**
         * Existing-PIN label; the new-PIN and repeat-new-PIN labels are separate resources.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEnterExistingPinLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_EXISTING_PIN_LABEL);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_EXISTING_PIN_LABEL)");
            return string;
        }

        /**
         * Same shape as getButtonDisabledNameText but with the disabled create-profile
         * explanation, and it ends with an extra trailing comma after that text.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getButtonDisabledCreateProfileText(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            Resources resources = context.getResources();
            return StringHelper.newBuilderTwo(title, ", ").append(resources.getString(R.string.ACCESSIBILITY_BUTTON)).append(", ").append(resources.getString(R.string.ACCESSIBILITY_DISABLED)).append(", ").append(resources.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CHOOSE_GENRES_YOU_LIKE_GENRE_DISABLED_CREATE_PROFILE)).append(',').toString();
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getBlueProfileCreateLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_BLUE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_BLUE)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getCreateOrangeProfileLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_ORANGE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_ORANGE)");
            return string;
        }

        /**
         * StringHelper.requireNonNullPairs is given each value followed by its parameter name, in
         * place of three separate parameter checks; then title, channelName and iconsDescription
         * are inserted in that order.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getLiveProgramCellText(String title, String channelName, String iconsDescription) {
            StringHelper.requireNonNullPairs(title, "title", channelName, "channelName", iconsDescription, "iconsDescription");
            String string = context.getString(R.string.ACC_EPG_PROGRAM_CELL_LIVE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_EPG_PROGRAM_CELL_LIVE)");
            return StringHelper.formatCopy(new Object[]{title, channelName, iconsDescription}, 3, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Builds the logged-as word, a space, the user name, ", ", and the lowercase sign-out
         * word; the word order is fixed in code, not by a single pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getLoggedAsText(String userName) {
            Intrinsics.checkNotNullParameter(userName, "userName");
            Resources resources = context.getResources();
            return resources.getString(R.string.VP_LOGGED_AS) + ' ' + userName + ", " + resources.getString(R.string.SIGN_OUT_BUTTON_NO_CAPITALS);
        }

        /**
         * Saved-content counterpart to getEditModeNotSelectedText, taking four values instead of
         * title and optional subtitle.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSavedEditModeNotSelectedText(String title, String secondLineMetaData, String indicationDescription, String thirdLineMetaData) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(secondLineMetaData, "secondLineMetaData");
            Intrinsics.checkNotNullParameter(indicationDescription, "indicationDescription");
            Intrinsics.checkNotNullParameter(thirdLineMetaData, "thirdLineMetaData");
            String string = context.getString(R.string.ACC_SAVED_EDIT_MODE_NOT_SELECTED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SAVED_EDIT_MODE_NOT_SELECTED)");
            return StringHelper.formatCopy(new Object[]{title, secondLineMetaData, indicationDescription, thirdLineMetaData}, 4, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Enabled and disabled save-button labels are separate resources; the caller chooses by
         * button state.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSaveButtonEnabledLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNELS_SAVE_BUTTON_ENABLED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNELS_SAVE_BUTTON_ENABLED)");
            return string;
        }

        /**
         * Returns the label for the mode the user can switch to: list mode true gives the
         * switch-to-grid text, false gives switch-to-list.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEpgSwitchModeLabel(boolean isListMode) {
            if (isListMode) {
                String string = context.getString(R.string.ACC_EPG_SWITCH_TO_GRID_MODE);
                Intrinsics.checkNotNullExpressionValue(string, "{\n                context.getString(R.string.ACC_EPG_SWITCH_TO_GRID_MODE)\n            }");
                return string;
            }
            String string2 = context.getString(R.string.ACC_EPG_SWITCH_TO_LIST_MODE);
            Intrinsics.checkNotNullExpressionValue(string2, "{\n                context.getString(R.string.ACC_EPG_SWITCH_TO_LIST_MODE)\n            }");
            return string2;
        }

        /**
         * Fixed hint for dragging channels to rearrange them.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDragAndRearrangeLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_DRAG_AND_REARRANGE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_DRAG_AND_REARRANGE)");
            return string;
        }

        /**
         * Inserts the episode number text into the episode-number pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEpisodeNumberLabel(String episodeNumber) {
            Intrinsics.checkNotNullParameter(episodeNumber, "episodeNumber");
            String string = context.getString(R.string.ACCESSIBILITY_EPISODE_NUMBER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_EPISODE_NUMBER)");
            return StringHelper.formatCopy(new Object[]{episodeNumber}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Select-all trait; the deselect-all trait has its own getter.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSelectAllTraitLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_SELECT_ALL_TRAIT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_SELECT_ALL_TRAIT)");
            return string;
        }

        /**
         * Heading for entering the existing PIN, separate from the new-PIN step headings.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEnterExistingPinHeading() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_EXISTING_PIN_MAIN_HEADING);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_EXISTING_PIN_MAIN_HEADING)");
            return string;
        }

        /**
         * Embedded-mode label, counterpart of getFullScreenModeLabel.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEmbeddedModeLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_PLAYER_EMBEDDED_MODE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_PLAYER_EMBEDDED_MODE)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getExpandDetailsLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_EXPAND_DETAILS);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_EXPAND_DETAILS)");
            return string;
        }

        /**
         * Fixed hint for expanding the mini controller.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getExpandControllerLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_MINI_CONTROLLER_BODY_EXPAND_THE_CONTROLLER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_MINI_CONTROLLER_BODY_EXPAND_THE_CONTROLLER)");
            return string;
        }

        /**
         * Non-live program cell takes a date in addition to the live variant's values: title,
         * channelName, date, iconsDescription in that order.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getNonLiveProgramCellText(String title, String channelName, String date, String iconsDescription) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            Intrinsics.checkNotNullParameter(date, "date");
            Intrinsics.checkNotNullParameter(iconsDescription, "iconsDescription");
            String string = context.getString(R.string.ACC_EPG_PROGRAM_CELL_NON_LIVE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_EPG_PROGRAM_CELL_NON_LIVE)");
            return StringHelper.formatCopy(new Object[]{title, channelName, date, iconsDescription}, 4, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Same SR_LIST_DOUBLE_UNSELECT resource as getListDoubleUnselectLabel.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDoubleUnselectLabel() {
            String string = context.getString(R.string.SR_LIST_DOUBLE_UNSELECT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_LIST_DOUBLE_UNSELECT)");
            return string;
        }

        /**
         * Requires status, title and progress, all as text, and inserts them in that order into
         * the download bar pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDownloadBarText(String status, String title, String progress) {
            StringHelper.requireNonNullPairs(status, "status", title, "title", progress, "progress");
            String string = context.getString(R.string.ACCESSIBILITY_DOWNLOAD_BAR);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_DOWNLOAD_BAR)");
            return StringHelper.formatCopy(new Object[]{status, title, progress}, 3, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Fixed play label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getPlayLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_PLAY);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_PLAY)");
            return string;
        }

        /**
         * Grouped-recordings not-selected text; a null subtitle becomes an empty string before
         * formatting.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEditModeNotSelectedText(String title, String subtitle) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_EDIT_MODE_NOT_SELECTED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_EDIT_MODE_NOT_SELECTED)");
            return StringHelper.formatCopy(new Object[]{title, subtitle == null ? "" : subtitle}, 2, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Collapsed and expanded action-menu states are separate fixed resources.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getCollapsedMenuLabel() {
            String string = context.getString(R.string.SR_ACTIONS_MENU_COLLAPSED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_ACTIONS_MENU_COLLAPSED)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getExpandedMenuLabel() {
            String string = context.getString(R.string.SR_ACTIONS_MENU_EXPANDED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_ACTIONS_MENU_EXPANDED)");
            return string;
        }

        /**
         * Describes the view currently active, not the target: checked gives list active,
         * unchecked gives grid active.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEpgListActiveLabel(boolean isChecked) {
            String string;
            if (isChecked) {
                string = context.getString(R.string.ACC_EPG_LIST_ACTIVE);
            } else {
                string = context.getString(R.string.ACC_EPG_GRID_ACTIVE);
            }
            Intrinsics.checkNotNullExpressionValue(string, "if (isChecked) {\n            context.getString(R.string.ACC_EPG_LIST_ACTIVE)\n        } else {\n            context.getString(R.string.ACC_EPG_GRID_ACTIVE)\n        }");
            return string;
        }

        /**
         * Deselect-all trait label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDeselectAllTraitLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_DESELECT_ALL_TRAIT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_DESELECT_ALL_TRAIT)");
            return string;
        }

        /**
         * Fixed label for the sort and filter component.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSortFilterLabel() {
            String string = context.getString(R.string.ACC_COMPONENT_SORT_AND_FILTER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_COMPONENT_SORT_AND_FILTER)");
            return string;
        }

        /**
         * Inserts the chosen extra-time value text after the recording; getExtraTimeBeforeText is
         * the before counterpart.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getExtraTimeAfterText(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_RECORDINGS_EXTRA_TIME_AFTER_ROW);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_RECORDINGS_EXTRA_TIME_AFTER_ROW)");
            return StringHelper.formatCopy(new Object[]{value}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * ACCESSIBILITY_NOW, a different resource from the EPG_NOW used by getEpgNowLabel.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getNowLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_NOW);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_NOW)");
            return string;
        }

        /**
         * Inserts channelName into the select trait; getChannelUnselectLabel uses the unselect
         * trait resource.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getChannelSelectTraitText(String channelName) {
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNEL_SELECT_TRAIT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNEL_SELECT_TRAIT)");
            return StringHelper.formatCopy(new Object[]{channelName}, 1, string, "java.lang.String.format(format, *args)");
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getRemoteIconLabel() {
            String string = context.getString(R.string.ACC_PRIMARY_NAVIGATION_REMOTE_CONTROL_ICON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_PRIMARY_NAVIGATION_REMOTE_CONTROL_ICON)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getRedVpProfileLabel(String teltaRelName) {
            Intrinsics.checkNotNullParameter(teltaRelName, "teltaRelName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_RED_VP, teltaRelName);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_RED_VP, teltaRelName)");
            return string;
        }

        /**
         * Subtitles secondary-metadata fixed label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSubtitlesMetadataLabel() {
            String string = context.getString(R.string.ACC_SECONDARY_METADATA_ACCESSIBILITY_SUB);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SECONDARY_METADATA_ACCESSIBILITY_SUB)");
            return string;
        }

        /**
         * Fixed edit label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEditLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_EDIT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_EDIT)");
            return string;
        }

        /**
         * Accepts nulls for all four values and replaces each null with an empty string, so every
         * placeholder gets text. Values are inserted as title, metadata, subtitle, description.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getPosterReadModeText(String title, String metadata, String subtitle, String description) {
            String string = context.getString(R.string.ACC_COMPONENT_POSTER_TILE_READ_MODE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_COMPONENT_POSTER_TILE_READ_MODE)");
            if (title == null) {
                title = "";
            }
            if (metadata == null) {
                metadata = "";
            }
            if (subtitle == null) {
                subtitle = "";
            }
            if (description == null) {
                description = "";
            }
            return StringHelper.formatCopy(new Object[]{title, metadata, subtitle, description}, 4, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Requires channelName, title and metaData and inserts them in that order into the
         * tonight-on-TV tile pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getTonightOnTvTileText(String channelName, String title, String metaData) {
            StringHelper.requireNonNullPairs(channelName, "channelName", title, "title", metaData, "metaData");
            String string = context.getString(R.string.ACC_COMPONENT_TONIGHT_ON_TV_TILE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_COMPONENT_TONIGHT_ON_TV_TILE)");
            return StringHelper.formatCopy(new Object[]{channelName, title, metaData}, 3, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Selected-state hint for segmented controls.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSegmentedSelectedLabel() {
            String string = context.getString(R.string.SR_SEGMENTED_CONTROL_SELECTED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_SEGMENTED_CONTROL_SELECTED)");
            return string;
        }

        /**
         * Inserts channelName into the reorder-above pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getReorderAboveText(String channelName) {
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            String string = context.getString(R.string.ACCESSIBILITY_MY_TV_CHANNELS_REORDER_ABOVE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_MY_TV_CHANNELS_REORDER_ABOVE)");
            return StringHelper.formatCopy(new Object[]{channelName}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Player subtitles control label, separate from the subtitles metadata labels.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getPlayerSubtitlesLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_PLAYER_SUBTITLES);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_PLAYER_SUBTITLES)");
            return string;
        }

        /**
         * Inserts the title into the subtitles secondary-metadata pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSubtitlesTileText(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACC_SECONDARY_METADATA_SUBTITLES);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SECONDARY_METADATA_SUBTITLES)");
            return StringHelper.formatCopy(new Object[]{title}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Replaces an empty channelName with the provider-name fallback resource, formats channel,
         * indication and metadata into the source tile pattern, then prefixes a heading and a
         * space. playingFrom true uses the playing-from heading, false the series providers
         * section heading.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSourceTileText(String channelName, String indication, String metadata, boolean playingFrom) {
            StringHelper.requireNonNullPairs(channelName, "channelName", indication, "indication", metadata, "metadata");
            Resources resources = context.getResources();
            // Only an empty string triggers the fallback; a blank name of spaces is kept as given.
            if (channelName.length() == 0) {
                channelName = resources.getString(R.string.ACCESSIBILITY_EMPTY_PROVIDER_NAME_FALLBACK);
            }
            Intrinsics.checkNotNullExpressionValue(channelName, "if (channelName.isEmpty()) {\n                resources.getString(R.string.ACCESSIBILITY_EMPTY_PROVIDER_NAME_FALLBACK)\n            } else {\n                channelName\n            }");
            String string = resources.getString(R.string.ACC_COMPONENT_SOURCE_TILE);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.ACC_COMPONENT_SOURCE_TILE)");
            String formatCopy = StringHelper.formatCopy(new Object[]{channelName, indication, metadata}, 3, string, "java.lang.String.format(format, *args)");
            if (playingFrom) {
                return resources.getString(R.string.SHOW_TITLE_CARD_PLAYING_FROM_TILE) + ' ' + formatCopy;
            }
            return resources.getString(R.string.TITLECARD_SERIES_PROVIDERS_SECTION) + ' ' + formatCopy;
        }

        /**
         * Search result and best match take the same two values in the same order but read
         * different resources.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSearchResultText(String title, String metadata) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            String string = context.getString(R.string.ACC_SEARCH_RESULT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SEARCH_RESULT)");
            return StringHelper.formatCopy(new Object[]{title, metadata}, 2, string, "java.lang.String.format(format, *args)");
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getBestMatchText(String title, String metadata) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            String string = context.getString(R.string.ACC_SEARCH_BEST_MATCH_RESULT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SEARCH_BEST_MATCH_RESULT)");
            return StringHelper.formatCopy(new Object[]{title, metadata}, 2, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Same resource as getReminderLabel.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getReminderDescriptionLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_REMINDER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_REMINDER)");
            return string;
        }

        /**
         * Inserts channelName into the unselect trait pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getChannelUnselectLabel(String channelName) {
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNEL_UNSELECT_TRAIT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNEL_UNSELECT_TRAIT)");
            return StringHelper.formatCopy(new Object[]{channelName}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Inserts the extra-time value text into the before-recording row pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getExtraTimeBeforeText(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_RECORDINGS_EXTRA_TIME_BEFORE_ROW);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_RECORDINGS_EXTRA_TIME_BEFORE_ROW)");
            return StringHelper.formatCopy(new Object[]{value}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Fixed select label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSelectLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SELECT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SELECT)");
            return string;
        }

        /**
         * Inserts the cast member text into the cast tile pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getCastTileText(String castTile) {
            Intrinsics.checkNotNullParameter(castTile, "castTile");
            String string = context.getString(R.string.ACC_CAST_TILE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_CAST_TILE)");
            return StringHelper.formatCopy(new Object[]{castTile}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Fixed replay-available label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getReplayAvailableLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_REPLAY_AVAILABLE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_REPLAY_AVAILABLE)");
            return string;
        }

        /**
         * Appends a space and the collapsed-section heading to the section text; mirror of
         * getExpandedSectionText.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getCollapsedSectionText(String section) {
            Intrinsics.checkNotNullParameter(section, "section");
            return section + ' ' + context.getString(R.string.ACCESSIBILITY_SETTINGS_HEADING_OF_COLLAPSED_SECTION);
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getRecordingInProgressLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_RECORDING_IN_PROGRESS);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_RECORDING_IN_PROGRESS)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getRecordingPlannedLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_RECORDING_PLANNED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_RECORDING_PLANNED)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getRecordingPartialLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_RECORDING_PARTIAL);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_RECORDING_PARTIAL)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getSaveButtonDisabledLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNELS_SAVE_BUTTON_DISABLED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNELS_SAVE_BUTTON_DISABLED)");
            return string;
        }

        /**
         * Fixed trait for the screen-lock action menu.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getActionMenuTraitLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SCREEN_LOCK_ACTION_MENU_TRAIT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SCREEN_LOCK_ACTION_MENU_TRAIT)");
            return string;
        }

        /**
         * ACC_ADULT_CONTENT, distinct from the ADULTCONTENT resource used by the outer
         * getAdultContent.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getAdultContentLabel() {
            String string = context.getString(R.string.ACC_ADULT_CONTENT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_ADULT_CONTENT)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getChannelTitle() {
            String string = context.getString(R.string.ACCESSIBILITY_CHANNEL);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_CHANNEL)");
            return string;
        }

        /**
         * Fixed create-new-profile label for the red color; each color has its own resource.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getCreateRedProfileLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_RED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CREATE_NEW_PROFILE_RED)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getRecordingFailedLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_RECORDING_FAILED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_RECORDING_FAILED)");
            return string;
        }

        /**
         * Inserts the grace period text into the can-be-replaced pattern; counterpart of
         * getCanBeDeletedText.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getCanBeReplacedText(String gracePeriod) {
            Intrinsics.checkNotNullParameter(gracePeriod, "gracePeriod");
            String string = context.getString(R.string.ACCESSIBILITY_DEVICE_MANAGEMENT_SECTION_CAN_BE_REPLACED_IN);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_DEVICE_MANAGEMENT_SECTION_CAN_BE_REPLACED_IN)");
            return StringHelper.formatCopy(new Object[]{gracePeriod}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Inserts title, metadata, position and size in that order into the carousel tile pattern;
         * these values are passed straight to formatting with no parameter checks.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String formatPositioned(String title, String metadata, String position, String size) {
            String string = context.getString(R.string.ACC_COMPONENT_CAROUSEL_TILE);
            return StringHelper.formatCopy(new Object[]{title, metadata, position, size}, 4, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Single carousel tile variant with only title and metadata, no position or size.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String formatSimple(String title, String metadata) {
            String string = context.getString(R.string.ACC_COMPONENT_CAROUSEL_TILE_SINGLE);
            return StringHelper.formatCopy(new Object[]{title, metadata}, 2, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Returns the carousel fallback resource directly, without the null check most getters
         * add.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDefaultTitle() {
            return context.getString(R.string.ACC_COMPONENT_CAROUSEL_TILE_FALLBACK);
        }

        /**
         * Returns the live label resource directly, without a null check.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getLiveLabel() {
            return context.getString(R.string.ACC_LIVE_LABEL);
        }

        /**
         * Fixed editorial fallback, counterpart of getEditorialTileText.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEditorialTileFallback() {
            String string = context.getString(R.string.ACC_COMPONENT_EDITORIAL_TILE_FALLBACK);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_COMPONENT_EDITORIAL_TILE_FALLBACK)");
            return string;
        }

        /**
         * Inserts channelName then title into the replay tile pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getReplayTileText(String channelName, String title) {
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACC_COMPONENT_REPLAY_TILE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_COMPONENT_REPLAY_TILE)");
            return StringHelper.formatCopy(new Object[]{channelName, title}, 2, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Inserts the profile name into the profile-list not-selected pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getProfileNotSelectedText(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_PROFILE_LIST_NOT_SELECTED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_PROFILE_LIST_NOT_SELECTED)");
            return StringHelper.formatCopy(new Object[]{name}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Builds getHeadingText(title), ", ", and the your-profiles heading resource, so the
         * heading pattern and the section word stay separate resources.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getYourProfilesHeadingText(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            Resources resources = context.getResources();
            return getHeadingText(title) + ", " + resources.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_HEADING);
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getPurpleVpProfileLabel(String teltaRelName) {
            Intrinsics.checkNotNullParameter(teltaRelName, "teltaRelName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_PURPLE_VP, teltaRelName);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_PURPLE_VP, teltaRelName)");
            return string;
        }

        /**
         * Fixed double-tap select hint.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDoubleSelectLabel() {
            String string = context.getString(R.string.SR_LIST_DOUBLE_SELECT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_LIST_DOUBLE_SELECT)");
            return string;
        }

        /**
         * Fixed label for the diagnostics copy button.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDiagnosticsCopyLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_DIAGNOSTICS_COPY_BUTTON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_DIAGNOSTICS_COPY_BUTTON)");
            return string;
        }

        /**
         * Fixed deselect-all channels label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDeselectAllChannelsLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_DESELECT_ALL);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_DESELECT_ALL)");
            return string;
        }

        /**
         * Same results as getInfoUnavailableText but from the available pattern: TRUE appends the
         * expanded heading, FALSE the collapsed heading, null leaves the formatted text alone.
         * Both headings are always looked up.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getInfoAvailableText(String feature, String boxName, Boolean expanded) {
            Intrinsics.checkNotNullParameter(feature, "feature");
            Intrinsics.checkNotNullParameter(boxName, "boxName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_MEDIABOXES_ADDITIONAL_INFORMATION_AVAILABLE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_MEDIABOXES_ADDITIONAL_INFORMATION_AVAILABLE)");
            String text = StringHelper.formatCopy(new Object[]{feature, boxName}, 2, string, "java.lang.String.format(format, *args)");
            String string2 = context.getString(R.string.ACCESSIBILITY_SETTINGS_HEADING_OF_EXPANDED_SECTION);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.ACCESSIBILITY_SETTINGS_HEADING_OF_EXPANDED_SECTION)");
            String string3 = context.getString(R.string.ACCESSIBILITY_SETTINGS_HEADING_OF_COLLAPSED_SECTION);
            Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.ACCESSIBILITY_SETTINGS_HEADING_OF_COLLAPSED_SECTION)");
            if (Intrinsics.areEqual((Object) expanded, (Object) Boolean.TRUE)) {
                text = text + " " + string2;
            } else if (Intrinsics.areEqual((Object) expanded, (Object) Boolean.FALSE)) {
                text = text + " " + string3;
            }
            return text;
        }

        /**
         * Player settings and quality labels are separate fixed resources.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSettingsLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_PLAYER_SETTINGS);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_PLAYER_SETTINGS)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getQualityLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_PLAYER_QUALITY);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_PLAYER_QUALITY)");
            return string;
        }

        /**
         * Fixed more-options label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getMoreOptionsLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_MORE_OPTIONS);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_MORE_OPTIONS)");
            return string;
        }

        /**
         * Reminder-set label, distinct from the plain reminder resource.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getReminderSetLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_REMINDER_SET);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_REMINDER_SET)");
            return string;
        }

        /**
         * Fixed share label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getShareLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SHARE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SHARE)");
            return string;
        }

        /**
         * Profiles navigation icon label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getProfilesIconLabel() {
            String string = context.getString(R.string.ACC_PRIMARY_NAVIGATION_PROFILES_ICON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_PRIMARY_NAVIGATION_PROFILES_ICON)");
            return string;
        }

        /**
         * Formats the genre into the genre pattern via the outer getResourceString, then, when
         * selected, appends ", " and the selected word; unselected returns the formatted genre
         * only.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getGenreText(String genre, boolean selected) {
            Intrinsics.checkNotNullParameter(genre, "genre");
            String format = LocalizedStrings.this.getResourceString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_SECTION_CHOOSE_GENRES_GENRE);
            String text = StringHelper.formatCopy(new Object[]{genre}, 1, format, "java.lang.String.format(format, *args)");
            return selected ? StringHelper.newBuilderTwo(text, ", ").append(context.getString(R.string.ACCESSIBILITY_SELECTED)).toString() : text;
        }

        @Override // app.metrics.StringCatalog.CatalogText
        public String getCyanVpProfileLabel(String teltaRelName) {
            Intrinsics.checkNotNullParameter(teltaRelName, "teltaRelName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_CYAN_VP, teltaRelName);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_YOUR_PROFILES_CYAN_VP, teltaRelName)");
            return string;
        }

        /**
         * Second of two new-PIN step headings.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getPinTwoOfTwoHeading() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_NEW_PIN_MAIN_HEADING_TWO_OF_TWO);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_PARENTAL_CONTROL_ENTER_NEW_PIN_MAIN_HEADING_TWO_OF_TWO)");
            return string;
        }

        /**
         * Inserts channelName into the channel-name pattern of the channels tab.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getChannelNameText(String channelName) {
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNEL_CHANNEL_NAME);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNEL_CHANNEL_NAME)");
            return StringHelper.formatCopy(new Object[]{channelName}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Inserts the title into the accessibility secondary-metadata pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getAccessibilityMetadataText(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACC_SECONDARY_METADATA_ACCESSIBILITY);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_SECONDARY_METADATA_ACCESSIBILITY)");
            return StringHelper.formatCopy(new Object[]{title}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Inserts the season number text into the season-number pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSeasonNumberLabel(String seasonNumber) {
            Intrinsics.checkNotNullParameter(seasonNumber, "seasonNumber");
            String string = context.getString(R.string.ACCESSIBILITY_SEASON_NUMBER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SEASON_NUMBER)");
            return StringHelper.formatCopy(new Object[]{seasonNumber}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Fixed label for an unsubscribed channel row.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getChannelUnsubscribedLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNEL_ROW_UNSUBSCRIBED);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_CHANNEL_ROW_UNSUBSCRIBED)");
            return string;
        }

        /**
         * Inserts the profile name into the save-profile button pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSaveProfileButtonLabel(String name) {
            Intrinsics.checkNotNullParameter(name, "name");
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_SAVE_PROFILE_BUTTON);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_OBO_USER_ACCOUNT_SAVE_PROFILE_BUTTON)");
            return StringHelper.formatCopy(new Object[]{name}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Returns the player episode-picker resource under the CytaDex name.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getCytaDexLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_PLAYER_EPISODE_PICKER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_PLAYER_EPISODE_PICKER)");
            return string;
        }

        /**
         * EPG_NOW, separate from ACCESSIBILITY_NOW used by getNowLabel.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEpgNowLabel() {
            String string = context.getString(R.string.EPG_NOW);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.EPG_NOW)");
            return string;
        }

        /**
         * Wraps the title in the component heading pattern; getScreenOfText and
         * getYourProfilesHeadingText build on this result.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getHeadingText(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACC_COMPONENT_HEADING);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_COMPONENT_HEADING)");
            return StringHelper.formatCopy(new Object[]{title}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Inserts the title into the editorial tile pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getEditorialTileText(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACC_COMPONENT_EDITORIAL_TILE);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_COMPONENT_EDITORIAL_TILE)");
            return StringHelper.formatCopy(new Object[]{title}, 1, string, "java.lang.String.format(format, *args)");
        }

        /**
         * Double-to-select hint for segmented controls.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSegmentedDoubleToSelectLabel() {
            String string = context.getString(R.string.SR_SEGMENTED_CONTROL_DOUBLE_TO_SELECT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_SEGMENTED_CONTROL_DOUBLE_TO_SELECT)");
            return string;
        }

        /**
         * Enabled fills the done pattern with boxName; disabled ignores boxName and joins the done
         * word, button word, disabled word and disabledReason with ", ". disabledReason is only
         * read in the disabled branch.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getDoneButtonText(String boxName, boolean enabled, String disabledReason) {
            Intrinsics.checkNotNullParameter(boxName, "boxName");
            String text;
            if (enabled) {
                String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_MEDIABOXES_DONE);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_MY_MEDIABOXES_DONE)");
                text = StringHelper.formatCopy(new Object[]{boxName}, 1, string, "java.lang.String.format(format, *args)");
            } else {
                Resources resources = context.getResources();
                text = resources.getString(R.string.DONE) + ", "
                        + resources.getString(R.string.ACCESSIBILITY_BUTTON) + ", "
                        + resources.getString(R.string.ACCESSIBILITY_DISABLED) + ", " + disabledReason;
            }
            return text;
        }

        /**
         * Generic fallback label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getFallbackLabel() {
            String string = context.getString(R.string.ACC_FALLBACK);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACC_FALLBACK)");
            return string;
        }

        /**
         * Fixed suggestion label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getSuggestionLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SUGGESTION);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SUGGESTION)");
            return string;
        }

        /**
         * Reads buttonName, the button word and the disabled word joined by ", ", then
         * StringHelper.appendTwoStrings adds ", " and the error message.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getButtonDisabledErrorText(String buttonName, String errorMessage) {
            Intrinsics.checkNotNullParameter(buttonName, "buttonName");
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            Resources resources = context.getResources();
            return StringHelper.appendTwoStrings(StringHelper.newBuilderTwo(buttonName, ", ").append(resources.getString(R.string.ACCESSIBILITY_BUTTON)).append(", ").append(resources.getString(R.string.ACCESSIBILITY_DISABLED)), ", ", errorMessage);
        }

        /**
         * Same resource as getDoubleUnselectLabel.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getListDoubleUnselectLabel() {
            String string = context.getString(R.string.SR_LIST_DOUBLE_UNSELECT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_LIST_DOUBLE_UNSELECT)");
            return string;
        }

        /**
         * Tablet device-type label.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getTabletTypeLabel() {
            String string = context.getString(R.string.SR_DEV_MAN_TYPE_TABLET);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SR_DEV_MAN_TYPE_TABLET)");
            return string;
        }

        /**
         * Label used when no user is logged in.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getNotLoggedInUserLabel() {
            String string = context.getString(R.string.ACCESSIBILITY_SETTINGS_NOT_LOGGED_IN_USER);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_SETTINGS_NOT_LOGGED_IN_USER)");
            return string;
        }

        /**
         * Inserts the title into the grouped recordings not-selected trait pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogText
        public String getNotSelectedTraitText(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            String string = context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_EDIT_MODE_NOT_SELECTED_TRAIT);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ACCESSIBILITY_GROUPED_RECORDINGS_EDIT_MODE_NOT_SELECTED_TRAIT)");
            return StringHelper.formatCopy(new Object[]{title}, 1, string, "java.lang.String.format(format, *args)");
        }
    }

    /**
     * Download texts: some getters hand back raw resource ids for callers to resolve with their
     * own quantities, the rest return resolved strings, and getRemainingTimeText builds its own
     * formatter from the same ids.
     */
    public final class DownloadStrings implements CatalogDurations {
        /**
         * Returns the id unresolved; the same MY_VIDEOS ids and plurals are passed to
         * DurationFormatter in getRemainingTimeText, so a change here should be mirrored there.
         */
        @Override // app.metrics.StringCatalog.CatalogDurations
        public int getDaysLeftStringId() {
            return R.string.MY_VIDEOS_DAYS_LEFT;
        }

        /**
         * Plural resource id, resolved by callers with getQuantityString and their own count.
         */
        @Override // app.metrics.StringCatalog.CatalogDurations
        public int getDaysPluralId() {
            return R.plurals.number_of_days;
        }

        @Override // app.metrics.StringCatalog.CatalogDurations
        public int getHoursLeftStringId() {
            return R.string.MY_VIDEOS_HOURS_LEFT;
        }

        @Override // app.metrics.StringCatalog.CatalogDurations
        public int getHoursPluralId() {
            return R.plurals.number_of_hours;
        }

        @Override // app.metrics.StringCatalog.CatalogDurations
        public int getMinutesLeftStringId() {
            return R.string.MY_VIDEOS_MINUTES_LEFT;
        }

        @Override // app.metrics.StringCatalog.CatalogDurations
        public int getMinutesPluralId() {
            return R.plurals.number_of_minutes;
        }

        /**
         * Reads the CENTER_HAS_EXPIRED resource, a different key from the CENTER_EXPIRED text that
         * getDownloadStatusText returns for status 6.
         */
        @Override // app.metrics.StringCatalog.CatalogDurations
        public String getDownloadExpired() {
            return StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TILE_DOWNLOAD_CENTER_HAS_EXPIRED, "context.resources.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_CENTER_HAS_EXPIRED)");
        }

        @Override // app.metrics.StringCatalog.CatalogDurations
        public String getDownloadFailed() {
            return StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TILE_DOWNLOAD_CENTER_FAILED, "context.resources.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_CENTER_FAILED)");
        }

        @Override // app.metrics.StringCatalog.CatalogDurations
        public String getDownloadNotAvailable() {
            return StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TILE_DOWNLOAD_CENTER_NOT_AVAILABLE, "context.resources.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_CENTER_NOT_AVAILABLE)");
        }

        /**
         * Timed-out text from its own resource, not among the values getDownloadStatusText maps.
         */
        @Override // app.metrics.StringCatalog.CatalogDurations
        public String getDownloadTimedOut() {
            return StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TIMED_OUT, "context.resources.getString(R.string.OV_DOWNLOAD_TIMED_OUT)");
        }

        /**
         * Builds a new DurationFormatter on every call from serverTime and the current resources,
         * passing minutes, hours and days string ids then the matching plural ids; that argument
         * order must match DurationFormatter's parameters. formatRemaining then turns time into
         * the final text.
         */
        @Override // app.metrics.StringCatalog.CatalogDurations
        public String getRemainingTimeText(long time, ClockService serverTime) {
            Intrinsics.checkNotNullParameter(serverTime, "serverTime");
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            return new DurationFormatter(serverTime, resources, R.string.MY_VIDEOS_MINUTES_LEFT, R.string.MY_VIDEOS_HOURS_LEFT, R.string.MY_VIDEOS_DAYS_LEFT, R.plurals.number_of_minutes, R.plurals.number_of_hours, R.plurals.number_of_days).formatRemaining(time);
        }

        /**
         * Picks the no-season format with only the episode when StringUtils.isEmptyValue reports
         * the season as empty, otherwise the full format with season then episode, and passes that
         * line with providerTitle to DownloadSettingsUtils.joinWithComma.
         */
        @Override // app.metrics.StringCatalog.CatalogDurations
        public String getSeriesEpisodeText(String seasonNumber, String episodeNumber, String providerTitle) {
            StringHelper.requireNonNullPairs(seasonNumber, "seasonNumber", episodeNumber, "episodeNumber", providerTitle, "providerTitle");
            Resources resources = context.getResources();
            String string = resources.getString(R.string.OV_SERIES_FORMAT);
            String string2 = resources.getString(R.string.OV_SERIES_FORMAT_NO_SEASON);
            // String.format here uses the JVM default format locale and the raw resource strings;
            // the two patterns differ in argument count, so each call passes exactly the values
            // its pattern expects.
            String joinWithComma = DownloadSettingsUtils.joinWithComma(StringUtils.isEmptyValue(seasonNumber) ? String.format(string2, episodeNumber) : String.format(string, seasonNumber, episodeNumber), providerTitle);
            Intrinsics.checkNotNullExpressionValue(joinWithComma, "formatSeriesData(episodeLine, providerTitle)");
            return joinWithComma;
        }

        /**
         * Maps status codes to texts: 0 downloading, 1 and 4 waiting, 2 paused, 5 failed, 6 center
         * expired, 7 not available; 3 and any other code give an empty string.
         */
        @Override // app.metrics.StringCatalog.CatalogDurations
        public String getDownloadStatusText(int status) {
            return status != 0
                    ? status != 1
                    ? status != 2
                    ? status != 4
                    ? status != 5
                    ? status != 6
                    ? status != 7 ? ""
                    : StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TILE_DOWNLOAD_NOT_AVAILABLE,
                    "context.resources.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_NOT_AVAILABLE)")
                    : StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TILE_DOWNLOAD_CENTER_EXPIRED,
                    "context.resources.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_CENTER_EXPIRED)")
                    : StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TILE_DOWNLOAD_FAILED,
                    "context.resources.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_FAILED)")
                    : StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TILE_DOWNLOAD_WAITING,
                    "context.resources.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_WAITING)")
                    : StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TILE_DOWNLOAD_PAUSED,
                    "context.resources.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_PAUSED)")
                    : StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TILE_DOWNLOAD_WAITING,
                    "context.resources.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_WAITING)")
                    : StringHelper.getStringResource(context, R.string.OV_DOWNLOAD_TILE_DOWNLOAD_DOWNLOADING,
                    "context.resources.getString(R.string.OV_DOWNLOAD_TILE_DOWNLOAD_DOWNLOADING)");
        }

        /**
         * Inserts the already formatted megabyte text into the MB-used pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogDurations
        public String getUsedMbText(String usedMb) {
            Intrinsics.checkNotNullParameter(usedMb, "usedMb");
            String stringResource = StringHelper.getStringResource(context, R.string.OV_MB_USED, "context.resources.getString(R.string.OV_MB_USED)");
            return StringHelper.formatCopy(new Object[]{usedMb}, 1, stringResource, "java.lang.String.format(format, *args)");
        }
    }

    /**
     * Four short labels for episode and season picking, each resolved through the outer
     * getResourceString; getEpisodeShortLabel reads the same resource as the outer
     * getEpisodeShort.
     */
    public final class CytaDexStrings implements CatalogFormatter {
        @Override // app.metrics.StringCatalog.CatalogFormatter
        public String getSeasonShortLabel() {
            return LocalizedStrings.this.getResourceString(R.string.SEARCH_SEASON_SHORT);
        }

        @Override // app.metrics.StringCatalog.CatalogFormatter
        public String getEpisodeShortLabel() {
            return LocalizedStrings.this.getResourceString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT);
        }

        @Override // app.metrics.StringCatalog.CatalogFormatter
        public String getOtherSeasonsLabel() {
            return LocalizedStrings.this.getResourceString(R.string.EPISODE_PICKER_SEASONS_OTHER);
        }

        @Override // app.metrics.StringCatalog.CatalogFormatter
        public String getSpecialsLabel() {
            return LocalizedStrings.this.getResourceString(R.string.EPISODE_PICKER_SEASON_PICKER_SPECIALS);
        }
    }

    /**
     * Three on-demand filter and sort labels, each a plain lookup through getResourceString.
     */
    public final class OnDemandStrings implements CatalogSubtitles {
        @Override // app.metrics.StringCatalog.CatalogSubtitles
        public String getNewFilter() {
            return LocalizedStrings.this.getResourceString(R.string.ON_DEMAND_FILTER_BY_NEW);
        }

        @Override // app.metrics.StringCatalog.CatalogSubtitles
        public String getOnDemandSortAZ() {
            return LocalizedStrings.this.getResourceString(R.string.ON_DEMAND_SORT_BY_AZ);
        }

        @Override // app.metrics.StringCatalog.CatalogSubtitles
        public String getMostPopularFilter() {
            return LocalizedStrings.this.getResourceString(R.string.MOST_POPULAR_FILTER);
        }
    }

    /**
     * Recording option texts: retention counts choose a singular resource for counts of 1 or less
     * and a formatted plural resource above 1, and box messages insert a box name.
     */
    public final class RecordingOptionsStrings implements CatalogMessages {
        /**
         * For count 3 the WEEKS setting resource is formatted with 3; for 1, and also for 0 or
         * negative counts, the WEEK resource is returned and the count is not shown.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getWeeksRetentionText(int count) {
            return count > 1 ? LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RETENTION_WEEKS, Integer.valueOf(count)) : LocalizedStrings.this.getResourceString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RETENTION_WEEK);
        }

        /**
         * Same threshold as the setting text, using the retention-message week resources.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getWeeksRetentionMessage(int count) {
            return count > 1 ? LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_RETENTION_MESSAGE_WEEKS, Integer.valueOf(count)) : LocalizedStrings.this.getResourceString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_RETENTION_MESSAGE_WEEK);
        }

        /**
         * Reads the SETTING year resources; getYearsRetentionText below reads the MESSAGE year
         * resources instead.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getYearsRetentionSetting(int count) {
            return count > 1 ? LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RETENTION_YEARS, Integer.valueOf(count)) : LocalizedStrings.this.getResourceString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RETENTION_YEAR);
        }

        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getRetentionSpaceLabel() {
            return LocalizedStrings.this.getResourceString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RETENTION_SPACE);
        }

        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getUnsubscribedPosterLabel() {
            return LocalizedStrings.this.getResourceString(R.string.RECORDING_POSTER_LABEL_UNSUBSCRIBED);
        }

        /**
         * Reads the RETENTION_MESSAGE year resources, so it mirrors getYearsRetentionSetting with
         * the message wording.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getYearsRetentionText(int count) {
            return count > 1 ? LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_RETENTION_MESSAGE_YEARS, Integer.valueOf(count)) : LocalizedStrings.this.getResourceString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_RETENTION_MESSAGE_YEAR);
        }

        /**
         * Reads the SETTING month resources; the MESSAGE month resources are used by
         * getMonthsRetentionMessage.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getMonthsRetentionText(int count) {
            return count > 1 ? LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RETENTION_MONTHS, Integer.valueOf(count)) : LocalizedStrings.this.getResourceString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RETENTION_MONTH);
        }

        /**
         * Reads the SETTING day resources with the same rule: above 1 formatted, otherwise the
         * singular resource.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getDaysRetentionText(int count) {
            return count > 1 ? LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RETENTION_DAYS, Integer.valueOf(count)) : LocalizedStrings.this.getResourceString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RETENTION_DAY);
        }

        /**
         * Inserts boxName into the full-disk box picker message via Resources.getString with a
         * format argument.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getBoxFullDiskText(String boxName) {
            Intrinsics.checkNotNullParameter(boxName, "boxName");
            String string = context.getResources().getString(R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_FULL_DISK, boxName);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_FULL_DISK, boxName)");
            return string;
        }

        /**
         * Fixed record-this-episode-and-onwards text.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getRecordThisEpisodeAndOnwards() {
            String stringResource = StringHelper.getStringResource(context, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_THIS_EPISODE_AND_ONWARDS, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_THIS_EPISODE_AND_ONWARDS)");
            return stringResource;
        }

        /**
         * Same NON_STREAMABLE_CONTENT_TILE_LABEL resource as the outer getNonStreamableTileLabel.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getNonStreamableLabel() {
            return LocalizedStrings.this.getResourceString(R.string.NON_STREAMABLE_CONTENT_TILE_LABEL);
        }

        /**
         * Exactly 1 gives the one-episode text; any other count, 0 included, fills the X-episodes
         * pattern with the count.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getKeepLastEpisodesText(int episodesCount) {
            String string;
            if (episodesCount == 1) {
                string = context.getResources().getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_KEEP_AT_MOST_LAST_ONE_EPISODE);
            } else {
                string = context.getResources().getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_KEEP_AT_MOST_LAST_X_EPISODES, Integer.valueOf(episodesCount));
            }
            Intrinsics.checkNotNullExpressionValue(string, "if (episodesCount == 1) {\n                    context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_KEEP_AT_MOST_LAST_ONE_EPISODE)\n                } else {\n                    context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_KEEP_AT_MOST_LAST_X_EPISODES, episodesCount)\n                }");
            return string;
        }

        /**
         * Always formats the days message with the count, even for 1, unlike the other retention
         * getters.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getDaysRetentionMessage(int count) {
            return LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_RETENTION_MESSAGE_DAYS, Integer.valueOf(count));
        }

        /**
         * Inserts boxName into the paddings hint.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getPaddingsHint(String boxName) {
            Intrinsics.checkNotNullParameter(boxName, "boxName");
            String string = context.getResources().getString(R.string.BOX2BOX_SETTINGS_PADDINGS_HINT, boxName);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.BOX2BOX_SETTINGS_PADDINGS_HINT, boxName)");
            return string;
        }

        /**
         * Requires day, dayOfWeek and months and passes them in that order as format arguments to
         * the TVS edit-episode-and-onwards pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getEditEpisodeAndOnwardsTvsText(String day, String dayOfWeek, String months) {
            StringHelper.requireNonNullPairs(day, "day", dayOfWeek, "dayOfWeek", months, "months");
            String string = context.getResources().getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_AND_ONWARDS_TVS, day, dayOfWeek, months);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_AND_ONWARDS_TVS, day, dayOfWeek, months)");
            return string;
        }

        /**
         * Fallback text used in place of the TVS edit-episode pattern; it takes no values.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getEditEpisodeTvsFallback() {
            String stringResource = StringHelper.getStringResource(context, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_TVS_FALLBACK, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_TVS_FALLBACK)");
            return stringResource;
        }

        /**
         * Fallback for the TVS edit-episode-and-onwards pattern, also without values.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getEditEpisodeAndOnwardsTvsFallback() {
            String stringResource = StringHelper.getStringResource(context, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_AND_ONWARDS_TVS_FALLBACK, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_AND_ONWARDS_TVS_FALLBACK)");
            return stringResource;
        }

        /**
         * Fixed keep-all-episodes text.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getKeepAllLastEpisodes() {
            String stringResource = StringHelper.getStringResource(context, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_KEEP_AT_MOST_LAST_ALL_EPISODES, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_KEEP_AT_MOST_LAST_ALL_EPISODES)");
            return stringResource;
        }

        /**
         * Fixed title for adult recordings.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getAdultRecordingTitle() {
            return LocalizedStrings.this.getResourceString(R.string.NDVR_ADULT_RECORDING_TITLE);
        }

        /**
         * Fixed record-this-episode text.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getRecordThisEpisode() {
            String stringResource = StringHelper.getStringResource(context, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_THIS_EPISODE, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_THIS_EPISODE)");
            return stringResource;
        }

        /**
         * Inserts seasonNumber then episodeNumber into the BS edit-episode-and-onwards pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getEditEpisodeAndOnwardsBsText(String seasonNumber, String episodeNumber) {
            Intrinsics.checkNotNullParameter(seasonNumber, "seasonNumber");
            Intrinsics.checkNotNullParameter(episodeNumber, "episodeNumber");
            String string = context.getResources().getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_AND_ONWARDS_BS, seasonNumber, episodeNumber);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_AND_ONWARDS_BS, seasonNumber, episodeNumber)");
            return string;
        }

        /**
         * Inserts boxName into the offline box picker message.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getBoxOfflineText(String boxName) {
            Intrinsics.checkNotNullParameter(boxName, "boxName");
            String string = context.getResources().getString(R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_OFFLINE, boxName);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_OFFLINE, boxName)");
            return string;
        }

        /**
         * Inserts the season number text into the record-all-from-season pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getRecordAllFromSeasonText(String seasonNumber) {
            Intrinsics.checkNotNullParameter(seasonNumber, "seasonNumber");
            String string = context.getResources().getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_ALL_FROM_SEASON, seasonNumber);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_ALL_FROM_SEASON, seasonNumber)");
            return string;
        }

        /**
         * Fixed 4K-not-playable prompt.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String get4kNotPlayableText() {
            return LocalizedStrings.this.getResourceString(R.string.PROMPT_4K_NOT_PLAYABLE);
        }

        /**
         * Same three values as the onwards variant, in the same order, for the single-episode TVS
         * pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getEditEpisodeTvsText(String day, String dayOfWeek, String months) {
            StringHelper.requireNonNullPairs(day, "day", dayOfWeek, "dayOfWeek", months, "months");
            String string = context.getResources().getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_TVS, day, dayOfWeek, months);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_TVS, day, dayOfWeek, months)");
            return string;
        }

        /**
         * Fixed never-retention label.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getRetentionNeverLabel() {
            return LocalizedStrings.this.getResourceString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RETENTION_NEVER);
        }

        /**
         * Above 1 formats the months message with the count; otherwise the singular month message.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getMonthsRetentionMessage(int count) {
            return count > 1 ? LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_RETENTION_MESSAGE_MONTHS, Integer.valueOf(count)) : LocalizedStrings.this.getResourceString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_RETENTION_MESSAGE_MONTH);
        }

        /**
         * Fixed record-all-available text.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getRecordAllAvailableEpisodes() {
            String stringResource = StringHelper.getStringResource(context, R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_ALL_AVAILABLE_EPISODES, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_ALL_AVAILABLE_EPISODES)");
            return stringResource;
        }

        /**
         * Inserts seasonNumber then episodeNumber into the BS edit-episode pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getEditEpisodeText(String seasonNumber, String episodeNumber) {
            Intrinsics.checkNotNullParameter(seasonNumber, "seasonNumber");
            Intrinsics.checkNotNullParameter(episodeNumber, "episodeNumber");
            String string = context.getResources().getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_BS, seasonNumber, episodeNumber);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_EDIT_EPISODE_BS, seasonNumber, episodeNumber)");
            return string;
        }

        /**
         * Inserts boxName into the no-disk box picker message.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getBoxNoDiskText(String boxName) {
            Intrinsics.checkNotNullParameter(boxName, "boxName");
            String string = context.getResources().getString(R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_NO_DISK, boxName);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_NO_DISK, boxName)");
            return string;
        }

        /**
         * Inserts boxName into the upper-case paddings title resource.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getPaddingsTitle(String boxName) {
            Intrinsics.checkNotNullParameter(boxName, "boxName");
            String string = context.getResources().getString(R.string.BOX2BOX_SETTINGS_PADDINGS_TITLE_UPPER_CASE, boxName);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.BOX2BOX_SETTINGS_PADDINGS_TITLE_UPPER_CASE, boxName)");
            return string;
        }

        /**
         * Inserts the season number text into the season-and-later pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getRecordAllFromSeasonAndLaterText(String seasonNumber) {
            Intrinsics.checkNotNullParameter(seasonNumber, "seasonNumber");
            String string = context.getResources().getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_ALL_FROM_SEASON_AND_LATER, seasonNumber);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.RECORDINGS_ADVANCED_OPTIONS_MODAL_SETTING_RECORD_ALL_FROM_SEASON_AND_LATER, seasonNumber)");
            return string;
        }

        /**
         * Fixed prompt message read through getResourceString.
         */
        @Override // app.metrics.StringCatalog.CatalogMessages
        public String getHgoPromptMessage() {
            return LocalizedStrings.this.getResourceString(R.string.NON_STREAMABLE_HGO_CONTENT_PROMPT_MESSAGE);
        }
    }

    /**
     * Single price text; arg goes to Resources.getString as a format argument without a parameter
     * check.
     */
    public final class PriceStrings implements CatalogFormatOne {
        @Override // app.metrics.StringCatalog.CatalogFormatOne
        public String getEstBuyForPrice(String arg) {
            String string = context.getResources().getString(R.string.EST_BUY_FOR_PRICE, arg);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.EST_BUY_FOR_PRICE, arg)");
            return string;
        }
    }

    /**
     * Remaining-time and title card labels: fixed texts through getResourceString and count texts
     * through getFormattedString.
     */
    public final class RemainingTimeStrings implements CatalogLabels {
        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getOneMinuteLeftText() {
            return LocalizedStrings.this.getResourceString(R.string.GENERIC_REMAINING_TIME_ONE_MIN_LEFT);
        }

        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getSingleEpisodeLabel() {
            return LocalizedStrings.this.getResourceString(R.string.TITLECARD_SERIES_PROVIDER_TILE_EPISODE_SINGLE);
        }

        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getSingleEpisodeSeasonLabel() {
            return LocalizedStrings.this.getResourceString(R.string.SHOW_TC_SINGLE_EPISODE_PICKER_SEASON);
        }

        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getGuidanceDetailsLabel() {
            return LocalizedStrings.this.getResourceString(R.string.GUIDANCE_LINK_DETAILSPAGE);
        }

        /**
         * Formats the count into the minutes-left pattern; the one-minute and zero-minute cases
         * have their own getters, chosen by the caller.
         */
        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getMinutesLeftText(int count) {
            return LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.GENERIC_REMAINING_TIME_MINS_LEFT, Integer.valueOf(count));
        }

        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getSubtitlesLabel() {
            return LocalizedStrings.this.getResourceString(R.string.TITLECARD_SUBTITLES);
        }

        /**
         * Formats the count into the days-left pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getDaysLeftText(int count) {
            return LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.GENERIC_REMAINING_TIME_DAYS_LEFT, Integer.valueOf(count));
        }

        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getSeasonTileLabel() {
            return LocalizedStrings.this.getResourceString(R.string.TITLECARD_SERIES_PROVIDER_TILE_SEASON);
        }

        /**
         * Formats the count into the hours-left pattern; getHourLeftText is the single-hour text.
         */
        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getHoursLeftText(int count) {
            return LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.GENERIC_REMAINING_TIME_HOURS_LEFT, Integer.valueOf(count));
        }

        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getEpisodeTileLabel() {
            return LocalizedStrings.this.getResourceString(R.string.TITLECARD_SERIES_PROVIDER_TILE_EPISODE);
        }

        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getAudioLabel() {
            return LocalizedStrings.this.getResourceString(R.string.AUDIO);
        }

        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getHourLeftText() {
            return LocalizedStrings.this.getResourceString(R.string.GENERIC_REMAINING_TIME_HOUR_LEFT);
        }

        /**
         * Null gives an empty string, 1 the one-season pattern, above 1 the many-seasons pattern,
         * each formatted with amount; 0 or a negative amount also gives an empty string.
         */
        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getSeasonsCountText(Integer amount) {
            String text = "";
            if (amount != null) {
                if (amount.intValue() == 1) {
                    text = context.getResources().getString(R.string.PRIMARY_METADATA_NUMBER_OF_SEASONS_ONE, amount);
                    Intrinsics.checkNotNullExpressionValue(text, "context.resources.getString(R.string.PRIMARY_METADATA_NUMBER_OF_SEASONS_ONE, amount)");
                } else if (amount.intValue() > 1) {
                    text = context.getResources().getString(R.string.PRIMARY_METADATA_NUMBER_OF_SEASONS_MANY, amount);
                    Intrinsics.checkNotNullExpressionValue(text, "context.resources.getString(R.string.PRIMARY_METADATA_NUMBER_OF_SEASONS_MANY, amount)");
                }
            }
            return text;
        }

        /**
         * Despite covering zero minutes, the count is still passed as a format argument to the
         * zero-minutes pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogLabels
        public String getZeroMinutesLeftText(int count) {
            return LocalizedStrings.getFormattedString(LocalizedStrings.this, R.string.GENERIC_REMAINING_TIME_ZERO_MIN_LEFT, Integer.valueOf(count));
        }
    }

    /**
     * Fixed replay filter and sort labels, each a plain lookup through getResourceString.
     */
    public final class ReplayFilterStrings implements CatalogTitles {
        @Override // app.metrics.StringCatalog.CatalogTitles
        public String getLast14DaysFilter() {
            return LocalizedStrings.this.getResourceString(R.string.REPLAY_TV_FILTER_SORT_BY_LAST_14_DAYS);
        }

        @Override // app.metrics.StringCatalog.CatalogTitles
        public String getTodayFilter() {
            return LocalizedStrings.this.getResourceString(R.string.REPLAY_TV_FILTER_SORT_BY_TODAY);
        }

        @Override // app.metrics.StringCatalog.CatalogTitles
        public String getSortBroadcastTime() {
            return LocalizedStrings.this.getResourceString(R.string.REPLAY_TV_SORT_BROADCAST_TIME);
        }

        @Override // app.metrics.StringCatalog.CatalogTitles
        public String getShowAllFilter() {
            return LocalizedStrings.this.getResourceString(R.string.REPLAY_TV_FILTER_SHOW_ALL);
        }

        @Override // app.metrics.StringCatalog.CatalogTitles
        public String getSortPopularity() {
            return LocalizedStrings.this.getResourceString(R.string.REPLAY_TV_SORT_POPULARITY);
        }

        @Override // app.metrics.StringCatalog.CatalogTitles
        public String getSortAZ() {
            return LocalizedStrings.this.getResourceString(R.string.REPLAY_TV_SORT_A_Z);
        }

        @Override // app.metrics.StringCatalog.CatalogTitles
        public String getYesterdayFilter() {
            return LocalizedStrings.this.getResourceString(R.string.REPLAY_TV_FILTER_SORT_BY_YESTERDAY);
        }

        @Override // app.metrics.StringCatalog.CatalogTitles
        public String getLast7DaysFilter() {
            return LocalizedStrings.this.getResourceString(R.string.REPLAY_TV_FILTER_SORT_BY_LAST_7_DAYS);
        }
    }

    /**
     * Title card texts: fixed labels through getResourceString and price or date texts that insert
     * one or two caller values.
     */
    public final class TitleCardStrings implements CatalogUrls {
        @Override // app.metrics.StringCatalog.CatalogUrls
        public String getTonightAiringLabel() {
            return LocalizedStrings.this.getResourceString(R.string.TITLECARD_PROVIDER_TILE_AIRING_DATE_TONIGHT);
        }

        @Override // app.metrics.StringCatalog.CatalogUrls
        public String getExtensionPrompt() {
            return LocalizedStrings.this.getResourceString(R.string.EST_TITLECARD_PROMPT_COMBINED_EXTENSION);
        }

        /**
         * Passes date then time as format arguments to the full-date airing pattern; both are
         * required.
         */
        @Override // app.metrics.StringCatalog.CatalogUrls
        public String getAiringDateFullText(String date, String time) {
            Intrinsics.checkNotNullParameter(date, "date");
            Intrinsics.checkNotNullParameter(time, "time");
            String string = context.getResources().getString(R.string.TITLECARD_PROVIDER_TILE_AIRING_DATE_FULL_DATE, date, time);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.TITLECARD_PROVIDER_TILE_AIRING_DATE_FULL_DATE, date, time)");
            return string;
        }

        /**
         * Inserts the price text into the provider tile price pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogUrls
        public String getProviderPrice(String price) {
            Intrinsics.checkNotNullParameter(price, "price");
            String string = context.getResources().getString(R.string.TITLECARD_PROVIDER_TILE_PRICE, price);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.TITLECARD_PROVIDER_TILE_PRICE, price)");
            return string;
        }

        /**
         * Rent-from and rent-for patterns each take the price text, from different resources.
         */
        @Override // app.metrics.StringCatalog.CatalogUrls
        public String getRentFromPrice(String price) {
            Intrinsics.checkNotNullParameter(price, "price");
            String string = context.getResources().getString(R.string.TITLECARD_RENT_FROM, price);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.TITLECARD_RENT_FROM, price)");
            return string;
        }

        @Override // app.metrics.StringCatalog.CatalogUrls
        public String getRentForPrice(String price) {
            Intrinsics.checkNotNullParameter(price, "price");
            String string = context.getResources().getString(R.string.TITLECARD_RENT_FOR, price);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.TITLECARD_RENT_FOR, price)");
            return string;
        }

        /**
         * Fixed OTT availability label.
         */
        @Override // app.metrics.StringCatalog.CatalogUrls
        public String getOttAvailableLabel() {
            return LocalizedStrings.this.getResourceString(R.string.TITLECARD_PROVIDER_TILE_OTT_AVAILABLE);
        }

        /**
         * Inserts the price text into the multi-price pattern.
         */
        @Override // app.metrics.StringCatalog.CatalogUrls
        public String getMultiPrice(String price) {
            Intrinsics.checkNotNullParameter(price, "price");
            String string = context.getResources().getString(R.string.TITLECARD_PROVIDER_TILE_MULTI_PRICE, price);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.TITLECARD_PROVIDER_TILE_MULTI_PRICE, price)");
            return string;
        }
    }

    // Resolves the branded application title in the system locale.
    private final class AppTitleProvider extends Lambda implements Function0 {
        /**
         * Resolves the branded title in the device's first system locale, so an app context with
         * another language still yields the title for the system language.
         */
        @Override // kotlin.jvm.functions.Function0
        public Object invoke() {
            Locale locale;
            // The LocaleList API read in this branch exists only from Android N (API 24); older
            // releases fall to the single locale field.
            if (CommonExtensionsKt.isAtLeastN()) {
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                locale = Resources.getSystem().getConfiguration().locale;
            }
            Context context = LocalizedStrings.this.context;
            Intrinsics.checkNotNullExpressionValue(locale, "locale");
            // Reads the title through a context made for the system locale by
            // createLocalizedContext, rather than through the app context directly.
            String string = CommonExtensionsKt.createLocalizedContext(context, locale).getString(R.string.BRANDED_APPLICATION_TITLE);
            Intrinsics.checkNotNullExpressionValue(string, "context.contextForLocale(locale).getString(R.string.BRANDED_APPLICATION_TITLE)");
            // The returned title has its accents removed by removeAccents before being stored in
            // the Lazy.
            return CommonExtensionsKt.removeAccents(string);
        }

        /**
         * Arity 0 matches Function0, since invoke takes no arguments.
         */
        AppTitleProvider() {
            super(0);
        }
    }

    /**
     * Static helper taking the instance explicitly so the inner catalogs can call it; it copies
     * params into a fresh array and passes them as Resources.getString format arguments. For
     * example, a retention resource with count 3 receives the single argument 3.
     */
    public static final String getFormattedString(LocalizedStrings localizedStrings, int resId, Object... params) {
        String string = localizedStrings.context.getResources().getString(resId, Arrays.copyOf(params, params.length));
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(resId, *params)");
        return string;
    }

    /**
     * Creation order of the nested catalogs does not matter: they read the context only when their
     * methods run, and the app title is not computed until first read.
     */
    public LocalizedStrings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.recordingOptions = new RecordingOptionsStrings();
        this.replayFilters = new ReplayFilterStrings();
        this.accessibility = new AccessibilityStrings();
        this.remainingTime = new RemainingTimeStrings();
        this.onDemand = new OnDemandStrings();
        this.cytaDex = new CytaDexStrings();
        this.download = new DownloadStrings();
        this.price = new PriceStrings();
        this.titleCard = new TitleCardStrings();
        // Wraps the provider so the title is not computed here but at the first getAppTitle call.
        this.appTitle = AppUtils.lazyValue(new AppTitleProvider());
    }

    @Override // app.metrics.StringCatalog
    public CatalogMessages getRecordingOptions() {
        return this.recordingOptions;
    }

    @Override // app.metrics.StringCatalog
    public CatalogTitles getReplayFilterStrings() {
        return this.replayFilters;
    }

    /**
     * Unlike the other catalog getters, returns a new anonymous object on every call, so two
     * results are never the same instance; it holds no state beyond the outer reference.
     */
    @Override // app.metrics.StringCatalog
    public CatalogErrors getSettingsSectionTitles() {
        return new CatalogErrors() {
            // Each of the three section titles is a plain lookup against the outer context at call
            // time.
            @Override // app.metrics.StringCatalog.CatalogErrors
            public String getAppLanguageTitle() {
                String string = context.getString(R.string.USER_SETTINGS_SECTION_APP_LANGUAGE_TITLE);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.USER_SETTINGS_SECTION_APP_LANGUAGE_TITLE)");
                return string;
            }

            @Override // app.metrics.StringCatalog.CatalogErrors
            public String getMobileStreamingQualityTitle() {
                String string = context.getString(R.string.USER_SETTINGS_SECTION_MOBILE_STREAMING_QUALITY);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.USER_SETTINGS_SECTION_MOBILE_STREAMING_QUALITY)");
                return string;
            }

            @Override // app.metrics.StringCatalog.CatalogErrors
            public String getDownloadsQualityTitle() {
                String string = context.getString(R.string.OV_USER_SETTINGS_SECTION_DOWNLOADS_QUALITY);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.OV_USER_SETTINGS_SECTION_DOWNLOADS_QUALITY)");
                return string;
            }
        };
    }

    @Override // app.metrics.StringCatalog
    public CatalogText getAccessibilityStrings() {
        return this.accessibility;
    }

    @Override // app.metrics.StringCatalog
    public CatalogLabels getRemainingTimeStrings() {
        return this.remainingTime;
    }

    @Override // app.metrics.StringCatalog
    public CatalogSubtitles getOnDemandStrings() {
        return this.onDemand;
    }

    @Override // app.metrics.StringCatalog
    public CatalogFormatter getCytaDexStrings() {
        return this.cytaDex;
    }

    @Override // app.metrics.StringCatalog
    public CatalogDurations getDownloadStrings() {
        return this.download;
    }

    @Override // app.metrics.StringCatalog
    public CatalogFormatOne getPriceStrings() {
        return this.price;
    }

    @Override // app.metrics.StringCatalog
    public CatalogUrls getTitleCardStrings() {
        return this.titleCard;
    }

    /**
     * Reads TV_GUIDE_ADULT, the same resource as getTvGuideAdult, so both always match.
     */
    @Override // app.metrics.StringCatalog
    public String getTvGuideAdultLabel() {
        return getResourceString(R.string.TV_GUIDE_ADULT);
    }

    @Override // app.metrics.StringCatalog
    public String getTvGuideAdult() {
        return getResourceString(R.string.TV_GUIDE_ADULT);
    }

    /**
     * Same resource as CytaDexStrings.getEpisodeShortLabel.
     */
    @Override // app.metrics.StringCatalog
    public String getEpisodeShort() {
        return getResourceString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT);
    }

    @Override // app.metrics.StringCatalog
    public String getEpisodesSearchNoCaps() {
        return getResourceString(R.string.EPISODES_SEARCH_NOCAPS);
    }

    /**
     * Shared lookup used by the outer getters and the nested catalogs; it hands the context, the
     * id and a description text to StringHelper.getStringResource.
     */
    public final String getResourceString(int resId) {
        return StringHelper.getStringResource(this.context, resId, "context.resources.getString(resId)");
    }

    /**
     * Joins the quantity and the lowercase episodes word with a space via
     * StringUtils.joinNonEmpty; unlike getEpisodesCountText, the word here does not change with
     * the count.
     */
    @Override // app.metrics.StringCatalog
    public String getEpisodesSearchQuantity(int episodesQuantity) {
        String joinNonEmpty = StringUtils.joinNonEmpty(" ", true, episodesQuantity, this.context.getString(R.string.EPISODES_SEARCH_NOCAPS));
        Intrinsics.checkNotNullExpressionValue(joinNonEmpty, "join(SPACE, true, episodesQuantity, context.getString(R.string.EPISODES_SEARCH_NOCAPS))");
        return joinNonEmpty;
    }

    /**
     * ADULTCONTENT resource; getAdultProgram and getAdultProgramLabel read two other keys,
     * ADULT_PROGRAM and ADULTPROGRAM.
     */
    @Override // app.metrics.StringCatalog
    public String getAdultContent() {
        return getResourceString(R.string.ADULTCONTENT);
    }

    @Override // app.metrics.StringCatalog
    public String getEpisodeSeasonShort() {
        return getResourceString(R.string.EPISODES_PICKER_EPISODE_TITLE_SEASON_SHORT);
    }

    @Override // app.metrics.StringCatalog
    public String getAdultProgram() {
        String string = this.context.getString(R.string.ADULT_PROGRAM);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.ADULT_PROGRAM)");
        return string;
    }

    /**
     * Resolved text of the same id that DownloadStrings.getDaysLeftStringId returns unresolved.
     */
    @Override // app.metrics.StringCatalog
    public String getDaysLeftLabel() {
        return getResourceString(R.string.MY_VIDEOS_DAYS_LEFT);
    }

    /**
     * Same resource as RecordingOptionsStrings.getNonStreamableLabel.
     */
    @Override // app.metrics.StringCatalog
    public String getNonStreamableTileLabel() {
        String string = this.context.getString(R.string.NON_STREAMABLE_CONTENT_TILE_LABEL);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.NON_STREAMABLE_CONTENT_TILE_LABEL)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getMinutesLeft() {
        return getResourceString(R.string.MY_VIDEOS_MINUTES_LEFT);
    }

    @Override // app.metrics.StringCatalog
    public String getHoursLeftLabel() {
        return getResourceString(R.string.MY_VIDEOS_HOURS_LEFT);
    }

    @Override // app.metrics.StringCatalog
    public String getTvGuideNoDataTimeframe() {
        return getResourceString(R.string.TV_GUIDE_NO_DATA_TIMEFRAME);
    }

    /**
     * Fills the series format with series number then episode number; getSeriesEpisodeText uses
     * the same resource when a season is present.
     */
    @Override // app.metrics.StringCatalog
    public String getSeriesFormat(String seriesNumber, String seriesEpisodeNumber) {
        Intrinsics.checkNotNullParameter(seriesNumber, "seriesNumber");
        Intrinsics.checkNotNullParameter(seriesEpisodeNumber, "seriesEpisodeNumber");
        String string = this.context.getString(R.string.OV_SERIES_FORMAT);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.OV_SERIES_FORMAT)");
        return StringHelper.formatCopy(new Object[]{seriesNumber, seriesEpisodeNumber}, 2, string, "java.lang.String.format(format, *args)");
    }

    @Override // app.metrics.StringCatalog
    public String getWatchListItemUnavailable() {
        String string = this.context.getString(R.string.WATCH_LIST_ITEM_NOT_AVAILABLE);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.WATCH_LIST_ITEM_NOT_AVAILABLE)");
        return string;
    }

    /**
     * The same TIME_FORMAT resource that getDateTimeText appends to the date pattern.
     */
    @Override // app.metrics.StringCatalog
    public String getTimeFormat() {
        return getResourceString(R.string.TIME_FORMAT);
    }

    /**
     * Same NO_DATA resource as getNoDataText.
     */
    @Override // app.metrics.StringCatalog
    public String getNoDataLabel() {
        return getResourceString(R.string.NO_DATA);
    }

    @Override // app.metrics.StringCatalog
    public String getHoursOne() {
        return getResourceString(R.string.HOURS_ONE);
    }

    @Override // app.metrics.StringCatalog
    public String getRentedLabel() {
        String string = this.context.getString(R.string.HOME_MY_SAVED_CONTENT_RENTED);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.HOME_MY_SAVED_CONTENT_RENTED)");
        return string;
    }

    /**
     * One of three duration unit resources (hours, seconds, minutes), each returned unformatted.
     */
    @Override // app.metrics.StringCatalog
    public String getDurationHours() {
        return getResourceString(R.string.METADATA_DURATION_H);
    }

    @Override // app.metrics.StringCatalog
    public String getRemoteNoProgramData() {
        return getResourceString(R.string.REMOTECONTROLNOPROGRAMDATA);
    }

    @Override // app.metrics.StringCatalog
    public String getYesterday() {
        return getResourceString(R.string.YESTERDAY);
    }

    @Override // app.metrics.StringCatalog
    public String getDurationSeconds() {
        return getResourceString(R.string.METADATA_DURATION_SEC);
    }

    /**
     * Returns the format pattern text only; no date is formatted here, and the date-format getters
     * below behave the same way.
     */
    @Override // app.metrics.StringCatalog
    public String getVodExpirationDateFormat() {
        return getResourceString(R.string.DATEFORMAT_VOD_EXPIRATION_DATE_FORMAT);
    }

    @Override // app.metrics.StringCatalog
    public String getDownloadsLabel() {
        String string = this.context.getString(R.string.HOME_MY_SAVED_CONTENT_DOWNLOADS);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.HOME_MY_SAVED_CONTENT_DOWNLOADS)");
        return string;
    }

    /**
     * Passes arg as a format argument to the third-party web message; there is no parameter check.
     */
    @Override // app.metrics.StringCatalog
    public String getWebMessage(String arg) {
        String string = this.context.getResources().getString(R.string.ASSET_THIRD_PARTY_WEB_MESSAGE, arg);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.ASSET_THIRD_PARTY_WEB_MESSAGE, arg)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getNoneValue() {
        return getResourceString(R.string.SETTINGS_RECORDINGS_VALUE_PICKER_NONE);
    }

    @Override // app.metrics.StringCatalog
    public String getHeaderDateFormatNoTimeZone() {
        return getResourceString(R.string.DATEFORMAT_HEADER_FORMATTER_WITHOUT_TIME_ZONE);
    }

    @Override // app.metrics.StringCatalog
    public String getContinueWatchingDateFormat() {
        return getResourceString(R.string.DATEFORMAT_CONTINUE_WATCHING_FULL);
    }

    /**
     * Passes arg0 then arg1 as format arguments to the store message; getThirdPartyAppMessage uses
     * the same order with its own resource.
     */
    @Override // app.metrics.StringCatalog
    public String getThirdPartyStoreMessage(String arg0, String arg1) {
        String string = this.context.getResources().getString(R.string.ASSET_THIRD_PARTY_STORE_MESSAGE, arg0, arg1);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.ASSET_THIRD_PARTY_STORE_MESSAGE, arg0, arg1)");
        return string;
    }

    /**
     * Unlike the two-argument third-party messages, this header checks its argument for null
     * first.
     */
    @Override // app.metrics.StringCatalog
    public String getThirdPartyAppHeader(String arg) {
        Intrinsics.checkNotNullParameter(arg, "arg");
        String string = this.context.getResources().getString(R.string.ASSET_THIRD_PARTY_APP_MESSAGE_HEADER, arg);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.ASSET_THIRD_PARTY_APP_MESSAGE_HEADER, arg)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getTodayLabel() {
        return getResourceString(R.string.METADATA_DATE_TODAY);
    }

    @Override // app.metrics.StringCatalog
    public String getFastDateFormat() {
        return getResourceString(R.string.DATEFORMAT_FAST_DATE_FORMAT);
    }

    @Override // app.metrics.StringCatalog
    public String getSavedSeasonNumber() {
        return getResourceString(R.string.SAVED_CONTENT_SEASON_NUMBER);
    }

    @Override // app.metrics.StringCatalog
    public String getRentedLabelShort() {
        String string = this.context.getString(R.string.HOME_MY_SAVED_CONTENT_RENTED_LABEL);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.HOME_MY_SAVED_CONTENT_RENTED_LABEL)");
        return string;
    }

    /**
     * Formats the count and the plural word chosen by getQuantityString as "%1$d %2$s"; for 3 the
     * result is "3", a space, and the plural form the locale's rules pick for 3.
     */
    @Override // app.metrics.StringCatalog
    public String getEpisodesCountText(int episodesQuantity) {
        return StringHelper.formatCopy(new Object[]{Integer.valueOf(episodesQuantity), this.context.getResources().getQuantityString(R.plurals.number_of_episodes, episodesQuantity)}, 2, "%1$d %2$s", "java.lang.String.format(format, *args)");
    }

    /**
     * Builds a new DaysLeftFormatter from the current resources on every call and delegates to
     * formatTimeLeft with expirationTime.
     */
    @Override // app.metrics.StringCatalog
    public String getExpireTime(long expirationTime) {
        String formatTimeLeft = new DaysLeftFormatter(this.context.getResources()).formatTimeLeft(expirationTime);
        Intrinsics.checkNotNullExpressionValue(formatTimeLeft, "ExpireTimeConverter(context.resources).convertExpireTime(expirationTime)");
        return formatTimeLeft;
    }

    @Override // app.metrics.StringCatalog
    public String getAdultLoadingTitleMask() {
        return getResourceString(R.string.PLAYER_ADULT_LOADING_TITLE_MASK);
    }

    @Override // app.metrics.StringCatalog
    public String getReplayAvailabilityDateFormat() {
        return getResourceString(R.string.DATEFORMAT_REPLAY_AVAILABILITY_DATE_FORMAT);
    }

    @Override // app.metrics.StringCatalog
    public String getThirdPartyWebHeader() {
        return getResourceString(R.string.ASSET_THIRD_PARTY_WEB_MESSAGE_HEADER);
    }

    @Override // app.metrics.StringCatalog
    public String getSavedOverlayExpired() {
        String string = this.context.getString(R.string.SAVED_EXPIRED_OVERLAY);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.SAVED_EXPIRED_OVERLAY)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getRentalRemainingTimeText() {
        return getResourceString(R.string.TITLECARD_RENTAL_REMAINING_TIME);
    }

    @Override // app.metrics.StringCatalog
    public String getFullDayShortMonthFormat() {
        return getResourceString(R.string.DATEFORMAT_FULL_DAY_SHORT_MONTH);
    }

    @Override // app.metrics.StringCatalog
    public String getReportingDateFormat() {
        return getResourceString(R.string.DATEFORMAT_REPORTING);
    }

    @Override // app.metrics.StringCatalog
    public String getRemainingTimeMultiLang() {
        return getResourceString(R.string.TITLECARD_REMAINING_TIME_MULTYLANG);
    }

    @Override // app.metrics.StringCatalog
    public String getLatestBroadcastEndTime() {
        return getResourceString(R.string.DATEFORMAT_LATEST_BROADCAST_END_TIME);
    }

    @Override // app.metrics.StringCatalog
    public String getMinutesOne() {
        return getResourceString(R.string.MINUTES_ONE);
    }

    @Override // app.metrics.StringCatalog
    public String getNoDataGeneral() {
        return getResourceString(R.string.NO_DATA_GENERAL);
    }

    /**
     * Triggers AppTitleProvider on first access through the Lazy and returns the stored title
     * afterwards, per the kotlin Lazy contract.
     */
    @Override // app.metrics.StringCatalog
    public String getAppTitle() {
        return (String) this.appTitle.getValue();
    }

    @Override // app.metrics.StringCatalog
    public String getWatchlistLabel() {
        String string = this.context.getString(R.string.HOME_MY_SAVED_CONTENT_WATCHLIST_LABEL);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.HOME_MY_SAVED_CONTENT_WATCHLIST_LABEL)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getThirdPartyAppMessage(String arg0, String arg1) {
        String string = this.context.getResources().getString(R.string.ASSET_THIRD_PARTY_APP_MESSAGE, arg0, arg1);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.ASSET_THIRD_PARTY_APP_MESSAGE, arg0, arg1)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getRetentionEndDate() {
        return getResourceString(R.string.TITLECARD_RETENTION_PERIOD_END_DATE);
    }

    @Override // app.metrics.StringCatalog
    public String getSharedProfile() {
        return getResourceString(R.string.VP_SHARED_PROFILE);
    }

    /**
     * Calls StringHelper.getStringResource directly, which is what getResourceString does for
     * every other id.
     */
    @Override // app.metrics.StringCatalog
    public String getWatchedStatus() {
        return StringHelper.getStringResource(this.context, R.string.STATUS_WATCHED, "context.resources.getString(R.string.STATUS_WATCHED)");
    }

    /**
     * getQuantityString without format arguments returns the plural text unformatted, so only the
     * word form chosen by the count is returned, with no number inserted.
     */
    @Override // app.metrics.StringCatalog
    public String getMinutesQuantityText(int minutesQuantity) {
        String quantityString = this.context.getResources().getQuantityString(R.plurals.number_of_minutes, minutesQuantity);
        Intrinsics.checkNotNullExpressionValue(quantityString, "context.resources.getQuantityString(R.plurals.number_of_minutes, minutesQuantity)");
        return quantityString;
    }

    @Override // app.metrics.StringCatalog
    public String getNoDataText() {
        String string = this.context.getString(R.string.NO_DATA);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.NO_DATA)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getTomorrow() {
        return getResourceString(R.string.TOMORROW);
    }

    @Override // app.metrics.StringCatalog
    public String getDateFormat() {
        return getResourceString(R.string.DATE_FORMAT);
    }

    @Override // app.metrics.StringCatalog
    public String getWatchlistSectionTitle() {
        String string = this.context.getString(R.string.HOME_MY_SAVED_CONTENT_WATCHLIST);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.HOME_MY_SAVED_CONTENT_WATCHLIST)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getFaqBody() {
        return getResourceString(R.string.FAQ_BODY);
    }

    @Override // app.metrics.StringCatalog
    public String getContinueWatchingSection() {
        String string = this.context.getString(R.string.HOME_MY_SAVED_CONTENT_CONTINUE_WATCHING);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.HOME_MY_SAVED_CONTENT_CONTINUE_WATCHING)");
        return string;
    }

    /**
     * Same as the minutes variant: the plural form for dayQuantity is chosen but the count is not
     * inserted.
     */
    @Override // app.metrics.StringCatalog
    public String getDaysQuantityText(int dayQuantity) {
        String quantityString = this.context.getResources().getQuantityString(R.plurals.number_of_days, dayQuantity);
        Intrinsics.checkNotNullExpressionValue(quantityString, "context.resources.getQuantityString(R.plurals.number_of_days, dayQuantity)");
        return quantityString;
    }

    @Override // app.metrics.StringCatalog
    public String getMyRecordingsLabel() {
        String string = this.context.getString(R.string.HOME_MY_SAVED_CONTENT_RECORDINGS_LABEL);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.HOME_MY_SAVED_CONTENT_RECORDINGS_LABEL)");
        return string;
    }

    /**
     * Same resource as getYouMayAlsoLikeTitle.
     */
    @Override // app.metrics.StringCatalog
    public String getYouMayAlsoLike() {
        String string = this.context.getString(R.string.TITLE_CARD_YOU_MAY_ALSO_LIKE_TITLE);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.TITLE_CARD_YOU_MAY_ALSO_LIKE_TITLE)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getLatestBroadcastStartNoTime() {
        return getResourceString(R.string.DATEFORMAT_LATEST_BROADCAST_START_TIME_NO_TIME);
    }

    @Override // app.metrics.StringCatalog
    public String getContinueWatchingLabel() {
        String string = this.context.getString(R.string.HOME_MY_SAVED_CONTENT_CONTINUE_WATCHING_LABEL);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.HOME_MY_SAVED_CONTENT_CONTINUE_WATCHING_LABEL)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getRecordingAvailabilityDateFormat() {
        return getResourceString(R.string.DATEFORMAT_RECORDING_AVAILABILITY_DATE_FORMAT);
    }

    /**
     * Same resource as getYouMayAlsoLike.
     */
    @Override // app.metrics.StringCatalog
    public String getYouMayAlsoLikeTitle() {
        String string = this.context.getString(R.string.TITLE_CARD_YOU_MAY_ALSO_LIKE_TITLE);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.TITLE_CARD_YOU_MAY_ALSO_LIKE_TITLE)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getDurationMinutes() {
        return getResourceString(R.string.METADATA_DURATION_MIN);
    }

    @Override // app.metrics.StringCatalog
    public String getSavedRecordingsTitle() {
        String string = this.context.getString(R.string.MYSAVEDCONTENTRECORDINGSSECTIONTITLE);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.MYSAVEDCONTENTRECORDINGSSECTIONTITLE)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getRecommendationsHeader() {
        String string = this.context.getString(R.string.RECOMMENDATIONS_COLLECTION_COLLABORATIVE_HEADER);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.RECOMMENDATIONS_COLLECTION_COLLABORATIVE_HEADER)");
        return string;
    }

    @Override // app.metrics.StringCatalog
    public String getThirdPartyNotAvailable() {
        return getResourceString(R.string.ASSET_THIRD_PARTY_NOT_AVAILABLE);
    }

    @Override // app.metrics.StringCatalog
    public String getAdultProgramLabel() {
        return getResourceString(R.string.ADULTPROGRAM);
    }

    @Override // app.metrics.StringCatalog
    public String getRewindHint() {
        return getResourceString(R.string.REWIND_HINT);
    }

    @Override // app.metrics.StringCatalog
    public String getLatestBroadcastStartTime() {
        return getResourceString(R.string.DATEFORMAT_LATEST_BROADCAST_START_TIME);
    }

    @Override // app.metrics.StringCatalog
    public String getLatestBroadcastStartShort() {
        return getResourceString(R.string.DATEFORMAT_LATEST_BROADCAST_START_TIME_SHORT);
    }

    /**
     * Returns the hours plural form for hoursQuantity without inserting the count.
     */
    @Override // app.metrics.StringCatalog
    public String getHoursQuantityText(int hoursQuantity) {
        String quantityString = this.context.getResources().getQuantityString(R.plurals.number_of_hours, hoursQuantity);
        Intrinsics.checkNotNullExpressionValue(quantityString, "context.resources.getQuantityString(R.plurals.number_of_hours, hoursQuantity)");
        return quantityString;
    }

    @Override // app.metrics.StringCatalog
    public String getDownloadsLabelSection() {
        String string = this.context.getString(R.string.HOME_MY_SAVED_CONTENT_DOWNLOADS_LABEL);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.HOME_MY_SAVED_CONTENT_DOWNLOADS_LABEL)");
        return string;
    }

    /**
     * Fixed text for continue-watching items that are not available.
     */
    @Override // app.metrics.StringCatalog
    public String getContinueWatchingTitleNotAvailable() {
        return getResourceString(R.string.CONTINUE_WATCHING_TITLE_NOT_AVAILABLE);
    }
}
