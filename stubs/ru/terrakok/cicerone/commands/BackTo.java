// Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, 2.x API with string screen
// keys), which no registry here serves. Same behaviour: the router turns calls into commands, a
// command buffer holds them until a navigator is set and then hands them over in order.
// A null screen key means back to the root.
package ru.terrakok.cicerone.commands;

public class BackTo implements Command {
    private final String screenKey;

    public BackTo(String screenKey) {
        this.screenKey = screenKey;
    }

    public String getScreenKey() {
        return screenKey;
    }
}
