package koinparameters;

/** The app's name for Koin's DefinitionParameters: the parameters given to a definition. */
public interface DefinitionParameters {
    /** The first parameter. */
    <T> T component1();
}
