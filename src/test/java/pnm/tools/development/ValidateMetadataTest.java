/*
 * Runs the metadata validation on variants of Router.xml and checks the findings it reports. In
 * stand-alone mode, the progress and findings text areas are read by reflection once the
 * constructor returns. From the editor, the validation is started by the "Validate Metadata" menu
 * command and the findings are read from its table. Each variant replaces the first occurrence of
 * chosen attribute values. Findings therefore come as "Section    name    ERROR|WARNING: text"
 * lines, and the tests match whole lines.
 */
package pnm.tools.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Validate Metadata: stand-alone (findings in a text area) and from the editor's Utils menu
 * (findings in a table). The tests answer the object count question.
 */
public class ValidateMetadataTest {

    /**
     * Progress text in [0] and findings in [1], overwritten by each standalone() call.
     */
    private String[] m_areas = new String[2];

    /** Runs the stand-alone validation; returns its findings, keeps its progress in m_areas[0]. */
    private String standalone(String bundle, int countAnswer) throws Exception {
        // The answer thread is started before construction because the count question is modal.
        // Both areas are read as soon as the constructor returns, so the question and the run take
        // place within it.
        List<String> seen = TestSupport.answer(countAnswer);
        ValidateMetadata[] vm = new ValidateMetadata[1];
        TestSupport.onEdt(() -> vm[0] = new ValidateMetadata(bundle, null));
        // The count question is the first dialog, whatever the answer.
        assertTrue(seen.get(0).startsWith("Confirm Object Count Verification: Do you want to verify"));
        m_areas[0] = ((JTextArea) TestSupport.field(vm[0], "m_progressArea")).getText();
        m_areas[1] = ((JTextArea) TestSupport.field(vm[0], "m_feedbackArea")).getText();
        TestSupport.onEdt(() -> vm[0].dispose());
        return m_areas[1];
    }

    @Test
    public void theExampleValidatesWithoutErrorsAndWithMatchingCounts() throws Exception {
        // Yes turns on the object count check, and the example must produce no mismatch.
        String findings = standalone("Router.xml", JOptionPane.YES_OPTION);
        assertTrue(m_areas[0].endsWith("Validation completed!"));
        assertTrue(m_areas[0].contains("Validating Diagnostics requirements..."));
        assertFalse(findings, findings.contains("ERROR"));
        assertFalse(findings, findings.contains("does not match"));
        assertFalse(findings, findings.contains("cannot determine"));
        // This warning is expected even from the valid example.
        assertTrue(findings.contains("WARNING: cannot load metadata class: SNMPField"));
    }

    /**
     * The timeout fails the test rather than hanging if a chain is followed without end.
     */
    @Test(timeout = 60000)
    public void chainsReportWrongSuperfluousMissingAndBackwardLinks() throws Exception {
        // Three first-occurrence edits: a tab link to a missing tab, a link after the last group,
        // and a field whose next link is removed.
        TestSupport.copy("Router.xml", "Chains.xml",
                "next_tab_name=\"SettingsTab\"", "next_tab_name=\"NoTab\"",
                "next_group_name=\"\"", "next_group_name=\"NoGroup\"",
                "next_field_name=\"SHADE\"", "next_field_name=\"\"");
        // No skips the count check, so only the chain findings are compared.
        String findings = standalone("Chains.xml", JOptionPane.NO_OPTION);
        assertTrue(findings, findings.contains("WindowTab    GeneralTab    ERROR: Wrong value for next_tab_name\n"));
        assertTrue(findings, findings.contains("ConfigurationGroups    SettingsGroup    " +
                "ERROR: next_group_name should be empty as this is the last group\n"));
        assertTrue(findings, findings.contains("ConfigurationFields    COLOUR    ERROR: Missing next_field_name\n"));
        assertTrue(findings, findings.contains("ConfigurationGroups    SettingsGroup    ERROR: tab_name is empty or misspelled\n"));

        // a link back to a table, tab, group or field already seen ends its chain; a default that
        // is not a number is an invalid enum default; and validation runs to the end
        TestSupport.copy("Router.xml", "Cycles.xml",
                "next_table_name=\"\"", "next_table_name=\"router\"",
                "next_tab_name=\"\"", "next_tab_name=\"GeneralTab\"",
                "next_group_name=\"\"", "next_group_name=\"IdentityGroup\"",
                "attribute_type=\"Level\" next_field_name=\"\"", "attribute_type=\"Level\" next_field_name=\"COLOUR\"",
                "default_value=\"2\"", "default_value=\"red\"");
        // Each chain's last element now links back to an earlier one.
        findings = standalone("Cycles.xml", JOptionPane.NO_OPTION);
        assertTrue(findings, findings.contains("WindowTable    router    ERROR: next_table_name should be empty as this is the last table\n"));
        assertTrue(findings, findings.contains("WindowTab    SettingsTab    ERROR: next_tab_name should be empty as this is the last tab\n"));
        assertTrue(findings, findings.contains("SettingsGroup    ERROR: next_group_name should be empty as this is the last group\n"));
        assertTrue(findings, findings.contains("LEVEL    ERROR: next_field_name should be empty as this is the last field in this group\n"));
        assertTrue(findings, findings.contains("ConfigurationFields    COLOUR    ERROR: Invalid default value\n"));
        // The progress still ends normally, so no chain stopped the run.
        assertTrue(m_areas[0].endsWith("Validation completed!"));
    }

    @Test
    public void fieldRulesCheckTypesEnumDefaultsAndKeys() throws Exception {
        // Four edits: an unknown attribute type, an enum default of 9, a key field made optional,
        // and its validation spec removed.
        TestSupport.copy("Router.xml", "Fields.xml",
                "attribute_type=\"Label\"", "attribute_type=\"Nolabel\"",
                "default_value=\"2\"", "default_value=\"9\"",
                "is_mandatory=\"1\"", "is_mandatory=\"0\"",
                "db_validation_spec_name=\"RouterIdUnique\" access_level", "db_validation_spec_name=\"\" access_level");
        String findings = standalone("Fields.xml", JOptionPane.NO_OPTION);
        String[] expected = {
            "ConfigurationFields    ROUTER_NAME    ERROR: cannot find AttributeType definition: Nolabel\n",
            "ConfigurationFields    COLOUR    ERROR: Invalid default value\n",
            "EqualityDependency    COLOUR    ERROR: default values of source and dependent field MUST match\n",
            "ConfigurationFields    ROUTER_INSTANCEID    ERROR: key fields should be mandatory\n",
            "ConfigurationFields    ROUTER_INSTANCEID    WARNING: key fields must have a DBValidationSpec",
        };
        for (String line : expected)
            assertTrue(findings, findings.contains(line));
        // The equality dependency failure is reported under COLOUR, and SHADE itself gets no ERROR
        // line.
        assertFalse(findings, findings.contains("SHADE    ERROR"));
    }

    @Test
    public void anObjectWithAnEmptyIntegerIsNotReadAndTheCountCheckSaysSo() throws Exception {
        // Emptying the first is_key leaves ROUTER_INSTANCEID unreadable as an object, because an
        // integer attribute cannot be empty.
        TestSupport.copy("Router.xml", "EmptyInt.xml", "is_key=\"0\"", "is_key=\"\"");
        String countWarning = "ConfigurationFields    n/a    WARNING: number of object that can be read " +
                "does not match count in bundle for: ConfigurationFields\n";
        // With Yes, the readable objects number one less than the bundle's count, so the warning
        // appears under the name "n/a".
        assertTrue(standalone("EmptyInt.xml", JOptionPane.YES_OPTION).contains(countWarning));
        assertTrue(m_areas[1].contains("ROUTER_INSTANCEID    ERROR: Invalid next_field_name\n"));
        // a second validation starts clean: same findings, no count check on No
        String again = standalone("EmptyInt.xml", JOptionPane.NO_OPTION);
        // The same bundle validated again, with No, reports the same error but no count warning,
        // so no state carries over between runs.
        assertFalse(again.contains(countWarning));
        assertTrue(again.contains("ROUTER_INSTANCEID    ERROR: Invalid next_field_name\n"));
    }

    @Test
    public void aFieldWithNoDbColumnValidatesThrough() throws Exception {
        // The first field's table and column names are both emptied. The run must still finish.
        TestSupport.copy("Router.xml", "NoColumn.xml", "access_level=\"2\" db_table_name=\"router\"",
                "access_level=\"2\" db_table_name=\"\"", "db_field_name=\"name\"", "db_field_name=\"\"");
        standalone("NoColumn.xml", JOptionPane.NO_OPTION);
        assertTrue(m_areas[0].endsWith("Validation completed!"));
    }

    /**
     * Returns the last showing ValidateMetadata window, or null when none is shown.
     */
    private static ValidateMetadata shown() {
        ValidateMetadata found = null;
        for (Window w : Window.getWindows())
            if (w instanceof ValidateMetadata && w.isShowing())
                found = (ValidateMetadata) w;
        return found;
    }

    @Test
    public void fromTheEditorFindingsFillTheTableAndADoubleClickSelectsTheElement() throws Exception {
        EditorMain[] main = new EditorMain[1];
        TestSupport.onEdt(() -> main[0] = new EditorMain("ObjectEditor", "ObjectBundleDTD.xml"));
        TestSupport.copy("Router.xml", "InEditor.xml", "next_tab_name=\"SettingsTab\"", "next_tab_name=\"NoTab\"");
        ObjectEditor oe = EditorMainTest.open(main[0], "InEditor.xml");
        // No to the count question. This editor-driven run is not waited on through a constructor,
        // so shown() finds its window afterwards.
        TestSupport.answer(JOptionPane.NO_OPTION);
        EditorMainTest.act(oe, "Validate Metadata");
        ValidateMetadata vm = shown();
        assertTrue(((JTextArea) TestSupport.field(vm, "m_progressArea")).getText().endsWith("Validation completed!"));
        // Table columns are section, name and message, and the message has no trailing newline.
        JTable table = vm.m_feedbackTable;
        // Stays -1 if no finding names GeneralTab. If several do, the last row is kept.
        int row = -1;
        for (int i = 0; i < table.getRowCount(); i++)
            if (table.getValueAt(i, 1).equals("GeneralTab"))
                row = i;
        assertEquals("WindowTab", table.getValueAt(row, 0));
        assertEquals("ERROR: Wrong value for next_tab_name", table.getValueAt(row, 2));

        int selected = row;
        TestSupport.onEdt(() -> {
            table.setRowSelectionInterval(selected, selected);
            // A click event with click count 2 at (5,5) is passed straight to each listener on the
            // event thread. The selection it acts on is set just before.
            MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false);
            for (MouseListener l : table.getMouseListeners())
                l.mouseClicked(click);
        });
        // The editor now has the tab named in the finding selected. This is checked through its
        // element's tab_name.
        assertEquals("WindowTab", oe.getSelectedNode());
        Element tab = (Element) oe.getTreeBuilder().getDOMNodeForTreeNode(oe.getSelectedTreeNode());
        assertEquals("GeneralTab", tab.getAttribute("tab_name"));
        TestSupport.onEdt(() -> { vm.dispose(); main[0].dispose(); });
    }

    @Test
    public void fromTheEditorUnreadableMetadataEndsInTheErrorDialog() throws Exception {
        EditorMain[] main = new EditorMain[1];
        TestSupport.onEdt(() -> main[0] = new EditorMain("ObjectEditor", "ObjectBundleDTD.xml"));
        // An empty do_XML leaves an integer attribute empty, so the window type cannot be read.
        TestSupport.copy("Router.xml", "BadWindow.xml", "do_XML=\"0\"", "do_XML=\"\"");
        ObjectEditor oe = EditorMainTest.open(main[0], "BadWindow.xml");
        // OK is for the error dialog. The queued No is ended by the next answer() call if no
        // second dialog appears.
        List<String> seen = TestSupport.answer(JOptionPane.OK_OPTION, JOptionPane.NO_OPTION);
        EditorMainTest.act(oe, "Validate Metadata");
        assertEquals("Error: WindowType definition cannot be read in!\nCheck the attributes and their values.\n" +
                "Integer attributes cannot be left empty", seen.get(0));
        // After the error, no validation window is left showing.
        assertEquals(null, shown());

        String propFile = System.getProperty("CONFIG_PROP_FILE");
        // A missing properties file is reported the same way, again without a window. The original
        // value is restored in finally.
        System.setProperty("CONFIG_PROP_FILE", "nosuch.properties");
        try {
            seen = TestSupport.answer(JOptionPane.OK_OPTION);
            EditorMainTest.act(oe, "Validate Metadata");
        } finally {
            System.setProperty("CONFIG_PROP_FILE", propFile);
        }
        assertEquals("Error: Cannot find properties file: nosuch.properties\n", seen.get(0));
        assertEquals(null, shown());
        TestSupport.onEdt(() -> main[0].dispose());
    }
}
