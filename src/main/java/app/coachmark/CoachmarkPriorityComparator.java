/*
 * Orders queued coachmark models by their type's priority, smaller values first, by subtracting
 * the right priority from the left; priorities 1 and 3 give -2, so the priority 1 model is polled
 * first.
 */
package app.coachmark;

import java.util.Comparator;

import app.property.ConstCheckable;
import coachmark2.CoachmarkModel;

public final class CoachmarkPriorityComparator implements Comparator {
    public static final CoachmarkPriorityComparator INSTANCE = new CoachmarkPriorityComparator();

    @Override
    public final int compare(Object left, Object right) {
        CoachmarkModel leftModel = (CoachmarkModel) left;
        CoachmarkModel rightModel = (CoachmarkModel) right;
        ConstCheckable<Object>[] properties = CoachmarkManager.PROPERTIES;
        return leftModel.getMetadata().type.getPriority() - rightModel.getMetadata().type.getPriority();
    }
}
