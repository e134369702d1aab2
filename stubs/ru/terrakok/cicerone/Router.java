// Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, 2.x API with string screen
// keys), which no registry here serves. Same behaviour: the router turns calls into commands, a
// command buffer holds them until a navigator is set and then hands them over in order.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;
import ru.terrakok.cicerone.commands.SystemMessage;

public class Router extends BaseRouter {

    public void navigateTo(String screenKey) {
        navigateTo(screenKey, null);
    }

    public void navigateTo(String screenKey, Object data) {
        executeCommand(new Forward(screenKey, data));
    }

    public void newScreenChain(String screenKey) {
        newScreenChain(screenKey, null);
    }

    public void newScreenChain(String screenKey, Object data) {
        executeCommands(new BackTo(null), new Forward(screenKey, data));
    }

    public void newRootScreen(String screenKey) {
        newRootScreen(screenKey, null);
    }

    public void newRootScreen(String screenKey, Object data) {
        executeCommands(new BackTo(null), new Replace(screenKey, data));
    }

    public void replaceScreen(String screenKey) {
        replaceScreen(screenKey, null);
    }

    public void replaceScreen(String screenKey, Object data) {
        executeCommand(new Replace(screenKey, data));
    }

    public void backTo(String screenKey) {
        executeCommand(new BackTo(screenKey));
    }

    public void finishChain() {
        executeCommands(new BackTo(null), new Back());
    }

    public void exit() {
        executeCommand(new Back());
    }

    public void exitWithMessage(String message) {
        executeCommands(new Back(), new SystemMessage(message));
    }

    public void showSystemMessage(String message) {
        executeCommand(new SystemMessage(message));
    }
}
