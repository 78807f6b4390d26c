/*
 * Builds an HTML requirements document from an XML specification. The constructor parses the file
 * into a DOM and walks it once. That walk gathers window tabs, SNMP nodes and replication tables,
 * and writes the introductory sections. A fixed chain of section writers then runs; each re-walks
 * the gathered tab nodes and appends HTML through writeFile to two streams, one for the body and
 * one for table-of-contents links. The writers share the reusable statement buffer, static first_*
 * flags that emit each heading once, and hashtables that earlier passes fill and later passes
 * read, so the order of calls in the constructor matters.
 */
package pnm.tools.development;

import com.sun.xml.tree.TreeWalker;
import com.sun.xml.tree.XmlDocument;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * State is filled in passes. The DOM walk collects nodes, get_all_tabnames and its helpers fill
 * the field and group maps, and the later section writers read those maps. The first_* heading
 * flags are static, so they keep their values across instances created in the same JVM.
 */
public class XMLReqBuilder {

    //name of this source file
    public static final String FILE = "XMLReqBuilder.java";
    /**
     * Starts at 1 and is set to 0 by get_config_fields when it writes the Database Definitions
     * heading. That heading and the opening of its table therefore go into db_statement once,
     * before the first database row.
     */
    int first_db_field =1;
    /**
     * Receives the body of the document. openFile creates it with flag 0, called from
     * get_doc_part1, so it stays null until the walk has reached an EFRDoc element; every later
     * writer depends on that element being present.
     */
    DataOutputStream hdr_foutput;
    /**
     * Receives the table-of-contents links. Each section writer appends its anchor link here and
     * its content to hdr_foutput. It is opened by openFile with flag 1, right after hdr_foutput.
     */
    DataOutputStream req_foutput;
    /**
     * Holds the attribute at position 3 of the tab read most recently. get_tab_groups sets it
     * before calling get_group_details, which names the tab in its per-group sentence.
     */
    String tab_name = new String();
    /**
     * Overwritten for every group by get_groups and get_group_details. get_fields reads it when it
     * opens a group's nested table, so get_groups must set it before calling get_fields.
     */
    String group_name = new String();
    /**
     * Position-0 attribute of the current group, used by get_groups as the key under which the
     * group's name is stored in h_all_fields_groups.
     */
    String group_code = new String();
    /**
     * Chooses which stream openFile creates: 0 creates hdr_foutput and 1 creates req_foutput.
     */
    int fileflag;
    //It stores the respective tags in the statement
    StringBuffer statement;
    /**
     * Stays null until the first ReplicationTable element; the constructor checks for null to
     * decide whether the Data Replication link and table are written at all.
     */
    StringBuffer rep_statement;
    /**
     * Stays null until get_config_fields meets a field with a database table. The constructor
     * writes it only when it has been built, after closing its table.
     */
    StringBuffer db_statement;
    //the parsed document
    private XmlDocument DocDOM;
    //name of the root element
    private String rootName;

    /**
     * WindowTab elements in document order, added by check_element_node during the walk. Each
     * section writer loops over this vector, and get_tab_groups numbers the tab sections R3.1.1,
     * R3.1.2 and so on from the index.
     */
    Vector v_alltabs = new Vector();
    /**
     * Translated names of fields that are both visible and searchable, added by get_fields.
     * get_search_window lists them, so it must run after get_all_tabnames.
     */
    Vector v_search = new Vector();
    /**
     * Static. Set once, from the translated position-0 attribute of the first WindowTab, in
     * get_all_tabnames under the first_window flag. Most headings and sentences name the window
     * with it.
     */
    static String window_name = new String();
    Attribute_Details _attr;

    /**
     * Pairs a field's translated name with the location of its attribute file. get_help_fields
     * stores these in _allattrs, and get_config_fields later reads back the location.
     */
    class Attribute_Details
    {

        public String name;
        public String location;

		Attribute_Details(String _name, String _location)
		{
			name = _name;
			location = _location;
		}
		
		/**
		 * Returns only the location. That lets get_config_fields pass
		 * _allattrs.get(fld_name).toString() straight to get_attribute as a file path.
		 */
		public String toString()
		{
			return(location);
		}
	}


    //to store the attributes

    static class Attributes extends Hashtable
    {
		/**
		 * Prints the number of entries and then, one per tab-indented line, either the values
		 * (values true) or the keys (values false) of attrs. An empty table prints one notice
		 * instead. The intro prefix is skipped when it is null.
		 */
		void print(String intro, Hashtable attrs, boolean values)
		{
			if (intro != null)
				System.out.print(intro + ": ");

			if (attrs.isEmpty() == false) {
				System.out.println("There are " + attrs . size () + " attribites in the hashtable:");

				/*
				 * This enumeration will hold 'key' or 'values elements',
				 * depending on whether or not 'values' is 'true'.
				 */

				Enumeration e = null;

				if (values == true)
					e = attrs.elements();

				else
					e = attrs.keys();

				while (e.hasMoreElements() == true)
					System.out.println("\t" + e.nextElement());

			} else {
				System.out.println("The attributes hashtable is empty");
			}
		}
	}


    /**
     * Maps a translated field name to its Attribute_Details. get_help_fields fills it and
     * get_config_fields reads it, so get_config_params must run before get_config_definitions. Two
     * fields with the same translated name share one entry, the later replacing the earlier.
     */
    Attributes _allattrs = new Attributes();


    
    //builds the appropriate constructs based on XML specification.
    public XMLReqBuilder(String filename, boolean validating) {
        
        // Any exception from opening, parsing or writing is caught at the end of the constructor
        // and printed. After a failure the remaining sections and the stream closes are skipped.
        try {
            
            FileInputStream fin = new FileInputStream(filename);            
            // The input stream is closed right after the DOM is built. Every later pass reads only
            // the tree, apart from the per-field attribute files that get_attribute opens
            // separately.
            DocDOM = XmlDocument.createXmlDocument(fin, validating);
            fin.close();
            
            //create a DOM
            if ( DocDOM != null ) {
                //builds the statements                
                Node rootNode = DocDOM.getDocumentElement();                  
                // The walk collects tab, SNMP and replication nodes. Through get_doc_part1 it also
                // opens both output streams, so it must run before any other writer.
                TraverseNode(rootNode, rootNode.getNodeName());
                // Each named file is merged into the system properties, and translate looks keys
                // up there. The files are named by the system properties field, object and title.
                // Loading happens before get_all_tabnames, the first step that translates. A later
                // file replaces keys loaded by an earlier one.
                load_translation_file(System.getProperty("field"));
                load_translation_file(System.getProperty("object"));
                load_translation_file(System.getProperty("title"));
                // Fills the UI and actual value tables that get_config_fields uses for the Field
                // Type and UI Style columns, so it has to run before get_config_definitions.
                populateEnums();
                // Sets window_name, fills v_search, h_all_fields_groups, displayFieldsHash and
                // hiddenFieldsHash, and writes the R3.1 overview. Every writer after it relies on
                // that state.
                get_all_tabnames();
                // Fills groupHash, which get_config_fields reads for its Group Name column, so
                // this must come before get_config_definitions.
                get_tab_groups();
                get_search_window();
                get_config_params();
                get_config_definitions();
                get_config_validations();
                get_special_req();
                get_config_dependencies();
                // Runs after the field maps are complete, because it resolves SNMP attributes
                // through displayFieldsHash and hiddenFieldsHash to display names.
                get_box_interface();
                // The replication and database sections are written only if a matching element or
                // field was found. Each puts its link into the contents stream and its
                // accumulated, now closed table into the body, after the other sections.
                if(rep_statement !=null)
                {
                 writeFile(" <B> <A HREF=\"#4.0\">R4.0 Data Replication</A> </B>  <BR>", req_foutput);
                 rep_statement.append("\n</TABLE>\n<BR></BR>");
                 writeFile(rep_statement.toString(), hdr_foutput);
                }
                if(db_statement !=null)
                {
                 writeFile(" <B> <A HREF=\"#5.0\">5.0 Database Definitions</A> </B> <BR>", req_foutput);
                 db_statement.append("\n</TABLE>\n");
                 writeFile(db_statement.toString(), hdr_foutput);
                }
                // Both streams are closed here, once the writers have finished.
                hdr_foutput.close();
                req_foutput.close();

            } else {                
                // No document was produced, so nothing is written and the output streams are never
                // opened.
                System.out.println("createXmlDocument returned null");
            }
        } catch (Exception e) {
           //any exception: file, I/O or parse errors
           System.out.println("Exception received: "+ e.getMessage() );
           e.printStackTrace();
        }//end of try-catch        
    }


    public void finalize() { }


    //get the root tag name
    public String getRootNodeName() {
        return rootName;
    }

    //get the DOM
    public XmlDocument getDOM() {
        return DocDOM;
    }

    //goes thru the root
    public void TraverseNode(Node rootNode, String parentName) {
   //get a traversal
   TreeWalker walker  = new TreeWalker(rootNode);
   // The loop ends when getNext returns null. Each node reached is read back with getCurrent and
   // dispatched by node type: elements to check_element_node, text to check_text_node.
   while(walker.getNext() != null) {
      //get the current node
      Node n = walker.getCurrent();
      String name   = n.getNodeName();
      boolean hasChild = n.hasChildNodes();
      boolean isFirst = true;
      if ( n.getNodeType() == Node.ELEMENT_NODE ) {
          //this is a element node
           NamedNodeMap nm = n.getAttributes();
           //read attributes in the element node
           for ( int i=0; i<nm.getLength(); i++ ) {
                  String attrName  = nm.item(i).getNodeValue();
           }
           // Collection of tabs, SNMP nodes and replication rows, and the writing of the
           // introduction, all hang off this call; see check_element_node.
           check_element_node(n);
      } else if ( n.getNodeType() == Node.TEXT_NODE){
          //this is a text node
          check_text_node(n);
      } else if ( n.getNodeType() == Node.ATTRIBUTE_NODE){
       }
   }
}


    /**
     * Walks one attribute file's tree recursively. For each recognised element name it copies
     * attributes into shared fields, choosing them by position in the attribute map. Those fields
     * are the integer and string limits, the enum and range lists, and the attr_type code that
     * get_config_fields uses to pick the Valid Values text. Because positions decide meaning, the
     * order of attributes in the map determines which field receives which value.
     */
    private void TraverseAttributeNode(Node rootNode, String parentName) {        
        String name   = rootNode.getNodeName();
        boolean hasChild = rootNode.hasChildNodes();
        boolean isFirst = true;
        String enum_key= new String();
		String enum_value = new String();
        try {
            if( rootNode.getNodeType() == Node.ELEMENT_NODE  ) {                    
                // Integer type: sets attr_type 1 and reads positions 1 to 4 as minimum, maximum,
                // operator and operand. Both limits are then converted with converttoUI; for
                // example minimum "10", operator "2" and operand "10" give "1.0".
                if( rootNode.getNodeName().equals("IntegerAttributeType") ){
                    NamedNodeMap nm = rootNode.getAttributes();                
                    //read attributes in the element node                
                    for ( int i=0; i<nm.getLength(); i++ ) {                    
                        attr_type =1;
                        String attrValue = nm.item(i).getNodeValue();
                        //min value
                        if(i==1) {
                            min_value = attrValue;
                        }
                        //max value
                        if(i==2){
                            max_value = attrValue;
                        }
                        //operator
                        if(i==3){
                            operator = attrValue;
                        }
                        //operand
                        if(i==4){
                            operand = attrValue;
                        }

                    }
                    min_value= converttoUI(min_value, operator, operand);
                    max_value = converttoUI(max_value, operator, operand);
                } else if(rootNode.getNodeName().equals("StringAttributeType")){
                    attr_type =2;
                    NamedNodeMap nm = rootNode.getAttributes();
                    //read attributes in the element node                                                      
                    for ( int i=0; i<nm.getLength(); i++ ) {                    
                        String attrValue = nm.item(i).getNodeValue();
                        //min length                
                        if(i==1){
                            min_length = attrValue;
                        }
                        //max length                
                        if(i==2){
                            max_length = attrValue;
                        }
                        //disallow character                
                        if(i==3){
                            disallow_char_set = attrValue;
                        }                 
                    }
                } else if ( rootNode.getNodeName().equals("EnumValue") ) {
					// Enum value: position 0 is the id of its list, 2 the key and 3 the label. The
					// stored text is the label followed by the key in parentheses, for example
					// label "On" with key "1" gives "On(1)". That text is appended to the current
					// list.
					String value = new String();
					
					NamedNodeMap nm = rootNode.getAttributes();
                    //read attributes in the element node                
                    for ( int i=0; i<nm.getLength(); i++ )
					{
						String attrValue = nm.item(i).getNodeValue();

						if(i==0)
							enum_id = attrValue;

						if(i==2)
							enum_key = attrValue;
					
						if(i==3) {
							value = attrValue + "(" + enum_key + ")";
							v_enum_values.addElement(value);
						}

						// The put runs for every attribute. The last one, at position 3, leaves
						// the key mapped to the full "label(key)" text, which get_config_fields
						// uses to show a field's default.
						v_enum_hash . put (enum_key, value);
					}

				} else if ( rootNode.getNodeName().equals("Range") ) {
					String min = new String();
					String max = new String();

					NamedNodeMap nm = rootNode.getAttributes();
                    //read attributes in the element node                
                    for ( int i=0; i<nm.getLength(); i++ ) {
						String attrValue = nm.item(i).getNodeValue();

						if(i==0)
							range_id = attrValue;

						if(i==2) {
							min = converttoUI (attrValue, range_operator,
											   range_operand);
							v_range_values.addElement(min);
						}

						if(i==3) {
							max = converttoUI (attrValue, range_operator,
											   range_operand);
							v_range_values.addElement(max);
						}
					}

				} else if(rootNode.getNodeName().equals("EnumList")){
					// An EnumList is visited before its EnumValue children, so each list is stored
					// when the next EnumList starts. Its key is the enum_id of the last EnumValue
					// seen. For lists A then B, A is stored at B's EnumList, and B is stored by
					// get_attribute after the traversal ends. Each list gathers into a new vector.
					if (mult_enum > 0) {
						h_attr_enum.put (enum_id, v_enum_values);
						v_enum_values = new Vector();
					}

					mult_enum++;

				} else if(rootNode.getNodeName().equals("RangeList")){
					// Mirrors EnumList. When a later RangeList starts, the gathered bounds are
					// stored under the id of the last Range seen and a new vector begins;
					// get_attribute stores the final list after the traversal.
					if (mult_range > 0) {
						h_attr_range.put (range_id, v_range_values);
						v_range_values = new Vector();
					}

					mult_range++;

				} else if(rootNode.getNodeName().equals("EnumFieldType")) {
					// Enum field type: sets attr_type 3, which makes get_config_fields list the
					// stored enum lists and turn the default key into its label.
					attr_type = 3;
					NamedNodeMap nm = rootNode.getAttributes();                
					//read attributes in the element node                
					for ( int i=0; i<nm.getLength(); i++ ) {
						String attrValue = nm.item(i).getNodeValue();
					}

				} else if(rootNode.getNodeName().equals("RangeFieldType")){
					// Range field type: sets attr_type 4 and keeps positions 2 and 3 as the
					// operator and operand. These are static fields, so they apply to every Range
					// converted after this point.
					attr_type= 4;
					NamedNodeMap nm = rootNode.getAttributes();                
					//read attributes in the element node                
					for ( int i=0; i<nm.getLength(); i++ ) {
						String attrValue = nm.item(i).getNodeValue();

						if(i==2)
							range_operator = attrValue;
                
						if(i==3)
							range_operand = attrValue;
					}

				} else if(rootNode.getNodeName().equals("ButtonFieldType")){
					// Button field type: sets attr_type 5 and keeps position 1 as the function
					// name shown in the Valid Values column.
					attr_type= 5;
					NamedNodeMap nm = rootNode.getAttributes();                
					//read attributes in the element node                
					for ( int i=0; i<nm.getLength(); i++ ) {
						String attrValue = nm.item(i).getNodeValue();

						if(i==1)
							function_name = attrValue;
					}
				}

			} else if( rootNode.getNodeType() == Node.TEXT_NODE) {
				/*
				 * This is a text node -- we  don't handle it specifically.
				 */
			} else if( rootNode.getNodeType() == Node.ATTRIBUTE_NODE){
				/*
				 * We don't handle the attribute node.
				 */
			}

		} catch ( NullPointerException npe ) {
			/*
			 * Ignore null pointer exceptions from the recursive search 
			 */
                                                    
			System.out.println("\nIgnoring null pointer from recursive TraverseAttributeNode \n" );
		}                


        //recurse thru the hierarchy
        if( hasChild ) {                    
            // Children are visited in document order, depth first. A list element is therefore
            // handled before its values, and a field type before the Range elements that follow
            // it, which the list storage and range conversion rely on.
            for ( Node child=rootNode.getFirstChild(); child!=null; child=child.getNextSibling() )              
                TraverseAttributeNode(child, name);                                      
        }                        
    }


    /**
     * This method converts the actual value to the UI Value with the operation
     * attached to it.
     *
     * @param val The actual value
     * @param operator The operation to be done on the actual value to get the UI Value
     * @param operand The operand on which the operation should be done.
     */
    private String converttoUI(String val, String operator, String operand) {
   
	// Stays 0 when the operator is none of the codes 0 to 4, so an unknown operator gives "0.0".
	double _val = 0;

	try {
	    // Both strings must parse as int. A value like "10.5" or an empty operand throws
	    // NumberFormatException, is reported, and the method returns "0.0". Since num is cast to
	    // double first, division by a zero operand yields Infinity, or NaN for 0/0, rather than an
	    // exception.
	    int op = Integer.parseInt(operand);
	    int num = Integer.parseInt(val);

	    //multiplication
	    if(operator.equals("1"))
		_val = ((double) num * op);

	    //division
	    else if(operator.equals("2"))
		_val = ((double) num / op);

	    //subtraction
	    else if(operator.equals("3"))
		_val = ((double) num - op);

	    //addition
	    else if(operator.equals("4"))
		_val = ((double) num + op);

	    //no operation
	    else if(operator.equals("0"))
		_val = num;

	    // For example val "100", operator "3" and operand "20" give 100 - 20, returned as "80.0";
	    // Double.toString keeps one decimal even for whole numbers.
	    return Double.toString(_val);
       
	} catch (NumberFormatException nfe) {
	    System.out.println("\n NumberFormatException occurred for operand " + operand +
			       " and val " + val);

	} catch (ArithmeticException ae) {
	    System.out.println("\n ArithmeticException occurred for operand " + operand +
			       " and val " + val);
	}

	return Double.toString(_val);
    }

    //populates the corresp attributes on the element node
    private void check_element_node(Node n) {
                                
        //get the document part 1
        if( n.getNodeName().equals("EFRDoc") )
            get_doc_part1(n);
        
        //collect the window tabs
        if( n.getNodeName().equals("WindowTab") )
            v_alltabs.addElement(n);            
        if( n.getNodeName().equals("ConfigurationGroups") )
            ;
    
        //get the object types and the fields        
        if( n.getNodeName().equals("C_SNMP") ){
            // C_SNMP elements are kept for get_box_interface. objTypeName takes the first
            // attribute of the last one seen, and get_box_interface compares map object types with
            // it to tell this object's fields from fields of other objects.
            v_snmp.addElement(n);                
            objTypeName = n.getAttributes().item(0).getNodeValue();
        }
        // Each ReplicationTable element adds one row to rep_statement, which the constructor
        // writes at the end.
        if(n.getNodeName().equals("ReplicationTable"))
            get_data_replication(n);    
   }

   /**
    * Appends one row per call to the Data Replication table. The first call creates rep_statement
    * with its anchor, heading and header row; the constructor adds the closing tag and writes it.
    */
   private void get_data_replication(Node n)
   {
     NamedNodeMap nm = n.getAttributes();
     // The null check makes the anchor and header row appear once, however many ReplicationTable
     // elements follow.
     if(rep_statement ==null)
     {
     rep_statement = new StringBuffer();
     rep_statement.append(" <A NAME=\"4.0");
     rep_statement.append("\"> <B>R4.0");
	 rep_statement.append("&nbsp; ");
     rep_statement.append(" Data Replication");
     rep_statement.append(" </A> <BR> ");
     rep_statement.append("<TABLE BORDER WIDTH=100% NOSAVE> \n");
     rep_statement.append("<TR>");
     rep_statement.append("<TD> Database Table</TD>");
     rep_statement.append("<TD> Owned By </TD>");
     rep_statement.append("<TD> Replication Type </TD>");
     rep_statement.append("</B></TR>\n");
     }

     String dbt ="";
     String oitem="";
     String rtype ="";
     String attrval ="";

     // Position 0 is the database table and opens the row. Position 1 is the owner: "1" selects
     // the first label, any other value the second. Position 2 is the replication type: "1" gives
     // All Records, anything else Local Records Only.
     for(int j=0; j<nm.getLength(); j++)
     {
      Node nodeitem = nm.item(j);
      
      //database table

      if(j==0)
      {
       attrval = nodeitem.getNodeValue();
       rep_statement.append("<TR>");
       rep_statement.append("<TD>"+attrval+"</TD>");
      } 
      else if(j==1)
      {
       //owned by
       if( nodeitem.getNodeValue().equals("1"))
        rep_statement.append("<TD> UCS </TD>");
       else
        rep_statement.append("<TD> ZMS </TD>");
      }
      else if(j==2)
      {
      //replication type
       if( nodeitem.getNodeValue().equals("1"))
        rep_statement.append("<TD> All Records </TD>");
       else
        rep_statement.append("<TD> Local Records Only </TD>");
      }
     }
   }
    //gets the information for the revision, purpose, acronymns etc
    private void get_doc_part1(Node n) {

       // Both streams are opened here, when EFRDoc is met, so this must happen before any writer
       // runs. FileOutputStream replaces existing files of these names in the working directory.
       fileflag =0;
       openFile("hdr_f.html",fileflag);
       fileflag=1;
       openFile("toc_f.html", fileflag);

       try {
           // EFRDoc's children are taken by position: header, revision history, introduction and
           // general description. Other nodes placed between them would shift which element lands
           // in which variable.
           Node header  = n.getFirstChild();
           Node revision = header.getNextSibling();
           Node intro = revision.getNextSibling();
           Node gen_desc = intro.getNextSibling();

           // If the fourth sibling is absent the program exits with status 1. An earlier absent
           // sibling makes the chain above throw instead, and the catch at the end of this method
           // prints a notice and returns.
           if(header == null || revision ==null || intro==null || gen_desc ==null ){
                   System.out.println("\n Missing EFR nodes. Can't proceed.");
                   System.exit(1);
           }

           //get the doc info
           statement = new StringBuffer();
           // The header's first attribute is a location prefix. It is joined with docName from
           // main, for example "docs" and "spec.html" give "docs/spec.html".
           Node docID = header.getAttributes().item(0);
           String docVal = docID.getNodeValue();

           statement = new StringBuffer();
           statement.append("<I> <B> Location: </B> ");
           statement.append(docVal);
           statement.append("/");
           statement.append(docName);
           statement.append(" </I>  ");
           statement.append("<BR>");
           statement.append("<BR>");
           statement.append(" <B> Revision History: </B>  ");
           statement.append("<BR> &nbsp; \n");
           statement.append("<TABLE BORDER WIDTH=100% NOSAVE>");
           statement.append( "\n");

           statement.append("<TR> \n");
           statement.append("<TD> Version </TD> \n");
           statement.append("<TD> Date </TD> \n");
           statement.append("<TD> Author </TD> \n");
           statement.append("<TD> Description </TD> \n");


           // Each child of the revision element becomes a table row with one cell per attribute,
           // in attribute-map order.
           for( Node nrev =revision.getFirstChild(); nrev!=null;
                nrev=nrev.getNextSibling() ){

                statement.append("<TR> \n");
                NamedNodeMap nm = nrev.getAttributes();
                //get the revision history
                for (int i=0; i<nm.getLength(); i++ ) {
                    String revVal = nm.item(i).getNodeValue();
                    statement.append("<TD> ");
                    statement.append(revVal);
                    statement.append("</TD> ");
                }
                statement.append("</TR> \n");

           }

           statement.append("</TABLE> \n");
           statement.append( "\n <BR> &nbsp; <BR> \n &nbsp; <B> Table Of Contents <BR>  <BR> </B> <A HREF=\"#1.0\"> 1.0 Introduction </A> <BR>");
           statement.append(" </B> <A HREF=\"#1.1\"> 1.1 Purpose </A> <BR>");
           statement.append(" </B> <A HREF=\"#1.2\"> 1.2 References </A> <BR>");
           statement.append(" </B> <A HREF=\"#1.3\"> 1.3 Related Documents </A> <BR>");
           statement.append(" </B> <A HREF=\"#1.4\"> 1.4 Acronyms</A> <BR>");
           statement.append(" </B> <A HREF=\"#2.0\"> 2.0 General Description</A> <BR>");
           statement.append(" </B> <A HREF=\"#2.1\"> 2.1 Product Perspective</A> <BR>");
           statement.append(" </B> <A HREF=\"#2.2\"> 2.2 User Characterstics</A> <BR>");
           statement.append(" </B> <A HREF=\"#3.0\"> 3.0 Specific Requirements</A> <BR>");           
           statement.append(" </B> <A HREF=\"#R3.1\"> R3.1 GUI Object</A> <BR>"); 

           // The location line, the revision table and the fixed contents entries go to the
           // contents stream, so that stream opens the document and later sections append their
           // links after them.
           writeFile(statement.toString(), req_foutput);
           statement = new StringBuffer();

           //get the intro 
           Node tmp2 = intro.getFirstChild();
           Node pur = tmp2.getNextSibling();           
           Node ref = pur;
           Node last_nd= pur;
           if( pur.getNextSibling() != null )
               ref = pur.getNextSibling();

           statement.append("<H2> \n");
           statement.append("<FONT SIZE=+1> \n");
           statement.append("<A NAME=\"1.0\"> \n");
           statement.append("1.0 Introduction ");
           statement.append("</A>");
           statement.append("<BR>");
           statement.append("</FONT SIZE>");
           statement.append("</H2>");
           statement.append(  "<BR>");
           // Takes the text node inside the element. An element with no child throws here, and the
           // catch at the end of the method skips all remaining sections.
           statement.append(  tmp2.getFirstChild().getNodeValue() );


           //get the purpose
           statement.append("<H3> \n");
           statement.append("<FONT SIZE=+1> \n");
           statement.append("<A NAME=\"1.1\"> \n");
           statement.append("1.1 Purpose ");
           statement.append("</A>");
           statement.append("<BR>");
           statement.append("</FONT SIZE>");
           statement.append("</H3>");
           statement.append(  "<BR>");
           statement.append(  pur.getFirstChild().getNodeValue() );

           writeFile(statement.toString(), hdr_foutput);
           statement = new StringBuffer();

           statement.append("<H3> \n");
           statement.append("<FONT SIZE=+1> \n");
           statement.append("<A NAME=\"1.2\"> \n");
           statement.append("1.2 References ");
           statement.append("</A>");
           statement.append("<BR>");
           statement.append("</FONT SIZE>");
           statement.append("</H3>");
           statement.append(  "<BR>");          

           //get the references
           if( ref.getNodeName().equals("Reference") ) {
               statement.append("<TABLE BORDER WIDTH=100% NOSAVE>");
               statement.append( "\n");
               statement.append("<TR> \n");
               statement.append("<TD> Name </TD> \n");
               statement.append("<TD> Location </TD> \n");
               statement.append("<TD> Version </TD> \n");
               statement.append("<TD> Author </TD> \n");


               // The loop stops at the first sibling that is not a Reference. last_nd then points
               // to where Related Documents start. If the references run to the end, last_nd is
               // null and no related documents table is written.
               for( last_nd = ref; last_nd!= null && last_nd.getNodeName().equals("Reference");
                    last_nd=last_nd.getNextSibling() ) {

                   statement.append("<TR> \n");
                   NamedNodeMap nr =last_nd.getAttributes();
                   for (int i=0; i<nr.getLength(); i++ ) {
                       String val = nr.item(i).getNodeValue();
                       System.out.println("the node value is:"+val);
                       statement.append("<TD> \n");
                       statement.append(val);
                       statement.append("</TD> \n");
                   }

                   statement.append("&nbsp </TR> \n");
               }

               statement.append("&nbsp </TABLE> \n");
               writeFile(statement.toString(), hdr_foutput);
           }

           statement = new StringBuffer();
           statement.append("<H3> \n");
           statement.append("<FONT SIZE=+1> \n");
           statement.append("<A NAME=\"1.3\"> \n");
           statement.append("1.3 Related Documents ");
           statement.append("</A>");
           statement.append("<BR>");
           statement.append("</FONT SIZE>");
           statement.append("</H3>");
           statement.append(  "<BR>");

           // Related documents begin where the reference loop stopped. When there were no
           // references, last_nd still points at the purpose node, its name is not RelatedDocs,
           // and only the 1.3 heading is written, by the writeFile after this block.
           Node rel_docs = last_nd;
           Node ref_tmp =rel_docs;

           if(rel_docs != null && rel_docs.getNodeName().equals("RelatedDocs")) {
               statement.append("<TABLE BORDER WIDTH=100% NOSAVE>");
               statement.append( "\n");
               statement.append("<TR> \n");
               statement.append("<TD> Name </TD> \n");
               statement.append("<TD> Location </TD> \n");
               statement.append("<TD> Version </TD> \n");
               statement.append("<TD> Author </TD> \n");

               for( rel_docs = ref_tmp; rel_docs!= null
                        && rel_docs.getNodeName().equals("RelatedDocs");
                        rel_docs=rel_docs.getNextSibling() ) {
                   System.out.println("the related doc node is:"+rel_docs.getNodeName());
                   statement.append("<TR> \n");
                   NamedNodeMap nr =rel_docs.getAttributes();
                   for (int i=0; i<nr.getLength(); i++ ) {
                       String val = nr.item(i).getNodeValue();
                       System.out.println("the related doc data is :"+val);
                       statement.append("<TD> \n ");
                       statement.append(val);
                       statement.append("</TD> \n ");
                   }

                   statement.append("</TR> \n");
               }
               statement.append("</TABLE> \n");
           }
           writeFile(statement.toString(), hdr_foutput);

           statement = new StringBuffer();

           statement.append("<H3> \n");
           statement.append("<FONT SIZE=+1> \n");
           statement.append("<A NAME=\"1.4\"> \n");
           statement.append("1.4 Acronyms");
           statement.append("</A>");
           statement.append("<BR>");
           statement.append("</FONT SIZE>");
           statement.append("</H3>");
           statement.append(  "<BR>");

           // The acronyms section is a fixed link and has no content from the XML.
           statement.append(" <B> <A HREF=\"/vobs/docs/websites/common/acronyms.html\">");
           statement.append("&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;PNM Acronyms");
           statement.append(" </A> </B> <BR> ");
           writeFile(statement.toString(), hdr_foutput);
           statement = new StringBuffer();

           // The general description's children are taken by position: the description text, then
           // product perspective, then user characteristics.
           tmp2 = gen_desc.getFirstChild();
           pur = tmp2.getNextSibling();
           Node tmp3 = pur.getNextSibling();

           statement.append("<H2> \n");
           statement.append("<FONT SIZE=+1> \n");
           statement.append("<A NAME=\"2.0\"> \n");
           statement.append("2.0 General Description ");
           statement.append("</A>");
           statement.append("<BR>");
           statement.append("</FONT SIZE>");
           statement.append("</H2>");
           statement.append(  "<BR>");
           statement.append(  tmp2.getFirstChild().getNodeValue() );


           statement.append("<H3> \n");
           statement.append("<FONT SIZE=+1> \n");
           statement.append("<A NAME=\"2.1\"> \n");
           statement.append("2.1 Product Prespective ");
           statement.append("</A>");
           statement.append("<BR>");
           statement.append("</FONT SIZE>");
           statement.append("</H3>");
           statement.append(  "<BR>");
           statement.append(  pur.getFirstChild().getNodeValue() );

           statement.append("<H3> \n");
           statement.append("<FONT SIZE=+1> \n");
           statement.append("<A NAME=\"2.2\"> \n");
           statement.append("2.2 User Characterstics ");
           statement.append("</A>");
           statement.append("<BR>");
           statement.append("</FONT SIZE>");
           statement.append("</H3>");
           statement.append(  "<BR>");

           statement.append(tmp3.getFirstChild().getNodeValue() );
           writeFile(statement.toString(), hdr_foutput);
       
       } //end of try
       catch ( NullPointerException npe ) {
           /*
           * Ignore null pointer exceptions from the recursive search 
           */
           System.out.println("\n ignore null pointer from get_doc_part1 \n" );
       }
   }
    
    
    /*
     * Get the search window and associated fields like name, description etc.
     */
    
    private void get_search_window() {
        // Writes the R3.2 link and a table with one row per name in v_search and an empty second
        // cell. It relies on get_all_tabnames having set window_name and filled v_search; with no
        // searchable fields the table holds only the window name.
        int max=v_search.size();
        statement = new StringBuffer();
        statement.append(" </B> <A HREF=\"#R3.2");
        statement.append("\"> R3.2");
	     statement.append("&nbsp; ");
        statement.append("Search Window for ");
        statement.append(window_name);
        statement.append(" </A> <BR>");
        writeFile(statement.toString(),req_foutput);
        statement = new StringBuffer();

        statement.append("<H3> \n");
        statement.append("<FONT SIZE=+1> \n");
        statement.append("<A NAME=\"R3.2\"> \n");
        statement.append("R3.2 ");
        statement.append( "</A>");
        statement.append("Search window for ");
        statement.append(window_name);
        statement.append( "<BR>");
        statement.append("</FONT SIZE>");
        statement.append( "</H3>");


        statement.append("In the Open Mode, a Search window for ");
        statement.append(window_name);
        statement.append(" will become available  <BR> and have the fields as listed in the table below. User will be allowed to search on any combinations of the search fields. <BR> <BR>");
        
        writeFile(statement.toString(), hdr_foutput);
        
        statement = new StringBuffer();
        
        statement.append(" <TABLE BORDER NOSAVE>");
        statement.append("<TR>");
        statement.append("<TD>");
        statement.append(window_name);
        statement.append( "<BR> &nbsp; \n" );
        statement.append("<TABLE BORDER NOSAVE>");
       
        
        
        writeFile(statement.toString(), hdr_foutput);

        for(int w = 0; w < max; w++) {
            statement = new StringBuffer();

            statement.append("<TR> \n");
            statement.append("<TD> \n");
            // translate gives back its argument when no property of that name is loaded, so
            // untranslated names appear unchanged.
            statement.append(translate((String) v_search.elementAt(w)));
            statement.append(  "</TD> \n");
            statement.append("<TD> \n");
            statement.append("&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;  \n");
            statement.append("&nbsp; </TD> \n");
            statement.append(  "</TR> \n");
            writeFile(statement.toString(), hdr_foutput);
        }


        statement = new StringBuffer();
        statement.append(" </TABLE>");
        statement.append(" </TABLE>");

        writeFile(statement.toString(), hdr_foutput);
    }
    
    
    /**
     * For each WindowTab: reads the tab name, sets window_name from the first tab, writes the 3.0
     * and R3.1 headings once, opens the outer table once, then lets get_groups write one nested
     * table per group. After the loop the outer row and table are closed.
     */
    private void get_all_tabnames() {
        
         //get all the tabs
        int len = v_alltabs.size();
        
        for(int tabcnt = 0; tabcnt<len; tabcnt++) {
            
            Node tabNode = (Node) v_alltabs.elementAt(tabcnt);

            NamedNodeMap nm = tabNode.getAttributes();

            //get the tab attributes
            for ( int i=0; i<nm.getLength(); i++ ) {
                Node attrNode= nm.item(i);
                // Position 3 of a tab's attributes is its name, later shown through translate.
                if(i==3){
                    tab_name = attrNode.getNodeValue();
                    attrNode.getNodeValue();
                }

                // window_name is set at position 0, before the heading check below runs in the
                // same iteration, so the R3.1 heading already carries the name.
                if(i==0 && first_window ==0)
                {
                  first_window =1;
                  window_name = translate(attrNode.getNodeValue());
                }

                // first_time is static, so these headings are written once per run, on the first
                // attribute of the first tab.
                if(first_time==0){

                    first_time++;  
                    statement = new StringBuffer();

                    statement.append("<H3> \n");
                    statement.append("<FONT SIZE=+1> \n");
                    statement.append("<A NAME=\"3.0\"> \n");
                    statement.append("3.0 Specific Requirements");
                    statement.append( "</A>");
                    statement.append(  "<BR>");
                    statement.append("</FONT SIZE>");
                    statement.append( "</H3>");

                    statement.append("<H3> \n");
                    statement.append("<FONT SIZE=+1> \n");
                    statement.append("<A NAME=\"R3.1\"> \n");
                    statement.append("R3.1 ");
                    statement.append("</A>");
                    statement.append(window_name);
                    statement.append(" Object");
                    statement.append(  "<BR>");
                    statement.append( "</FONT SIZE>");
                    statement.append( "</H3>");

                    statement.append("The GUI for ");
                    statement.append(window_name);
                    statement.append(" will have the following tabs, groups and fields. <BR> <BR> \n Note: The GUI will not actually appear exactly as shown below. Each GUI object will have tabs and each tab will have groups. The fields will belong to the groups. Each tab and its associated groups will be decribed in subsequent requirements. <BR> <BR>");

                    writeFile(statement.toString(), hdr_foutput);                    


                }
            }   

            //entry will come only for first tab.

            if(first_tab ==0){
                // The outer table starts with the window name in its first cell; get_groups then
                // appends one nested table per group inside it.
                first_tab++;
                statement = new StringBuffer();

                statement.append(  " <BR>");
                statement.append(  " <BR>");
                statement.append(  " <TABLE BORDER NOSAVE>");
                statement.append ("<TR>");
                statement.append("<TD>");
                statement.append(window_name);
                writeFile(statement.toString(), hdr_foutput);
            }

            //for each tab, get all the group names
            get_groups(tabNode);
            
            
        }    
        statement = new StringBuffer();
        statement.append(  "</TR> \n");     
        statement.append("</TABLE>  \n");
        writeFile(statement.toString(), hdr_foutput);
    }  
    
    
    /*
     *Description of  the tabs. Each tab and its groups are in a seperate section.
     *Need to refer the respective groups. Eg. the Trail tab
     * (as in PNM Toplogy Server Configuration) will have the above information.
     */
    private void get_tab_groups() {
        
	// For tab number j+1 it writes an R3.1.n link to the contents stream and a heading to the
	// body, for example the third tab gets the anchor "R3.1.3". It then calls get_group_details
	// for that tab.
	statement= new StringBuffer();
        int max=v_alltabs.size();

        for(int j=0; j<max; j++) {
            
            NamedNodeMap nm = ((Node) v_alltabs.elementAt(j)).getAttributes();
            Node tabNode = (Node) v_alltabs.elementAt(j);
            
            //get the tab attributes
            for ( int i=0; i<nm.getLength(); i++ ) {
                Node attrNode= nm.item(i);
                if(i==3)
                    tab_name = attrNode.getNodeValue();
                    attrNode.getNodeValue();
            }
             
            statement = new StringBuffer(); 
            
            statement.append(" </B> <A HREF=\"#R3.1.");
            statement.append((j+1));
            statement.append("\">R3.1.");
            statement.append((j+1));
	     	statement.append("&nbsp; ");
            statement.append( translate(tab_name));
            statement.append(" tab for ");
            statement.append(window_name);
            statement.append(" </A> <BR>");
            writeFile(statement.toString(), req_foutput);            
            
            statement = new StringBuffer();            
            statement.append("<H3> \n");
            statement.append("<FONT SIZE=+1> \n");
            statement.append("<A NAME=\"R3.1.");
            statement.append((j+1));
            statement.append("\"> \n");
            statement.append("R3.1.");
            statement.append((j+1));
            statement.append("</A>");
            statement.append("&nbsp; ");
            statement.append( translate(tab_name));
            statement.append(" tab for " );
            statement.append(window_name);
            statement.append("</H3> \n");
            statement.append("</FONT SIZE> \n");
             
            
            writeFile(statement.toString(), hdr_foutput);
            
	   get_group_details(tabNode);            
        }    
    }

    /*
     *Help text table for the displayable fields of each tab.
     */
    
    private void get_config_params() {
           // Sends each tab to get_help_groups. The help table is opened by get_help_fields on the
           // first field it meets and closed here after all tabs.
           int  max =v_alltabs.size();
        
        for(int j=0;j<max; j++) {            
            
            //for each tab, get the help text of its groups
            Node tabNode = (Node) v_alltabs.elementAt(j);
            get_help_groups(tabNode);
        }
        
        statement = new StringBuffer();
        statement.append("</TABLE>");
        writeFile(statement.toString(), hdr_foutput);
    } 

    /**
     * Two passes. The first walks the children of each C_SNMP node into four maps: view name to
     * agent type, SNMP fields by OID, maps by OID, and diagnostic value to display name. The
     * second writes R3.3.6, one table per view with the fields of that view joined to their
     * configuration names, and then R3.3.7 when diagnostics exist.
     */
    private void get_box_interface() {
	    int  max =v_snmp.size();
	    int     flag =0;
	    String _snmp_oid = new String();
	    String _name = new String();
	    String viewname= new String();
        String agttype=new String();
        String tmpdisp =new String();
        String diagvalue= new String();
        String diagdisp= new String();
        int diagflag=1;

		for(int j=0;j<max; j++) {
                    
	    	//for each snmp node, collect its object types, fields, maps and diagnostics

            Node tabNode = (Node) v_snmp.elementAt(j);            
            // Starts at the first child and follows siblings, so every direct child of the C_SNMP
            // node is examined by name.
            Node docNode = tabNode.getFirstChild();

            for(Node  ch =docNode;ch!=null; ch=ch.getNextSibling()) {

                // Object type: position 0 is the view name and position 9 the agent type. A view
                // name seen twice keeps the last agent type.
                if(ch.getNodeName().equals("SNMPObjectType"))
                {
                 NamedNodeMap nm = ch.getAttributes();
                 String tmp="";
                 for(int i=0;i<nm.getLength();i++)
                 {
                  Node itm = nm.item(i);
                  tmp=itm.getNodeValue();
                  //view name
                  if(i==0)
                   viewname = itm.getNodeValue();                  
                  if(i==9)
                   agttype = itm.getNodeValue();
                 }
                 //hash of all box interfaces
                  snmpObjTypeHash.put(viewname,agttype);
                  System.out.println("the snmp object type has: viewname "+viewname+ " agttype "+agttype);
                }
                // SNMP field: positions 0 to 4 are the OID, field name, table name, view name and
                // syntax. The entry is stored under the OID so the second pass can join it with
                // SnmpMap entries.
                if(ch.getNodeName().equals("SNMPField"))
                {
                 NamedNodeMap nm = ch.getAttributes();
                 String tmp="";
                 SNMPField snmpfield = new SNMPField();

                 for(int i=0;i<nm.getLength();i++)
                 {
                  Node itm = nm.item(i);
                  tmp=itm.getNodeValue();
                  //oid
                  if(i==0)
                  {
                   snmpfield.snmpFieldOid = itm.getNodeValue();
                   _snmp_oid = itm.getNodeValue();
                  } 
                  //field name
                   if(i==1)
                    snmpfield.snmpFieldName = itm.getNodeValue();
                  //table name
                   if(i==2)
                    snmpfield.snmpTableName = itm.getNodeValue();
                  //view name
                   if(i==3)
                    snmpfield.snmpViewName = itm.getNodeValue();
                  //syntax
                   if(i==4)
                    snmpfield.syntax = itm.getNodeValue();
                 }
                            
                 //put it in the hashtable
                 snmpFieldHash.put(_snmp_oid,snmpfield);
               }
               // Map: position 0 is the object type, 2 the attribute name, 3 the OID and 4 the
               // data owner. Stored under the OID, the same key as the SNMP field it describes.
               if(ch.getNodeName().equals("SnmpMap"))
                {
                 NamedNodeMap nm = ch.getAttributes();
                 String tmp="";
                 SnmpMap snmpMap = new SnmpMap();

                 for(int i=0;i<nm.getLength();i++)
                 {
                  Node itm = nm.item(i);
                  tmp=itm.getNodeValue();
                  //object type
                  if(i==0)
                   snmpMap.objectTypeName= itm.getNodeValue();
                  //attribute name
                  else if(i==2)
                   snmpMap.attributeName = itm.getNodeValue();
                  //oid
                  else if(i==3)
                  {
                   snmpMap.snmpFieldOid= itm.getNodeValue();
                   _name=itm.getNodeValue();
                  }
                   //data owner
                  else if(i==4)
                   snmpMap.dataOwner= itm.getNodeValue();
                 }
                 //put it in the hashtable
                 snmpMapHash.put(_name,snmpMap);
               }

               // Diagnostics: position 1 is the value and position 2 the display name, mapped
               // value to display.
               if(ch.getNodeName().equals("Diagnostics"))
                {
                 NamedNodeMap nm = ch.getAttributes();
                 String tmp="";
                 for(int i=0;i<nm.getLength();i++)
                 {
                  Node itm = nm.item(i);
                  tmp=itm.getNodeValue();
                  //diagnostic value
                  if(i==1)
                   diagvalue= itm.getNodeValue();
                  //display name
                  if(i==2)
                   diagdisp = itm.getNodeValue();
                  }
                 diagHash.put(diagvalue,diagdisp);
              } 
            }

        }
        try
        {
         // flag starts at 0, so the Box Interface section is written on every run, even when no
         // SNMP nodes were found.
         if(flag==0)
         {
         //box interface
                  int first_field =1;                  
                 statement = new StringBuffer();
		            statement.append(" </B> <A HREF=\"#R3.3.6");
  	            statement.append("\">R3.3.6");
 		            statement.append("&nbsp; ");
         	    	statement.append( " Box Interface for ");
            	statement.append(window_name);
            	statement.append(" </A> <BR> ");
            	writeFile(statement.toString(), req_foutput);
                  
        	      statement = new StringBuffer();
                  
            	statement.append( "  <BR> ");
            	statement.append("</FONT SIZE> \n");
            	statement.append("<FONT SIZE> \n");
            	statement.append("<A NAME=\"R3.3.6\"> \n");
            	statement.append("R3.3.6 ");
            	statement.append("</A>");
            	statement.append(" Box Interface(s) for ");
            	statement.append(window_name);
            	statement.append("<BR>");
            	statement.append(  "  <BR> ");
                  writeFile(statement.toString(), hdr_foutput);
                 

                  flag++;                  
         		                 
                  // The key and value enumerations are walked in step, relying on an unmodified
                  // Hashtable returning its keys and values in the same order.
                  Enumeration ump = snmpObjTypeHash.elements();
                  Enumeration keys = snmpObjTypeHash.keys();
                  String compare="";
                  //get hash for every snmp_fields.
                  while(keys.hasMoreElements())
                  {
                   compare = (String)keys.nextElement();
                   agttype= (String)ump.nextElement();
                   //get all the values that have boxnms as this viewname
                   statement = new StringBuffer();


                   statement.append("<TABLE BORDER WIDTH=100% NOSAVE> \n");
                   statement.append("</TD><TD WIDTH=100% COLSPAN=4>");
                   statement.append("Agent Type: ");
                   statement.append(agttype);
                   statement.append("</TD></TR> ");
                   writeFile(statement.toString(), hdr_foutput);

                   statement = new StringBuffer();
                   statement.append("<TR><TD WIDTH=25%>");
                   statement.append("Configuration Field Name");
                   statement.append("</TD><TD WIDTH=30%>");
                   statement.append("SNMP OID");
                   statement.append("</TD><TD WIDTH=40%>");
                   statement.append("SNMP Name");
                   statement.append("</TD><TD WIDTH=5%>");
                    statement.append("Data Owner");
                  statement.append("</TD></TR>");
                  writeFile(statement.toString(), hdr_foutput);

                   Enumeration tt =snmpFieldHash.elements();
                   
                   while(tt.hasMoreElements())
                   {
                     SNMPField tempfld = (SNMPField)tt.nextElement();
                     // Only fields whose view name equals the current key are listed. The map with
                     // the same OID supplies the attribute. For this window's object type the name
                     // comes from displayFieldsHash, else hiddenFieldsHash or the properties with
                     // a not-displayed note. For another object type the object is named, for
                     // example attribute "speed" of object "Port" gives "speed(From Object: Port)"
                     // when no property translates them.
                     if(tempfld.snmpViewName.equals(compare))
                     {
                      SnmpMap tempmap = (SnmpMap)snmpMapHash.get(tempfld.snmpFieldOid);
                      if(tempmap!=null)
                      {
                       if (tempmap.objectTypeName.equals(objTypeName))
                       {
                        if (displayFieldsHash.get(tempmap.attributeName)!= null)
                         tmpdisp=(String)displayFieldsHash.get(tempmap.attributeName);
                        else if( hiddenFieldsHash.get(tempmap.attributeName) != null)
                         tmpdisp= (String)hiddenFieldsHash.get(tempmap.attributeName)+" (This field is not displayed.)";
                        else
                         tmpdisp = System.getProperty(tempmap.attributeName,tempmap.attributeName) +" (This field is not displayed.)"; 
                        //if this attribute is not a part of group 
                       }
                       else
                       {
                        tmpdisp = System.getProperty(tempmap.attributeName,tempmap.attributeName)+"(From Object: "+ System.getProperty(tempmap.objectTypeName,tempmap.objectTypeName)+")";
                       }
                      }
                      // The row shows the translated name, the OID, table.field and the data
                      // owner; the owner cell stays empty when no map matched the OID.
                      if(tmpdisp != null)
                      {
                       statement = new StringBuffer();
                       statement.append("<TR><TD WIDTH=25%>");
                       statement.append(translate(tmpdisp));
                       statement.append("</TD><TD WIDTH=30%>");
                       statement.append(tempfld.snmpFieldOid);
                       statement.append("</TD><TD WIDTH=40%>");
                       statement.append(tempfld.snmpTableName +"."+tempfld.snmpFieldName);
                       statement.append("</TD><TD WIDTH=5%>");
                       if(tempmap!=null)
                        statement.append(tempmap.dataOwner);
                       statement.append("</TD></TR>");

                       writeFile(statement.toString(), hdr_foutput);
                      }
                      else
                       System.out.println("No configuration field is found for this snmp field");
                     }
                    }
                  //put the table for each object type
                  statement = new StringBuffer();
                  statement.append("</TABLE><BR><BR>");
                  writeFile(statement.toString(), hdr_foutput);
                  
                 }
                }
        // The Diagnostics link, text and table are written only when at least one Diagnostics
        // element was collected.
        if( diagHash.size()!=0)
        {

         statement = new StringBuffer();
            statement.append(" </B> <A HREF=\"#R3.3.7");
            statement.append("\">R3.3.7");
            statement.append("&nbsp; ");
            statement.append( " Diagnostics for ");
            statement.append(window_name);
            statement.append(" </A> <BR> ");
            writeFile(statement.toString(), req_foutput);

            statement = new StringBuffer();

            statement.append( "  <BR> ");
            statement.append("</FONT SIZE> \n");
            statement.append("<FONT SIZE> \n");
            statement.append("<A NAME=\"R3.3.7\"> \n");
            statement.append("R3.3.7 ");
            statement.append("</A>");
            statement.append(" Diagnostics for ");
            statement.append(window_name);
            statement.append("<BR>");
            statement.append("Diagnostics function is available for ");
            statement.append(window_name);
            statement.append(" with the following states:");
            statement.append(  "  <BR> ");

            writeFile(statement.toString(), hdr_foutput);

            statement = new StringBuffer();
            statement.append("<TABLE BORDER WIDTH=100% NOSAVE> \n");

            statement.append("<TR><TD>");
            statement.append("Diagnostics");
            statement.append("</TD><TD> ");
            statement.append("Value");
            statement.append("</TD></TR> ");
            writeFile(statement.toString(), hdr_foutput);

            Enumeration ut =diagHash.elements();
            Enumeration ky = diagHash.keys();
            while(ky.hasMoreElements())
            {
             // The names swap roles here: diagdisp receives the key, which is the diagnostic
             // value, and diagvalue receives the display name. The display name is translated for
             // the first column and the value fills the second.
             diagdisp = (String)ky.nextElement();
             diagvalue = (String)ut.nextElement();
             statement = new StringBuffer();
             statement.append("<TR><TD>");
             diagvalue = System.getProperty(diagvalue,diagvalue);
             statement.append(diagvalue);
             statement.append("</TD><TD> ");
             statement.append(diagdisp);
             statement.append("</TD></TR> ");
             writeFile(statement.toString(), hdr_foutput);
            }
            statement = new StringBuffer();
            statement.append("</TABLE><BR><BR>");
            writeFile(statement.toString(), hdr_foutput);
        }
   }
  catch ( NullPointerException npe ) {
    /*
     * Ignore null pointer exceptions from the recursive search 
  */
    System.out.println("\n ignore null pointer from help fields \n" );
    // A null pointer anywhere in the two writing parts stops the rest of both sections and prints
    // its stack trace.
    npe.printStackTrace();
   }
  }


    /*
    * Description, location and version of all the config parameter definitions
    */     
    private void get_config_definitions() {
        
         // Sends each tab to get_config_groups. get_config_fields writes the R3.3.2 heading and
         // table opening on the first field and rows for visible fields; the table is closed here.
         int  max =v_alltabs.size();
        
        for(int j=0;j<max; j++) {
            
            //for each tab, get the definitions of its groups
            Node tabNode = (Node) v_alltabs.elementAt(j);
            get_config_groups(tabNode);
        }
        statement = new StringBuffer();
        statement.append("</TABLE>");
        writeFile(statement.toString(),hdr_foutput);
   }

    

    /*
    * Gives the db validation specifications of the configration definitions
    */ 
    private void get_config_validations() {
        
        // Same shape as get_config_definitions, producing the R3.3.3 database validation table
        // through get_dbval_fields.
        int  max =v_alltabs.size();
        
        for(int j=0;j<max; j++) {
            
            //for each tab, get the db validations of its groups
            Node tabNode = (Node) v_alltabs.elementAt(j);
            get_dbval_groups(tabNode);
        }       
        statement = new StringBuffer();
        statement.append("</TABLE>");
        writeFile(statement.toString(), hdr_foutput);
   }    

    

    /*
    * Dependencies of the  each field/group/table
    */ 
    private void get_config_dependencies() {
    

        // Same shape, producing the R3.3.5 dependency table through get_dep_fields. It relies on
        // h_all_fields_groups, filled earlier by get_all_tabnames.
        int  max =v_alltabs.size();
        
        for(int j=0;j<max; j++) {
            
            //for each tab, get the dependencies of its groups
            Node tabNode = (Node) v_alltabs.elementAt(j);
            get_dep_groups(tabNode);
        }       
        statement = new StringBuffer();
        statement.append("</TABLE>");
        writeFile(statement.toString(), hdr_foutput);
   }


    
    
    //special requirements
    private void get_special_req() {
    

        // Same shape, producing the R3.3.4 special requirements table through
        // get_constraint_fields.
        int  max =v_alltabs.size();
        
        for(int j=0;j<max; j++) {
            
            //for each tab, get the constraints of its groups
            Node tabNode = (Node) v_alltabs.elementAt(j);
            get_constraint_groups(tabNode);
        }
        
        statement = new StringBuffer();
        statement.append("</TABLE>");
        writeFile(statement.toString(),hdr_foutput);
   }
    
    /**
     * For each child of a tab: position 0 is the group code and position 8 the group name. The
     * pair is recorded in h_all_fields_groups so dependency rows can name a group by code, then
     * get_fields writes the group's table.
     */
    private void get_groups(Node groups) {

	for(Node rt=groups.getFirstChild(); rt!= null; rt = rt.getNextSibling())
	{
            // getAttributes returns null for nodes that are not elements, so the children of a tab
            // are expected to be group elements only.
            NamedNodeMap nm1 = rt.getAttributes();    
            
            //get the group attributes
            for ( int j=0; j<nm1.getLength(); j++ )
            {
                Node attrNode= nm1.item(j);

                attrNode.getNodeValue();     
                if(j==0){
                    group_code  = attrNode.getNodeValue();
                }            

                if(j==8){
                    group_name  = attrNode.getNodeValue();
                }                    
		}			
            h_all_fields_groups.put(group_code,  group_name);            
            get_fields(rt);
        }
   }

    
    /**
     * Hands each child of a tab to get_help_fields; the other *_groups helpers below follow the
     * same pattern for their own field writers.
     */
    private void get_help_groups(Node groups) {

	for(Node rt=groups.getFirstChild(); rt!= null; rt = rt.getNextSibling())
	{
            get_help_fields(rt);			
        }
    }

    private void get_config_groups(Node groups) {

	for(Node rt=groups.getFirstChild(); rt!= null; rt = rt.getNextSibling())
	{
                        
            get_config_fields(rt);
        }
    }

    private void get_dbval_groups(Node groups) {

	for(Node rt=groups.getFirstChild(); rt!= null; rt = rt.getNextSibling())
	{

            get_dbval_fields(rt);
        }
   }

    private void get_dep_groups(Node groups) {

        for(Node rt=groups.getFirstChild(); rt!= null; rt = rt.getNextSibling()) {                
            get_dep_fields(rt);
        }
    }
    
    
    private void get_constraint_groups(Node groups) {
        for(Node rt=groups.getFirstChild(); rt!= null; rt = rt.getNextSibling()) {
            get_constraint_fields(rt);
        }
    }

    /*
     * Description, location and version of all the groups
     */
    
    private void get_group_details(Node groups) {
        
        // For each group of a tab: the code at position 0 and name at position 8 go into
        // groupHash, and a sentence names the group under the tab in tab_name, which
        // get_tab_groups set just before this call.
        Node grp_next =groups.getFirstChild();
        String grp_code = new String();

        for(Node rt=grp_next; rt!= null; rt = rt.getNextSibling())
        {
            NamedNodeMap nm1 = rt.getAttributes();

            //get the group attributes
            for ( int j=0; j<nm1.getLength(); j++ )
            {
                Node attrNode= nm1.item(j);
                attrNode.getNodeValue();
                if(j==0){
                    grp_code = attrNode.getNodeValue();
                }
                if(j==8){
                    group_name  = attrNode.getNodeValue();
                }
            }

            groupHash.put(grp_code,group_name);

            statement = new StringBuffer();

            statement.append("The ");
            statement.append(translate(tab_name));
            statement.append(" tab will have a group called ");
            statement.append(translate(group_name));
            statement.append(". Each field in this group will be described in subsequent requirements. \n<BR> <BR> ");
            statement.append(  "<BR>");
            writeFile(statement.toString(), hdr_foutput);      
        }   
   }    

    //Creates the table with all the attribuetes and the fields respectively.
    private void get_fields(Node fld) {
        
        // Writes one group's nested table of visible fields and records field data for later
        // passes. Position 0 is the field code, 1 the value name, 6 the name (translated), 7 the
        // visibility flag and 11 the search flag. Visible fields go to displayFieldsHash under the
        // value name and into the table; visible and searchable ones into v_search; hidden ones,
        // flag "0", into hiddenFieldsHash.
        String fld_code = new String();
        String fld_name = new String();
        String fld_val = new String();        
        String fld_vis= new String();
        String fld_search= new String();
        String attr_name = new String();
        StringBuffer attr_val = new StringBuffer("temp");

        //get all the fields
        Node fld_start =fld.getFirstChild();

        // Up to three leading setup children are skipped, one check each and in this fixed order:
        // LicensedGroup, DynamicTableSpec, StaticTableSpec. A group must have at least one child,
        // since fld_start is used without a null check.
        if(fld_start.getNodeName().equals("LicensedGroup"))
        {
         fld_start = fld_start.getNextSibling();
        }


        if(fld_start.getNodeName().equals("DynamicTableSpec"))
            fld_start = fld_start.getNextSibling();

        if(fld_start.getNodeName().equals("StaticTableSpec"))
            fld_start = fld_start.getNextSibling();


        for(Node rt=fld_start; rt!= null; rt = rt.getNextSibling())
        {
         NamedNodeMap nm1 = rt.getAttributes();
                
		//get the field attributes
            for ( int j=0; j<nm1.getLength(); j++ ) 
            {
                Node attrNode= nm1.item(j);
                                
                attrNode.getNodeValue();
                if(j==0)
                    fld_code = attrNode.getNodeValue();

                if(j==1)
                    fld_val = attrNode.getNodeValue();

                if(j==6)                
                    fld_name = translate(attrNode.getNodeValue());                                    
                                                
                if(j==7)
                    fld_vis = attrNode.getNodeValue();                

                if(j==11)
                    fld_search = attrNode.getNodeValue();
            }
            if(fld_vis.equals("1"))
             displayFieldsHash.put(fld_val,fld_name);

            // Field codes share this map with group codes, so get_dep_fields can resolve either
            // kind of dependency target to a name.
            h_all_fields_groups.put(fld_code,  fld_name);

            // first_field is static and reset to 0 at the end of this method, so every group opens
            // its own table headed by its name, even when none of its fields is visible.
            if(first_field ==0){
                first_field=1;            
                statement = new StringBuffer();                
                statement.append(" <TABLE BORDER NOSAVE>");
                statement.append("<TR>");
                statement.append("<TD>");
                statement.append( translate (group_name));
                statement.append( "<BR> &nbsp; \n" );
                statement.append("<TABLE BORDER NOSAVE>");
                writeFile(statement.toString(), hdr_foutput);
            }

            if(fld_vis.equals("1")){

            statement = new StringBuffer();
	        statement.append("<TR> \n");
            statement.append("<TD> \n");
            statement.append(translate(fld_name));

            // Pads the name cell with one " &nbsp;" for each character below 35, so a 20-character
            // name gets 15; names of 35 or more characters get none.
            for (int i = fld_name.length(); i < 35; i++)
                statement.append(" &nbsp;");


            statement.append("</TD> \n");
            statement.append("<TD> \n");
            statement.append("&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;  \n");
            statement.append("&nbsp; </TD> \n");
            statement.append(  "</TR> \n");

            writeFile(statement.toString(), hdr_foutput);
            }

            if(fld_vis.equals("1") && fld_search.equals("1"))
            {
             v_search.addElement(fld_name);
            }

            // A hidden field is recorded once per child element it has, so a hidden field without
            // children never enters hiddenFieldsHash.
            for(Node rt1=rt.getFirstChild(); rt1!= null; rt1 = rt1.getNextSibling())
            {
                //get the children                 
                if(rt1.getNodeName().equals("Description")) {
                    try {
                        if( rt1.getFirstChild().getNodeValue() !=null ) {
                            ;
                        }
                       rt1.getFirstChild().getNodeValue();                        
                    } catch ( NullPointerException npe ) {
                        /*
                         * Ignore null pointer exceptions
                         */                                                                                    
                        System.out.println("\n ignore null pointer for Description \n" );                        
                    }
                }
                if(fld_vis.equals("0")){
                    hiddenFieldsHash.put(fld_val,fld_name);
                }
            }
        }
        statement = new StringBuffer();
        statement.append("</TABLE> \n");     
        statement.append(  "</TR> \n");
        statement.append("</TABLE>  \n");
        writeFile(statement.toString(), hdr_foutput);
        first_field =0;
    }
    
    /**
     * Skips the same leading setup children as get_fields. On the first field of the run it writes
     * the R3.3 and R3.3.1 links, headings and help table header once, through the static
     * first_config. For each visible field, each Description child yields a row, and each
     * AttributeType child records the field's attribute file location.
     */
    private void get_help_fields(Node groups) {
        
        String helptxt_fld = new String();
        String fld_vis = new String();
        String val = new String();
        StringBuffer attr_val = new StringBuffer("temp");
        Node hp_start =groups.getFirstChild();

        if(hp_start.getNodeName().equals("LicensedGroup"))
            hp_start = hp_start.getNextSibling();


        if(hp_start.getNodeName().equals("DynamicTableSpec"))
            hp_start = hp_start.getNextSibling();

        if(hp_start.getNodeName().equals("StaticTableSpec"))
            hp_start = hp_start.getNextSibling();

        for(Node rt=hp_start; rt!= null; rt = rt.getNextSibling())
        {
            if(first_config ==0) {
                statement = new StringBuffer();
                statement.append(" </B> <A HREF=\"#R3.3");
                statement.append("\"> 3.3");
                statement.append("&nbsp; ");
                statement.append( window_name );
                statement.append(" Configuration Parameters ");
                statement.append(" </A> <BR> ");
                statement.append(" </B> <A HREF=\"#R3.3.1");
                statement.append("\">R3.3.1");
                statement.append("&nbsp; ");
                statement.append(" Help Description Table for " );
                statement.append(  window_name );
                statement.append(" </A> <BR> ");
                writeFile(statement.toString(), req_foutput);
                statement = new StringBuffer();
                statement.append("<H3> \n");
                statement.append("<FONT SIZE=+1> \n");
                statement.append("<A NAME=\"R3.3\"> \n");
                statement.append("R3.3 ");
                statement.append("</A>");
                statement.append(window_name);
                statement.append(" Configuration Parameters ");
                statement.append(  "<BR>");
                statement.append("</H3> \n");

                statement.append("<FONT SIZE> \n");
                statement.append("<A NAME=\"R3.3.1\"> \n");
                statement.append("R3.3.1 ");
                statement.append("</A>");
                statement.append(" Help text for ");
                statement.append(window_name);
                statement.append(" User Interface Fields");
                statement.append(  "<BR>");
                writeFile(statement.toString(), hdr_foutput);
                statement = new StringBuffer();
                statement.append("<TABLE BORDER WIDTH=100% NOSAVE> \n");
	        statement.append("<TR>");
                statement.append("<TD> Field Name </TD>");
                statement.append("<TD> Help Description </TD>");
                statement.append("</TR>");
                writeFile(statement.toString(), hdr_foutput);
		first_config++; 
            }
            // Position 6 is the field name, translated when read and translated again when the row
            // is written; position 7 is the visibility flag.
            NamedNodeMap nm1 = rt.getAttributes();

            //get the field attributes
            for ( int j=0; j<nm1.getLength(); j++ )
            {
                Node attrNode= nm1.item(j);
                attrNode.getNodeValue();
                if(j==6)
                    helptxt_fld= translate(attrNode.getNodeValue());

                if(j==7)
                    fld_vis= attrNode.getNodeValue();

                if(j==12)
                    val = attrNode.getNodeValue();
            }

            if( fld_vis.equals("1")){
 
            for(Node rt1=rt.getFirstChild(); rt1!= null; rt1 = rt1.getNextSibling())
            {
                //get the children                 

                if(rt1.getNodeName().equals("Description")) {
                        try {
                            if( rt1.getFirstChild().getNodeValue() !=null ) {
                                ;
                            }

                            statement = new StringBuffer();
                            statement.append("<TR> <TD> \n");
                            statement.append(translate(helptxt_fld));
                            statement.append(" </TD> \n");
                            statement.append(" <TD> \n");
                            // The help text is the Description's text node. An empty Description
                            // throws, is reported, and that row is skipped.
                            statement.append( rt1.getFirstChild().getNodeValue());
                            statement.append(" </TD> \n");
                            statement.append("</TR>");

                            writeFile(statement.toString(), hdr_foutput);
                            } catch ( NullPointerException npe ) {
                            /*
                             * Ignore null pointer exceptions
                             */
                        
                            System.out.println("\n ignore null pointer from help fields \n" );                        
                        }
                    }
                    if (rt1.getNodeName().equals("AttributeType")) {
                    try {
                    NamedNodeMap nm2 = rt1.getAttributes();

                    //get all the attributes
                    for ( int j=0; j<nm2.getLength(); j++ ) {
  			                String str = nm2.item(j).getNodeValue();

                        if (j == 0) {
		        		// The first attribute of AttributeType is the location of the field's
		        		// attribute file. It is keyed by the translated field name, which
		        		// get_config_fields must reproduce for its lookup to succeed.
		        		_allattrs.put(helptxt_fld, new Attribute_Details(helptxt_fld, str));
                    	}
                    }
                } catch (NullPointerException ex) 
                {
                    System.out.println("\n ignore null pointer for AttributeType \n");
                }

                }
            }
            }

        }
     }
  
    /**
     * Writes one row per visible field to the R3.3.2 definitions table and, for any field naming a
     * database table, one row to db_statement. Positions: 0 code, 2 group code, 6 name, 7
     * visibility, 8 default, 14 access code, 15 database table, 16 database field, 17 database
     * access. For a visible field it parses the field's attribute file through get_attribute
     * before filling the type and Valid Values columns.
     */
    private void get_config_fields(Node config_grp) {

       String config_fld = new String();
       String fld_code = new String();
       String fld_name = new String();
       String fld_vis = new String();
       String val = new String();
       String base_val =new String();
       String grp_code= new String();
       String last_grp = new String();

       StringBuffer attr_val = new StringBuffer("temp");
       //get all the fields
       Node conf_start =config_grp.getFirstChild();

       //get all the fields
       if(conf_start.getNodeName().equals("LicensedGroup"))
           conf_start = conf_start.getNextSibling();

        if(conf_start.getNodeName().equals("DynamicTableSpec"))
            conf_start = conf_start.getNextSibling();

        if(conf_start.getNodeName().equals("StaticTableSpec"))
            conf_start = conf_start.getNextSibling();

        try {

          String def_type= "";
          String fld_type= "";
          String vld_val ="";
          String usdb_tbl="";
          String usdb_fld="";
          String dbacc ="";
          for(Node rt=conf_start; rt!= null; rt = rt.getNextSibling())
          {
                // first_define is static, so the R3.3.2 link, heading and table header are written
                // once, on the first field of the first group.
                if(first_define ==0) {
                    statement = new StringBuffer();
                    statement.append(" </B> <A HREF=\"#R3.3.2");
                    statement.append("\"> R3.3.2");
                    statement.append("&nbsp; ");
                    statement.append( window_name);
                    statement.append(" Configuration Parameter Definitions ");
                    statement.append(" </A> <BR> ");
                    writeFile(statement.toString(), req_foutput);

                    statement=new StringBuffer();
                    statement.append(  "<BR>  \n");
                    statement.append("<FONT SIZE> \n");
                    statement.append("<A NAME=\"R3.3.2\"> \n");
                    statement.append("R3.3.2 ");
                    statement.append("</A>");
                    statement.append(" The table below describes the definitions for all the displayable configuration fields for the: ");
                    statement.append(window_name);
                    statement.append(  "<BR>");
                    writeFile(statement.toString(), hdr_foutput);
                    statement =new StringBuffer();
                    statement.append("<TABLE BORDER WIDTH=100% NOSAVE> \n");
                    statement.append("<TR>");
                    statement.append("<TD> Group Name </TD>");
                    statement.append("<TD> Field Name </TD>");
                    statement.append("<TD> Default Value </TD>");
                    statement.append("<TD> Field Type </TD>");
                    statement.append("<TD> Valid Values </TD>");
                    statement.append("<TD> UI Style </TD>");
                    statement.append("<TD> Access Level </TD>");

                    statement.append("</TR>");

                    writeFile(statement.toString(), hdr_foutput);
		    first_define++;                    
                }
                NamedNodeMap nm1 = rt.getAttributes();

                //get the field attributes
              usdb_tbl="";
              // The database table and field are cleared for every field, so one field's table
              // does not make the next field appear in the database section.
              usdb_fld ="";
              for ( int j=0; j<nm1.getLength(); j++ )
              {
                Node attrNode= nm1.item(j);  

                attrNode.getNodeValue();
                if(j==0)
                    fld_code = attrNode.getNodeValue();
                
                else if(j==2)
                    grp_code = attrNode.getNodeValue();
                
                
                 else if(j==2)
                    grp_code = attrNode.getNodeValue();
               
                 else if(j==6)
                    fld_name = translate(attrNode.getNodeValue());
                    
                 else if(j==7)
                    fld_vis = attrNode.getNodeValue();
                
                 else if(j==8)
                 {
                    def_type = attrNode.getNodeValue();                 
                 }
                                                 
                 else if(j==14)
                 {
                 base_val = attrNode.getNodeValue();
                 }
                 else if(j==15)
                 {
                  usdb_tbl = attrNode.getNodeValue();                  
                 } 
                 else if(j==16)
                 {
                  usdb_fld = attrNode.getNodeValue();                  
                 }
                 else if(j==17)
                 {
                  dbacc = attrNode.getNodeValue();
                 }
                }

                // Fields with a database table are listed whether or not they are visible.
                if(usdb_tbl!= null && !usdb_tbl.equals(""))
                {
                 if(first_db_field ==1)
                 {
                  first_db_field =0;
                  db_statement =new StringBuffer();
                  db_statement.append(" <A NAME=\"5.0");
                  db_statement.append("\"> <B>5.0");
	               db_statement.append("&nbsp; ");
                  db_statement.append(" Database Definitions ");
                  db_statement.append(" </A> <BR> ");

                  db_statement.append("<TABLE BORDER WIDTH=100% NOSAVE> \n");
                  db_statement.append("<TR>");
                  db_statement.append("<TD> Field Name </TD>");
                  db_statement.append("<TD> Database Table</TD>");
                  db_statement.append("<TD> Database Field</TD>");
                  db_statement.append("<TD> Access </TD> </B>");
                  db_statement.append("</TR>\n");
                 }
                 // A field without a name is listed under its code.
                 if (fld_name.equals("")) fld_name = fld_code;
                  db_statement.append("<TR>");
                  db_statement.append("<TD> "+translate(fld_name) +" </TD>");
                  db_statement.append("<TD> "+usdb_tbl+" </TD>");
                  db_statement.append("<TD> "+usdb_fld +" </TD>");
                  // Access codes 1, 2 and 3 become ReadOnly, ReadWrite and WriteOnly; any other
                  // code leaves the access cell out of the row.
                  if(dbacc.equals("1"))
                   db_statement.append("<TD> ReadOnly </TD>");                    
                  else if(dbacc.equals("2"))
                   db_statement.append("<TD> ReadWrite </TD>");                    
                  else if(dbacc.equals("3"))
                   db_statement.append("<TD> WriteOnly </TD>");
                  db_statement.append("</TR>\n");

                }

                String validval = "";
                statement = new StringBuffer();
                // The group name comes from groupHash, filled by get_tab_groups. The code must be
                // present there, because the null result would make the equals call below throw
                // for a visible field, and the catch at the end of the method would drop the
                // group's remaining fields.
                String grp_name = (String)groupHash.get(grp_code);

                if(fld_vis.equals("1"))
                {

	      	    statement.append("<TR> <TD> \n");

                // last_grp is local and starts empty, so the first visible row of a group shows
                // the group name and the following rows show a blank cell.
                if(!grp_name.equals(last_grp))
                {
                  statement.append(translate(grp_name));
                  last_grp= grp_name;
                }
                else
                    statement.append(" &nbsp; ");

                    statement.append(" </TD><TD> \n ");
                    statement.append(translate(fld_name));
                    statement.append(" </TD> \n");

                    statement.append(" <TD> \n");

                    // Looks up the field's attribute file by name and parses it, which resets and
                    // refills attr_type, the limits, the enum and range lists, f_data_type and
                    // f_ui_style. A field with no recorded file yields null here, and the catch at
                    // the end of the method ends this group's rows.
                    get_attribute(_allattrs.get(fld_name).toString());
                    // For enum fields the default key is replaced by its "label(key)" text, for
                    // example default "1" becomes "On(1)"; a key missing from v_enum_hash gives
                    // null, which StringBuffer appends as "null".
                    if(attr_type==3)
                        def_type= (String)v_enum_hash.get(def_type);
                    statement.append(def_type);
                    statement.append(" &nbsp;");

                    statement.append(" </TD> \n");
                    statement.append(" <TD> \n");

                    Vector uiVector=getEnumUIValues("data_type");
                    // The data type's position in the "data_type" actual-value list selects the
                    // matching UI label. populateEnums must have loaded that enum. A type that is
                    // not listed, or never set, gives index -1 and an empty cell.
                    int uiIndex= getEnumActualValues("data_type").indexOf(f_data_type);
                      statement.append(uiIndex < 0 ? "" : uiVector.elementAt(uiIndex));
                      statement.append(" </TD> \n");                               

                        statement.append(" <TD> \n");

                	if(attr_type==1)
                	{
                	    statement.append(" Minimum Value = ");
	                    statement.append(min_value);
	                    statement.append(" and Maximum Value = ");
		            statement.append(max_value);

	                }
        	        else if(attr_type==2)
	                {
                	    statement.append(" Minimum Length = ");
	                    statement.append(min_length);
        	            statement.append(" and Maximum Length = ");
                	    statement.append(max_length);
	                    statement.append(" and Disallowed characters = ");
                	    statement.append(disallow_char_set);
	                }
        	        else if(attr_type==3)
                	{
	                    // Lists every stored enum list with its id; Vector.toString prints the
	                    // values in brackets, for example "For the Enum List 7 values are [On(1),
	                    // Off(0)]".
	                    Enumeration val2 = h_attr_enum.elements();
        	            Enumeration key2 = h_attr_enum.keys();

	                    while(key2.hasMoreElements()){
        	                statement.append ("For the Enum List ");
                	        statement.append (key2.nextElement());
				statement.append(" values are ");
	                        statement.append (val2.nextElement());
        	            }
	                }

        	    	else if(attr_type==4)
	                {    
                	    // Lists every stored range list the same way, each vector holding
                	    // converted bounds, for example "[1.0, 100.0]".
                	    Enumeration val2 = h_attr_range.elements();
	                    Enumeration key2 = h_attr_range.keys();

        	            while(key2.hasMoreElements()) {
                	       statement.append ("For the Range List ");
	                       statement.append (key2.nextElement());
        	               statement.append(" values are ");
                	       statement.append (val2.nextElement());
	                    }
                	}
		 	else if (attr_type==5) {
	                	statement.append (function_name);
			}
			statement.append(" </TD> \n");                                

                      uiVector=getEnumUIValues("ui_style");
                      // Unlike the data type column, this lookup has no check for -1, so the
                      // field's UI style must be one of the actual values of the ui_style enum.
                      uiIndex= getEnumActualValues("ui_style").indexOf(f_ui_style);

                      statement.append(" <TD> \n");
                      statement.append(uiVector.elementAt(uiIndex));
                      statement.append(" </TD> \n");

                      statement.append(" <TD> \n");
                	// Access codes 0 to 3 map to Disabled, Editable only on new, Editable on
                	// update and Editable on update all; other codes leave the cell empty.
                	if(base_val.equals("0"))
                     statement.append("Disabled");
                	else if(base_val.equals("1"))
                     statement.append("Editable only on new");
                	else if(base_val.equals("2"))
                	 statement.append("Editable on update");
                	else if(base_val.equals("3"))                    
			 statement.append("Editable on update all");
                      statement.append(" </TD> \n");

                     statement.append("</TR>");
                     writeFile(statement.toString(), hdr_foutput);                    
                   }                                                    
            }
        } catch ( NullPointerException npe ) {
            /*
            * Ignore null pointer exceptions from the recursive search 
            */
            System.out.println("\n ignore null pointer from get_config_fields \n" );
        }
    }

    //get the respective properties and put them in a hashtable.
    private void get_attribute(String file) {


	// Parses one field's attribute file into instance state. The enum and range collections and
	// their counters are reset first, so nothing carries over from the previous field's lists.
	Boolean validating = new Boolean(false);

	v_enum_values = new Vector();
	v_enum_hash =new Hashtable();
	v_range_values= new Vector();
	h_attr_enum = new Hashtable();
	h_attr_range = new Hashtable();

	mult_enum = 0;
	mult_range = 0;
        
        try {
            
            XmlDocument _XmlDoc;
            // The input is closed when parsing finishes, before the tree is walked.
            try (FileInputStream fin = new FileInputStream(file)) {
                _XmlDoc = XmlDocument.createXmlDocument(fin, validating);
            }

            //create a DOM
            if ( _XmlDoc != null ) {                
                //builds the statements
                
                Node rootNode = _XmlDoc.getDocumentElement();
		String rootName = rootNode.getNodeName();

		// When the root is AttributeType, its positions 1 and 2 give the data type and UI style
		// that get_config_fields looks up in the data_type and ui_style enums.
		if(rootNode.getNodeName().equals("AttributeType"))
                {
                    NamedNodeMap nm2 = rootNode.getAttributes();                
                    //read attributes in the element node                
                    for ( int i=0; i<nm2.getLength(); i++ ) {			
                        String attrValue = nm2.item(i).getNodeValue();

                        if(i==1){
			    f_data_type = attrValue;
                        }

                        if(i==2){
                            f_ui_style = attrValue;
                        }                   
		    }			
		}
		
                // Each child of the root is walked with TraverseAttributeNode, which fills the
                // limits and lists and sets attr_type.
                for(Node child = rootNode.getFirstChild(); child !=null; child = child.getNextSibling() ) 
                    TraverseAttributeNode(child, rootName);

		//last enum and range values
        h_attr_enum.put (enum_id, v_enum_values);
		// Stores the lists gathered after the last EnumList and RangeList, which
		// TraverseAttributeNode leaves pending. A file without values stores empty vectors under
		// the current ids.
		h_attr_range.put (range_id, v_range_values);

            }
        } catch (Exception e) {
           //any exception: file, I/O or parse errors

           System.out.println("Exception received: "+ e.getMessage() );
           e.printStackTrace();
        }//end of try-catch        
   
    
    }    

    
   /**
    * Enum name to Vector of UI labels, filled by populateEnums. Each vector is index-aligned with
    * the actual values stored under the same name in h_ActualValuesTable.
    */
   Hashtable h_UIValuesTable = new Hashtable();
    Hashtable h_ActualValuesTable = new Hashtable();
    /**
     * Reads EnumDef.data from the directory in the DATA_DIR property, or a fixed default, through
     * URLParser. Each pass of the outer loop takes a name token, then alternates the tokens that
     * follow, until nextToken returns null, between UI labels and actual values. For example the
     * tokens ui_style, Text, 1, Combo, 2 give UI values [Text, Combo] and actual values [1, 2].
     */
    private void populateEnums() {

        String enum_value = "";
        try {
            enum_value = "file:" + System.getProperty("DATA_DIR", "/vobs/pnm/config.pr/metadata.su/util.su/objecteditor.t/data") + "/"
                    + "EnumDef.data";
        } catch (SecurityException se) {
            // A security manager that refuses property access leads to the fixed default location
            // instead.
            enum_value = "file:/vobs/pnm/config.pr/metadata.su/util.su/objecteditor.t/data/EnumDef.data";
        }

        URLParser enumParser = new URLParser(enum_value);
        while (enumParser.hasMoreLines()) {
            String enum_name = enumParser.nextToken();
            String tok = null;
            boolean ui_value = true;
            Vector _ui_enum_values = new Vector();
            Vector _actual_enum_values = new Vector();
            while ((tok = enumParser.nextToken()) != null) {
                if (ui_value) {
                    _ui_enum_values.addElement(tok);
                    ui_value = false;
                } else {
                    _actual_enum_values.addElement(tok);
                    ui_value = true;
                }
            }
            // An enum with an odd number of value tokens is reported and not stored, so lookups by
            // its name return null.
            if (_ui_enum_values.size() == _actual_enum_values.size()) {
                // add enums in lookup tables
                h_UIValuesTable.put(enum_name, _ui_enum_values);
                h_ActualValuesTable.put(enum_name, _actual_enum_values);
            } else {
                System.out.println("ERROR: Enum -> UI vs Actual Values size mismatch");
            }
        }
    }

    /**
     * Returns null for an enum name that populateEnums did not store.
     */
    public Vector getEnumUIValues(String enum_name) {
        return ((Vector) h_UIValuesTable.get(enum_name));
    }

    public Vector getEnumActualValues(String enum_name) {
        return ((Vector) h_ActualValuesTable.get(enum_name));
    }
    
    /**
     * Skips the same leading setup children as get_fields. On the first field met, visible or not,
     * it writes the R3.3.3 link, heading and table header once, through the static first_db. For
     * each visible field, each DBValidationSpec child yields a row with its specification text and
     * type.
     */
    private void get_dbval_fields(Node dbval_grp) {
    
       String dbval_fld = new String();
       String fld_vis = new String();
       String val = new String();

       StringBuffer attr_val = new StringBuffer("temp");
        //get all the fields
        Node dbval_start = dbval_grp.getFirstChild();
                
        //get all the fields

        if(dbval_start.getNodeName().equals("LicensedGroup"))
            dbval_start = dbval_start.getNextSibling();

        if(dbval_start.getNodeName().equals("DynamicTableSpec"))
            dbval_start = dbval_start.getNextSibling();

        if(dbval_start.getNodeName().equals("StaticTableSpec"))
            dbval_start = dbval_start.getNextSibling();
            
        for(Node rt=dbval_start; rt!= null; rt = rt.getNextSibling())
        {
         if(first_db ==0) {
                statement = new StringBuffer();
                statement.append(" </B> <A HREF=\"#R3.3.3");
                statement.append("\">R3.3.3");
 		statement.append("&nbsp; ");
                statement.append( " Database Validation Specifications for ");
                statement.append(window_name);
                statement.append(" </A> <BR> ");
                writeFile(statement.toString(), req_foutput);

                statement = new StringBuffer();
                statement.append(  "  <BR> ");
                statement.append("</FONT SIZE> \n");
                statement.append("<FONT SIZE> \n");
                statement.append("<A NAME=\"R3.3.3\"> \n");
                statement.append("R3.3.3 ");
                statement.append("</A>");
                statement.append(" The table below describes the database validation specifications for all the displayable configuration fields of the  ");
                statement.append(window_name);
                statement.append(" parameters.");
                statement.append(  "<BR>");
		        statement.append(  "  <BR> ");
                statement.append(" Note - The \"?\" in the database validation specification will get substituted by the UI value for the field. ");

                writeFile(statement.toString(), hdr_foutput);
                statement = new StringBuffer();
                statement.append("<TABLE BORDER WIDTH=100% NOSAVE> \n");
                statement.append("<TR>");
                statement.append("<TD> Field Name </TD>");
                statement.append("<TD> Database Validation Specification </TD>");
                statement.append("<TD> Specification Type </TD>");
                statement.append("</TR>");
                writeFile(statement.toString(), hdr_foutput);
				first_db++;
            }

            NamedNodeMap nm1 = rt.getAttributes();

            //get the field attributes
            for ( int j=0; j<nm1.getLength(); j++ )
            {
                Node attrNode= nm1.item(j);

                attrNode.getNodeValue();                    

                if(j==6)
                    dbval_fld = translate(attrNode.getNodeValue());
                else if(j==7)
                    fld_vis = attrNode.getNodeValue();

                if(j==12)
                    val = attrNode.getNodeValue();
            }

            if( fld_vis.equals("1")){

            for(Node rt1=rt.getFirstChild(); rt1!= null; rt1 = rt1.getNextSibling())
            {
                //get the children                 

                if(rt1.getNodeName().equals("DBValidationSpec")) {
                        StringBuffer dbval_desc= new StringBuffer();
			            String dbval_type = new String();
                        try {
                            NamedNodeMap nm2 = rt1.getAttributes();

                            //get all the attributes
                            for ( int j=0; j<nm2.getLength(); j++ ) {
  			                    String str = nm2.item(j).getNodeValue();

                            	// Position 1 is the validation text and position 4 the type code:
                            	// "1" means Must Exist, "0" Must be Unique, and any other code is
                            	// shown between bars.
                            	if (j == 1) {
			                        dbval_desc.append(str);
            			        } 							
            			        else if(j==4)
			                        dbval_type = str;
			                }

                        
                        statement = new StringBuffer();
                        statement.append("<TR> <TD> \n");
			            statement.append(dbval_fld);
                        statement.append(" </TD> \n");
                        statement.append(" <TD> \n");
                        statement.append(dbval_desc);
                        statement.append(" </TD> \n");
                        statement.append(" <TD> \n");
                        if(dbval_type.equals("1"))
                            statement.append("Must Exist");
                        else if(dbval_type.equals("0"))
                            statement.append("Must be Unique");
                	  else
                	   statement.append("Not known -|"+dbval_type +"|");
                        statement.append(" </TD> \n");
                        statement.append("</TR>");
                        writeFile(statement.toString(), hdr_foutput);
                        } 
                        catch ( NullPointerException npe ) {
                          /*
                          * Ignore null pointer exceptions
                          */
                          System.out.println("\n ignore null pointer  for the db validation\n" );
                       }

                }
           }
           }
        }
    }
    
    /**
     * Skips the same leading setup children. For each visible field, the children of each
     * C_Dependencies element are dependency entries. The element name gives the type label, and a
     * kind-specific position gives the target: 1 for database value, equality, computation and
     * multi-field; 3 for group, enum and range; 5 for value; 2 for static table row. The target is
     * resolved through h_all_fields_groups.
     */
    private void get_dep_fields(Node dep_grp) {

       String dep_fld = new String();
       String fld_vis = new String();
       String val = new String();

       StringBuffer attr_val = new StringBuffer("temp");

       //get all the fields
       Node dep_start =dep_grp.getFirstChild();

       if(dep_start.getNodeName().equals("LicensedGroup"))
            dep_start = dep_start.getNextSibling();

        if(dep_start.getNodeName().equals("DynamicTableSpec"))
            dep_start = dep_start.getNextSibling();

        if(dep_start.getNodeName().equals("StaticTableSpec"))
            dep_start = dep_start.getNextSibling();


       for(Node rt=dep_start; rt!= null; rt = rt.getNextSibling())
        {

            NamedNodeMap nm1 = rt.getAttributes();

                        
		//get the field attributes
	    for ( int j=0; j<nm1.getLength(); j++ ) 
            {
                Node attrNode= nm1.item(j);

                attrNode.getNodeValue();

                if(j==6) {
                    dep_fld = translate(attrNode.getNodeValue());
                }                    
                else if(j==7)                
                    fld_vis = attrNode.getNodeValue();

                if(j==12)                
                    val = attrNode.getNodeValue();
            }
            if(fld_vis.equals("1")) {

                for(Node rt1=rt.getFirstChild(); rt1!= null; rt1 = rt1.getNextSibling())
                {
                    //get the children                 
                    if(rt1.getNodeName().equals("C_Dependencies")) {
                                
                            try {                            
                            NamedNodeMap nm2 = rt1.getAttributes();
                            for ( int j=0; j<nm2.getLength(); j++ ) {
                                Node attrNode= nm2.item(j);
                                        
                                String grp = attrNode.getNodeValue();
                            }

                            String _name = new String();                        
                            String type = new String();
				String dep_desc = new String();						
                        	
                             for(Node s1=rt1.getFirstChild(); s1!= null; s1 = s1.getNextSibling())
                             {                                   
                                // each dependency shows only its own Description
                                dep_desc = new String();

                                if(s1.getNodeName().equals("DbValueDependency"))
                                {
                                    type= "Database Value";
                                    NamedNodeMap nm3 = s1.getAttributes();
                                    for ( int j=0; j<nm3.getLength(); j++ ) 
				    {
                                        String str1 = nm3.item(j).getNodeValue();

                                        if (j == 1) {
                                            _name = str1;
				        }                            
				    }
                                        
                                 }
                                    else if(s1.getNodeName().equals("GroupDependency"))
                                    {
 					type ="Group ";                                    
                                        NamedNodeMap nm3 = s1.getAttributes();

					for ( int j=0; j<nm3.getLength(); j++ ) 
                                        {                                        
                                             String str = nm3.item(j).getNodeValue();

                                             if(j==3) {
                                                _name = str;
                                             }                                    
				        }
                                        
                                    } else if(s1.getNodeName().equals("ValueDependency"))
                                   {
                                      type = "Value ";
                                      NamedNodeMap nm3 = s1.getAttributes();
                                      for ( int j=0; j<nm3.getLength(); j++ ) {
					String str = nm3.item(j).getNodeValue();

					if(j==5) {
					   _name = str;
				        }                                    
				      }
                                     } else if (s1.getNodeName().equals("EnumDependency"))
				     {
					 type="Enumerator ";
					 NamedNodeMap nm3 = s1.getAttributes();
                                         for ( int j=0; j<nm3.getLength(); j++ ) {
                                            String str = nm3.item(j).getNodeValue();
                                            if(j==3) {
                                                _name = str;
                                             }
                                      }
                                     } else if (s1.getNodeName().equals("RangeDependency"))
				     {
					 type = "Range ";
					 NamedNodeMap nm3 = s1.getAttributes();
                                         for ( int j=0; j<nm3.getLength(); j++ ) {
                                            String str = nm3.item(j).getNodeValue();                                    
                                             if(j==3) {
                                                _name = str;
                                             }
                                      }
                                    } else if (s1.getNodeName().equals("EqualityDependency"))
				    {
					type= "Equality ";
					NamedNodeMap nm3 = s1.getAttributes();
                                        for ( int j=0; j<nm3.getLength(); j++ ) {
                                                String str = nm3.item(j).getNodeValue();

						if(j==1) {
                                   		     _name = str;
					        }                                    
				         }
                                    } else if (s1.getNodeName().equals("ComputationDependency"))
				    {
					type ="Computation ";
 					NamedNodeMap nm3 = s1.getAttributes();
					for ( int j=0; j<nm3.getLength(); j++ ) {
					   String str = nm3.item(j).getNodeValue();

                                            if(j==1) {
                                                _name = str;
					    }                                    
					}

				    } else if (s1.getNodeName().equals("StaticTableRowDependency"))
				    {
					type ="Static Table Row";
                        NamedNodeMap nm3 = s1.getAttributes();
                                        for ( int j=0; j<nm3.getLength(); j++ ) {
					        String str = nm3.item(j).getNodeValue();

						if(j==2) {
                                                _name = str;
					        }                                    
                                        }
                                    } else if (s1.getNodeName().equals("MultiValueDependencySpec"))
                                    {
                                        type ="Multi-Field Dependency";
                  NamedNodeMap nm3 = s1.getAttributes();
					for ( int j=0; j<nm3.getLength(); j++ ) {
                                            String str = nm3.item(j).getNodeValue();

						if(j==1) {
                                                _name = str;
					        }

                                    }
                                }

                                // A dependency's description is its first child, and only when
                                // that child is named Description. A dependency element with no
                                // children makes this line throw, and the outer catch ends the
                                // remaining entries of that C_Dependencies element.
                                if(s1.getFirstChild().getNodeName().equals("Description")) {
 				    try {
                                        if( s1.getFirstChild().getFirstChild().getNodeValue() !=null ) {
                                            ;
                                    	}
                                    	dep_desc  = s1.getFirstChild().getFirstChild().getNodeValue();
                                    } 
			            catch ( NullPointerException npe ) {
				      /*
                                       * Ignore null pointer exceptions
                                      */                        
                                    System.out.println("\n ignore null pointer from dependencies \n" );                        
                                    }
                                }
				// The target must be a group or field code recorded by get_groups or get_fields.
				// An unknown code gives null and the equals call throws into the outer catch; a
				// target whose name is empty is skipped.
				String gp = (String)h_all_fields_groups.get(_name);
			        if(!gp.equals("")) {
                                        // first_dep is static, so the R3.3.5 link, heading and
                                        // table header are written once, on the first dependency
                                        // with a resolvable target, even when that dependency has
                                        // no description.
                                        if(first_dep ==0) {
                                        statement = new StringBuffer();
                                        statement.append(" </B> <A HREF=\"#R3.3.5");
                                        statement.append("\">R3.3.5");
                                        statement.append("&nbsp; ");
                                        statement.append( " Dependencies of the Configuration Fields for ");
                                        statement.append(window_name);
			                statement.append(" </A> <BR> ");
                                        writeFile(statement.toString(), req_foutput);

                                        statement = new StringBuffer();

                                        statement.append(  "  <BR> ");
                                        statement.append("</FONT SIZE> \n");
                                        statement.append("<FONT SIZE> \n");
                                        statement.append("<A NAME=\"R3.3.5\"> \n");
                                        statement.append("R3.3.5 ");
                                        statement.append("</A>");
                                        statement.append(" The table below describes the dependencies between the displayable configration fields, groups etc.  of the ");
                                        statement.append(window_name);
                                        statement.append(".<BR>");
                                        statement.append(  "  <BR> ");
                                        statement.append(" Note - Refer to the <A HREF=\"./Dependencies.html\"> appendix </A> for details on the \"Type of Dependencies\".");
                                        statement.append(  "  <BR> ");

  					writeFile(statement.toString(), hdr_foutput);                    
       					statement = new StringBuffer();
        			        statement.append("<TABLE BORDER WIDTH=100% NOSAVE> \n");
                			statement.append("<TR>");
                			statement.append("<TD> Field Name </TD>");
			                statement.append("<TD> Dependent Field/Group </TD>");
        			        statement.append("<TD> Type of Dependency </TD>");
			                statement.append("<TD> Descriptiton </TD>");

                                        statement.append("</TR>");
                                        writeFile(statement.toString(), hdr_foutput);
				        first_dep++;                    
					}
				// A row is written only when a description was found, so dependencies without one
				// add nothing to the table.
				if(dep_desc != null && !dep_desc.equals(""))
				{

					statement = new StringBuffer();
					statement.append("<TR> <TD> \n");
					// Multi-field dependencies show a pointer to the description instead of the
					// field name, since their source fields are listed there.
					if(type.equals("Multi-Field Dependency"))
				         statement.append("Refer to the Description for list of Source Fields");			
					else
 					 statement.append(dep_fld);						
					statement.append(" </TD> \n");
					statement.append(" <TD> \n");
					statement.append(gp);
					statement.append(" </TD> \n");
					statement.append(" <TD> \n");
                	            statement.append(type);
                                    statement.append(" </TD> \n");
                                    statement.append(" <TD> \n");
                	            statement.append(dep_desc);
                                    statement.append(" </TD> \n");
                                    statement.append("</TR>");

                                    writeFile(statement.toString(), hdr_foutput);                    
				}
				}
	    		} 

        }
	     catch ( NullPointerException npe ) {
                /*
                 * Ignore null pointer exceptions
                 */
            
                System.out.println("\n ignore null pointer \n" );                        
            }                                                                                    
         }           
      }           
   }
  }

 
    }
    /**
     * Skips the same leading setup children. For each visible field, each Constraints child yields
     * a row with the translated field name and the constraint text. The R3.3.4 link, heading and
     * table header are written once, through the static first_constraint, on the first Constraints
     * element of a visible field.
     */
    private void get_constraint_fields(Node constraint_grp) {
     
        String constraint_fld = new String();
        String fld_vis = new String();
        String val = new String();
        StringBuffer attr_val = new StringBuffer("temp");
       
        //get all the fields
        Node constraint_start =constraint_grp.getFirstChild();

        if(constraint_start.getNodeName().equals("LicensedGroup"))
            constraint_start = constraint_start.getNextSibling();

        if(constraint_start.getNodeName().equals("DynamicTableSpec"))
            constraint_start = constraint_start.getNextSibling();

        if(constraint_start.getNodeName().equals("StaticTableSpec"))
            constraint_start = constraint_start.getNextSibling();


       for(Node rt=constraint_start; rt!= null; rt = rt.getNextSibling())
       {            
                NamedNodeMap nm1 = rt.getAttributes();

                //get the field attributes               
                for ( int j=0; j<nm1.getLength(); j++ ) 
                {
                    Node attrNode= nm1.item(j);
                    attrNode.getNodeValue();

                    if(j==6) {
                        constraint_fld = attrNode.getNodeValue();
                    }                            
                    else if(j==7) {
                        fld_vis = attrNode.getNodeValue();
                    } 
   
                    if(j==12)
                    {                                        
                        val = attrNode.getNodeValue();                                        
                    }
                }
                if(fld_vis.equals("1"))
                {
	                for(Node rt1=rt.getFirstChild(); rt1!= null; rt1 = rt1.getNextSibling())
	                {
                    //get the children                

                    if(rt1.getNodeName().equals("Constraints"))
                    {                            
                        try {

                         if(first_constraint ==0) {
                            statement = new StringBuffer();
                            statement.append(" </B> <A HREF=\"#R3.3.4");
                            statement.append("\">R3.3.4");
 		 statement.append("&nbsp; ");
                            statement.append( " Special Reqirement for Configuration Fields for ");
                            statement.append(window_name);
                            statement.append(" </A> <BR> ");
                            writeFile(statement.toString(), req_foutput);
                            statement = new StringBuffer();
                            statement.append(  "  <BR> ");
                            statement.append("</FONT SIZE> \n");
                            statement.append("<FONT SIZE> \n");
                            statement.append("<A NAME=\"R3.3.4\"> \n");
                            statement.append("R3.3.4 ");
                            statement.append("</A>");
                            statement.append(" Special Requirements for Configuration Fields for ");
                            statement.append(window_name);
                            statement.append(".<BR>");
                            statement.append(  "  <BR> ");
                            statement.append(  "  <BR> ");

                            writeFile(statement.toString(), hdr_foutput);
       			    statement = new StringBuffer();
        		    statement.append("<TABLE BORDER WIDTH=100% NOSAVE> \n");
                            statement.append("<TR>");
                	    statement.append("<TD> Field Name </TD>");
			    statement.append("<TD> Special Requirements</TD>");

       			    statement.append("</TR>");
                	    writeFile(statement.toString(), hdr_foutput);
				first_constraint++;                                    
				}

                            // The text is the first child of Constraints. An empty Constraints
                            // element throws and is reported, with the heading already written if
                            // this was the first one.
                            if( rt1.getFirstChild().getNodeValue() !=null ) 
                            {
				statement = new StringBuffer();
                                statement.append("<TR> <TD>");
 				statement.append(translate(constraint_fld));
                                statement.append("</TD><TD>");
                                statement.append(rt1.getFirstChild().getNodeValue());
                                statement.append("</TD> </TR>");

                                writeFile(statement.toString(), hdr_foutput);
                                
                                }
				            
                        } catch ( NullPointerException npe ) {
                          /*
                           * Ignore null pointer exceptions
                          */
                            System.out.println("\n ignore null pointer \n" );                        
                        }
                   } 
                } 
           }
        }
   }
    
    private void check_text_node(Node n) {
   }

    /**
     * Surrounds each chunk with newlines. writeBytes keeps only the low eight bits of each char,
     * so characters outside Latin-1 are altered in the output. An I/O failure exits the JVM with
     * status 1.
     */
    public void writeFile(String x, DataOutputStream f) {        
        try
        {
            f.writeBytes("\n");
            f.writeBytes(x);
            f.writeBytes("\n");
        }
        catch (IOException err)
        {
        //if something went wrong accessing the output file
        System.err.println("File not opened properly\n" + err.toString());
        System.exit(1);
        }
    }

    /**
     * Flag 0 creates hdr_foutput and flag 1 creates req_foutput; any other value opens nothing. A
     * file that cannot be created ends the program with status 1.
     */
    public void openFile(String fname, int file) {        
        try
        {
           if(file == 0)
                hdr_foutput = new DataOutputStream( new FileOutputStream( fname ) );
           if (file == 1)
                req_foutput = new DataOutputStream( new FileOutputStream( fname ) );
         }
         catch(IOException err)
         {
        //if something went wrong opening the output file
        System.err.println("File not opened properly\n" + err.toString());
        System.exit(1);
         }
    }
    
    /**
     * Expects two arguments: the specification file and "true" or "false" for a validating parse.
     * With fewer arguments, args[1] throws before any work is done.
     */
    public static void main(String[] args) {
        //you should pass a filename on the command line        
        String filename = args[0];
        String v  = args[1];
        Boolean valid = new Boolean(false); //this is default
        // docName is the file's name, without its folder, up to its first dot plus ".html". For
        // example, "./spec.v2.xml" gives "spec.html". A name without a dot throws here.
        docName  = filename.substring(filename.lastIndexOf("/") + 1);
        docName  = docName.substring(0,docName.indexOf("."));
        docName =docName+".html";
        
        // docName is computed above before this check, so a file name without a dot fails there
        // even when the second argument is valid.
        if ( v.equals("true") ) {
            valid = new Boolean(true);
        } else if ( v.equals("false") ) {
            valid = new Boolean(false);
        } else {
            System.out.println("2nd argument should be either true or false!");
            System.exit(1);
        }
        // All the work happens in the constructor; the instance is not kept.
        new XMLReqBuilder(filename, valid.booleanValue() );
    }    

    /**
     * Each first_* flag is 0 until its heading or table opening has been written, then nonzero.
     * They are static, so a second instance in the same JVM would skip those headings.
     */
    static int first_time=0;
    static int first_define=0;
    static int first_field=0;
    static int first_tab=0;
    static int first_window=0;
    static int first_config= 0;
    static int first_db= 0;    
    static int first_dep= 0; 
    static int first_constraint= 0;
    static int fld_num =0;                  
    /**
     * Kind of the current field's attribute file: 1 integer, 2 string, 3 enum, 4 range, 5 button.
     * TraverseAttributeNode sets it and get_config_fields picks the Valid Values text from it.
     */
    static int attr_type;
    
    /**
     * Limits, operator and operand of the current integer or string attribute, filled by
     * TraverseAttributeNode and printed by get_config_fields.
     */
    String     min_value = new String();
    String     max_value = new String();
    String     operator = new String();
    String     operand = new String();
    String     min_length = new String();
    String     max_length = new String();
    String     disallow_char_set = new String();
    String     function_name = new String();
    /**
     * Ids of the last EnumValue and Range seen. They serve as the keys under which the pending
     * lists are stored, in TraverseAttributeNode and at the end of get_attribute.
     */
    String     enum_id = new String();
    String     range_id = new String();

    /**
     * Counts the EnumList and RangeList elements seen in the current attribute file; a count above
     * 0 means a previous list is pending and is stored when the next list starts. get_attribute
     * resets both to 0.
     */
    int mult_enum = 0;
    int mult_range = 0;

    /**
     * Data type and UI style of the current field, from the attribute file's root element.
     * get_config_fields finds their positions in the data_type and ui_style actual-value lists.
     */
    String f_data_type, f_ui_style;

    /**
     * Code to name for both groups and fields. Since they share one table, a field code equal to a
     * group code replaces the group's entry.
     */
    Hashtable h_all_fields_groups = new Hashtable();
    /**
     * List id to Vector of "label(key)" texts for the current attribute file; h_attr_range holds
     * list id to converted bounds in the same way.
     */
    Hashtable h_attr_enum = new Hashtable();
    Hashtable h_attr_range = new Hashtable();
    /**
     * Enum key to "label(key)" across all lists of the current attribute file, used to display a
     * field's default value.
     */
    Hashtable v_enum_hash = new Hashtable();
    Vector v_enum_values = new Vector();
    Vector v_range_values = new Vector();
    
    /* for doc   */
    static String docName = new String();
    /**
     * Static, and set by the most recent RangeFieldType. If no RangeFieldType preceded a Range,
     * the empty operand fails to parse and converttoUI returns "0.0" for that bound.
     */
    static String range_operator =new String();
    static String range_operand =new String();
    /**
     * Group code to group name, filled by get_group_details and read by get_config_fields for the
     * Group Name column.
     */
    Hashtable groupHash = new Hashtable();
    /**
     * Attributes of one SNMPField element, stored in snmpFieldHash under snmpFieldOid.
     */
    class SNMPField {
    public String snmpFieldOid;
    public String snmpFieldName;
    public String snmpTableName;
    public String snmpViewName;
    public String syntax;
  }
  /**
   * Links an SNMP OID to an object type's attribute and its data owner, stored in snmpMapHash
   * under the OID.
   */
  class SnmpMap {
    public String objectTypeName;
    public String attributeName;
    public String snmpFieldOid;
    public String dataOwner;
  }
  /**
   * First attribute of the last C_SNMP element, compared with SnmpMap object types in
   * get_box_interface.
   */
  String objTypeName= new String();
  Vector v_snmp= new Vector();
  /**
   * View name to agent type. get_box_interface writes one table per entry.
   */
  Hashtable snmpObjTypeHash=new Hashtable();
  Hashtable snmpMapHash= new Hashtable();
  Hashtable snmpFieldHash = new Hashtable();
  /**
   * Value name to translated name of hidden fields (visibility "0"), filled by get_fields and used
   * for names marked as not displayed.
   */
  Hashtable hiddenFieldsHash= new Hashtable();
  /**
   * Value name to translated name of visible fields, filled by get_fields and checked first when
   * naming an SNMP attribute.
   */
  Hashtable displayFieldsHash= new Hashtable();
  /**
   * Diagnostic value to display name, filled by get_box_interface's first pass.
   */
  Hashtable diagHash= new Hashtable();
  /**
   * Returns the system property named by key, or the key itself when none is set. With
   * "fld_speed=Port Speed" loaded, translate("fld_speed") gives "Port Speed". System.getProperty
   * throws NullPointerException for a null key.
   */
  public static String translate(String key) {

        return System.getProperty(key, key);

	}    

	/**
	 * Merges a properties file into the system properties, where translate and the
	 * System.getProperty lookups find it. Properties.load reads the file as ISO-8859-1. A null
	 * name, a missing file or a load failure prints a message and returns without throwing.
	 */
	public static void load_translation_file(String filename) {
	
		File f;

		if (filename != null) {
            
            f = new File(filename);
            
            if (f.exists() == true) {
                
                try (FileInputStream fs = new FileInputStream(f)) {
                    
                    // Loading into the shared system properties means a key defined in a later
                    // file replaces the same key from an earlier one.
                    System.getProperties().load(fs);
                } catch (Exception e) {
                    
                    System.out.println("Cannot load properties file! Reason: " + e.getMessage());
                }

            } else
                System.out.println("Cannot find the properties file: " + filename);
            
        } else
            System.out.println("No property file specified");
        
    }

}
