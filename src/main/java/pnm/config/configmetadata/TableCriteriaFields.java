package pnm.config.configmetadata;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for a search criterion of a table group, read from a <code>TableCriteriaFields</code> tag of a bundle.
 */
public class TableCriteriaFields {
    private String m_field_name;
    private String m_group_name;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        return PnmXMLHandler.getInstances(TableCriteriaFields.class).elements();
    }

    public static int getObjectCount() {
        return PnmXMLHandler.getInstances(TableCriteriaFields.class).size();
    }

    /**
     * The object with these keys, or null if there is none.
     */
    public static TableCriteriaFields getByKeys(String field_name, String group_name) {
        if (field_name == null || group_name == null)
            return null;
        for (Enumeration e = getInstances(); e.hasMoreElements();) {
            TableCriteriaFields obj = (TableCriteriaFields) e.nextElement();
            if (field_name.equals(obj.m_field_name) && group_name.equals(obj.m_group_name))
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
    }
}
