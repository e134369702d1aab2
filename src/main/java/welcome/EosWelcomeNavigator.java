package welcome;

import app.flow.FlowSelection;

/**
 * The welcome activity's steps, as its fragments drive them: the start step, the final step, and
 * finishing with the flow the user chose (returned in the "SELECTED_FLOW" extra).
 */
public interface EosWelcomeNavigator {

    void finishWithOption(FlowSelection.FlowType finishOption);

    void showStartStep();

    void showFinalStep();
}
