package uk.org.synotra.util.string;

/**
 * String checks.
 */
public final class StringUtils
{

    private StringUtils()
    {
    }

    /**
     * True for null and for "".
     */
    public static boolean isStringEmpty( final String s )
    {
        return s == null || s.isEmpty();
    }

}
