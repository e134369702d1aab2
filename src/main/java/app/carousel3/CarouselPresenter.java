/*
 * Loads a recommendation list, shows it in a carousel RecyclerView and opens the detail screen for
 * a chosen item. loadData sets loading and starts RecommendationLoader with this presenter as
 * subscriber. onResult and onError post their work through recyclerView.post, and that posted work
 * clears loading, which isActive reports. A click on the selected item reports tracking and
 * navigates. scrollEnabled and resumeScrollRunnable are shared with CarouselAccessibilityHelper.
 */
package app.carousel3;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.carousel.layoutmanager.CarouselLayoutManager;

import java.util.List;
import java.util.Objects;

import app.activity.ActivityAccess;
import app.media.model.TitleCardArguments;
import app.recording2.RecordingUtils;
import app.screens.ScreenLauncher;
import app.shared.SharedHolder;
import app.task.ActiveSubscriber;
import app.tracking.TrackingReporter;
import app.tracking4.PromotionTrackingBundle;
import callbacks2.ResultListener;
import downloads.OfflineDownloadsFragment;
import peldelor.PeldeLorItem;
import peldelor.PeldeLorModel;
import editmode.PositionSetter;
import functional.c_2;
import functional.SynchronizedLazyImpl;
import di.inject.b_2;
import placeholder.Placeholder;
import ui.recommendation.PeldeLorAdapter;

public class CarouselPresenter implements ActiveSubscriber, PositionSetter {
    /**
     * carouselLayoutManager and data are read by clicks, setPosition and CarouselUpdateRunnable,
     * so both must be set before any of those run.
     */
    public CarouselLayoutManager carouselLayoutManager;
    /**
     * When non-null it must be an OfflineDownloadsFragment, since both result paths cast it to
     * one.
     */
    public CarouselCallback callback;
    public final Context context;
    public PeldeLorAdapter data;
    public boolean loading;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    /**
     * Taken from the feedId of the latest non-empty result and sent with each selected-item click
     * report; it is null until then.
     */
    public String pageId;
    public final float itemScale;
    public final float sideAlpha;
    public final int visibleItemCount;
    public final c_2<TrackingReporter> analyticsTracker = b_2.B(TrackingReporter.class, null, null, 6);
    public final c_2<Placeholder> downloadFeature = b_2.B(Placeholder.class, null, null, 6);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final c_2<ScreenLauncher> navigationProvider = b_2.B(ScreenLauncher.class, null, null, 6);
    public final c_2<ActivityAccess> deviceProvider = b_2.B(ActivityAccess.class, null, null, 6);
    public final Runnable resumeScrollRunnable = new ResumeScrollRunnable(this);
    /**
     * Cleared when accessibility focus is redirected to the selected item, and set back by
     * resumeScrollRunnable.
     */
    public boolean scrollEnabled = true;

    public class CarouselClickListener implements ResultListener {
        public CarouselClickListener(CarouselUpdateRunnable runnable) {
        }

        @Override
        public void onResult(Object o) {
            View view = (View) o;
            // -1 means the view has no adapter position, so the click is ignored.
            int position = recyclerView.getChildViewHolder(view).getAdapterPosition();
            if (position == -1) {
                return;
            }
            if (position == carouselLayoutManager.selectedPosition) {
                PeldeLorItem i = data.items.get(position);
                CarouselPresenter presenter = CarouselPresenter.this;
                Objects.requireNonNull(presenter);
                String id = i.id;
                boolean z = i.isDrateRen;
                // The item id goes into the fourth bundle slot when isDrateRen is false and into
                // the last slot when it is true; the other slot gets null.
                analyticsTracker.getValue().reportVideoQuality(new PromotionTrackingBundle(SharedHolder.sharedInstance.getFullPath(), presenter.pageId, position, !z ? id : null, null, null, null, null, z ? id : null));
                presenter.navigateToRecommendationDetail(i);
                return;
            }
            // A click on any other item only scrolls toward it, with no report or navigation.
            recyclerView.smoothScrollToPosition(carouselLayoutManager.getPosition(view));
        }
    }

    public CarouselPresenter(RecyclerView recyclerView, TextView titleView, CarouselCallback callback) {
        this.callback = callback;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        // canOpen picks the layout: true gives 8 visible items, scale 1.0 and side alpha 1.0;
        // false gives 3 items, scale 0.95 and alpha 0.45.
        boolean canPlayInMainStream = ((ActivityAccess) ((SynchronizedLazyImpl) deviceProvider).getValue()).canOpen(context);
        this.visibleItemCount = canPlayInMainStream ? 8 : 3;
        this.itemScale = canPlayInMainStream ? 1.0f : 0.95f;
        this.sideAlpha = !canPlayInMainStream ? 0.45f : 1.0f;
    }

    /**
     * Starts loading the recommendations, with this presenter as the subscriber. onResult or
     * onError clears loading again.
     */
    public final void loadData() {
        loading = true;
        new RecommendationLoader(this).run();
    }

    public final void navigateToRecommendationDetail(PeldeLorItem info) {
        TitleCardArguments arguments = new TitleCardArguments();
        String id = info.id;
        // isDrateRen decides how the id is stored: withTitleField when true, withIdentifier when
        // false.
        TitleCardArguments with = info.isDrateRen ? RecordingUtils.withTitleField(arguments, id) : RecordingUtils.withIdentifier(arguments, id);
        Intent intent = navigationProvider.getValue().titleCardIntent(context);
        intent.putExtra("title_card_arguments_key", with);
        context.startActivity(intent);
    }

    @Override
    public void onResult(Object result) {
        final PeldeLorModel peldeLorModel = (PeldeLorModel) result;
        // Posting moves the list update onto the RecyclerView's message queue, whichever thread
        // delivered the result.
        recyclerView.post(new PostedRunnable(this, new CarouselUpdateRunnable(this, peldeLorModel)));
    }

    @Override
    public void setPosition(int i) {
        List<PeldeLorItem> list = data.items;
        // Only the upper bound is checked. With 4 items, i = 4 is ignored, while i = 2 shows the
        // third item's title.
        if (!list.isEmpty() && i < data.getItemCount()) {
            titleView.setText(list.get(i).title);
        }
    }

    @Override
    public boolean isActive() {
        return loading;
    }

    @Override
    public void onError(Throwable th) {
        recyclerView.post(new PostedRunnable(this, new Runnable() {
            @Override
            public void run() {
                CarouselPresenter presenter = CarouselPresenter.this;
                CarouselCallback carouselCallback = presenter.callback;
                if (carouselCallback != null) {
                    ((OfflineDownloadsFragment) carouselCallback).hideContentView();
                }
                presenter.loading = false;
            }
        }
        ));
    }

    public interface CarouselCallback {
    }
}
