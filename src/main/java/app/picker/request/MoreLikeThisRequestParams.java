/*
 * Value object holding fourteen request parameters: customer, profile, channel and resource ids,
 * result limits, content-source filters, query language, an optional time window, and resolution
 * and external-provider filters. Two constructor arguments are stored under different names.
 * equals compares all fields, hashCode folds them with the multiplier 31, and toString prints them
 * in declaration order.
 */
package app.picker.request;

import java.util.List;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class MoreLikeThisRequestParams {

    public final String customerId;

    public final String profileId;

    /**
     * channelId is nullable, as are filterTimeWindowStart, filterTimeWindowEnd, maxResolution and
     * includeExternalProvider. None of these reaches j.C, and hashCode treats each null as 0.
     */
    public final String channelId;

    public final String resourceId;

    /**
     * Filled from the constructor's resourceIntParam argument.
     */
    public final int resourceContentSourceId;

    public final int maxResults;

    public final boolean isIncludeNotEntitled;

    /**
     * The list reference is stored as passed, with no copy made here.
     */
    public final List<Integer> contentSourceId;

    public final String queryLanguage;

    /**
     * A boxed Long, so either end of the window can be absent.
     */
    public final Long filterTimeWindowStart;

    public final Long filterTimeWindowEnd;

    public final String maxResolution;

    /**
     * Filled from the constructor's queryParamStr argument.
     */
    public final String includeExternalProvider;

    public final boolean isCollaborative;

    public MoreLikeThisRequestParams(
            String customerId,
            String profileId,
            String channelId,
            String resourceId,
            int resourceIntParam,
            int maxResults,
            boolean isIncludeNotEntitled,
            List<Integer> contentSourceId,
            String queryLanguage,
            Long filterTimeWindowStart,
            Long filterTimeWindowEnd,
            String maxResolution,
            String queryParamStr,
            boolean isCollaborative) {
        // Five arguments go through j.C: customerId, profileId, resourceId, contentSourceId and
        // queryLanguage.
        super();
        j.C(customerId, "customerId");
        j.C(profileId, "profileId");
        j.C(resourceId, "resourceId");
        j.C(contentSourceId, "contentSourceId");
        j.C(queryLanguage, "queryLanguage");
        this.customerId = customerId;
        this.profileId = profileId;
        this.channelId = channelId;
        this.resourceId = resourceId;
        this.resourceContentSourceId = resourceIntParam;
        this.maxResults = maxResults;
        this.isIncludeNotEntitled = isIncludeNotEntitled;
        this.contentSourceId = contentSourceId;
        this.queryLanguage = queryLanguage;
        this.filterTimeWindowStart = filterTimeWindowStart;
        this.filterTimeWindowEnd = filterTimeWindowEnd;
        this.maxResolution = maxResolution;
        this.includeExternalProvider = queryParamStr;
        this.isCollaborative = isCollaborative;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof MoreLikeThisRequestParams)) return false;
        MoreLikeThisRequestParams that = (MoreLikeThisRequestParams) other;
        if (!j.V(customerId, that.customerId)) return false;
        if (!j.V(profileId, that.profileId)) return false;
        if (!j.V(channelId, that.channelId)) return false;
        if (!j.V(resourceId, that.resourceId)) return false;
        // The ints and booleans are compared directly, and every other field through j.V.
        if (resourceContentSourceId
                != that.resourceContentSourceId) {
            return false;
        }
        if (maxResults != that.maxResults) return false;
        if (isIncludeNotEntitled != that.isIncludeNotEntitled) {
            return false;
        }
        if (!j.V(
                contentSourceId,
                that.contentSourceId)) {
            return false;
        }
        if (!j.V(queryLanguage, that.queryLanguage)) {
            return false;
        }
        if (!j.V(
                filterTimeWindowStart,
                that.filterTimeWindowStart)) {
            return false;
        }
        if (!j.V(
                filterTimeWindowEnd, that.filterTimeWindowEnd)) {
            return false;
        }
        if (!j.V(maxResolution, that.maxResolution)) {
            return false;
        }
        if (!j.V(
                includeExternalProvider,
                that.includeExternalProvider)) {
            return false;
        }
        // isCollaborative is checked last, so reaching this line means the other thirteen fields
        // matched.
        return isCollaborative == that.isCollaborative;
    }

    @Override
    public int hashCode() {

        // customerId.hashCode() is called directly, so a null customerId throws here.
        int result = this.customerId.hashCode() * 31;

        result = StringHelper.hashScaled(this.profileId, result, 31);

        result = (result + (this.channelId == null ? 0 : this.channelId.hashCode())) * 31;

        // Three fields go in one step. If hashScaled yields 0, with resourceContentSourceId 2 and
        // maxResults 20, the value becomes ((0 + 2) * 31 + 20) * 31 = 82 * 31 = 2542.
        result = ((StringHelper.hashScaled(this.resourceId, result, 31) + resourceContentSourceId) * 31 + maxResults) * 31;

        result = (result + (isIncludeNotEntitled ? 1 : 0)) * 31;

        // The list goes to hashListScaled together with the running value and 31.
        result = StringHelper.hashListScaled(this.contentSourceId, result, 31);

        result = StringHelper.hashScaled(this.queryLanguage, result, 31);

        result = (result + (this.filterTimeWindowStart == null ? 0 : this.filterTimeWindowStart.hashCode())) * 31;

        result = (result + (this.filterTimeWindowEnd == null ? 0 : this.filterTimeWindowEnd.hashCode())) * 31;

        result = (result + (this.maxResolution == null ? 0 : this.maxResolution.hashCode())) * 31;

        result = (result + (this.includeExternalProvider == null ? 0 : this.includeExternalProvider.hashCode())) * 31;

        // The final boolean is added with no closing multiply by 31, and overflow wraps.
        return result + (isCollaborative ? 1 : 0);
    }

    @Override
    public String toString() {
        // The last value and the closing ')' are handed to appendBooleanChar rather than appended
        // inline.
        return StringHelper.appendBooleanChar(
                StringHelper.newBuilder("MoreLikeThisRequestParams(customerId=")
                        .append(customerId)
                        .append(", profileId=")
                        .append(profileId)
                        .append(", channelId=")
                        .append(channelId)
                        .append(", resourceId=")
                        .append(resourceId)
                        .append(", resourceContentSourceId=")
                        .append(resourceContentSourceId)
                        .append(", maxResults=")
                        .append(maxResults)
                        .append(", isIncludeNotEntitled=")
                        .append(isIncludeNotEntitled)
                        .append(", contentSourceId=")
                        .append(contentSourceId)
                        .append(", queryLanguage=")
                        .append(queryLanguage)
                        .append(", filterTimeWindowStart=")
                        .append(filterTimeWindowStart)
                        .append(", filterTimeWindowEnd=")
                        .append(filterTimeWindowEnd)
                        .append(", maxResolution=")
                        .append(maxResolution)
                        .append(", includeExternalProvider=")
                        .append(includeExternalProvider)
                        .append(", isCollaborative="),
                isCollaborative,
                ')');
    }
}
