/*
 * Keeps one field record per bundle element and answers static queries over all records read so
 * far. PnmXMLHandler.startElement builds each instance by reflection and calls the named filling
 * method with the element's attributes. It appends the object to the per-class Vector only after
 * that call returns, so a record whose filling throws is never kept. getInstances, getObjectCount
 * and getByKeys all read that same Vector, which is shared static state keyed by this class's
 * name, filled in document order by readMetaData and dropped by deleteObjectInstanceData.
 */
package pnm.config.configmetadata;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for a field of a group, read from a <code>ConfigurationFields</code> tag of a bundle.
 */
public class ConfigurationFields {
    /**
     * The only key getByKeys compares; null when the attribute is empty or absent, and such a
     * record can never be found by key.
     */
    private String m_field_name;
    private String m_group_name;
    private String m_attribute_type;
    private String m_next_field_name;
    private String m_field_label_code;
    private int m_display;
    private String m_default_value;
    private int m_is_key;
    private int m_is_mandatory;
    private int m_is_a_search_field;
    private int m_default_state;
    private int m_access_level;
    private String m_db_table_name;
    private String m_db_field_name;
    private int m_db_access_level;
    private int m_clear_on_new;
    private String m_db_validation_spec_name;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        // Enumerates the shared Vector itself rather than a snapshot, so records appended by a
        // later readMetaData call appear in later enumerations.
        return PnmXMLHandler.getInstances(ConfigurationFields.class).elements();
    }

    public static int getObjectCount() {
        // Zero before any bundle is read; the call itself then leaves an empty Vector registered
        // for this class.
        return PnmXMLHandler.getInstances(ConfigurationFields.class).size();
    }

    /**
     * The object with these keys, or null if there is none.
     */
    public static ConfigurationFields getByKeys(String field_name) {
        // Returned early because a null key would make the equals call below throw
        // NullPointerException.
        if (field_name == null)
            return null;
        // Linear scan in read order, so when two records share a field_name the first one read is
        // returned.
        for (Enumeration e = getInstances(); e.hasMoreElements();) {
            ConfigurationFields obj = (ConfigurationFields) e.nextElement();
            if (field_name.equals(obj.m_field_name))
                return obj;
        }
        return null;
    }

    /**
     * Fills this object from the attributes of its tag. An empty integer attribute throws
     * NumberFormatException.
     */
    public void setAttributes(AttributeList attrs) {
        m_field_name = PnmXMLHandler.getString(attrs, "field_name");
        m_group_name = PnmXMLHandler.getString(attrs, "group_name");
        m_attribute_type = PnmXMLHandler.getString(attrs, "attribute_type");
        m_next_field_name = PnmXMLHandler.getString(attrs, "next_field_name");
        m_field_label_code = PnmXMLHandler.getString(attrs, "field_label_code");
        // getInt throws NumberFormatException on an empty or absent value; the handler then
        // reports the element and drops this object, so the string fields already set here are
        // never seen.
        m_display = PnmXMLHandler.getInt(attrs, "display");
        m_default_value = PnmXMLHandler.getString(attrs, "default_value");
        m_is_key = PnmXMLHandler.getInt(attrs, "is_key");
        m_is_mandatory = PnmXMLHandler.getInt(attrs, "is_mandatory");
        m_is_a_search_field = PnmXMLHandler.getInt(attrs, "is_a_search_field");
        m_default_state = PnmXMLHandler.getInt(attrs, "default_state");
        m_access_level = PnmXMLHandler.getInt(attrs, "access_level");
        m_db_table_name = PnmXMLHandler.getString(attrs, "db_table_name");
        m_db_field_name = PnmXMLHandler.getString(attrs, "db_field_name");
        m_db_access_level = PnmXMLHandler.getInt(attrs, "db_access_level");
        m_clear_on_new = PnmXMLHandler.getInt(attrs, "clear_on_new");
        m_db_validation_spec_name = PnmXMLHandler.getString(attrs, "db_validation_spec_name");
    }

    public String get_field_name() {
        return m_field_name;
    }

    public String get_group_name() {
        return m_group_name;
    }

    public String get_attribute_type() {
        return m_attribute_type;
    }

    public String get_next_field_name() {
        return m_next_field_name;
    }

    public String get_field_label_code() {
        return m_field_label_code;
    }

    public int get_display() {
        return m_display;
    }

    public String get_default_value() {
        return m_default_value;
    }

    public int get_is_key() {
        return m_is_key;
    }

    public int get_is_mandatory() {
        return m_is_mandatory;
    }

    public int get_is_a_search_field() {
        return m_is_a_search_field;
    }

    public int get_default_state() {
        return m_default_state;
    }

    public int get_access_level() {
        return m_access_level;
    }

    public String get_db_table_name() {
        return m_db_table_name;
    }

    public String get_db_field_name() {
        return m_db_field_name;
    }

    public int get_db_access_level() {
        return m_db_access_level;
    }

    public int get_clear_on_new() {
        return m_clear_on_new;
    }

    public String get_db_validation_spec_name() {
        return m_db_validation_spec_name;
    }
}
