/*
 * Shows the active profile's favorite channels as a list the user can reorder by dragging, and
 * saves that order. The base fragment loads an IFavoriteChannelModel through getCall and passes it
 * to onSuccess or onError. onSuccess either fills the adapter and sets favoritesShown, or falls
 * back to the empty state, whose action button depends on whether the model is editable. Drags
 * reach onItemMove through the ItemTouchHelper callback, and saveFavoriteChannels sends the
 * adapter's current order for the active profile. A profile subscription held from onStart to
 * onStop reloads the screen when the active profile changes or is deleted.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting.obo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.ConvertUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.ui.settings.tvsetting.ItemTouchHelperAdapter;
import com.ralrevex.orionandroid.ui.settings.tvsetting.PauseOnScrollListener;
import com.ralrevex.orionandroid.ui.settings.tvsetting.SimpleItemTouchHelperCallback;
import com.ralrevex.orionandroid.ui.settings.ralritec.RalriTecDialogFragment;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.ralritec.EmptyActiveProfileUpdatedListener;
import com.ralrevex.orionandroid.viewmodel.ralritec.channel.IFavoriteChannelModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class FavoriteChannelFragment extends BaseFragment<IFavoriteChannelModel> implements ItemTouchHelperAdapter {
    /**
     * Resolved through Koin on the first getValue call; it serves both the profile subscription
     * and the profile id used for every save and reset.
     */
    private final Lazy<IActiveTeltaRelHolder> activeProfileHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);
    private View headerDescriptionView;
    private View buttonsContainer;
    private View buttonsDivider;
    private RecyclerView recyclerView;
    /**
     * Holds the last successfully loaded model and stays null until the first onSuccess, so
     * showEmptyView skips the button setup when a load fails before any success; the reset and
     * edit listeners also read it.
     */
    private IFavoriteChannelModel model;
    private FavoriteChannelsAdapter adapter;
    /**
     * True only while onSuccess has filled the list, and cleared by showEmptyView. It gates the
     * save in onPause so that the emptied adapter list is never sent as the favorites.
     */
    private boolean favoritesShown;
    /**
     * A single instance is kept so that unsubscribe in onStop removes the same object that onStart
     * subscribed.
     */
    private final IActiveTeltaRelHolder.IActiveProfileUpdated profileUpdatedListener = new ProfileUpdatedListener();

    public static FavoriteChannelFragment newInstance() {
        return new FavoriteChannelFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // The activity title is set only on non-large layouts.
        if (!horizonConfig.isLarge()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.setTitle(R.string.SETTINGS_MYCHANNELS_HEADER);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IViewModelFactory.IRalriTecModelFactory factory = IViewModelFactory.IRalriTecModelFactory.Impl.get();
        headerDescriptionView = view.findViewById(R.id.favorite_channels_header_description);
        buttonsContainer = view.findViewById(R.id.favorite_channels_buttons_container);
        buttonsDivider = view.findViewById(R.id.favorite_channels_buttons_to_items_divider);
        // The reset listener keeps this factory instance for the update it sends when the user
        // confirms.
        view.findViewById(R.id.settings_favorite_channels_reset_button).setOnClickListener(new ResetClickListener(factory));
        view.findViewById(R.id.settings_favorite_channels_edit_button).setOnClickListener(new EditClickListener());
        Context appContext = view.getContext();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = AppCompatResources.getDrawable(appContext, R.drawable.bg_view_divider);
        // If the drawable cannot be resolved, DividerItemDecoration keeps its default divider.
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
        }
        // The adapter is created here, before any data arrives; onSuccess and showEmptyView use it
        // directly, so they depend on the view having been created first.
        adapter = new FavoriteChannelsAdapter(appContext);
        recyclerView = view.findViewById(R.id.favorite_channels_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(new PauseOnScrollListener());
        recyclerView.setAdapter(adapter);
        // Passing this as the ItemTouchHelperAdapter routes drag events back to onItemMove and
        // onSelectedChanged.
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(this);
        new ItemTouchHelper(simpleItemTouchHelperCallback).attachToRecyclerView(recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists whatever order the adapter holds when the screen pauses. Nothing is saved while
        // the empty state is shown.
        if (favoritesShown) {
            saveFavoriteChannels();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unsubscribe in onStop, so profile events are received only while the
        // fragment is started.
        activeProfileHolder.getValue().subscribe(profileUpdatedListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        activeProfileHolder.getValue().unsubscribe(profileUpdatedListener);
    }

    @Override
    public void onError(View rootView, IUpdate<IFavoriteChannelModel> call, Throwable error) {
        // Every load error ends in the empty state; if an earlier load succeeded, the empty-state
        // button still reflects that older model.
        showEmptyView();
    }

    @Override
    protected void onSuccess(View view, IFavoriteChannelModel data) {
        hideProgressView();
        model = data;
        // A non-editable model always shows the empty state with the create-profile button. An
        // editable model with zero favorites shows the empty state with the personalize button.
        if (!data.isEditable() || model.getFavoriteChannels().isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
            adapter.updateItems(data.getFavoriteChannels());
            favoritesShown = true;
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        hideProgressView();
        // Hides the header, buttons and divider together; hideEmptyView makes the same three views
        // visible again.
        UiUtil.setVisibility(View.GONE, headerDescriptionView, buttonsContainer, buttonsDivider);
        favoritesShown = false;
        // Clears the rows through the adapter's diff, so stale channels disappear even if the list
        // was filled before.
        adapter.updateItems(Collections.<IFavoriteChannelModel.IFavoriteChannelItem>emptyList());
        if (model != null) {
            View emptyView = getEmptyView();
            TextView actionButtonView = emptyView.findViewById(R.id.favorite_channel_empty_state_action_button);
            TextView bodyView = emptyView.findViewById(R.id.favorite_channel_empty_section_body);
            if (model.isEditable()) {
                actionButtonView.setText(R.string.VP_PERSONALIZE_CHANNELS);
                bodyView.setText(R.string.VP_MANAGE_CHANNELS_HERE);
                actionButtonView.setEnabled(true);
                actionButtonView.setOnClickListener(new EditClickListener());
            } else {
                actionButtonView.setText(R.string.CREATE_PROFILE_BUTTON_TEXT);
                bodyView.setText(R.string.VP_CREATE_PROFILE_CHANNELS);
                // The create-profile button is clickable only when the model reports that creating
                // a profile is available.
                actionButtonView.setEnabled(model.isCreateProfileAvailable());
                actionButtonView.setOnClickListener(new CreateProfileClickListener());
            }
        }
    }

    @Override
    public void hideEmptyView() {
        super.hideEmptyView();
        UiUtil.setVisibility(View.VISIBLE, headerDescriptionView, buttonsContainer, buttonsDivider);
    }

    @Override
    public ICall<IFavoriteChannelModel> getCall(Context context) {
        IViewModelFactory.IRalriTecModelFactory factory = IViewModelFactory.IRalriTecModelFactory.Impl.get();
        // The context argument is unused; the call comes from the shared model factory.
        return factory.getFavoriteChannelModel();
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_settings_favorite_channels;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only the adapter's in-memory order changes here; the order is sent later, from
        // onSelectedChanged or onPause.
        adapter.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onSelectedChanged() {
        saveFavoriteChannels();
    }

    private void saveFavoriteChannels() {
        IViewModelFactory.IRalriTecModelFactory factory = IViewModelFactory.IRalriTecModelFactory.Impl.get();
        // Converts the adapter's items, in their current order, through ChannelIdConverter and
        // enqueues the update for the active profile id; the result of the call is not observed.
        factory.updateFavoriteChannels(activeProfileHolder.getValue().getActiveProfileId(),
                ConvertUtil.convertList(adapter.getItems(), new ChannelIdConverter())).enqueue();
    }

    /**
     * Asks for confirmation, then puts the favorites back into the order of the full channel list.
     */
    final class ResetClickListener implements View.OnClickListener {
        final IViewModelFactory.IRalriTecModelFactory factory;

        ResetClickListener(IViewModelFactory.IRalriTecModelFactory factory) {
            this.factory = factory;
        }

        @Override
        public final void onClick(View v) {
            IDialogManager dialogManager = IDialogManager.Impl.get();
            ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(getActivity());
            alertDialog.setTitleText(R.string.SETTINGS_SORT_CHANNELS_RESET_CHECK_HEADER);
            alertDialog.setMessage(R.string.SETTINGS_SORT_CHANNELS_RESET_CHECK);
            alertDialog.setPositiveButton(R.string.SETTINGS_SORT_CHANNELS_RESET_BUTTON, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<IFavoriteChannelModel.IFavoriteChannelItem> favoriteChannels = fragment().model.getFavoriteChannels();
                    List<IFavoriteChannelModel.IFavoriteChannelItem> channels = fragment().model.getChannels();
                    List<String> defaultFavoriteChannels = new ArrayList<>();
                    Collection<IFavoriteChannelModel.IFavoriteChannelItem> favoriteChannelItems = new ArrayList<>();
                    // Keeps the membership of the favorites but takes their order from the full
                    // channel list, matching through contains (equals). For example, channels [A,
                    // B, C] with favorites [C, A] become [A, C].
                    for (IFavoriteChannelModel.IFavoriteChannelItem channel : channels) {
                        if (favoriteChannels.contains(channel)) {
                            defaultFavoriteChannels.add(channel.getStationServiceId());
                            favoriteChannelItems.add(channel);
                        }
                    }
                    // The ids are sent in the same order as the items shown, so the server and the
                    // list agree after a reset.
                    factory.updateFavoriteChannels(fragment().activeProfileHolder.getValue()
                            .getActiveProfileId(), defaultFavoriteChannels).enqueue();
                    // Only the adapter is updated; model.getFavoriteChannels() still returns the
                    // list from the last load.
                    fragment().adapter.updateItems(favoriteChannelItems);
                    fragment().recyclerView.smoothScrollToPosition(0);
                }
            });
            alertDialog.setNegativeButton(R.string.BUTTON_CANCEL, null);
            dialogManager.showAlertDialog(alertDialog);
        }

        /**
         * Gives the anonymous positive-button listener an explicit reference to the enclosing
         * fragment.
         */
        final FavoriteChannelFragment fragment() {
            return FavoriteChannelFragment.this;
        }
    }

    final class EditClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // Does nothing when the fragment is not attached to a context.
            if (getContext() != null) {
                Bundle args = new Bundle();
                // The whole loaded model is serialized into the dialog arguments under this key;
                // the dialog's factory below receives the bundle.
                args.putSerializable("FAVORITE_CHANNEL_MODEL", model);
                IDialogManager dialogManager = IDialogManager.Impl.get();
                dialogManager.showDialog(0, getFragmentManager(),
                        args, new IMakeNewDialogFragment() {
                            @Override
                            public DialogFragment makeNewInstance(Bundle bundle) {
                                return EditFavoriteChannelsDialog.newInstance(bundle);
                            }
                        });
            }
        }
    }

    final class CreateProfileClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // Opens the profile dialog as a child fragment of this screen.
            RalriTecDialogFragment.newInstance().show(getChildFragmentManager(), null);
        }
    }

    final class ProfileUpdatedListener extends EmptyActiveProfileUpdatedListener {
        @Override
        public void onProfileChanged(IRalriTecModel profileModel) {
            // Both profile changes and deletions reload the model through getCall, which rebuilds
            // the list or the empty state.
            forceRefresh();
        }

        @Override
        public void onActiveProfileDeleted(IRalriTecModel profilesModel) {
            forceRefresh();
        }
    }
}
