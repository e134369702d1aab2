/*
 * Base button controller that holds its view, model and optional tracking event, leaving binding,
 * reset and release empty for subclasses. Visibility changes are posted to a main-looper Handler
 * and applied when they run; detaching from the window drops any still queued. trackEvent passes
 * the current event, if one is set, the reporter from trackerProvider.
 */
package ui.button;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import callbacks2.Dismissable;
import functional.c_2;
import app.tracking.TrackingReporter;
import app.contentdescription.ContentDescriptionListener;

import java.lang.ref.WeakReference;

public abstract class AbstractButtonController implements ButtonController<ButtonView> {
    public ButtonView view;
    public ContentDescriptionListener model;
    public TrackEvent event;
    public final c_2<TrackingReporter> trackerProvider =
            lh0.b_2.B(TrackingReporter.class, null, null, 6);
    /**
     * Volatile so other threads read the latest attach state.
     */
    public volatile boolean attached = false;
    public final Handler h = new Handler(Looper.getMainLooper());

    @Override
    public void setModel(ContentDescriptionListener model) {
        this.model = model;
    }

    public static class WeakViewRef {
        public WeakReference<Dismissable> view;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(int viewState);
    }

    @Override
    public String getContentDescription() {
        return null;
    }

    @Override
    public ButtonView getView() {
        return view;
    }

    @Override
    public void setView(ButtonView v) {
        this.view = v;
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }

    @Override
    public String getTitle() {
        return null;
    }

    public void setViewVisibility(int visibility) {
        // Posting to the main looper means the view is touched only on the UI thread; view is read
        // when the post runs, not when this is called.
        h.post(new Runnable() {
            @Override
            public void run() {
                // A view cleared before the post runs makes the change a no-op.
                ButtonView view = AbstractButtonController.this.view;
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        });
    }

    public void trackEvent() {
        // Local copy keeps the null check and the call on the same object if event is reassigned
        // concurrently.
        TrackEvent event = this.event;
        if (event != null) {
            event.apply(trackerProvider.getValue());
        }
    }

    @Override
    public void onAttachedToWindow() {
        this.attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        this.attached = false;
        // A null token removes every pending callback and message on this Handler.
        h.removeCallbacksAndMessages(null);
    }
}
