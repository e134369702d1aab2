package com.ralrevex.orionandroid.actionmenu.view;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.action.ITitleCardActionButton;
import com.ralrevex.horizon.ui.action.ITitleCardActionsData;
import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder;
import com.ralrevex.horizon.ui.action.actionsmenu.PopupActionsAdapter;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.viewmodel.ActionMenuMetadata;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;

import java.util.ArrayList;
import java.util.List;

import app.actionmenu2.ActionMenuViewModel;
import app.actions3.ActionButtonsBuilder;
import app.actions3.ActionGroup;
import app.actions3.ActionItem;
import app.actions3.ActionListAdapter;
import app.actions4.Actions;
import app.image5.ImageLoader;
import app.util.CommonExtensionsKt;
import unnamed.ActionMenuRefreshAction;

/**
 * Long-press action menu shown over the screen of the anchor view: poster, title, metadata and the
 * action buttons its Binder populates once the menu model has loaded.
 */
public final class ActionMenuView extends FrameLayout implements ActionButtonsBuilder.ButtonsChangeListener {

    /** True while an action menu is open; buttons report offers and popups stay open while it is set. */
    public static boolean isOpened;

    /** Supplies the buttons of the menu and hears when it is dismissed. */
    public interface Binder {
        void populateActions(Actions actions, ActionButtonsBuilder actionsBuilder, RectF anchorRectF);

        void onActionMenuDismissed();
    }

    /** Supplies the title-card buttons of the older presenter once its model has loaded. */
    public interface ActionsBinder {
        void bindActions(IActions actions, TitleCardActionsBuilder actionsBuilder);
    }

    /** Set when the builder reports new buttons; the refresh action then rebuilds actionItems. */
    public boolean pendingUpdate;
    public final List<ActionItem> actionItems = new ArrayList<>();
    public ActionGroup actionGroup;

    public final ActionButtonsBuilder actionsBuilder;
    public final ActionListAdapter adapter;
    public Binder binder;
    public RectF anchorRectF = new RectF();
    public ActionsBinder actionsBinder;
    public View anchorView;

    public ActionMenuView(Context context) {
        this(context, null, 0);
    }

    public ActionMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_action_menu, this, true);
        setFocusableInTouchMode(true);
        actionsBuilder = new ActionButtonsBuilder(context, this);
        adapter = new ActionListAdapter(actionItems);
        RecyclerView actionsView = findViewById(R.id.actionsView);
        actionsView.setLayoutManager(new LinearLayoutManager(context));
        actionsView.setAdapter(adapter);
        // A tap outside the content closes the menu.
        findViewById(R.id.backgroundView).setOnClickListener(v -> hide());
    }

    /**
     * Opens the menu over the anchor's window with the model's title and poster; clickListener
     * opens the content, loadTask loads the full model.
     */
    public void show(RectF anchorRectF, View anchorView, Binder binder, ActionMenuViewModel model,
                     View.OnClickListener clickListener, Runnable loadTask) {
        this.anchorRectF = anchorRectF;
        this.binder = binder;
        open(anchorView, clickListener);
        bind(model);
        loadTask.run();
    }

    /**
     * Opens the menu over the anchor's window with the title and poster of model; actionsBinder
     * adds the buttons once a model with actions is bound.
     */
    public void show(View anchorView, ActionsBinder actionsBinder,
                     com.ralrevex.orionandroid.actionmenu.viewmodel.ActionMenuViewModel model,
                     View.OnClickListener clickListener) {
        this.anchorView = anchorView;
        this.actionsBinder = actionsBinder;
        open(anchorView, clickListener);
        bind(model);
    }

    private void open(View anchorView, View.OnClickListener clickListener) {
        findViewById(R.id.posterContainerView).setOnClickListener(clickListener);
        findViewById(R.id.headerView).setOnClickListener(clickListener);
        if (getParent() == null) {
            ((ViewGroup) anchorView.getRootView()).addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        isOpened = true;
        requestFocus();
    }

    public boolean isAttached() {
        return isAttachedToWindow();
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void hide() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        isOpened = false;
        if (binder != null) {
            binder.onActionMenuDismissed();
        }
    }

    public void bind(ActionMenuViewModel model) {
        bindContent(model.title, new String[]{model.subTitle, model.year, model.duration, model.mainGenre, model.subGenre,
                model.ageRating, model.imdbRating, model.price, model.availability, model.rentedTime},
                model.poster, model.posterPlaceholder);

        if (model.actions != null && binder != null) {
            binder.populateActions(model.actions, actionsBuilder, anchorRectF);
        }
    }

    public void bind(com.ralrevex.orionandroid.actionmenu.viewmodel.ActionMenuViewModel model) {
        ActionMenuMetadata metaData = model.getMetaData();
        String[] parts = metaData == null ? new String[0] : new String[]{
                metaData.getAiringDate() == null ? null : metaData.getAiringDate().airingDate, metaData.getYear(),
                metaData.getDuration(), metaData.getGenre(), metaData.getEpisodeInfo(), metaData.getChannelName(),
                metaData.getPrice(), metaData.getAvailability()};
        bindContent(model.getTitle(), parts, model.getPosterUrl(), model.getFallbackImageResId());

        if (model.getActions() != null && actionsBinder != null) {
            actionsBinder.bindActions(model.getActions(), new TitleCardActionsBuilder(getContext(), this::showTitleCardActions));
        }
    }

    private void bindContent(String title, String[] metadata, String poster, int posterPlaceholder) {
        ((TextView) findViewById(R.id.headerView)).setText(title);
        List<String> parts = new ArrayList<>();
        for (String part : metadata) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        ((TextView) findViewById(R.id.metadataView)).setText(TextUtils.join(" \u2022 ", parts));

        ImageView posterView = findViewById(R.id.posterImageView);
        Drawable fallback = CommonExtensionsKt.getDrawableCompat(getContext(), posterPlaceholder);
        if (TextUtils.isEmpty(poster)) {
            posterView.setImageDrawable(fallback);
        } else {
            ImageLoader loader = ImageLoader.from(getContext());
            loader.load2(poster);
            loader.imageResource.errorDrawable = fallback;
            loader.into(posterView);
        }
    }

    /** The major action first, then the others, each closing the menu when it runs. */
    private void showTitleCardActions(ITitleCardActionsData data) {
        List<ITitleCardActionButton> buttons = new ArrayList<>();
        if (data.getMajorAction() != null) {
            buttons.add(data.getMajorAction());
        }
        buttons.addAll(data.getActionsList());
        RecyclerView actionsView = findViewById(R.id.actionsView);
        actionsView.swapAdapter(new PopupActionsAdapter(anchorView, buttons, this::hide), true);
    }

    @Override
    public void onButtonsChanged(ActionGroup group) {
        actionGroup = group;
        pendingUpdate = true;
        final ActionMenuRefreshAction refresh = new ActionMenuRefreshAction(1, this);
        post(refresh::invoke);
    }

    public void showActions(ActionGroup group) {
        if (group.getPrimaryAction() != null) {
            actionItems.add(group.getPrimaryAction());
        }
        actionItems.addAll(group.getSecondaryActions());
        adapter.updateItems(actionItems, null);
    }

    public void updateActions() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                hide();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
