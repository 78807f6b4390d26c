/*
 * Drives the editor as a user would and checks the results in the DOM, the editor's tree, the menu
 * states and the file written by Save. Each test gets a new EditorMain and a fresh Edit.xml copied
 * from Router.xml, opened in one ObjectEditor. Nodes are picked by child-name paths through node,
 * Swing calls go through TestSupport.onEdt, and private fields are read with TestSupport.field.
 * After each test every ObjectEditor is deleted and the main window disposed.
 */
package pnm.tools.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.xml.tree.XmlDocument;

/**
 * The editing jobs of EditorMain and ObjectEditor, run as a user does: select a node in the
 * editor, then a tag in the tree of allowed tags or an item of the editor's popup menu.
 */
public class EditingTest {

    private EditorMain m_main;
    private ObjectEditor m_editor;

    /**
     * The main window must exist before the copy is opened in it; copying Router.xml to Edit.xml
     * per test keeps edits and saves off the source file, so each test starts from the same
     * content.
     */
    @Before
    public void start() throws Exception {
        TestSupport.onEdt(() -> m_main = new EditorMain("ObjectEditor", "ObjectBundleDTD.xml"));
        TestSupport.copy("Router.xml", "Edit.xml");
        m_editor = EditorMainTest.open(m_main, "Edit.xml");
    }

    @After
    public void stop() throws Exception {
        // Collections.list copies the editors into a list first, so deleting them does not disturb
        // the enumeration being walked.
        for (Object oe : Collections.list(ObjectEditor.getInstances()))
            ObjectEditor.delete(((ObjectEditor) oe).m_key);
        TestSupport.onEdt(() -> m_main.dispose());
    }

    /** The tree node reached from the root by child names; "Name#2" is the second of that name. */
    static DefaultMutableTreeNode node(DefaultMutableTreeNode root, String... path) {
        DefaultMutableTreeNode at = root;
        for (String step : path) {
            String[] parts = step.split("#");
            // Example: step "WindowTab#2" splits into WindowTab and 2, so the loop counts matching
            // children down from 2 and takes the one where the count reaches 0; a plain
            // "WindowTab" takes the first match. The wanted > 0 test stops the loop once it is
            // found.
            int wanted = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            DefaultMutableTreeNode next = null;
            for (int i = 0; i < at.getChildCount() && wanted > 0; i++) {
                if (at.getChildAt(i).toString().equals(parts[0]) && --wanted == 0)
                    next = (DefaultMutableTreeNode) at.getChildAt(i);
            }
            // With no match next stays null; a later step then throws NullPointerException, and a
            // missing last step returns null. An empty path returns the root itself.
            at = next;
        }
        return at;
    }

    private Node select(String... path) throws Exception {
        XMLTreeBuilder builder = m_editor.getTreeBuilder();
        DefaultMutableTreeNode treeNode = node(builder.getRootNode(), path);
        TestSupport.onEdt(() -> builder.setSelectedNode(treeNode));
        return builder.getDOMNodeForTreeNode(treeNode);
    }

    private void selectTag(String... path) throws Exception {
        // The main window's tag tree is read from its private m_tree field; selectTag() with no
        // path selects that tree's root.
        JTree tree = (JTree) TestSupport.field(m_main, "m_tree");
        DefaultMutableTreeNode tag = node((DefaultMutableTreeNode) tree.getModel().getRoot(), path);
        TestSupport.onEdt(() -> tree.setSelectionPath(new TreePath(tag.getPath())));
    }

    private String enabled(Object owner, String... items) throws Exception {
        String state = "";
        // One letter per item in argument order: with only m_insertBefore enabled among the three
        // insert items the result is NYN.
        for (String item : items)
            state += ((JMenuItem) TestSupport.field(owner, item)).isEnabled() ? "Y" : "N";
        return state;
    }

    private Element saved() throws Exception {
        // Saving must clear the modified flag; the file is then parsed again from disk, so callers
        // check what was written rather than the editor's in-memory DOM.
        EditorMainTest.act(m_editor, "Save");
        assertFalse(m_editor.isModified());
        try (FileInputStream in = new FileInputStream("Edit.xml")) {
            return XmlDocument.createXmlDocument(in, false).getDocumentElement();
        }
    }

    private static String names(Node parent) {
        String names = "";
        // Every child node counts, so a text node between elements would add #text to the string.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            names += n.getNodeName() + " ";
        return names.trim();
    }

    @Test
    public void insertItemsAreEnabledByTheTagOrderOfTheDtdFile() throws Exception {
        // The first WindowTab is selected; the expected strings follow where each clicked tag sits
        // relative to it: a child tag allows only as child, a sibling tag ordered before it only
        // before, one after it only after, the same tag both, and the root tag none.
        select("WindowTab");
        String[] items = {"m_insertAsChild", "m_insertBefore", "m_insertAfter"};
        selectTag("WindowTab", "ConfigurationGroups");
        assertEquals("YNN", enabled(m_main, items));
        selectTag("EFRDoc");
        assertEquals("NYN", enabled(m_main, items));
        selectTag("C_SNMP");
        assertEquals("NNY", enabled(m_main, items));
        selectTag("WindowTab");
        assertEquals("NYY", enabled(m_main, items));
        selectTag();   // the root tag
        assertEquals("NNN", enabled(m_main, items));
    }

    @Test
    public void insertBeforeAndAfterNeedTheSelectedNodeUnderTheClickedTagsParent() throws Exception {
        select("WindowTab#2", "ConfigurationGroups", "ConfigurationFields", "C_Dependencies",
                "EqualityDependency", "Description");
        String[] items = {"m_insertAsChild", "m_insertBefore", "m_insertAfter"};
        // Constraints is not a tag under the selected Description's parent, so nothing is enabled;
        // Description under the same EqualityDependency path enables before and after but not as
        // child.
        selectTag("WindowTab", "ConfigurationGroups", "ConfigurationFields", "Constraints");
        assertEquals("NNN", enabled(m_main, items));
        selectTag("WindowTab", "ConfigurationGroups", "ConfigurationFields", "C_Dependencies",
                "EqualityDependency", "Description");
        assertEquals("NYY", enabled(m_main, items));
    }

    @Test
    public void insertAsChildBeforeAndAfterPutATemplateCloneInDomAndTree() throws Exception {
        Node tab = select("WindowTab");
        selectTag("WindowTab", "ConfigurationGroups");
        EditorMainTest.act(m_main, "Insert As Child");
        // Insert As Child appends at the end, so the new group is the tab's last child and names
        // shows it after the existing one.
        Element group = (Element) tab.getLastChild();
        assertEquals("ConfigurationGroups", group.getTagName());
        assertEquals("GeneralTab", group.getAttribute("tab_name"));    // shared with the parent
        assertEquals("RouterWin", group.getAttribute("window_name"));
        assertEquals("0", group.getAttribute("table_type"));           // the template's value
        assertEquals("ConfigurationGroups ConfigurationGroups",
                names(tab));
        // The selection stays on the tab, so its last tree child must map to the same DOM element.
        DefaultMutableTreeNode tabNode = m_editor.getSelectedTreeNode();
        assertEquals(group, m_editor.getTreeBuilder().getDOMNodeForTreeNode(
                (DefaultMutableTreeNode) tabNode.getLastChild()));

        // With the tab still selected, EFRDoc goes in just before it and C_SNMP just after it,
        // which the order string shows around the first WindowTab.
        selectTag("EFRDoc");
        EditorMainTest.act(m_main, "Insert Before");
        selectTag("C_SNMP");
        EditorMainTest.act(m_main, "Insert After");
        String order = "WindowType WindowTable BasicSnmpView EFRDoc EFRDoc WindowTab C_SNMP WindowTab C_SNMP ReplicationTable";
        assertEquals(order, names(tab.getParentNode()));
        String treeOrder = "";
        for (Object n : Collections.list(m_editor.getTreeBuilder().getRootNode().children()))
            treeOrder += n + " ";
        assertEquals(order, treeOrder.trim());
        assertTrue(m_editor.isModified());

        Element root = saved();
        assertEquals(order, names(root));
        // The second EFRDoc in document order is the inserted clone, written with no children.
        assertFalse(root.getElementsByTagName("EFRDoc").item(1).hasChildNodes());
    }

    private AttributeWindow edit() throws Exception {
        EditorMainTest.act(m_editor, "Edit");
        JDesktopPane desktop = (JDesktopPane) TestSupport.field(m_main, "m_workspace");
        // The first visible AttributeWindow on the desktop is taken as the one Edit opened; null
        // if none is shown.
        for (JInternalFrame frame : desktop.getAllFrames())
            if (frame instanceof AttributeWindow && frame.isVisible())
                return (AttributeWindow) frame;
        return null;
    }

    private static Component row(AttributeWindow window, String name) throws Exception {
        Vector names = (Vector) TestSupport.field(window, "m_attributeNames");
        // m_attributeNames and m_attributes are read as parallel Vectors; an unknown name gives
        // index -1 and elementAt throws ArrayIndexOutOfBoundsException.
        return (Component) ((Vector) TestSupport.field(window, "m_attributes")).elementAt(names.indexOf(name));
    }

    private static void press(Container window, String label) throws Exception {
        for (JButton button : buttons(window, new Vector<JButton>()))
            if (button.getText().equals(label))
                TestSupport.onEdt(button::doClick);
    }

    private static Vector<JButton> buttons(Container c, Vector<JButton> found) {
        for (Component child : c.getComponents()) {
            // JButton is checked first because it is itself a Container; other containers are
            // searched recursively.
            if (child instanceof JButton)
                found.add((JButton) child);
            else if (child instanceof Container)
                buttons((Container) child, found);
        }
        return found;
    }

    @Test
    public void editWritesAttributesAndTextAndCarriesValuesDown() throws Exception {
        Element group = (Element) select("WindowTab", "ConfigurationGroups");
        AttributeWindow window = edit();
        assertEquals("Attributes for ConfigurationGroups", window.getTitle());
        // Nine attribute rows for the group; table_type is shown as a combo box whose stored value
        // appears as Single.
        assertEquals(9, ((Vector) TestSupport.field(window, "m_attributeNames")).size());
        JComboBox tableType = (JComboBox) row(window, "table_type");
        assertEquals("Single", tableType.getSelectedItem());
        ((JTextField) row(window, "group_name")).setText(" Ident2 ");
        tableType.setSelectedIndex(1);
        // Ok stores the text trimmed, the combo index 1 as "1", and copies the new group_name to
        // every child field.
        press(window, "Ok");
        assertEquals("Ident2", group.getAttribute("group_name"));
        assertEquals("1", group.getAttribute("table_type"));
        for (Node field = group.getFirstChild(); field != null; field = field.getNextSibling())
            assertEquals("Ident2", ((Element) field).getAttribute("group_name"));
        // a stored value that is not among the enum values leaves no selection, and Ok keeps it
        group.setAttribute("table_type", "7");
        press(edit(), "Ok");
        assertEquals("7", group.getAttribute("table_type"));

        // Browse fills fileName; Cancel changes nothing
        Element type = (Element) select("WindowTab", "ConfigurationGroups", "ConfigurationFields", "AttributeType");
        window = edit();
        // The list returned by answer is checked after Cancel for the dialog text shown by Browse.
        List<String> seen = TestSupport.answer(new File("Colour.xml").getAbsoluteFile());
        press(window, "Browse");
        assertEquals(new File("Colour.xml").getAbsolutePath(), ((JTextField) row(window, "fileName")).getText());
        press(window, "Cancel");
        assertEquals("Count.xml", type.getAttribute("fileName"));
        assertEquals("File Browser: ", seen.get(0));

        Node description = select("WindowTab", "ConfigurationGroups", "ConfigurationFields", "Description");
        window = edit();
        assertEquals("Description", window.getTitle());
        JTextArea area = TestSupport.find(window.getContentPane(), JTextArea.class);
        assertEquals("The number that identifies the router.", area.getText());
        area.setText("New help. ");
        press(window, "Ok");
        assertEquals("New help.", description.getFirstChild().getNodeValue());

        assertTrue(m_editor.isModified());
        String file = TestSupport.read("Edit.xml");
        saved();
        assertTrue(TestSupport.read("Edit.xml").contains("<Description>New help.</Description>"));
        assertFalse(file.equals(TestSupport.read("Edit.xml")));
    }

    @Test
    public void cutAsksForASubtreeAndMarksModifiedThenPasteCopiesAfterTheSelection() throws Exception {
        String[] items = {"m_editMenu", "m_copyMenu", "m_cutMenu", "m_pasteMenu"};
        Node settings = select("WindowTab#2");
        Node root = settings.getParentNode();
        assertEquals("YYYN", enabled(m_editor, items));
        // The first confirmation is answered Cancel and the second OK, so the first Cut leaves the
        // tab attached and the editor unmodified.
        List<String> seen = TestSupport.answer(JOptionPane.CANCEL_OPTION, JOptionPane.OK_OPTION);
        EditorMainTest.act(m_editor, "Cut");
        assertEquals(root, settings.getParentNode());
        assertFalse(m_editor.isModified());
        EditorMainTest.act(m_editor, "Cut");
        assertEquals("Delete Confirmation: This will cause the subtree rooted at this\n" +
                "    node to be deleted! Are you sure?", seen.get(1));
        // After the confirmed Cut the tab has no parent, the editor is modified and Save is
        // enabled.
        assertNull(settings.getParentNode());
        assertTrue(m_editor.isModified());
        assertTrue(((JMenuItem) TestSupport.field(m_editor, "m_save")).isEnabled());

        // the cut tab can be pasted after another tab
        Node general = select("WindowTab");
        // With the cut tab held, Paste is enabled on a tab and inserts it as the next sibling.
        assertEquals("YYYY", enabled(m_editor, items));
        EditorMainTest.act(m_editor, "Paste");
        assertEquals("SettingsTab", ((Element) general.getNextSibling()).getAttribute("tab_name"));

        // Copy a field, then Paste on a field: a sibling clone with the copied values
        select("WindowTab", "ConfigurationGroups", "ConfigurationFields#2");
        EditorMainTest.act(m_editor, "Copy");
        Node first = select("WindowTab", "ConfigurationGroups", "ConfigurationFields");
        select("WindowTab", "ConfigurationGroups");
        assertEquals("YYYN", enabled(m_editor, items));
        select("WindowTab", "ConfigurationGroups", "ConfigurationFields");
        EditorMainTest.act(m_editor, "Paste");
        // The pasted field lands right after the selected one and carries the copied field_name,
        // with no child nodes.
        Element pasted = (Element) first.getNextSibling();
        assertEquals("ROUTER_NAME", pasted.getAttribute("field_name"));
        assertFalse(pasted.hasChildNodes());

        Element saved = saved();
        // Removing every other root tag name leaves just the two tabs, showing both survived cut
        // and paste in the saved file; four fields in all are saved.
        assertEquals("WindowTab WindowTab", names(saved).replaceAll("(WindowType|WindowTable|BasicSnmpView|EFRDoc|C_SNMP|ReplicationTable) ?", "").trim());
        assertEquals(4, saved.getElementsByTagName("ConfigurationFields").getLength());
    }
}
