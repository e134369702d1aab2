/*
 * Holds a customer's profile and entitlement flags as plain fields with accessors. Name, smart
 * card, box type, replay terms and the three drateRen flags have setters. The other flags and
 * drateRenMinimumBroadcastTime are read-only here. Because every field is protected, subclasses
 * can assign them directly.
 */
package com.ralrevex.orionandroid.xcore.gson.common;

import com.ralrevex.orionandroid.model.dvr.BoxType;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer profile. Unset primitive flags read as false and drateRenMinimumBroadcastTime as 0.
 * drateRenOptedIn is a Boolean, so an unset value stays null, which is distinct from false.
 */
public class Customer {

    /**
     * ppvAvailable, networkPvrEntitled, networkDvrAvailable and segmentAsNdh have getters but no
     * setters, so only deserialization or a subclass fills them.
     */
    protected boolean ppvAvailable;
    protected boolean networkPvrEntitled;
    protected boolean networkDvrAvailable;
    protected boolean drateRenEntitled;
    protected boolean drateRenAvailable;
    protected Boolean drateRenOptedIn;
    protected String replayTerms;
    protected boolean segmentAsNdh;
    /**
     * Whether the customer is provisioned OBO (the app is their only TV product). Guess: the JSON
     * key is the getter's name.
     */
    protected boolean oboProvisioned;
    /** Whether the customer may download for offline viewing. Guess: the JSON key is the getter's name. */
    protected boolean offlineViewingEntitled;

    /**
     * Stays null until something assigns it or getStatus first runs.
     */
    protected List<CustomerStatusCodes> status;

    protected Gender gender;

    protected String givenName;
    protected String familyName;
    protected String familyNamePrefix;
    protected String smartCardId;
    protected long drateRenMinimumBroadcastTime;

    protected BoxType stbType;

    public BoxType getStbType() {
        return stbType;
    }

    public void setStbType(BoxType stbType) {
        this.stbType = stbType;
    }

    /**
     * Never returns null: on the first call with no list set, it stores an empty list. The stored
     * list itself is returned, not a copy, so items a caller adds stay in this customer.
     */
    public List<CustomerStatusCodes> getStatus() {
        if (status == null) {
            status = new ArrayList<CustomerStatusCodes>();
        }
        return status;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender value) {
        this.gender = value;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String value) {
        this.familyName = value;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getFamilyNamePrefix() {
        return familyNamePrefix;
    }

    public void setFamilyNamePrefix(String value) {
        this.familyNamePrefix = value;
    }

    public String getSmartCardId() {
        return smartCardId;
    }

    public void setSmartCardId(String value) {
        this.smartCardId = value;
    }

    public boolean isOfflineViewingEntitled() {
        return offlineViewingEntitled;
    }

    public boolean isNetworkPvrEntitled() {
        return networkPvrEntitled;
    }

    public boolean isDrateRenEntitled() {
        return drateRenEntitled;
    }

    public void setDrateRenEntitled(boolean drateRenEntitled) {
        this.drateRenEntitled = drateRenEntitled;
    }

    public boolean isDrateRenAvailable() {
        return drateRenAvailable;
    }

    public void setDrateRenAvailable(boolean drateRenAvailable) {
        this.drateRenAvailable = drateRenAvailable;
    }

    /**
     * Returns the boxed value as stored, so callers must check for null before using it as a
     * boolean.
     */
    public Boolean isDrateRenOptedIn() {
        return drateRenOptedIn;
    }

    /**
     * Passing null clears the opt-in back to the unset state rather than to false.
     */
    public void setDrateRenOptedIn(Boolean drateRenOptedIn) {
        this.drateRenOptedIn = drateRenOptedIn;
    }

    public String getReplayTerms() {
        return replayTerms;
    }

    public void setReplayTerms(String replayTerms) {
        this.replayTerms = replayTerms;
    }

    public boolean isOboProvisioned() {
        return oboProvisioned;
    }

    public boolean isSegmentAsNdh() {
        return segmentAsNdh;
    }

    /**
     * No setter exists, so the value comes only from deserialization or a subclass.
     */
    public long getDrateRenMinimumBroadcastTime() {
        return drateRenMinimumBroadcastTime;
    }

    public boolean isPpvAvailable() {
        return ppvAvailable;
    }

    public boolean isNetworkDvrAvailable() {
        return networkDvrAvailable;
    }
}
