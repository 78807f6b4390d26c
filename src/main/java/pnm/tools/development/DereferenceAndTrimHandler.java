package pnm.tools.development;

import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * This is a SAX handler, given the name of a file, it creates a DOM object
 * for that file and dereferences all the tags that reference a file by traversing
 * down the DOM tree.
 */

public class DereferenceAndTrimHandler implements DocumentHandler {
    /**
     * The parsed input document. startDocument sets it and endDocument consumes it.
     */
    private XmlDocument m_newDocDOM;
    private String m_newFileName;
    private String m_inputFile;
    /*Stores the Root of the DOM Tree*/
    private Node m_root = null;
    private Vector m_filesDereferenced = new Vector();
    /* The errors encountered while loading the properties, dereferencing
    and writing the file*/
    private String m_errors = "";

    public String getErrors() {
        return m_errors;
    }
    /*The Trimming of the XML document to be dereferenced occurs only
     if this boolean is set to true*/
    private boolean doTrimming = false;

    /**
     * Creates a DereferenceAndTrimHandler object that creates a new file
     * called newFileName from the contents of fileName which have been
     * dereferenced.
     * If boolean doTrimming = true, then only the tags whose name is set as
     * a property (Key) are kept.
     *
     * NOTE
     *
     * We read all the properties that have been set in the file stored in
     * the variable CONFIG_PROP_FILE into the system so that when we check whether
     * the key exists elsewhere, it works. (i.e getProperty returns the values
     * set in this file as well as the system values).
     */
    public DereferenceAndTrimHandler(String fileName, String newFileName, boolean trim) {
        doTrimming = trim;
        m_newFileName = newFileName;
        m_inputFile = fileName;
        // The properties file is merged into the system properties because weCareAboutThisTag
        // looks tag names up with System.getProperty. Any other system property with a tag's name
        // also keeps that tag. Problems go into m_errors rather than being thrown, so callers must
        // check getErrors.
        String prop_file = System.getProperty("CONFIG_PROP_FILE");
        if (prop_file != null) {
            File propFile = new File(prop_file);
            if (propFile.exists()) {
                try (FileInputStream in = new FileInputStream(propFile)) {
                    System.getProperties().load(in);
                } catch (Exception e) {
                    m_errors += "Cannot load properties file! Reason: " +
                            e.getMessage() + "\n";
                }
            } else {
                m_errors += "Cannot find properties file: " + prop_file + "\n";
            }
        } else {
            m_errors += "Property File not specified!" + "\n";
        }
    }

    /**
     * Per-element SAX events are ignored. All work is done on a DOM parsed from m_inputFile.
     */
    public void startElement(String tagName, AttributeList attrs)
            throws SAXException {
    }

    public void characters(char ch[], int start, int length) {
    }

    public void endDocument() {
        XmlDocument dom = new XmlDocument();
        // This needs startDocument to have parsed the input, which aborts the parse when it fails.
        Element root = m_newDocDOM.getDocumentElement();
        trimAndDereference(root, true);
        // The processed root is moved into a fresh document, so only the root element is written
        // and other top-level nodes of the input are not.
        dom.changeNodeOwner(root);
        dom.appendChild(root);
        writeToFile(m_newFileName, dom);
    }

    /**
     * Removes all the Element children of the DOM node passed in as a parameter
     */
    private void removeAllChildren(Node node) {
        // The NodeList is live, so the children are copied first. Removing while indexing the list
        // itself would shift later items and skip some.
        NodeList nodes = node.getChildNodes();
        int numTags = nodes.getLength();
        Vector vecNodes = new Vector();
        for (int i = 0; i < numTags; i++) {
            vecNodes.addElement(nodes.item(i));
        }
        for (int i = 0; i < vecNodes.size(); i++) {
            Node item = (Node) vecNodes.elementAt(i);
            if (item instanceof Element)
                node.removeChild(item);
        }
    }

    private void writeToFile(String newFileName, XmlDocument dom) {
        // false overwrites any existing file. A failure is recorded, not thrown.
        try (FileWriter fwriter = new FileWriter(m_newFileName, false)) {
            dom.write(fwriter);
        } catch (IOException ioe) {
            m_errors += "An error occured when writing the trimmed file: " +
                    ioe.getMessage() + "\n";
            return;
        }
    }

    /**
     * Traverses the DOM tree, removing tags that we are not interested in,
     * and replacing tags that reference an existing file with that file's contents.
     */
    private void trimAndDereference(Node node, boolean first) {
        // This is a snapshot, because children are removed and appended during the loop. Nodes
        // appended to node here are not visited by this loop, so removeElement and the
        // inserted-root branch process them themselves.
        Vector child_nodes = getVector(node.getChildNodes());
        if (child_nodes == null) {
            //A node without children is removed if it is an Element we are not interested in
            if (node instanceof Element) {
                Element elm = (Element) node;
                if (!weCareAboutThisTag(elm.getTagName()))
                    elm.getParentNode().removeChild(elm);
            }
            return;
        }
        for (int i = 0; i < child_nodes.size(); i++) {
            Node el = (Node) child_nodes.elementAt(i);
            if (el instanceof Element) {
                Element element = (Element) el;
                //a tag that references an existing file is replaced by the root of that file
                String tagName = element.getTagName();
                if (weCareAboutThisTag(tagName)) {
                    if (needsToBeDereferenced(element)) {
                        XmlDocument new_contents = null;
                        //Set when the referenced file could not be read
                        boolean isException = false;
                        try {
                            // A referenced file's tags are processed the same way, so it can
                            // reference further files.
                            new_contents = createXmlDocument(getNameOfReferencedFile(element), false);
                        } catch (ReferencedFileDoesNotExistException rfne) {
                            isException = true;
                            // When the file cannot be read, the element is kept, marked with
                            // DebugComments and processed like an ordinary tag.
                            element.setAttribute("DebugComments", "The file referenced does not exist");
                            m_errors += "The file referenced : " +
                                    getNameOfReferencedFile(element) +
                                    ", does not exist. " + "\n";
                        } catch (Exception e) {
                            e.printStackTrace();
                            isException = true;
                            String exceptionClassName = e.getClass().getName();
                            m_errors += "Exception of class " + exceptionClassName +
                                    " occured. " + e.toString() +
                                    " \n ";
                        }
                        //Only if there was no problem reading the referenced file
                        if (!isException) {
                            // Order matters: removing the element first hoists its Element
                            // children to the end of node, and the referenced root is appended
                            // after them. For example, children A, R(with child C), B become A, B,
                            // C, root.
                            removeElement(element);
                            Node new_c_tag = new_contents.getDocumentElement();
                            m_newDocDOM.changeNodeOwner(new_c_tag);
                            node.appendChild(new_c_tag);
                            /*Continue into the inserted root as if it were the child tag*/
                            el = new_c_tag;
                        }
                    }
                    trimAndDereference(el, false);
                } else {
                    // A tag that is not kept is dropped, but its Element children are hoisted and
                    // still processed, so kept tags nested inside it survive.
                    removeElement(element);
                }
            }
        }
    }

    /**
     * Takes a NodeList of the parent and returns the children as a Vector
     */
    private Vector getVector(NodeList children) {
        if (children == null) return null;
        Vector vec_child_nodes = new Vector();
        int numTags = children.getLength();
        //If there are no children then ignore them
        if (numTags == 0) return null;
        for (int i = 0; i < numTags; i++) {
            vec_child_nodes.addElement(children.item(i));
        }
        return vec_child_nodes;
    }


    /**
     * Checks whether a tag needs to be dereferenced or not.
     *
     * A tag needs to be referenced if it contains an attibute called fileName
     * that is actually pointing to an existing file.
     */
    private boolean needsToBeDereferenced(Element element) {
        // True only when fileName names an existing path. Relative paths resolve against the
        // working directory.
        if (getNameOfReferencedFile(element) == null)
            return false;
        else
            return true;
    }

    /**
     * Returns the Name of the file that should be handled and inserted as a child
     * tag for this node. Returns null if this should not be done
     */
    private String getNameOfReferencedFile(Element element) {
        File file = new File(element.getAttribute("fileName"));
        if (!file.exists())
            return null;
        else
            return element.getAttribute("fileName");
    }

    /**
     * Checks whether this is a tag we need to keep
     */
    private boolean weCareAboutThisTag(String tagName) {
        //If we are not doing trimming, then all Tags are of interest to us
        if (!doTrimming) return true;
        //Since trimming is being handled, we have to do only with specific Tags
        if (System.getProperty(tagName) != null)
            return true;
        else
            return false;
    }

    /**
     * Removes the Element from the parent. If the Element had children, then
     * the Element children are placed into the parent and processed there;
     * other children are dropped.
     */
    private void removeElement(Element element) {
        // Children are detached before the element is removed, and then only Element children are
        // appended to the end of the parent. Text and other nodes are dropped. A hoisted node
        // whose tag is kept is processed from its own children down; one whose tag is not kept is
        // removed the same way, its Element children hoisted in turn.
        Vector child_nodeOfElement = getVector(element.getChildNodes());
        //If there are no children, simply remove the child
        if (child_nodeOfElement == null) {
            element.getParentNode().removeChild(element);
            return;
        }
        //making sure that all the children are removed, simply a precaution step
        for (int i = 0; i < child_nodeOfElement.size(); i++) {
            Node node = (Node) child_nodeOfElement.elementAt(i);
            element.removeChild(node);
        }
        Node parent = element.getParentNode();
        parent.removeChild(element);
        for (int i = 0; i < child_nodeOfElement.size(); i++) {
            Node node = (Node) child_nodeOfElement.elementAt(i);
            if (node instanceof Element) {
                parent.appendChild(node);
                if (weCareAboutThisTag(((Element) node).getTagName()))
                    trimAndDereference(node, false);
                else
                    removeElement((Element) node);
            }
        }
    }

    public void endElement(String tagName) {
    }

    public void ignorableWhitespace(char ch[], int start, int length) {
    }

    public void processingInstruction(String target, String data) {
    }

    public void setDocumentLocator(Locator locator) {
    }

    private static class ReferencedFileDoesNotExistException extends Exception {
        /**
         * This sets the default msg to the string passed in
         */
        public ReferencedFileDoesNotExistException(String defaultMsg) {
            super(defaultMsg);
        }
    }

    public void startDocument() {
        try {
            m_newDocDOM = createXmlDocument(m_inputFile, false);
        } catch (ReferencedFileDoesNotExistException rfne) {
            // A missing or unreadable input file aborts the parse with an unchecked exception.
            throw new RuntimeException("File " + m_inputFile + " Does not exist.");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("File " + m_inputFile + " cannot be read: " + e.getMessage());
        }
    }

    private XmlDocument createXmlDocument(String fileName, boolean validating)
            throws IOException, SAXException, ReferencedFileDoesNotExistException {
        File file = new File(fileName);
        // Checked first so that a missing file surfaces as ReferencedFileDoesNotExistException
        // rather than an IOException.
        if (!file.exists()) {
            throw new ReferencedFileDoesNotExistException(
                    "File : " + fileName + " Does Not Exist");
        }
        XmlDocument dom;
        try (FileInputStream in = new FileInputStream(fileName)) {
            dom = XmlDocument.createXmlDocument(in, validating);
        }
        return dom;
    }
}
