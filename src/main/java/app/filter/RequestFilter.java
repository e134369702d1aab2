/*
 * Immutable filter for a request, serialized with Gson under the names in @SerializedName, some of
 * which differ from the field names. It holds fourteen nullable fields, all set once in the
 * constructor. equals, hashCode and toString each cover all fourteen.
 */
package app.filter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class RequestFilter {
    @SerializedName("customerId")
    private final String customerId;

    @SerializedName("profileId")
    private final String profileId;

    /**
     * The JSON key is singular ("contentId") although the field holds a list, as with titleId,
     * seasonId, showId and viewedState; renaming the Java field leaves the JSON unchanged while
     * the annotation stays.
     */
    @SerializedName("contentId")
    private final List<String> contentIds;

    @SerializedName("titleId")
    private final List<String> titleIds;

    @SerializedName("seasonId")
    private final List<String> seasonIds;

    @SerializedName("showId")
    private final List<String> showIds;

    @SerializedName("viewedState")
    private final List<String> viewedStates;

    @SerializedName("contentType")
    private final List<String> contentType;

    @SerializedName("isAdult")
    private final Boolean isAdult;

    /**
     * The JSON key keeps the capital letters of "cpeID".
     */
    @SerializedName("cpeID")
    private final String cpeId;

    @SerializedName("creationDateFrom")
    private final String creationDateFrom;

    @SerializedName("creationDateTo")
    private final String creationDateTo;

    /**
     * Boxed, so null means no limit value, as distinct from 0.
     */
    @SerializedName("limit")
    private final Integer limit;

    @SerializedName("groupBookmarksBy")
    private final String groupBookmarksBy;

    // Bits of defaultsMask mark the arguments that fall back to null.
    public RequestFilter(String customerId, String profileId, List contentIds, List titleIds, List seasonIds, List showIds, List viewedStates, List contentType, Boolean isAdult, String cpeId, String creationDateFrom, String creationDateTo, Integer limit, String groupBookmarksBy, int defaultsMask) {
        // Each argument except profileId has its own bit: 1 for customerId, 4 for contentIds, 8
        // for titleIds, doubling up to 8192 for groupBookmarksBy. A mask of 5 nulls customerId and
        // contentIds, and a mask of 0 keeps every argument.
        this.customerId = (defaultsMask & 1) != 0 ? null : customerId;
        // No bit covers profileId and bit 2 goes unused, so it is always stored as passed.
        this.profileId = profileId;
        this.contentIds = (defaultsMask & 4) != 0 ? null : contentIds;
        this.titleIds = (defaultsMask & 8) != 0 ? null : titleIds;
        this.seasonIds = (defaultsMask & 16) != 0 ? null : seasonIds;
        this.showIds = (defaultsMask & 32) != 0 ? null : showIds;
        this.viewedStates = (defaultsMask & 64) != 0 ? null : viewedStates;
        this.contentType = (defaultsMask & 128) != 0 ? null : contentType;
        this.isAdult = (defaultsMask & 256) != 0 ? null : isAdult;
        this.cpeId = (defaultsMask & 512) != 0 ? null : cpeId;
        this.creationDateFrom = (defaultsMask & 1024) != 0 ? null : creationDateFrom;
        this.creationDateTo = (defaultsMask & 2048) != 0 ? null : creationDateTo;
        this.limit = (defaultsMask & 4096) != 0 ? null : limit;
        this.groupBookmarksBy = (defaultsMask & 8192) != 0 ? null : groupBookmarksBy;
    }

    public final String getCreationDateFrom() {
        return this.creationDateFrom;
    }

    public final String getCreationDateTo() {
        return this.creationDateTo;
    }

    public final String getProfileId() {
        return this.profileId;
    }

    public final String getGroupBookmarksBy() {
        return this.groupBookmarksBy;
    }

    public final List<String> getContentType() {
        return this.contentType;
    }

    public final List<String> getSeasonIds() {
        return this.seasonIds;
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final List<String> getContentIds() {
        return this.contentIds;
    }

    public final String getCpeId() {
        return this.cpeId;
    }

    public final List<String> getShowIds() {
        return this.showIds;
    }

    public final List<String> getTitleIds() {
        return this.titleIds;
    }

    public final List<String> getViewedStates() {
        return this.viewedStates;
    }

    /**
     * Returns null when unset or masked out; unboxing it into a boolean would then throw
     * NullPointerException.
     */
    public final Boolean isAdult() {
        return this.isAdult;
    }

    @Override
    public boolean equals(Object other) {
        // The same-instance check comes first. Because the class is final, instanceof accepts only
        // RequestFilter and rejects null. Each field pair then goes through j.V in declaration
        // order, and the first pair that fails returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestFilter)) {
            return false;
        }
        RequestFilter requestFilter = (RequestFilter) other;
        if (!j.V(this.customerId, requestFilter.customerId)) {
            return false;
        }
        if (!j.V(this.profileId, requestFilter.profileId)) {
            return false;
        }
        if (!j.V(this.contentIds, requestFilter.contentIds)) {
            return false;
        }
        if (!j.V(this.titleIds, requestFilter.titleIds)) {
            return false;
        }
        if (!j.V(this.seasonIds, requestFilter.seasonIds)) {
            return false;
        }
        if (!j.V(this.showIds, requestFilter.showIds)) {
            return false;
        }
        if (!j.V(this.viewedStates, requestFilter.viewedStates)) {
            return false;
        }
        if (!j.V(this.contentType, requestFilter.contentType)) {
            return false;
        }
        if (!j.V(this.isAdult, requestFilter.isAdult)) {
            return false;
        }
        if (!j.V(this.cpeId, requestFilter.cpeId)) {
            return false;
        }
        if (!j.V(this.creationDateFrom, requestFilter.creationDateFrom)) {
            return false;
        }
        if (!j.V(this.creationDateTo, requestFilter.creationDateTo)) {
            return false;
        }
        if (!j.V(this.limit, requestFilter.limit)) {
            return false;
        }
        return j.V(this.groupBookmarksBy, requestFilter.groupBookmarksBy);
    }

    @Override
    public int hashCode() {
        String customerIdValue = this.customerId;
        int result = 0;
        // Folds the fields in declaration order as h = (h + fieldHash) * 31, with null counting as
        // 0 and int overflow wrapping; the last field is added without a multiply. With only
        // customerId "a" set, the result is 97 * 31^13 wrapped to an int.
        int hashCode = (customerIdValue == null ? 0 : customerIdValue.hashCode()) * 31;
        String profileIdValue = this.profileId;
        int hashCode2 = (hashCode + (profileIdValue == null ? 0 : profileIdValue.hashCode())) * 31;
        List<String> contentIdList = this.contentIds;
        int hashCode3 = (hashCode2 + (contentIdList == null ? 0 : contentIdList.hashCode())) * 31;
        List<String> titleIdList = this.titleIds;
        int hashCode4 = (hashCode3 + (titleIdList == null ? 0 : titleIdList.hashCode())) * 31;
        List<String> seasonIdList = this.seasonIds;
        int hashCode5 = (hashCode4 + (seasonIdList == null ? 0 : seasonIdList.hashCode())) * 31;
        List<String> showIdList = this.showIds;
        int hashCode6 = (hashCode5 + (showIdList == null ? 0 : showIdList.hashCode())) * 31;
        List<String> viewedStateList = this.viewedStates;
        int hashCode7 = (hashCode6 + (viewedStateList == null ? 0 : viewedStateList.hashCode())) * 31;
        List<String> contentTypeList = this.contentType;
        int hashCode8 = (hashCode7 + (contentTypeList == null ? 0 : contentTypeList.hashCode())) * 31;
        Boolean adult = this.isAdult;
        int hashCode9 = (hashCode8 + (adult == null ? 0 : adult.hashCode())) * 31;
        String cpeIdValue = this.cpeId;
        int hashCode10 = (hashCode9 + (cpeIdValue == null ? 0 : cpeIdValue.hashCode())) * 31;
        String dateFrom = this.creationDateFrom;
        int hashCode11 = (hashCode10 + (dateFrom == null ? 0 : dateFrom.hashCode())) * 31;
        String dateTo = this.creationDateTo;
        int hashCode12 = (hashCode11 + (dateTo == null ? 0 : dateTo.hashCode())) * 31;
        Integer limitValue = this.limit;
        int hashCode13 = (hashCode12 + (limitValue == null ? 0 : limitValue.hashCode())) * 31;
        String groupBy = this.groupBookmarksBy;
        if (groupBy != null) {
            result = groupBy.hashCode();
        }
        return hashCode13 + result;
    }

    @Override
    public String toString() {
        // Labels use the JSON key names (contentId, cpeID, and so on) rather than the Java field
        // names; groupBookmarksBy and the closing ')' are passed to StringHelper.appendStringChar.
        return StringHelper.appendStringChar(StringHelper.newBuilder("RequestFilter(customerId=").append(this.customerId).append(", profileId=").append(this.profileId).append(", contentId=").append(this.contentIds).append(", titleId=").append(this.titleIds).append(", seasonId=").append(this.seasonIds).append(", showId=").append(this.showIds).append(", viewedState=").append(this.viewedStates).append(", contentType=").append(this.contentType).append(", isAdult=").append(this.isAdult).append(", cpeID=").append(this.cpeId).append(", creationDateFrom=").append(this.creationDateFrom).append(", creationDateTo=").append(this.creationDateTo).append(", limit=").append(this.limit).append(", groupBookmarksBy="), this.groupBookmarksBy, ')');
    }

}
