package uk.org.synotra.kernel.messaging;

/**
 * Implemented by a consumer that wants to know the mailbox it belongs to.
 */
public interface ParentConsumerListener
{

    /**
     * Given the mailbox when the consumer is added to it, and null when it is removed.
     */
    void setParentConsumer( MailBox parent );

}
