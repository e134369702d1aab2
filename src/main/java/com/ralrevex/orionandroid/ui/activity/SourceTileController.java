/*
 * Backs a source tile view: it picks player parameters for a chosen playback option and hands them
 * to the playback starter together with lazily resolved companion, dialog and settings services. A
 * lifecycle observer attached to the owning activity dismisses any anchored popup when the owner
 * stops. The observer removes itself when the owner is destroyed. The three option titles are read
 * from resources once, at construction.
 */
package com.ralrevex.orionandroid.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.playback.PlaybackStarter;

import com.ralrevex.orionandroid.R;

import app.companion.playback.AvailabilityState;

import playback.PlayerParams;
import playback.PlayerParamsFactory;

import popup2.AnchoredPopup;

import app.actions4.WatchAction;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import app.di.scope.KoinScope;

import app.util2.AppUtils;

import kotlin.Lazy;

import app.companion.model.CompanionController;

import app.settings.SettingsStore;

import ui.dialog.DialogController;

import kotlin.jvm.internal.Reflection;

/**
 * Acts as a KoinComponent whose getKoin returns the shared global context.
 */
public final class SourceTileController implements KoinComponent {
    public final View sourceTileView;
    public final LifecycleOwner lifecycleOwner;
    public final Lazy companionControllerLazy;
    public final Lazy dialogControllerLazy;
    public final Lazy settingsStoreLazy;
    public final PlayerParamsFactory playerParamsFactory;
    public final String continueWatchingTitle;
    public final String startFromBeginningTitle;
    public final String watchLiveTitle;
    public final LifecycleEventObserver lifecycleObserver;
    /**
     * Null until assigned; the lifecycle observer checks for null before dismissing it.
     */
    public AnchoredPopup popup;

    public SourceTileController(View sourceTileView, LifecycleOwner lifecycleOwner) {
        this.sourceTileView = sourceTileView;
        this.lifecycleOwner = lifecycleOwner;
        // The scope is captured now, but each service is resolved only on the first call to its
        // getter.
        KoinScope companionScope = AppUtils.getKoinContext().I;
        this.companionControllerLazy = AppUtils.lazyValue(() -> companionScope.get(Reflection.getOrCreateKotlinClass(CompanionController.class), null, null));
        KoinScope dialogScope = AppUtils.getKoinContext().I;
        this.dialogControllerLazy = AppUtils.lazyValue(() -> dialogScope.get(Reflection.getOrCreateKotlinClass(DialogController.class), null, null));
        KoinScope settingsScope = AppUtils.getKoinContext().I;
        this.settingsStoreLazy = AppUtils.lazyValue(() -> settingsScope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null));
        this.playerParamsFactory = new PlayerParamsFactory(1, 1, 1);
        this.lifecycleObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                AnchoredPopup anchoredPopup;
                // Removing itself on destroy stops the owner's lifecycle from holding this
                // observer; the cast assumes the lifecycle is a LifecycleRegistry and throws
                // otherwise.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    LifecycleRegistry lifecycle = (LifecycleRegistry) SourceTileController.this.lifecycleOwner.getLifecycle();
                    lifecycle.removeObserver(this);
                } else if (event == Lifecycle.Event.ON_STOP && (anchoredPopup = SourceTileController.this.popup) != null) {
                    anchoredPopup.popupWindow.dismiss();
                }
            }
        };
        ((ComponentActivity) lifecycleOwner).getLifecycle().addObserver(this.lifecycleObserver);
        // Titles are resolved through the tile view's context, so they follow that context's
        // configuration.
        Context context = sourceTileView.getContext();
        String string = context.getString(R.string.TITLECARD_WATCH_CONTINUE_WATCHING);
        this.continueWatchingTitle = string;
        String string2 = context.getString(R.string.START_FROM_THE_BEGINNING);
        this.startFromBeginningTitle = string2;
        String string3 = context.getString(R.string.ACTION_WATCH_LIVE);
        this.watchLiveTitle = string3;
    }

    public final DialogController getDialogController() {
        return (DialogController) this.dialogControllerLazy.getValue();
    }

    public final CompanionController getCompanionController() {
        return (CompanionController) this.companionControllerLazy.getValue();
    }

    public final SettingsStore getSettingsStore() {
        return (SettingsStore) this.settingsStoreLazy.getValue();
    }

    /**
     * The index selects how parameters are built: 0 builds defaults from the watch-action map with
     * no bookmark, 1 passes the state's bookmark, and 2 builds station parameters. Any other index
     * leaves the parameters null, and nothing starts.
     */
    public final void startPlayback(int index, AvailabilityState.DefaultState availabilityState) {
        PlayerParams buildPlayerParamsOrDefault;
        if (index == 0) {
            buildPlayerParamsOrDefault = PlayerParamsFactory.buildPlayerParamsOrDefault(this.playerParamsFactory, availabilityState.watchActionMap, null, null, 6);
        } else if (index != 1) {
            if (index != 2) {
                buildPlayerParamsOrDefault = null;
            } else {
                // Station playback needs a map entry under key 2; without one the parameters stay
                // null.
                WatchAction watchAction = availabilityState.watchActionMap.get(2);
                buildPlayerParamsOrDefault = watchAction == null ? null : this.playerParamsFactory.createStationPlayerParams(watchAction);
            }
        } else {
            buildPlayerParamsOrDefault = PlayerParamsFactory.buildPlayerParamsOrDefault(this.playerParamsFactory, availabilityState.watchActionMap, null, availabilityState.bookmark, 2);
        }
        // Playback starts only when some branch produced parameters; the view's context serves as
        // the launch context.
        if (buildPlayerParamsOrDefault != null) {
            PlaybackStarter.Companion companion = PlaybackStarter.Companion;
            Context context = this.sourceTileView.getContext();
            PlaybackStarter.Companion.startPlaybackWithFlags(companion, context, buildPlayerParamsOrDefault, getCompanionController(), getDialogController(), false, true, getSettingsStore(), 16);
        }
    }

    /**
     * Returns the same global Koin context used to resolve the lazy services.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
