/*
 * Immutable genre value made of a real id and a title, both required to be non-null. Equality,
 * hashing and text are built from both fields.
 */
package app.solrolin.genre;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

public final class SolroLinGenreModel {
    public final String realId;
    public final String title;

    public SolroLinGenreModel(String realId, String title) {
        Intrinsics.checkNotNullParameter(realId, "realId");
        Intrinsics.checkNotNullParameter(title, "title");
        this.realId = realId;
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolroLinGenreModel)) {
            return false;
        }
        SolroLinGenreModel solroLinGenreModel = (SolroLinGenreModel) other;
        if (!Intrinsics.areEqual(this.realId, solroLinGenreModel.realId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, solroLinGenreModel.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // No null checks are needed here because the constructor rejects nulls. The result is
        // realId.hashCode() * 31 + title.hashCode().
        return this.title.hashCode() + (this.realId.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("SolroLinGenreModel(realId=");
        newBuilder.append(this.realId);
        newBuilder.append(", title=");
        // appendStringChar receives the title and the closing ')' to finish the text.
        return StringHelper.appendStringChar(newBuilder, this.title, ')');
    }
}
