package definition;

import app.di.model.StartOptions;

/** One bean declared in a di.Module, with the options it starts with. */
public class Definition<T> {
    public final StartOptions startOptions = new StartOptions();
}
