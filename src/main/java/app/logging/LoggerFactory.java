package app.logging;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LoggerFactory
{
    public static final String LOGGER_CLASS_NAME = "qg0.c";
    /**
     * Not final: createLogger loads whatever class this names, which needs an accessible
     * no-argument constructor.
     */
    public static String implementationClassName = ResourceLoggerImpl.class.getName();
    
    		/**
     * Creates a Logger
     * @param resourceBundle resource bundle base name
     * @param loggerName name of the logger to create
     * @exception MissingResourceException is thrown when unable to load the correct Logger class
     * @return an instance of ResourceLogger
     */
			public static ResourceLogger createLogger(final String resourceBundle, final String loggerName) {
        final String implClassName = implementationClassName;
        // The bundle is loaded first, so a missing bundle throws MissingResourceException before
        // any class is loaded.
        final ResourceBundle rb=ResourceBundle.getBundle(resourceBundle);
        ResourceLogger logger = null;
        Class<?> implClass = null;
        try {
            implClass = Class.forName(implClassName);
        }
        catch(final NoClassDefFoundError err) {
         // ignore
        }
        catch(final ClassNotFoundException err3) {
           // ignore
        }
        if (implClass != null) {
            try {
                // A class that is not a ResourceLogger fails this cast with an uncaught
                // ClassCastException.
                logger = (ResourceLogger)implClass.newInstance();
            }
            catch (final IllegalAccessException err4) {
               // ignore
            }
            catch(final InstantiationException err2) {
               // ignore
            }
            catch (final ExceptionInInitializerError err5) {
               // ignore
            }
            catch (final SecurityException err6) {
               // ignore
            }
            if (logger != null) {
                logger.init(rb, loggerName, null);
            }
        }

        // Every swallowed load or instantiation failure ends here as one MissingResourceException
        // keyed by loggerName.
        if (logger == null){
            throw new MissingResourceException("Error locating the logging class", LoggerFactory.LOGGER_CLASS_NAME, loggerName);
        }
        return logger;
    } /* createLogger */

	
}
