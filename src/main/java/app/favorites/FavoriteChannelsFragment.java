/*
 * Shows the active profile's favorite channel list in settings and lets the user reorder, edit or
 * reset it. A view model feeds models to observers registered in onViewCreated. The view model's
 * state is kept across configuration changes and also saved into the fragment arguments, and
 * profile changes or new arguments make it resubscribe. When the list is empty, the empty view
 * offers either editing or profile creation, depending on whether the model is editable.
 * onChannelMoved moves a row in the adapter and, when the injected state source is active, posts a
 * delayed spoken announcement.
 */
package app.favorites;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.ButtonRoleDelegate;
import app.activity.ActivityAccess;
import app.data.repository.MetadataRepository;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.playback.ViewUtils;
import app.profile.delete.RalriTecDialogFragment;
import app.profiles.EmptyProfileListener;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.query.util.Sequences;
import app.query.util.StringUtils;
import app.task.CancellableTask;
import app.ui.BaseDataFragment;

import app.util.q0;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryMaterialButton;

import di.inject.DependencyResolver;

import favorites.FavoriteChannelItem;
import favorites.FavoriteChannelModel;
import favorites.FavoriteChannelsViewModel;
import favorites.StationServiceIdExtractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import settings.channels.ChannelListCallbacks;
import settings.channels.ChannelListListener;
import settings.channels.SettingsPresenter;

import ui.dialog.DialogController;
import ui.sheet.ActiveStateSource;


public class FavoriteChannelsFragment extends BaseDataFragment<FavoriteChannelModel> implements ChannelListCallbacks {
    /**
     * Registered in onStart and removed in onStop, so profile events reload data only while the
     * fragment is started.
     */
    public final ProfileManager.ProfileListener profileListener = new FavoriteChannelsChangeListener();
    public final ff0.c_2<ActiveStateSource> featureToggles = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);
    public final ff0.c_2<ProfileManager> profileManager = DependencyResolver.inject(ProfileManager.class, null, null, 6);
    public final ff0.c_2<ActivityAccess> deviceHelper = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<DialogController> dialogManager = DependencyResolver.inject(DialogController.class, null, null, 6);
    public final ff0.c_2<StringCatalog> channelsRepository = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final ff0.c_2<MetadataRepository> favoriteChannelsInteractor = DependencyResolver.inject(MetadataRepository.class, null, null, 6);
    /**
     * Created with no explicit Looper, so it posts to the thread that constructs the fragment. It
     * is used only to delay the reorder announcements in onChannelMoved.
     */
    public final Handler handler = new Handler();

    /**
     * Read by hideLoadingView to decide whether to open the edit dialog automatically.
     * setArguments clears it while the fragment is resumed, and after that automatic open it is
     * replaced with the flag turned off.
     */
    public FavoriteChannelFragmentSaveState saveState;
    public FavoriteChannelsAdapter adapter;
    public StringCatalog.CatalogText channelStore;
    public FavoriteChannelsViewModel viewModel;
    /**
     * The current favorites model. The edit dialog, the reset action and the empty view all read
     * it, and the empty view is left unconfigured while it is null.
     */
    public FavoriteChannelModel model;
    public View headerDescription;
    public View editButton;
    public View buttonsContainer;
    public View buttonsDivider;
    /**
     * The announcement currently waiting on handler, kept so the next move can cancel it.
     */
    public Runnable pendingSearch;
    public RecyclerView recyclerView;

    public FavoriteChannelsFragment() {
        super(R.layout.fragment_settings_favorite_channels);
    }

    @Override
    public void showLoadingAndEmpty() {
        super.showLoadingAndEmpty();
        // Restores the header, buttons and divider that hideLoadingView hides.
        ViewUtils.setVisibilityAll(View.VISIBLE, headerDescription, buttonsContainer, buttonsDivider);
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

    @Override
    public CancellableTask<FavoriteChannelModel> createDataSource(final Context context) {
        // No data source: the content is delivered through the view model.
        return null;
    }

    @Override
    public void loadChannels() {
        // Sends the station service ids, in the adapter's current on-screen order, to the
        // repository call together with the active profile id, then restarts that task.
        MetadataRepository repository = favoriteChannelsInteractor.getValue();
        String activeProfileId = profileManager.getValue().getActiveProfileId();
        List<String> channelIds = Sequences.collectValues(adapter.getItems(), new StationServiceIdExtractor());
        repository.isSubscribedTo(activeProfileId, channelIds).restart();
    }

    /**
     * A read-once flag: it returns true the first time the argument is set, then writes false back
     * into the same arguments bundle so later calls return false.
     */
    public final boolean consumeOpenManageFlag() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("OPEN_MANAGE_FRAGMENT")) {
            arguments.putBoolean("OPEN_MANAGE_FRAGMENT", false);
            return true;
        }

        return false;
    }

    @Override
    public void hideLoadingView(boolean animate) {
        // Used as the empty-state path. It hides the content, header, buttons and divider, empties
        // the list, and then fills the empty view's button and body text from the model.
        super.hideLoadingView(animate);
        hideContentView();
        ViewUtils.setVisibilityAll(View.GONE, headerDescription, buttonsContainer, buttonsDivider);
        // Going through setChannels means the removal is dispatched as a diff against the previous
        // rows.
        adapter.setChannels(Collections.<FavoriteChannelItem>emptyList()); // clear the list

        if (recyclerView != null) {
            AppUtilsKt.markNotImportantForAccessibility(recyclerView);
        }

        if (model == null) {
            return;
        }

        String actionButtonText;
        View emptyView = this.emptyView;
        PrimaryMaterialButton actionButton = emptyView.findViewById(R.id.favorite_channel_empty_state_action_button);
        TextView bodyDescription = emptyView.findViewById(R.id.favorite_channel_empty_section_body);
        // True only when the saved state asks for personalization and belongs to the profile this
        // model is for. For example, saveState ("p1", true) with model.profileId "p1" gives true,
        // while a profile id of "p2" or a false flag gives false.
        boolean setFocusOnManageChannels = saveState.isPersonalizationNeeded && StringUtils.equalsNullSafe(saveState.profileId, model.profileId);

        if (model.isEditable) {
            actionButtonText = getString(R.string.VP_PERSONALIZE_CHANNELS);
            actionButton.setText(actionButtonText);
            bodyDescription.setText(R.string.VP_MANAGE_CHANNELS_HERE);
            actionButton.setEnabled(true);

            actionButton.setOnClickListener(new EditClickListener());

            if (setFocusOnManageChannels) {
                // Opens the edit dialog through the header edit button's listener. It then keeps
                // the profile id but turns the flag off, so a later call does not open the dialog
                // again.
                editButton.callOnClick();
                saveState = new FavoriteChannelFragmentSaveState(saveState.profileId, false);
            }

        } else {
            actionButtonText = getString(R.string.CREATE_PROFILE_BUTTON_TEXT);
            actionButton.setText(actionButtonText);
            bodyDescription.setText(R.string.VP_CREATE_PROFILE_CHANNELS);

            // Profile creation is offered only when the model allows it, and the personalization
            // flag is handed on to the create-profile dialog.
            actionButton.setEnabled(model.isCreateProfileAvailable);
            actionButton.setOnClickListener(new CreateProfileClickListener(setFocusOnManageChannels));
        }

        AppUtilsKt.applyAccessibilityDelegate(actionButton, new ButtonRoleDelegate());
        actionButton.setContentDescription(actionButtonText);
    }

    @Override
    public void onChannelMoved(int fromPosition, int toPosition) {
        FavoriteChannelItem item = adapter.items != null ? adapter.items.get(toPosition) : null;

        adapter.moveItem(fromPosition, toPosition);

        // Announcements are made only while the injected state source reports active.
        if (featureToggles.getValue().isActive()) {
            String itemTitle = item.title;

            // Cancelling the pending task first means a quick series of moves speaks only the last
            // position, 300 ms after the final move.
            handler.removeCallbacks(pendingSearch); // cancel delayed announce text, perform latest

            // Direction comes from the positions: moving from 2 to 5 uses the below text, and from
            // 5 to 2 the above text. Equal positions also pick the above text.
            String text = toPosition > fromPosition
                    ? channelStore.getReorderBelowText(itemTitle) // position down
                    : channelStore.getReorderAboveText(itemTitle); // position up

            pendingSearch = new AccessibilityAnnounceTask(FavoriteChannelsFragment.this, text); // new delayed text
            handler.postDelayed(pendingSearch, 300L);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // The title is set only when canOpen returns false for this activity.
        if (activity != null && !deviceHelper.getValue().canOpen(activity)) {
            activity.setTitle(R.string.SETTINGS_MYCHANNELS_HEADER);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to this fragment, so it is reused when the fragment is
        // recreated after a configuration change.
        viewModel = new ViewModelProvider(this)
                .get(FavoriteChannelsViewModel.class);
        channelStore = channelsRepository.getValue().getTexts();

        // Runs only on a fresh start. If the arguments hold a child saved-state bundle, the saved
        // model is put back into the view model, or the data is loaded again if none was stored,
        // and the method returns. Otherwise the data loads through resubscribe below.
        if (savedInstanceState == null) {
            Bundle args = getArguments();

            if (args != null) {
                Bundle restoredArgs = args.getParcelable("CHILD_FRAGMENT_SAVED_STATE");

                if (restoredArgs != null) {
                    FavoriteChannelModel state = restoredArgs.getParcelable("FAVORITE_CHANNEL_SAVED_STATE");
                    FavoriteChannelsViewModel viewModel = this.viewModel;

                    if (state == null) { // nothing saved, load again
                        viewModel.resubscribe();

                    } else { // restore the saved view model state
                        viewModel.favoritesState.setValue(state);
                    }

                    return;
                }
            } else {
                // A bundle is set so onSaveInstanceState has somewhere to store state. The
                // overridden setArguments does not reload here because the fragment is not yet
                // resumed.
                setArguments(new Bundle());
            }

            viewModel.resubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the view model's current state into the arguments rather than into outState.
        // onCreate reads it from there when it starts with no saved instance state.
        Bundle args = getArguments();

        if (args != null) {
            Bundle restoredArgs = args.getParcelable("CHILD_FRAGMENT_SAVED_STATE");

            if (restoredArgs == null) { // no saved values from last time
                restoredArgs = new Bundle();
            }

            // save the current favorites state
            restoredArgs.putParcelable("FAVORITE_CHANNEL_SAVED_STATE", viewModel.favoritesState.getValue());
            // The nested bundle is put back so that a newly created one is stored too.
            args.putParcelable("CHILD_FRAGMENT_SAVED_STATE", restoredArgs);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        profileManager.getValue().addListener(profileListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        profileManager.getValue().removeListener(profileListener);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MetadataRepository favoriteChannelsInteractor = this.favoriteChannelsInteractor.getValue();
        headerDescription = view.findViewById(R.id.favorite_channels_header_description);
        buttonsContainer = view.findViewById(R.id.favorite_channels_buttons_container);
        buttonsDivider = view.findViewById(R.id.favorite_channels_buttons_to_items_divider);

        view.findViewById(R.id.settings_favorite_channels_reset_button).setOnClickListener(new ResetClickListener(favoriteChannelsInteractor));
        editButton = view.findViewById(R.id.settings_favorite_channels_edit_button);
        editButton.setOnClickListener(new EditClickListener());
        AppUtilsKt.applyAccessibilityDelegate(editButton, new ButtonRoleDelegate(channelStore.getEditLabel()));

        Context context = view.getContext();
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        Drawable drawable = q0.j(context, R.drawable.bg_view_divider);
        // If the divider drawable cannot be resolved, the decoration keeps its default divider.
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }

        // The adapter starts empty and is given a null selection callback.
        adapter = new FavoriteChannelsAdapter(context, Collections.<FavoriteChannelItem>emptyList(), null);
        recyclerView = view.findViewById(R.id.favorite_channels_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(new ChannelListListener());
        recyclerView.setAdapter(adapter);

        SettingsPresenter settingsPresenter = new SettingsPresenter(FavoriteChannelsFragment.this);
        // SettingsPresenter, built with this fragment as its ChannelListCallbacks, serves as the
        // ItemTouchHelper callback for drag gestures on the list.
        ItemTouchHelper touchHelper = new ItemTouchHelper(settingsPresenter);
        touchHelper.attachToRecyclerView(recyclerView);

        // Observers are bound to the view lifecycle, so they stop delivering when the view is
        // destroyed even though the fragment may live on.
        viewModel.favoriteModels.observe(getViewLifecycleOwner(), new FavoriteModelObserver(FavoriteChannelsFragment.this));
        viewModel.errors.observe(getViewLifecycleOwner(), new FavoriteRefreshObserver(FavoriteChannelsFragment.this));
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // New arguments reload the data only while the fragment is resumed, dropping the saved
        // personalization state first. Earlier calls, such as the one in onCreate, only store the
        // bundle.
        if (isResumed()) {
            saveState = null;
            viewModel.resubscribe();
        }
    }

    /**
     * Opens the edit dialog with the current model in its arguments, and does nothing when the
     * fragment has no host activity.
     */
    public class EditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            androidx.fragment.app.FragmentActivity hostActivity = FavoriteChannelsFragment.this.getActivity();
            if (null != hostActivity) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("FAVORITE_CHANNEL_MODEL", FavoriteChannelsFragment.this.model);

                DialogController dialogController = dialogManager.getValue();
                androidx.fragment.app.FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                EditFavoriteChannelsDialog dialog = new EditFavoriteChannelsDialog();
                dialog.setArguments(bundle);
                dialogController.showDialog("EDIT_FAVORITE_CHANNELS_DIALOG", fragmentManager, dialog, false);
            }
        }
    }

    public class ResetClickListener implements View.OnClickListener {

        public final MetadataRepository favoriteChannelsInteractor;

        public ResetClickListener(MetadataRepository favoriteChannelsInteractor) {
            this.favoriteChannelsInteractor = favoriteChannelsInteractor;
        }

        @Override
        public void onClick(View v) {
            ModalDialog dialog = new DialogFactory().createModalWithSecondary("SETTINGS_SORT_CHANNELS_RESET_DIALOG",
                    getString(R.string.SETTINGS_SORT_CHANNELS_RESET_CHECK_HEADER),
                    getString(R.string.SETTINGS_SORT_CHANNELS_RESET_CHECK),
                    getString(R.string.SETTINGS_SORT_CHANNELS_RESET_BUTTON),
                    dialogButton -> resetFavorites(),
                    getString(R.string.BUTTON_CANCEL));

            // Shown under the same tag as the dialog; resetFavorites runs only when the user
            // confirms with the primary button.
            dialogManager.getValue().showIfNotShown("SETTINGS_SORT_CHANNELS_RESET_DIALOG", getFragmentManager(), dialog);
        }

        /**
         * Builds the reset list by walking model.channels in order and keeping those that are
         * favorites, so favorites take the channel list's order. For example, channels [A, B, C,
         * D] with favorites [C, A] gives [A, C]. Favorites missing from model.channels are
         * dropped, and contains relies on FavoriteChannelItem equality.
         */
        private void resetFavorites() {
            // Put the current favorites back into the default channel order.
            List<FavoriteChannelItem> favoriteChannels = model.favoriteChannels;
            List<FavoriteChannelItem> channels = model.channels;
            List<String> favoriteChannelIds = new ArrayList<>();
            List<FavoriteChannelItem> newFavoriteChannels = new ArrayList<>();

            for (FavoriteChannelItem channel : channels) {
                if (favoriteChannels.contains(channel)) {
                    favoriteChannelIds.add(channel.stationServiceId);
                    newFavoriteChannels.add(channel);
                }
            }

            String activeProfileId = profileManager.getValue().getActiveProfileId();
            // The ids go to the repository before the adapter updates, in the same order as the
            // new list.
            favoriteChannelsInteractor.isSubscribedTo(activeProfileId, favoriteChannelIds).restart();

            adapter.setChannels(newFavoriteChannels);
            // Scrolls to the top so the user sees the start of the reset order.
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public class CreateProfileClickListener implements View.OnClickListener {
        public final boolean personalizationNeeded;

        public CreateProfileClickListener(final boolean personalizationNeeded) {
            this.personalizationNeeded = personalizationNeeded;
        }

        @Override
        public void onClick(View v) {
            androidx.fragment.app.FragmentActivity hostActivity = getActivity();
            if (null == hostActivity) {
                return;
            }

            RalriTecDialogFragment.newInstance("", personalizationNeeded).show(hostActivity.getSupportFragmentManager(), null);
        }
    }

    /**
     * Any profile removal or change reloads the favorites; other callbacks keep
     * EmptyProfileListener's behavior.
     */
    public class FavoriteChannelsChangeListener extends EmptyProfileListener {
        @Override
        public void onProfileRemoved(final TeltaRel2 p) {
            viewModel.resubscribe();
        }

        @Override
        public void onProfileChanged(final TeltaRel2 p) {
            viewModel.resubscribe();
        }
    }
}
