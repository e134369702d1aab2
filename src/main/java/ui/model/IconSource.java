/*
 * Closed set of icon sources for list items. Neither IconRes nor IconDrawable carries any data, so
 * every IconRes equals every other and all share hash 0, and their toString output shows a fixed
 * resource id of 0 or a null drawable.
 */
package ui.model;

import app.kotlin.internal.j;

public abstract class IconSource {

    public static final class IconRes extends IconSource {

        public IconRes() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof IconRes)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // A constant hash agrees with equals, which treats every IconRes as equal.
            return 0;
        }

        @Override
        public String toString() {
            return "Res(iconResId=" + 0 + ')';
        }
    }


    public static final class IconDrawable extends IconSource {

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof IconDrawable)) return false;

            if (!j.V(null, null)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            throw null;
        }

        @Override
        public String toString() {
            return "DrawableIcon(iconDrawable=null)";
        }
    }
}
