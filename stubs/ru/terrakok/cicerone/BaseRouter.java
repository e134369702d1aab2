// Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, 2.x API with string screen
// keys), which no registry here serves. Same behaviour: the router turns calls into commands, a
// command buffer holds them until a navigator is set and then hands them over in order.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public abstract class BaseRouter {
    private final CommandBuffer commandBuffer = new CommandBuffer();

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }

    protected void executeCommand(Command command) {
        executeCommands(command);
    }
}
