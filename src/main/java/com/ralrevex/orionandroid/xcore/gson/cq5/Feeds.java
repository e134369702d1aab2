/*
 * A serializable holder for twelve lists of FeedParams, one per feed group. Each group has its own
 * field and a getter. Each group also has a setter except HomeNoReplay. Each getter returns the
 * stored list itself. Each setter stores the caller's list as given. So a change made through
 * either side shows in this object, and a group that was never set reads back as null.
 */
package com.ralrevex.orionandroid.xcore.gson.cq5;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object writes the twelve List fields. It succeeds only if each
 * non-null list and its FeedParams elements are themselves serializable.
 */
public class Feeds implements Serializable {

    private List<FeedParams> VODAll;
    private List<FeedParams> MissedAll;
    private List<FeedParams> VODCategories;
    private List<FeedParams> VODLanding;
    private List<FeedParams> MissedLanding;
    private List<FeedParams> Home;
    /**
     * HomeNoReplay has a getter but no setter. Nothing in this class assigns it, so it stays null
     * unless it is filled by reflection or deserialization.
     */
    private List<FeedParams> HomeNoReplay;
    private List<FeedParams> MyPrimeAll;
    private List<FeedParams> DrateRenAll;
    private List<FeedParams> MyPrimeCategories;
    private List<FeedParams> MyPrimeLanding;
    private List<FeedParams> DrateRenLanding;

    public List<FeedParams> getVODAll() {
        return VODAll;
    }

    /**
     * Setters assign the list reference without copying or checking it. Passing null clears the
     * group.
     */
    public void setVODAll(List<FeedParams> VODAll) {
        this.VODAll = VODAll;
    }

    public List<FeedParams> getMissedAll() {
        return MissedAll;
    }

    public void setMissedAll(List<FeedParams> missedAll) {
        MissedAll = missedAll;
    }

    public List<FeedParams> getVODCategories() {
        return VODCategories;
    }

    public void setVODCategories(List<FeedParams> VODCategories) {
        this.VODCategories = VODCategories;
    }

    public List<FeedParams> getVODLanding() {
        return VODLanding;
    }

    public void setVODLanding(List<FeedParams> VODLanding) {
        this.VODLanding = VODLanding;
    }

    public List<FeedParams> getMissedLanding() {
        return MissedLanding;
    }

    public void setMissedLanding(List<FeedParams> MissedLanding) {
        this.MissedLanding = MissedLanding;
    }

    public List<FeedParams> getHome() {
        return Home;
    }

    public void setHome(List<FeedParams> home) {
        Home = home;
    }

    public void setMyPrimeAll(List<FeedParams> value) {
        MyPrimeAll = value;
    }

    public void setMyPrimeCategories(List<FeedParams> value) {
        MyPrimeCategories = value;
    }

    public void setMyPrimeLanding(List<FeedParams> value) {
        MyPrimeLanding = value;
    }

    public List<FeedParams> getMyPrimeAll() {
        return MyPrimeAll;
    }

    public List<FeedParams> getMyPrimeCategories() {
        return MyPrimeCategories;
    }

    public List<FeedParams> getMyPrimeLanding() {
        return MyPrimeLanding;
    }

    public void setDrateRenAll(List<FeedParams> value) {
        DrateRenAll = value;
    }

    public void setDrateRenLanding(List<FeedParams> value) {
        DrateRenLanding = value;
    }

    public List<FeedParams> getDrateRenAll() {
        return DrateRenAll;
    }

    public List<FeedParams> getDrateRenLanding() {
        return DrateRenLanding;
    }

    public List<FeedParams> getHomeNoReplay() {
        return HomeNoReplay;
    }

}
