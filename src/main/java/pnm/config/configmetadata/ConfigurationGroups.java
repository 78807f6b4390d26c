package pnm.config.configmetadata;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for a group of fields on a tab, read from a <code>ConfigurationGroups</code> tag of a bundle.
 */
public class ConfigurationGroups {
    private String m_group_name;
    private String m_tab_name;
    private String m_next_group_name;
    private String m_first_UI_field;
    private int m_table_type;
    private String m_group_label_code;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        return PnmXMLHandler.getInstances(ConfigurationGroups.class).elements();
    }

    public static int getObjectCount() {
        return PnmXMLHandler.getInstances(ConfigurationGroups.class).size();
    }

    /**
     * The object with these keys, or null if there is none.
     */
    public static ConfigurationGroups getByKeys(String group_name) {
        if (group_name == null)
            return null;
        for (Enumeration e = getInstances(); e.hasMoreElements();) {
            ConfigurationGroups obj = (ConfigurationGroups) e.nextElement();
            if (group_name.equals(obj.m_group_name))
                return obj;
        }
        return null;
    }

    /**
     * Fills this object from the attributes of its tag. An empty integer attribute throws
     * NumberFormatException.
     */
    public void setAttributes(AttributeList attrs) {
        m_group_name = PnmXMLHandler.getString(attrs, "group_name");
        m_tab_name = PnmXMLHandler.getString(attrs, "tab_name");
        m_next_group_name = PnmXMLHandler.getString(attrs, "next_group_name");
        m_first_UI_field = PnmXMLHandler.getString(attrs, "first_UI_field");
        m_table_type = PnmXMLHandler.getInt(attrs, "table_type");
        m_group_label_code = PnmXMLHandler.getString(attrs, "group_label_code");
    }

    public String get_group_name() {
        return m_group_name;
    }

    public String get_tab_name() {
        return m_tab_name;
    }

    public String get_next_group_name() {
        return m_next_group_name;
    }

    public String get_first_UI_field() {
        return m_first_UI_field;
    }

    public int get_table_type() {
        return m_table_type;
    }

    public String get_group_label_code() {
        return m_group_label_code;
    }
}
