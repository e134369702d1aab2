/*
 * Holds one slice of an asset list: its position, the models in it, an entry count and a total
 * count, with equality and hash based on all four.
 */
package app.solrolin;

import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class SolroLinAssetsChunk {
    /**
     * Stored as given and not derived from entries, so it can differ from entries.size().
     */
    public final int entryCount;
    public final int position;
    public final int totalCount;
    public final List<SolroLinAssetModel> entries;

    /**
     * The empty default uses position -1, no entries and both counts 0, so it compares equal to
     * any other default chunk.
     */
    public SolroLinAssetsChunk() {
        this(-1, (List) EmptyList.INSTANCE, 0, 0);
    }

    public SolroLinAssetsChunk(int position, List<SolroLinAssetModel> entries,
            int entryCount, int totalCount) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.position = position;
        this.entries = entries;
        this.entryCount = entryCount;
        this.totalCount = totalCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolroLinAssetsChunk)) {
            return false;
        }
        SolroLinAssetsChunk that = (SolroLinAssetsChunk) other;
        if (this.position != that.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entries, that.entries)) {
            return false;
        }
        if (this.entryCount != that.entryCount) {
            return false;
        }
        if (this.totalCount != that.totalCount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same order as equals (position, then entries, entryCount and totalCount),
        // scaling by 31 at each step.
        int result = (StringHelper.hashListScaled(this.entries, this.position * 31, 31)
                + this.entryCount) * 31;
        return result + this.totalCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("SolroLinAssetsChunk(position=");
        builder.append(this.position);
        builder.append(", entries=");
        builder.append(this.entries);
        builder.append(", entryCount=");
        builder.append(this.entryCount);
        builder.append(", totalCount=");
        return StringHelper.appendIntChar(builder, this.totalCount, ')');
    }
}
