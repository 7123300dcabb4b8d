/*
 * Names a messaging endpoint by a string name and a DestinationType, and serializes itself by
 * writing both as UTF strings. Equality needs both name and type to match, while hashing and
 * ordering use the name alone.
 */
package uk.org.synotra.kernel.messaging.impl;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import uk.org.synotra.kernel.messaging.Destination;
import uk.org.synotra.kernel.messaging.DestinationType;

public final class DestinationImpl
        implements Destination, Comparable<DestinationImpl>
{

    private static final long serialVersionUID = -1274838455620036813L;

    private String name;
    private DestinationType type;

    public DestinationImpl()
    {
    }

    /**
     * Builds an instance straight from a stream, reading type then name, the order that
     * writeExternal writes them.
     */
    public DestinationImpl( final ObjectInput in )
            throws IOException, ClassNotFoundException
    {
        readExternal( in );
    }

    DestinationImpl( String name, DestinationType type )
    {
        this.name = name;
        this.type = type;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public DestinationType getType()
    {
        return type;
    }

    @Override
    public boolean equals( Object obj )
    {
        if (obj == null || !(obj instanceof DestinationImpl)) {
            return false;
        }
        DestinationImpl d = (DestinationImpl) obj;
        return name.equals( d.name ) && type == d.type;
    }

    /**
     * Equal destinations always share a name, so hashing on the name alone keeps equals and
     * hashCode consistent.
     */
    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    @Override
    public int compareTo( DestinationImpl o )
    {
        return name.compareTo( o.name );
    }

    @Override
    public String toString()
    {
        return type.toString() + ":" + name;
    }

    @Override
    public void writeExternal( final ObjectOutput out )
            throws IOException
    {
        // The type is written as its toString form and read back with valueOf, so that string must
        // equal the enum constant's name for a round trip to succeed.
        out.writeUTF( type.toString() );
        out.writeUTF( name );
    }

    @Override
    public void readExternal( final ObjectInput in )
            throws IOException, ClassNotFoundException
    {
        type = DestinationType.valueOf( in.readUTF() );
        name = in.readUTF();
    }

}
