package uk.org.synotra.kernel.messaging;

/**
 * Consumer that passes messages on to other nodes.
 */
public interface RemoteConsumer
        extends Consumer
{
}
