// Stand-in for the download SDK's intent-action constants (package intents), which have no file in
// the tree: the action the SDK's service answers, as ads.parser.ParserServiceClient sends it.
package intents;

public final class ServiceIntents {
    public static final String SERVICE_ACTION = "virtuoso.intent.action.START_SERVICE";

    private ServiceIntents() {
    }
}
