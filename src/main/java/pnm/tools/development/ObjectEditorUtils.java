package pnm.tools.development;

import com.sun.xml.parser.Resolver;
import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.ParserFactory;

/**
 * Utilities itemized on the <code>ObjectEditor</code>'s Utils menu
 *
 */
public class ObjectEditorUtils{

  protected static final String FILE = "ObjectEditorUtils";


  /**
   * Command-line entry point for the utilities
   */

  public static void main(String args[]){

      // Three arguments are required for every operation, because the properties file is loaded
      // before the operation is chosen.
      if(args.length < 3){
	  System.err.println("Usage: ObjectEditorUtils < validate | deref | " +
			     "derefAndTrim | efrgen | btcgen > " +
			     "inputXmlFile propertiesfile");

	  System.err.println("where:\ninputXmlFile - is the XML file to use " +
			     "and");
	  System.err.println("propertiesfile - is the file used by the EFR " +
			     "generator " +
			     "to translate internal object names to meaningful"+
			     " English names");
	  System.exit(1);
      }
      else{
	  //load the properties file into the system properties
	  setProperties(args[2]);

	  String errmsg = null;
	  String operation = args[0];

	  if(operation.equals("validate"))
	      errmsg = validateBundle(args[1]);
	  else if(operation.equals("deref"))
	      errmsg = dereferenceAndTrim(args[1], false);
	  else if(operation.equals("derefAndTrim"))
	      errmsg = dereferenceAndTrim(args[1], true);
	  else if(operation.equals("efrgen"))
	      errmsg = generateEFR(args[1]);
	  else if(operation.equals("btcgen"))
	      errmsg = generateBTC(args[1]);
	  else
	      errmsg = "Operation: " + args[0] + " not supported!";
	  
	  // Null or empty means success (exit 0). Any other message is printed and the exit code is 1.
	  if((errmsg == null) || errmsg.equals("")){
	      System.exit(0);
	  }
	  else{
	      System.err.println(errmsg);
	      System.exit(1);
	  }

      }

  }//main

  private static void setProperties(String fname){

      // Loaded into the system properties, so the values are visible process-wide and override
      // existing keys. A failure only prints a warning.
      Properties props = System.getProperties();

      try(FileInputStream in = new FileInputStream(fname)){
	  props.load(in);
	  
      }
      catch(Exception e){
	  System.out.println("WARNING! Properties not set. "+ 
		     "Exception: " + e);
      }

  }

  /**
   * Dereference and trim property values within an Object Bundle,
   * writing the result to the bundle path with ".trimmed" appended
   * 
   * @param bundle Input Bundle path
   * @param trim If true, trim property values. Else, copy as is to output
   *             bundle
   *
   * @return error messages collected while processing, or the exception
   *         message if processing failed
   *
   */
  public static String dereferenceAndTrim(String bundle, boolean trim){

      // The output goes to the bundle path plus ".trimmed", e.g. "a.xml" becomes "a.xml.trimmed".
      // Any exception is turned into its message as the return value.
      String errmsg = null;


      try{
	  InputSource isource = Resolver.createInputSource(new File(bundle));

	  Parser parser = ParserFactory.makeParser();

	  //create the out file name
	  String outtrimmed =  bundle + ".trimmed";
	  		    
	  DereferenceAndTrimHandler derefhandler =
	      new DereferenceAndTrimHandler(bundle, outtrimmed, trim);
	      
	  parser.setDocumentHandler(derefhandler);
	  parser.parse(isource);
	  errmsg = derefhandler.getErrors();
      }
      catch(Exception e){
	  errmsg = e.getMessage();
      }

      return errmsg;

  }//derefence and Trim

  public static String validateBundle(String bundle){

      String errmsg = null;
      FileInputStream fIStream = null;

      try{
	  //Parse the bundle with validation turned on;
	  //the resulting document itself is not needed

	  fIStream = new FileInputStream(bundle);

	  // Parsed with validation on, only to surface errors. The document is discarded.
	  XmlDocument.createXmlDocument(fIStream, true);

      }
      catch(IOException e){
	  errmsg = "IOException: " + e.getMessage();
      }
      catch(SAXParseException e){
	  // SAXParseException must be caught before SAXException, its superclass, or the line and
	  // column details would be lost.
	  errmsg = "This bundle file contains an error at line " +
	      e.getLineNumber() + ", column " + e.getColumnNumber() + "\n" +
	       "Error text: " + e.getMessage();
      }
      catch(SAXException e){
          errmsg = "SAXException: " + e.getMessage();
      }
      catch(IllegalStateException e){
          errmsg = "IllegalStateException: " + e.getMessage();
      }
      catch(Exception e){
          errmsg = "Unknown exception: " + e.getMessage();
      }
      finally{
	  try{ if(fIStream != null) fIStream.close(); } catch(IOException e){}
      }

      return errmsg;

  }//validateBundle


  public static String generateEFR(String bundle){
      String errmsg = null;

      //get just the name of the bundle
      // The path must contain ".xml". The name runs from after the last "/" up to the first
      // ".xml", e.g. "/x/y/foo.xml" gives "foo". With no "/", the name starts at index 0.
      int last = bundle.indexOf(".xml");

      String bundleJustName = bundle.substring(
				 bundle.lastIndexOf("/") + 1, last);

      // run.sh is resolved against the process working directory. The command is split on
      // whitespace, so a name containing spaces becomes several arguments.
      String cmdstring = "sh -x run.sh " + bundleJustName + " false";

      Process proc = null;
      try{
	  // The script's output and trace are discarded, so a full pipe cannot stop it.
	  proc = new ProcessBuilder(cmdstring.split("\\s+")).redirectErrorStream(true)
	      .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
	  try{
	      // Blocks until the script exits.
	      proc.waitFor();
	  }
	  catch(InterruptedException i){}
	  
	  int exitval = proc.exitValue();
	  if(exitval != 0)
	      errmsg = cmdstring + " failed with exit code " + exitval;
	  
      }
      catch(IOException e){
	  errmsg = "IOException: " + e.getMessage();
      }

      return errmsg;

  }

  public static String generateBTC(String bundle){
      String errmsg = null;

      // Same name rule as generateEFR: "/x/y/foo.xml" gives "foo".
      int last = bundle.indexOf(".xml");
      String bundleJustName = bundle.substring(
				 bundle.lastIndexOf("/") + 1, last);

      // gen_obj_btc.sh is resolved against the working directory, and the name must contain no
      // whitespace.
      String cmdstring = "sh -x gen_obj_btc.sh " + bundleJustName + " false";

      Process proc = null;
      try{
	  proc = new ProcessBuilder(cmdstring.split("\\s+")).redirectErrorStream(true)
	      .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
	  try{
	      proc.waitFor();
	  }
	  catch(InterruptedException i){}
	  
	  int exitval = proc.exitValue();
	  if(exitval != 0)
	      errmsg = cmdstring + " failed with exit code " + exitval;
	  
      }
      catch(IOException e){
	  errmsg = "IOException: " + e.getMessage();
      }

      return errmsg;

  }//generateBTC

}
