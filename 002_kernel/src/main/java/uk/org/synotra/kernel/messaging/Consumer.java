package uk.org.synotra.kernel.messaging;

/**
 * Receives messages.
 */
public interface Consumer
{

    <T> void consumeMessage( Message<T> message );

}
