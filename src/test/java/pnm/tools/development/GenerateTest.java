/*
 * Runs the EFR and BTC generators on bundles in the work folder and inspects what they write. A
 * null return from generateEFR or generateBTC means success and anything else is a failure report.
 * Variant bundles are made by TestSupport.copy, so that one attribute or element differs from
 * Router.xml.
 */
package pnm.tools.development;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * Generate EFR and Generate BTC on the shipped example. Each XMLReqBuilder run is its own JVM,
 * started by data/run.sh.
 */
public class GenerateTest {

    @Test
    public void generateEfrWritesTheSectionsTheExampleFeeds() throws Exception {
        // Removing the old output ensures the read below checks this run's HTML.
        new File("Router.html").delete();
        assertNull(ObjectEditorUtils.generateEFR("Router.xml"));
        String html = TestSupport.read("Router.html");
        String[] expected = {
            "Location: </B> docs/efr/Router.html",                          // header
            "<TD> First issue</TD>",                                        // revision table
            "R3.1.1&nbsp; General tab for Router",                         // contents
            "R3.1 </A>Router Object",                                      // tab table
            "Router Id",                                                    // translated field
            "The number that identifies the router.",                       // field help
            "For the Enum List Primary values are [Red(1), Blue(2)]",       // enum lists apart
            "For the Enum List Switch values are [On(7)]",
            "For the Range List Low values are [0.0, 5.0]",
            "Minimum Length = 1 and Maximum Length = 32",
            "RouterIdUnique",                                               // DB validation
            "The shade follows the colour.",                                // dependencies
            "routerTable.routerName",                                       // SNMP
            "<TD>Link Status</TD><TD> linkStatus</TD>",                      // diagnostics
            "<TD>router</TD><TD> UCS </TD><TD> Local Records Only </TD>",   // R4.0
            "5.0 Database Definitions",
        };
        // Each snippet is also the assertion message, so a failure names the missing piece.
        for (String text : expected)
            assertTrue(text, html.contains(text));
        // With (?s) the pattern spans lines. It matches a "<TABLE" followed by "<" before any ">",
        // that is, a TABLE tag never closed. "<TABLE border=1><TR>" does not match, because the
        // ">" comes first.
        assertFalse("a TABLE tag left open", html.matches("(?s).*<TABLE[^>]*<.*"));
    }

    @Test
    public void generateEfrOnAFieldWithAnUnlistedDataTypeWritesTheRemainingSections() throws Exception {
        // Label9.xml gives the label field data_type 9, and Type9.xml is Router.xml pointing at
        // Label9.xml instead of Label.xml.
        TestSupport.copy("Label.xml", "Label9.xml", "data_type=\"3\"", "data_type=\"9\"");
        TestSupport.copy("Router.xml", "Type9.xml", "fileName=\"Label.xml\"", "fileName=\"Label9.xml\"");
        assertNull(ObjectEditorUtils.generateEFR("Type9.xml"));
        // The generator must still reach the final section despite that data type.
        assertTrue(TestSupport.read("Type9.html").contains("5.0 Database Definitions"));
    }

    @Test
    public void aGeneratorScriptThatFailsIsReported() throws Exception {
        // A missing bundle yields a non-null report.
        assertNotNull(ObjectEditorUtils.generateBTC("NoSuch.xml"));
        File script = new File("run.sh"), away = new File("run.sh.away");
        // With run.sh moved away the generator cannot be started. The finally block moves it back
        // for the other tests.
        assertTrue(script.renameTo(away));
        try {
            assertNotNull(ObjectEditorUtils.generateEFR("Router.xml"));
        } finally {
            away.renameTo(script);
        }
    }

    @Test
    public void generateEfrWithReferencesButNoRelatedDocsKeepsTheGeneralDescription() throws Exception {
        // Deleting the RelatedDocs element leaves references but no related documents. The general
        // description must still appear.
        TestSupport.copy("Router.xml", "NoRelated.xml", "<RelatedDocs name=\"Router Guide\" location=\"docs/guide\" " +
                "version=\"1.4\" author=\"A. Smith\"/>", "");
        assertNull(ObjectEditorUtils.generateEFR("NoRelated.xml"));
        assertTrue(TestSupport.read("NoRelated.html").contains("A router joins the networks of a site."));
    }

    @Test
    public void generateBtcReachesTheGenerator() throws Exception {
        // Deleted first, so the line found must come from this call.
        new File("gen_obj_btc.log").delete();
        assertNull(ObjectEditorUtils.generateBTC("Router.xml"));
        assertTrue(TestSupport.read("gen_obj_btc.log").contains("BTC asked for Router.xml (false)"));
    }
}
