package com.ralrevex.orionandroid.viewmodel.titlecard.castcrew;

import java.util.List;

/**
 * The people of a title (directors first, then the cast) as the title card's cast and crew line
 * shows them.
 */
public interface ICastAndCrewModel {

    List<ICastAndCrewItem> getCastAndCrewItems();

    /**
     * One person: a name and, where known, a photo URL.
     */
    interface ICastAndCrewItem {

        String getName();

        String getPhoto();
    }
}
