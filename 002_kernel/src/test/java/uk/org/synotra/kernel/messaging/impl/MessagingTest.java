/*
 * Drives MessagingFactoryImpl and the extra methods of PostOfficeImpl, using a fresh factory for
 * each test. Each factory is started through its @Init methods before the test and stopped through
 * @Destroy after it. Delivery runs apart from the sending thread, as the full-mailbox test shows,
 * so consumers record into a blocking queue. Recorder.expect waits up to ten seconds per message
 * and then checks that nothing else arrived. The tests cover round-robin queues, topics that fan
 * out, lookup by name, the wire form of destinations, remote consumers against local messages, and
 * the errors for taken names, unknown destinations and full mailboxes.
 */
package uk.org.synotra.kernel.messaging.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uk.org.synotra.kernel.annotations.Destroy;
import uk.org.synotra.kernel.annotations.Init;
import uk.org.synotra.kernel.messaging.Consumer;
import uk.org.synotra.kernel.messaging.Destination;
import uk.org.synotra.kernel.messaging.DestinationType;
import uk.org.synotra.kernel.messaging.MailBox;
import uk.org.synotra.kernel.messaging.Message;
import uk.org.synotra.kernel.messaging.MessagingException;
import uk.org.synotra.kernel.messaging.ParentConsumerListener;
import uk.org.synotra.kernel.messaging.PostOffice;
import uk.org.synotra.kernel.messaging.RemoteConsumer;

/**
 * Each job through MessagingFactoryImpl, started and stopped as the example does it.
 */
public class MessagingTest
{

    /**
     * Replaced for each test, so names such as q can be reused without clashing.
     */
    private MessagingFactoryImpl factory;
    private PostOffice postOffice;

    @Before
    public void start()
            throws Exception
    {
        factory = new MessagingFactoryImpl();
        // Example.call looks only at public methods, so the factory's @Init and @Destroy methods
        // must be public.
        Example.call( factory, Init.class );
        postOffice = factory.getPostOffice();
    }

    @After
    public void stop()
            throws Exception
    {
        // Runs after a failed test too, so each factory is stopped.
        Example.call( factory, Destroy.class );
    }

    @Test
    public void queueGivesEachMessageToOneConsumerInTurn()
    {
        final Destination queue = factory.createQueue( "q", 10, false );
        final Recorder a = add( queue, new Recorder() );
        final Recorder b = add( queue, new Recorder() );
        // With two members, a gets 1 and 3 and b gets 2 and 4; the order of adding decides who
        // starts.
        send( queue, "1", "2", "3", "4" );
        a.expect( "1", "3" );
        b.expect( "2", "4" );

        // After a is removed, b takes every message, and a.expect() with no texts checks that a
        // got nothing more.
        postOffice.removeConsumer( queue, a );
        send( queue, "5", "6" );
        b.expect( "5", "6" );
        a.expect();
    }

    @Test
    public void queueDeliversTheNextMessageAfterAConsumerIsRemoved()
    {
        // After 1 goes to a and 2 to b, the turn points at c. Removing c must not stall delivery:
        // the next message wraps to a and the one after goes to b.
        final Destination queue = factory.createQueue( "q", 10, false );
        final Recorder a = add( queue, new Recorder() );
        final Recorder b = add( queue, new Recorder() );
        final Recorder c = add( queue, new Recorder() );
        send( queue, "1", "2" );
        a.expect( "1" );
        b.expect( "2" );

        postOffice.removeConsumer( queue, c );
        // One non-local message (getNextConsumer), then a local one (getNextLocalConsumer).
        factory.send( new Example.TextMessage( queue, "3", false ) );
        send( queue, "4" );
        a.expect( "3" );
        b.expect( "4" );
    }

    @Test
    public void topicGivesEachMessageToEveryConsumerAndTellsListenersTheirMailbox()
    {
        final Destination topic = factory.createTopic( "t", 10, false );
        final Listener a = add( topic, new Listener() );
        final Recorder b = add( topic, new Recorder() );
        // The Listener was given its mailbox when added, and that mailbox reports the topic as its
        // destination.
        assertEquals( topic, a.parent.getDestination() );
        send( topic, "1", "2" );
        a.expect( "1", "2" );
        b.expect( "1", "2" );

        postOffice.removeConsumer( topic, a );
        // Removal hands the listener null.
        assertNull( a.parent );
    }

    @Test
    public void destinationsAreFoundByNameAndReadBackFromTheirWireForm()
            throws Exception
    {
        final Destination queue = factory.createQueue( "q", 10, false );
        final Destination topic = factory.createTopic( "t", 10, false );
        // Lookup returns the very instance that was created.
        assertSame( queue, postOffice.getDestination( "q" ) );
        assertSame( topic, postOffice.getDestination( "t" ) );
        assertNull( postOffice.getDestination( "x" ) );

        // A removed name is free again, and the new queue delivers.
        ((PostOfficeImpl) postOffice).removeDestination( queue );
        assertNull( postOffice.getDestination( "q" ) );
        // A freed name can be taken again.
        final Recorder a = add( factory.createQueue( "q", 10, false ), new Recorder() );
        send( postOffice.getDestination( "q" ), "1" );
        a.expect( "1" );

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream( bytes )) {
            // Written with writeExternal and read with DestinationImpl's stream constructor.
            // Closing the stream flushes its buffer into bytes before toByteArray.
            topic.writeExternal( out );
        }
        final Destination read = new DestinationImpl( new ObjectInputStream( new ByteArrayInputStream( bytes.toByteArray() ) ) );
        // The copy is equal to the topic, not the same object.
        assertEquals( topic, read );
        assertEquals( DestinationType.TOPIC, read.getType() );
    }

    @Test
    public void remoteConsumersTakeNonLocalMessagesAndNeverLocalOnes()
    {
        final Destination queue = factory.createQueue( "q", 10, false );
        final Destination topic = factory.createTopic( "t", 10, false );
        final Recorder local = add( queue, new Recorder() );
        final Recorder topicLocal = add( topic, new Recorder() );
        final Remote remote = new Remote();
        ((PostOfficeImpl) postOffice).addRemoteConsumer( remote );

        // The first non-local message goes to the remote consumer. If the local recorder got it
        // instead, the in-order check below would fail.
        factory.send( new Example.TextMessage( queue, "remote", false ) );
        remote.expect( "remote" );
        // The queue's members are local and remote; local messages skip the remote one.
        factory.send( new Example.TextMessage( queue, "local 1", true ) );
        factory.send( new Example.TextMessage( queue, "local 2", true ) );
        local.expect( "local 1", "local 2" );
        // On a topic too, local messages reach only local members, and remote.expect() below
        // confirms the remote consumer got none.
        factory.send( new Example.TextMessage( topic, "local 1", true ) );
        factory.send( new Example.TextMessage( topic, "local 2", true ) );
        topicLocal.expect( "local 1", "local 2" );
        remote.expect();

        ((PostOfficeImpl) postOffice).removeRemoteConsumer( remote );
        // With the remote consumer gone, a non-local message falls to the local member.
        factory.send( new Example.TextMessage( queue, "remote", false ) );
        local.expect( "remote" );
        remote.expect();
    }

    @Test
    public void takenNamesUnknownDestinationsAndFullMailboxesThrow()
            throws InterruptedException
    {
        // Size 1, so a single waiting message fills each mailbox.
        factory.createQueue( "q", 1, false );
        factory.createTopic( "t", 1, false );
        // Queues and topics share one namespace, and the error names the taken destination with
        // its type.
        expectFailure( () -> factory.createTopic( "q", 1, false ), "QUEUE:q already registered" );
        expectFailure( () -> factory.createQueue( "t", 1, false ), "TOPIC:t already registered" );
        // Built directly and never registered, so sending to it fails.
        final Destination nowhere = new DestinationImpl( "nowhere", DestinationType.QUEUE );
        expectFailure( () -> send( nowhere, "1" ), "QUEUE:nowhere is not registered" );

        // The consumer holds the first message, the second fills the queue of one.
        final CountDownLatch busy = new CountDownLatch( 1 );
        final CountDownLatch release = new CountDownLatch( 1 );
        final Destination queue = postOffice.getDestination( "q" );
        // This consumer blocks on release, so the queue cannot drain while the test fills it.
        postOffice.addConsumer( queue, new Consumer()
        {
            @Override
            public <T> void consumeMessage( final Message<T> message )
            {
                busy.countDown();
                try {
                    release.await();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        } );
        send( queue, "1" );
        // Waits until the first message has been handed over, so the queue is empty before 2 is
        // sent.
        assertTrue( busy.await( 10, TimeUnit.SECONDS ) );
        send( queue, "2" );
        // A third message would exceed maxSize 1.
        expectFailure( () -> send( queue, "3" ), "QUEUE:q is full" );
        // Frees the blocked consumer before stop runs.
        release.countDown();
    }

    /**
     * Only MessagingException is caught; any other exception, and the AssertionError from fail,
     * reaches the test runner.
     */
    private void expectFailure( final Runnable job, final String message )
    {
        try {
            job.run();
            fail( "expected: " + message );
        } catch (MessagingException ex) {
            assertEquals( message, ex.getMessage() );
        }
    }

    /**
     * Returns the consumer with the type it was passed in, so callers can use expect or parent
     * directly.
     */
    private <C extends Consumer> C add( final Destination d, final C consumer )
    {
        postOffice.addConsumer( d, consumer );
        return consumer;
    }

    /**
     * Every message sent here is local.
     */
    private void send( final Destination d, final String... texts )
    {
        for (String text : texts) {
            factory.send( new Example.TextMessage( d, text, true ) );
        }
    }

    /**
     * Keeps what it receives, for the test to wait on.
     */
    static class Recorder
            implements Consumer
    {

        /**
         * A blocking queue lets the delivering thread add while the test thread polls with a
         * timeout.
         */
        private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        @Override
        public <T> void consumeMessage( final Message<T> message )
        {
            // Records toString, which for TextMessage is its text.
            received.add( message.toString() );
        }

        /**
         * Waits for these messages in this order; with none, checks that nothing more came.
         */
        void expect( final String... texts )
        {
            try {
                for (String text : texts) {
                    // poll gives null on timeout, so a missing message shows up as a mismatch
                    // against null.
                    assertEquals( text, received.poll( 10, TimeUnit.SECONDS ) );
                }
            } catch (InterruptedException ex) {
                throw new AssertionError( ex );
            }
            // Checks without waiting, so a message that arrives later is not caught here.
            assertNull( received.poll() );
        }

    }

    /**
     * Being a RemoteConsumer is what lets addRemoteConsumer take it and what keeps local messages
     * away from it.
     */
    static class Remote
            extends Recorder
            implements RemoteConsumer
    {
    }

    static class Listener
            extends Recorder
            implements ParentConsumerListener
    {

        /**
         * volatile so a write from any thread is seen by the test's reads.
         */
        private volatile MailBox parent;

        @Override
        public void setParentConsumer( final MailBox parent )
        {
            this.parent = parent;
        }

    }

}
