/*
 * Closed set of ways to give list text: Res by an int id and PlainText by a literal string. Each
 * compares by its single field, so Res(5) equals Res(5) and hashes to 5, while a Res and a
 * PlainText are never equal.
 */
package ui.model;

import app.kotlin.internal.f;
import app.kotlin.internal.j;

public abstract class TextSpec {
    public TextSpec(f marker) {}

    public static final class Res extends TextSpec {
        public final int textResId;

        public Res(int textResId) {
            super(null);
            this.textResId = textResId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Res)) return false;

            Res res = (Res) o;

            return textResId == res.textResId;
        }

        @Override
        public int hashCode() {
            // The id itself is the hash, consistent with equals comparing ids.
            return textResId;
        }

        @Override
        public String toString() {
            return "Res(textResId=" + textResId + ')';
        }
    }
    public static final class PlainText extends TextSpec{
        public final String text;

        public PlainText(String text) {
            super(null);
            j.C(text, "text");
            this.text = text;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PlainText)) return false;

            PlainText that = (PlainText) o;

            if (!j.V(text, that.text)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Reuses the string's hash, so PlainText values with equal strings hash alike,
            // matching equals.
            return text.hashCode();
        }

        @Override
        public String toString() {
            return "Regular(text=" + text + ')';
        }
    }
}
