package pnm.tools.development;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

/**
 * Reads delimited lines from a URL and splits them into tokens.
 */
public class URLParser {

  //filename needed for debugging
  private static String FILE = "URLParser.java";

  /**
   * comment character in the input file
   * comment lines will not be parsed
   */
  private char m_commentChar = '#';


  /**
   * delimiter string used to tokenize
   * the input file lines
   */
  private String m_delimiter = "|";


  /**
   * input file reader
   */
  protected BufferedReader m_in;


  /**
   * StringTokenizer used to tokenze the the input file lines (using the 
   * delimiter string)
   */
  protected StringTokenizer m_strtk;


  /**
   * User-defined comment character
   */
  public URLParser(String filename, char c){
    // Chains to the URL-opening constructor, then overrides the default '#'.
    this(filename);
    setCommentChar(c);
  }

  /**
   * User-defined delimiter 
   */
  public URLParser(String filename, String d){
    this(filename);
    setDelimiter(d);
  }


  /**
   * User-defined comment and delimiter strings
   */
  public URLParser(String filename, String d, char c){
    // Opens the URL and sets the delimiter, then the comment character.
    this(filename, d);
    setCommentChar(c);
  }


  /**
   * Nothing much done in the constructor except that the URL is opened.
   * Failures are reported on the console.
   *
   * @param filename String containing the URL to be opened
   */
  public URLParser(String filename){

    // On failure m_in stays null, and hasMoreLines then always returns false.
    try{
      // open the URL as a BufferedReader instance
	URL urlInput = new URL(filename);
	URLConnection con = urlInput.openConnection();
	m_in = new BufferedReader(new InputStreamReader(con.getInputStream()));
    
    }
    catch(MalformedURLException e){
  	System.out.println(FILE + ": Couldn't parse the URL." +
  			   " Reason: " + e.getMessage());
  	e.printStackTrace();
    }
    catch(IOException e){
  	System.out.println(FILE + ": Couldn't open the URL. Reason: "
  			   + e.getMessage());
  	e.printStackTrace();
    }
  }// of URLParser(string)


  
  /**
   * This inline finalizer cannot be decorated to throw an IOException
   * because the finalizer inherited from Object.finalize does not
   * throw an Exception object
   */
  public void finalize(){
    try{
      // close the BufferedReader instance
      if(m_in != null)
    	m_in.close();
    }
    catch(IOException e){
        System.out.println(FILE + ": Couldn't close the file. Reason: "
    		       + e.getMessage());
        e.printStackTrace();
    }
  }
  

  /**
   * Set the comment string in case of comment lines in the input file
   *
   * @param c Comment character (default is '#')
   */
  public void setCommentChar(char c){
    m_commentChar = c;
  }
  

  /**
   * Set the delimiter used in splitting input file lines into tokens.
   *
   * @param delim Delimiter string (default value is "|")
   */
  public void setDelimiter(String delim){
    m_delimiter = delim;
  }




  /**
   * <code>hasMoreLines</code> checks for the presence of more (unused) lines
   * in the input file
   *
   * @return boolean true if there are more tokens to be used (or, unused) and 
   *         false otherwise
   */
  public boolean hasMoreLines(){
    // Reads ahead to the next usable line and replaces the tokenizer, so each call consumes a
    // line. Calling it twice without reading tokens skips a line.
    boolean ret = true;

    //instantiate a string to call with readLine
    String str = null; 


    try{
      if(m_in == null)
    	return false;

      while(m_in != null){
    	// Skips blank lines, lines starting with the comment character after trimming (so indented
    	// comments count), and lines without the delimiter. For example, "a|b" is used and "abc"
    	// is skipped.
    	if(((str = m_in.readLine()) != null) &&
                !((str = str.trim()).length()==0) &&  
                !(str.charAt(0) == m_commentChar) && 
               !(str.indexOf(m_delimiter) == -1)){

    	  // stop trying to read the file if the above is true
    	  // (assuming a sucessful read from the file)
    	  break;
    	}
    	else if(str == null){
    	  // if at end-of-file (when str == null); the reader is closed, so later calls return false
    	  m_in.close();
    	  m_in = null;
    	  return false;
    	}
      }
      // StringTokenizer treats each character of the delimiter as a separator and drops empty
      // fields, e.g. "a||b" yields "a" and "b".
      m_strtk = new StringTokenizer(str, m_delimiter);
    }// of the try block
    catch(IOException e){
        System.out.println(FILE + ": Couldn't read the "
    		       + "next line from the file");
        e.printStackTrace();
    	ret = false;
    }// of the catch block
    
    return ret;
  }// of method 'hasMoreLines'
  


  /**
   * The <code>nextToken()</code> method simply returns the next 
   * token in the line being parsed. By default, the delimiter is '|'.
   *
   * @return the next token, or null if all have been used up
   */
  public String nextToken(){

    String retToken = null;
    
    // Null until hasMoreLines has found a line.
    if (m_strtk != null){
      if (m_strtk.hasMoreTokens())  //unused tokens are present
    	retToken = m_strtk.nextToken(); 
    }
    else
    	System.out.println(FILE + ": No StringTokenizer in "
    		       + "nextToken!");

    return retToken;

  }

} // of URLParser
