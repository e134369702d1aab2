// The app's name for hamcrest's Description: hands each call on to an org.hamcrest.Description.
package tg0;

import java.util.Iterator;

public class b_2 {
    public final org.hamcrest.Description out;

    public b_2(org.hamcrest.Description out) {
        this.out = out;
    }

    /** appendText */
    public b_2 Z(String text) {
        out.appendText(text);
        return this;
    }

    /** appendValue */
    public b_2 B(Object value) {
        out.appendValue(value);
        return this;
    }

    /** appendDescriptionOf */
    public b_2 I(d_2<?> matcher) {
        matcher.describeTo(this);
        return this;
    }

    /** appendList */
    public b_2 V(String start, String separator, String end, Iterable<? extends d_2<?>> matchers) {
        out.appendText(start);
        for (Iterator<? extends d_2<?>> it = matchers.iterator(); it.hasNext(); ) {
            I(it.next());
            if (it.hasNext()) {
                out.appendText(separator);
            }
        }
        out.appendText(end);
        return this;
    }
}
