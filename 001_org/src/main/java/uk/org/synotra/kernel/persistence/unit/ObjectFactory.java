package uk.org.synotra.kernel.persistence.unit;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This
 * object
 * contains
 * factory
 * methods
 * for
 * each
 * Java
 * content
 * interface
 * and
 * Java
 * element
 * interface
 * generated
 * in
 * the
 * uk.org.synotra.kernel.persistence.unit
 * package.
 * <p>
 * An
 * ObjectFactory
 * allows
 * you
 * to
 * programatically
 * construct
 * new
 * instances
 * of
 * the
 * Java
 * representation
 * for
 * XML
 * content.
 * The
 * Java
 * representation
 * of
 * XML
 * content
 * can
 * consist
 * of
 * schema
 * derived
 * interfaces
 * and
 * classes
 * representing
 * the
 * binding
 * of
 * schema
 * type
 * definitions,
 * element
 * declarations
 * and
 * model
 * groups.
 * Factory
 * methods
 * for
 * each
 * of
 * these
 * are
 * provided
 * in
 * this
 * class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create
     * a
     * new
     * ObjectFactory
     * that
     * can
     * be
     * used
     * to
     * create
     * new
     * instances
     * of
     * schema
     * derived
     * classes
     * for
     * package:
     * uk.org.synotra.kernel.persistence.unit
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Persistence
     * }
     * 
     */
    public Persistence createPersistence() {
        // Root type of this package. Its nested types are built by the methods below.
        return new Persistence();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Persistence.PersistenceUnit.Properties.Property
     * }
     * 
     */
    public Persistence.PersistenceUnit.Properties.Property createPersistencePersistenceUnitPropertiesProperty() {
        // Calling new through the full path with no outer instance only compiles if
        // PersistenceUnit, Properties and Property are static nested classes. Making any of them
        // an inner class breaks this line.
        return new Persistence.PersistenceUnit.Properties.Property();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Persistence.PersistenceUnit.Properties
     * }
     * 
     */
    public Persistence.PersistenceUnit.Properties createPersistencePersistenceUnitProperties() {
        // The method name joins the full nesting path, so it stays distinct from the Property
        // factory method above. Renaming a nested class means renaming its factory method too.
        return new Persistence.PersistenceUnit.Properties();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Persistence.PersistenceUnit
     * }
     * 
     */
    public Persistence.PersistenceUnit createPersistencePersistenceUnit() {
        return new Persistence.PersistenceUnit();
    }

}
