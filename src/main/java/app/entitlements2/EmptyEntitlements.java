package app.entitlements2;

import entitlements.model.EntitlementsResult;

/**
 * Acts as {@link EntitlementsResult} when no station id is given
 */
public final class EmptyEntitlements extends EntitlementsResult {
    /**
     * Always reports empty, so callers can skip work without a null check.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }
}
