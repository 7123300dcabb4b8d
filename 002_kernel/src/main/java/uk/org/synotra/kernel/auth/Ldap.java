/*
 * Reads and replaces the userPassword attribute of directory entries over JNDI. Every operation
 * opens a new connection from the stored URL, authentication type, principal and credentials,
 * moves into the ou=<orgUnit> context, and addresses the entry as cn=<name> beneath it. It closes
 * the contexts it opened before returning. The single-argument overloads of getCnAttributes,
 * getPassword and setPassword use the orgUnit stored by setOrgUnit and throw IllegalStateException
 * until one is set. The overloads that take orgUnit explicitly do not need it.
 */
package uk.org.synotra.kernel.auth;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import uk.org.synotra.logging.Log;
import uk.org.synotra.logging.LogFactory;
import uk.org.synotra.util.string.StringUtils;

public class Ldap
{
    private final Log log = LogFactory.getLog( getClass() );

    /**
     * Defines the initial context factory to use
     */
    private final String initialContextFactory;

    /**
     * Defines the hostname/port to use
     */
    private final String providerUrl;

    private final String authentication;

    /**
     * Defines the user to authenticate as
     */
    private final String principal;
    private final String credentials;

    /**
     * Optional default organisational unit and the only mutable field, so the short overloads see
     * whatever setOrgUnit last stored.
     */
    private String orgUnit;

    public Ldap(String providerUrl, String principal, String credentials) {
        this(null, providerUrl, null, principal, credentials);
    }

    public Ldap(String providerUrl, String authentication, String principal, String credentials) {
        this(null, providerUrl, authentication, principal, credentials);
    }

    /**
     * providerUrl, principal and credentials are required. An empty initialContextFactory falls
     * back to the JDK LDAP context factory, and an empty authentication falls back to simple bind.
     * The shorter constructors therefore get both defaults, or just the factory one.
     */
    public Ldap(String initialContextFactory, String providerUrl, String authentication, String principal, String credentials) {
        if (StringUtils.isStringEmpty(providerUrl) ||
                StringUtils.isStringEmpty(principal) ||
                StringUtils.isStringEmpty(credentials)) {
            throw new IllegalArgumentException("providerUrl, principal and credentials must not be null");
        }

        this.initialContextFactory = StringUtils.isStringEmpty(initialContextFactory) ? "com.sun.jndi.ldap.LdapCtxFactory" : initialContextFactory;
        this.providerUrl = providerUrl;
        this.authentication = StringUtils.isStringEmpty(authentication) ? "simple" : authentication;
        this.principal = principal;
        this.credentials = credentials;
    }

    /**
     * Connect to LDAP
     */
    private DirContext getDirContext()
            throws NamingException
    {
        // The environment is rebuilt on every call, so each DirContext is a new connection
        // authenticated with the stored principal and credentials.
        Hashtable<Object, Object> env = new Hashtable<Object, Object>();
        env.put( Context.INITIAL_CONTEXT_FACTORY, getInitialContextFactory() );
        env.put( Context.PROVIDER_URL, getProviderUrl() );
        env.put( Context.SECURITY_AUTHENTICATION, getAuthentication() );
        env.put( Context.SECURITY_PRINCIPAL, getPrincipal() );
        env.put( Context.SECURITY_CREDENTIALS, getCredentials() );
        return new InitialDirContext( env );
    }

    /**
     * With no RDNs the caller receives the open root context and must close it. Otherwise the
     * named child context is looked up, the root connection is closed in the finally block, and
     * the caller must close the returned child.
     */
    public DirContext getContext( Rdn... rdn )
            throws NamingException
    {
        DirContext ctx = getDirContext();
        if (rdn == null || rdn.length == 0) {
            return ctx;
        }
        try {
            return DirContext.class.cast( ctx.lookup( createLdapName( rdn ) ) );
        } finally {
            ctx.close();
        }
    }

    /**
     * Create a new LdapName from an array of Rdn
     */
    public static final LdapName createLdapName( Rdn... rdn )
    {
        // LdapName reads its list starting from the rightmost RDN, so the first argument becomes
        // the last component of the printed name.
        List<Rdn> rdnList = new ArrayList<Rdn>( rdn.length );
        for (Rdn r : rdn) {
            rdnList.add( r );
        }
        return new LdapName( rdnList );
    }

    public Attributes getCnAttributes( String cnValue )
            throws NamingException
    {
        if (StringUtils.isStringEmpty( orgUnit )) {
            throw new IllegalStateException( "orgUnit is undefined" );
        }
        return getCnAttributes( cnValue, orgUnit );
    }

    /**
     * Looks up ou=orgUnit, then reads all attributes of cn=cnValue relative to it. For example,
     * with orgUnit "users" and cnValue "u1" the entry read is cn=u1 under ou=users.
     */
    public Attributes getCnAttributes( String cnValue, String orgUnit )
            throws NamingException
    {
        DirContext ctx = null;
        try {
            ctx = getContext(
                    new Rdn( "ou", orgUnit ) );
            return ctx.getAttributes(
                    createLdapName(
                            new Rdn( "cn", cnValue ) ) );
        } finally {
            if (ctx != null) {
                ctx.close();
            }
        }
    }

    public String getPassword( String cn )
            throws NamingException
    {
        if (StringUtils.isStringEmpty( orgUnit )) {
            throw new IllegalStateException( "orgUnit is undefined" );
        }
        return getPassword( cn, orgUnit );
    }

    /**
     * A password comes back only when the entry has attributes and a non-empty userPassword value.
     * No attributes, no userPassword, or a zero-length value all end in the same
     * NameNotFoundException, so callers cannot tell these cases apart.
     */
    public String getPassword( String cn, String orgUnit )
            throws NamingException
    {
        Attributes attr = getCnAttributes( cn, orgUnit );
        if (attr.size() > 0) {

            // get the user's password
            Attribute userPassword = attr.get( "userPassword" );
            // The cast requires the provider to return the first userPassword value as a byte
            // array; the bytes are then decoded with the platform default charset.
            byte[] pw = userPassword == null ? null : (byte[]) userPassword.get();

            // Users with empty passwords is obviously wrong for us
            if (pw != null && pw.length > 0) {
                return new String( pw );
            }
        }

        // either user does not exist, or password is not set
        throw new NameNotFoundException( "User " + cn + " not found" );
    }

    public void setPassword( String cn, String password )
            throws NamingException
    {
        if (StringUtils.isStringEmpty( orgUnit )) {
            throw new IllegalStateException( "orgUnit is undefined" );
        }
        setPassword( cn, orgUnit, password );
    }

    /**
     * Replaces every existing userPassword value of cn under ou=orgUnit with the single new value,
     * encoded with the platform default charset. A null password fails at getBytes, after the
     * context is opened but before any modification is sent.
     */
    public void setPassword( String cn, String orgUnit, String password )
            throws NamingException
    {
        DirContext ctx = null;
        try {
            ctx = getContext(
                    new Rdn( "ou", orgUnit ) );
            log.info( "Setting password for \"%s\"", cn );

            // Create the modification attribute
            Attributes mods = new BasicAttributes();
            mods.put( "userPassword", password.getBytes() );
            ctx.modifyAttributes(
                    createLdapName(
                            new Rdn( "cn", cn ) ),
                    DirContext.REPLACE_ATTRIBUTE, mods );
        } finally {
            if (ctx != null) {
                ctx.close();
            }
        }
    }

    public String getInitialContextFactory()
    {
        return initialContextFactory;
    }

    public String getProviderUrl()
    {
        return providerUrl;
    }

    public String getAuthentication()
    {
        return authentication;
    }

    public String getPrincipal()
    {
        return principal;
    }

    public String getCredentials()
    {
        return credentials;
    }

    public String getOrgUnit()
    {
        return orgUnit;
    }

    public void setOrgUnit( String orgUnit )
    {
        this.orgUnit = orgUnit;
    }

}
