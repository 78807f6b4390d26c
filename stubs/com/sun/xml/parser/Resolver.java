/*
 * Stand-in for the old Sun XML parser's com.sun.xml.parser.Resolver, which no registry serves.
 * Only the member that this tool set calls.
 */
package com.sun.xml.parser;

import java.io.File;
import java.io.IOException;

import org.xml.sax.InputSource;

public class Resolver {

    /** An InputSource for the file, with the file's URL as system id. */
    public static InputSource createInputSource(File file) throws IOException {
        return new InputSource(file.toURI().toURL().toString());
    }
}
