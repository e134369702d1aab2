/*
 * Holds one shared java.util.logging Logger named after this class, created when the class first
 * loads.
 */
package app.streams;

import java.util.logging.Logger;

public final class Loggers {
    public static final Logger LOGGER = Logger.getLogger(Loggers.class.getName());
}
