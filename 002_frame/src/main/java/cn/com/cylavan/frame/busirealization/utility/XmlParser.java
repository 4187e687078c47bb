package cn.com.cylavan.frame.busirealization.utility;

import com.ibm.xml.parsers.DOMParser;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * An abstract class for the various XML mapping file parsers.
 *
 */
public abstract class XmlParser implements Serializable
{

	private transient Category cat;
        
	public XmlParser()
	{
		// The logger is transient and is not written when the object is serialized.
		cat = Category.getInstance(XmlParser.class.getName());
	}

        
	protected Element loadDocument(String location)
	{
		// load the mapping xml
		DOMParser parser = new DOMParser();
	try {
		// Disables resolving external entities; a parser that rejects these features still parses,
		// using its defaults.
		try {
			// do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception fe) {
			// parser does not support these features; keep its defaults
		}
		parser.parse(location);
		Document doc = parser.getDocument();
		Element root = doc.getDocumentElement();
		return root;   
	} catch (SAXException e) {
            cat.error("XmlParser error: " + e);
             } 
catch (IOException e){
            cat.error("XmlParser error: " + e);
         }
         catch (Exception pce) {
	      cat.error("XmlParser error: " + pce);
           }
		// Every parse failure is logged and gives null, so getElements must accept a null root.
		return null;
	}

	/**
	 * Loads all the mapping elements within the xml file into a HashMap and
	 * returns it.
	 *
	 * @return hash containing all mapping elements within the xml file.
	 */
        
	public HashMap loadMappings(String location)
	{
		Element root = loadDocument(location);
		HashMap tempHash = new HashMap();
		// The result of getElements replaces the empty map, so null can be returned here.
		tempHash = getElements(root);
		return tempHash;
	}

	/**
	 * A special method for each parser to get elements.
	 *
	 * @param root the xml root.
	 *
	 * @return the hash with the elements.
	 */
        
	protected abstract HashMap getElements(Element root);
}
