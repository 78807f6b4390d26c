/*
 * Writes a small XML file to the working directory and checks the trees XMLTreeBuilder builds from
 * it, compared through a text rendering.
 */
package pnm.tools.development;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The tree of allowed tags that EditorMain shows: one node of each tag under each parent.
 */
public class XMLTreeBuilderTest {

    /**
     * Renders name(child,child,...) recursively; a leaf is just its name, so <a><x/></a> gives
     * a(x).
     */
    private static String shape(DefaultMutableTreeNode node) {
        String shape = node.toString();
        if (node.getChildCount() > 0) {
            shape += "(";
            for (int i = 0; i < node.getChildCount(); i++)
                shape += (i > 0 ? "," : "") + shape((DefaultMutableTreeNode) node.getChildAt(i));
            shape += ")";
        }
        return shape;
    }

    @Test
    public void aRepeatedTagAddsItsChildrenToTheFirstOne() throws Exception {
        Files.write(Paths.get("Repeats.xml"),
                "<bundle><obj><a><x/></a><a><y/></a><b/></obj></bundle>".getBytes("UTF-8"));
        // Both flags false: the second a merges into the first, so obj lists a once.
        XMLTreeBuilder tags = new XMLTreeBuilder("Repeats.xml", false, false);
        assertEquals("bundle(obj(a(x,y),b))", shape(tags.getRootNode()));
        assertEquals("[a, b]", tags.getChildTags("obj").toString());

        // First flag true: each element keeps its own node, in document order.
        XMLTreeBuilder bundle = new XMLTreeBuilder("Repeats.xml", true, false);
        assertEquals("bundle(obj(a(x),a(y),b))", shape(bundle.getRootNode()));
    }
}
