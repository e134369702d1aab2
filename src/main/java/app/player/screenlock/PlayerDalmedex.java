/*
 * Both show methods pair each candidate CoachmarkType with a condition taken from settings or
 * feature flags, keep the types whose condition is true, and do nothing if none remain.
 * showScreenLockDisabledCoachmark defers showing until the player view is laid out, through
 * CoachmarkLayoutListener. showDalmedex shows at once, using the anchor view's current position
 * and size. createShower is the factory the layout listeners use to build a CoachmarkShower.
 */
package app.player.screenlock;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import app.activity.ActivityAccess;

import coachmark2.CoachmarkType;

import com.ralrevex.orionandroid.model.cq5.features.ScreenLock;

import playback.events.AdController;

import app.features2.FeatureFlagsKt;
import app.features2.FeatureLoader;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import app.settings.SettingsStore;

import tooltip.Tooltip;

import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Chooses which player dalmedex apply and where to anchor them; showing them is left to
 * coachmarkManager.
 */
public final class PlayerDalmedex {
    public final AdController coachmarkManager;
    public final ActivityAccess deviceType;
    public final SettingsStore settingsPreferences;

    public PlayerDalmedex(AdController coachmarkManager, ActivityAccess deviceType, SettingsStore settingsPreferences) {
        Intrinsics.checkNotNullParameter(coachmarkManager, "coachmarkManager");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(settingsPreferences, "settingsPreferences");
        this.coachmarkManager = coachmarkManager;
        this.deviceType = deviceType;
        this.settingsPreferences = settingsPreferences;
    }

    /**
     * The argument order differs from the CoachmarkShower constructor, which takes placement
     * before the point. requireNonNull makes a null dalmedex fail here rather than when the shower
     * runs.
     */
    public static final Function1 createShower(PlayerDalmedex dalmedex, Context context, Point point, int width, int height, Tooltip.Position placement) {
        Objects.requireNonNull(dalmedex);
        return new CoachmarkShower(dalmedex, context, placement, point, width, height);
    }

    public final void showScreenLockDisabledCoachmark(View playerView) {
        Intrinsics.checkNotNullParameter(playerView, "playerView");
        boolean isScreenLockEnabled = FeatureLoader.getFeature(ScreenLock.class).isEnabled();
        // Each coachmark is paired with whether it should be shown.
        Iterable candidates = Arrays.asList(new Pair<>(CoachmarkType.PLAYER_SCREEN_LOCK_DISABLED, Boolean.valueOf(!this.settingsPreferences.isFirstLaunch() && isScreenLockEnabled)));
        Collection enabledCandidates = new ArrayList();
        for (Object candidate : candidates) {
            if (((Boolean) ((Pair) candidate).getSecond()).booleanValue()) {
                enabledCandidates.add(candidate);
            }
        }
        // collectionSizeOrDefault yields the real filtered count here because enabledCandidates is
        // a Collection, so the default of 10 goes unused.
        Collection coachmarkTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(enabledCandidates, 10));
        for (Object candidate : enabledCandidates) {
            Pair it = (Pair) candidate;
            coachmarkTypes.add((CoachmarkType) it.getFirst());
        }
        List coachmarkList = (List) coachmarkTypes;
        if (!coachmarkList.isEmpty()) {
            CoachmarkLayoutListener coachmarkLayoutListener = new CoachmarkLayoutListener(playerView, this, coachmarkList);
            playerView.getViewTreeObserver().addOnGlobalLayoutListener(coachmarkLayoutListener);
        }
    }

    public final void showDalmedex(View anchorView, int anchorSide) {
        Intrinsics.checkNotNullParameter(anchorView, "anchorView");
        // Each coachmark is paired with whether it should be shown.
        Iterable candidates = Arrays.asList(new Pair<>(CoachmarkType.PLAYER_SCREEN_LOCK_ENABLED, Boolean.valueOf(this.settingsPreferences.isFirstLaunch())), new Pair<>(CoachmarkType.INSTAGRAM_SHARING, Boolean.valueOf(FeatureFlagsKt.isInstagramShareEnabled())));
        Collection enabledCandidates = new ArrayList();
        for (Object candidate : candidates) {
            if (((Boolean) ((Pair) candidate).getSecond()).booleanValue()) {
                enabledCandidates.add(candidate);
            }
        }
        Collection coachmarkTypes = new ArrayList(CollectionsKt.collectionSizeOrDefault(enabledCandidates, 10));
        for (Object candidate : enabledCandidates) {
            Pair it = (Pair) candidate;
            coachmarkTypes.add((CoachmarkType) it.getFirst());
        }
        // toSet drops duplicate types while keeping list order, so each type is shown at most once
        // per call.
        Set coachmarkList = CollectionsKt.toSet((List) coachmarkTypes);
        if (!coachmarkList.isEmpty()) {
            // Placement is TOP whenever canOpen is true for the anchor's context. Otherwise it is
            // LEFT for anchorSide 2 and BOTTOM for any other value, so canOpen false with
            // anchorSide 1 gives BOTTOM.
            Tooltip.Position position = this.deviceType.canOpen(anchorView.getContext()) ? Tooltip.Position.TOP : anchorSide == 2 ? Tooltip.Position.LEFT : Tooltip.Position.BOTTOM;
            Context context = anchorView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "anchorView.context");
            // One shower serves every type, so all dalmedex here share the same anchor and
            // placement.
            Function1 showCoachmarkList = new CoachmarkShower(this, context, position, CommonExtensionsKt.getLocationOnScreen(anchorView), anchorView.getMeasuredWidth(), anchorView.getMeasuredHeight());
            for (Object coachmark : coachmarkList) {
                showCoachmarkList.invoke(coachmark);
            }
        }
    }
}
