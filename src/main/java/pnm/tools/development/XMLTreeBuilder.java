package pnm.tools.development;

import com.sun.xml.tree.XmlDocument;

import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.MouseListener;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * This is a utility class that builds a JTree of the nodes in an XML document.  It also provides
 * mappings used in copy/paste operations to demultiplex the tree nodes to the corresponding DOM nodes.
 * This class also provides utility methods for
 * inserting new subtrees into the tree and for deleting subtrees.  The tree operations are mirrored by identical
 * operations in the DOM tree.  This class also provides the functionality to convert between
 * DOM nodes and Tree nodes.
 */
public class XMLTreeBuilder
{
	/**
	 * The name of this file
	 */
	public final static String FILE = "XMLTreeBuilder.java";

	/*
	 * The DOM representation of our XML document
	 */
	private Document m_xmlDocDOM;

	/*
	 * The name of the root node in our document
	 */
	private String m_rootName;

	/*
	 * The root of the tree model
	 */
	private DefaultMutableTreeNode m_rootNode;

	/*
	 * Model for the JTree
	 */
	private DefaultTreeModel m_treeModel;

	/*
	 * Maps Tree node names to tree nodes.
	 */
	private Hashtable m_nodeNameToTreeNodeTable = new Hashtable();

	/*
	 * Maps tag names to a vector of the allowable tags for their children
	 */
	private Hashtable m_tagNameToChildrenTable = new Hashtable();

	/*
	 * Maps tree nodes to DOM nodes
	 */
	private Hashtable m_treeNodeToDOMNodeTable = new Hashtable();

	/*
	 * Maps DOM nodes to tree nodes.  This is the inverse of m_treeNodeToDOMNodeTable
	 */
	private Hashtable m_domNodeToTreeNodeTable = new Hashtable();

	/*
	 * Records node names which contain text immediately beneath the node name.  This is used by the
	 * custom renderer to determine if attributes are to be displayed in the tool tip
	 */
	private static Hashtable c_nodesWithTextTable = new Hashtable();

	/*
	 * Used only during copy/paste operations.  Maps node names to their corresponding DOM nodes.
	 */
	private static Hashtable c_nodeNameToDOMNodeTable = new Hashtable();

	/*
	 * Global holder for data transferred during copy/paste operations
	 */
	private static Object c_clipboardObject = null;

	/**
	 * The JTree we build
	 */
	private JTree m_tree;

	/**
	 * Determines if child nodes with the same parent may share a node name.  If so,
	 * we need to handle the situation differently
	 */
	private boolean m_allowDuplicateChildNodes = true;

	/**
	 * Construct the JTree and related objects for this document
	 * 
	 * @param fileName Name of the XML file to parse
	 * @param allowDuplicateChildNodes Whether child nodes in an XML document with the same parent may have the
	 * same node name
	 * @param validate Whether the parser validates the document
	 */
	public XMLTreeBuilder(String fileName, boolean allowDuplicateChildNodes, boolean validate)
	{
		m_allowDuplicateChildNodes = allowDuplicateChildNodes;

		try
		{
			/* Parse the document and create a DOM document object */
			try (FileInputStream fis = new FileInputStream(fileName))
			{
				m_xmlDocDOM = XmlDocument.createXmlDocument(fis, validate);
			}
			if (m_xmlDocDOM != null)
			{
				/* Setup our JTree */
				m_tree = new JTree();
				m_tree.setRootVisible(true);

				/* 
				 * Allow only one node to be selected at a time 
				 */
				m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

				/* 
				 * If duplicate child nodes are allowed, the new JTree is registered with the ToolTipManager and given a "custom"
				 * TreeCellRenderer which uses this instance of XMLTreeBuilder for attribute information.  The attribute list
				 * becomes a tool tip for the tree node being displayed.
				 */ 
				if (m_allowDuplicateChildNodes)
				{
					// The tool tip renderer is installed only when duplicate child names are
					// allowed; otherwise the default renderer and no tool tips are used.
					ToolTipManager.sharedInstance().registerComponent(m_tree);
					m_tree.setCellRenderer(new MyTreeRenderer(this));
				}

				/* Get root node */
				Node rootDomNode = m_xmlDocDOM.getDocumentElement();
				m_rootName = rootDomNode.getNodeName();
				m_rootNode = new DefaultMutableTreeNode(m_rootName);

				/* This is the one tree node where the tree node name and document element node name are the same */
				m_nodeNameToTreeNodeTable.put(m_rootName, m_rootNode);
				m_domNodeToTreeNodeTable.put(rootDomNode, m_rootNode);
				m_treeNodeToDOMNodeTable.put(m_rootNode, rootDomNode);
				addDOMNodeToClassTable(m_rootName, rootDomNode);

				/* Setup tree model */
				m_treeModel = new DefaultTreeModel(m_rootNode);
				m_tree.setModel(m_treeModel);

				/* The end of the recursion is determined by the getFirstChild event */
				Node subNode = rootDomNode.getFirstChild();
				while (subNode != null)
				{
					addNodeToTree(subNode, m_rootName, m_rootNode);
					subNode = subNode.getNextSibling();
				}
				// The model is reloaded before expandTree so that the rows to expand already
				// exist.
				m_treeModel.reload();
				expandTree();
			}
			else
				System.out.println("createXmlDocument returned null!!");
		}
		catch (Exception e)
		{
			// Exceptions are only printed, so a failed load leaves m_tree and the other fields
			// null and getTree returns null.
			System.out.println("Exception received: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Nothing to clean up
	 */
	public void finalize()
	{
	}

	/**
	 * Return a reference to the JTree that we created or null if there was a problem.
	 * 
	 * @return The JTree we created
	 */
	public JTree getTree()
	{
		return m_tree;
	}

	/**
	 * Return a reference to the root DefaultMutableTreeNode for our JTree.
	 * 
	 * @return The root of the JTree we created
	 */
	public DefaultMutableTreeNode getRootNode()
	{
		return m_rootNode;
	}

	/**
	 * Return a reference to the root node's name, which is the name of the document element.
	 * 
	 * @return XML file's root node name.
	 */
	public String getRootNodeName()
	{
		return m_rootName;
	}

	/**
	 * If you need the XML document satisfying the DTD this method returns the Document
	 * node of the root of the document.
	 * 
	 * @return Document node of DOM
	 */
	public Document getDOM()
	{
		return m_xmlDocDOM;
	}

	/**
	 * Return an ordered Vector of the children allowed for the named node
	 * 
	 * @param tagName Tag name who's list of children we want
	 * @return Ordered Vector of children
	 */
	public Vector getChildTags(String tagName)
	{
		// Null for a tag that had no element children during the load.
		return (Vector) m_tagNameToChildrenTable.get(tagName);
	}

	/**
	 * Add a TreeSelectionListener to our tree.
	 * 
	 * @param listener TreeSelectionListener to add to the tree
	 */
	public void addTreeSelectionListener(TreeSelectionListener listener)
	{
		// m_tree is null when construction failed, so listeners are silently dropped then.
		if (m_tree != null)
			m_tree.addTreeSelectionListener(listener);
	}

	/**
	 * Add a MouseListener to our tree.
	 * 
	 * @param listener MouseListener to add to the tree
	 */
	public void addMouseListener(MouseListener listener)
	{
		if (m_tree != null)
			m_tree.addMouseListener(listener);
	}

	/**
	 * Set the data retrieved during a copy operation
	 * 
	 * @param obj Object to save - usually a DOM node
	 */
	public static void setClipboardObject(Object obj)
	{
		c_clipboardObject = obj;
	}

	/**
	 * Get the data retrieved during a copy operation
	 * 
	 * @return Object to retrieve - usually a DOM node
	 */
	public static Object getClipboardObject()
	{
		return c_clipboardObject;
	}

	/**
	 * Used by copy/paste operations to map tree nodes to the corresponding DOM nodes. 
	 * 
	 * @param nodeName DOM node name
	 * @param node DOM node to hash
	 */
	public static void addDOMNodeToClassTable(String nodeName, Node node)
	{
		// First registration wins, and the table is static, so the first XMLTreeBuilder to load a
		// name supplies the template node for every instance that later asks for it.
		if (c_nodeNameToDOMNodeTable.get(nodeName) == null)
			c_nodeNameToDOMNodeTable.put(nodeName, node);
	}

	/**
	 * Used by copy/paste operations to map tree nodes to the corresponding DOM nodes. 
	 * 
	 * @param nodeName DOM node's name to retrieve
	 * @return DOM node retrieved
	 */
	public static Node getDOMNodeFor(String nodeName)
	{
		return (Node) c_nodeNameToDOMNodeTable.get(nodeName);
	}

	/**
	 * Keep track of DOM nodes that have text between start and end tags.  This allows
	 * us to determine which attributes to display for the tree node.  Nodes that don't have text display 
	 * the available attributes (up to some limit defined by the renderer's code).  Very specific for the 
	 * application!
	 * 
	 * @param nodeName DOM node name
	 */
	public static void addToNodeWithTextTable(String nodeName)
	{
		// Only the presence of a key matters; the stored value is a non-null marker. Any TEXT_NODE
		// child, whatever its content, marks its parent's name.
		if (c_nodesWithTextTable.get(nodeName) == null)
			c_nodesWithTextTable.put(nodeName, "nodeName + Text");
	}

	/**
	 * Used by the custom renderer.  See addToNodeWithTextTable for background
	 * @param nodeName DOM node name
	 */
	public static boolean isANodeWithText(String nodeName)
	{
		return (c_nodesWithTextTable.get(nodeName) != null);
	}

	/*
	 * Recursively adds the given DOM node and its children to the tree beneath the given parent tree node
	 */
	private void addNodeToTree(Node subNode, String parentName, DefaultMutableTreeNode parentTreeNode)
	{
		String nodeName = subNode.getNodeName();
		boolean hasChild = subNode.hasChildNodes();
		boolean addIt = true;
		DefaultMutableTreeNode treeNode = null;

		if (subNode.getNodeType() == Node.ELEMENT_NODE)
		{
			/*
			 * Note that we need to have unique child names since we're mapping between DOM and tree nodes using node 
			 * name.
			 */
			Vector children = (Vector) m_tagNameToChildrenTable.get(parentName);
			if (children != null)
			{
				// With duplicates disallowed, a name already listed for this parent tag is not
				// added to the tree or to any map, even when it sits under a different element
				// with the same tag.
				if (children.contains(nodeName))
				{
					if (!m_allowDuplicateChildNodes)
						addIt = false;
				}
			}
			else
			{
				children = new Vector();
				m_tagNameToChildrenTable.put(parentName, children);
			}
			if (addIt)
			{
				// With duplicates allowed, names repeat in document order, e.g. parent "a" with
				// children b, c, b gives [b, c, b].
				children.addElement(nodeName);
				treeNode = new DefaultMutableTreeNode(nodeName);
				parentTreeNode.add(treeNode);

				// put overwrites, so this table holds the last tree node seen for a name, while
				// the static table in addDOMNodeToClassTable keeps the first.
				m_nodeNameToTreeNodeTable.put(nodeName, treeNode);
				m_domNodeToTreeNodeTable.put(subNode, treeNode);
				m_treeNodeToDOMNodeTable.put(treeNode, subNode);

				addDOMNodeToClassTable(nodeName, subNode);	// copy/paste only
			}
			else
			{
				// A skipped repeat's children belong under the tree node already made for its name.
				treeNode = (DefaultMutableTreeNode) m_nodeNameToTreeNodeTable.get(nodeName);
			}
		}
		else if (subNode.getNodeType() == Node.TEXT_NODE)
			XMLTreeBuilder.addToNodeWithTextTable(parentName);

		if (hasChild)
		{
			Node next = subNode.getFirstChild();
			while (next != null)
			{
				// Children are visited with this node's own name as their parent name, so
				// m_tagNameToChildrenTable is keyed by tag name and not by position: every element
				// with the same tag adds to one shared child list.
				addNodeToTree(next, nodeName, treeNode);
				next = next.getNextSibling();
			}
		}
	}

	/*
	 * Expands the JTree to the full depth.
	 */
	private void expandTree()
	{
		int i = 0;

		// getRowCount is read again on every pass; each expansion adds rows below i, so one pass
		// opens the tree to full depth.
		while (i < m_tree.getRowCount())
		{
			m_tree.expandRow(i);
			i += 1;
		}
	}

	/**
	 * Retrieve the DOM node for the given tree node
	 * 
	 * @param treeNode Tree node who's DOM node we want
	 * @return DOM node
	 */
	public Node getDOMNodeForTreeNode(DefaultMutableTreeNode treeNode)
	{
		return (Node) m_treeNodeToDOMNodeTable.get(treeNode);
	}

	/**
	 * Retrieve the corresponding tree node for the given DOM node
	 * 
	 * @param domNode DOM node who's tree node we want
	 * @return Tree node
	 */
	public DefaultMutableTreeNode getTreeNodeForDOMNode(Node domNode)
	{
		return (DefaultMutableTreeNode) m_domNodeToTreeNodeTable.get(domNode);
	}

	/**
	 * Force the specified tree node to become the selected node.  Used after an operation which results in a
	 * different selected tree node than the one desired
	 * 
	 * @param treeNode Tree node to select
	 */
	public void setSelectedNode(DefaultMutableTreeNode treeNode)
	{
		// getPathToRoot needs the node to be attached under m_rootNode for the path to reach the
		// root.
		TreePath path = new TreePath(m_treeModel.getPathToRoot(treeNode));

		m_tree.scrollPathToVisible(path);
		m_tree.setSelectionPath(path);
	}

	/*
	 * Technically, this isn't a clone since we aren't copying tree node values.  We want to copy the DOM node 
	 * and all its attributes, but not children.  Attribute values are taken from the target node where it has
	 * an attribute of the same name, otherwise from the source node.
	 */
	private Node cloneNodeFromAnotherDoc(Node source, Node target)
	{
		// The element is created by this document, so a source taken from another document or from
		// the clipboard can still be appended here. Only the element and its attributes are built;
		// children are never copied.
		Node newNode = m_xmlDocDOM.createElement(source.getNodeName());
		NamedNodeMap nodeMap = source.getAttributes();
		NamedNodeMap curAttributes = target.getAttributes();

		// Source attributes set the names, and a same-named attribute on the target wins for the
		// value. E.g. source id="1" name="x" with target name="y" gives id="1" name="y".
		// Attributes found only on the target are not copied.
		for (int i = 0; i < nodeMap.getLength(); i++)
		{
			Node anode = nodeMap.item(i);
			String attributeValue = anode.getNodeValue();

			Node existingAttributeNode = curAttributes.getNamedItem(anode.getNodeName());
			if (existingAttributeNode != null)
				attributeValue = existingAttributeNode.getNodeValue();
			((Element) newNode).setAttribute(anode.getNodeName(), attributeValue);
		}
		return newNode;
	}

	/**
	 * Add new child to selected node in tree and to corresponding DOM node.  Refresh tree model and selected node.
	 * 
	 * @param nodeName Name of child to add
	 * @param selectedNode Tree node to add child under
	 */
	public void addAsChild(String nodeName, DefaultMutableTreeNode selectedNode)
	{
		Node selectedDOMNode = getDOMNodeForTreeNode(selectedNode);
		if (selectedDOMNode != null)
		{
			// first get our source node to copy
			Node sourceDOMNode = getDOMNodeFor(nodeName);
			if (sourceDOMNode != null)
			{
				// clone it without children but with attributes (clone() doesn't give us that)
				Node clonedNode = cloneNodeFromAnotherDoc(sourceDOMNode, selectedDOMNode);

				// add it to the document
				selectedDOMNode.appendChild(clonedNode);

				// add it to the tree
				DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode(nodeName);
				// Only the DOM and tree maps learn about the new node; the name tables and the
				// child tag lists are left as they were at load time.
				selectedNode.add(newTreeNode);

				m_domNodeToTreeNodeTable.put(clonedNode, newTreeNode);
				m_treeNodeToDOMNodeTable.put(newTreeNode, clonedNode);

				m_treeModel.reload();
				expandTree();
				// Selection goes back to the parent the child was added under, not to the new
				// node.
				setSelectedNode(selectedNode);
			}
			else
				System.out.println("Cannot find DOM node for: " + nodeName);
		}
		else
			System.out.println("No DOM node for selected node!");
	}

	/**
	 * Add a new node immediately before the specified tree and DOM node.
	 * 
	 * @param nodeName Name of node to add 
	 * @param selectedNode Tree node to insert before
	 */
	public void addBefore(String nodeName, DefaultMutableTreeNode selectedNode)
	{
		Node selectedDOMNode = getDOMNodeForTreeNode(selectedNode);
		if (selectedDOMNode != null)
		{
			// first get our source node to copy
			Node sourceDOMNode = getDOMNodeFor(nodeName);
			if (sourceDOMNode != null)
			{
				// clone it without children but with attributes (clone() doesn't give us that)
				Node clonedNode = cloneNodeFromAnotherDoc(sourceDOMNode, selectedDOMNode.getParentNode());

				// in document
				Node parentNode = selectedDOMNode.getParentNode();
				parentNode.insertBefore(clonedNode, selectedDOMNode);

				// in tree
				DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode(nodeName);
				DefaultMutableTreeNode parentTreeNode = (DefaultMutableTreeNode) selectedNode.getParent();
				// Inserting at the selected node's index shifts it right by one, e.g. index 2 puts
				// the new node at 2 and the selected node at 3, which matches insertBefore in the
				// DOM.
				int index = parentTreeNode.getIndex(selectedNode);
				parentTreeNode.insert(newTreeNode, index);

				m_domNodeToTreeNodeTable.put(clonedNode, newTreeNode);
				m_treeNodeToDOMNodeTable.put(newTreeNode, clonedNode);

				m_treeModel.reload();
				expandTree();
				setSelectedNode(selectedNode);
			}
		}
		else
			System.out.println("No DOM node for selected node!");
	}

	/**
	 * Add a new node immediately after the specified tree and DOM node.
	 * 
	 * @param nodeName Name of node to add 
	 * @param selectedNode Tree node to insert after
	 * @param obj A clipboard object instance of a nodeName object
	 */
	public void addAfter(String nodeName, DefaultMutableTreeNode selectedNode, Object obj)
	{
		Node selectedDOMNode = getDOMNodeForTreeNode(selectedNode);
		if (selectedDOMNode != null)
		{
			// first get our source node to copy
			Node sourceDOMNode = null;
			// A given clipboard instance is used instead of the first node registered under
			// nodeName, so its attribute values feed the clone.
			if (obj != null)						// We want a particular object instance
				sourceDOMNode = (Node)obj;
			else
				sourceDOMNode = getDOMNodeFor(nodeName);

			if (sourceDOMNode != null)
			{
				// clone it without children but with attributes (clone() doesn't give us that)
				Node clonedNode = cloneNodeFromAnotherDoc(sourceDOMNode, selectedDOMNode.getParentNode());

				// in document
				Node nextNode = selectedDOMNode.getNextSibling();
				if (nextNode != null)
					selectedDOMNode.getParentNode().insertBefore(clonedNode, nextNode);
				else						// adding after end of list
					selectedDOMNode.getParentNode().appendChild(clonedNode);

				// in tree
				DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode(nodeName);
				DefaultMutableTreeNode parentTreeNode = (DefaultMutableTreeNode) selectedNode.getParent();
				// When the selected node is the last child, index equals the child count and
				// insert appends, matching the appendChild branch in the DOM.
				int index = parentTreeNode.getIndex(selectedNode) + 1;
				parentTreeNode.insert(newTreeNode, index);

				m_domNodeToTreeNodeTable.put(clonedNode, newTreeNode);
				m_treeNodeToDOMNodeTable.put(newTreeNode, clonedNode);

				m_treeModel.reload();
				expandTree();
				setSelectedNode(selectedNode);
			}
		}
		else
			System.out.println("No DOM node for selected node!");
	}

	/**
	 * Create an actual text node and append it to the given DOM node.
	 * 
	 * @param curNode Node to add text node to
	 * @param textValue Text value for text node
	 */
	public void createTextFor(Node curNode, String textValue)
	{
		Text textNode = m_xmlDocDOM.createTextNode(textValue);
		if (textNode != null)
			curNode.appendChild(textNode);
		else
			System.out.println("createTextNode returned null!!");
	}

	/*
	 * Removes the specified tree node and all its children from both hashtables
	 */
	private void removeFromHashtables(DefaultMutableTreeNode treeNode)
	{
		// The DOM node is read before the tree entry is removed, because the reverse table is
		// keyed by that DOM node.
		Node nextDOMNode = getDOMNodeForTreeNode(treeNode);
		m_treeNodeToDOMNodeTable.remove(treeNode);

		if (nextDOMNode != null)
			m_domNodeToTreeNodeTable.remove(nextDOMNode);
		else
			System.out.println("Cannot find DOM node for tree node in removeFromHashtables");
		for (Enumeration childEnum = treeNode.children(); childEnum.hasMoreElements();)
			removeFromHashtables((DefaultMutableTreeNode)childEnum.nextElement());
	}

	/**
	 * Delete the specified tree and DOM nodes and all of its children.  Refresh tree's model and all parent 
	 * information for the tree
	 * 
	 * @param treeNode Tree node to delete
	 */
	public void delete(DefaultMutableTreeNode treeNode)
	{
		Node selectedDOMNode = getDOMNodeForTreeNode(treeNode);
		if (selectedDOMNode != null)
		{
			try
			{
				// removeChild returns the detached node, and it becomes the clipboard object, so a
				// delete can be pasted back afterwards.
				setClipboardObject(selectedDOMNode.getParentNode().removeChild(selectedDOMNode));
				// The previous node in preorder has to be read before removeFromParent, because a
				// detached node can no longer reach its former parent or siblings.
				DefaultMutableTreeNode preNode = treeNode.getPreviousNode();
				// The detached node keeps its own children, so removeFromHashtables below can
				// still walk the whole subtree.
				treeNode.removeFromParent();

				// remove tree and children from both hashtables
				removeFromHashtables(treeNode);

				// need to repaint the Tree
				m_treeModel.reload();
				expandTree();
				setSelectedNode(preNode);
			}
			catch(DOMException e)
			{
				System.out.println("An error occured during delete from DOM!");
				e.printStackTrace();
			}
		}
		else
			System.out.println("Cannot find DOM node for tree node in delete!");
	}

	/*
	 * A custom tree cell renderer so that up to two attributes can be retrieved from the DOM and shown in the tool tip
	 * of the corresponding tree node.  If the node being processed was recorded in the nodes-with-text table as
	 * having text contained in it, the attributes are not added to the tool tip.
	 */
	static class MyTreeRenderer extends JLabel implements TreeCellRenderer
	{
		private final XMLTreeBuilder owner;

		public MyTreeRenderer(XMLTreeBuilder ownerRef)
		{
			owner = ownerRef;
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			String tip = "";

			// A JLabel does not paint its background unless it is opaque, so the selection colours
			// below would not show without this.
			setOpaque(true);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Node objDOMNode = owner.getDOMNodeForTreeNode(node);

			tip = node.toString();

			if (objDOMNode != null)
			{
				/* 
				 * Only nodes without text have their attribute information put in the tool tip
				 */
				if (!isANodeWithText(node.toString()))
				{
					NamedNodeMap nodeMap = objDOMNode.getAttributes();
					// At most two attributes are shown, in the order the NamedNodeMap returns
					// them.
					int nMapLength = (nodeMap.getLength() > 2) ? 2 : nodeMap.getLength();
					for (int i = 0; i < nMapLength; i++)
					{
						Node anode = nodeMap.item(i);
						// The first attribute replaces the node name in the tip, e.g. id=1 and
						// type=a give "id=1, type=a". With no attributes the tip stays the node
						// name.
						tip = ((i == 0) ? "" : tip + ", ") + anode.getNodeName() + "=" + anode.getNodeValue();
					}
				}
			}
			setToolTipText(tip);
			setText(node.toString());
			
			if (sel)
			{
				setForeground(SystemColor.textHighlightText);
				setBackground(SystemColor.textHighlight);
			}
			else
			{
				setForeground(SystemColor.textText);
				setBackground(SystemColor.window);
			}
			// The same label is returned for every cell, so every property used here must be set
			// again on each call.
			return this;
		}
	}
}
