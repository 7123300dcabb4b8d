package uk.org.synotra.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands on to java.util.logging. Messages are String.format patterns, formatted only when the
 * level is enabled.
 */
public class Log
{

    private final Logger logger;

    Log( final Logger logger )
    {
        this.logger = logger;
    }

    public void info( final String format, final Object... args )
    {
        log( Level.INFO, format, null, args );
    }

    public void error( final String format, final Throwable thrown, final Object... args )
    {
        log( Level.SEVERE, format, thrown, args );
    }

    private void log( final Level level, final String format, final Throwable thrown, final Object... args )
    {
        if (logger.isLoggable( level )) {
            // Named after the class that asked for this Log, not after Log itself.
            logger.logp( level, logger.getName(), null, String.format( format, args ), thrown );
        }
    }

}
