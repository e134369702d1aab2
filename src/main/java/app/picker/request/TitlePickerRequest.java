/*
 * Pairs a title id with picker service parameters; both are passed to j.C before being stored, and
 * neither can be changed afterwards.
 */
package app.picker.request;

import app.kotlin.internal.j;

public final class TitlePickerRequest {

    public final String titleId;

    public final PickerServiceRequestParams pickerServiceRequestParams;

    public TitlePickerRequest(
            String titleId, PickerServiceRequestParams pickerServiceRequestParams) {
        super();
        j.C(titleId, "titleId");
        j.C(pickerServiceRequestParams, "pickerServiceRequestParams");
        this.titleId = titleId;
        this.pickerServiceRequestParams = pickerServiceRequestParams;
    }
}
