/*
 * Filter rule whose any-match check rejects every set of attributes.
 */
package app.target.core;

import java.util.Map;

public class NeverMatchFilter extends FilterRule {
    
    @Override
    public boolean matchesAny(Map<String, Object>... visibleAttributes) {
        return false;
    }

}
