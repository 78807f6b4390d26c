package pnm.config.core;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for a diagnostic of an SNMP view, read from a <code>Diagnostics</code> tag of a bundle.
 */
public class Diagnostics {
    private String m_snmp_view_name;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        return PnmXMLHandler.getInstances(Diagnostics.class).elements();
    }

    public static int getObjectCount() {
        return PnmXMLHandler.getInstances(Diagnostics.class).size();
    }

    /**
     * Fills this object from the attributes of its tag. An empty integer attribute throws
     * NumberFormatException.
     */
    public void setAttributes(AttributeList attrs) {
        m_snmp_view_name = PnmXMLHandler.getString(attrs, "snmp_view_name");
    }

    public String get_snmp_view_name() {
        return m_snmp_view_name;
    }
}
