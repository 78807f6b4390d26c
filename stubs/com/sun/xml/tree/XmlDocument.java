/*
 * Stand-in for the old Sun XML parser's com.sun.xml.tree.XmlDocument, which no registry serves.
 * Only the members that this tool set calls are here; the parsing and writing are handed on to
 * Xerces. Attributes keep the order in which they stand in the document, as the old DOM did.
 */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import org.apache.xerces.dom.AttributeMap;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XmlDocument extends DocumentImpl {

    /** An empty document. */
    public XmlDocument() {
        super();
    }

    /**
     * Parses the stream into an XmlDocument. With validate, a validity error throws its
     * SAXParseException. Whitespace in element-only content and comments are dropped, and CDATA
     * sections are merged into the text.
     */
    public static XmlDocument createXmlDocument(InputStream in, boolean validate)
            throws IOException, SAXException {
        DOMParser parser = new DOMParser();
        parser.setFeature("http://xml.org/sax/features/namespaces", false);
        parser.setFeature("http://xml.org/sax/features/validation", validate);
        parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
        parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
        parser.setFeature("http://apache.org/xml/features/include-comments", false);
        parser.setFeature("http://apache.org/xml/features/create-cdata-nodes", false);
        parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
                XmlDocument.class.getName());
        parser.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
            }

            public void error(SAXParseException e) throws SAXException {
                throw e;
            }

            public void fatalError(SAXParseException e) throws SAXException {
                throw e;
            }
        });
        parser.parse(new InputSource(in));
        return (XmlDocument) parser.getDocument();
    }

    /** Elements made here keep their attributes in the order they are set. */
    public Element createElement(String tagName) {
        return new OrderedElement(this, tagName);
    }

    /** Moves a node of another XmlDocument into this one. */
    public void changeNodeOwner(Node node) {
        adoptNode(node);
    }

    /** Writes the document, with its declaration and DOCTYPE, as indented XML. */
    public void write(Writer out) throws IOException {
        OutputFormat format = new OutputFormat(this, "UTF-8", true);
        format.setLineWidth(0);
        new XMLSerializer(out, format).serialize(this);
        out.flush();
    }

    static class OrderedElement extends ElementImpl {
        OrderedElement(XmlDocument owner, String name) {
            super(owner, name);
            attributes = new OrderedAttributeMap(this);
        }
    }

    /** An attribute map that finds names by a linear search and adds new ones at the end. */
    static class OrderedAttributeMap extends AttributeMap {
        OrderedAttributeMap(ElementImpl owner) {
            super(owner, null);
        }

        protected int findNamePoint(String name, int start) {
            int size = nodes == null ? 0 : nodes.size();
            for (int i = start; i < size; i++) {
                if (((Node) nodes.get(i)).getNodeName().equals(name))
                    return i;
            }
            return -1 - size;
        }
    }
}
