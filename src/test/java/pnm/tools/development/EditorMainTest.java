/*
 * Drives the editor's Swing frames the way a user would and checks the dialogs, titles and files
 * that result. Each test builds a fresh EditorMain on the event thread and sends menu commands to
 * it or to an ObjectEditor as ActionEvents. Before any command that raises a modal dialog,
 * TestSupport.answer is queued so that a background thread can answer the dialog and record its
 * "title: message". The open editors live in ObjectEditor's static registry. That registry is
 * emptied after each test, so counts and "first editor" lookups start from zero.
 */
package pnm.tools.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * EditorMain and ObjectEditor on a real display: start, File menus, and the Utils menu's
 * validation and dereferencing. The tests answer the dialogs themselves.
 */
public class EditorMainTest {

    /**
     * The frame under test, built before each test and disposed after it.
     */
    private EditorMain m_main;

    @Before
    public void start() throws Exception {
        TestSupport.onEdt(() -> m_main = new EditorMain("ObjectEditor", "ObjectBundleDTD.xml"));
    }

    @After
    public void stop() throws Exception {
        // ObjectEditor instances outlive the frame in a static registry, so every editor is
        // deleted by its key here. Without this, the next test's getInstances().nextElement() and
        // getNumOfEditors() would see editors left over from this one.
        for (Object oe : Collections.list(ObjectEditor.getInstances()))
            ObjectEditor.delete(((ObjectEditor) oe).m_key);
        TestSupport.onEdt(() -> m_main.dispose());
    }

    static void act(java.awt.event.ActionListener target, String command) throws Exception {
        // The handler runs on the event thread through invokeAndWait, so this call blocks until
        // the command finishes. A modal dialog it raises must therefore be answered by an answer()
        // thread started beforehand.
        TestSupport.onEdt(() -> target.actionPerformed(new ActionEvent(target, ActionEvent.ACTION_PERFORMED, command)));
    }

    /** File > Open on the chosen file; returns the editor it opened. */
    static ObjectEditor open(EditorMain main, String file) throws Exception {
        // Queued first, because the file chooser that "Open" shows is modal and act() would
        // otherwise never return.
        TestSupport.answer(new File(file).getAbsoluteFile());
        act(main, "Open");
        // The editor whose m_key compares greatest is taken as the one just opened. This relies on
        // a new editor's key comparing above those already open, as the second open in the Utils
        // test needs. It returns null if no editor exists.
        ObjectEditor last = null;
        for (Object oe : Collections.list(ObjectEditor.getInstances()))
            if (last == null || ((ObjectEditor) oe).m_key.compareTo(last.m_key) > 0)
                last = (ObjectEditor) oe;
        return last;
    }

    @Test
    public void startShowsTheDtdTreeAndNewOpensTheTemplate() throws Exception {
        // m_tree is private and is read by reflection on EditorMain's own declared fields.
        JTree tree = (JTree) TestSupport.field(m_main, "m_tree");
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        assertEquals("ObjectBundle", root.toString());
        // The DTD tree's root has eight children, with WindowTab at index 5.
        assertEquals(8, root.getChildCount());
        assertEquals("WindowTab", root.getChildAt(5).toString());
        assertEquals(2, EditorMain.getEnumUIValues("display").size());

        act(m_main, "New");
        // After stop() has cleared the registry, the only editor is the one "New" created.
        ObjectEditor oe = (ObjectEditor) ObjectEditor.getInstances().nextElement();
        assertEquals("Untitled.bundle", oe.getTitle());
        assertEquals("ObjectBundle", oe.getTreeBuilder().getRootNodeName());
    }

    @Test
    public void newWithoutTemplateShowsItsError() throws Exception {
        // clearProperty returns the previous value, which the finally block puts back so later
        // tests still have a template.
        String template = System.clearProperty("NEW_TEMPLATE");
        EditorMain[] main = new EditorMain[1];
        try {
            // The frame is built while the property is absent. The test expects the error even
            // though the property is back before "New" runs.
            TestSupport.onEdt(() -> main[0] = new EditorMain("ObjectEditor", "ObjectBundleDTD.xml"));
        } finally {
            System.setProperty("NEW_TEMPLATE", template);
        }
        List<String> seen = TestSupport.answer(JOptionPane.OK_OPTION);
        act(main[0], "New");
        assertEquals("New Operation Error: No template specified for New! Set the\n" +
                "NEW_TEMPLATE system property and try again.", seen.get(0));
        assertFalse(ObjectEditor.getInstances().hasMoreElements());
        TestSupport.onEdt(() -> main[0].dispose());
    }

    @Test
    public void openOpensTheChosenBundleAndRefusesAnUnreadableOne() throws Exception {
        ObjectEditor oe = open(m_main, "Router.xml");
        assertEquals("Router.xml", oe.getTitle());
        assertEquals(new File("Router.xml").getAbsolutePath(), oe.getBundleName());
        assertEquals(8, oe.getTreeBuilder().getRootNode().getChildCount());

        // Two answers in order: the chooser gets the missing file, then the error pane gets OK.
        // The chooser has no JOptionPane, so seen.get(0) ends in an empty message and the error is
        // seen.get(1).
        List<String> seen = TestSupport.answer(new File("NoSuch.xml").getAbsoluteFile(), JOptionPane.OK_OPTION);
        act(m_main, "Open");
        assertEquals("File Open Error: The selected File does not exist\nor cannot be read", seen.get(1));
        // The refused file adds no editor, so only Router.xml's editor remains.
        assertEquals(1, ObjectEditor.getNumOfEditors());
    }

    @Test
    public void saveSaveAsCloseAndExitWorkOnTheBundleOnDisk() throws Exception {
        // Copies are edited, so the shared Router.xml stays unchanged for the other tests.
        TestSupport.copy("Router.xml", "Saved.xml");
        TestSupport.copy("Router.xml", "SavedAs.xml");
        ObjectEditor oe = open(m_main, "Saved.xml");
        JMenuItem save = (JMenuItem) TestSupport.field(oe, "m_save");
        // Save stays disabled until the bundle is modified.
        assertFalse(save.isEnabled());

        // a change: cut the last top-level element, a leaf, so no question is asked
        XMLTreeBuilder builder = oe.getTreeBuilder();
        DefaultMutableTreeNode replication = (DefaultMutableTreeNode) builder.getRootNode().getLastChild();
        TestSupport.onEdt(() -> builder.setSelectedNode(replication));
        act(oe, "Cut");
        assertTrue(oe.isModified());
        assertTrue(save.isEnabled());

        // Exit and closing the window list the modified bundle and stay on Cancel
        List<String> seen = TestSupport.answer(JOptionPane.CANCEL_OPTION, JOptionPane.CANCEL_OPTION);
        // Both questions are answered Cancel, so the frame and the modified editor survive for the
        // steps below.
        act(m_main, "Exit");
        TestSupport.onEdt(() -> m_main.dispatchEvent(new WindowEvent(m_main, WindowEvent.WINDOW_CLOSING)));
        String question = "Exit Confirmation: The following bundles have been modified:\n" +
                oe.getBundleName() + "\nDiscard Changes and Exit?";
        assertEquals(question, seen.get(0));
        assertEquals(question, seen.get(1));

        act(oe, "Save");
        assertFalse(oe.isModified());
        assertFalse(save.isEnabled());
        // The bundle on disk must start with an XML declaration, lack the cut element and still
        // pass validation, where null means valid.
        String saved = TestSupport.read("Saved.xml");
        assertTrue(saved.startsWith("<?xml"));
        assertFalse(saved.contains("ReplicationTable"));
        assertNull(ObjectEditorUtils.validateBundle("Saved.xml"));

        // Save As onto an existing file asks first
        seen = TestSupport.answer(new File("SavedAs.xml").getAbsoluteFile(), JOptionPane.YES_OPTION);
        // The chooser gets SavedAs.xml, which exists, so an overwrite question follows and is
        // answered Yes. That question is seen.get(1).
        act(oe, "Save As");
        assertTrue(seen.get(1).endsWith("SavedAs.xml exists! Overwrite?"));
        assertEquals("SavedAs.xml", oe.getTitle());
        assertFalse(TestSupport.read("SavedAs.xml").contains("ReplicationTable"));

        // Close asks when modified: Cancel keeps the editor, OK discards it
        TestSupport.onEdt(() -> builder.setSelectedNode((DefaultMutableTreeNode) builder.getRootNode().getFirstChild()));
        // Cutting the first child makes the bundle modified again, so Close has to ask.
        act(oe, "Cut");
        // One answer per Close: Cancel for the first, OK for the second.
        seen = TestSupport.answer(JOptionPane.CANCEL_OPTION, JOptionPane.OK_OPTION);
        act(oe, "Close");
        assertEquals(1, ObjectEditor.getNumOfEditors());
        act(oe, "Close");
        assertEquals("Confirmation: The Object Bundle has been\nmodified! Discard Changes?", seen.get(1));
        assertEquals(0, ObjectEditor.getNumOfEditors());
    }

    @Test
    public void utilsValidateAndDereferenceWorkOnTheFile() throws Exception {
        // Inserting an unknown element just before the ReplicationTable tag breaks the DTD at the
        // position the message reports.
        TestSupport.copy("Router.xml", "Utils.xml", "<ReplicationTable table_name",
                "<Unknown/><ReplicationTable table_name");
        ObjectEditor oe = open(m_main, "Utils.xml");
        List<String> seen = TestSupport.answer(JOptionPane.OK_OPTION);
        act(oe, "Validate Bundle Structure");
        assertTrue(seen.get(0), seen.get(0).startsWith(
                "Bundle Validation Error: This bundle file contains an error at line 112, column 13"));

        ObjectEditor valid = open(m_main, "Router.xml");
        seen = TestSupport.answer(JOptionPane.OK_OPTION);
        act(valid, "Validate Bundle Structure");
        // Deleted so that the reads below see files that the two dereference commands wrote.
        new File("Router.xml.trimmed").delete();
        act(valid, "Dereference And Trim");
        // Both commands write the same Router.xml.trimmed. Trim drops EFRDoc and the untrimmed run
        // keeps it.
        assertFalse(TestSupport.read("Router.xml.trimmed").contains("EFRDoc"));
        act(valid, "Dereference But Do Not Trim");
        assertTrue(TestSupport.read("Router.xml.trimmed").contains("EFRDoc"));
        // The queued OK found no dialog to answer, so validating and dereferencing a valid bundle
        // raise none.
        assertTrue(seen.isEmpty());

        String propFile = System.getProperty("CONFIG_PROP_FILE");
        // A missing properties file makes Dereference & Trim show its error. The original value is
        // restored in finally for the later tests.
        System.setProperty("CONFIG_PROP_FILE", "nosuch.properties");
        try {
            seen = TestSupport.answer(JOptionPane.OK_OPTION);
            act(valid, "Dereference And Trim");
        } finally {
            System.setProperty("CONFIG_PROP_FILE", propFile);
        }
        assertEquals("Dereference & Trim Error: Cannot find properties file: nosuch.properties\n", seen.get(0));
    }
}
