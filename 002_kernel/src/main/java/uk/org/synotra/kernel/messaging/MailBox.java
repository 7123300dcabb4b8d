package uk.org.synotra.kernel.messaging;

/**
 * Consumer that holds the members of one destination and delivers its messages to them.
 * The membership methods return false when nothing changed.
 */
public interface MailBox
        extends Consumer
{

    boolean isClustered();

    Destination getDestination();

    boolean addMember( Consumer consumer );

    boolean removeMember( Consumer consumer );

    boolean containsMember( Consumer consumer );

}
