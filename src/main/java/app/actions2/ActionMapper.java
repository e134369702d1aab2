/*
 * Turns action descriptions into tile text lines and tile icons. An ActionMapper lazily pulls
 * three dependencies from the Koin root scope through the three lookup lambdas: ConfigProvider for
 * icon resources, CountProvider for text styles and StringCatalog for labels. The static entry
 * points buildBar and createItem take a mapper plus a defaults bitmask. They build each text line
 * with createAction, attach icons with mapIcon and build accessibility text from getLabel. The
 * nested ActionItem types carry the input: a TextAction holds text, tone and an enabled flag, and
 * an IconAction holds a status and a description.
 */
package app.actions2;

import collections.SetFactory;
import app.util.CommonExtensionsKt;
import functional.Lazy;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import app.metrics.ConfigProvider;
import app.metrics.CountProvider;
import app.metrics.StringCatalog;
import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;
import app.di.scope.KoinScope;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import app.tile.TileTone;
import app.util2.AppUtils;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class ActionMapper implements KoinComponent {
    /**
     * Lazy holders for the three dependencies; each is resolved on the first getValue call, so
     * constructing a mapper fetches nothing from Koin.
     */
    public final Lazy serviceProvider;
    public final Lazy settingsProvider;
    public final Lazy labelProvider;

    /**
     * Each lookup captures the root scope at construction, so the Koin context from getKoin must
     * already be available when a mapper is created.
     */
    public ActionMapper() {
        KoinScope scope = this.getKoin().rootScope;

        this.serviceProvider = AppUtils.lazyValue(new ActionServiceLookup(scope, null, null));

        scope = this.getKoin().rootScope;

        this.settingsProvider = AppUtils.lazyValue(new ActionSettingsLookup(scope, null, null));

        scope = this.getKoin().rootScope;

        this.labelProvider = AppUtils.lazyValue(new ActionLabelLookup(scope, null, null));
    }

    /**
     * Bit k of defaults makes the matching parameter take its default (null, or false for
     * showEmptyFirst), whatever was passed; e.g. defaults = 528 (16 + 512) drops icon1 and forces
     * showEmpty to false. Lines four, three and two are built before line one because line one's
     * expansion depends on whether lines two and three exist.
     */
    public static TileTextLines buildBar(ActionMapper mapper, ActionMapper.ActionItem.TextAction first, ActionMapper.ActionItem.TextAction second, ActionMapper.ActionItem.TextAction third, ActionMapper.ActionItem.TextAction fourth, ActionMapper.ActionItem.IconAction icon1, ActionMapper.ActionItem.IconAction icon2, ActionMapper.ActionItem.IconAction icon3, ActionMapper.ActionItem.IconAction icon4, ActionMapper.ActionItem.IconAction icon5, boolean showEmptyFirst, int defaults) {
        ActionMapper.ActionItem.TextAction firstAction = (defaults & 1) != 0 ? null : first;
        ActionMapper.ActionItem.TextAction secondAction = (defaults & 2) != 0 ? null : second;
        ActionMapper.ActionItem.TextAction thirdAction = (defaults & 4) != 0 ? null : third;
        ActionMapper.ActionItem.TextAction fourthAction = (defaults & 8) != 0 ? null : fourth;
        ActionMapper.ActionItem.IconAction firstIcon = (defaults & 16) != 0 ? null : icon1;
        ActionMapper.ActionItem.IconAction secondIcon = (defaults & 32) != 0 ? null : icon2;
        ActionMapper.ActionItem.IconAction thirdIcon = (defaults & 64) != 0 ? null : icon3;
        ActionMapper.ActionItem.IconAction fourthIcon = (defaults & 128) != 0 ? null : icon4;
        ActionMapper.ActionItem.IconAction fifthIcon = (defaults & 256) != 0 ? null : icon5;
        boolean showEmpty = (defaults & 512) != 0 ? false : showEmptyFirst;
        // These lines pass showEmpty = false, so a null action or empty text yields a null line;
        // only the first line honours showEmpty.
        TileTextLine fourthLine = mapper.createAction(fourthAction, false, false);
        TileTextLine thirdLine = mapper.createAction(thirdAction, false, false);
        TileTextLine secondLine = mapper.createAction(secondAction, false, false);
        boolean firstEnabled;
        Boolean enabled;
        // A null first action or a null enabled flag counts as not enabled, so the first line then
        // stays at one line.
        if (firstAction != null && (enabled = firstAction.enabled) != null) {
            firstEnabled = enabled;
        } else {
            firstEnabled = false;
        }

        // The first line may only expand when one of the lines below it is missing.
        TileTextLine firstLine = mapper.createAction(firstAction, (thirdLine == null || secondLine == null) && firstEnabled, showEmpty);
        ActionMapper.ActionItem.IconAction[] icons = {firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon};
        String description = "";

        // Builds the description by joining the labels of all five icons in order; a null icon
        // gives an empty label.
        for (ActionMapper.ActionItem.IconAction icon : icons) {
            description = CommonExtensionsKt.joinWithSpace(description, mapper.getLabel(icon));
        }

        // The icons go only onto the first non-null line in the order one to four. If all four
        // lines are null, no icons are placed, though the description still reflects them.
        TileTextLine headLine = SetFactory.firstOrNull(SetFactory.filterNotNull(SetFactory.listOf(new TileTextLine[]{firstLine, secondLine, thirdLine, fourthLine})));
        if (headLine != null) {
            headLine.icon1 = mapper.mapIcon(firstIcon);
            headLine.icon2 = mapper.mapIcon(secondIcon);
            headLine.icon3 = mapper.mapIcon(thirdIcon);
            headLine.icon4 = mapper.mapIcon(fourthIcon);
            headLine.icon5 = mapper.mapIcon(fifthIcon);
        }

        return new TileTextLines(firstLine, secondLine, thirdLine, fourthLine, description);
    }

    /**
     * Bit 1 of defaults drops textAction, bit 2 drops iconAction and bit 4 forces showEmpty to
     * false. The mapper null check runs only after these defaults are applied.
     */
    public static TileTextLine createItem(ActionMapper mapper, ActionItem.TextAction textAction, ActionMapper.ActionItem.IconAction iconAction, boolean showEmpty, int defaults) {
        textAction = ((defaults & 1) != 0) ? null : textAction;
        iconAction = (defaults & 2) != 0 ? null : iconAction;
        boolean expanded = false;
        showEmpty = (defaults & 4) != 0 ? false : showEmpty;
        Objects.requireNonNull(mapper);
        // The line expands to two lines only when the action's enabled flag is Boolean.TRUE; a
        // null action or null flag keeps it at one.
        if (textAction != null) {
            Boolean enabled = textAction.enabled;
            if (enabled != null) {
                expanded = enabled;
            }
        }

        TileTextLine line = mapper.createAction(textAction, expanded, showEmpty);
        // A null line, from empty text without showEmpty, drops both the icon and its description.
        if (line != null) {
            line.icon1 = mapper.mapIcon(iconAction);
        }

        if (line != null) {
            String label = mapper.getLabel(iconAction);
            Intrinsics.checkNotNullParameter(label, "<set-?>");
            line.iconDescription = label;
        }

        return line;
    }


    /**
     * Returns null for a null action; otherwise it picks the icon by the ordinal of TileStatus, so
     * reordering that enum's constants changes the mapping. Ordinals 2, 3 and 14 use fixed
     * drawable states. The others take resources from ConfigProvider's icon sets, which resolves
     * the lazy service on first use. An ordinal above 14 throws NoWhenBranchMatchedException.
     */
    public final TileIcon mapIcon(ActionMapper.ActionItem.IconAction iconAction) {
        if (iconAction == null) {
            return null;
        } else {
            TileIcon icon;
            switch (iconAction.icon.ordinal()) {
                case 0:
                    icon = new TileIcon.ResourceIcon(this.getService().getPlaybackIcons().getSettingsIcon(), iconAction.description);
                    break;
                case 1:
                    icon = new TileIcon.ResourceIcon(this.getService().getPlaybackIcons().getQualityIcon(), iconAction.description);
                    break;
                case 2:
                    icon = new TileIcon.DrawableIcon(ConfigProvider.ConfigDrawables.DrawableState.REPLAY_INACTIVE, iconAction.description);
                    break;
                case 3:
                    icon = new TileIcon.DrawableIcon(ConfigProvider.ConfigDrawables.DrawableState.REPLAY_ACTIVE, iconAction.description);
                    break;
                case 4:
                    icon = new TileIcon.ResourceIcon(this.getService().getCastIcons().getDisconnectedIcon(), iconAction.description);
                    break;
                case 5:
                    icon = new TileIcon.ResourceIcon(this.getService().getCastIcons().getConnectingIcon(), iconAction.description);
                    break;
                case 6:
                    icon = new TileIcon.ResourceIcon(this.getService().getCastIcons().getConnectedIcon(), iconAction.description);
                    break;
                case 7:
                    icon = new TileIcon.ResourceIcon(this.getService().getPlaybackIcons().getFavoriteIcon(), iconAction.description);
                    break;
                case 8:
                    icon = new TileIcon.ResourceIcon(this.getService().getItemIcons().getFavoriteFilledIcon(), iconAction.description);
                    break;
                case 9:
                    icon = new TileIcon.ResourceIcon(this.getService().getItemIcons().getMoreIcon(), iconAction.description);
                    break;
                case 10:
                    icon = new TileIcon.ResourceIcon(this.getService().getItemIcons().getReminderIcon(), iconAction.description);
                    break;
                case 11:
                    icon = new TileIcon.ResourceIcon(this.getService().getItemIcons().getReminderSetIcon(), iconAction.description);
                    break;
                case 12:
                    icon = new TileIcon.ResourceIcon(this.getService().getCastIcons().getCancelIcon(), iconAction.description);
                    break;
                case 13:
                    icon = new TileIcon.ResourceIcon(this.getService().getItemIcons().getShareIcon(), iconAction.description);
                    break;
                case 14:
                    icon = new TileIcon.DrawableIcon(ConfigProvider.ConfigDrawables.DrawableState.LIVE, iconAction.description);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return icon;
        }
    }

    public final ConfigProvider getService() {
        return (ConfigProvider) this.serviceProvider.getValue();
    }

    /**
     * Returns null when the text is null or empty and showEmpty is false. With showEmpty true, a
     * missing text becomes "". The style comes from the tone ordinal: 0 gives moonlight, 1 gives
     * gloom and 2 gives contrast. A null action takes the TileTone.PRIMARY branch.
     */
    public final TileTextLine createAction(ActionMapper.ActionItem.TextAction textAction, boolean expanded, boolean showEmpty) {
        String text = textAction == null ? null : textAction.text;
        if ((text == null || text.length() == 0) && !showEmpty) {
            return null;
        } else {
            String lineText = text == null ? "" : text;

            int style;
            switch ((textAction == null ? TileTone.PRIMARY : textAction.style).ordinal()) {
                case 0:
                    style = this.getSettings().getMoonlight();
                    break;
                case 1:
                    style = this.getSettings().getGloom();
                    break;
                case 2:
                    style = this.getSettings().getContrast();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Expanded lines allow two text lines and others allow one.
            Integer maxLines = expanded ? 2 : 1;
            return new TileTextLine(lineText, style, maxLines, null, null, null, null, null, null, 504);
        }
    }

    /**
     * Returns "" for a null action. Ordinals 4, 5, 6, 7 and 12 also give "", so those icons add
     * nothing to the joined description, while 2 and 3 share the replay label. The ordinal table
     * must stay in step with mapIcon's.
     */
    public final String getLabel(ActionMapper.ActionItem.IconAction iconAction) {
        String label = "";
        if (iconAction == null) {
            return "";
        } else {
            StringCatalog.CatalogText texts = ((StringCatalog) this.labelProvider.getValue()).getTexts();
            switch (iconAction.icon.ordinal()) {
                case 0:
                    label = texts.getSettingsLabel();
                    break;
                case 1:
                    label = texts.getQualityLabel();
                    break;
                case 2:
                case 3:
                    label = texts.getReplayLabel();
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 12:
                    break;
                case 8:
                    label = texts.getAddToFavouriteLabel();
                    break;
                case 9:
                    label = texts.getMoreOptionsLabel();
                    break;
                case 10:
                    label = texts.getReminderLabel();
                    break;
                case 11:
                    label = texts.getReminderSetLabel();
                    break;
                case 13:
                    label = texts.getShareLabel();
                    break;
                case 14:
                    label = texts.getNowLabel();
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return label;
        }
    }

    public final CountProvider getSettings() {
        return (CountProvider) this.settingsProvider.getValue();
    }

    /**
     * Resolves the global Koin context; the constructor calls this once for each lazy dependency.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public abstract static class ActionItem {
        public ActionItem(DefaultConstructorMarker marker) {
        }

        public abstract static class TextAction extends ActionMapper.ActionItem {
            public final String text;
            public final TileTone style;
            public final Boolean enabled;

            /**
             * The tone is fixed by each subclass; the enabled flag drives line expansion in
             * buildBar and createItem.
             */
            public TextAction(String text, TileTone style, Boolean enabled, String buttonDescription, DefaultConstructorMarker marker) {
                super(null);
                this.text = text;
                this.style = style;
                this.enabled = enabled;
            }

            public static final class PrimaryTextAction extends ActionMapper.ActionItem.TextAction {
                public PrimaryTextAction(String text, Boolean enabled, String buttonDescription) {
                    super(text, TileTone.PRIMARY, enabled, buttonDescription, null);
                }

                /**
                 * Defaults variant: bit 2 replaces enabled with Boolean.FALSE and bit 4 passes
                 * text as the button description.
                 */
                public PrimaryTextAction(String text, Boolean enabled, String buttonDescription, int defaults) {
                    this(text, (defaults & 2) != 0 ? Boolean.FALSE : enabled, (defaults & 4) != 0 ? text : null);
                }
            }

            public static final class SecondaryTextAction extends ActionMapper.ActionItem.TextAction {
                public SecondaryTextAction(String text, String buttonDescription) {
                    // Enabled is always Boolean.FALSE, so a secondary line never expands.
                    super(text, TileTone.SECONDARY, Boolean.FALSE, buttonDescription, null);
                }

                public SecondaryTextAction(String text, String buttonDescription, int defaults) {
                    this(text, (defaults & 2) != 0 ? text : null);
                }
            }

            public static final class ContrastTextAction extends ActionMapper.ActionItem.TextAction {
                public ContrastTextAction(String text, String buttonDescription) {
                    // Enabled is always Boolean.FALSE, so a contrast line never expands.
                    super(text, TileTone.CONTRAST, Boolean.FALSE, buttonDescription, null);
                }

                public ContrastTextAction(String text, String buttonDescription, int defaults) {
                    this(text, (defaults & 2) != 0 ? text : null);
                }
            }
        }

        public static final class IconAction extends ActionMapper.ActionItem {
            public final TileIcon.TileStatus icon;
            public final String description;

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();

                builder = builder.append("Icon(icon=").append(this.icon).append(", description=");
                return builder.append(this.description).append(')').toString();
            }

            @Override
            public int hashCode() {

                // Combines the status hash and the description hash with multiplier 31.
                return this.icon.hashCode() * 31 + this.description.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof IconAction)) {
                    return false;
                } else {
                    ActionItem.IconAction otherAction = (ActionItem.IconAction) other;
                    if (this.icon != otherAction.icon) {
                        return false;
                    } else {
                        return Intrinsics.areEqual(this.description, otherAction.description);
                    }
                }
            }

            public IconAction(TileIcon.TileStatus icon, String description) {
                super(null);
                this.icon = icon;
                this.description = description;
            }
        }
    }
}
