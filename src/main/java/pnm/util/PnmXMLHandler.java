package pnm.util;

import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

/**
 * This is a SAX handler that reads the metadata objects of a bundle into memory. For each element
 * whose tag is one of the metadata tags, the class named by the system property of that tag is
 * instantiated and filled from the element's attributes. The objects read are kept per class.
 */
public class PnmXMLHandler implements DocumentHandler {
    public static final String FILE = "PnmXMLHandler.java";

    /* The objects read so far, a Vector for each metadata class */
    private static Hashtable c_instancesTable = new Hashtable();

    /* The metadata tags to read and the method that fills an object */
    private Vector m_metaObjs;
    private String m_methodName;

    private PnmXMLHandler(Vector metaObjs, String methodName) {
        m_metaObjs = metaObjs;
        m_methodName = methodName;
    }

    /**
     * Reads the bundle and keeps an object for each element whose tag is listed in metaObjs.
     * An object that cannot be read is reported on the console and skipped.
     *
     * @param metaObjs the metadata tags, separated by commas or spaces
     * @param methodName the method called with the element's attributes
     * @param bundleFile the bundle to read
     * @return false if the bundle cannot be read
     */
    public static boolean readMetaData(String metaObjs, String methodName, String bundleFile) {
        try {
            Parser parser = ParserFactory.makeParser();
            parser.setDocumentHandler(new PnmXMLHandler(getTags(metaObjs), methodName));
            parser.parse(new InputSource(new File(bundleFile).toURI().toURL().toString()));
            return true;
        } catch (Exception e) {
            System.out.println(FILE + ": Cannot read " + bundleFile + ". Reason: " + e);
            return false;
        }
    }

    /**
     * Drops the objects kept for the classes of the metadata tags listed in metaObjs.
     */
    public static void deleteObjectInstanceData(String metaObjs) {
        Vector tags = getTags(metaObjs);
        for (int i = 0; i < tags.size(); i++) {
            String className = System.getProperty((String) tags.elementAt(i));
            if (className != null)
                c_instancesTable.remove(className);
        }
    }

    /**
     * The objects kept for a metadata class, in the order they were read.
     */
    public static Vector getInstances(Class metaClass) {
        Vector instances = (Vector) c_instancesTable.get(metaClass.getName());
        if (instances == null) {
            instances = new Vector();
            c_instancesTable.put(metaClass.getName(), instances);
        }
        return instances;
    }

    /**
     * The value of a string attribute. An empty or absent attribute gives null.
     */
    public static String getString(AttributeList attrs, String name) {
        String value = attrs.getValue(name);
        return (value == null || value.equals("")) ? null : value;
    }

    /**
     * The value of an integer attribute. An empty or absent attribute throws
     * NumberFormatException.
     */
    public static int getInt(AttributeList attrs, String name) {
        return Integer.parseInt(attrs.getValue(name));
    }

    private static Vector getTags(String metaObjs) {
        Vector tags = new Vector();
        if (metaObjs != null) {
            StringTokenizer strtk = new StringTokenizer(metaObjs, ", \t");
            while (strtk.hasMoreTokens())
                tags.addElement(strtk.nextToken());
        }
        return tags;
    }

    public void startElement(String tagName, AttributeList attrs) {
        if (!m_metaObjs.contains(tagName))
            return;
        try {
            Class metaClass = Class.forName(System.getProperty(tagName));
            Object metaObj = metaClass.getDeclaredConstructor().newInstance();
            metaClass.getMethod(m_methodName, AttributeList.class).invoke(metaObj, attrs);
            getInstances(metaClass).addElement(metaObj);
        } catch (Exception e) {
            Throwable cause = (e.getCause() != null) ? e.getCause() : e;
            System.out.println(FILE + ": Cannot read " + tagName + ". Reason: " + cause);
        }
    }

    public void endElement(String tagName) {
    }

    public void characters(char ch[], int start, int length) {
    }

    public void ignorableWhitespace(char ch[], int start, int length) {
    }

    public void processingInstruction(String target, String data) {
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void startDocument() {
    }

    public void endDocument() {
    }
}
