/*
 * A FrameLayout that shows one asset's offline download state as an image, a loading spinner or an
 * animated progress drawable, and offers a popup menu whose entries depend on that state. Setting
 * a new asset id resets the remembered state and enqueues an asset call built over a controller
 * from IOfflineManager. onStateChanged then picks the image, the visible bar and the menu entries
 * for the state it is given. While the license storage or the offline manager still holds the
 * asset in its cache, the view shows only the loading bar and is disabled until onLicenseError
 * re-enables it. Attaching to a window resumes the controller and subscribes the state listener,
 * and detaching pauses, unsubscribes and drops queued handler messages.
 */
package com.ralrevex.orionandroid.offline;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.base.popup.HznPopupMenu;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.license.IOfflineLicenseStorage;
import com.ralrevex.orionandroid.offline.model.IAssetModel;
import com.ralrevex.orionandroid.offline.services.OfflineService;
import com.ralrevex.orionandroid.offline.util.OfflineIntentHelper;
import com.ralrevex.orionandroid.ui.base.popup.HznPopupListView;
import com.ralrevex.orionandroid.ui.base.popup.adapters.HznPopupSortFilterAdapter;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.viewmodel.offline.IBaseAssetItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfflineStatusIcon extends FrameLayout {

    static final String TAG = OfflineStatusIcon.class.getSimpleName();

    final IOfflineLicenseStorage licenseStorage;
    final Handler                handler;
    final HznPopupMenu           popupMenu;
    final IOfflineController     controller;

    final ImageView   imageView;
    final ProgressBar loadingBar;
    final ProgressBar progressBar;

    final HznPopupSortFilterAdapter adapter;
    final IOfflineManager offlineManager;
    final Intent   downloadsIntent;
    IBaseAssetItem baseAsset;

    OfflineIconErrorHandler statusHandler;

    String  mediaType;
    String  assetId;
    /**
     * Set by setAssetId for each new asset and cleared by the first applied state from 0 to 4 or
     * any other non-removable state, which also requests the entitlement sync once.
     */
    boolean pendingSync;

    /**
     * -1 means no state applied yet; setAssetId restores it so that the first state for a new
     * asset is never skipped by the repeat check for state 0.
     */
    int   lastState = -1;
    int   iconSize;

    /**
     * Each entry pairs the Runnable run on selection with its menu label; deleteItem and
     * completeItem share one listener instance under different labels.
     */
    Pair<Runnable, String> retryItem;
    Pair<Runnable, String> progressItem;
    Pair<Runnable, String> deleteItem;
    Pair<Runnable, String> completeItem;
    Pair<Runnable, String> removeItem;
    private final ICall<IAssetModel> assetCall;

    private final RegistrationErrorListener stateListener;

    // Applies a download state to the icon and to the popup menu items.
    static void onStateChanged(OfflineStatusIcon icon, int state) {
        // Without an asset id nothing changes; an id still held in either cache counts as pending
        // and takes the else branch below instead of a state icon.
        if (icon.assetId != null) {
            if (!icon.licenseStorage.isCashedLicense(icon.assetId) && !icon.offlineManager.isCashedAsset(icon.assetId)) {
                icon.loadingBar.setVisibility(GONE);
                // Removable states take priority over the numbered cases: license error image,
                // empty menu, closed popup, and pendingSync is left untouched.
                if (OfflineQueueState.StateMatcher.isRemovableState(state)) {
                    icon.imageView.setImageResource(R.drawable.ic_licence_error_green);
                    icon.showImageIcon();
                    icon.setMenuItems();
                    icon.popupMenu.dismiss();
                } else {
                    // Only states 0 to 4 change the icon and entries; any other value keeps the
                    // current ones but still records lastState below.
                    if (state == 2) {
                        icon.imageView.setImageResource(2130838165);
                        icon.showImageIcon();
                        icon.setMenuItems(icon.progressItem, icon.removeItem, icon.deleteItem);
                    } else if (state == 1) {
                        icon.showDownloadIcon();
                        icon.setMenuItems(icon.removeItem, icon.deleteItem);
                    } else if (state == 0) {
                        // A repeated state 0 returns here, so the entries are not rebuilt, the
                        // sync check is skipped and an open popup stays open.
                        if (icon.lastState == state) {
                            return;
                        }
                        icon.imageView.setVisibility(GONE);
                        icon.progressBar.setVisibility(VISIBLE);
                        icon.setMenuItems(icon.retryItem, icon.deleteItem, icon.removeItem);
                    } else if (state == 3) {
                        icon.imageView.setImageResource(2130837935);
                        icon.showImageIcon();
                        icon.setMenuItems(icon.completeItem, icon.removeItem);
                    } else if (state == 4) {
                        icon.showDownloadIcon();
                        icon.setMenuItems(icon.deleteItem, icon.removeItem);
                    }
                    // Runs after the first non-removable state for a newly set asset, so the sync
                    // is requested once per asset id.
                    if (icon.pendingSync) {
                        icon.pendingSync = false;
                        OfflineService.syncOfflineEntitlements(icon.getContext(), icon.assetId);
                    }
                }
                // The popup closes only on a real change, e.g. moving from 1 to 2 closes an open
                // menu while a repeated 2 leaves it open.
                if (icon.lastState != state) {
                    icon.popupMenu.dismiss();
                    icon.lastState = state;
                }
            } else {
                icon.loadingBar.setVisibility(VISIBLE);
                icon.imageView.setVisibility(GONE);
                // Among the methods here only onLicenseError calls setEnabled(true) again.
                icon.setEnabled(false);
            }
        }
    }

    /**
     * Unlike onStateChanged, this leaves progressBar as it is.
     */
    static void showLoading(OfflineStatusIcon icon) {
        icon.imageView.setVisibility(GONE);
        icon.loadingBar.setVisibility(VISIBLE);
    }

    public OfflineStatusIcon(Context context) {
        this(context, null);
    }

    public OfflineStatusIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineStatusIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = getResources();

        String startString = resources.getString(R.string.startDownload);
        String stopString = resources.getString(R.string.stopDownload);
        String deleteString = resources.getString(R.string.deleteDownload);
        String downloadedString = resources.getString(R.string.downloaded);
        String removeString = resources.getString(R.string.removeFromDownloads);

        // Each listener is handed this icon; the delete and downloaded entries reuse the same
        // DevicesLoadCallback.
        DeviceNameWatcher startClickListener = new DeviceNameWatcher(this);
        CancelClickListener stopClickListener = new CancelClickListener(this);
        DevicesLoadCallback downLoadedClickListener = new DevicesLoadCallback(this);
        RemoveClickListener removeClickListener = new RemoveClickListener(this);

        progressItem = new Pair<Runnable, String>(stopClickListener, stopString);

        retryItem = new Pair<Runnable, String>(startClickListener, startString);

        deleteItem = new Pair<Runnable, String>(downLoadedClickListener, deleteString);

        completeItem = new Pair<Runnable, String>(downLoadedClickListener, downloadedString);

        removeItem = new Pair<Runnable, String>(removeClickListener, removeString);

        iconSize = resources.getDimensionPixelSize(R.dimen.download_icon_size);

        // The license storage is fetched with the context from ContextHolder, not with this view's
        // context.
        licenseStorage = IOfflineLicenseStorage.Impl.get(ContextHolder.get());

        // Bound to the main looper; onDetachedFromWindow removes everything still queued on it.
        handler = new Handler(Looper.getMainLooper());

        offlineManager = IOfflineManager.Impl.get();
        // The controller receives a ConfirmClickListener bound to this icon, and refresh enqueues
        // assetCall, which is built over that controller.
        controller = offlineManager.createEngineController(new ConfirmClickListener(this));
        assetCall = ICallBuilder.Impl.newInstance(controller).build();

        // Passing this as root attaches the inflated children to this FrameLayout and returns
        // this, so the lookups below search this view.
        View root = LayoutInflater.from(context).inflate(R.layout.img_downoading, this);

        imageView = (ImageView) root.findViewById(R.id.offline_icon);
        progressBar = (ProgressBar) root.findViewById(R.id.imgDownloading);
        loadingBar = (ProgressBar) root.findViewById(R.id.download_progress_bar);

        adapter = new HznPopupSortFilterAdapter<>(context);
        adapter.setOnItemClickListener(new ItemClickListener(this));

        HznPopupListView listView = new HznPopupListView<>(context);
        listView.setAdapter(adapter);

        popupMenu = new HznPopupMenu(context, listView);
        downloadsIntent = OfflineIntentHelper.getShowDownloadsIntent();
        stateListener = new RegistrationErrorListener(this);

        progressBar.setIndeterminateDrawable(AnimatedVectorDrawableCompat.create(getContext(), R.drawable.download_progress_bar));
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setBaseAsset(IBaseAssetItem baseAsset) {
        this.baseAsset = baseAsset;
    }

    public String getAssetId() {
        return assetId;
    }

    /**
     * Used for states 1 and 4, which show the same white arrows image with different menu entries.
     */
    final void showDownloadIcon() {
        imageView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        imageView.setImageResource(R.drawable.download_arrows_white_icon);
    }

    final void showImageIcon() {
        imageView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void setAssetId(String assetId) {
        // A null id or the id already shown is ignored, so repeated binding of the same asset
        // causes no new call.
        if (assetId != null && !assetId.equals(this.assetId)) {

            lastState = -1;

            // Given the guard above, this always evaluates to true.
            pendingSync = this.assetId == null || !this.assetId.equals(assetId);

            this.assetId = assetId;

            refresh();
        }
    }

    @SafeVarargs
    final void setMenuItems(Pair<Runnable, String>... pairs) {
        List<Pair<Runnable, String>> list = new ArrayList<>();
        Collections.addAll(list, pairs);
        adapter.setItems(list);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        controller.onResume();

        controller.subscribe(stateListener);

        // Before any setAssetId the view only subscribes; the asset call starts once an id is set.
        if (assetId != null) {
            refresh();
        }
    }

    final void refresh() {
        // The call's result is not handled here; the view is made visible as soon as the call is
        // queued.
        assetCall.enqueue();

        setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        controller.onPause();

        controller.unsubscribe(stateListener);

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Every listener, null included, is wrapped together with this icon; passing a non-null
        // wrapper to View also marks the view clickable.
        super.setOnClickListener(new OfflineClickListener(this, l));
    }

    public void setStatusHandler(@NonNull OfflineIconErrorHandler handler) {
        this.statusHandler = handler;
    }

    /**
     * Reverses the pending display from onStateChanged: re-enables the view, hides the loading bar
     * and shows the license error image.
     */
    public void onLicenseError() {
        setEnabled(true);
        imageView.setImageResource(R.drawable.ic_licence_error_green);
        imageView.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
    }

}
