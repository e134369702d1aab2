/*
 * Shows a block of styled text, taken either from local content or from a cache-controlled load.
 * On view creation it finds the progress view, lets the subclass set up its views, then calls
 * loadContent to pick the source. With no URL it uses the subclass's spanned content, or the
 * parsed fallback text when that is null; otherwise it starts CacheControlLoader with this
 * fragment as callback. On the local path showHtmlText sets the text, makes its links clickable
 * and hides the progress view.
 */
package app.error2;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.activity.ActivityAccess;
import app.cacheloader.CacheControlLoader;
import com.conviva.sdk.R;
import by.eltafen.android.xcore.source.DataSourceRequest;
import lazy.LazyValue;
import ui.dialog.DialogController;
import app.fragment.AppUtilsKt;
import app.http3.SessionRequestExecutor;
import di.inject.DependencyResolver;
import app.links2.LinkClickMovementMethod;
import app.ui.BackOfficeFragment;

public abstract class SpannedTextFragment extends BackOfficeFragment implements CacheControlLoader.CacheControlCallback {
    /**
     * Both are resolved lazily through the dependency resolver. featureGate decides whether a
     * back-office change reloads the content, and linkHandler receives link clicks in the text.
     */
    public final LazyValue<ActivityAccess> featureGate = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final LazyValue<DialogController> linkHandler = DependencyResolver.inject(DialogController.class, null, null, 6);
    public View progressView;
    public Marker screen;
    public Retryable retryAction;

    public abstract String getFallbackText();

    public abstract Spanned getSpannedContent();

    public abstract String getTitle();

    public abstract void setupViews(View view);

    public SpannedTextFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    /**
     * Loader state changes are ignored here; the progress view changes only through showProgress
     * and hideProgress.
     */
    @Override
    public void setLoading(boolean z) {
    }

    /**
     * A zero timeout with caching enabled is what the loader reads through the callback interface.
     */
    @Override
    public long getCacheTimeout() {
        return 0L;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    /**
     * Needs onViewCreated to have run first, since progressView is assigned there.
     */
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * A null view or null text skips the text update, but the progress view is still hidden.
     */
    public void showHtmlText(View rootView, Spanned spannedText) {
        if (rootView != null && spannedText != null) {
            TextView textView = (TextView) rootView.findViewById(R.id.text);
            if (textView != null) {
                textView.setText(spannedText);
                textView.setMovementMethod(new LinkClickMovementMethod(linkHandler.getValue(), getFragmentManager()));
                View progress = progressView;
                // Moves accessibility focus to the text when the progress view held it
                if ((progress != null && AppUtilsKt.findAccessibilityFocused(progress) != null ? 1 : 0) != 0) {
                    AppUtilsKt.focusFirstAccessible(textView);
                }
            }
        }
        hideProgress();
    }

    public Spanned parseHtml(String html) {
        return AppUtilsKt.toSpannedOrEmpty(html);
    }

    public void restoreState(Bundle bundle) {
    }

    @Override
    public void onLoadFinished(Bundle bundle) {
        restoreState(bundle);
    }

    @Override
    public Class getResultClass() {
        return SessionRequestExecutor.class;
    }

    @Override
    public void onLoadError(Exception exception, DataSourceRequest request) {
        // On failure the text is replaced by whatever parseHtml returns for an empty string.
        showHtmlText(getView(), parseHtml(""));
        hideProgress();
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadSuccess(Bundle bundle) {
        restoreState(bundle);
    }

    /**
     * Rebuilds and reloads the content only while the view exists and the feature gate refuses to
     * open for its context.
     */
    @Override
    public void onBackOfficeChanged() {
        View view = getView();
        if (view != null && !featureGate.getValue().canOpen(view.getContext())) {
            setupViews(view);
            loadContent(view);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        progressView = view.findViewById(android.R.id.progress);
        setupViews(view);
        loadContent(view);
    }

    /**
     * Example: getUrl() returns null or an empty string and getSpannedContent() returns null, so
     * getFallbackText() is parsed and shown. A non-empty URL instead leaves display to the loader
     * callbacks.
     */
    public void loadContent(View view) {
        if (TextUtils.isEmpty(getUrl())) {
            Spanned spanned = getSpannedContent();
            if (spanned != null) {
                showHtmlText(view, spanned);
            } else {
                showHtmlText(view, parseHtml(getFallbackText()));
            }
        } else {
            CacheControlLoader.load(getActivity(), true, this);
        }
    }
}
