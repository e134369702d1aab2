package com.ralrevex.orionandroid.viewmodel.titlecard.castcrew;

import java.util.List;

/**
 * The cast and crew items in the order given.
 */
public class CastAndCrewModel implements ICastAndCrewModel {

    private final List<ICastAndCrewItem> castAndCrewItems;

    public CastAndCrewModel(List<ICastAndCrewItem> castAndCrewItems) {
        this.castAndCrewItems = castAndCrewItems;
    }

    @Override
    public List<ICastAndCrewItem> getCastAndCrewItems() {
        return castAndCrewItems;
    }
}
