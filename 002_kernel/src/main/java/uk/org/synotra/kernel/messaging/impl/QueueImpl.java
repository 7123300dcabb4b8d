/*
 * Point-to-point mailbox: each message goes to exactly one member, picked in round-robin order
 * over the member snapshot. Messages marked local skip members that are remote consumers. When no
 * suitable member exists, a MessagingException is raised on the processing thread, where it is
 * logged.
 */
package uk.org.synotra.kernel.messaging.impl;

import java.util.ArrayList;
import java.util.List;

import uk.org.synotra.kernel.messaging.Consumer;
import uk.org.synotra.kernel.messaging.Destination;
import uk.org.synotra.kernel.messaging.Message;
import uk.org.synotra.kernel.messaging.MessagingException;
import uk.org.synotra.kernel.messaging.Queue;
import uk.org.synotra.kernel.messaging.RemoteConsumer;

public class QueueImpl
        extends MailBoxImpl<List<Consumer>>
        implements Queue
{

    /**
     * Position of the next consumer in the snapshot, wrapped to 0 when past its end; changed only
     * under the write lock.
     */
    private int seq;

    QueueImpl( final Destination destination, final int maxSize, final boolean clustered )
    {
        super(
                new ArrayList<Consumer>(),
                destination,
                maxSize,
                clustered );
    }

    /**
     * With three consumers, seq goes 0, 1, 2, then finds 3 past the end, resets to 0 and returns
     * the first consumer again.
     */
    private Consumer getNextConsumer()
            throws MessagingException
    {
        writeLock().lock();
        try {
            final Consumer[] consumers = getConsumers();
            if (consumers.length == 0) {
                throw new MessagingException( "No available Consumer to consume message" );
            }
            // wrap round to the first consumer, also when a removal has shortened the snapshot
            if (seq >= consumers.length) {
                seq = 0;
            }
            return consumers[seq++];
        } finally {
            writeLock().unlock();
        }
    }

    private Consumer getNextLocalConsumer()
            throws MessagingException
    {
        writeLock().lock();
        try {
            // At most one full round is tried. With members [remote, local] and seq 0, the first
            // call returns the remote one, left drops to 1, and the second call returns the local
            // one. If every member is remote, the loop ends after length tries and throws.
            int left = getConsumers().length;
            do {
                final Consumer consumer = getNextConsumer();
                if (!(consumer instanceof RemoteConsumer)) {
                    return consumer;
                }
            } while (--left > 0);
            throw new MessagingException( "No available local Consumer to consume message" );
        } finally {
            writeLock().unlock();
        }
    }

    @Override
    protected <T> void consumeMessageImpl( final Message<T> message )
    {
        if (message.isLocal()) {
            getNextLocalConsumer().consumeMessage( message );
        } else {
            getNextConsumer().consumeMessage( message );
        }
    }

}
