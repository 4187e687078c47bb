// Stand-in for the IBM XML parser's DOMParser (not served by any registry): hands on to Xerces.
package com.ibm.xml.parsers;

public class DOMParser extends org.apache.xerces.parsers.DOMParser {
}
