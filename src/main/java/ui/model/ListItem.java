/*
 * Closed set of row types for a list: a Header with text, a Menu row with an int id, text and an
 * optional icon, and a Divider. Header and Menu compare by their fields, so rows built from equal
 * values are equal and hash alike. Divider adds no fields and keeps identity equality, offering a
 * shared INSTANCE.
 */
package ui.model;

import app.kotlin.internal.f;
import app.kotlin.internal.j;

public abstract class ListItem {
    public ListItem() {}

    public ListItem(f marker) {}

    public static final class Header extends ListItem {
        public final TextSpec text;

        public Header(TextSpec text) {
            super(null);
            j.C(text, "text");
            this.text = text;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Header)) return false;

            Header header = (Header) o;

            if (!j.V(text, header.text)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Text must be non-null, since its hashCode is called directly.
            return text.hashCode();
        }

        @Override
        public String toString() {
            return "Header(text=" + text + ')';
        }
    }

    public static final class Menu extends ListItem {
        public final int id;
        public final TextSpec text;
        /**
         * May be null; equals and hashCode both allow it, with a null icon hashing as 0.
         */
        public final IconSource icon;

        public Menu(int id, TextSpec text, IconSource icon) {
            super(null);
            j.C(text, "text");
            this.id = id;
            this.text = text;
            this.icon = icon;
        }

        public Menu(int id, TextSpec text, IconSource icon, int mask) {
            // the icon always falls back to its default (null)
            this(id, text, null);
            int defaultMask = mask & 4;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Menu)) return false;

            Menu menu = (Menu) o;

            if (id != menu.id) return false;
            if (!j.V(text, menu.text)) return false;
            if (!j.V(icon, menu.icon)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Folds id, text and icon with multiplier 31: id 1, text hash 7 and a null icon give
            // (31*1 + 7)*31 + 0 = 1178.
            int result = id;
            result = 31 * result + text.hashCode();
            result = 31 * result + (icon == null? 0 : icon.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "Menu(id=" + id + ", text=" + text + ", icon=" + icon + ')';
        }
    }

    public static final class Divider extends ListItem {
        /**
         * Without an equals override only the same object compares equal, so callers share this
         * one instance.
         */
        public static final Divider INSTANCE = new Divider();

        public Divider() {
            super(null);
        }

    }
}
