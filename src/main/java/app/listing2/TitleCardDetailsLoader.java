/*
 * Returns the Actions for a title card by running one loader chosen by card type. Without
 * mostRelevantParams it uses the constructor's titleCardType and detailsParams.itemDescription.
 * With them, it first runs MostRelevantItemTask and uses the type and item that result carries
 * instead. Types 0, 1, 2 and 5 are handled, and any other type throws IllegalArgumentException.
 */
package app.listing2;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;

import app.actions4.Actions;
import app.quamerio.MostRelevantDescription;
import app.quamerio.MostRelevantItemTask;
import app.task.ThrowingTask;
import kotlin.NotImplementedError;

public final class TitleCardDetailsLoader extends ThrowingTask {
    public final DetailsParams detailsParams;
    public final int titleCardType;

    public TitleCardDetailsLoader(int titleCardType,
                                  DetailsParams detailsParams) {
        super();
        rf0.Intrinsics.C(detailsParams, "detailsParams");
        this.titleCardType = titleCardType;
        this.detailsParams = detailsParams;
    }

    @Override
    public Object executeChecked() {
        Actions final_result;
        ItemDescription itemDescription;
        MostRelevantParams mostRelevantParams = this.detailsParams.mostRelevantParams;
        ItemDescription mostRelevantItemDescription;
        Actions actionsInfo;
        if (mostRelevantParams == null) {
            if (this.titleCardType == 0) {
                itemDescription = this.detailsParams.itemDescription;
                final_result = (new ListingActionsLoader(itemDescription, null)).execute();
            } else {
                int type = this.titleCardType;
                itemDescription = this.detailsParams.itemDescription;
                boolean brandingAvailable = this.detailsParams.isBrandingAvailable;
                // Type 1 runs MediaItemDetailsExecutable with the branding flag, type 2 passes the
                // whole DetailsParams to RecordingDetailsController, and type 5 runs
                // RecordingActionsLoader on the item.
                if (type != 1) {
                    if (type != 2) {
                        if (type != 5) {
                            throw new IllegalArgumentException("Unsupported TitleCardType = ["
                                    + this.titleCardType + ']');
                        }

                        // On this path type 5 takes the item straight from detailsParams; no most
                        // relevant lookup happens.
                        mostRelevantItemDescription = this.detailsParams.itemDescription;
                        actionsInfo = (Actions)(new RecordingActionsLoader(mostRelevantItemDescription)).execute();
                    } else {
                        actionsInfo = (Actions)(new RecordingDetailsController(this.detailsParams)).execute();
                    }
                } else {
                    actionsInfo = (new MediaItemDetailsExecutable(itemDescription, null, brandingAvailable)).execute();
                }

                final_result = actionsInfo;
            }
        } else {
            // The most relevant lookup replaces both the card type and the item; the constructor's
            // titleCardType is not used to pick the loader on this path.
            MostRelevantDescription mostRelevantDescription =
                    (MostRelevantDescription)(new MostRelevantItemTask(mostRelevantParams)).execute();
            ItemDescription item = mostRelevantDescription.itemDescription;
            itemDescription = item;
            int resolvedType = mostRelevantDescription.titleCardType;

            // Same mapping as above, except type 2, which throws NotImplementedError instead of
            // loading anything.
            if (resolvedType != 0) {
                if (resolvedType != 1) {
                    if (resolvedType != 2) {
                        if (resolvedType != 5) {
                            throw new IllegalArgumentException("Unsupported TitleCardType = ["
                                    + this.titleCardType + ']');
                        }

                        mostRelevantItemDescription = item;
                        actionsInfo = (Actions)(new RecordingActionsLoader(mostRelevantItemDescription)).execute();
                    } else {
                        throw new NotImplementedError("Not possible to open MediaGroup by most relevant params");
                    }
                } else {
                    // Branding still comes from the caller's DetailsParams, not from the most
                    // relevant result.
                    boolean brandingAvailable = this.detailsParams.isBrandingAvailable;
                    actionsInfo = (new MediaItemDetailsExecutable(item, null, brandingAvailable)).execute();
                }
            } else {
                actionsInfo = (new ListingActionsLoader(item, null)).execute();
            }

            final_result = actionsInfo;
        }

        return final_result;
    }
}
