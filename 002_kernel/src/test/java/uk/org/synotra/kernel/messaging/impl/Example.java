package uk.org.synotra.kernel.messaging.impl;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import uk.org.synotra.kernel.annotations.Destroy;
import uk.org.synotra.kernel.annotations.Init;
import uk.org.synotra.kernel.messaging.Consumer;
import uk.org.synotra.kernel.messaging.Destination;
import uk.org.synotra.kernel.messaging.Message;
import uk.org.synotra.kernel.messaging.MessagingFactory;

/**
 * Sends each argument to a queue and a topic, each with two consumers, and prints what every
 * consumer receives. The factory is started and stopped as the kernel's container does it, through
 * its @Init and @Destroy methods.
 */
public class Example
{

    public static void main( final String[] args )
            throws Exception
    {
        if (args.length == 0) {
            System.out.println( "Usage: Example message [message ...]" );
            System.out.println( "Sends each message to a queue and a topic with two consumers each." );
            return;
        }
        final MessagingFactory factory = new MessagingFactoryImpl();
        call( factory, Init.class );
        try {
            // The queue gives each message to one consumer, the topic to both.
            final CountDownLatch received = new CountDownLatch( args.length * 3 );
            final Destination queue = factory.createQueue( "example-queue", 10, false );
            final Destination topic = factory.createTopic( "example-topic", 10, false );
            for (Destination d : new Destination[] { queue, topic }) {
                for (int i = 1; i <= 2; i++) {
                    final String name = d.getName() + " consumer " + i;
                    factory.getPostOffice().addConsumer( d, new Consumer()
                    {
                        @Override
                        public <T> void consumeMessage( final Message<T> message )
                        {
                            System.out.println( name + " received: " + message );
                            received.countDown();
                        }
                    } );
                }
            }
            for (String arg : args) {
                factory.send( new TextMessage( queue, arg, true ) );
                factory.send( new TextMessage( topic, arg, true ) );
            }
            if (!received.await( 10, TimeUnit.SECONDS )) {
                System.out.println( "Not every message was delivered" );
            }
        } finally {
            call( factory, Destroy.class );
        }
    }

    /**
     * Calls the bean's methods that carry the given annotation, as the container does.
     */
    static void call( final Object bean, final Class<? extends Annotation> phase )
            throws Exception
    {
        for (Method method : bean.getClass().getMethods()) {
            if (method.isAnnotationPresent( phase )) {
                method.invoke( bean );
            }
        }
    }

    /**
     * Message whose content is its text.
     */
    static class TextMessage
            implements Message<String>
    {

        private final Destination to;
        private final String text;
        private final boolean local;

        TextMessage( final Destination to, final String text, final boolean local )
        {
            this.to = to;
            this.text = text;
            this.local = local;
        }

        @Override
        public Destination getTo()
        {
            return to;
        }

        @Override
        public boolean isLocal()
        {
            return local;
        }

        @Override
        public String toString()
        {
            return text;
        }

    }

}
