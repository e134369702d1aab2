/*
 * Declares a logger that takes resource-bundle message keys, optional format parameters and an
 * optional throwable, each tagged with the calling class and method. LoggerFactory builds
 * instances by reflection and calls init with a bundle, a logger name and a null prefix before
 * returning them.
 */
package app.logging;

import java.util.ResourceBundle;

public interface ResourceLogger
{	
    public void warning(final String sourceClass, final String sourceMethod, final String key, final Object[] params);
    public void fineThrown(final String sourceClass, final String sourceMethod, final String key, final Object[] params, final Throwable thr);
    public void severe(final String sourceClass, final String sourceMethod, final String key, final Object[] params);
    public void setPrefix(final String prefix);
    public void finer(final String sourceClass, final String sourceMethod, final String key);
    public void fine(final String sourceClass, final String sourceMethod, final String key, final Object[] params);
    public void fine(final String sourceClass, final String sourceMethod, final String key);
    public void warning(final String sourceClass, final String sourceMethod, final String key);
    /**
     * LoggerFactory calls this once, right after creating the instance, and passes a null prefix;
     * setPrefix can set one afterwards.
     */
    public void init(final ResourceBundle rb, final String pluginName, final String prefix);
	boolean isLoggable(int finer);
} // interface ResourceLogger
