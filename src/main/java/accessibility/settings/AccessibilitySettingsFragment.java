/*
 * Hosts the accessibility settings screen. It wires a RecyclerView to a composite adapter and
 * creates the options adapter, whose switch callbacks route into the presenter. Each model the
 * presenter produces is rendered as a single list item. The presenter is attached and refreshed
 * once the view exists, and listens for profile changes only between onStart and onStop. It is
 * detached in onDestroyView, so late toggle results and refreshes find no view.
 */
package accessibility.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.RecyclerAccessibilityDelegate;
import app.listing.adapter.CompositeAdapter;
import app.listing.adapter.ListItemBuilder;
import app.settings2.BaseSettingsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ui.recycler.ValueAdapterItem;

import com.ralrevex.orionandroid.R;

import java.util.Objects;

public final class AccessibilitySettingsFragment extends BaseSettingsFragment implements AccessibilityView {
    public static final int defaultIndex = 0;
    /**
     * Created with the fragment, so it outlives individual views; its view field tracks the
     * current one and is cleared in onDestroyView.
     */
    public final AccessibilitySettingsPresenter presenter;
    public final CompositeAdapter sectionAdapter;
    /**
     * Set in onViewCreated; renderOptions throws if it runs before that.
     */
    public AccessibilitySettingsAdapter optionsAdapter;

    public AccessibilitySettingsFragment() {
        super(R.layout.fragment_multibox_accessibility_settings);
        this.presenter = new AccessibilitySettingsPresenter();
        this.sectionAdapter = new CompositeAdapter();
    }

    @Override
    public void renderOptions(AccessibilitySettingsModel options) {
        Intrinsics.checkNotNullParameter(options, "options");
        // Builds a one-item list that wraps the model with the options adapter, then hands it to
        // the UI thread. Without an attached activity the update is dropped.
        ListItemBuilder builder = new ListItemBuilder();
        AccessibilitySettingsAdapter adapter = optionsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accessibilityModelViewController");
            throw null;
        }
        ValueAdapterItem item = new ValueAdapterItem<>(options, adapter);
        // Appends at the current end; with a fresh builder the size is 0, so the item goes in at
        // index 0.
        builder.add(builder.size(), item);
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ShowRecyclerRunnable(this, builder));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityTitle(R.string.USER_SETTINGS_SECTION_ACCESSIBILITY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view makes ToggleRequestCallback report inactive and stops refreshView from
        // rendering into a destroyed view.
        presenter.view = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        AccessibilitySettingsPresenter p = presenter;
        // Profile add, remove and change events re-render the screen only while the fragment is
        // started; onStop removes this same listener instance.
        p.getRepository().addListener(p.settingsChangeListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        AccessibilitySettingsPresenter p = presenter;
        p.getRepository().removeListener(p.settingsChangeListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        // Bridges adapter switch flips to the presenter. Each request is wrapped in a result
        // callback that hides the progress bar on the UI thread before reporting back to the
        // switch.
        AccessibilitySettingsAdapter.AccessibilityChangeListener listener = new AccessibilitySettingsAdapter.AccessibilityChangeListener() {
            @Override
            public void setAudioDescriptionEnabled(boolean z, Function1<? super Boolean, Unit> resultListener) {
                Intrinsics.checkNotNullParameter(resultListener, "resultListener");
                AccessibilitySettingsFragment fragment = AccessibilitySettingsFragment.this;
                AccessibilitySettingsPresenter p = fragment.presenter;
                AudioDescriptionResultCallback callback = new AudioDescriptionResultCallback(fragment, resultListener);
                Objects.requireNonNull(p);
                Intrinsics.checkNotNullParameter(callback, "resultListener");
                // Flag 2 clears the sign language value, which is already null, so only the audio
                // description state is sent.
                AccessibilitySettingsPresenter.updateToggleState(p, z, null, callback, 2);
            }

            @Override
            public void setSignLanguageEnabled(boolean enabled, Function1<? super Boolean, Unit> resultListener) {
                Intrinsics.checkNotNullParameter(resultListener, "resultListener");
                AccessibilitySettingsFragment fragment = AccessibilitySettingsFragment.this;
                AccessibilitySettingsPresenter p = fragment.presenter;
                SignLanguageResultCallback callback = new SignLanguageResultCallback(fragment, resultListener);
                Objects.requireNonNull(p);
                Intrinsics.checkNotNullParameter(callback, "resultListener");
                // Flag 1 clears the audio value, so only the sign language state is sent.
                AccessibilitySettingsPresenter.updateToggleState(p, null, enabled, callback, 1);
            }
        };
        optionsAdapter = new AccessibilitySettingsAdapter(listener);
        View root = getView();
        RecyclerView recycler = (RecyclerView) (root == null ? null : root.findViewById(R.id.accessibilityRecycler));
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(this.sectionAdapter);
        Intrinsics.checkNotNullExpressionValue(recycler, "this");
        recycler.setAccessibilityDelegateCompat(new RecyclerAccessibilityDelegate(recycler));
        recycler.setItemAnimator(null);
        AccessibilitySettingsPresenter presenter = this.presenter;
        // refreshView renders only when the presenter's view is set, so the fragment is attached
        // before the first refresh.
        presenter.attachView(this);
        presenter.refreshView();
    }
}
