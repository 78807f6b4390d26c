/*
 * Calls ObjectEditorUtils' validate and dereference jobs directly and through its main method in a
 * child JVM. Each job then gets checked by its return value or exit code and by the text of the
 * ".trimmed" file it writes. Broken bundles are copies of Router.xml with one string replaced, so
 * each failure comes from a single known change.
 */
package pnm.tools.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The command-line jobs of ObjectEditorUtils on the shipped example (data/Router.xml), run in a
 * copy of data/.
 */
public class ObjectEditorUtilsTest {

    private static final String BROKEN_TAG = "<ReplicationTable table_name";

    @Test
    public void validateReportsLineAndColumnOfAnInvalidBundle() throws Exception {
        // validateBundle returns null for a valid bundle and an error message otherwise.
        assertNull(ObjectEditorUtils.validateBundle("Router.xml"));

        TestSupport.copy("Router.xml", "BrokenValidate.xml", BROKEN_TAG, "<Unknown/>" + BROKEN_TAG);
        String error = ObjectEditorUtils.validateBundle("BrokenValidate.xml");
        assertTrue(error, error.startsWith("This bundle file contains an error at line 112, column 13"));

        // A missing file gives a message that starts with "IOException" rather than a validation
        // error.
        assertTrue(ObjectEditorUtils.validateBundle("NoSuch.xml").startsWith("IOException"));
    }

    @Test
    public void mainGivesTheExitCode() throws Exception {
        // Uses its own copy name, so it does not depend on the file the validation test writes.
        TestSupport.copy("Router.xml", "BrokenMain.xml", BROKEN_TAG, "<Unknown/>" + BROKEN_TAG);
        // Exit code 0 means success. An invalid bundle and an unknown operation both give 1.
        assertEquals(0, run("validate", "Router.xml"));
        assertEquals(1, run("validate", "BrokenMain.xml"));
        assertEquals(0, run("derefAndTrim", "Router.xml"));
        assertTrue(new File("Router.xml.trimmed").exists());
        assertEquals(1, run("nosuch", "Router.xml"));
    }

    private int run(String operation, String bundle) throws Exception {
        // Starts a new JVM with this test's classpath, a properties file, a SAX parser class and
        // the three arguments main expects. Its output goes to main.log, and waitFor returns the
        // exit code.
        ProcessBuilder pb = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "-DCONFIG_PROP_FILE=pnm.properties",
                "-Dorg.xml.sax.parser=org.apache.xerces.parsers.SAXParser",
                "pnm.tools.development.ObjectEditorUtils", operation, bundle, "names.properties");
        pb.redirectErrorStream(true).redirectOutput(new File("main.log"));
        return pb.start().waitFor();
    }

    @Test
    public void derefAndTrimKeepsOnlyTheConfiguredTagsWithReferencedFilesInlined() throws Exception {
        // dereferenceAndTrim signals success with an empty string, not null, and writes the bundle
        // name plus ".trimmed".
        assertEquals("", ObjectEditorUtils.dereferenceAndTrim("Router.xml", true));
        String out = TestSupport.read("Router.xml.trimmed");
        assertTrue(out.contains("<AttributeType attribute_type=\"Colour\" data_type=\"2\" ui_style=\"2\">"));
        assertTrue(out.contains("<EnumValue enum_name=\"Switch\" attribute_type=\"Colour\" value=\"7\""));
        assertTrue(out.contains("<DBValidationSpec"));
        // not kept: containers around kept tags, at every depth, and text tags
        assertFalse(out.contains("EnumFieldType"));
        assertFalse(out.contains("EnumList"));
        assertFalse(out.contains("C_Dependencies"));
        assertFalse(out.contains("C_SNMP"));
        assertFalse(out.contains("Description"));
        assertFalse(out.contains("fileName"));
    }

    @Test
    public void derefWithoutTrimInlinesEveryReferencedFileAndKeepsTheRest() throws Exception {
        // false means dereference only: every referenced file is inlined, and containers, text
        // tags and EFRDoc stay.
        assertEquals("", ObjectEditorUtils.dereferenceAndTrim("Router.xml", false));
        String out = TestSupport.read("Router.xml.trimmed");
        assertTrue(out.contains("<EnumList enum_name=\"Primary\">"));
        assertTrue(out.contains("<RangeFieldType attribute_type=\"Level\""));
        assertTrue(out.contains("<Description>The name of the router.</Description>"));
        assertTrue(out.contains("<EFRDoc>"));
        // The fileName attributes are gone because each reference is replaced by the file's
        // content.
        assertFalse(out.contains("fileName"));
    }

    @Test
    public void aReferenceToNoFileStaysAndAMissingBundleIsAnError() throws Exception {
        // Only the Label.xml reference is pointed at a file that does not exist.
        TestSupport.copy("Router.xml", "Missing.xml", "fileName=\"Label.xml\"", "fileName=\"Gone.xml\"");
        // Gone.xml does not exist, so it is an ordinary tag: only "exists" files are dereferenced
        assertEquals("", ObjectEditorUtils.dereferenceAndTrim("Missing.xml", false));
        assertTrue(TestSupport.read("Missing.xml.trimmed").contains("<AttributeType fileName=\"Gone.xml\"/>"));

        // A missing bundle gives a non-empty error that names it.
        String error = ObjectEditorUtils.dereferenceAndTrim("NoSuch.xml", false);
        assertTrue(error, error.contains("NoSuch.xml"));

        // a bundle kept in another folder with its own DTD: that DTD is not found from here
        new File("other").mkdir();
        TestSupport.copy("ObjectBundle.dtd", "other/Other.dtd");
        TestSupport.copy("Router.xml", "other/Other.xml", "ObjectBundle.dtd", "Other.dtd");
        // The error names the bundle in the other folder.
        error = ObjectEditorUtils.dereferenceAndTrim("other/Other.xml", false);
        assertTrue(error, error.contains("other/Other.xml"));
    }
}
