package uk.org.synotra.util.thread;

/**
 * Makes the threads that the kernel runs its own work on.
 */
public final class GlobalThreadPool
{

    private GlobalThreadPool()
    {
    }

    /**
     * Returns a daemon thread, not yet started, so it never keeps the JVM alive.
     */
    public static Thread createDaemonThread( final String name, final Runnable runnable )
    {
        final Thread thread = new Thread( runnable, name );
        thread.setDaemon( true );
        return thread;
    }

}
