/*
 * Checks that the JAXB classes for a beans document and a persistence.xml read a fixed XML string,
 * expose the expected values through their getters, and write back to text that reads again into
 * the same values. read and write each build a new JAXBContext from a package name, so one pair of
 * helpers serves both schemas. property digs a property out of the first bean's child list.
 */
package uk.org.synotra;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.junit.Test;
import org.springframework.schema.beans.Bean;
import org.springframework.schema.beans.Beans;
import org.springframework.schema.beans.PropertyType;
import org.springframework.schema.beans.Value;

import uk.org.synotra.kernel.persistence.unit.Persistence;

/**
 * Reads a beans document and a persistence.xml through each package's context, and writes them
 * back.
 */
public class JaxbBindingsTest
{

    /**
     * One bean with two properties, a single value and then a list of two values, so property
     * indices 0 and 1 below follow document order.
     */
    private static final String BEANS = "<beans xmlns=\"http://www.springframework.org/schema/beans\">"
            + "<bean id=\"mail\" class=\"example.Mail\">"
            + "<property name=\"host\"><value>localhost</value></property>"
            + "<property name=\"to\"><list><value>a@example.com</value><value>b@example.com</value></list></property>"
            + "</bean></beans>";

    /**
     * One unit holding one class and one property. The test reads the property's value first and
     * its name after the round trip.
     */
    private static final String PERSISTENCE = "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"2.0\">"
            + "<persistence-unit name=\"kernel\"><class>example.Account</class>"
            + "<properties><property name=\"hibernate.hbm2ddl.auto\" value=\"update\"/></properties>"
            + "</persistence-unit></persistence>";

    @Test
    public void beansAndPersistenceReadAndWriteBack()
            throws JAXBException
    {
        // The cast relies on the root beans element being bound to Beans in this context.
        final Beans beans = (Beans) read( "org.springframework.schema.beans", BEANS );
        final PropertyType host = property( beans, 0 );
        assertEquals( "host", host.getName() );
        // The text of a value element is held as the first entry of its content list, hence
        // get(0).
        assertEquals( "localhost", host.getValue().getContent().get( 0 ) );
        final PropertyType to = property( beans, 1 );
        // A list keeps all its children in one mixed list. Index 1 is the second value element,
        // cast to Value to reach its text.
        assertEquals( "b@example.com", ((Value) to.getList().getValue().getBeanOrRefOrIdref().get( 1 )).getContent().get( 0 ) );
        // The written XML is read again through a new context, so the assertions after this check
        // what marshalling kept.
        final Beans beansAgain = (Beans) read( "org.springframework.schema.beans", write( "org.springframework.schema.beans", beans ) );
        // The class attribute is read through getClazz, since class is a Java keyword.
        assertEquals( "example.Mail", ((Bean) beansAgain.getImportOrAliasOrBean().get( 0 )).getClazz() );
        assertEquals( "to", property( beansAgain, 1 ).getName() );

        final Persistence persistence = (Persistence) read( "uk.org.synotra.kernel.persistence.unit", PERSISTENCE );
        final Persistence.PersistenceUnit unit = persistence.getPersistenceUnit().get( 0 );
        assertEquals( "kernel", unit.getName() );
        assertEquals( "example.Account", unit.getClazz().get( 0 ) );
        // Here the property's value is an attribute, read straight from getValue, unlike the
        // nested value element in beans.
        assertEquals( "update", unit.getProperties().getProperty().get( 0 ).getValue() );
        final Persistence again = (Persistence) read( "uk.org.synotra.kernel.persistence.unit", write( "uk.org.synotra.kernel.persistence.unit", persistence ) );
        assertEquals( "hibernate.hbm2ddl.auto", again.getPersistenceUnit().get( 0 ).getProperties().getProperty().get( 0 ).getName() );
    }

    /**
     * Always looks in the first top-level element, cast to Bean. index counts over that bean's
     * children in document order, and each property arrives wrapped in a JAXBElement that is
     * unwrapped before the cast.
     */
    private static PropertyType property( final Beans beans, final int index )
    {
        final Bean bean = (Bean) beans.getImportOrAliasOrBean().get( 0 );
        return (PropertyType) ((JAXBElement<?>) bean.getMetaOrConstructorArgOrProperty().get( index )).getValue();
    }

    private static Object read( final String contextPath, final String xml )
            throws JAXBException
    {
        // A new context is built on every call, so reading and writing share no state.
        return JAXBContext.newInstance( contextPath ).createUnmarshaller().unmarshal( new StringReader( xml ) );
    }

    private static String write( final String contextPath, final Object root )
            throws JAXBException
    {
        final StringWriter out = new StringWriter();
        final Marshaller marshaller = JAXBContext.newInstance( contextPath ).createMarshaller();
        // Default marshaller settings are used; the test only needs output that reads back, not
        // its layout.
        marshaller.marshal( root, out );
        return out.toString();
    }

}
