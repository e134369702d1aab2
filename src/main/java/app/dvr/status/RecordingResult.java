/*
 * Holds recording results as parcelable values in two branches: integer-keyed maps of
 * SingleAction, and lists of RecordingAction. Each map class writes an int count followed by key
 * and action pairs, and its CREATOR rebuilds a HashMap by reading that same layout in the same
 * order. The list class writes each action as a Parcelable and reads it back with its own class
 * loader. Every concrete class is final and bases equals, hashCode and toString on its one stored
 * field. The constructors pass null up the marker-argument chain.
 */
package app.dvr.status;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.modal.RecordingAction;
import dvraction.SingleAction;

import app.kotlin.internal.f;
import app.kotlin.internal.j;

import app.util.text.StringHelper;

/**
 * Base of the hierarchy; it holds no fields, so each subclass supplies all of its own parcel logic
 * and value methods.
 */
public abstract class RecordingResult implements Parcelable {

    public static abstract class MappedResult extends RecordingResult {
        /**
         * Both concrete subclasses return their stored map itself, so a caller can see and change
         * the live map through this method.
         */
        public abstract HashMap<Integer, SingleAction> getResults();

        /**
         * The marker argument is not used here or below; the superclass is always handed null.
         */
        public MappedResult() {
            super(null);
        }

        public MappedResult(f marker) {
            super(null);
        }

        public static final class SingleResult extends MappedResult {
            /**
             * Reads what writeToParcel writes, in the same order: an int count, then for each
             * entry an int key followed by a SingleAction. A negative count makes the HashMap
             * constructor throw before any entry is read.
             */
            public static final Creator<SingleResult> CREATOR = new Creator<SingleResult>() {
                @Override
                public SingleResult createFromParcel(Parcel parcel) {
                    j.C(parcel, "parcel");
                    int size = parcel.readInt();
                    HashMap map = new HashMap(size);
                    // Duplicate keys in the parcel overwrite earlier entries, so the rebuilt map
                    // can hold fewer entries than the count.
                    for (int i = 0; i != size; i++) {
                        map.put(parcel.readInt(), SingleAction.CREATOR.createFromParcel(parcel));
                    }
                    return new SingleResult(map);
                }

                @Override
                public SingleResult[] newArray(int size) {
                    return new SingleResult[size];
                }
            };
            /**
             * Keeps the caller's map rather than a copy, so changing that map later also changes
             * equals, hashCode and what gets parcelled.
             */
            public final HashMap<Integer, SingleAction> result;

            public SingleResult(HashMap<Integer, SingleAction> result) {
                super(null);
                j.C((Object) result, "result");
                this.result = result;
            }

            public final int describeContents() {
                return 0;
            }

            public final HashMap<Integer, SingleAction> getResults() {
                return this.result;
            }

            public final void writeToParcel(Parcel parcel, int flags) {
                j.C((Object) parcel, "out");
                Map<Integer, SingleAction> map = this.result;
                parcel.writeInt(map.size());
                for (Map.Entry<Integer, SingleAction> entry : map.entrySet()) {
                    // Unboxing a null key throws NullPointerException, so the map must not hold
                    // one. Example: {3→a, 7→b} writes 2, then 3 and a's data, then 7 and b's data,
                    // in whatever order the map iterates. The reader rebuilds an equal map because
                    // a HashMap does not depend on insertion order.
                    parcel.writeInt(((Number) entry.getKey()).intValue());
                    entry.getValue().writeToParcel(parcel, flags);
                }
            }

            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // The class is checked first, so a GroupedResult holding an identical map is still
                // not equal.
                if (!(obj instanceof SingleResult)) {
                    return false;
                }
                SingleResult singleResult = (SingleResult) obj;
                if (!j.V((Object) this.result, (Object) singleResult.result)) {
                    return false;
                }
                return true;
            }

            public final int hashCode() {
                return this.result.hashCode();
            }

            public final String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("Single(result=");
                sb.append(this.result);
                sb.append(')');
                return sb.toString();
            }
        }

        /**
         * Uses the same parcel layout as SingleResult, and nothing in the payload tells the two
         * apart. The reader must pick the matching CREATOR, or it will build the other type from
         * the same bytes.
         */
        public static final class GroupedResult extends MappedResult {
            public static final Creator<GroupedResult> CREATOR = new Creator<GroupedResult>() {
                @Override
                public GroupedResult createFromParcel(Parcel parcel) {
                    j.C(parcel, "parcel");
                    int size = parcel.readInt();
                    HashMap map = new HashMap(size);
                    for (int i = 0; i != size; i++) {
                        map.put(parcel.readInt(), SingleAction.CREATOR.createFromParcel(parcel));
                    }
                    return new GroupedResult(map);
                }

                @Override
                public GroupedResult[] newArray(int size) {
                    return new GroupedResult[size];
                }
            };
            public final HashMap<Integer, SingleAction> result;

            public GroupedResult(HashMap<Integer, SingleAction> result) {
                super(null);
                j.C((Object) result, "result");
                this.result = result;
            }

            public final int describeContents() {
                return 0;
            }

            public final HashMap<Integer, SingleAction> getResults() {
                return this.result;
            }

            public final void writeToParcel(Parcel parcel, int flags) {
                j.C((Object) parcel, "out");
                Map<Integer, SingleAction> map = this.result;
                parcel.writeInt(map.size());
                for (Map.Entry<Integer, SingleAction> entry : map.entrySet()) {
                    parcel.writeInt(((Number) entry.getKey()).intValue());
                    entry.getValue().writeToParcel(parcel, flags);
                }
            }

            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof GroupedResult)) {
                    return false;
                }
                GroupedResult groupedResult = (GroupedResult) obj;
                if (!j.V((Object) this.result, (Object) groupedResult.result)) {
                    return false;
                }
                return true;
            }

            public final int hashCode() {
                return this.result.hashCode();
            }

            public final String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("Grouped(result=");
                sb.append(this.result);
                sb.append(')');
                return sb.toString();
            }
        }
    }

    /**
     * The list-based branch; it has no getResults, and its one concrete class keeps actions in a
     * list.
     */
    public static abstract class ActionsResult extends RecordingResult {

        public static final class GroupedActions extends ActionsResult {
            public static final Creator<GroupedActions> CREATOR = new Creator<GroupedActions>() {
                @Override
                public GroupedActions createFromParcel(Parcel parcel) {
                    j.C(parcel, "parcel");
                    int size = parcel.readInt();
                    ArrayList list = new ArrayList(size);
                    for (int i = 0; i != size; i++) {
                        // Each element is resolved through GroupedActions' class loader, so the
                        // class of every written action must be visible to that loader.
                        list.add(parcel.readParcelable(GroupedActions.class.getClassLoader()));
                    }
                    return new GroupedActions(list);
                }

                @Override
                public GroupedActions[] newArray(int size) {
                    return new GroupedActions[size];
                }
            };
            public final List<RecordingAction> actions;

            public GroupedActions(List<? extends RecordingAction> actions) {
                super(null);
                j.C((Object) actions, "actions");
                // The cast changes only the static type; the same list object is stored, not a
                // copy.
                this.actions = (List<RecordingAction>) actions;
            }

            public final int describeContents() {
                return 0;
            }

            public final void writeToParcel(Parcel parcel, int flags) {
                j.C((Object) parcel, "out");
                // The CREATOR reads an int count before the elements, so this helper's output must
                // be exactly that count for the read loop to line up.
                Iterator writeSizeAndIterate = StringHelper.writeSizeAndIterate(this.actions, parcel);
                while (writeSizeAndIterate.hasNext()) {
                    // Each element is cast to Parcelable, and an element that is not one throws
                    // ClassCastException.
                    parcel.writeParcelable((Parcelable) writeSizeAndIterate.next(), flags);
                }
            }

            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof GroupedActions)) {
                    return false;
                }
                GroupedActions groupedActions = (GroupedActions) obj;
                if (!j.V((Object) this.actions, (Object) groupedActions.actions)) {
                    return false;
                }
                return true;
            }

            public final int hashCode() {
                return this.actions.hashCode();
            }

            public final String toString() {
                StringBuilder sb = new StringBuilder();
                // The label is the same as GroupedResult's, so in logs only the field name actions
                // tells the two apart.
                sb.append("Grouped(actions=");
                sb.append(this.actions);
                sb.append(')');
                return sb.toString();
            }
        }

        public ActionsResult(f marker) {
            super(null);
        }
    }

    /**
     * The marker argument is not stored.
     */
    public RecordingResult(f marker) {
    }
}
