package uk.org.synotra.kernel.messaging;

import java.io.Externalizable;

/**
 * Named place that messages are sent to: a queue or a topic.
 */
public interface Destination
        extends Externalizable
{

    String getName();

    DestinationType getType();

}
