package org.springframework.schema.beans;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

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
 * package.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Props_QNAME = new QName(
        "http://www.springframework.org/schema/beans", "props");
    /**
     * Pairs with createMeta. A rename must change both this constant and that method's annotation.
     */
    private final static QName _Meta_QNAME = new QName(
        "http://www.springframework.org/schema/beans", "meta");
    /**
     * Pairs with createMap. A rename must change both this constant and that method's annotation.
     */
    private final static QName _Map_QNAME = new QName(
        "http://www.springframework.org/schema/beans", "map");
    /**
     * Pairs with createEntry. A rename must change both this constant and that method's
     * annotation.
     */
    private final static QName _Entry_QNAME = new QName(
        "http://www.springframework.org/schema/beans", "entry");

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
     * org.springframework.schema.beans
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
     * Key
     * }
     * 
     */
    public Key createKey() {
        return new Key();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * LookupMethod
     * }
     * 
     */
    public LookupMethod createLookupMethod() {
        return new LookupMethod();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Value
     * }
     * 
     */
    public Value createValue() {
        return new Value();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * ListOrSetType
     * }
     * 
     */
    public ListOrSetType createListOrSetType() {
        return new ListOrSetType();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Import
     * }
     * 
     */
    public Import createImport() {
        return new Import();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * MapType
     * }
     * 
     */
    public MapType createMapType() {
        return new MapType();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * PropertyType
     * }
     * 
     */
    public PropertyType createPropertyType() {
        return new PropertyType();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * ReplacedMethod
     * }
     * 
     */
    public ReplacedMethod createReplacedMethod() {
        return new ReplacedMethod();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * TypedCollectionType
     * }
     * 
     */
    public TypedCollectionType createTypedCollectionType() {
        return new TypedCollectionType();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * ArgType
     * }
     * 
     */
    public ArgType createArgType() {
        return new ArgType();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * BaseCollectionType
     * }
     * 
     */
    public BaseCollectionType createBaseCollectionType() {
        return new BaseCollectionType();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Null
     * }
     * 
     */
    public Null createNull() {
        return new Null();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * ConstructorArg
     * }
     * 
     */
    public ConstructorArg createConstructorArg() {
        return new ConstructorArg();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Prop
     * }
     * 
     */
    public Prop createProp() {
        return new Prop();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * EntryType
     * }
     * 
     */
    public EntryType createEntryType() {
        return new EntryType();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Beans
     * }
     * 
     */
    public Beans createBeans() {
        return new Beans();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Ref
     * }
     * 
     */
    public Ref createRef() {
        return new Ref();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * PropsType
     * }
     * 
     */
    public PropsType createPropsType() {
        return new PropsType();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Idref
     * }
     * 
     */
    public Idref createIdref() {
        return new Idref();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * MetaType
     * }
     * 
     */
    public MetaType createMetaType() {
        return new MetaType();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Bean
     * }
     * 
     */
    public Bean createBean() {
        return new Bean();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Alias
     * }
     * 
     */
    public Alias createAlias() {
        return new Alias();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Description
     * }
     * 
     */
    public Description createDescription() {
        return new Description();
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * JAXBElement
     * }{@code
     * <
     * }{@link
     * PropsType
     * }{@code
     * >
     * }}
     * 
     */
    @XmlElementDecl(namespace = "http://www.springframework.org/schema/beans", name = "props")
    public JAXBElement<PropsType> createProps(PropsType value) {
        // A null scope makes JAXBElement use GlobalScope, so "props" is treated as a top-level
        // declaration of the schema. The value is stored as given, so a null value is not rejected
        // here.
        return new JAXBElement<PropsType>(_Props_QNAME, PropsType.class, null, value);
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * JAXBElement
     * }{@code
     * <
     * }{@link
     * MetaType
     * }{@code
     * >
     * }}
     * 
     */
    @XmlElementDecl(namespace = "http://www.springframework.org/schema/beans", name = "meta")
    public JAXBElement<MetaType> createMeta(MetaType value) {
        // Same global scope as props. Only the element name differs, so the same MetaType content
        // can be written under another tag by wrapping it with another QName.
        return new JAXBElement<MetaType>(_Meta_QNAME, MetaType.class, null, value);
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Property
     * }
     * 
     */
    @XmlElementDecl(namespace = "http://www.springframework.org/schema/beans", name = "property")
    public Property createProperty(PropertyType value) {
        // No QName constant and no JAXBElement are used here. The element name is only given by
        // the annotation above, and the returned Property wraps the value itself.
        return new Property(value);
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * List
     * }
     * 
     */
    @XmlElementDecl(namespace = "http://www.springframework.org/schema/beans", name = "list")
    public List createList(ListOrSetType value) {
        // List is a class resolved in this package, not java.util.List, because java.util is not
        // imported. Adding that import would make the name ambiguous or change which type is
        // returned.
        return new List(value);
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * JAXBElement
     * }{@code
     * <
     * }{@link
     * MapType
     * }{@code
     * >
     * }}
     * 
     */
    @XmlElementDecl(namespace = "http://www.springframework.org/schema/beans", name = "map")
    public JAXBElement<MapType> createMap(MapType value) {
        // Same global scope as props. MapType content is always written under the "map" tag when
        // it is wrapped through this method.
        return new JAXBElement<MapType>(_Map_QNAME, MapType.class, null, value);
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * JAXBElement
     * }{@code
     * <
     * }{@link
     * EntryType
     * }{@code
     * >
     * }}
     * 
     */
    @XmlElementDecl(namespace = "http://www.springframework.org/schema/beans", name = "entry")
    public JAXBElement<EntryType> createEntry(EntryType value) {
        // Same global scope as props. EntryType gets its tag only from this wrapper, so a bare
        // EntryType has no element name of its own here.
        return new JAXBElement<EntryType>(_Entry_QNAME, EntryType.class, null, value);
    }

    /**
     * Create
     * an
     * instance
     * of
     * {@link
     * Set
     * }
     * 
     */
    @XmlElementDecl(namespace = "http://www.springframework.org/schema/beans", name = "set")
    public Set createSet(ListOrSetType value) {
        // List and Set both take a ListOrSetType, so the returned class is the only thing that
        // tells the two elements apart. Set is likewise a class from this package, not
        // java.util.Set.
        return new Set(value);
    }

}
