package common;

/**
 * Names the SDK's service bindings use.
 */
public final class Resolver {

    /**
     * The action ServiceImpl binds VirtuosoService with (the intent names the service class, so
     * the action only tags the binding); written in the SDK's "virtuoso.intent.action." form.
     */
    public static final String VERSION_SERVICE_ACTION = "virtuoso.intent.action.VERSION_SERVICE";

    private Resolver() {
    }
}
