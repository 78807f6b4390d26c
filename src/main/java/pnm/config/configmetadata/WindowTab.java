package pnm.config.configmetadata;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for a tab of a window, read from a <code>WindowTab</code> tag of a bundle.
 */
public class WindowTab {
    private String m_window_name;
    private String m_tab_label_code;
    private String m_next_tab_name;
    private String m_tab_name;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        return PnmXMLHandler.getInstances(WindowTab.class).elements();
    }

    public static int getObjectCount() {
        return PnmXMLHandler.getInstances(WindowTab.class).size();
    }

    /**
     * The object with these keys, or null if there is none.
     */
    public static WindowTab getByKeys(String window_name, String tab_name) {
        if (window_name == null || tab_name == null)
            return null;
        for (Enumeration e = getInstances(); e.hasMoreElements();) {
            WindowTab obj = (WindowTab) e.nextElement();
            if (window_name.equals(obj.m_window_name) && tab_name.equals(obj.m_tab_name))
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
        m_tab_label_code = PnmXMLHandler.getString(attrs, "tab_label_code");
        m_next_tab_name = PnmXMLHandler.getString(attrs, "next_tab_name");
        m_tab_name = PnmXMLHandler.getString(attrs, "tab_name");
    }


    public String get_tab_label_code() {
        return m_tab_label_code;
    }

    public String get_next_tab_name() {
        return m_next_tab_name;
    }

    public String get_tab_name() {
        return m_tab_name;
    }
}
