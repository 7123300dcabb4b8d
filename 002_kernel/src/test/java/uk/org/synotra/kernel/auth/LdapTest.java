/*
 * Runs Ldap against an UnboundID in-memory directory that is started once for the class and holds
 * two person entries under ou=people. The tests cover reading and changing a userPassword, reading
 * attributes, and the overloads that rely on an org unit being set beforehand. They also check the
 * constructor's refusal of missing settings. expect runs one call and asserts the exact class of
 * the exception it throws.
 */
package uk.org.synotra.kernel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.util.concurrent.Callable;

import javax.naming.NameNotFoundException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * Ldap against a real in-memory directory on a free loopback port.
 */
public class LdapTest
{

    /**
     * The only DN given bind credentials in startDirectory; each Ldap in the tests binds as it.
     */
    private static final String BIND_DN = "cn=admin,dc=example,dc=com";

    private static InMemoryDirectoryServer server;
    private static String url;

    @BeforeClass
    public static void startDirectory()
            throws Exception
    {
        final InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig( "dc=example,dc=com" );
        config.addAdditionalBindCredentials( BIND_DN, "secret" );
        // Port 0 lets the system pick a free port; the chosen one is read back once listening
        // starts.
        config.setListenerConfigs( InMemoryListenerConfig.createLDAPConfig( "ldap", InetAddress.getLoopbackAddress(), 0, null ) );
        server = new InMemoryDirectoryServer( config );
        // Parents are added before children, since the directory refuses an entry whose parent
        // does not exist.
        server.add( "dn: dc=example,dc=com", "objectClass: domain", "dc: example" );
        server.add( "dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people" );
        server.add( "dn: cn=alice,ou=people,dc=example,dc=com", "objectClass: person", "cn: alice", "sn: Smith",
                "userPassword: first" );
        server.add( "dn: cn=bob,ou=people,dc=example,dc=com", "objectClass: person", "cn: bob", "sn: Jones",
                "userPassword: other" );
        server.startListening();
        // The URL carries the base DN, so Ldap is given only the cn and ou names, as the tests
        // show.
        url = "ldap://localhost:" + server.getListenPort() + "/dc=example,dc=com";
    }

    @AfterClass
    public static void stopDirectory()
    {
        // true also closes connections still open from the tests.
        server.shutDown( true );
    }

    @Test
    public void readsAndSetsPasswordsAndReadsAttributes()
            throws Exception
    {
        final Ldap ldap = new Ldap( url, BIND_DN, "secret" );
        assertEquals( "first", ldap.getPassword( "alice", "people" ) );
        ldap.setPassword( "alice", "people", "second" );
        assertEquals( "second", ldap.getPassword( "alice", "people" ) );
        // The attribute set is looked up by id, and get() on sn gives its value.
        assertEquals( "Smith", ldap.getCnAttributes( "alice", "people" ).get( "sn" ).get() );
    }

    @Test
    public void overloadsWithoutOrgUnitUseTheOneSet()
            throws Exception
    {
        final Ldap ldap = new Ldap( url, BIND_DN, "secret" );
        // Before setOrgUnit, each single-name overload is expected to throw IllegalStateException.
        // setPassword returns nothing, so its lambda returns null to fit Callable.
        expect( IllegalStateException.class, () -> ldap.getPassword( "bob" ) );
        expect( IllegalStateException.class, () -> ldap.getCnAttributes( "bob" ) );
        expect( IllegalStateException.class, () -> {
            ldap.setPassword( "bob", "x" );
            return null;
        } );
        ldap.setOrgUnit( "people" );
        assertEquals( "Jones", ldap.getCnAttributes( "bob" ).get( "sn" ).get() );
        ldap.setPassword( "bob", "changed" );
        assertEquals( "changed", ldap.getPassword( "bob" ) );
    }

    @Test
    public void unknownEntriesAndMissingSettingsAreRefused()
    {
        // A cn with no entry is expected to give NameNotFoundException. An empty URL, a null bind
        // DN and an empty password are each expected to be refused at construction.
        expect( NameNotFoundException.class, () -> new Ldap( url, BIND_DN, "secret" ).getPassword( "nobody", "people" ) );
        expect( IllegalArgumentException.class, () -> new Ldap( "", BIND_DN, "secret" ) );
        expect( IllegalArgumentException.class, () -> new Ldap( url, null, "secret" ) );
        expect( IllegalArgumentException.class, () -> new Ldap( url, BIND_DN, "" ) );
    }

    /**
     * Compares classes with equals, so a subclass of the expected type fails. fail throws
     * AssertionError, an Error, so the catch below does not swallow it.
     */
    private static void expect( final Class<? extends Exception> type, final Callable<?> job )
    {
        try {
            job.call();
            fail( "expected " + type.getSimpleName() );
        } catch (Exception ex) {
            assertEquals( type, ex.getClass() );
        }
    }

}
