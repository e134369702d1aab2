/*
 * Builds a cast-and-crew model from a title's director and cast strings, which are read once at
 * construction. Director entries come first, then cast entries, and each string is split into one
 * item per name.
 */
package com.ralrevex.horizon.ui.formatter.titlecard;

import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.castcrew.CastAndCrewItemImpl;
import com.ralrevex.orionandroid.viewmodel.titlecard.castcrew.CastAndCrewModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.castcrew.ICastAndCrewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CastAndCrewFormatter {

    private final String cast;
    private final String director;

    public CastAndCrewFormatter(ITitleCardDetailsModel model) {
        cast = model.getCast();
        director = model.getDirector();
    }

    public ICastAndCrewModel getCastAndCrew() {
        List<ICastAndCrewModel.ICastAndCrewItem> castAndCrewItemModelList = new ArrayList<>();
        castAndCrewItemModelList.addAll(toItems(director));
        castAndCrewItemModelList.addAll(toItems(cast));
        return new CastAndCrewModel(castAndCrewItemModelList);
    }

    private static Collection<ICastAndCrewModel.ICastAndCrewItem> toItems(String string) {
        // A null string yields no items rather than failing.
        if (string == null) {
            return Collections.emptyList();
        }
        Collection<ICastAndCrewModel.ICastAndCrewItem> result = new ArrayList<>();
        // Splits only on a semicolon followed by a space, so "A;B" stays a single item.
        for (String s : string.split("; ")) {
            result.add(new CastAndCrewItemImpl(s, null));
        }
        return result;
    }
}
