// Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, 2.x API with string screen
// keys), which no registry here serves. Same behaviour: the router turns calls into commands, a
// command buffer holds them until a navigator is set and then hands them over in order.
package ru.terrakok.cicerone;

import java.util.LinkedList;
import java.util.Queue;

import ru.terrakok.cicerone.commands.Command;

class CommandBuffer implements NavigatorHolder {
    private Navigator navigator;
    private final Queue<Command[]> pendingCommands = new LinkedList<>();

    @Override
    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
        while (!pendingCommands.isEmpty() && this.navigator != null) {
            executeCommands(pendingCommands.poll());
        }
    }

    @Override
    public void removeNavigator() {
        this.navigator = null;
    }

    void executeCommands(Command[] commands) {
        if (navigator != null) {
            for (Command command : commands) {
                navigator.applyCommand(command);
            }
        } else {
            pendingCommands.add(commands);
        }
    }
}
