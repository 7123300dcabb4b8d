package uk.org.synotra.kernel.messaging;

/**
 * MailBox that gives each message to every member.
 */
public interface Topic
        extends MailBox
{
}
