package app.target.core;

import java.util.ArrayList;
import java.util.Map;

/**
 * One condition of an in-app message rule: the value under its key in the visible attributes must
 * match one of its values (prefixes, for the prefix rule). The base rule matches no value.
 */
public class FilterRule {
    public String key;
    public ArrayList<Object> prefixes = new ArrayList<>();

    public boolean matches(Object actualValue) {
        return false;
    }

    /**
     * The key's value is taken from the first map holding it; no maps, or no map with the key,
     * match nothing.
     */
    public boolean matchesAny(Map<String, Object>... visibleAttributes) {
        if (visibleAttributes == null) {
            return false;
        }
        for (Map<String, Object> attributes : visibleAttributes) {
            if (attributes != null && attributes.containsKey(key)) {
                Object value = attributes.get(key);
                return value != null && matches(value);
            }
        }
        return false;
    }
}
