/*
 * Turns the result of an actions lookup into an action-button menu for one listing. The
 * constructor only stores its ten arguments. onResult wraps the host activity and button listener
 * in an ActionButtonsBuilder, settles the listing hint, and posts an ActionMenuTask carrying all
 * stored state through runOnUiThread. isActive ties the subscription to the activity being alive.
 * onError clears the buttons through the same listener.
 */
package app.listings.actions;

import app.actions3.ActionButtonsBuilder;
import app.actions4.Action;
import app.actions4.Actions;
import app.fragment.ops.HostActivity;
import app.quamerio.MostRelevantDescription;
import app.quamerio.MostRelevantItemTask;
import app.recording2.RecordingUtils;
import app.task.ActiveSubscriber;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

public final class ActionsCallback implements ActiveSubscriber<Actions> {
    public final ActionButtonsBuilder.ButtonsChangeListener callback;
    public final HostActivity activity;
    public final IGarriNixSearchResultModel searchResultModel;
    public final LearnEventModel learnEvent;
    public final MostRelevantParams mostRelevantParams;
    public final String listingId;
    /**
     * -1 marks the hint as unknown. onResult derives a value only when mostRelevantParams is also
     * non-null; otherwise -1 is passed on unchanged.
     */
    public final int listingIdHint;
    public final RecordingDependencies dependencies;
    public final ActionVisibilityModel listener;
    public final ItemDescription itemDescription;

    public ActionsCallback(HostActivity activity, ActionButtonsBuilder.ButtonsChangeListener callback, RecordingDependencies dependencies, int listingIdHint, MostRelevantParams mostRelevantParams,
                    ActionVisibilityModel listener, ItemDescription itemDescription, String listingId, IGarriNixSearchResultModel searchResultModel, LearnEventModel learnEvent) {
        this.activity = activity;this.callback = callback;
        this.dependencies = dependencies;
        this.listingIdHint = listingIdHint;
        this.mostRelevantParams = mostRelevantParams;
        this.listener = listener;
        this.itemDescription = itemDescription;
        this.listingId = listingId;
        this.searchResultModel = searchResultModel;
        this.learnEvent = learnEvent;
    }

    @Override
    public void onResult(Actions actions) {
        // A new builder is made for every result, bound to the stored activity and button
        // listener.
        ActionButtonsBuilder builder = new ActionButtonsBuilder(this.activity, this.callback);
        // When the hint is unknown and infoAction is null, MostRelevantItemTask.execute() runs
        // inline on the thread calling onResult, and its result is cast to MostRelevantDescription
        // to read titleCardType.
        Action infoAction = actions.infoAction;
        // An unknown hint (-1) is resolved from the info action, or else from the most relevant item
        int hint = this.listingIdHint == -1 && this.mostRelevantParams != null
                ? infoAction != null
                        ? RecordingUtils.mapStatusToCode(infoAction.type)
                        : ((MostRelevantDescription) new MostRelevantItemTask(this.mostRelevantParams).execute()).titleCardType
                : this.listingIdHint;
        // Menu building is handed to runOnUiThread so view work runs on the activity's UI thread,
        // not on the thread that delivered the result.
        this.activity.runOnUiThread(new ActionMenuTask(this.activity, builder, actions, this.listener, this.itemDescription, hint, this.listingId, this.searchResultModel, this.learnEvent, this.dependencies));
    }

    @Override
    public boolean isActive() {
        return CommonExtensionsKt.isActivityAlive(this.activity);
    }

    @Override
    public void onError(Throwable throwable) {
        // Failure is reported as a null button set, so the listener has to accept null.
        this.callback.onButtonsChanged(null);
    }
}
