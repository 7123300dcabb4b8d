package uk.org.synotra.kernel.messaging;

/**
 * Unchecked, as delivery throws it from methods that declare nothing.
 */
public class MessagingException
        extends RuntimeException
{

    private static final long serialVersionUID = 1L;

    public MessagingException( final String message )
    {
        super( message );
    }

}
