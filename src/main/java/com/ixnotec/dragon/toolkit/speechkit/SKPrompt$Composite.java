package com.ixnotec.dragon.toolkit.speechkit;

import com.ixnotec.dragon.toolkit.oem.api.Logger;

import java.util.LinkedList;

public class SKPrompt$Composite extends SKPrompt {
    final LinkedList<SKPrompt> prompts;
    SKPrompt currentPrompt;

    /**
     * Constructs an SKPrompt.Composite with no prompts.
     * Use an SKPrompt.Composite object to play more than one prompt in sequence.
     * Use addPrompt to add individual prompts to the SKPrompt.Composite.
     */
    public SKPrompt$Composite() {
        prompts = new LinkedList<SKPrompt>();
    }

    /**
     * Adds an SKPrompt to this object. Use addPrompt to add an ordered list of SKPrompt
     * objects to be played in sequence.
     * 
     * @param prompt the prompt to add
     */
    public void addPrompt(SKPrompt prompt) {
        prompts.add(prompt);
    }

    @Override
    protected void onStart() {
        // An empty composite completes at once, so the caller is not left waiting.
        if (prompts.isEmpty()) {
            Logger.warn(this, "Composite prompt is empty");
            done();
        } else {
            playNextPrompt();
        }
    }

    @Override
    protected void onCancel() {
        // Queued prompts are dropped before the running one is cancelled, so none of them start
        // afterwards.
        prompts.clear();
        if (currentPrompt != null) {
            currentPrompt.cancel();
            currentPrompt = null;
        }
    }

    final void playNextPrompt() {
        // Removes the head; the list must not be empty, or LinkedList.remove throws
        // NoSuchElementException.
        currentPrompt = prompts.remove();
        currentPrompt.start(new CompositeCallback(this));
    }
}
