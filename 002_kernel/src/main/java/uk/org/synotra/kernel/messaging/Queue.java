package uk.org.synotra.kernel.messaging;

/**
 * MailBox that gives each message to one member.
 */
public interface Queue
        extends MailBox
{
}
