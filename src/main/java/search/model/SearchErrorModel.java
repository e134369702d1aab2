/*
 * Wraps an optional request error for the search screen. The error may be null, and equals,
 * hashCode and toString accept that case. The masked constructor, which the no-argument form calls
 * with i = 1, yields a model with no error.
 */
package search.model;

import com.ralrevex.orionandroid.model.http.RequestError;
import app.util.text.StringHelper;
import runtime.Checks;

public final class SearchErrorModel {

    public final RequestError error;

    public SearchErrorModel(RequestError requestError) {
        this.error = requestError;
    }

    // Default-argument form: when the 1 bit of i is set, the error is left unset.
    public SearchErrorModel(RequestError requestError, int i) {
        this.error = (i & 1) != 0 ? null : requestError;
    }

    public SearchErrorModel() {
        this(null, 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchErrorModel)) {
            return false;
        }
        if (!Checks.areEqual(this.error, ((SearchErrorModel) obj).error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        RequestError requestError = this.error;
        // A missing error hashes to 0 instead of calling hashCode on null, so errorless models
        // hash alike.
        if (requestError == null) {
            return 0;
        }
        return requestError.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("SearchErrorModel(error=");
        builder.append(this.error);
        builder.append(')');
        return builder.toString();
    }

}
