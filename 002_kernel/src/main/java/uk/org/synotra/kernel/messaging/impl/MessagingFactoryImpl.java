/*
 * Creates queues and topics and routes sent messages through a single PostOfficeImpl that lives
 * between start and stop. start must run first, because the post office is created there and send,
 * createQueue and createTopic use it directly. Each create call builds a DestinationImpl of the
 * matching type, wraps it in a mailbox, and registers both with the post office. The post office
 * starts the mailbox's thread and rejects a name that is already in use.
 */
package uk.org.synotra.kernel.messaging.impl;

import uk.org.synotra.kernel.annotations.Bean;
import uk.org.synotra.kernel.annotations.Destroy;
import uk.org.synotra.kernel.annotations.Init;
import uk.org.synotra.kernel.messaging.Destination;
import uk.org.synotra.kernel.messaging.DestinationType;
import uk.org.synotra.kernel.messaging.Message;
import uk.org.synotra.kernel.messaging.MessagingException;
import uk.org.synotra.kernel.messaging.MessagingFactory;
import uk.org.synotra.kernel.messaging.PostOffice;

@Bean(name = "messagingFactory",
      autowireCandidate = false)
public class MessagingFactoryImpl
        extends MessagingFactory
{

    private PostOfficeImpl postoffice;

    @Init
    public void start()
    {
        postoffice = new PostOfficeImpl();
        postoffice.start();
        getLog().info( "Started" );
    }

    @Destroy
    public void stop()
    {
        // The guard lets stop run even if start never did.
        if (postoffice != null) {
            postoffice.stop();
        }
        getLog().info( "Stopped" );
    }

    @Override
    public PostOffice getPostOffice()
    {
        return postoffice;
    }

    @Override
    public <T> void send( final Message<T> message )
    {
        postoffice.consumeMessage( message );
    }

    @Override
    public Destination createQueue( final String name, final int maxSize, final boolean clustered )
            throws MessagingException
    {
        DestinationImpl dest = new DestinationImpl( name, DestinationType.QUEUE );
        QueueImpl queue = new QueueImpl( dest, maxSize, clustered );
        postoffice.addDestination( queue.getDestination(), queue );
        return dest;
    }

    @Override
    public Destination createTopic( final String name, final int maxSize, final boolean clustered )
            throws MessagingException
    {
        DestinationImpl dest = new DestinationImpl( name, DestinationType.TOPIC );
        TopicImpl topic = new TopicImpl( dest, maxSize, clustered );
        postoffice.addDestination( topic.getDestination(), topic );
        return dest;
    }

}
