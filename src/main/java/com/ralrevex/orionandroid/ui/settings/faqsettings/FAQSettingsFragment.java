/*
 * Shows the FAQ settings page as a vertical list of FaqItem entries. getCall supplies the call for
 * the data, and the result comes back through onSuccess, which replaces the adapter's items, or
 * through onError, which shows the empty view. The adapter is created in onViewCreated, so results
 * must arrive after the view exists. The page hides the menu items and the download and
 * minicompanion bars, and it logs a "FAQ" settings page view.
 */
package com.ralrevex.orionandroid.ui.settings.faqsettings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import app.devicesupport.FaqItem;
import app.faq.FaqAdapter;

import java.util.List;

public class FAQSettingsFragment extends BaseFragment<List<FaqItem>> {

    private FaqAdapter adapter;

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ILgiTracker.Impl.get().trackPageSettings("FAQ");
        // Only on non-large layouts does the activity title change; the null check covers a
        // fragment that is no longer attached.
        if (!HorizonConfig.getInstance().isLarge()) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                fragmentActivity.setTitle(R.string.FAQ_FULL_TITLE);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.faq_settings_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that adapter changes never resize the view itself, so it can skip
        // relayout of its own bounds.
        recyclerView.setHasFixedSize(true);
        adapter = new FaqAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onError(View rootView, IUpdate<List<FaqItem>> dataIUpdate, Throwable throwable) {
        // On failure, any items already in the adapter are left untouched; only the progress and
        // empty views change.
        hideProgressView();
        showEmptyView();
    }

    @Override
    protected void onSuccess(View rootView, List<FaqItem> data) {
        hideProgressView();
        hideEmptyView();
        // Clears and then adds, so a repeated delivery replaces the list instead of appending to
        // it. notifyDataSetChanged redraws every row because no finer change ranges are known.
        adapter.items.clear();
        adapter.items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public ICall<List<FaqItem>> getCall(Context context) {
        return IViewModelFactory.Impl.get().getFaqCall();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_settings_faq;
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }
}
