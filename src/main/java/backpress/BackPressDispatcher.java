package backpress;

/**
 * Back presses reach a fragment through ConditionChecker.checkCondition (MainActivity2 runs it on
 * the top back-stack fragment before popping); BackPressHandler only marks such fragments.
 */
public final class BackPressDispatcher {

    private BackPressDispatcher() {
    }

    public interface BackPressHandler {
    }
}
