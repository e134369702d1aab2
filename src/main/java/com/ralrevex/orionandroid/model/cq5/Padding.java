/*
 * Holds two optional integer lists read from the JSON keys "global" and "additional", and merges
 * them on request. Null lists count as empty when merging. The no-arg constructor, through the
 * mask constructor, leaves both lists null.
 */
package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;

import app.collections.EmptyList;
import collections.SetFactory;
import app.kotlin.internal.DefaultConstructorMarker;

import java.util.LinkedHashSet;
import java.util.List;

public final class Padding {
    @SerializedName("global")
    private final List<Integer> global;

    @SerializedName("additional")
    private final List<Integer> additional;

    /**
     * Mask 3 sets bits 1 and 2, so both arguments become null; the nulls passed here would give
     * the same result anyway.
     */
    public Padding() {
        this(null, null, 3, null);
    }

    public Padding(List<Integer> global, List<Integer> additional) {
        this.global = global;
        this.additional = additional;
    }

    // Default-arguments constructor: each bit set in mask replaces that argument with null.
    public Padding(List global, List additional, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : global, (mask & 2) != 0 ? null : additional);
    }

    public final List<Integer> getAdditional() {
        return additional;
    }

    public final List<Integer> getGlobal() {
        return global;
    }

    // Union of both lists in encounter order, without duplicates.
    public final List<Integer> getJoinedList() {
        // Each null list becomes EmptyList.INSTANCE before merging, so two absent keys give an
        // empty result instead of throwing.
        List global = this.global;
        if(global == null) {
            global = EmptyList.INSTANCE;
        }
        List additional = this.additional;
        if(additional == null) {
            additional = EmptyList.INSTANCE;
        }
        // Example: global [5, 10] and additional [10, 15] give [5, 10, 15], because the
        // LinkedHashSet keeps first-insertion order and drops the repeated 10.
        LinkedHashSet set = new LinkedHashSet<>(global);
        SetFactory.addAll(set, additional);
        return SetFactory.toList(set);
    }
}
