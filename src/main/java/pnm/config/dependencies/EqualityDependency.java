package pnm.config.dependencies;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for a field whose value follows another field's, read from a <code>EqualityDependency</code> tag of a bundle.
 */
public class EqualityDependency {
    private String m_field_name;
    private String m_dependent_field_name;
    private int m_dependent_field_state;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        return PnmXMLHandler.getInstances(EqualityDependency.class).elements();
    }

    public static int getObjectCount() {
        return PnmXMLHandler.getInstances(EqualityDependency.class).size();
    }

    /**
     * Fills this object from the attributes of its tag. An empty integer attribute throws
     * NumberFormatException.
     */
    public void setAttributes(AttributeList attrs) {
        m_field_name = PnmXMLHandler.getString(attrs, "field_name");
        m_dependent_field_name = PnmXMLHandler.getString(attrs, "dependent_field_name");
        m_dependent_field_state = PnmXMLHandler.getInt(attrs, "dependent_field_state");
    }

    public String get_field_name() {
        return m_field_name;
    }

    public String get_dependent_field_name() {
        return m_dependent_field_name;
    }

    public int get_dependent_field_state() {
        return m_dependent_field_state;
    }
}
