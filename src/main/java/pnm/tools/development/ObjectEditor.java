package pnm.tools.development;

import com.sun.xml.tree.XmlDocument;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Object Editor - Internal frame window. Represents a single PNM Object Bundle being edited
 *
 * @see XMLTreeBuilder
 */


public class ObjectEditor
     extends JInternalFrame
     implements ActionListener, TreeSelectionListener, InternalFrameListener,
		MouseListener{

  public final static String FILE = "ObjectEditor.java";
  

  /**
   *  This flag is used to indicate that the ObjectEditor instance is being used 
   *  to create a new bundle
   */
  public final static int NEW_MODE = 0;

  /**
   *  This flag is used to indicate that the ObjectEditor instance is being used 
   *  to edit a pre-existing bundle
   */
  public final static int UPDATE_MODE = 1;

    // Objects of this class are put into this table when they are instantiated
    protected static Hashtable c_editorInstancesTable = new Hashtable();

    //Used to key into c_editorInstancesTable
    public final static String KEYLETTER = "editor";

    //Used to generate unique ids. 
    protected static int classInternalID = 0;
  /**
   * The swing JTree instance representing the XML document
   * @serial
   */
  private JTree m_tree;


  /**
   * The Popup Menu
   * @serial
   */
  private JPopupMenu m_popupMenu;

  /**
   * Flag set to true if the DOM tree has been modified. 
   * Used to implement "Save", and to prompt the user for confirmation
   * on a "close"
   *
   * @see XMLTreeBuilder
   */
  private boolean m_modified = false;

  /**
   * The XML file being edited
   * @serial
   */
  private String m_bundleName;

  /**
   * Builds and keeps track of the XML tree
   * @serial
   *
   * @see XMLTreeBuilder
   */
  private XMLTreeBuilder m_treeBuilder;


  /**
   * Need access to certain Main Editor methods 
   * @serial
   */
  private EditorMain m_mainEditor;


  /**
   * A DOM representation of the DTD
   * @serial
   */
  private Document m_dtdDOM;


  //-- These variables keep track of the state of the tree --//
  /**
   * Currently selected tree node
   * @serial
   */
  private String m_currentSelected = null;


  /**
   * Parent of currently selected node
   * @serial
   */
  private String m_currentParent = null;

  /**
   * Currently selected node in the tree
   * @serial
   */
  private DefaultMutableTreeNode m_selectedTreeNode = null;

  /**
   * Parent of currently selected node
   * @serial
   */
  private DefaultMutableTreeNode m_parentTreeNodeForSelected = null;

  private JDesktopPane m_container;

  /**
   * The Edit Menu item
   * @serial
   */
  private JMenuItem m_editMenu;

  /**
   * The Copy Menu item
   * @serial
   */
  private JMenuItem m_copyMenu;

  /**
   * The Cut Menu item
   * @serial
   */
  private JMenuItem m_cutMenu;

  /**
   * The Paste Menu item
   * @serial
   */
  private JMenuItem m_pasteMenu;

  /**
   * The Save Menu item
   * @serial
   */
  private JMenuItem m_save;

  /**
   * The mode of operation of this instance 
   *
   * @see #NEW_MODE
   * @see #UPDATE_MODE
   */
  private int m_mode;

  /**
   * ID used to key into the instance table
   * @serial
   */
  protected String m_key;

  /**
   * Constructor
   * @param title String containing the title of the window
   * @param bundle XML file being edited
   * @param container Desktop pane in which this window will be shown
   * @param mainEditor Main editor instance
   * @param mode NEW_MODE or UPDATE_MODE
   */
  public ObjectEditor(String title, String bundle,  JDesktopPane container,
		      EditorMain mainEditor, int mode) {

    // Window setup. The frame has no close button and ignores close requests, so the only way out
    // is File > Close, which runs the unsaved-changes prompt and removes the instance-table entry.
    super();

    //Set the Window properties
    this.setTitle(title);
    this.setResizable(true);
    this.setClosable(false);
    this.setIconifiable(true);
    this.setMaximizable(true);
    
    this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
    this.addInternalFrameListener(this);


    //I need to know what is going on at the editor Main
    m_bundleName = bundle;
    // Must be non-null. The DTD DOM is fetched from it right away.
    m_mainEditor = mainEditor;
    m_container = container;
    m_mode = mode;

	//set the DTD DOM from the editor Main
    m_dtdDOM = m_mainEditor.getDtdDOM();


    //File Menu
    JMenuBar jmb = new JMenuBar();
    setJMenuBar(jmb);

    // Each menu label is also the action command that actionPerformed matches on. Renaming a label
    // means changing the matching branch there too.
    JMenu fileMenu = new JMenu("File");

    // Kept as a field because setModified enables and disables it.
    m_save = new JMenuItem("Save");
    m_save.addActionListener(this);
    fileMenu.add(m_save);

    JMenuItem saveAs = new JMenuItem("Save As");
    saveAs.addActionListener(this);
    fileMenu.add(saveAs);

    fileMenu.addSeparator();

    JMenuItem close = new JMenuItem("Close");
    close.addActionListener(this);
    fileMenu.add(close);

    jmb.add(fileMenu);

    //Utils Menu
    JMenu utils = new JMenu("Utils");

    JMenuItem deref = new JMenuItem("Dereference And Trim");
    deref.addActionListener(this);
    utils.add(deref);

    // The same variable is reused for each new item. Each item has its own listener registered
    // before the variable is reassigned.
    deref = new JMenuItem("Dereference But Do Not Trim");
    deref.addActionListener(this);
    utils.add(deref);

    deref = new JMenuItem("Validate Bundle Structure");
    deref.addActionListener(this);
    utils.add(deref);

    JMenuItem valMeta = new JMenuItem("Validate Metadata");
    valMeta.addActionListener(this);
    utils.add(valMeta);

    JMenuItem efrgen = new JMenuItem("Generate EFR");
    efrgen.addActionListener(this);
    utils.add(efrgen);

    JMenuItem btcgen = new JMenuItem("Generate BTC");
    btcgen.addActionListener(this);
    utils.add(btcgen);
    
    jmb.add(utils);


    //Pop up menu
    m_popupMenu = new JPopupMenu();

    // The popup items are fields because valueChanged enables each one based on the current
    // selection.
    m_editMenu = new JMenuItem("Edit");
    m_editMenu.addActionListener(this);
    m_popupMenu.add(m_editMenu);

    m_copyMenu = new JMenuItem("Copy");
    m_copyMenu.addActionListener(this);
    m_popupMenu.add(m_copyMenu);

    m_cutMenu = new JMenuItem("Cut");
    m_cutMenu.addActionListener(this);
    m_popupMenu.add(m_cutMenu);

    m_pasteMenu = new JMenuItem("Paste");
    m_pasteMenu.addActionListener(this);
    m_popupMenu.add(m_pasteMenu);


    //pane in which to put the GUI
    JPanel paneToUse = new JPanel();
    paneToUse.setLayout(new BorderLayout());
    getContentPane().add(paneToUse, "Center");

    //And setup the tree builder to use
    m_treeBuilder = new XMLTreeBuilder(bundle, true, false);
    // Tree selection and mouse events go to this frame's valueChanged and mouse handlers.
    m_treeBuilder.addTreeSelectionListener(this);
    m_treeBuilder.addMouseListener(this);

    m_tree = m_treeBuilder.getTree();

    //insert the tree into the scroll pane
    final JScrollPane pScroll = new JScrollPane(m_tree);
    paneToUse.add(pScroll, "Center");

    //set the size to half that of the container window
    int w = m_container.getWidth();
    int h = m_container.getHeight();

    // Half the desktop size. For example, an 800x600 desktop gives a 400x300 frame (integer
    // division).
    setSize(w/2, h/2);

    //add myself to the container
    m_container.add(this,JLayeredPane.FRAME_CONTENT_LAYER);

    //no item selected initially
    disablePopupMenuItems();

    // Save stays disabled until setModified(true) runs in UPDATE_MODE.
    m_save.setEnabled(false);

    //Now as the finishing touch, set the visible and selected attributes
    setVisible(true);
    toFront();

    // A veto is ignored, so the frame may stay unselected.
    try {
    setSelected(true);   
    } catch (PropertyVetoException e) { }
    
    // Registered last, once construction has finished. Keys look like "editor1", "editor2". The
    // counter only grows, so a key is never reused.
    m_key = KEYLETTER + getInternalID();
    c_editorInstancesTable.put(m_key, this);

  }//constructor


  /**
   * No cleanup is done on finalization.
   */
  public void finalize(){
  }

  /**
   * Synchronized so that editors created at the same time get distinct ids.
   */
  public static synchronized int getInternalID(){
      return ++classInternalID;
  }

  public static synchronized int getNumOfEditors(){
      return c_editorInstancesTable.size();

  }

  /**
   * The enumeration reflects the live table.
   */
  public static Enumeration getInstances(){
      return c_editorInstancesTable.elements();
  }

  /**
   * An unknown key does nothing.
   */
  public static void delete(String key){

      ObjectEditor ed =
	  (ObjectEditor)c_editorInstancesTable.get(key);

      if(ed != null){
	  c_editorInstancesTable.remove(key);
      }
  }

  /**
   * Called at construction and on every selection change. Each call clears all popup items so that
   * only the ones valid for the new node get re-enabled.
   */
  private void disablePopupMenuItems(){
    m_editMenu.setEnabled(false);
    m_copyMenu.setEnabled(false);
    m_cutMenu.setEnabled(false);
    m_pasteMenu.setEnabled(false);
  }


  /**
   * Set the value of the <code>modified</code> flag
   *
   * @param modified boolean value 
   */
  private void setModified(boolean modified){
    // Save is enabled only when the tree is modified and the mode is not NEW_MODE. In NEW_MODE no
    // file exists yet, so only Save As can write one. Clearing the flag always disables Save.
    m_modified = modified;
    //disable save because the file on the disk exists and doesn't
    //need to be "updated"
    m_save.setEnabled(false);

    if(m_modified){	 

	if(m_mode != NEW_MODE){
   	    //enable save because the file on the disk is not current
	    m_save.setEnabled(true);
	}

    }

  }//setModified

  /**
   * Return the <code>modified</code> flag
   */
  public boolean isModified(){
    return m_modified;
  }

  /**
   * A reference to the <code>XMLTreeBuilder</code> instance
   */
  public XMLTreeBuilder getTreeBuilder(){    
      return m_treeBuilder;
  }

  /**
   * Return the name of the XML file being edited
   */
  public String getBundleName(){
    return m_bundleName;
  }

  /**
   * Return the currently selected node in the tree
   */
  public String getSelectedNode(){
    return m_currentSelected;
  }

  /**
   * Return the currently selected node
   */
  public DefaultMutableTreeNode getSelectedTreeNode(){
      return m_selectedTreeNode;
  }


  /**
   * Return the parent of the currently selected node
   */
  public String getParentForSelected(){
    return m_currentParent;
  }

  /**
   * Return the parent of the currently selected node
   */
  public DefaultMutableTreeNode getParentTreeNode(){
      return m_parentTreeNodeForSelected;
  }


  /**
   * Return the list of node-names that can be added to the one
   * currently selected in the tree
   *
   * @return Vector of <code>String</code> objects
   */
  public Vector getChildrenOfSelected(){
      
    Vector ret = null;

    if(m_currentSelected != null){
	ret = m_treeBuilder.getChildTags(m_currentSelected);
    }

    return ret;
  }

  /**
   * Return the list of node-names that can be added to the <code>tag</code>
   *
   * @return Vector of <code>String</code> objects
   */
  public Vector getChildrenFor(String tag){
      return m_treeBuilder.getChildTags(tag);
  }

  /**
   * Add a new element to the tree as a child to the element currently
   * selected in the tree
   *
   * @param newElementName New element that will be added
   */
  public void addAsChildToSelected(String newElementName){

    // Works on the last node reported by valueChanged.
    m_treeBuilder.addAsChild(newElementName, m_selectedTreeNode);

    //set the file to modified so that prompt occurs on save & exit
    setModified(true);

  }

  /**
   * Add a new element to the tree as a *sibling* to the element currently
   * selected in the tree. The new element is added *before* the selected one
   * rather than after
   *
   * @param newElementName New element that will be added
   */
  public void addBeforeSelected(String newElementName){

    m_treeBuilder.addBefore(newElementName, m_selectedTreeNode);

    //set the file to modified so that prompt occurs on save & exit
    setModified(true);

  }

  /**
   * Add a new element to the tree as a *sibling* to the element currently
   * selected in the tree. The new element is added *after* the selected one
   * rather than before
   *
   * @param newElementName New element that will be added
   */
  public void addAfterSelected(String newElementName){

    // A null third argument here. Paste calls the same method with the clipboard node instead.
    m_treeBuilder.addAfter(newElementName, m_selectedTreeNode, null);

    //set the file to modified so that prompt occurs on save & exit
    setModified(true);

  }

  /**
   * Add a node to the <code>pNode</code> element,
   * containing the <code>text</code> as content
   *
   * @param pNode Element to which the node will be added
   * @param text String which is the content of the node added
   */
  public void createTextNodeFor(Node pNode, String text){

      // Unlike the add methods, this does not set the modified flag.
      m_treeBuilder.createTextFor(pNode, text);

  }

  /**
   * Implementation of the "Close" command
   *
   */
  private void handleClose(){
    //see whether the file has been modified
    if(m_modified){
      int ans =  JOptionPane.showConfirmDialog(this,
				     "The Object Bundle has been\nmodified! " +
				     "Discard Changes?",
		   "Confirmation",
		   JOptionPane.OK_CANCEL_OPTION ); 
			
      // Cancel, or dismissing the dialog, keeps the editor open and registered.
      if(ans == JOptionPane.OK_OPTION){
	  delete(m_key);
	  dispose();
	  
      }

    }
    else{
	delete(m_key);
	dispose();
    }

  }//handleClose


  /**
   * <code>TreeSelectionListener</code>
   */
  public void valueChanged (TreeSelectionEvent e){

    // Records the selection as both tree nodes and their string names. The parent is null when the
    // root is selected.
    m_selectedTreeNode = (DefaultMutableTreeNode)
			  e.getPath().getLastPathComponent();

    m_parentTreeNodeForSelected = (DefaultMutableTreeNode)
			  m_selectedTreeNode.getParent();


    m_currentSelected = (m_selectedTreeNode == null ? null :
	     m_selectedTreeNode.toString());

    m_currentParent = (m_parentTreeNodeForSelected == null ? null :
	     m_parentTreeNodeForSelected.toString());

    Node nodeForCurrent = m_treeBuilder.getDOMNodeForTreeNode(m_selectedTreeNode);

    // Reset first, then re-enable only what applies to this node.
    disablePopupMenuItems();
    
    // A removed node, selected again when the tree is reloaded after a Cut, has no DOM node.
    if(nodeForCurrent != null && m_currentSelected != null){

      System.out.println("Node Name = " + nodeForCurrent.getNodeName());
      System.out.println("Node Value = " + nodeForCurrent.getNodeValue());

      // Copy is allowed on every node, including the root.
      m_copyMenu.setEnabled(true);

      //Enable the Edit menu if it has attributes and/or it has content
      if((nodeForCurrent.getAttributes().getLength() > 0) ||
         XMLTreeBuilder.isANodeWithText(m_currentSelected)){
	  m_editMenu.setEnabled(true);
      }
    
      //Is the Cut menu enabled ?
      if(m_selectedTreeNode != m_treeBuilder.getRootNode())
        m_cutMenu.setEnabled(true);


      // The clipboard is static on XMLTreeBuilder and shared by all editors, so a node copied in
      // one editor can be pasted in another.
      Node pInClipBoard = (Node) XMLTreeBuilder.getClipboardObject();
    
      //Paste is only allowed onto a node of the same name as the clipboard node
      if(pInClipBoard != null){

        String nodeName = pInClipBoard.getNodeName();
        Node parentoftarget = 
	  m_treeBuilder.getDOMNodeForTreeNode(m_selectedTreeNode);
      
        if(parentoftarget != null){
	    // Paste is enabled only when the selected node's name equals the clipboard node's name.
	    if((parentoftarget.getNodeName()).equals(nodeName))
	        m_pasteMenu.setEnabled(true);
        }
      }
    }

     // The main editor is told after the menu state is settled.
     m_mainEditor.editorTreeValueChanged();

  }


 /**
   * <code>InternalFrameListener</code>
   */

  public void internalFrameActivated(InternalFrameEvent e) {
      m_mainEditor.editorTreeValueChanged();
  }


  /**
   * <code>InternalFrameListener</code>
   */
  public void internalFrameClosed(InternalFrameEvent e) {
      m_mainEditor.editorTreeValueChanged();
  }

  /**
   * <code>InternalFrameListener</code>
   */
  public void internalFrameClosing(InternalFrameEvent e){}

  /**
   * <code>InternalFrameListener</code>
   */
  public void internalFrameDeactivated(InternalFrameEvent e){}

  /**
   * <code>InternalFrameListener</code>
   */
  public void internalFrameDeiconified(InternalFrameEvent e){}

  /**
   * <code>InternalFrameListener</code>
   */
  public void internalFrameIconified(InternalFrameEvent e) {}

  /**
   * <code>InternalFrameListener</code>
   */
  public void internalFrameOpened(InternalFrameEvent e) {}


  /**
   * <code>ActionListener</code>
   */
  public void actionPerformed(ActionEvent ae){

    // Defaults to true, so a leaf is cut without a confirmation prompt.
    boolean ans = true;

    if(ae.getActionCommand().equals("Close")){
      handleClose();
    }
    else if(ae.getActionCommand().equals("Save")){
	//save file

	try{
	    // Overwrites (no append) the file at m_bundleName.
	    FileWriter fw = new FileWriter(m_bundleName, false);
	    ((XmlDocument)m_treeBuilder.getDOM()).write(fw);
	    fw.close();
	    //mark the tree as unmodified 
	    setModified(false);
	}
	catch(IOException e){
	    JOptionPane.showMessageDialog(this,
			  "An error occured when writing the XML document!",
		 "File Save Error",
		   JOptionPane.ERROR_MESSAGE );

	    System.out.println(e.getMessage());
	}

    }
    else if(ae.getActionCommand().equals("Save As")){

      // Use the current directory if possible
      String currentDir = m_mainEditor.getCurrentDir();
      // Falls back to "/tmp" if user.dir is unset. If reading the property is denied, currentDir
      // stays null and JFileChooser opens in its default directory.
      if (currentDir == null) {
	  try {
	      currentDir=System.getProperty("user.dir", "/tmp");
	  } catch(SecurityException se){}
      }

      JFileChooser chooser = new JFileChooser(currentDir);
      chooser.setDialogTitle("Save As");

      int returnVal = chooser.showSaveDialog(this);

      if(returnVal == JFileChooser.APPROVE_OPTION){

	File fsaveas = chooser.getSelectedFile();
	String fsaveasName = fsaveas.getAbsolutePath();

	// Save the current Directory
	m_mainEditor.setCurrentDir(fsaveas.getParent());

	// Defaults to YES, so a path that does not exist is written without a prompt. NO and CANCEL
	// both abort.
	int doSave = JOptionPane.YES_OPTION;

	if(fsaveas.exists()){
	    doSave = JOptionPane.showConfirmDialog(
			   this,
			   fsaveasName + " exists! Overwrite?",
			   "Save As Confirmation",
			   JOptionPane.YES_NO_CANCEL_OPTION);

	}
        
        if(doSave == JOptionPane.YES_OPTION){

	    try{
		FileWriter fw = new FileWriter(fsaveasName, false);
		
		((XmlDocument)m_treeBuilder.getDOM()).write(fw);
		fw.close();

		// After a successful write the editor points at the new file. Later Save and Utils
		// commands use the new path, and the title shows only the file name.
		m_bundleName = fsaveasName;
		setTitle(chooser.getSelectedFile().getName());

		setModified(false);

		// Switching to UPDATE_MODE lets a later setModified(true) enable Save.
		if (m_mode == NEW_MODE) {

		    //Since we have created the new file already,
		    //every subsequent "Save As" should work like
		    //an UPDATE_MODE
		    m_mode = UPDATE_MODE;
		}
		    


	    }
	    catch(IOException e){

		 JOptionPane.showMessageDialog(this,
			 "An error occured when writing the XML document!",
			 "File Save Error",
			  JOptionPane.ERROR_MESSAGE );

		System.out.println(e.getMessage());			
	    }
        }
      }

    }
    else if(ae.getActionCommand().equals("Edit")){
	// Marked modified as soon as the attribute window opens, whatever is done in it.
	boolean isPrimitive =
	    XMLTreeBuilder.isANodeWithText(m_selectedTreeNode.toString());

	Node pNode =  m_treeBuilder.getDOMNodeForTreeNode(m_selectedTreeNode);
	new AttributeWindow(pNode, m_container,
				       this, isPrimitive);

	setModified(true);

    }
    else if(ae.getActionCommand().equals("Cut")){
      
      // Confirmation is asked only when the node has children.
      if (!m_selectedTreeNode.isLeaf()){
	  ans =  ((JOptionPane.showConfirmDialog(this,
			   "This will cause the subtree rooted at this\n" +
			   "    node to be deleted! Are you sure?",
			   "Delete Confirmation",
			   JOptionPane.OK_CANCEL_OPTION)) == JOptionPane.OK_OPTION) ; 
      }

      if(ans){
	  m_treeBuilder.delete(m_selectedTreeNode);
	  setModified(true);
      }          

    }
    else if(ae.getActionCommand().equals("Copy")){
	//get the associated <code>Element</code> object

	Node pclipboard =
	    m_treeBuilder.getDOMNodeForTreeNode(m_selectedTreeNode);

	XMLTreeBuilder.setClipboardObject(pclipboard);

	// Enabled at once because the copied node itself matches its own name, and so meets the paste
	// rule.
	m_pasteMenu.setEnabled(true);

    }
    else if(ae.getActionCommand().equals("Paste")){

	// Inserts the clipboard node as a sibling after the selection, under the selected node's name.
	// By the enabling rule, that name equals the clipboard node's name.
	m_treeBuilder.addAfter(
				   m_selectedTreeNode.toString(), 
				   m_selectedTreeNode,
				   XMLTreeBuilder.getClipboardObject());

	setModified(true);

    }
    else if(ae.getActionCommand().equals("Dereference And Trim")){

	// The Utils commands read the file on disk, not the tree in memory, so unsaved edits are not
	// included.
	String emsg = ObjectEditorUtils.dereferenceAndTrim(m_bundleName, true);
							  
	if((emsg != null) && !emsg.equals("")){
	    JOptionPane.showMessageDialog(this, emsg,
			   "Dereference & Trim Error",
	   JOptionPane.ERROR_MESSAGE );
	}

    }
    else if(ae.getActionCommand().equals("Dereference But Do Not Trim")){

	String emsg = ObjectEditorUtils.dereferenceAndTrim(m_bundleName,
							   false);

	if((emsg != null) && !emsg.equals("")){
	    JOptionPane.showMessageDialog(this, emsg,
			   "Dereferencing Error",
	   JOptionPane.ERROR_MESSAGE );
	}

    }
    else if(ae.getActionCommand().equals("Validate Bundle Structure")){
	String errFromVal = ObjectEditorUtils.validateBundle(m_bundleName);

	// Null means the bundle is valid. No success message is shown.
	if(errFromVal != null){
	    JOptionPane.showMessageDialog(this,
			   errFromVal,			   
			   "Bundle Validation Error",
	   JOptionPane.ERROR_MESSAGE );
	}

    }
    else if(ae.getActionCommand().equals("Validate Metadata")){
	new ValidateMetadata(m_bundleName, this);
    }
    else if(ae.getActionCommand().equals("Generate EFR")){

	String emsg = ObjectEditorUtils.generateEFR(m_bundleName);

	if((emsg != null) && !emsg.equals("")){
	    JOptionPane.showMessageDialog(this, emsg,
			   "Dereference & Trim Error",
	   JOptionPane.ERROR_MESSAGE );
	}

    }
    else if(ae.getActionCommand().equals("Generate BTC")){

	String emsg = ObjectEditorUtils.generateBTC(m_bundleName);

	if((emsg != null) && !emsg.equals("")){
	    JOptionPane.showMessageDialog(this, emsg,
			   "Dereference & Trim Error",
	   JOptionPane.ERROR_MESSAGE );
	}

    }

  }//actionPerformed

  /**
   * MouseListener implementation
   */

  public void mouseClicked(MouseEvent me) {
    int modifs = me.getModifiers();

    // Exact equality means that a right click with Shift or Ctrl held does not open the popup.
    if((modifs == InputEvent.BUTTON3_MASK)) {
      m_popupMenu.show(me.getComponent(), me.getX(), me.getY());         
    }
  }

  public void mouseEntered(MouseEvent me) { }
  public void mouseExited(MouseEvent me) { }
  public void mousePressed(MouseEvent me) { }
  public void mouseReleased(MouseEvent me) { 
      int modifs = me.getModifiers();
	  
      if((modifs == InputEvent.BUTTON3_MASK)) {
	  m_popupMenu.show(me.getComponent(), me.getX(), me.getY());         
      }
  }

} //ObjectEditor
