package pnm.config.core;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for the type of a field's value, read from a <code>AttributeType</code> tag of a bundle.
 */
public class AttributeType {
    private String m_attribute_type;
    private int m_data_type;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        return PnmXMLHandler.getInstances(AttributeType.class).elements();
    }

    public static int getObjectCount() {
        return PnmXMLHandler.getInstances(AttributeType.class).size();
    }

    /**
     * The object with these keys, or null if there is none.
     */
    public static AttributeType getByKeys(String attribute_type) {
        if (attribute_type == null)
            return null;
        for (Enumeration e = getInstances(); e.hasMoreElements();) {
            AttributeType obj = (AttributeType) e.nextElement();
            if (attribute_type.equals(obj.m_attribute_type))
                return obj;
        }
        return null;
    }

    /**
     * Fills this object from the attributes of its tag. An empty integer attribute throws
     * NumberFormatException.
     */
    public void setAttributes(AttributeList attrs) {
        m_attribute_type = PnmXMLHandler.getString(attrs, "attribute_type");
        m_data_type = PnmXMLHandler.getInt(attrs, "data_type");
    }


    public int get_data_type() {
        return m_data_type;
    }
}
