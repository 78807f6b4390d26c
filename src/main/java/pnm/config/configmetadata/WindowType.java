package pnm.config.configmetadata;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for the window of an object, read from a <code>WindowType</code> tag of a bundle.
 */
public class WindowType {
    private String m_window_name;
    private String m_first_UI_tab;
    private String m_first_UI_group;
    private String m_key_DB_table;
    private int m_do_XML;
    private int m_do_SNMP;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        return PnmXMLHandler.getInstances(WindowType.class).elements();
    }

    public static int getObjectCount() {
        return PnmXMLHandler.getInstances(WindowType.class).size();
    }

    /**
     * Fills this object from the attributes of its tag. An empty integer attribute throws
     * NumberFormatException.
     */
    public void setAttributes(AttributeList attrs) {
        m_window_name = PnmXMLHandler.getString(attrs, "window_name");
        m_first_UI_tab = PnmXMLHandler.getString(attrs, "first_UI_tab");
        m_first_UI_group = PnmXMLHandler.getString(attrs, "first_UI_group");
        m_key_DB_table = PnmXMLHandler.getString(attrs, "key_DB_table");
        m_do_XML = PnmXMLHandler.getInt(attrs, "do_XML");
        m_do_SNMP = PnmXMLHandler.getInt(attrs, "do_SNMP");
    }

    public String get_window_name() {
        return m_window_name;
    }

    public String get_first_UI_tab() {
        return m_first_UI_tab;
    }

    public String get_first_UI_group() {
        return m_first_UI_group;
    }

    public String get_key_DB_table() {
        return m_key_DB_table;
    }

    public int get_do_XML() {
        return m_do_XML;
    }

    public int get_do_SNMP() {
        return m_do_SNMP;
    }
}
