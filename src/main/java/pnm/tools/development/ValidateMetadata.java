/*
 * Checks an XML metadata bundle for consistency and shows every finding in a window. The
 * constructor builds the window, reads the bundle's DOM through getBundleType, trims the bundle
 * with ObjectEditorUtils, reloads its objects into memory through PnmXMLHandler, and then calls
 * the validator for the bundle type. Only object bundles get real checks; they follow the linked
 * chains of tabs, groups, tables and fields from the single WindowType and compare each chain with
 * the in-memory instance counts. Every finding goes through showFeedback. In standalone mode it is
 * appended to a text area. With an editor it becomes a table row whose hidden first column holds
 * the DOM node, so a double-click can select that node in the editor's tree. The DOM must be
 * loaded by getBundleType before any DOM search, and the one shared TreeWalker is reset at the
 * start of each search.
 */
package pnm.tools.development;

import com.sun.xml.tree.TreeWalker;
import com.sun.xml.tree.XmlDocument;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import pnm.config.configmetadata.ConfigurationFields;
import pnm.config.configmetadata.ConfigurationGroups;
import pnm.config.configmetadata.DBValidationSpec;
import pnm.config.configmetadata.TableCriteriaFields;
import pnm.config.configmetadata.WindowTab;
import pnm.config.configmetadata.WindowTable;
import pnm.config.configmetadata.WindowType;
import pnm.config.core.AttributeType;
import pnm.config.core.BasicSnmpView;
import pnm.config.core.Diagnostics;
import pnm.config.core.EnumValue;
import pnm.config.core.SNMPObjectType;
import pnm.config.dependencies.EqualityDependency;
import pnm.util.PnmXMLHandler;

/**
 * This class can be used to verify that the metadata definitions in a
 * bundle are consistent. The following rules are checked for: <ul>
 * <li> All objects of the same type in a bundle are successfully read
 * into memory during validation.
 *
 * <li>For each EqualityDependency, the default values of the source and
 * dependent fields must match, and the default state of the dependent
 * field must match the dependent_field_state.
 *
 * <li> WindowTabs, ConfigurationGroups, WindowTables and
 * ConfigurationFields are correctly linked and sequenced, and their
 * required attributes are set. </ul>
 */
public class ValidateMetadata extends JFrame implements ActionListener {
    public static final String FILE = "ValidateMetadata.java";
    /**
     * Bundle type codes. getBundleType returns one of these or -1, and the constructor's switch
     * picks a validator from it; -1 falls to the default branch, which ends with exit code 2.
     */
    public static final int OBJECT_BUNDLE = 1;
    public static final int NAVIGATION_BUNDLE = 2;
    public static final int MENU_BUNDLE = 3;
    public static final int DB_BUNDLE = 4;

    /**
     * Set from whether an editor was passed. It decides whether findings go to a text area or to a
     * table, and whether goAway ends the JVM or only disposes this frame.
     */
    private boolean m_isStandalone = true;
    /**
     * Editor whose tree builder supplies the DOM and selects tree nodes on a double-click; null in
     * standalone mode.
     */
    ObjectEditor m_editor;
    /**
     * Top pane, showing one line per validation step as the constructor moves through it.
     */
    private JTextArea m_progressArea;
    /**
     * Findings pane used only in standalone mode; it stays null when an editor is present.
     */
    private JTextArea m_feedbackArea;
    /**
     * Findings table used only with an editor. Model column 0 holds the DOM node behind each row,
     * and that column is removed from the view.
     */
    JTable m_feedbackTable;
    private DefaultTableModel m_tableModel;
    /**
     * Bundle document loaded by getBundleType, either parsed from the file or taken from the
     * editor. Every TreeWalker search runs over its document element.
     */
    private Document m_docDOM;
    /**
     * Created lazily over the document element, shared by getDOMNodeID and
     * getMetaObjectCountInBundle, and reset at the start of each scan. One scan must therefore
     * finish before another starts.
     */
    private TreeWalker m_treeWalker;
    /**
     * Consulted by getDOMNodeID before it walks the DOM. Keys are the plain concatenation of meta
     * object name, key attribute and key value.
     */
    private Hashtable m_treeNodeCache = new Hashtable();

    /**
     * Constructor. Displays a progress window initially. Goes on to
     * check for each type of meta object specific integrity conditions
     */
    public ValidateMetadata(String bundleName, ObjectEditor editor) {
        setTitle(bundleName);
        setResizable(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Every later branch between text area and table, and between exit and dispose, depends on
        // this choice.
        if (editor != null) {
            m_isStandalone = false;
            m_editor = editor;
        } else {
            m_isStandalone = true;
            m_editor = null;
        }

        // Vertical split with progress on top and findings below; the divider is set to the middle
        // only after the frame is visible.
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        split.setOneTouchExpandable(true);
        split.setContinuousLayout(true);
        split.setDividerSize(4);

        m_progressArea = new JTextArea();
        m_progressArea.setForeground(Color.black);
        m_progressArea.setBackground(Color.white);
        m_progressArea.setDisabledTextColor(Color.black);
        // Disabled so the user cannot type into the log; the disabled text colour is set to black
        // so the text stays readable.
        m_progressArea.setEnabled(false);
        JScrollPane progressPane = new JScrollPane(m_progressArea);

        JScrollPane feedbackPane = null;

        if (m_isStandalone) {
            m_feedbackArea = new JTextArea();
            m_feedbackArea.setForeground(Color.black);
            m_feedbackArea.setBackground(Color.white);
            m_feedbackArea.setDisabledTextColor(Color.black);
            m_feedbackArea.setEnabled(false);
            feedbackPane = new JScrollPane(m_feedbackArea);
        } else {
            // Column names of the findings model, in the order showFeedback adds the values of
            // each row.
            Vector cols = new Vector();

            // first column should be a hidden reference to DOM node
            cols.addElement("domNodeID");

            cols.addElement("Name");
            cols.addElement("Identifier");
            cols.addElement("Description");
            // Starts with no rows; showFeedback adds one row per finding.
            m_tableModel = new DefaultTableModel(cols, 0);

            // Cells report themselves as not editable, so a double-click does not open a cell
            // editor and reaches the mouse listener instead.
            m_feedbackTable =
                    new JTable(m_tableModel) {
                        public boolean isCellEditable(int rowIndex,
                                                      int columnIndex) {
                            return false;
                        }
                    };
            m_feedbackTable.setBackground(Color.white);

            // one row at a time
            m_feedbackTable.setCellSelectionEnabled(false);
            m_feedbackTable.setColumnSelectionAllowed(false);
            m_feedbackTable
                    .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // With auto-resize off, the preferred widths set below are kept and wide descriptions
            // scroll horizontally.
            m_feedbackTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // removeColumn only drops the view column; the node stays in model column 0, which the
            // mouse listener reads through getModel(). getColumn throws IllegalArgumentException
            // for an unknown name, and that is ignored here.
            try {
                m_feedbackTable.removeColumn(m_feedbackTable.getColumn("domNodeID"));
                m_feedbackTable.getColumn("Name").setPreferredWidth(200);
                m_feedbackTable.getColumn("Identifier").setPreferredWidth(300);
                m_feedbackTable.getColumn("Description")
                        .setPreferredWidth(3000);
            } catch (IllegalArgumentException iae) {
            }

            // double-click selects the corresponding tree node
            // in the object editor
            m_feedbackTable.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // Only a double-click with a selected row acts. The selected view row is used
                    // directly as a model row index, which holds because no sorter is installed.
                    int clickCount = e.getClickCount();
                    if (clickCount == 2 &&
                            m_feedbackTable.getSelectedRowCount() > 0) {
                        boolean found = false;
                        Object elem =
                                m_feedbackTable.getModel().getValueAt(m_feedbackTable.getSelectedRow(),
                                        0);
                        // Column 0 holds either a DOM node or the empty string that showFeedback
                        // stores when no node matched. The string fails this test and leads to the
                        // error dialog.
                        if (elem != null && elem instanceof Node) {
                            DefaultMutableTreeNode node =
                                    m_editor.getTreeBuilder().getTreeNodeForDOMNode((Node)elem);
                            if (node != null) {
                                m_editor.getTreeBuilder().setSelectedNode(node);
                                found = true;
                            }
                        }
                        if (!found) {
                            JOptionPane.showMessageDialog(ValidateMetadata.this,
                                    "Cannot find node in editor, Sorry!!",
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            });
            feedbackPane = new JScrollPane(m_feedbackTable);
        }

        // On a vertical split, setRightComponent places the component at the bottom.
        split.setTopComponent(progressPane);
        split.setRightComponent(feedbackPane);
        progressPane.invalidate();
        feedbackPane.invalidate();
        split.validate();

        Container contentPane = getContentPane();
        contentPane.add(split, BorderLayout.CENTER);

        // Add a basic File menu with a close button
        setJMenuBar(new JMenuBar());
        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic('F');
        JMenuItem close = new JMenuItem("Close");
        close.setMnemonic('C');
        close.addActionListener(this);
        fileMenu.add(close);
        getJMenuBar().add(fileMenu);

        // add code to trap window close
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                goAway(0, null);
            }
        });

        // determine the bundle type from its top level tag
        int bundleType = getBundleType(bundleName);

        // The frame takes half the screen in each direction and is centred. For example, on a
        // 1920x1080 screen it is 960x540 at (480, 270).
        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        setSize(screenWidth / 2, screenHeight / 2);
        setLocation(screenWidth / 2 - screenWidth / 4,
                screenHeight / 2 - screenHeight / 4);
        setVisible(true);
        toFront();
        validate();
        // A proportional divider location only takes effect once the split pane has a size, so it
        // is set after setVisible and validate.
        split.setDividerLocation(0.5);

        // the first step is to dereference and trim the bundle
        m_progressArea.append("Dereferencing the bundle ...\n");
        // On success this returns null or an empty string. Anything else names the object that
        // failed, which goAway shows before leaving with code 4.
        String invalidObject =
                ObjectEditorUtils.dereferenceAndTrim(bundleName, false);

        // abort here if the bundle cannot be trimmed successfully
        if (invalidObject == null || invalidObject.equals("")) {
            // read the trimmed bundle
            String newBundleName =
                    bundleName + ".trimmed";

            // Dump old instance data from memory
            m_progressArea.append("Dumping old metadata ...\n");
            // Instances left from an earlier load are cleared first, so the getObjectCount values
            // compared later reflect only this bundle. The metadata location comes from the
            // pnm.metaobjs system property.
            PnmXMLHandler.deleteObjectInstanceData(System.getProperty("pnm.metaobjs"));

            // load in bundle
            m_progressArea.append("Loading Bundle into memory ...\n");
            // readMetaData reports success as a boolean; on false the window closes with exit code
            // 3.
            if (PnmXMLHandler.readMetaData(System.getProperty("pnm.metaobjs"),
                    "setAttributes", newBundleName)) {
                m_progressArea.append("Bundle loaded successfully! Starting validation...\n");

                // do bundle specific validation
                switch (bundleType) {
                case OBJECT_BUNDLE:
                    validateObjectBundle();
                    break;
                case NAVIGATION_BUNDLE:
                    validateNavBundle();
                    break;
                case MENU_BUNDLE:
                    validateMenuBundle();
                    break;
                case DB_BUNDLE:
                    validateDBBundle();
                    break;
                default:
                    // Exit codes used by goAway: 0 normal close, 2 unknown bundle type, 3 load
                    // failure, 4 bundle failed to trim, 5 WindowType not read.
                    goAway(2, "Cannot determine bundle type! BYE...");
                }
                m_progressArea.append("Validation completed!");
                System.gc();
            } else {
                goAway(3,
                        "Cannot load bundle! Please check that\nthe file exists and try again");
            }
        } else {
            // display bad object and return so that user can fix it
            // and try again
            goAway(4, invalidObject);
        }
    }

    /**
     * Empty override; nothing extra happens when the frame is collected.
     */
    public void finalize() {
    }

    /**
     * Shows the error, when one is given, in a modal dialog. It then ends the JVM with exitCode in
     * standalone mode, or disposes the frame with an editor; in that mode dispose returns and the
     * caller keeps running.
     */
    public void goAway(int exitCode, String error) {
        if (error != null) {
            JOptionPane.showMessageDialog(this,
                    error,
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
        if (m_isStandalone) {
            System.exit(exitCode);
        } else {
            dispose();
        }
    }

    /**
     * Determines what kind of bundle is being validated based on the
     * top level tag in the XML file
     */
    public int getBundleType(String bundleName) {
        // Stays -1 when the root tag is none of the three known tags or the document could not be
        // obtained.
        int retBundleType = -1;
        try {
            // standalone reads the bundle file, otherwise the editor's
            // DOM is used
            Element topNode = null;
            if (m_isStandalone) {
                // The file stream is closed by try-with-resources once parsing finishes.
                try (FileInputStream fis = new FileInputStream(bundleName)) {
                    m_docDOM = XmlDocument.createXmlDocument(fis, false);
                }
            } else {
                // With an editor, its own DOM is used, so the nodes stored in feedback rows are
                // the same objects its tree builder maps to tree nodes.
                m_docDOM = m_editor.getTreeBuilder().getDOM();
            }
            if (m_docDOM != null) {
                topNode = m_docDOM.getDocumentElement();
            }
            if (topNode != null) {
                // Root tag to type: ObjectBundle is an object bundle, ConfigView a navigation
                // bundle and Menu a menu bundle.
                if (topNode.getTagName().equals("ObjectBundle")) {
                    retBundleType = OBJECT_BUNDLE;
                } else if (topNode.getTagName().equals("ConfigView")) {
                    retBundleType = NAVIGATION_BUNDLE;
                } else if (topNode.getTagName().equals("Menu")) {
                    retBundleType = MENU_BUNDLE;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return retBundleType;
    }


    /**
     * Queries DOM tree for the node corresponding to a particular
     * MetaObject with a particular identifier and returns that Node.
     * If no object with the specified identifier is found, just
     * returns null
     */
    private Node getDOMNodeID(String metaObj, String keyCol, String keyValue) {
        // Walks every element named metaObj in document order and returns the first whose keyCol
        // attribute equals keyValue. Elements without that attribute are skipped. When no element
        // matches, the loop ends on getNextElement returning null, so null is returned.
        Node retID = null;

        // check if we have already searched for this
        Object cacheHit =
                m_treeNodeCache.get(metaObj + keyCol + keyValue);
        if (cacheHit == null) {

            // Cache miss. Must really do the search
            if (m_treeWalker == null) {
                m_treeWalker = new TreeWalker(m_docDOM.getDocumentElement());
            }

            // Reset so that each search starts again from the document element instead of where
            // the last scan stopped.
            m_treeWalker.reset();
            while ((retID = m_treeWalker.getNextElement(metaObj)) != null) {
                NamedNodeMap attrList = retID.getAttributes();
                Node nodeID = attrList.getNamedItem(keyCol);

                // check if key column = key value
                if (nodeID != null && nodeID.getNodeValue() != null) {
                    if (nodeID.getNodeValue().equals(keyValue)) {
                        break;
                    }
                }
            }
        } else {
            retID = (Node) cacheHit;
        }
        return retID;
    }

    /**
     * Returns the number of instances of the specified meta object
     * class in the bundle
     */
    private int getMetaObjectCountInBundle(String metaObj) {
        // Counts every element whose tag is metaObj, whatever its attributes, by walking the whole
        // DOM. The same walker is shared with getDOMNodeID.
        int retCount = 0;
        if (m_treeWalker == null) {
            m_treeWalker = new TreeWalker(m_docDOM.getDocumentElement());
        }

        m_treeWalker.reset();
        while (m_treeWalker.getNextElement(metaObj) != null) {
            retCount++;
        }
        return retCount;
    }

    /**
     * Displays error/warning messages. The messages are displayed in a
     * text area or a table depending on whether this is standalone or
     * plugin-based
     */
    private void showFeedback(String metaObj, String keyCol, String keyValue,
                              String errorMsg) {
        // The text line is name, key value and message, separated by four spaces; keyCol is not
        // used in this mode.
        if (m_isStandalone) {
            m_feedbackArea.append(metaObj + "    " + keyValue + "    " + errorMsg + "\n");
        } else {
            Vector row = new Vector();
            // Finds the DOM node for the row so a double-click can select it; this costs one DOM
            // walk per finding.
            Node domNodeID = getDOMNodeID(metaObj, keyCol, keyValue);
            if (domNodeID == null) {
                // The empty string marks a row with no node, which the double-click handler
                // reports as not found.
                row.addElement("");
            } else {
                row.addElement(domNodeID);
            }
            row.addElement(metaObj);
            row.addElement(keyValue);
            row.addElement(errorMsg);
            m_tableModel.addRow(row);
            // One row is added per call, in the order the model's columns were declared.
            m_tableModel.fireTableDataChanged();
        }
    }

    /**
     * Routines to validate an Object Bundle
     */
    public void validateObjectBundle() {
        // check if there is a WindowType or not

        //
        // WindowType definition
        //
        m_progressArea.append("Checking for WindowType...\n");
        // The count in the DOM is compared with the count read into memory to detect a WindowType
        // that failed to load.
        int windowTypeCountInBundle =
                getMetaObjectCountInBundle("WindowType");
        int windowTypeCountInMem = WindowType.getObjectCount();
        WindowType windowType;
        // Flags taken from the single WindowType: a key_DB_table enables the WindowTable chain and
        // the key-table checks, and do_XML equal to 1 skips the security and Diagnostics checks.
        boolean hasKeyDBTable = false;
        boolean isOldStyleWindow = false;
        boolean has0x07Metadata = false;

        // report an error if the bundle has a WindowType that could
        // not be read into memory
        if (windowTypeCountInBundle > 0 && windowTypeCountInMem == 0) {
            goAway(5,
                    "WindowType definition cannot be read in!\nCheck the attributes and their values.\nInteger attributes cannot be left empty");
        }
        // A YES answer runs validateMetaObjs, which walks the DOM once for each listed class, so
        // the cost grows with bundle size.
        if (JOptionPane.showConfirmDialog(this,
                "Do you want to verify that all tags\n" + "have been read in? Leaving some\n" +
                        "attributes empty may have caused\n" +
                        "a read error on some tags! This\n" +
                        "will take some time!",
                "Confirm Object Count Verification",
                JOptionPane.YES_NO_OPTION) ==
                JOptionPane.YES_OPTION) {
            m_progressArea.append("Validating Meta-Object definitions...\n");
            validateMetaObjs();
        } else {
            m_progressArea.append("Skipping validation of Meta-Object definitions...\n");
        }

        m_progressArea.append("Validating WindowType...\n");
        // The remaining checks need exactly one WindowType. Zero or several only produce a note in
        // the progress area, and all the checks below are then skipped.
        if (windowTypeCountInMem == 0) {
            m_progressArea.append("WARNING: WindowType is missing!\n");
        } else if (windowTypeCountInMem > 1) {
            m_progressArea.append("ERROR: Each bundle should have ONLY one WindowType\n");
        } else {
            // The only instance in memory, which the count check above guarantees.
            windowType =
                    (WindowType) WindowType.getInstances().nextElement();
            if (windowType.get_key_DB_table() != null) {
                hasKeyDBTable = true;
            }
            if (windowType.get_do_XML() == 1) {
                isOldStyleWindow = true;
            }
            if (windowType.get_do_SNMP() == 1) {
                has0x07Metadata = true;
            }

            // now do an exhaustive check of all connectivity constraints
            if (windowType.get_first_UI_tab() == null) {
                showFeedback("WindowType",
                        "window_name",
                        windowType.get_window_name(),
                        "ERROR: first_UI_tab attribute is empty! Window must have a tab. Windows with single tab will be shown without one");
            }

            if (windowType.get_first_UI_group() == null) {
                showFeedback("WindowType",
                        "window_name",
                        windowType.get_window_name(),
                        "ERROR: first_UI_group attribute is empty! Must have at least one ConfigurationGroup");
            }

            // make sure that WindowTabs are accurately linked
            m_progressArea.append("Validating WindowTab...\n");
            // Tabs form a linked list that starts at first_UI_tab and follows next_tab_name. The
            // number of tabs seen so far is compared with the number in memory to choose the
            // message. Example with 3 tabs in memory: a next_tab_name that cannot be resolved
            // after 2 seen gives "Wrong value". The same thing after all 3 seen gives "should be
            // empty". A null next_tab_name after 2 of 3 gives "Missing value". A link back to a
            // tab already seen is treated as one that cannot be resolved, and ends the chain.
            int windowTabCountInMem = WindowTab.getObjectCount();
            WindowTab windowTab;
            Vector seenWindowTabs = new Vector();
            // Tabs are looked up by window name together with tab name.
            windowTab = WindowTab.getByKeys(windowType.get_window_name(),
                    windowType.get_first_UI_tab());
            if (windowTab != null) {
                while (windowTab != null) {
                    // The tab names collected here are used later to check that each group's
                    // tab_name points to a tab on this chain.
                    seenWindowTabs.addElement(windowTab.get_tab_name());
                    if (windowTab.get_tab_label_code() == null) {
                        showFeedback("WindowTab",
                                "tab_name",
                                windowTab.get_tab_name(),
                                "ERROR: tab_label_code is empty");
                    }
                    if (windowTab.get_next_tab_name() != null) {
                        String tabName = windowTab.get_tab_name();
                        windowTab =
                                WindowTab.getByKeys(windowType.get_window_name(),
                                        windowTab.get_next_tab_name());
                        if (windowTab != null && seenWindowTabs.contains(windowTab.get_tab_name()))
                            windowTab = null;
                        if (windowTab == null) {
                            if (windowTabCountInMem >
                                    seenWindowTabs.size()) {
                                showFeedback("WindowTab",
                                        "tab_name",
                                        tabName,
                                        "ERROR: Wrong value for next_tab_name");
                            } else if (windowTabCountInMem ==
                                    seenWindowTabs.size()) {
                                showFeedback("WindowTab",
                                        "tab_name",
                                        tabName,
                                        "ERROR: next_tab_name should be empty as this is the last tab");
                            }
                        }
                    } else {
                        if (windowTabCountInMem > seenWindowTabs.size()) {
                            showFeedback("WindowTab",
                                    "tab_name",
                                    windowTab.get_tab_name(),
                                    "ERROR: Missing value for next_tab_name");
                        }
                        windowTab = null;
                    }
                }
            } else {
                // With the first tab missing, seenWindowTabs stays empty, so every group will also
                // report its tab_name.
                showFeedback("WindowType",
                        "window_name",
                        windowType.get_window_name(),
                        "ERROR: Cannot find first WindowTab: " + windowType.get_first_UI_tab());
            }

            // make sure that ConfigurationGroups are accurately linked to
            // the
            // tab and are sequenced correctly
            m_progressArea.append("Validating ConfigurationGroups...\n");
            // Same chain and count scheme as the tabs, but groups are looked up by group name
            // alone and compared with the total number of ConfigurationGroups in memory. A group's
            // tab_name must be a tab reached through the tab chain, so a tab that exists but is
            // off the chain still fails.
            int configGroupCountInMem = ConfigurationGroups.getObjectCount();
            ConfigurationGroups configGroups;
            Vector seenConfigGroups = new Vector();
            configGroups =
                    ConfigurationGroups.getByKeys(windowType.get_first_UI_group());
            if (configGroups != null) {
                while (configGroups != null) {
                    seenConfigGroups.addElement(configGroups.get_group_name());
                    if (configGroups.get_group_label_code() == null) {
                        showFeedback("ConfigurationGroups",
                                "group_name",
                                configGroups.get_group_name(),
                                "ERROR: group_label_code is empty");
                    }
                    // contains with a null tab_name is false, so an empty tab_name gets the same
                    // message as a misspelled one.
                    if (!seenWindowTabs.contains(configGroups.get_tab_name())) {
                        showFeedback("ConfigurationGroups",
                                "group_name",
                                configGroups.get_group_name(),
                                "ERROR: tab_name is empty or misspelled");
                    }
                    if (configGroups.get_next_group_name() != null) {
                        String groupName = configGroups.get_group_name();
                        configGroups =
                                ConfigurationGroups.getByKeys(configGroups.get_next_group_name());
                        // A link back to a group already seen ends the chain, as for tabs.
                        if (configGroups != null && seenConfigGroups.contains(configGroups.get_group_name()))
                            configGroups = null;
                        if (configGroups == null) {
                            if (configGroupCountInMem >
                                    seenConfigGroups.size()) {
                                showFeedback("ConfigurationGroups",
                                        "group_name",
                                        groupName,
                                        "ERROR: Wrong value for next_group_name");
                            } else if (configGroupCountInMem ==
                                    seenConfigGroups.size()) {
                                showFeedback("ConfigurationGroups",
                                        "group_name",
                                        groupName,
                                        "ERROR: next_group_name should be empty as this is the last group");
                            }
                        }
                    } else {
                        if (configGroupCountInMem > seenConfigGroups.size()) {
                            showFeedback("ConfigurationGroups",
                                    "group_name",
                                    configGroups.get_group_name(),
                                    "ERROR: Missing value for next_group_name");
                        }
                        configGroups = null;
                    }
                }
            } else {
                showFeedback("WindowType",
                        "window_name",
                        windowType.get_window_name(),
                        "ERROR: Cannot find first ConfigurationGroup: " + windowType.get_first_UI_group());
            }

            // Holds the table names reached from key_DB_table. It stays empty when the WindowType
            // has no key table, and then any field with a db_table_name fails the table check
            // below.
            Vector seenTables = new Vector();
            WindowTable keyDBTable = null;
            if (hasKeyDBTable) {
                m_progressArea.append("Validating WindowTable...\n");
                // The count is every WindowTable in memory, and the chain stops when its length
                // reaches it. For example, with 2 tables in memory and a chain of 1 whose
                // next_table_name is null, "Missing value" is reported.
                int windowTableCountInMem = WindowTable.getObjectCount();
                keyDBTable =
                        WindowTable.getByKeys(windowType.get_window_name(),
                                windowType.get_key_DB_table());
                if (keyDBTable != null) {
                    while (keyDBTable != null) {
                        seenTables.addElement(keyDBTable.get_table_name());

                        // check for keys
                        Enumeration cFields =
                                ConfigurationFields.getInstances();
                        ConfigurationFields cField;
                        boolean foundKey = false;
                        while (cFields.hasMoreElements()) {
                            cField =
                                    (ConfigurationFields) cFields.nextElement();
                            if (keyDBTable.get_table_name().equals(cField.get_db_table_name()) &&
                                    cField.get_is_key() == 1) {
                                foundKey = true;
                                break;
                            }
                        }
                        if (!foundKey) {
                            showFeedback("WindowTable",
                                    "table_name",
                                    keyDBTable.get_table_name(),
                                    "ERROR: no key field found for table! Each db table must have at least one key field");
                        }

                        if (keyDBTable.get_next_table_name() != null) {
                            String tableName = keyDBTable.get_table_name();
                            keyDBTable =
                                    WindowTable.getByKeys(windowType.get_window_name(),
                                            keyDBTable.get_next_table_name());
                            // A link back to a table already seen ends the chain, as for tabs.
                            if (keyDBTable != null && seenTables.contains(keyDBTable.get_table_name()))
                                keyDBTable = null;
                            if (keyDBTable == null) {
                                if (windowTableCountInMem >
                                        seenTables.size()) {
                                    showFeedback("WindowTable",
                                            "table_name",
                                            tableName,
                                            "ERROR: Wrong value for next_table_name");
                                } else if (windowTableCountInMem ==
                                        seenTables.size()) {
                                    showFeedback("WindowTable",
                                            "table_name",
                                            tableName,
                                            "ERROR: next_table_name should be empty as this is the last table");
                                }
                            }
                        } else {
                            if (windowTableCountInMem > seenTables.size()) {
                                showFeedback("WindowTable",
                                        "table_name",
                                        keyDBTable.get_table_name(),
                                        "ERROR: Missing value for next_table_name");
                            }
                            keyDBTable = null;
                        }
                    }
                } else {
                    showFeedback("WindowType",
                            "window_name",
                            windowType.get_window_name(),
                            "ERROR: Cannot find definition for key WindowTable: " + windowType.get_key_DB_table());
                }
            }

            // Now continue with checks on configuration fields
            m_progressArea.append("Validating ConfigurationFields...\n");
            // Fields are checked group by group, in chain order. Groups that the group chain did
            // not reach are not visited here.
            Enumeration e = seenConfigGroups.elements();
            while (e.hasMoreElements()) {
                String groupName = (String) e.nextElement();
                configGroups = ConfigurationGroups.getByKeys(groupName);
                // The name came from the chain, where it resolved, so the lookup finds the group
                // again.
                String firstUIField = configGroups.get_first_UI_field();

                // check first instance. Make sure that it exists
                if (firstUIField == null) {
                    showFeedback("ConfigurationGroups",
                            "group_name",
                            groupName,
                            "ERROR: first_UI_field is empty");
                    continue;
                }
                ConfigurationFields configFields =
                        ConfigurationFields.getByKeys(firstUIField);
                // The number of fields whose group_name is this group, compared with the number
                // walked. For example, with 5 such fields and a chain that ends after 3 with a
                // null next_field_name, "Missing next_field_name" is reported.
                int numFieldsInGroup = getNumFieldsInGroup(groupName);
                int count = 0;
                Vector seenFields = new Vector();
                // The message for a missing first field depends on whether any field names this
                // group at all.
                if (configFields == null) {
                    if (numFieldsInGroup > 0) {
                        showFeedback("ConfigurationGroups",
                                "group_name",
                                groupName,
                                "ERROR: cannot find first ConfigurationField: " + firstUIField);
                    } else {
                        showFeedback("ConfigurationGroups",
                                "group_name",
                                groupName,
                                "ERROR: Configuration Group is Empty!");
                    }
                }

                while (configFields != null) {
                    String fieldName = configFields.get_field_name();
                    count++;
                    seenFields.addElement(fieldName);
                    // A field reached through this group's chain but naming another group, or no
                    // group.
                    if (!groupName.equals(configFields.get_group_name())) {
                        showFeedback("ConfigurationFields",
                                "field_name",
                                fieldName,
                                "ERROR: group_name is empty or misspelled");
                    }

                    // make sure that AttributeType has been defined and
                    // that all the enum values of enum fields are OK
                    if (configFields.get_attribute_type() == null) {
                        showFeedback("ConfigurationFields",
                                "field_name",
                                fieldName,
                                "ERROR: attribute_type is missing");
                    } else {
                        AttributeType aT =
                                AttributeType.getByKeys(configFields.get_attribute_type());
                        if (aT == null) {
                            showFeedback("ConfigurationFields",
                                    "field_name",
                                    fieldName,
                                    "ERROR: cannot find AttributeType definition: " + configFields.get_attribute_type());
                        } else {
                            // data type 2 is an enum
                            if (aT.get_data_type() == 2) {
                                // An enum default must parse as an integer and match an EnumValue
                                // of the same attribute type; see isEnumValueValid.
                                String defValue =
                                        configFields.get_default_value();
                                if (defValue == null) {
                                    showFeedback("ConfigurationFields",
                                            "field_name",
                                            fieldName,
                                            "ERROR: ENUM field MUST have a default value");
                                } else {
                                    if (!isEnumValueValid(configFields.get_attribute_type(),
                                            defValue)) {
                                        showFeedback("ConfigurationFields",
                                                "field_name",
                                                fieldName,
                                                "ERROR: Invalid default value");
                                    }
                                }
                            }
                        }
                    }

                    // make sure that visible fields have a label_code
                    // attached to them
                    if (configFields.get_display() == 1) {
                        if (configFields.get_field_label_code() == null) {
                            showFeedback("ConfigurationFields",
                                    "field_name",
                                    fieldName,
                                    "ERROR: field_label_code is empty");
                        }
                    }

                    // do specific checks on key fields
                    if (configFields.get_is_key() == 1) {
                        // displayed key fields must be mandatory
                        if (configFields.get_display() == 1) {
                            if (configFields.get_is_mandatory() == 0) {
                                showFeedback("ConfigurationFields",
                                        "field_name",
                                        fieldName,
                                        "ERROR: key fields should be mandatory");
                            }
                        }

                        // check those that map to key WindowTable
                        if (hasKeyDBTable) {
                            // key_DB_table is known to be non-null here because hasKeyDBTable is
                            // set. Only key fields mapped to that table are checked for
                            // clear_on_new equal to 1 and access_level 0 or 1.
                            if (windowType.get_key_DB_table().equals(configFields.get_db_table_name())) {
                                if (configFields.get_clear_on_new() != 1) {
                                    showFeedback("ConfigurationFields",
                                            "field_name",
                                            fieldName,
                                            "WARNING: key fields in key table must be cleared on new");
                                }

                                if (configFields.get_access_level() != 0 &&
                                        configFields.get_access_level() != 1) {
                                    showFeedback("ConfigurationFields",
                                            "field_name",
                                            fieldName,
                                            "INFO: key fields should normally ONLY be editable on new or always disabled (alias/name fields are an exception to this rule)");
                                }
                            }
                        }

                        // key fields in a table should not be editable
                        if (configGroups.get_table_type() != 0) {
                            if (TableCriteriaFields.getByKeys(fieldName,
                                    configFields.get_group_name()) !=
                                    null) {
                                if (configFields.get_is_key() != 1) {
                                    showFeedback("ConfigurationFields",
                                            "field_name",
                                            fieldName,
                                            "WARNING: TableCriteriaFields are normally key fields");
                                }
                            } else {
                                if (configFields.get_display() == 1 &&
                                        configFields.get_access_level() !=
                                        0) {
                                    showFeedback("ConfigurationFields",
                                            "field_name",
                                            fieldName,
                                            "ERROR: key fields in the table should NOT be editable");
                                }
                            }
                        }
                    }

                    // if db_table_name have been set, then it must be the
                    // same as one of those seen for WindowTables
                    if (configFields.get_db_table_name() != null) {
                        // db_table_name must be one of the tables reached through the WindowTable
                        // chain. For db_access_level 2 or 3, the mapped table, found by window
                        // name and table name, must have update_flag equal to 1.
                        if (!seenTables.contains(configFields.get_db_table_name())) {
                            showFeedback("ConfigurationFields",
                                    "field_name",
                                    fieldName,
                                    "ERROR: Invalid db_table_name or missing WindowTable definition");
                        } else {
                            // value mapped to must be updatable in case
                            // this
                            // field is rw
                            if ((configFields.get_db_access_level() == 2) ||
                                    configFields.get_db_access_level() == 3) {
                                WindowTable mappedToTable =
                                        WindowTable.getByKeys(windowType.get_window_name(),
                                                configFields.get_db_table_name());
                                if (mappedToTable.get_update_flag() != 1) {
                                    showFeedback("ConfigurationFields",
                                            "field_name",
                                            fieldName,
                                            "ERROR: cannot write to a WindowTable that is not updatable");
                                }
                            }
                        }
                    }

                    // if db_validation_spec_name has been set, then it
                    // must be
                    // valid
                    if (configFields.get_db_validation_spec_name() != null) {
                        // A named DBValidationSpec must exist. Without one, only displayed key
                        // fields get a warning.
                        if (DBValidationSpec.getByKeys(configFields.get_db_validation_spec_name()) ==
                                null) {
                            showFeedback("ConfigurationFields",
                                    "field_name",
                                    fieldName,
                                    "ERROR: Missing definition for DBValidationSpec: " + configFields.get_db_validation_spec_name());
                        }
                    } else if (configFields.get_is_key() == 1 && configFields.get_display() == 1) {
                        showFeedback("ConfigurationFields",
                                "field_name",
                                fieldName,
                                "WARNING: key fields must have a DBValidationSpec to validate for uniqueness/existence");
                    }


                    // move on to the next field in the group, if any
                    if (configFields.get_next_field_name() != null) {
                        configFields =
                                ConfigurationFields.getByKeys(configFields.get_next_field_name());
                        // A link back to a field already seen ends the chain, as for tabs.
                        if (configFields != null && seenFields.contains(configFields.get_field_name()))
                            configFields = null;
                        if (configFields == null) {
                            // Same end-of-chain rule as the tabs, using the count of fields naming
                            // this group instead of an in-memory total.
                            if (numFieldsInGroup > count) {
                                showFeedback("ConfigurationFields",
                                        "field_name",
                                        fieldName,
                                        "ERROR: Invalid next_field_name");
                            } else if (numFieldsInGroup == count) {
                                showFeedback("ConfigurationFields",
                                        "field_name",
                                        fieldName,
                                        "ERROR: next_field_name should be empty as this is the last field in this group");
                            }
                        }
                    } else {
                        if (numFieldsInGroup > count) {
                            showFeedback("ConfigurationFields",
                                    "field_name",
                                    fieldName,
                                    "ERROR: Missing next_field_name");
                        }
                        configFields = null;
                    }
                }
            }

            //
            // Check the integrity of Familial Dependency (Equality
            // Only) Definitions
            //
            m_progressArea.append("Validating Dependencies...\n");
            // For each dependency, the source and dependent fields are looked up by field name. An
            // unknown source is reported before the dependent field is even looked up.
            Enumeration eqDep = EqualityDependency.getInstances();
            EqualityDependency equalDepend;
            ConfigurationFields sourceField;

            while (eqDep.hasMoreElements()) {
                equalDepend = (EqualityDependency) eqDep.nextElement();

                // check that source field name is valid
                sourceField =
                        ConfigurationFields.getByKeys(equalDepend.get_field_name());
                if (sourceField != null) {
                    // now make sure that dependent field is valid
                    ConfigurationFields dependField;
                    dependField =
                            ConfigurationFields.getByKeys(equalDepend.get_dependent_field_name());
                    if (dependField != null) {
                        // check that the dependent field and source
                        // field
                        // have the same default values
                        if ((sourceField.get_default_value() != null &&
                                dependField.get_default_value() ==
                                        null) ||
                                (sourceField.get_default_value() == null &&
                                        dependField.get_default_value()
                                                != null) ||
                                (sourceField.get_default_value() != null &&
                                        !sourceField.get_default_value().equals(dependField.get_default_value()))) {
                            showFeedback("EqualityDependency",
                                    "field_name",
                                    equalDepend.get_field_name(),
                                    "ERROR: default values of source and dependent field MUST match");
                        }

                        // also check that the dependent field's default
                        // state matches dependent_field_state
                        if (equalDepend.get_dependent_field_state() != dependField.get_default_state()) {
                            showFeedback("EqualityDependency",
                                    "field_name",
                                    equalDepend.get_field_name(),
                                    "ERROR: default states of dependent field does not match dependent_field_state");
                        }
                    } else {
                        showFeedback("EqualityDependency",
                                "field_name",
                                equalDepend.get_field_name(),
                                "ERROR: Invalid dependent_field_name");
                    }
                } else {
                    showFeedback("EqualityDependency",
                            "field_name",
                            equalDepend.get_field_name(),
                            "ERROR: Invalid field_name");
                }
            }

            // Windows whose do_XML is 1 skip every security and Diagnostics check below.
            if (!isOldStyleWindow) {

                //
                // Security checks
                //
                m_progressArea.append("Validating Security API requirements...\n");
                ConfigurationFields secFields;
                e = ConfigurationFields.getInstances();
                boolean foundSec = false;

                // Stops at the first field mapped to the sec_grps__id column of the key table;
                // only that field is checked for being a search field.
                while (e.hasMoreElements() && !foundSec) {
                    secFields = (ConfigurationFields) e.nextElement();
                    if ("sec_grps__id".equals(secFields.get_db_field_name()) &&
                            secFields.get_db_table_name().equals(windowType.get_key_DB_table())) {
                        foundSec = true;
                        if (secFields.get_is_a_search_field() != 1) {
                            showFeedback("ConfigurationFields",
                                    "field_name",
                                    secFields.get_field_name(),
                                    "ERROR: key tables sec_grps__id field MUST be a search field");
                        }
                    }
                }

                if (!foundSec) {
                    showFeedback("WindowType",
                            "window_name",
                            windowType.get_window_name(),
                            "ERROR: Object MUST have a ConfigurationFields that is mapped to the " + windowType.get_key_DB_table() + " table's sec_grps__id column");
                }

                //
                // Diagnostics checks, only if the object has
                // Diagnostics definitions
                //
                m_progressArea.append("Checking if object has Diagnostics definitions ...\n");
                // The Diagnostics checks run only when at least one Diagnostics object was loaded.
                if (Diagnostics.getObjectCount() > 0) {

                    m_progressArea.append("Validating Diagnostics requirements...\n");
                    ConfigurationFields configField;
                    e = ConfigurationFields.getInstances();
                    boolean foundDiagID = false;

                    // Every field whose name ends in INSTANCEID is checked, not only the first. A
                    // field that is both key and search field must also belong to a group with
                    // table_type 0.
                    while (e.hasMoreElements()) {
                        configField = (ConfigurationFields) e.nextElement();
                        if (configField.get_field_name().endsWith("INSTANCEID")) {
                            foundDiagID = true;

                            // check it is the search field and key field
                            if (configField.get_is_a_search_field() != 1 ||
                                    configField.get_is_key() != 1) {
                                showFeedback("ConfigurationFields",
                                        "field_name",
                                        configField.get_field_name(),
                                        "WARNING: If this is the Diag Instance ID, it must be a key and a search field");
                            } else {
                                ConfigurationGroups diagIdGroup =
                                        ConfigurationGroups.getByKeys(configField.get_group_name());
                                if (diagIdGroup != null) {
                                    if (diagIdGroup.get_table_type() != 0) {
                                        showFeedback("ConfigurationFields",
                                                "field_name",
                                                configField.get_field_name(),
                                                "WARNING: If this is the Diag Instance ID field, it must be in a non-table group");
                                    }
                                }
                            }
                        }
                    }
                    if (!foundDiagID) {
                        showFeedback("WindowType",
                                "window_name",
                                windowType.get_window_name(),
                                "ERROR: Diag instance id field not defined for Object");
                    }

                    // The first SNMPObjectType whose view name starts with "opa_" is kept in
                    // snmpObjTypes, and the view and Diagnostics checks below compare against it.
                    SNMPObjectType snmpObjTypes = null;
                    e = SNMPObjectType.getInstances();
                    boolean foundOPASnmpType = false;
                    while (e.hasMoreElements()) {
                        snmpObjTypes = (SNMPObjectType) e.nextElement();
                        if (snmpObjTypes.get_snmp_view_name() != null &&
                                snmpObjTypes.get_snmp_view_name().startsWith("opa_")) {
                            foundOPASnmpType = true;
                            break;
                        }
                    }
                    if (!foundOPASnmpType) {
                        showFeedback("WindowType",
                                "window_name",
                                windowType.get_window_name(),
                                "ERROR: No valid SNMPObjectType found for Object");
                        // Leaves validateObjectBundle early and skips the view and Diagnostics
                        // checks; the constructor still appends "Validation completed!".
                        return;
                    }

                    // the opa_ SNMPObjectType's view must be defined
                    // as a BasicSnmpView
                    BasicSnmpView snmpView;
                    // The chosen view name must also be defined by some BasicSnmpView.
                    e = BasicSnmpView.getInstances();
                    boolean foundOPASnmpView = false;
                    while (e.hasMoreElements()) {
                        snmpView = (BasicSnmpView) e.nextElement();
                        if (snmpView.get_snmp_view_name() != null &&
                                snmpView.get_snmp_view_name().equals(snmpObjTypes.get_snmp_view_name())) {
                            foundOPASnmpView = true;
                            break;
                        }
                    }
                    if (!foundOPASnmpView) {
                        showFeedback("WindowType",
                                "window_name",
                                windowType.get_window_name(),
                                "ERROR: Cannot find BasicSnmpView with snmp_view_name: " + snmpObjTypes.get_snmp_view_name());
                    }

                    // finally Diagnostics ... make sure they have the
                    // same
                    // OPA view name
                    e = Diagnostics.getInstances();
                    Diagnostics diagMetadata;
                    // Every Diagnostics object must name the same view as the chosen
                    // SNMPObjectType; a null name is reported too.
                    while (e.hasMoreElements()) {
                        diagMetadata = (Diagnostics) e.nextElement();
                        if (diagMetadata.get_snmp_view_name() == null ||
                                !diagMetadata.get_snmp_view_name().equals(snmpObjTypes.get_snmp_view_name())) {
                            showFeedback("Diagnostics",
                                    "snmp_view_name",
                                    diagMetadata.get_snmp_view_name(),
                                    "ERROR: Invalid/empty snmp_view_name");
                        }
                    }
                } else {
                    m_progressArea.append("Object has no Diagnostics!\n");
                }
            }
        }
    }


    /**
     * Due to large number of constraints/metadata objects, it often
     * happens that there are documents with partial/missing metadata
     * due to coding errors. This routine makes sure that the same
     * number of meta objects that can be read in have been read in.
     * The meta object class names to check are listed here by hand.
     */
    private void validateMetaObjs() {
        // first do form constraints
        checkMetaObjCount("BasicSnmpView");
        checkMetaObjCount("SNMPObjectType");
        checkMetaObjCount("SNMPField");
        checkMetaObjCount("Diagnostics");
        checkMetaObjCount("WindowCategory");
        checkMetaObjCount("WindowTab");
        checkMetaObjCount("WindowMessages");
        checkMetaObjCount("WindowTable");
        checkMetaObjCount("SpecialWindowValidationSpec");
        checkMetaObjCount("ConfigurationGroups");
        checkMetaObjCount("LicensedGroup");
        checkMetaObjCount("DynamicTableSpec");
        checkMetaObjCount("StaticTableSpec");
        checkMetaObjCount("ConfigurationFields");
        checkMetaObjCount("TableCriteriaFields");
        checkMetaObjCount("TableRowValue");
        checkMetaObjCount("LicensedField");
        checkMetaObjCount("DBValidationSpec");
        checkMetaObjCount("ValuesFieldMap");

        // now Relationship constraints
        checkMetaObjCount("DbValueDependency");
        checkMetaObjCount("GroupDependency");
        checkMetaObjCount("ValueDependency");
        checkMetaObjCount("EnumDependency");
        checkMetaObjCount("RangeDependency");
        checkMetaObjCount("EqualityDependency");
        checkMetaObjCount("ComputationDependency");
        checkMetaObjCount("StaticTableRowDependency");
        checkMetaObjCount("MultiValueDependencySpec");
        checkMetaObjCount("MultiValueDependency");
        checkMetaObjCount("UpdateOnInsertTables");
        checkMetaObjCount("PostOpSQLSpec");
        checkMetaObjCount("PostOpSQL");
        checkMetaObjCount("CommonSearchField");
    }

    private void checkMetaObjCount(String metaObj) {
        // The XML count for this tag is compared with the count its metadata class reports. For
        // example, 3 WindowTab elements with only 2 loaded gives the mismatch warning.
        int countInBundle = getMetaObjectCountInBundle(metaObj);
        // The class name for each meta object comes from a system property named after it; with no
        // such property, a "cannot load" warning is shown.
        String className =
                System.getProperty(metaObj);
        if (className != null) {
            try {
                Class cl = Class.forName(className);
                // getDeclaredMethod finds only a method declared on that class itself, not an
                // inherited one. The method is invoked as static with no arguments and its result
                // cast to Integer; any failure ends in the "cannot determine" warning.
                java.lang.reflect.Method m =
                        cl.getDeclaredMethod("getObjectCount");
                Integer count = (Integer) m.invoke(null);
                if (count.intValue() != countInBundle) {
                    showFeedback(metaObj, "n/a", "n/a",
                            "WARNING: number of object that can be read does not match count in bundle for: " + metaObj);
                }
            } catch (Exception e) {
                showFeedback(metaObj, "n/a", "n/a",
                        "WARNING: cannot determine object count in memory for: " + metaObj);
            }
        } else {
            showFeedback(metaObj, "n/a", "n/a",
                    "WARNING: cannot load metadata class: " + metaObj);
        }
    }


    /**
     * Returns number of instances of ConfigurationFields associated
     * with the specified configuration group
     */
    public int getNumFieldsInGroup(String groupName) {
        // Counts every ConfigurationFields in memory whose group_name equals groupName. Fields
        // with a null group are skipped, so a null groupName counts 0.
        Enumeration e = ConfigurationFields.getInstances();
        ConfigurationFields configField;
        int count = 0;

        while (e.hasMoreElements()) {
            configField = (ConfigurationFields) e.nextElement();
            if (configField.get_group_name() != null &&
                    configField.get_group_name().equals(groupName)) {
                count++;
            }
        }
        return count;
    }


    /**
     * Checks for existence of a valid EnumValue object whose Attribute
     * type and value matches those that are passed in
     * Called internally to check for potential validity of
     * ConfigurationField objects
     */
    public boolean isEnumValueValid(String attribType, String enumValue) {
        // The value is parsed as an integer and matched against EnumValues of the same attribute
        // type. For example, with EnumValues 0, 1 and 2 for a type, "1" is valid, "3" is not, and
        // "on" fails parsing and returns false.
        boolean isValid = false;
        // Either argument null gives false without scanning.
        if (enumValue != null && attribType != null) {
            EnumValue enumVal;
            Enumeration e = EnumValue.getInstances();
            int eValue;
            try {
                eValue = Integer.parseInt(enumValue);
            } catch (NumberFormatException nfe) {
                // a default that is not a number matches no EnumValue
                return false;
            }
            while (e.hasMoreElements()) {
                enumVal = (EnumValue) e.nextElement();
                if (enumVal.get_attribute_type().equals(attribType) &&
                        enumVal.get_value() == eValue) {
                    isValid = true;
                    break;
                }
            }
        }
        return isValid;
    }

    /**
     * No checks yet. Navigation, menu and DB bundles load and report completion without findings.
     */
    public void validateNavBundle() {
    }

    public void validateMenuBundle() {
    }

    public void validateDBBundle() {
    }


    // Enforce the button bar action
    public void actionPerformed(ActionEvent e) {
        // Matches the Close menu item's default action command, which is its text.
        if (e.getActionCommand().equals("Close")) {
            goAway(0, null);
        }
    }

    public static void main(String[] args) {
        // Without a bundle path, the usage line is printed and the process exits with status 1.
        if (args.length < 1) {
            System.err.println("Usage: java -nojit ValidateMetadata <bundle path>");
            System.exit(1);
        }

        // start the metadata validation gui
        new ValidateMetadata(args[0], null);
    }
}
