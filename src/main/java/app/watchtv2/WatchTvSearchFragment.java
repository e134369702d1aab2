/*
 * Runs a TV channel search screen with a search field, a sort-order picker popup and a
 * more-options popup, all reading and writing a WatchTvViewModel2 fetched at activity scope.
 * onCreate fetches the view model and builds the order menu. onViewCreated then wires the views to
 * it, restores the saved query and search state, and observes three LiveData streams for as long
 * as the view lives. applyOrderType writes a chosen order to the label and viewModel.sortType, and
 * selectOrderItem maps a stored sort type back onto the list. Both popups are dismissed when the
 * view or the fragment is destroyed.
 */
package app.watchtv2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.search.HznSearchView;
import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fragment.AppUtilsKt;

import app.activity.ActivityAccess;

import app.metrics.StringCatalog;

import app.ui.BackOfficeFragment;

import app.ui2.VisibilityListener;


import app.accessibility3.ButtonRoleDelegate;

import app.streaming.popup.StreamPopupMenu;

import app.session5.SessionState;

import ui.popup.ToggleListener;

import popup2.AnchoredPopup;

import popup4.TypedPopupMenu;

import di.inject.b_2;

import functional.BroadcastSlot;
import functional.Pair;

import functional.c_2;

import app.search.SearchTextListener;
import androidx.lifecycle.ViewModelProvider;

public class WatchTvSearchFragment extends BackOfficeFragment {
    /**
     * Passed to orderListView.populate as its starting value when the order list is filled.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Both are read through getValue() each time they are used; the canOpen result of
     * accessChecker decides whether the search view gets a SearchListener, and it also affects
     * more-options visibility.
     */
    public final c_2<ActivityAccess> accessChecker = b_2.B(ActivityAccess.class, null, null, 6);
    public final c_2<StringCatalog> textProvider = b_2.B(StringCatalog.class, null, null, 6);

    /**
     * Receives events from the StreamPopupMenu built in MoreOptionsClickListener and forwards its
     * toggle changes to the shared view model.
     */
    public class StreamOptionsListener implements ToggleListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            viewModel.setStreamable(isChecked);
        }

        @Override
        public void onStateChanged(boolean enabled) {
            viewModel.setEnabledState(enabled);
        }

        @Override
        public void onItemClicked(View view) {
            // optionsPopup is assigned before this listener is attached, so it is non-null here.
            optionsPopup.popupWindow.dismiss();

            // callbacks stays null when the attaching context does not implement
            // VisibilityListener.
            if (callbacks != null) {
                callbacks.onVisibilityChanged(false);
            }
        }
    }

    /**
     * Scoped to the activity, so the query, sort type and search flag outlive a recreated fragment
     * view.
     */
    public WatchTvViewModel2 viewModel;
    public VisibilityListener callbacks;

    public AnchoredPopup optionsPopup;
    public TextView orderLabel;
    public HznSearchView searchView;
    public View moreOptionsButton;
    public TypedPopupMenu<String> orderListView;
    public AnchoredPopup orderPopup;

    /**
     * Must list sort keys in the same order as the options populated in onViewCreated, because
     * selectOrderItem uses the index it finds here to select the list row.
     */
    public List<Pair<String, String>> orderOptions;

    public WatchTvSearchFragment() {
        super(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VisibilityListener) {
            this.callbacks = (VisibilityListener)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onViewCreated, which reads viewModel throughout.
        this.viewModel = new ViewModelProvider(getActivity()).get(WatchTvViewModel2.class);

        this.orderListView = new TypedPopupMenu<>(getContext());
        this.orderOptions = Arrays.asList(
                new Pair<>("Default", getString(R.string.EPG_CHANNEL_ORDER)),
                new Pair<>("Most watched", getString(R.string.EPG_MOST_WATCHED))
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watch_tv_search, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing in both onDestroyView and onDestroy means no popup window remains, whichever
        // runs; the null checks cover popups that were never created.
        if(orderPopup != null) {
            orderPopup.popupWindow.dismiss();
        }
        if(optionsPopup != null) {
            optionsPopup.popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(orderPopup != null) {
            orderPopup.popupWindow.dismiss();
        }
        if(optionsPopup != null) {
            optionsPopup.popupWindow.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whether the search view is showing, so onViewCreated can read the flag back after
        // recreation.
        if(viewModel != null && searchView != null) {
            viewModel.isSearching = searchView.isShowing();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order picker is wired only when its label exists in the layout; otherwise orderLabel
        // stays null, which applyOrderType checks for.
        if (view != null && (orderLabel = view.findViewById(R.id.watch_tv_picker_order)) != null) {
            orderPopup = new AnchoredPopup(
                    getContext(),
                    this.orderListView,
                    getResources().getDimensionPixelSize(R.dimen.popup_width)
            );

            List<BroadcastSlot<String, String>> options = new ArrayList<>();
            options.add(new BroadcastSlot<>("Default", getString(R.string.EPG_CHANNEL_ORDER)));
            options.add(new BroadcastSlot<>("Most watched", getString(R.string.EPG_MOST_WATCHED)));
            orderListView.populate(options, DEFAULT_STATE);
            orderListView.setOnItemClickListener(new DismissConsumer(this));
            orderLabel.setOnClickListener(new ActionClickListener(this));

            // Restores the saved sort type onto the list and label; when no key matches, both keep
            // their populated state.
            selectOrderItem(viewModel.sortType);

            final StringCatalog.CatalogText catalog = textProvider.getValue().getAccessibilityStrings();
            // The description is built from the label text that selectOrderItem has just set.
            orderLabel.setContentDescription(catalog.pickerContentDescription(orderLabel.getText().toString()));
            AppUtilsKt.applyAccessibilityDelegate(orderLabel, new ButtonRoleDelegate(catalog.getSortFilterLabel()));
        }

        if (view != null) {
            this.searchView = view.findViewById(R.id.watch_tv_search_view);
            searchView.setOnTextChangeListener(new SearchTextListener(viewModel));
            // searchQuery is dereferenced directly, so it must be non-null; an empty query leaves
            // the field untouched.
            String currentSavedQuery = viewModel.searchQuery;
            if (!currentSavedQuery.isEmpty()) {
                EditText queryInput = searchView.editText;
                if (queryInput != null) {
                    queryInput.setText(currentSavedQuery);
                    searchView.editText.requestFocus();
                }
            }
            // When canOpen is false, a SearchListener is attached, and a search that was open at
            // the last save is cleared and hidden; when it is true, neither happens.
            if (!accessChecker.getValue().canOpen(view.getContext())) {
                searchView.setOnSearchViewListener(new SearchListener(this));
                if (viewModel.isSearching) {
                    searchView.clearAndHide();
                }
            }
        }

        if (view != null) {
            this.moreOptionsButton = view.findViewById(R.id.more_options_button);
            // Starts hidden; updateMoreOptionsVisibility decides later whether the button shows.
            moreOptionsButton.setVisibility(View.GONE);
            moreOptionsButton.setOnClickListener(new MoreOptionsClickListener());
            AppUtilsKt.applyAccessibilityDelegate(moreOptionsButton, new ButtonRoleDelegate(textProvider.getValue().getAccessibilityStrings().getButtonMenuLabel()));
        }

        // The observers are bound to the view lifecycle, so they stop with the view and are added
        // again on the next onViewCreated.
        viewModel.sortLiveData.observe(getViewLifecycleOwner(), new SearchResultConsumer(this));
        viewModel.refreshSignal.observe(getViewLifecycleOwner(), new DismissDialogListener(this));
        viewModel.resetSignal.observe(getViewLifecycleOwner(), new RefreshConsumer(this));
    }

    /**
     * Without channels the button is hidden. Otherwise it shows only if no channel is selected and
     * the search view is not both open and inaccessible. For example, with no selection and search
     * open, canOpen false gives GONE and canOpen true gives VISIBLE. searchView must be set
     * whenever hasChannels is true.
     */
    public final void updateMoreOptionsVisibility() {
        if (moreOptionsButton != null) {
            if (!viewModel.hasChannels) {
                moreOptionsButton.setVisibility(View.GONE);
                return;
            }
            Context context = moreOptionsButton.getContext();
            final boolean isLiveTvAccessible = accessChecker.getValue().canOpen(context);
            moreOptionsButton.setVisibility(!(viewModel.isChannelSelected()
                            || searchView.isShowing() && !isLiveTvAccessible) && !viewModel.isChannelSelected()
                            ? View.VISIBLE
                            : View.GONE);
        }
    }

    /**
     * Updates the visible label and its accessibility text only when the label exists, but always
     * stores orderType in the view model.
     */
    public final void applyOrderType(String orderType, CharSequence orderLabel) {
        if (this.orderLabel != null) {
            this.orderLabel.setText(orderLabel);

            final StringCatalog.CatalogText catalog = textProvider.getValue().getAccessibilityStrings();
            this.orderLabel.setContentDescription(catalog.pickerContentDescription(orderLabel.toString()));
            AppUtilsKt.applyAccessibilityDelegate(this.orderLabel, new ButtonRoleDelegate(catalog.getSortFilterLabel()));
        }
        viewModel.sortType = orderType;
    }

    public final void selectOrderItem(String sortType) {
        // Linear scan that stops at the first match; a null or unknown sortType matches nothing
        // and leaves the selection and label unchanged. orderLabel must already be set.
        for (int i = 0; i < orderOptions.size(); ++i) {
            Pair<String, String> option = orderOptions.get(i);
            if (option.F != null && option.F.equals(sortType)) {
                orderListView.setSelected(i);
                orderLabel.setText(orderOptions.get(i).D);
                break;
            }
        }
    }

    public class MoreOptionsClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
	        // The finally block makes the exit call run even when building or showing the popup
	        // throws.
	        Callback.onClick_ENTER(view);
            try {
                final androidx.fragment.app.FragmentActivity activity;
                // When the fragment has no activity, the click does nothing.
                if((activity = getActivity()) != null) {
                    final StreamPopupMenu popup = new StreamPopupMenu(activity);
                    popup.setSubscriptionApplied(viewModel.hasSavedSelection());

                    popup.handleMenuState(
                            2,
                            SessionState.getInstance().isPurchased(),
                            viewModel.canWatchTv(),
                            !viewModel.isChannelSelected(),
                            viewModel.hasChannels
                    );
                    // Each click builds a new popup and replaces the reference that
                    // StreamOptionsListener and the destroy callbacks dismiss.
                    WatchTvSearchFragment.this.optionsPopup = new AnchoredPopup(activity, popup);
                    optionsPopup.showAligned(
                            view,
                            0,
                            0,
                            AnchoredPopup.Alignment.LEFT
                    );

                    // Attached after optionsPopup is assigned, which
                    // StreamOptionsListener.onItemClicked relies on.
                    popup.setOnStreamItemsClickListener(new StreamOptionsListener());
                }
            } finally {
	            Callback.onClick_EXIT();
            }
        }
    }
}
