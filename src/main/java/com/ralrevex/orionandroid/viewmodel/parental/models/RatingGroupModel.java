/*
 * Converts a flat cursor into a list of rating groups. A row with a non-null "name" starts a new
 * group, and the rows after it with a non-null "rating" become ratings of that group. A group is
 * closed when the next group row arrives or the cursor ends. For an empty cursor, or one that
 * cannot move to its first row, setGroups is never called.
 */
package com.ralrevex.orionandroid.viewmodel.parental.models;

import android.database.Cursor;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.List;

@AutoValue
public abstract class RatingGroupModel {

    @Nullable
    public abstract List<GroupModel> getGroups();

    public static RatingGroupModel fromCursor(Cursor cursor) {
        Builder builder = RatingGroupModel.builder();
        if (CursorUtils.isNotEmpty(cursor) && cursor.moveToFirst()) {
            List<GroupModel> groups = new ArrayList<>();
            List<RatingModel> groupRatings = null;
            GroupModel.Builder group = null;
            do {
                // The row kind depends on which column is non-null. "name" wins when both are set,
                // and a row with both null is skipped.
                final String groupId = CursorUtils.getString("name", cursor);
                final String groupName = CursorUtils.getString("rating", cursor);
                // The same "ordinal" column gives the order of groups and of ratings.
                final int groupOrder = CursorUtils.getSafeInt("ordinal", cursor);
                final boolean isVisible = CursorUtils.getBoolean("visible", cursor);
                if (groupId != null) {
                    if (group != null) {
                        group.setRatings(groupRatings);
                        groups.add(group.build());
                    }
                    // A fresh list per group, so ratings never carry over from one group to the
                    // next.
                    groupRatings = new ArrayList<>();
                    group = GroupModel.builder().setName(groupId).setOrder(groupOrder).setVisible(isVisible);
                } else if (groupName != null) {
                    groupRatings.add(RatingModel.builder().setRating(groupName).setOrder(groupOrder).build());
                }
            } while (cursor.moveToNext());
            // The loop closes a group only when the next group starts, so the last group is added
            // here. Example: rows G1, r1, r2, G2, r3 give G1[r1, r2] and G2[r3].
            if (group != null) {
                group.setRatings(groupRatings);
                groups.add(group.build());
            }
            builder.setGroups(groups);
        }
        return builder.build2();
    }

    public static Builder builder() {
        return new AutoValue_RatingGroupModel.Builder();
    }

    @AutoValue.Builder
    interface Builder {

        Builder setGroups(List<GroupModel> groups);

        RatingGroupModel build2();
    }
}
