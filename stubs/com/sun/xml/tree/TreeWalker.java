/*
 * Stand-in for the old Sun XML parser's com.sun.xml.tree.TreeWalker, which no registry serves.
 * Only the members that this tool set calls: a walk in document order below a start node.
 */
package com.sun.xml.tree;

import org.w3c.dom.Node;

public class TreeWalker {
    private final Node start;
    private Node current;

    public TreeWalker(Node start) {
        this.start = start;
        this.current = start;
    }

    /** The next node below the start node in document order, or null at the end. */
    public Node getNext() {
        if (current == null)
            return null;
        Node next = current.getFirstChild();
        Node at = current;
        while (next == null && at != start) {
            next = at.getNextSibling();
            at = at.getParentNode();
        }
        current = next;
        return next;
    }

    /** The node last returned. */
    public Node getCurrent() {
        return current;
    }

    /** The next element of that tag name (any element for null), or null. */
    public Node getNextElement(String tag) {
        Node n;
        while ((n = getNext()) != null) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (tag == null || tag.equals(n.getNodeName())))
                return n;
        }
        return null;
    }

    /** Back to the start node. */
    public void reset() {
        current = start;
    }
}
