package uk.org.synotra.kernel.messaging;

/**
 * Message implemented by the sender; the kernel only reads where it goes and whether it stays on
 * this node.
 */
public interface Message<T>
{

    Destination getTo();

    /**
     * A local message never reaches a RemoteConsumer.
     */
    boolean isLocal();

}
