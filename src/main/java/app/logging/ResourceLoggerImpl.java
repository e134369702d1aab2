package app.logging;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Warning and severe read m_bundle, the fine methods read m_fallbackBundle; init sets both to the
 * same bundle.
 */
public class ResourceLoggerImpl implements b_2
{
    public Logger m_logger = null;
    public ResourceBundle m_bundle = null;
    public ResourceBundle m_fallbackBundle = null;
    public String m_header = null;
    public String m_prefix = null;
    public String m_loggerName = null;
    
	@Override
	public void warning(final String sourceClass, final String sourceMethod, final String key, final Object[] params){
		logAtLevel(2, sourceClass, sourceMethod, key, params, null);
	}
	
	/**
	 * Unlike warning and severe, this passes the throwable on to the record.
	 */
	@Override
	public void fineThrown(final String sourceClass, final String sourceMethod, final String key, final Object[] params, final Throwable thr){
		logWithBundle(5, sourceClass, sourceMethod, key, params, thr);	
	}

	@Override
	public void severe(final String sourceClass, final String sourceMethod, final String key, final Object[] params){
		logAtLevel(1, sourceClass, sourceMethod, key, params, null);
	}
   
    /*
    * Sets the prefix value to use for entries logged by this logger.
    */ 
    @Override
    public void setPrefix(final String prefix) {
        m_prefix = prefix;
    } /* setPrefix */

	@Override
	public void finer(String sourceClass, String sourceMethod, String key) {
		logWithBundle(6, sourceClass, sourceMethod, key, null, null);
	}

	
	@Override
	public void fine(String sourceClass, String sourceMethod, String key, Object[] params) {
		logWithBundle(5, sourceClass, sourceMethod, key, params, null);	
	}

	@Override
	public void fine(String sourceClass, String sourceMethod, String key) {
		logWithBundle(5, sourceClass, sourceMethod, key, null, null);
	}
	
	@Override
	public void warning(String sourceClass, String sourceMethod, String key) {
		logAtLevel(2, sourceClass, sourceMethod, key, null, null);
	}

	
	/*
	* Initializes this logger with the resource bundle, logger name and prefix.
	*/
	@Override
	public void init(final ResourceBundle rb, final String pluginName, final String prefix) {
		m_fallbackBundle = m_bundle;
		m_prefix = prefix;
		m_loggerName = pluginName;
		m_logger = Logger.getLogger(pluginName);
		m_bundle = rb;
		m_fallbackBundle = m_bundle;
		// The bundle must hold key "0", or getString throws MissingResourceException after the
		// fields above are already set.
		m_header = m_bundle.getString("0");
	} /* init */

    /*
     * Indicate whether the logger will log at the specified level.
     */ 
    @Override
    public boolean isLoggable( int level) {
        Level lev = toLevel(level);
        // m_logger is null until init runs, so this throws before then.
        return m_logger.isLoggable(lev);
    }

    /*
     * Looks up a message according to the passed level and label, substitutes the passed values into the message, and
     * adds the resulting message as a LogRecord into the stream at the specified level. The throwable is not logged.
     */
    public void logAtLevel(int level, String sourceClassName, String sourceMethodName, String keyCode, Object[] params, Throwable thrown) {
        Level lev = toLevel(level);
        // Checking the level first skips the lookup and formatting when the record would be
        // dropped.
        if (m_logger.isLoggable(lev))  
            writeRecord(lev, sourceClassName, sourceMethodName, m_bundle, keyCode, params, null);
    } 
 
    /*
     * Looks up a message by key in the given bundle, formats it with the params and logs it after the prefix.
     */
    public final void writeRecord(Level level, String sourceClassName, String sourceMethodName, ResourceBundle bundle, String keyCode,
    		Object[] params, Throwable thrown) {
        // Keys containing "=====" are logged verbatim, without lookup or formatting
        String fmtStr = keyCode;
        
        if (fmtStr.indexOf("=====") == -1) {
            try {
                // A missing key is not an error: the key itself is used as the pattern.
                fmtStr = bundle.getString(fmtStr);
            }
            catch (MissingResourceException mre) {
            }
            // MessageFormat treats single quotes as quoting. Example: "Loaded {0} items" with
            // params {3} and prefix "P" logs "P: Loaded 3 items".
            fmtStr = MessageFormat.format(fmtStr, params); 

        } 
        // A null prefix is written as the text "null".
        StringBuilder message = new StringBuilder(String.valueOf(m_prefix)).append(": ");
        message.append(fmtStr);
        
        LogRecord rec = new LogRecord(level, message.toString());
        rec.setSourceClassName(sourceClassName);
        rec.setSourceMethodName(sourceMethodName);
        rec.setLoggerName(m_loggerName);
        if (thrown != null) {
            rec.setThrown(thrown);
        }
        
        m_logger.log(rec); 
    } /* writeRecord */

    /*
     * Convert a numerical level to the equivalent java.util.logging.Level object.
     */
    public final Level toLevel(int level) {
        // Only 1 to 7 map to a level; any other number returns null.
        Level lev = null;
        switch (level) {
        case 1:
            lev = Level.SEVERE;
            break;
        case 2:
            lev = Level.WARNING;
            break;
        case 3:
            lev = Level.INFO;
            break;
        case 4:
            lev = Level.CONFIG;
            break;
        case 5:
            lev = Level.FINE;
            break;
        case 6:
            lev = Level.FINER;
            break;
        case 7:
            lev = Level.FINEST;
            break;
        }

        return lev;
    }
    /*
     * Looks up a message according to the passed level and label, substitutes the passed values into the message, and
     * adds the resulting message as a LogRecord into the stream.  If a throwable message is provided, then the stack trace
     * for the throwable gets written to the log as well.
     */
    public void logWithBundle(int level, String sourceClassName, String sourceMethodName, String keyCode, Object[] params,
            Throwable thrown) {
        Level lev = toLevel(level);
       if (m_logger.isLoggable(lev)) { 
            writeRecord(lev, sourceClassName, sourceMethodName, m_fallbackBundle, keyCode, params, thrown);
        }
    }


} // class ResourceLoggerImpl
