package pnm.tools.development;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;

/**
 * This class represents the ObjectEditor's main panel. It is composed of
 * a Tree of objects known by their XML tags. The tree allow objects to
 * be added.
 */
public class EditorMain extends JFrame implements MouseListener, TreeSelectionListener, ActionListener 
{
	/** The name of the file excluding its path */
	public static final String FILE="EditorMain.java";

	/**
	 * These tables are static and keyed by enum name. Each new EditorMain refills them, and an
	 * enum that is read again replaces its earlier entry.
	 */
	protected static Hashtable c_enumUIValuesTable = new Hashtable();
	protected static Hashtable c_enumActualValuesTable = new Hashtable();

	private JTree m_tree;
	private Document m_dtdDOM;
	private XMLTreeBuilder m_treeBuilder;
	private JDesktopPane m_workspace;
	private JPopupMenu m_popupMenu;
	private JMenuItem m_insertAsChild;
	private JMenuItem m_insertAfter;
	private JMenuItem m_insertBefore;
	private DefaultMutableTreeNode m_selectedTreeNode = null;
	private String m_selectedNodeName = null;
	private String m_currentDir = null;
	private String m_templateForNew = null;

	/**
	 * Constructor
	 * @param title - the title for this frame's title bar
	 * @param DTDFile - the DTD file the object tree is built from
	 */
	public EditorMain(String title, String DTDFile) 
	{
		//)Let the super class take care of the title bar
    	//)text.
		super(title);

    	//)Allocate a JPanel that will be the content
    	//)pane for this frame.  Set its layout manager 
    	// )to be a BorderLayout
    	Container panel = new JPanel();
    	panel.setLayout(new BorderLayout());

    	//)Add the content pane to the frame.
		getContentPane().add(panel, BorderLayout.CENTER);

    	//)Allocate a menu bar and add it to the frame.
		JMenuBar menuBar = new JMenuBar();
	  	this.setJMenuBar(menuBar);

		//)Define a file menu, add some menu items and 
		//)add it to the menu bar.
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		JMenuItem newItem = new JMenuItem("New");
		newItem.setMnemonic('N');
		newItem.addActionListener(this);
		fileMenu.add(newItem);
		JMenuItem openItem = new JMenuItem("Open");
		openItem.setMnemonic('O');
		openItem.addActionListener(this);
		fileMenu.add(openItem);
		fileMenu.addSeparator();
		JMenuItem exitItem = new JMenuItem("Exit");
		exitItem.setMnemonic('x');
		exitItem.addActionListener(this);
		fileMenu.add(exitItem);
		menuBar.add(fileMenu);

		//)Define the popupmenu and its menu items
		m_popupMenu = new JPopupMenu();
		m_insertAsChild = new JMenuItem("Insert As Child");		
		m_insertAsChild.addActionListener(this);
		m_popupMenu.add(m_insertAsChild);
		m_insertBefore = new JMenuItem("Insert Before");
		m_insertBefore.addActionListener(this);
		m_popupMenu.add(m_insertBefore);
		m_insertAfter = new JMenuItem("Insert After");
		m_insertAfter.addActionListener(this);
		m_popupMenu.add(m_insertAfter);

		//)Allocate a split pane window pane whose left pane is the object tree
		//)and whose right pane is an editor workspace
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		m_treeBuilder = new XMLTreeBuilder(DTDFile, false, true);

		// The listeners are added through the tree builder so that selection changes and right
		// clicks on its tree reach this frame.
		m_treeBuilder.addTreeSelectionListener(this);
		m_treeBuilder.addMouseListener(this);
		m_tree = m_treeBuilder.getTree();

		m_dtdDOM = m_treeBuilder.getDOM();

		// )The tree will be in a scroll pane in the west.
		Container treePanel = new JPanel();
		treePanel.setLayout(new BorderLayout());
		treePanel.add(new JScrollPane(m_tree), BorderLayout.CENTER);

		// )The workspace will be in the center.
		m_workspace = new JDesktopPane();
		m_workspace.setBackground(Color.white);

		// )Add the split pane to the frames container
		splitPane.setLeftComponent(treePanel);
		splitPane.setRightComponent(m_workspace);		
		panel.add(splitPane, BorderLayout.CENTER);

		// Closing the window takes the same path as File > Exit.
	  	addWindowListener ( new WindowAdapter()
		{ 
			public void windowClosing( WindowEvent e )
		    { 
	      		actionPerformed(new ActionEvent(EditorMain.this, ActionEvent.ACTION_PERFORMED, "Exit"));
	    	}
	  	} 
    	);   
	  
		// Set the size of the frame to  be 3/4 of the users screen size and center it
		int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
		// The frame is 3/4 of the screen and centered. On a 1920x1080 screen it is 1440x810 at
		// (240, 135).
		int width = (int)(screenWidth*0.75);
		int height = (int)(screenHeight*0.75);
		int x = (screenWidth/2)-(width/2);
		int y = (screenHeight/2)-(height/2);
		setSize(width, height);
		setLocation(x, y);
	  	// DO_NOTHING_ON_CLOSE leaves closing entirely to the listener above, which asks about
	  	// unsaved bundles as the Exit menu item does.
	  	setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
	  
		// disablePopupMenuItems
		disablePopupMenuItems();

		// Load the enum definitions
		populateEnums();

		// Set up the bundle template file for used with New
		try
		{
			// If this stays null, New shows an error dialog instead of opening an editor.
			m_templateForNew = System.getProperty("NEW_TEMPLATE");
		}
		catch( SecurityException se )
		{
		}

		// All set -> make it visible
		show();

	}  // End Constructor

  public void finalize(){}

  /**
  * Assumes for now that there is ONLY ONE Enum Definitions file
  * eg. EnumDef.data.
  */
  private static void populateEnums()
  {
  	// Set up the Enum UI String Values UI String Keys table
  	Object key = null;
	String enumDefData = "file:/vobs/pnm/config.pr/metadata.su/util.su/objecteditor.t/data/EnumDef.data";

	// Build up the table from the EnumDef.data file
	try
	{
		// DATA_DIR replaces the directory part. If reading the property is refused, the fixed
		// default path set above is used.
		enumDefData = "file:" + System.getProperty("DATA_DIR", "/vobs/pnm/config.pr/metadata.su/util.su/objecteditor.t/data") + "/EnumDef.data";
	} catch( SecurityException se ){}

	URLParser parser = new URLParser(enumDefData);

	while ( parser.hasMoreLines() )
	{
		// The next token will be an Enum name
		key = parser.nextToken();

		// Now get the UI and Actual Values, make sure there
		// is the same amount of UI Values as Actual Values
		int i=1;
		Vector UIValueVector = new Vector();
		Vector actualValueVector = new Vector();
		String readValue = null;

		// Will toggle between UI and actual values
		while ( (readValue = parser.nextToken()) != null )
		{
			if ( i == 1 )
			{
				UIValueVector.addElement(readValue);
				i = 0;
			}
			else
			{
				actualValueVector.addElement(readValue);
				i = 1;
			}
		}
		// A mismatch leaves the enum out of both tables, so getEnumUIValues and
		// getEnumActualValues return null for it. With an odd count the UI list gets the extra
		// value, so three values after the name are never stored.
		if ( UIValueVector.size() == actualValueVector.size() )
		{
			c_enumUIValuesTable.put(key, UIValueVector);
			c_enumActualValuesTable.put(key, actualValueVector);
		}
		else
		{
			System.out.println("ERROR: Enum -> UI vs Actual Values size mismatch");
		}
	}

  } // End populateEnums

  public static Vector getEnumUIValues(String enumName)
  {
  	return (Vector)c_enumUIValuesTable.get(enumName);
  }

  public static Vector getEnumActualValues(String enumName)
  {
  	return (Vector)c_enumActualValuesTable.get(enumName);
  }

	/**
	 * This method disables all the JPopupMenu items
	 * and its called upon startup and in evalPopupMenuState
	 * immediately prior to evaluating the menu state.
	 */
	private void disablePopupMenuItems()
	{
		m_insertAsChild.setEnabled(false);
		m_insertBefore.setEnabled(false);
		m_insertAfter.setEnabled(false);
	}

	/**
	 * This method returns the DOM created from the DTD.
	 */
	public Document getDtdDOM()
	{
		return m_dtdDOM;
	}

	/**
	 * This method returns the Object Editor's  current directory 
	 */
	public String getCurrentDir()
	{
		return m_currentDir;
	}

	/**
	 * This method sets the Object Editor's  current directory 
	 */
	public void setCurrentDir(String currentDir)
	{
		m_currentDir = currentDir;
	}

  /**
   * Handles our actionEvents from our JMenuItems.
   * @param ActionEvent
   */
  public void actionPerformed(ActionEvent e)
  {

	if ( e.getActionCommand().equals("Exit") )
	{
		// Check to see if there are any modified ObjectEditors
		Enumeration editors = ObjectEditor.getInstances();

		ObjectEditor oe = null;
		boolean anyUnsaved = false;
		String unsavedBundles = "";
		while ( editors.hasMoreElements() )
		{
			oe = (ObjectEditor)editors.nextElement();
			if ( oe.isModified() )
			{
				anyUnsaved = true;
				// Each modified bundle name goes on its own line of the confirmation message.
				unsavedBundles += "\n" + oe.getBundleName();
			}
		}

		// Let the user decide if they want to exit without saving the modified bundles
		int exitResp = JOptionPane.OK_OPTION;
		if ( anyUnsaved )
		{
			exitResp = JOptionPane.showConfirmDialog(this, "The following bundles have been modified:" + unsavedBundles + "\nDiscard Changes and Exit?", "Exit Confirmation", JOptionPane.OK_CANCEL_OPTION);
		}
		// With no unsaved bundles exitResp stays OK_OPTION, so the program
		// exits without asking. Cancel or closing the dialog returns instead.
		if ( exitResp == JOptionPane.OK_OPTION )
		{
			System.exit(0);
		}
		return;
	}

	// Put up an "Untitled" bundle built from the New template
	if ( e.getActionCommand().equals("New") )
	{
		if ( m_templateForNew != null )
		{
			// New passes the template path where Open passes the chosen file's absolute path. The
			// editor is still titled "Untitled.bundle".
			new ObjectEditor("Untitled.bundle", m_templateForNew, m_workspace, this, ObjectEditor.NEW_MODE);		
		}
		else
		{
			JOptionPane.showMessageDialog(this, "No template specified for New! Set the\nNEW_TEMPLATE system property and try again.", "New Operation Error", JOptionPane.ERROR_MESSAGE); 
		}
	}
	else if ( e.getActionCommand().equals("Open") )
	{
		// First need the file name, then the file content and will pass it all to the
		// ObjectEditor.  

		// Allocate a file chooser to browse for the bundle file.

		// If it doesnt exist yet set the default start dir to the user.dir system property
		if (m_currentDir == null )
		{
			try
			{
				// This runs only on the first Open. Later dialogs start in the directory of the
				// last chosen file.
				m_currentDir = System.getProperty("user.dir", "/home/jdoe/ObjectEditor/jsrc");
			}
			catch( SecurityException se ){};
		}
		JFileChooser fileChooser = new JFileChooser(m_currentDir);

		int returnVal = fileChooser.showOpenDialog(EditorMain.this);

		if ( returnVal == JFileChooser.APPROVE_OPTION )
		{
			File bundleIn = fileChooser.getSelectedFile();

			// Set the current dir instance variable for subsequent file I/O
			m_currentDir = bundleIn.getParent();

			if ( bundleIn.exists() && bundleIn.canRead() )
			{
				// Use the full path to create the new ObjectEditor
				String bundleAbsolutePath = bundleIn.getAbsolutePath();
				String bundleName = bundleIn.getName();
				new ObjectEditor(bundleName, bundleAbsolutePath, m_workspace, this, ObjectEditor.UPDATE_MODE);
			}
			else
			{
				JOptionPane.showMessageDialog(this, "The selected File does not exist\nor cannot be read", "File Open Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	else if ( e.getActionCommand().equals("Insert As Child") ) 
	{
		ObjectEditor editor = getSelectedEditor();
		if ( editor != null )
		{
			editor.addAsChildToSelected(m_selectedNodeName);  
		}
	}
	else if ( e.getActionCommand().equals("Insert Before") ) 
	{
		ObjectEditor editor = getSelectedEditor();
		if ( editor != null )
		{
			editor.addBeforeSelected(m_selectedNodeName);  
		}
	}
	else if ( e.getActionCommand().equals("Insert After") ) 
	{
		ObjectEditor editor = getSelectedEditor();
		if ( editor != null )
		{
			editor.addAfterSelected(m_selectedNodeName);  
		}
	}

  }

  /**
   * This method returns the reference to currently selected ObjectEditor
   * by iterating through all ObjectEditors. If none are selected, it
   * returns null.
   * @return ObjectEditor - the object editor that is currently selected;
   * can be null
   */
  private ObjectEditor getSelectedEditor()
  {

	Enumeration editors = ObjectEditor.getInstances();

	ObjectEditor editor = null;
	boolean selected = false;
	while ( editors.hasMoreElements() && !selected )
	{
		editor = (ObjectEditor)editors.nextElement();
		if ( editor.isSelected() )
		{
			selected = true;
		}
	}

	// The flag is needed because editor still holds the last instance examined when none is
	// selected. When several are selected, the first found wins.
	return selected ? editor : null;

  }

  /**
   * This method evaluates whether tree nodes can or cannot be added to the
   * node selected in the current ObjectEditor by examining the child tags
   * allowed by the tree builder. If it cannot be inserted, the menuItem
   * will be disabled.
   */
  private void evalPopupMenuState(DefaultMutableTreeNode treeNode)
  {

	// First disable the menu items until they are evaluated below
	disablePopupMenuItems();

	DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)treeNode.getParent();

	String nodeText = treeNode.toString();
	String parentText = (parentNode == null ? null : parentNode.toString());
	
	if ( nodeText != null )
	{
		ObjectEditor editor =  getSelectedEditor();

		if ( editor != null )
		{
			// Examine the edit node, decide what menuItems can be enabled
			String selectedEditorNode =  editor.getSelectedNode();

			Vector allowableInsertsVector = null;
			if ( parentText != null )
			{
				// A root node has no parent tag, so no allowed list is looked up and Insert Before
				// and Insert After stay disabled.
				allowableInsertsVector = m_treeBuilder.getChildTags(parentText);
			}

			if ( selectedEditorNode != null )
			{
				// If the selected editor node is the clicked node's parent then insertAsChild enabled
				if ( selectedEditorNode.equals(parentText) )
				{
					m_insertAsChild.setEnabled(true);
				}

				// Before and After need the selected node to stand under the clicked tag's parent.
				if ( allowableInsertsVector != null && allowableInsertsVector.contains(selectedEditorNode)
					&& parentText.equals(editor.getParentForSelected()) )
				{
					int indexOfActionNode = allowableInsertsVector.indexOf(nodeText);
					int indexOfSelectedNode = allowableInsertsVector.indexOf(selectedEditorNode); 
					// The order of the two tags in the parent's allowed child tag list decides the
					// insert position. A clicked tag listed before the selected one may go before
					// it, one listed after may go after it, and the same tag may go either way.
					if ( indexOfActionNode < indexOfSelectedNode ) 
					{
						// action node is to left of selection node
						m_insertBefore.setEnabled(true);
					}
					else if ( indexOfActionNode > indexOfSelectedNode )
					{
						// action node is to right of selection node
						m_insertAfter.setEnabled(true);
					}
					else
					{
						// action node must === selection node
						m_insertBefore.setEnabled(true);
						m_insertAfter.setEnabled(true);
					}
				}
			} 
		}
	} 

  }

  /**
   * This method is called when the tree of an ObjectEditor changes. It
   * re-evaluates the popup menu state for the currently selected node of
   * the DTD tree, if there is one.
   */
  public void editorTreeValueChanged()
  {
	// Nothing is re-evaluated until a DTD tree node has been selected at least once.
	if ( m_selectedTreeNode != null )
	{
		evalPopupMenuState(m_selectedTreeNode);
	}
  }

  /**
  * Records the node selected in the DTD tree and re-evaluates which
  * popup menu items can be enabled for it.
  */
  public void valueChanged( TreeSelectionEvent se )
  {
	// Get a handle to the selected node, this is the node that the user 
	// clicked on if one is selected.
	TreePath selectedNodePath = se.getPath();
	m_selectedTreeNode = (DefaultMutableTreeNode)selectedNodePath.getLastPathComponent(); 
	// The node text is kept as the tag name passed to the insert calls of the selected editor.
	m_selectedNodeName = m_selectedTreeNode.toString();

	evalPopupMenuState(m_selectedTreeNode);

  }

	public void mouseClicked(MouseEvent e)
	{
		// LEFT-Click
		// If registered, valueChanged will handle it

		// RIGHT-Click either release or clicked will bring up the popup
		if ( e.getModifiers() == InputEvent.BUTTON3_MASK )
		{
			m_popupMenu.show(e.getComponent(), e.getX(), e.getY());      
		}

	}

	// Not interested
	public void mousePressed(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}

	public void mouseReleased(MouseEvent e)
	{
		// This repeats the mouseClicked check so the popup appears whether the platform reports
		// the right click on release or on click.
		if ( e.getModifiers() == InputEvent.BUTTON3_MASK )
		{
			m_popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
  
	/**
	 * The main method that accepts command line arguments.
	 * @param args - array of command line arguments, the first being the DTD file
	 */
	public static void main(String [] args) 
	{

	// Make this look like the OS its running under (Win95/NT/Motif/Unix)
	try
	{
		// Windows hosts get the system look and feel and all others get Motif. Any failure keeps
		// the default look and feel.
		if ( System.getProperty("os.name").toLowerCase().indexOf("win") >= 0 )
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		else // Anything else, use Motif
		{
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
		}
	}
	catch (Exception exc)
	{
		// Just stay with default LF
	}  

	// The DTD file argument is required. Without it args[0] throws ArrayIndexOutOfBoundsException.
	String DTDFile = args[0];

	new EditorMain("ObjectEditor", DTDFile);

	} //end main

} //end class
