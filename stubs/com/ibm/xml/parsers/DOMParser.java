// Stand-in for IBM's XML4J DOM parser (com.ibm.xml.parsers.DOMParser), which no registry serves:
// hands every call on to Xerces' DOMParser, the parser XML4J became.
package com.ibm.xml.parsers;

public class DOMParser extends org.apache.xerces.parsers.DOMParser {
}
