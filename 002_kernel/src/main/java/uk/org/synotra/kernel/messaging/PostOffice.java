package uk.org.synotra.kernel.messaging;

/**
 * Registers consumers with destinations and looks destinations up by name.
 */
public interface PostOffice
{

    void addConsumer( Destination d, Consumer c )
            throws MessagingException;

    void removeConsumer( Destination d, Consumer c )
            throws MessagingException;

    /**
     * Returns null when no destination has this name.
     */
    Destination getDestination( String localName );

}
