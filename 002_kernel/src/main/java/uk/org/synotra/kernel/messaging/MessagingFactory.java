package uk.org.synotra.kernel.messaging;

import uk.org.synotra.logging.Log;
import uk.org.synotra.logging.LogFactory;

/**
 * Entry point to the kernel's messaging: creates destinations and sends messages to them.
 */
public abstract class MessagingFactory
{

    private final Log log = LogFactory.getLog( getClass() );

    protected final Log getLog()
    {
        return log;
    }

    public abstract PostOffice getPostOffice();

    public abstract <T> void send( Message<T> message );

    /**
     * maxSize bounds the messages waiting for delivery and must be above 0.
     */
    public abstract Destination createQueue( String name, int maxSize, boolean clustered )
            throws MessagingException;

    public abstract Destination createTopic( String name, int maxSize, boolean clustered )
            throws MessagingException;

}
