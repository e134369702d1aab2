/*
 * Shows the FAQ screen. The base data fragment runs the task from createDataSource, which comes
 * from the ContentRepository's getBookmarks, and reports the result through onLoadSucceeded or
 * onLoadFailed. On success the loaded list is copied into the adapter created in onViewCreated, so
 * the view must exist before results arrive. The remaining overrides fix the page name and hide
 * the menu items and both bars for this screen.
 */
package app.faq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import functional.c_2;

import app.activity.ActivityAccess;
import app.data.repository.ContentRepository;
import app.devicesupport.FaqItem;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.ui.BaseDataFragment;

import java.util.List;

public class FaqFragment extends BaseDataFragment {
    public final c_2<ActivityAccess> configProvider = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public FaqAdapter adapter;
    public final c_2<ContentRepository> faqContentProvider = lh0.b_2.B(ContentRepository.class, null, null, 6);

    public FaqFragment() {
        super(R.layout.fragment_settings_faq);
    }

    @Override
    public void onLoadFailed(View view, Subscriber subscriber, Throwable throwable) {
        // On failure the adapter keeps its old contents, and both the loading and content views
        // are hidden.
        hideLoadingView(isContentAccessibilityFocused());
        hideContentView();
    }

    @Override
    public void onLoadSucceeded(View view, Object data) {
        // Unchecked cast: the base class passes whatever the data source produced, which here is a
        // List of FaqItem.
        updateItems((List<FaqItem>) data);
    }

    public void updateItems(List<FaqItem> list) {
        hideContentView();
        showLoadingAndEmpty();
        FaqAdapter faqAdapter = adapter;
        // Clear then addAll refills the same list object the adapter reads instead of giving it a
        // new one; a null list makes addAll throw.
        faqAdapter.items.clear();
        faqAdapter.items.addAll(list);
        faqAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Activity activity = getActivity();
        if (activity != null) {
            // The title is set only when canOpen returns false for this activity.
            if (!configProvider.getValue().canOpen(activity)) {
                activity.setTitle(R.string.FAQ_FULL_TITLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.faq_settings_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter = new FaqAdapter(recyclerView));
    }

    @Override
    public CancellableTask<List<FaqItem>> createDataSource(Context context) {
        return faqContentProvider.getValue().getBookmarks();
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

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
}
