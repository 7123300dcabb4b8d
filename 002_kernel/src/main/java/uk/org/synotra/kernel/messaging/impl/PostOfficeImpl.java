/*
 * Central registry and router: maps destination names to destinations and destinations to their
 * mailboxes. It also keeps a set of remote consumers, each of which is added as a member of every
 * mailbox. start must be called before any other method, because it creates the three maps that
 * all the others use. Sends are routed either to the local mailbox or to every remote consumer.
 * Reads run under the read lock, while registrations and removals take the write lock.
 */
package uk.org.synotra.kernel.messaging.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import uk.org.synotra.kernel.messaging.Consumer;
import uk.org.synotra.kernel.messaging.Destination;
import uk.org.synotra.kernel.messaging.Message;
import uk.org.synotra.kernel.messaging.MessagingException;
import uk.org.synotra.kernel.messaging.PostOffice;
import uk.org.synotra.kernel.messaging.RemoteConsumer;
import uk.org.synotra.util.collections.ConcurrencySupport;

public class PostOfficeImpl
        extends ConcurrencySupport
        implements Consumer, PostOffice
{

    private Map<String, Destination> destinations;
    private Map<Destination, MailBoxImpl> mailBoxes;
    private Set<RemoteConsumer> remoteConsumers;

    PostOfficeImpl()
    {
    }

    public void start()
    {
        destinations = new HashMap<>();
        mailBoxes = new HashMap<>();
        remoteConsumers = new HashSet<>();
    }

    public void stop()
    {
        writeLock().lock();
        try {
            // Each mailbox is stopped inside its own try, so a failure in one is logged and the
            // remaining mailboxes are still stopped.
            for (Map.Entry<Destination, MailBoxImpl> entry : mailBoxes.entrySet()) {
                try {
                    entry.getValue().stop();
                } catch (Throwable ex) {
                    getLog().error( "%s:Ignoring as shutting down", ex, entry.getKey() );
                }
            }
            mailBoxes.clear();
        } finally {
            writeLock().unlock();
        }
    }

    /**
     * Both callers hold the write lock; an unknown destination becomes a MessagingException rather
     * than a null result.
     */
    private MailBoxImpl getMailbox( final Destination d )
            throws MessagingException
    {
        MailBoxImpl mb = mailBoxes.get( d );
        if (mb == null) {
            throw new MessagingException( d + " has no MailBox" );
        }
        return mb;
    }

    @Override
    public void addConsumer( final Destination d, final Consumer c )
            throws MessagingException
    {
        writeLock().lock();
        try {
            // addMember returns false for a consumer already in a set-backed mailbox, and that is
            // reported as a duplicate registration. A list-backed queue accepts the same consumer
            // again.
            if (!getMailbox( d ).addMember( c )) {
                throw new MessagingException( d + " already registered" );
            }
        } finally {
            writeLock().unlock();
        }
    }

    @Override
    public void removeConsumer( final Destination d, final Consumer c )
            throws MessagingException
    {

        writeLock().lock();
        try {
            // Nothing to do if the destination has no mailbox
            if (!mailBoxes.containsKey( d )) {
                return;
            }
            getMailbox( d ).removeMember( c );
        } finally {
            writeLock().unlock();
        }
    }

    @Override
    public <T> void consumeMessage( final Message<T> message )
    {
        readLock().lock();
        try {
            // With no remote consumers, or for a message marked local, the message goes to the
            // mailbox of its target. Otherwise it goes to every remote consumer and is not put in
            // the local mailbox here. An unknown target raises MessagingException.
            if (remoteConsumers.isEmpty() || message.isLocal()) {
                MailBoxImpl mb = mailBoxes.get( message.getTo() );
                if (mb == null) {
                    throw new MessagingException( message.getTo() + " is not registered" );
                }
                mb.consumeMessage( message );
            } else {
                for (RemoteConsumer remoteConsumer : remoteConsumers) {
                    remoteConsumer.consumeMessage( message );
                }
            }
        } finally {
            readLock().unlock();
        }
    }

    @Override
    public Destination getDestination( final String localName )
    {
        readLock().lock();
        try {
            return destinations.get( localName );
        } finally {
            readLock().unlock();
        }
    }

    final void addDestination( final Destination dest, final MailBoxImpl mb )
            throws MessagingException
    {
        writeLock().lock();
        try {
            // Names must be unique: a second destination with a name already present fails even if
            // its type differs, and nothing is changed.
            Destination existingDestination = destinations.get( dest.getName() );
            if (existingDestination != null) {
                throw new MessagingException( existingDestination + " already registered" );
            }
            destinations.put(
                    dest.getName(),
                    dest );
            mailBoxes.put( dest, mb );

            // Remote consumers already known join the new mailbox before its thread starts, so
            // they are members from its first message.
            for (RemoteConsumer remoteConsumer : remoteConsumers) {
                mb.addMember( remoteConsumer );
            }

            mb.start();
        } finally {
            writeLock().unlock();
        }
    }

    final void removeDestination( final Destination dest )
    {
        writeLock().lock();
        try {
            // Removes the name and stops that mailbox, so the name can be added again.
            Destination existingDestination = destinations.remove( dest.getName() );
            if (existingDestination != null) {
                // The mailbox is found through the destination stored under the name, so a
                // caller's instance that has the same name but a different type still removes it.
                MailBoxImpl mb = mailBoxes.remove( existingDestination );
                if (mb != null) {
                    mb.stop();
                }
            }
        } finally {
            writeLock().unlock();
        }
    }

    public final void addRemoteConsumer( final RemoteConsumer remoteConsumer )
    {
        writeLock().lock();
        try {
            // Only a newly added remote consumer is pushed into the mailboxes, so adding one twice
            // does not duplicate it in list-backed queues.
            if (remoteConsumers.add( remoteConsumer )) {
                for (MailBoxImpl mb : mailBoxes.values()) {
                    mb.addMember( remoteConsumer );
                }
            }
        } finally {
            writeLock().unlock();
        }
    }

    public final void removeRemoteConsumer( final RemoteConsumer remoteConsumer )
    {
        writeLock().lock();
        try {
            if (remoteConsumers.remove( remoteConsumer )) {
                for (MailBoxImpl mb : mailBoxes.values()) {
                    mb.removeMember( remoteConsumer );
                }
            }
        } finally {
            writeLock().unlock();
        }
    }

}
