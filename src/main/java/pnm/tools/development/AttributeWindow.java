package pnm.tools.development;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Editing window for one DOM node. In text mode it edits the value of the node's first child in a
 * single text area. Otherwise it shows one row per attribute of the template node for this tag
 * name and writes the values back to the tag when Ok is pressed.
 */
public class AttributeWindow extends JInternalFrame implements ActionListener, InternalFrameListener {
    public static final String FILE = "AttributeWindow.java";
    private Node m_tag;
    private String m_tagName;
    private Node m_textNode = null;
    private boolean m_isATextNode = false;
    /*Stores the JCombo box and JtextField objects that have been created and
     are in the Attributes Window so we can retrieve it later*/
    private Vector m_attributes = new Vector();
    /*Stores the names of the attributes shown in the window, in the same
     order as m_attributes*/
    private Vector m_attributeNames = new Vector();
    /*A handle to whoever created this window*/
    private ObjectEditor m_parentWindow;

    /**
     * editor is used only in text mode, to create a text node when the tag has none.
     */
    public AttributeWindow(Node tag, JDesktopPane desktop, ObjectEditor editor, boolean isAttributeFromTextNode) {
        m_isATextNode = isAttributeFromTextNode;
        m_parentWindow = editor;
        m_tag = tag;
        m_tagName = m_tag.getNodeName();
        if (m_isATextNode) {
            setTitle(m_tagName);
        } else {
            setTitle("Attributes for " + m_tagName);
        }
        setResizable(true);
        // Not closable, so the window only goes away through Ok or Cancel, which both dispose it.
        setClosable(false);
        setIconifiable(false);
        setMaximizable(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addInternalFrameListener(this);

        //Components Panel
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        getContentPane().add(topPanel, BorderLayout.CENTER);
        //Buttons Panel
        JPanel buttonPanel = new JPanel();
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        //Add Ok and Cancel buttons to the window and add a listener to the component
        JButton btn1 = new JButton("Ok");
        // The button text is also its action command, so actionPerformed matches on "Ok", "Cancel"
        // and "Browse". Renaming a button breaks its handler.
        btn1.addActionListener(this);
        buttonPanel.add(btn1);
        JButton btn2 = new JButton("Cancel");
        btn2.addActionListener(this);
        buttonPanel.add(btn2);

        if (m_isATextNode) {
            JTextArea area = new JTextArea(20, 50);
            area.setBackground(Color.white);
            JScrollPane scrollPane = new JScrollPane(area);
            topPanel.add(scrollPane, BorderLayout.CENTER);

            // In text mode the area is the only entry in m_attributes, and actionPerformed reads
            // it with firstElement.
            m_attributes.addElement(area);
            if (m_tag.hasChildNodes()) {
                // Only the first child is edited. If the tag has no children, m_textNode stays
                // null and Ok creates a new text node.
                m_textNode = m_tag.getFirstChild();
                if (m_textNode != null) {
                    String text = m_textNode.getNodeValue();
                    area.append(text);
                }
            }
        } else {
            //add a combo box or text field and a label for each attribute
            GridBagLayout gridbagLayout = new GridBagLayout();
            GridBagConstraints gridBagCons1 = new GridBagConstraints();
            gridBagCons1.insets = new Insets(1, 3, 1, 3);
            gridBagCons1.anchor = GridBagConstraints.WEST;
            // Labels go in column 0, two cells wide. weightx 0 keeps them at their preferred
            // width.
            gridBagCons1.gridx = 0;
            gridBagCons1.gridy = 0;
            gridBagCons1.weightx = 0;
            gridBagCons1.weighty = 0;
            gridBagCons1.gridheight = 1;
            gridBagCons1.gridwidth = 2;
            gridBagCons1.fill = GridBagConstraints.NONE;

            GridBagConstraints gridBagCons2 = new GridBagConstraints();
            gridBagCons2.insets = new Insets(1, 3, 1, 3);
            gridBagCons2.anchor = GridBagConstraints.WEST;
            // Editors go in column 2. Their weightx takes all the extra width, so fields stretch
            // when the window is resized.
            gridBagCons2.gridx = 2;
            gridBagCons2.gridy = 0;
            gridBagCons2.weightx = 100;
            gridBagCons2.weighty = 0;
            gridBagCons2.gridheight = 1;
            gridBagCons2.gridwidth = 1;
            gridBagCons2.fill = GridBagConstraints.HORIZONTAL;
            Container panel = new JPanel(gridbagLayout);
            JScrollPane scrollPane = new JScrollPane(panel);
            topPanel.add(scrollPane, BorderLayout.CENTER);
            // Rows come from the template node for this tag name, not from m_tag. An attribute
            // missing on the tag still gets an empty field, and one that exists only on the tag is
            // not shown. If no template is found the window has no rows.
            Node node = XMLTreeBuilder.getDOMNodeFor(m_tagName);
            if (node != null) {
                NamedNodeMap attributes = node.getAttributes();
                NamedNodeMap actualAttributes = m_tag.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    String name = attributes.item(i).getNodeName();
                    Node actualValueForAttribute = actualAttributes.getNamedItem(name);
                    String value = null;
                    if (actualValueForAttribute != null)
                        value = actualValueForAttribute.getNodeValue();
                    //Let's create a new Label
                    JLabel label = new JLabel(name);
                    gridbagLayout.setConstraints(label, gridBagCons1);
                    panel.add(label);

                    /*The Label is Created, now GET the text values for this attribute
                     "The UI SHOWN Vector", These are the UI Values, which are related to the
                     "Actual Values" that are stored in the document.*/
                    Vector valuesToDisplay = EditorMain.getEnumUIValues(name);

                    Component component = null;
                    if (valuesToDisplay != null) {
                        component = new JComboBox(valuesToDisplay);
                        // The UI list and the actual value list must be in the same order, because
                        // the stored value's position in the actual values picks the shown entry.
                        // A value not in that list gives -1, which leaves no selection. An absent
                        // or empty value keeps the default choice, the first entry, and that is
                        // what Ok will write.
                        if ((value != null) && !(value.equals("")))
                            ((JComboBox) component).setSelectedIndex(
                                    EditorMain.getEnumActualValues(name).indexOf(value));
                    } else {
                        // value may be null here, which gives an empty field.
                        component = new JTextField(value);
                        ((JTextField) component).setBackground(Color.white);
                    }
                    gridbagLayout.setConstraints(component, gridBagCons2);
                    panel.add(component);
                    if (name.equals("fileName")) {
                        GridBagConstraints connsForBrowseButton = new GridBagConstraints();
                        connsForBrowseButton.insets = new Insets(1, 3, 1, 3);
                        connsForBrowseButton.anchor = GridBagConstraints.WEST;
                        // RELATIVE puts the button right after the field on the same row, and
                        // REMAINDER ends the row.
                        connsForBrowseButton.gridx = GridBagConstraints.RELATIVE;
                        connsForBrowseButton.gridy = gridBagCons2.gridy;
                        connsForBrowseButton.weightx = 0;
                        connsForBrowseButton.weighty = 0;
                        connsForBrowseButton.gridheight = 1;
                        connsForBrowseButton.gridwidth = GridBagConstraints.REMAINDER;
                        connsForBrowseButton.fill = GridBagConstraints.NONE;

                        JButton browse = new JButton("Browse");
                        browse.addActionListener(this);
                        gridbagLayout.setConstraints(browse, connsForBrowseButton);
                        panel.add(browse);
                    }
                    // Both vectors are appended together, so index i in one matches index i in the
                    // other. actionPerformed depends on this pairing.
                    m_attributes.addElement(component);
                    m_attributeNames.addElement(name);
                    gridBagCons1.gridy++;
                    gridBagCons2.gridy++;
                }
            }
        }
        //Set the size of the window
        int width = desktop.getWidth();
        int height = desktop.getHeight();
        // Half the desktop in each direction: a 1000 by 800 desktop gives a 500 by 400 window.
        setSize(width / 2, height / 2);
        //Add the window for display
        desktop.add(this, JLayeredPane.FRAME_CONTENT_LAYER);
        //Bring the window to the front and select it
        setVisible(true);
        toFront();
        // A vetoed selection is ignored. The window is still shown, just not selected.
        try {
            setSelected(true);
        } catch (PropertyVetoException pe) {
        }
    }

    public void finalize() {
    }

    /*Sets the attribute "name" to "newValue" on every child of "tag" that has
     this attribute, and recursively on their children*/
    private void propagateChangeToChildren(Node tag, String name, String newValue) {
        // Recursion only goes below a child that carries the attribute, so a descendant under a
        // child without it keeps its old value. Non-Element children have no attribute map and are
        // skipped.
        if (tag.hasChildNodes()) {
            Node childTag = tag.getFirstChild();
            while (childTag != null) {
                NamedNodeMap childAttributes = childTag.getAttributes();
                Node attribute = childAttributes == null ? null : childAttributes.getNamedItem(name);
                if (attribute != null) {
                    attribute.setNodeValue(newValue);
                    propagateChangeToChildren(childTag, name, newValue);
                }
                childTag = childTag.getNextSibling();
            }
        }
    }

    public void internalFrameActivated(InternalFrameEvent e) {
    }

    public void internalFrameClosed(InternalFrameEvent e) {
    }

    public void internalFrameClosing(InternalFrameEvent e) {
    }

    public void internalFrameDeactivated(InternalFrameEvent e) {
    }

    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    public void internalFrameIconified(InternalFrameEvent e) {
    }

    public void internalFrameOpened(InternalFrameEvent e) {
    }

    public void actionPerformed(ActionEvent ae) {
        //If user presses OK, change appropriate values in the Document
        if (ae.getActionCommand().equals("Ok")) {
            if (!m_isATextNode) {
                NamedNodeMap attributesToBeChanged = m_tag.getAttributes();
                Enumeration attributeNames = m_attributeNames.elements();
                //Enumerating the names of the attributes of the Element Tag
                int i = 0;
                while (attributeNames.hasMoreElements()) {
                    String attrName = (String) attributeNames.nextElement();
                    // null means the tag lacks this attribute. It is then added with setAttribute,
                    // which needs m_tag to be an Element.
                    Node node = attributesToBeChanged.getNamedItem(attrName);
                    Object attrValues = m_attributes.elementAt(i++);
                    /*node = the attribute currently on the tag, or null if it is absent
                     attrValues = the component holding the value to write back*/
                    String text = null;
                    if (attrValues instanceof JTextField) {
                        // Text is trimmed, so surrounding spaces are never written.
                        text = ((JTextField) attrValues).getText().trim();
                    } else if (attrValues instanceof JComboBox) {
                        Vector actualValues = EditorMain.getEnumActualValues(attrName);
                        if (actualValues != null) {
                            // The selected position is mapped to the actual value at the same
                            // position. With no selection the index is -1, the error is printed,
                            // text stays null and the row is left as it is.
                            int location = ((JComboBox) attrValues).getSelectedIndex();
                            try {
                                text = (String) actualValues.elementAt(location);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                System.out.println("ERROR: Index out of range!!");
                            }
                        } else {
                            System.out.println("ERROR: Cannot get Enum Value for: " +
                                    attrName);
                        }
                    }
                    if (text == null)
                        continue;
                    if (node != null) {
                        node.setNodeValue(text);
                    } else {
                        //add the attribute name to the element if it isn't present already
                        ((Element) m_tag).setAttribute(attrName, text);
                    }
                    // Every row is written and propagated, changed or not, so descendants with the
                    // same attribute always get the window's value.
                    propagateChangeToChildren(m_tag, attrName, text);
                }
            } else {
                //the Window for the Text area only has 1 Text Area
                String text = ((JTextArea) m_attributes.firstElement()).getText().trim();
                //if this node was existing before, then just reset the text in it
                if (m_textNode != null) {
                    m_textNode.setNodeValue(text);
                } else {
                    //else, create a new Text Node
                    m_parentWindow.createTextNodeFor(m_tag, text);
                }
            }
            dispose();
        } else if (ae.getActionCommand().equals("Cancel")) {
            dispose();
        } else if (ae.getActionCommand().equals("Browse")) {
            String user_dir = null;
            try {
                // SHARED_DATA_DIR takes precedence over the working directory. If property access
                // is denied, user_dir stays null and the chooser opens in its default directory.
                user_dir = System.getProperty("SHARED_DATA_DIR", System.getProperty("user.dir"));
            } catch (SecurityException ex) {
            }
            JFileChooser chooser = new JFileChooser(user_dir);
            chooser.setDialogTitle("File Browser");
            chooser.setApproveButtonToolTipText("Select this file");

            if (chooser.showDialog(this, "Ok") == JFileChooser.APPROVE_OPTION) {
                // The path goes into the fileName row, which is found by name. This needs fileName
                // to have no enum values, so that its component is a JTextField.
                String path = chooser.getSelectedFile().getAbsolutePath();
                //the Browse button belongs to the fileName field
                ((JTextField) m_attributes.elementAt(m_attributeNames.indexOf("fileName"))).setText(path);
            }
        }
    }
}
