/*
 * Holds an asset list as an ordered list of SolroLinAssetsChunk objects, with equality, hash and
 * text all based on that list alone.
 */
package app.solrolin;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class SolroLinAssetList {
    /**
     * Kept as given, not copied, so later changes to the caller's list show through this object.
     */
    public final List<SolroLinAssetsChunk> chunks;

    public SolroLinAssetList() {
        ArrayList<SolroLinAssetsChunk> list = new ArrayList<>();
        Intrinsics.checkNotNullParameter(list, "chunks");
        this.chunks = list;
    }

    /**
     * With bit 0 clear, a null chunks argument is rejected by the check. With it set, the argument
     * is ignored, so version 1 and version 3 both give an empty list.
     */
    public SolroLinAssetList(List chunks, int version) {
        // Bit 0 of version selects a new empty list; otherwise the passed list is used.
        chunks = (version & 1) != 0 ? new ArrayList<SolroLinAssetsChunk>() : chunks;
        Intrinsics.checkNotNullParameter(chunks, "chunks");
        this.chunks = chunks;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolroLinAssetList)) {
            return false;
        }
        SolroLinAssetList that = (SolroLinAssetList) other;
        if (!Intrinsics.areEqual(this.chunks, that.chunks)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.chunks.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("SolroLinAssetList(chunks=");
        return StringHelper.appendListChar(builder, this.chunks, ')');
    }
}
