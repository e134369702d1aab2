package handler;

/**
 * The item handler that Koin hands out (ItemHandlerDefinition makes a new one for each lookup).
 */
public class ItemHandler {
}
