/*
 * Base for a destination's inbox: messages go into a bounded FIFO buffer and are handed one at a
 * time, in arrival order, to the subclass's consumeMessageImpl on a single daemon thread.
 * Membership changes run under the write lock and replace an array snapshot of the members.
 * getConsumers returns that snapshot, so delivery can iterate it without holding a lock. start
 * must run before queued messages are processed. stop ends the loop by clearing the running flag
 * and interrupting the thread.
 */
package uk.org.synotra.kernel.messaging.impl;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import uk.org.synotra.kernel.messaging.Consumer;
import uk.org.synotra.kernel.messaging.Destination;
import uk.org.synotra.kernel.messaging.MailBox;
import uk.org.synotra.kernel.messaging.Message;
import uk.org.synotra.kernel.messaging.MessagingException;
import uk.org.synotra.kernel.messaging.ParentConsumerListener;
import uk.org.synotra.util.collections.ConcurrencySupport;
import uk.org.synotra.util.thread.GlobalThreadPool;

public abstract class MailBoxImpl<T extends Collection<Consumer>>
        extends ConcurrencySupport
        implements MailBox
{

    private final Destination destination;
    private final boolean clustered;
    private final int maxSize;
    /**
     * The collection type picked by the subclass decides duplicate handling. A list accepts the
     * same consumer twice; a set refuses it, and addMember then returns false.
     */
    private final T members;
    private final BlockingQueue<Message> queue;
    /**
     * Rebuilt on every successful add or remove and never changed in place, so an array already
     * handed out stays stable while it is iterated.
     */
    private Consumer[] memberCache;
    private Thread thread;
    private volatile boolean running;

    public MailBoxImpl(
            final T members,
            final Destination destination,
            final int maxSize,
            final boolean clustered )
    {
        this.members = members;
        this.destination = destination;
        this.maxSize = maxSize;
        this.clustered = clustered;
        this.memberCache = new Consumer[0];

        // maxSize is the buffer capacity; LinkedBlockingQueue rejects a capacity below 1 with
        // IllegalArgumentException.
        queue = new LinkedBlockingQueue<Message>( maxSize );
    }

    @PostConstruct
    public void start()
    {
        // Repeated calls do nothing while a thread exists. After stop has cleared it, start
        // creates a new thread.
        if (thread == null) {
            running = true;
            thread = GlobalThreadPool.createDaemonThread(
                    "KernelMessaging",
                    new Processor() );
            thread.start();
            getLog().info( "Started %s", destination );
        }
    }

    @PreDestroy
    public void stop()
    {
        if (thread != null) {
            getLog().info( "Stopping %s", destination );
            // The flag is cleared before the interrupt so the loop, woken out of take, sees it
            // false and exits.
            running = false;
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public final boolean isClustered()
    {
        return clustered;
    }

    @Override
    public final Destination getDestination()
    {
        return destination;
    }

    @Override
    public final boolean addMember( final Consumer consumer )
    {
        writeLock().lock();
        try {
            if (!members.add( consumer )) {
                return false;
            }
            memberCache = members.toArray( new Consumer[members.size()] );
            // Consumers that track their owner get this mailbox as their parent here, and get null
            // again when removed.
            if (consumer instanceof ParentConsumerListener) {
                ((ParentConsumerListener) consumer).setParentConsumer( this );
            }
            return true;
        } finally {
            writeLock().unlock();
        }
    }

    @Override
    public final boolean removeMember( final Consumer consumer )
    {
        writeLock().lock();
        try {
            if (!members.remove( consumer )) {
                return false;
            }
            memberCache = members.toArray( new Consumer[members.size()] );
            if (consumer instanceof ParentConsumerListener) {
                ((ParentConsumerListener) consumer).setParentConsumer( null );
            }
            return true;
        } finally {
            writeLock().unlock();
        }
    }

    @Override
    public final boolean containsMember( final Consumer consumer )
    {
        writeLock().lock();
        try {
            return members.contains( consumer );
        } finally {
            writeLock().unlock();
        }
    }

    protected final Consumer[] getConsumers()
    {
        readLock().lock();
        try {
            return memberCache;
        } finally {
            readLock().unlock();
        }
    }

    @Override
    public final <T> void consumeMessage( final Message<T> message )
    {
        // offer does not block: once maxSize messages are waiting, the sender gets a
        // MessagingException at once instead of waiting.
        if (!queue.offer( message )) {
            throw new MessagingException( getDestination().toString() + " is full" );
        }
    }

    protected abstract <T> void consumeMessageImpl( final Message<T> message );

    private class Processor
            implements Runnable
    {

        @Override
        public void run()
        {
            // An interrupt that arrives while running is still true is swallowed, and take is
            // called again.
            while (running) {
                try {
                    final Message message = queue.take();
                    if (message != null) {
                        consumeMessageImpl( message );
                    }
                } catch (InterruptedException ex) {
                    // just ignore
                } catch (Throwable ex) {
                    // Any other failure from a consumer is logged and the loop moves on to the
                    // next message, so one bad message does not end the thread.
                    getLog().error( "Problem while processing message queue", ex );
                }
            }
        }

    }

}
