/*
 * Immutable value holder for an auto action, a source string and a provider-specific flag. Its
 * equals, hashCode and toString all use exactly these three fields.
 */
package link;

import app.kotlin.internal.Intrinsics;
import app.media.model.TitleCardAutoAction;
import app.util2.AppUtils;

public final class ApplicationLinkParams {
    public final TitleCardAutoAction autoAction;
    public final String source;
    public final boolean isProviderSpecific;

    public ApplicationLinkParams(TitleCardAutoAction autoAction, String source, boolean isProviderSpecific) {
        this.autoAction = autoAction;
        this.source = source;
        this.isProviderSpecific = isProviderSpecific;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when both nullable fields match (null matches null) and the
        // flags match.
        if (this == o) {
            return true;
        }
        if (!(o instanceof ApplicationLinkParams)) {
            return false;
        }
        ApplicationLinkParams other = (ApplicationLinkParams) o;
        if (!Intrinsics.areEqual(autoAction, other.autoAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(source, other.source)) {
            return false;
        }
        return isProviderSpecific == other.isProviderSpecific;
    }

    @Override
    public int hashCode() {
        // The hash combines the fields as a base-31 polynomial, with null counted as 0 and the
        // flag adding 1 when true. For example, a null action, source "a" (hash 97) and a true
        // flag give (0*31 + 97)*31 + 1 = 3008.
        TitleCardAutoAction action = autoAction;
        int result = (action == null ? 0 : action.hashCode()) * 31;
        String s = source;
        int combined = (result + (s != null ? s.hashCode() : 0)) * 31;
        int flag = isProviderSpecific ? 1 : 0;
        return combined + (flag != 0 ? 1 : flag);
    }

    @Override
    public String toString() {
        return AppUtils.appendBooleanAndFinish(AppUtils.newBuilder("ApplicationLinkParams(autoAction=").append(autoAction).append(", source=").append(source)
                .append(", isProviderSpecific="), isProviderSpecific, ')');
    }
}
