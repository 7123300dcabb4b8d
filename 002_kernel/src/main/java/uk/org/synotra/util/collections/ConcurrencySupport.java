package uk.org.synotra.util.collections;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import uk.org.synotra.logging.Log;
import uk.org.synotra.logging.LogFactory;

/**
 * Base for classes that guard their state with one lock. It is reentrant: the thread holding the
 * write lock may take it again, and the read lock under it.
 */
public abstract class ConcurrencySupport
{

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final Log log = LogFactory.getLog( getClass() );

    protected final Lock readLock()
    {
        return lock.readLock();
    }

    protected final Lock writeLock()
    {
        return lock.writeLock();
    }

    protected final Log getLog()
    {
        return log;
    }

}
