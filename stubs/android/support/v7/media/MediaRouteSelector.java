// Stand-in for the support library's MediaRouteSelector (mediarouter-v7, not served here): the control
// categories a route must support.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouteSelector {
    private final List<String> controlCategories;

    private MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = controlCategories;
    }

    public List<String> getControlCategories() {
        return controlCategories;
    }

    public static final class Builder {
        private final List<String> controlCategories = new ArrayList<>();

        public Builder addControlCategory(String category) {
            controlCategories.add(category);
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(new ArrayList<>(controlCategories));
        }
    }
}
