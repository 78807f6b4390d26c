package pnm.config.configmetadata;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for a database table of a window, read from a <code>WindowTable</code> tag of a bundle.
 */
public class WindowTable {
    private String m_window_name;
    private String m_table_name;
    private String m_next_table_name;
    private int m_update_flag;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        return PnmXMLHandler.getInstances(WindowTable.class).elements();
    }

    public static int getObjectCount() {
        return PnmXMLHandler.getInstances(WindowTable.class).size();
    }

    /**
     * The object with these keys, or null if there is none.
     */
    public static WindowTable getByKeys(String window_name, String table_name) {
        if (window_name == null || table_name == null)
            return null;
        for (Enumeration e = getInstances(); e.hasMoreElements();) {
            WindowTable obj = (WindowTable) e.nextElement();
            if (window_name.equals(obj.m_window_name) && table_name.equals(obj.m_table_name))
                return obj;
        }
        return null;
    }

    /**
     * Fills this object from the attributes of its tag. An empty integer attribute throws
     * NumberFormatException.
     */
    public void setAttributes(AttributeList attrs) {
        m_window_name = PnmXMLHandler.getString(attrs, "window_name");
        m_table_name = PnmXMLHandler.getString(attrs, "table_name");
        m_next_table_name = PnmXMLHandler.getString(attrs, "next_table_name");
        m_update_flag = PnmXMLHandler.getInt(attrs, "update_flag");
    }


    public String get_table_name() {
        return m_table_name;
    }

    public String get_next_table_name() {
        return m_next_table_name;
    }

    public int get_update_flag() {
        return m_update_flag;
    }
}
