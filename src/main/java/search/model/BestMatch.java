package search.model;

import collections.EmptyLists;
import app.util.text.StringHelper;
import java.util.List;
import replay.model.ContentItem;
import replay.model.ProgramItem;
import replay.model.ReplayCatalogItem;
import runtime.Checks;

/**
 * Result lists for a best match. After construction none of the three lists is null.
 */
public final class BestMatch {

    public final List<ContentItem> providers;

    public final List<ProgramItem> solroLin;

    public final List<ReplayCatalogItem> programs;

    // Each set bit of i replaces the matching list with an empty one.
    public BestMatch(List list, List list2, List list3, int i) {
        // Mask bits: 1 is providers, 2 is solroLin, 4 is programs. For example, i = 5
        // empties providers and programs and keeps solroLin.
        list = (i & 1) != 0 ? EmptyLists.EMPTY : list;
        list2 = (i & 2) != 0 ? EmptyLists.EMPTY : list2;
        list3 = (i & 4) != 0 ? EmptyLists.EMPTY : list3;
        // These checks run after the mask is applied. A null list passes only when its bit is set.
        Checks.checkParameterNotNull(list, "providers");
        Checks.checkParameterNotNull(list2, "solroLin");
        Checks.checkParameterNotNull(list3, "programs");
        this.providers = list;
        this.solroLin = list2;
        this.programs = list3;
    }

    public final boolean isEmpty() {
        return providers.isEmpty() && solroLin.isEmpty() && programs.isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BestMatch)) {
            return false;
        }
        BestMatch bestMatch = (BestMatch) obj;
        if (!Checks.areEqual(this.providers, bestMatch.providers) || !Checks.areEqual(this.solroLin, bestMatch.solroLin) || !Checks.areEqual(this.programs, bestMatch.programs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the lists in the order providers, solroLin, programs. It covers the same
        // three lists that equals compares.
        return this.programs.hashCode() + StringHelper.hashListScaled(this.solroLin, this.providers.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("BestMatch(providers=");
        builder.append(this.providers);
        builder.append(", solroLin=");
        builder.append(this.solroLin);
        builder.append(", programs=");
        return StringHelper.appendListChar(builder, this.programs, ')');
    }

    public BestMatch() {
        // Mask 7 empties all three lists, so isEmpty() is true.
        this(null, null, null, 7);
    }

}
