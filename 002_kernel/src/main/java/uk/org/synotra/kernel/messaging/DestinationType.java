package uk.org.synotra.kernel.messaging;

/**
 * Kind of destination; its name is written on the wire.
 */
public enum DestinationType
{
    QUEUE,
    TOPIC
}
