/*
 * Publish-subscribe mailbox: each message is delivered to every member of the snapshot, in the
 * set's iteration order, on the mailbox's processing thread. Messages that are not local reach all
 * members, remote ones included. A member that throws ends delivery of that message to the members
 * after it.
 */
package uk.org.synotra.kernel.messaging.impl;

import java.util.HashSet;
import java.util.Set;

import uk.org.synotra.kernel.messaging.Consumer;
import uk.org.synotra.kernel.messaging.Destination;
import uk.org.synotra.kernel.messaging.Message;
import uk.org.synotra.kernel.messaging.RemoteConsumer;
import uk.org.synotra.kernel.messaging.Topic;

public class TopicImpl
        extends MailBoxImpl<Set<Consumer>>
        implements Topic
{

    TopicImpl( final Destination destination, final int maxSize, final boolean clustered )
    {
        super(
                new HashSet<Consumer>(),
                destination,
                maxSize,
                clustered );
    }

    @Override
    protected <T> void consumeMessageImpl( final Message<T> message )
    {
        if (message.isLocal()) {
            for (Consumer consumer : getConsumers()) {
                // local messages are not passed to remote consumers
                if (!(consumer instanceof RemoteConsumer)) {
                    consumer.consumeMessage( message );
                }
            }
        } else {
            for (Consumer consumer : getConsumers()) {
                consumer.consumeMessage( message );
            }
        }
    }

}
