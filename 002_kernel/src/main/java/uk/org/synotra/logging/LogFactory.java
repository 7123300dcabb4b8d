package uk.org.synotra.logging;

import java.util.logging.Logger;

/**
 * Gives each class a Log named after it.
 */
public final class LogFactory
{

    private LogFactory()
    {
    }

    public static Log getLog( final Class<?> type )
    {
        return new Log( Logger.getLogger( type.getName() ) );
    }

}
