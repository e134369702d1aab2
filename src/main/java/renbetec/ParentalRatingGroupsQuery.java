/*
 * Refreshes the rating groups from the server, then reads the ParentalRatingGroup table and
 * rebuilds the groups with their ratings. Rows come back ordered by ordinal and then position and
 * are mapped to GroupModel. Ratings from every group are pooled, those with a null rating are
 * dropped, and the rest are handed back to each named group by matching order values. Groups with
 * a null name are left out of the result.
 */
package renbetec;

import com.ralrevex.orionandroid.dbentities.ParentalRatingGroup;

import app.cursor2.CursorWrapper2;
import app.kotlin.collections.EmptyList;
import app.kotlin.collections.SetFactory;
import app.kotlin.internal.Intrinsics;
import app.parentalcontrol2.GroupModel;
import app.parentalcontrol2.GroupModelCursorMapper;
import app.parentalcontrol2.RatingModel;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ParentalRatingGroupsQuery extends ThrowingTask {

    @Nullable
    @Override
    public Object executeChecked() throws Exception {
        ParentalRatingGroupsFetch fetch = new ParentalRatingGroupsFetch();
        // Setting started makes the fetch force a refresh. Its return value is not used, and only
        // the table read below feeds the result.
        fetch.started = true;
        fetch.runIfEnabled();

        List<GroupModel> groups = null;
        Query query = CursorUtils.getQuery();
        query.table = ParentalRatingGroup.TABLE;
        query.orderByAsc("ordinal, position");
        // A null cursor leaves groups null, which then becomes an empty list and so gives an empty
        // result.
        CursorWrapper2 cursor = query.first();
        if (cursor != null) {
            CursorListMapper mapper = new CursorListMapper(new GroupModelCursorMapper());
            Object result;
            // The cursor is closed whether or not mapping the rows fails
            try {
                result = mapper.invoke(cursor);
            } catch (Throwable throwable) {
                AppUtils.closeFinally(cursor, throwable);
                throw throwable;
            }
            // Closes the cursor on the success path, while the catch above closes it on failure.
            AppUtils.closeFinally(cursor, null);
            groups = (List) result;
        }

        if (groups == null) {
            groups = EmptyList.INSTANCE;
        }

        List<RatingModel> allRatings = new ArrayList<>();
        for (GroupModel group : groups) {
            SetFactory.addAllTo(allRatings, group.ratings);
        }

        List<RatingModel> validRatings = new ArrayList<>();
        for (Object element : allRatings) {
            boolean hasRating = ((RatingModel) element).rating != null;
            if (hasRating) {
                validRatings.add((RatingModel) element);
            }
        }

        // LinkedHashMap keeps keys in the order they are first seen. For example, ratings with
        // orders 1, 2, 1 give {1: [first, third], 2: [second]}.
        Map<Integer, List<RatingModel>> ratingsByOrder = new LinkedHashMap<>();
        for (Object element : validRatings) {
            Integer key = ((RatingModel) element).order;
            List<RatingModel> destination = ratingsByOrder.get(key);
            if (destination == null) {
                destination = new ArrayList<>();
                ratingsByOrder.put(key, destination);
            }
            destination.add((RatingModel) element);
        }

        List<GroupModel> groupsWithNames = new ArrayList<>();
        for (Object element : groups) {
            boolean hasName = ((GroupModel) element).name != null;
            if (hasName) {
                groupsWithNames.add((GroupModel) element);
            }
        }

        Object destination = new ArrayList<>(AppUtils.collectionSizeOrDefault(groupsWithNames, 10));
        for (GroupModel group : groupsWithNames) {
            Integer order = group.order;
            // Ratings are matched by order value, not by the group they were read with: a rating
            // of order 2 from any group lands in the group whose order is 2. A group with no such
            // ratings gets an empty list.
            List<RatingModel> ratings = ratingsByOrder.get(order);
            if (ratings == null) {
                ratings = EmptyList.INSTANCE;
            }
            String name = group.name;
            // Unboxing here needs the group's order to be non-null, and the rebuilt group's
            // position equals its order.
            int position = group.order;
            boolean visible = group.visible;
            Intrinsics.checkNotNullParameter(ratings, "ratings");
            GroupModel modifiedGroup = new GroupModel(name, ratings, position, visible);
            ((List) destination).add(modifiedGroup);
        }
        return (List<GroupModel>) destination;
    }
}
