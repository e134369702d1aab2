/*
 * Supplies the remote-control action view for a menu item and keeps its selected state in step
 * with playback on MEDIABOX companion devices. subscribe and unsubscribe attach and detach a
 * playback listener on the injected CompanionController. The view is created on demand and dropped
 * on unsubscribe.
 */
package app.home;

import android.content.Context;
import android.view.View;

import com.ralrevex.horizon.ui.menu.RemoteActionMenuItem;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import app.companion.model.CompanionController;
import app.companion.model.PlaybackListener;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;
import app.companion.player.CompanionDeviceModel;

public class CastMenuItemView extends SubscriptionPresenter {
    /**
     * Only MEDIABOX events change the view, and only while an action view exists. onPause2 marks
     * it selected, while onProgress and onStop2 clear the selection.
     */
    public final PlaybackListener playbackListener = new PlaybackListener() {

        @Override
        public void onPlay(CompanionDeviceModel companionDeviceModel) {
        }

        @Override
        public void onPause2(CompanionDeviceModel companionDeviceModel) {
            if (companionDeviceModel.deviceType == CompanionDeviceType.MEDIABOX && CastMenuItemView.this.actionView != null) {
                CastMenuItemView.this.actionView.setSelected(true);
            }
        }

        @Override
        public void onProgress(CompanionDeviceModel companionDeviceModel, int i) {
            if (companionDeviceModel.deviceType == CompanionDeviceType.MEDIABOX && CastMenuItemView.this.actionView != null) {
                CastMenuItemView.this.actionView.setSelected(false);
            }
        }

        @Override
        public void onStop2(CompanionDeviceModel companionDeviceModel) {
            if (companionDeviceModel.deviceType == CompanionDeviceType.MEDIABOX && CastMenuItemView.this.actionView != null) {
                CastMenuItemView.this.actionView.setSelected(false);
            }
        }
    };
    /**
     * Null until onCreateActionView first runs, and set back to null by unsubscribe, which is why
     * every listener callback checks it.
     */
    public View actionView;
    public final Lazy<CompanionController> companionController = KoinJavaComponent.inject(CompanionController.class, null, null);

    public CastMenuItemView(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // An existing view is reused, so repeated calls keep returning the same instance until
        // unsubscribe clears it.
        if (this.actionView == null) {
            this.actionView = new RemoteActionMenuItem(getContext());
        }
        CompanionDeviceModel playbackState = this.companionController.getValue().getPlaybackState();
        // A non-null playback state on a device other than MEDIABOX leaves the selected state as
        // it was; only a null state clears it.
        if (playbackState != null) {
            if (playbackState.deviceType == CompanionDeviceType.MEDIABOX) {
                View view = this.actionView;
                if (view != null) {
                    view.setSelected(true);
                }
            }
        } else {
            View view2 = this.actionView;
            if (view2 != null) {
                view2.setSelected(false);
            }
        }
        return this.actionView;
    }

    @Override
    public void subscribe() {
        this.companionController.getValue().addListener(this.playbackListener);
    }

    @Override
    public void unsubscribe() {
        this.companionController.getValue().removeListener(this.playbackListener);
        // The view is dropped after the listener is removed, so a later onCreateActionView builds
        // a fresh one.
        this.actionView = null;
    }
}
