package pnm.config.core;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for a value of an enumerated attribute type, read from a <code>EnumValue</code> tag of a bundle.
 */
public class EnumValue {
    private String m_attribute_type;
    private int m_value;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        return PnmXMLHandler.getInstances(EnumValue.class).elements();
    }

    public static int getObjectCount() {
        return PnmXMLHandler.getInstances(EnumValue.class).size();
    }

    /**
     * Fills this object from the attributes of its tag. An empty integer attribute throws
     * NumberFormatException.
     */
    public void setAttributes(AttributeList attrs) {
        m_attribute_type = PnmXMLHandler.getString(attrs, "attribute_type");
        m_value = PnmXMLHandler.getInt(attrs, "value");
    }

    public String get_attribute_type() {
        return m_attribute_type;
    }

    public int get_value() {
        return m_value;
    }
}
