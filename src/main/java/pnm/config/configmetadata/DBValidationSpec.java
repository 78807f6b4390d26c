package pnm.config.configmetadata;

import java.util.Enumeration;

import org.xml.sax.AttributeList;

import pnm.util.PnmXMLHandler;

/**
 * Metadata object for a database validation of a field, read from a <code>DBValidationSpec</code> tag of a bundle.
 */
public class DBValidationSpec {
    private String m_db_validation_spec_name;

    /**
     * The objects read from the bundle, in the order they were read.
     */
    public static Enumeration getInstances() {
        return PnmXMLHandler.getInstances(DBValidationSpec.class).elements();
    }

    public static int getObjectCount() {
        return PnmXMLHandler.getInstances(DBValidationSpec.class).size();
    }

    /**
     * The object with these keys, or null if there is none.
     */
    public static DBValidationSpec getByKeys(String db_validation_spec_name) {
        if (db_validation_spec_name == null)
            return null;
        for (Enumeration e = getInstances(); e.hasMoreElements();) {
            DBValidationSpec obj = (DBValidationSpec) e.nextElement();
            if (db_validation_spec_name.equals(obj.m_db_validation_spec_name))
                return obj;
        }
        return null;
    }

    /**
     * Fills this object from the attributes of its tag. An empty integer attribute throws
     * NumberFormatException.
     */
    public void setAttributes(AttributeList attrs) {
        m_db_validation_spec_name = PnmXMLHandler.getString(attrs, "db_validation_spec_name");
    }
}
