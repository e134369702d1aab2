/*
 * Declares string builders for a picker: one from a show request, one from a title request, and
 * the rest from one to five strings plus the shared request params, with implementers choosing
 * each format.
 */
package app.picker3;

import app.picker.request.PickerServiceRequestParams;
import app.picker.request.ShowPickerRequest;
import app.picker.request.TitlePickerRequest;

public interface MessageFormatter {

    String formatDate(ShowPickerRequest showPickerRequest);

    String formatError(TitlePickerRequest titlePickerRequest);

    String formatLabel(String first, String second, PickerServiceRequestParams pickerServiceRequestParams);

    String formatMessage(String text, PickerServiceRequestParams pickerServiceRequestParams);

    String formatTemplate(String first, String second, String third, PickerServiceRequestParams pickerServiceRequestParams);

    /**
     * The five strings share one type, so callers must keep their order.
     */
    String formatDetailedMessage(String first, String second, String third, String fourth, String fifth, PickerServiceRequestParams pickerServiceRequestParams);

    String formatTitle(String text, PickerServiceRequestParams pickerServiceRequestParams);
}
