/*
 * Pairs a show id with picker service parameters and an optional extraId. The four-argument
 * constructor ignores both its extraId and defaultsMask arguments, so only the three-argument
 * constructor can set extraId.
 */
package app.picker.request;

import app.kotlin.internal.j;

public final class ShowPickerRequest {

    public final String showId;

    public final PickerServiceRequestParams pickerServiceRequestParams;

    public final String extraId;

    // Default-argument constructor: extraId is always left null.
    public ShowPickerRequest(
            String showId,
            PickerServiceRequestParams pickerServiceRequestParams,
            String extraId,
            int defaultsMask) {
        super();
        // Both constructors pass showId and pickerServiceRequestParams to j.C; extraId never goes
        // through it.
        j.C(showId, "showId");
        j.C(pickerServiceRequestParams, "pickerServiceRequestParams");
        this.showId = showId;
        this.pickerServiceRequestParams = pickerServiceRequestParams;
        this.extraId = null;
    }

    /**
     * Stores extraId exactly as passed, null included.
     */
    public ShowPickerRequest(
            String showId,
            PickerServiceRequestParams pickerServiceRequestParams,
            String extraId) {
        super();
        j.C(showId, "showId");
        j.C(pickerServiceRequestParams, "pickerServiceRequestParams");
        this.showId = showId;
        this.pickerServiceRequestParams = pickerServiceRequestParams;
        this.extraId = extraId;
    }
}
