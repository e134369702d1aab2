package com.ixnotec.dragon.toolkit.speechkit;

/**
 * Plays a composite prompt's parts one after the other; the composite is done after its last.
 */
final class CompositeCallback implements PromptCallback {
    private final SKPrompt$Composite composite;

    CompositeCallback(SKPrompt$Composite composite) {
        this.composite = composite;
    }

    @Override
    public void onDone(SKPrompt prompt) {
        if (this.composite.currentPrompt != prompt) {
            return;
        }
        this.composite.currentPrompt = null;
        if (this.composite.prompts.isEmpty()) {
            this.composite.done();
        } else {
            this.composite.playNextPrompt();
        }
    }
}
