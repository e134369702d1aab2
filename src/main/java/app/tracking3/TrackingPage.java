/*
 * Holds a page's analytics location: up to five category levels, plus detail, section and item
 * fields, plus a history stack of page snapshots. CategoryList gathers the non-empty categories in
 * order and rejects duplicates; it is rebuilt on each use for path building, Feed insertion and
 * last-category lookup. pushToHistory snapshots the page and reports it when the snapshot differs
 * from the top entry. goBack pops the history, restores the previous snapshot and restarts the
 * history at top-level pages. equals and hashCode ignore referrer, pageName and sortOrder, so
 * history de-duplication does not see those fields.
 */
package app.tracking3;

import android.text.TextUtils;

import app.crashlytics2.CrashReporter;
import app.query.util.StringUtils;
import app.tracking.TrackingReporter;
import app.util.text.StringHelper;
import callbacks2.ResultListener;
import di.inject.DependencyResolver;
import kotlin.Lazy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class TrackingPage {

    public String category1;
    public String category2;
    public String category3;
    public String category4;
    public String category5;
    public String detail;
    public String referrer;
    public String sectionId;
    public String itemId;
    public String itemName;
    public String pageName;
    /** The channel sort order last chosen on the watch TV screen. */
    public String sortOrder;

    /**
     * Each entry is a separate object made by the copy constructor, so later edits to this page's
     * fields do not change stored snapshots.
     */
    public HistoryStack history = new HistoryStack();

    /**
     * Resolved lazily; getValue is called only when a page report is made.
     */
    public final Lazy<TrackingReporter> pageTracker = DependencyResolver.inject(TrackingReporter.class, null, null, 6);

    /**
     * Adds the value only when StringUtils.isEmptyValue does not count it as empty, so an absent
     * category leaves no key in the map.
     */
    public final void putIfNotEmpty(Map<String, Object> playerSourceParams, String key, String value) {
        if (!StringUtils.isEmptyValue(value)) {
            playerSourceParams.put(key, value);
        }
    }

    /**
     * A null source leaves this page untouched. pageName, sortOrder and history are not copied, so
     * a snapshot keeps its own empty history.
     */
    public final void copyFrom(TrackingPage page) {
        if (page == null) {
            return;
        }
        category1 = page.category1;
        category2 = page.category2;
        category3 = page.category3;
        category4 = page.category4;
        category5 = page.category5;

        detail = page.detail;
        referrer = page.referrer;
        sectionId = page.sectionId;
        itemId = page.itemId;
        itemName = page.itemName;
    }

    /** Category path followed by the detail, if there is one. */
    public String getFullPath() {
        // Example: categories "TV" and "Live" with detail "News" give "TV/Live/News". With
        // category1 empty the result is "/News", because getCategoryPath returns "".
        if (TextUtils.isEmpty(detail)) {
            return getCategoryPath();
        } else {
            return getCategoryPath() + "/" + detail;
        }
    }
    /**
     * Path of the form category1[/category2]...[/category5]
     *
     * @return URL like path which reflects fact of belonging category1 with appropriate children
     */
    public String getCategoryPath() {
        // An empty category1 yields "" even when later levels are set. Otherwise CategoryList
        // skips empty levels, so "TV", null, "Live" gives "TV/Live".
        return TextUtils.isEmpty(category1) ? "" : new CategoryList().toString();
    }

    /**
     * Clears every field that copyFrom copies and empties the history; pageName and sortOrder keep
     * their values.
     */
    public void reset() {
        category1 = null;
        category2 = null;
        category3 = null;
        category4 = null;
        category5 = null;

        detail = null;
        referrer = null;
        sectionId = null;
        itemId = null;
        itemName = null;

        history.clear();
    }

    /**
     * The listener runs synchronously. It receives TRUE only after a push, and in that case
     * reports this live page rather than the clone.
     */
    public void pushToHistory() {
        TrackingPage pageClone = new TrackingPage(this);
        PageStack stack = history;
        ResultListener<Boolean> listener = new ResultListener<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (Boolean.TRUE.equals(result)) {
                    pageTracker.getValue().reportPlaybackProgress(TrackingPage.this);
                }
            }
        };
        // On an empty stack element returns null, and equals(null) is false, so the first call
        // always pushes. An equal snapshot is neither pushed nor reported.
        if (!pageClone.equals(stack.element())) {
            stack.push(pageClone);
            listener.onResult(Boolean.TRUE);
        } else {
            listener.onResult(Boolean.FALSE);
        }
    }

    /**
     * @return Map is used by tracking modules. Keys which have {@code null} or
     * empty value are removed from Map
     */
    public Map<String, Object> toTrackingMap() {
        // Only the five category keys are filled. For example, category1 "TV" with category2 ""
        // yields a map holding page.category1 alone.
        final Map<String, Object> map = new HashMap<String, Object>();
        putIfNotEmpty(map, "page.category1", category1);

        putIfNotEmpty(map, "page.category2", category2);
        putIfNotEmpty(map, "page.category3", category3);
        putIfNotEmpty(map, "page.category4", category4);
        putIfNotEmpty(map, "page.category5", category5);

        if (!StringUtils.isEmptyValue(null)) {
            map.put("im.flow", null);
        }

        if (!StringUtils.isEmptyValue(null)) {
            map.put("im.flowstatus", null);
        }

        return map;
    }

    /**
     * Because copyFrom accepts null, new TrackingPage(null) yields an empty page.
     */
    public TrackingPage(TrackingPage other) {
        copyFrom(other);
    }

    public TrackingPage() {
    }

    /**
     * Puts "Feed" into the first null slot among category2 to category4 and returns true. It
     * returns false if any level already holds "Feed" or if all three slots are non-null. The
     * slots are checked for null rather than emptiness, so with category2 "" and category3 null,
     * "Feed" lands in category3.
     */
    public boolean addFeedCategory() {
        CategoryList categories = new CategoryList();
        if (!categories.contains("Feed")) {
            if (category2 == null) {
                category2 = "Feed";
                return true;
            }
            if (category3 == null) {
                category3 = "Feed";
                return true;
            }
            if (category4 == null) {
                category4 = "Feed";
                return true;
            }
        }
        return false;
    }

    /**
     * @return {@code null} if current page has empty category values otherwise return last filled category.
     */
    public String getLastCategory() {
        // Scans the CategoryList array from the end. The set holds only non-empty values, so its
        // last element is returned when one exists; for example, "TV", null, "Live" returns
        // "Live".
        CategoryList categories = new CategoryList();
        String[] categoryArray = categories.toArray(new String[categories.size()]);
        int length = categories.size();
        while (--length >= 0) {
            if (!TextUtils.isEmpty(categoryArray[length])) {
                return categoryArray[length];
            }
        }
        return null;
    }

    /**
     * At least two entries are needed so there is a previous page to restore. With one or none,
     * the page and history stay as they are and nothing is reported.
     */
    public void goBack() {
        if (history.size() <= 1) {
            return;
        }

        // The pop removes the current page's snapshot, leaving the previous snapshot at the head
        // to be copied back into this page.
        history.pop();
        copyFrom(history.element());

        // top-level pages start the history over
        if (("Home".equals(category1) && TextUtils.isEmpty(category2))
                || ("TV".equals(category1) && !TextUtils.isEmpty(category2)  && TextUtils.isEmpty(category3))
                || ("Movies & Series".equals(category1) && !TextUtils.isEmpty(category2)  && TextUtils.isEmpty(category3))
                || ("My Videos".equals(category1) && !TextUtils.isEmpty(category2) && TextUtils.isEmpty(category3))
                || ("Settings".equals(category1) && !TextUtils.isEmpty(category2)  && TextUtils.isEmpty(category3))) {
            // After a reset the history holds one copy of the restored page, so a further goBack
            // does nothing until another push.
            history.clear();
            history.push(new TrackingPage(this));
        }

        // The report is made after every successful pop, whether or not the history was reset.
        pageTracker.getValue().reportPlaybackProgress(this);
    }

    /**
     * An ordered set of the page's non-empty categories, built anew from categories 1 to 5 each
     * time it is created. It stays bound to the page so that remove can write back into it.
     */
    public final class CategoryList extends LinkedHashSet<String> {

        public CategoryList() {
            super(5);
            // A duplicate non-empty category makes add throw. The catch logs the page through
            // CrashReporter and keeps only the values added so far, so "TV", "TV", "Live" yields
            // just "TV".
            try {
                add(category1);

                add(category2);
                add(category3);
                add(category4);
                add(category5);

            } catch (Exception e) {
                String pageDescriprion = TrackingPage.this.toString();
                String message = "Instance initializer: exception " + e + " Page " + pageDescriprion;
                CrashReporter.log(message);
            }
        }

        /**
         * Empty values return false without being stored. A duplicate throws
         * IllegalArgumentException instead of returning false as a plain set would.
         */
        @Override
        public boolean add(String object) {
            if (!TextUtils.isEmpty(object)) {
                if (super.add(object)) {
                    return true;
                } else {
                    throw new IllegalArgumentException("Categories channel couldn't contain duplicates in categories");
                }
            }

            return false;
        }

        /**
         * Returns null past the end; for example, with two values, indexes 2 to 4 give null.
         */
        public final String valueAt(String[] array, int index) {
            return (array.length - 1) >= index ? array[index] : null;
        }

        /**
         * After a removal, all five category fields are rewritten from the remaining values so the
         * gap closes. Removing "Live" from "TV", "Live", "News" leaves category1 "TV", category2
         * "News" and category3 null.
         */
        @Override
        public boolean remove(Object object) {
            boolean removed = super.remove(object);
            if (removed) {
                String[] restOfValues = this.toArray(new String[this.size()]);
                category1 = valueAt(restOfValues, 0);

                category2 = valueAt(restOfValues, 1);
                category3 = valueAt(restOfValues, 2);
                category4 = valueAt(restOfValues, 3);
                category5 = valueAt(restOfValues, 4);
            }
            return removed;
        }

        /**
         * Joins the values with "/" in insertion order, which is category order; size times 10 is
         * only the builder's starting capacity.
         */
        @Override
        public String toString() {
            if (this.isEmpty()) {
                return "";
            }
            StringBuilder builder = new StringBuilder(this.size() * 10);
            final Iterator<String> iterator = this.iterator();
            while (iterator.hasNext()) {
                builder.append(iterator.next());
                if (iterator.hasNext()) {
                    builder.append("/");
                }
            }
            return builder.toString();
        }
    }

    /**
     * Adds nothing to PageStack; it is the type of the history field.
     */
    public class HistoryStack extends PageStack {
    }

    /**
     * push inserts at the head of the deque, so element returns the most recent snapshot.
     */
    public class PageStack extends LinkedBlockingDeque<TrackingPage> {
        /**
         * Returns null on an empty stack instead of throwing NoSuchElementException.
         */
        @Override
        public TrackingPage element() {
            return isEmpty() ? null : super.element();
        }

        /**
         * Ignores null and any entry equal to the current head, so consecutive duplicate snapshots
         * never stack up.
         */
        @Override
        public void push(TrackingPage e) {
            if (e == null || e.equals(element())) {
                return;
            }
            super.push(e);
        }
    }

    /**
     * Requires the exact same class and compares categories, detail, sectionId, itemId and
     * itemName; referrer, pageName, sortOrder and history are excluded.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TrackingPage.class != o.getClass()) return false;

        TrackingPage that = (TrackingPage) o;

        if (category1 != null ? !category1.equals(that.category1) : that.category1 != null) return false;
        if (category2 != null ? !category2.equals(that.category2) : that.category2 != null) return false;
        if (category3 != null ? !category3.equals(that.category3) : that.category3 != null) return false;
        if (category4 != null ? !category4.equals(that.category4) : that.category4 != null) return false;
        if (category5 != null ? !category5.equals(that.category5) : that.category5 != null)
            return false;
        if (detail != null ? !detail.equals(that.detail) : that.detail != null) return false;
        if (sectionId != null ? !sectionId.equals(that.sectionId) : that.sectionId != null)
            return false;
        if (itemId != null ? !itemId.equals(that.itemId) : that.itemId != null) return false;
        return itemName != null ? itemName.equals(that.itemName) : that.itemName == null;

    }

    /**
     * Combines the same fields as equals with the multiplier 31, so equal pages always share a
     * hash.
     */
    @Override
    public int hashCode() {
        int result = category1 != null ? category1.hashCode() : 0;
        result = 31 * result + (category2 != null ? category2.hashCode() : 0);
        result = 31 * result + (category3 != null ? category3.hashCode() : 0);
        result = 31 * result + (category4 != null ? category4.hashCode() : 0);
        result = 31 * result + (category5 != null ? category5.hashCode() : 0);
        result = 31 * result + (detail != null ? detail.hashCode() : 0);
        result = 31 * result + (sectionId != null ? sectionId.hashCode() : 0);
        result = 31 * result + (itemId != null ? itemId.hashCode() : 0);
        result = 31 * result + (itemName != null ? itemName.hashCode() : 0);
        return result;
    }

    /**
     * Starts with "TrackingPage : " plus category1; this text also appears in the CategoryList
     * crash log message.
     */
    @Override
    public String toString() {
        return StringUtils.joinWithWrappers("/", StringHelper.newBuilder("TrackingPage : ").append(category1).toString(), category2, category3, category4, category5, detail, sectionId, itemId, itemName);
    }

}
