package cn.com.cylavan.frame.msgRouter;

import com.ibm.xml.parsers.DOMParser;

import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * <p>
 * Title: Base Mapping XML
 * </p>
 * <p>
 * Description: mapping xml read base
 * </p>
 */

public abstract class BaseMappingXml {

	private transient Category cat = Category.getInstance(BaseMappingXml.class
			.getName());

	public BaseMappingXml() {
	}

	/**
	 * parser a xml file and get document
	 */
	protected Element loadDocument(String location) {

		// Parses the file at location and returns its root element. Any parse or read failure is
		// logged and yields null rather than an exception.
		DOMParser parser = new DOMParser();
		try {
			parser.parse(location);
			Document doc = parser.getDocument();
			Element root = doc.getDocumentElement();
			return root;
		} catch (SAXException e) {
			cat.error("BaseMappingXml error: " + e);
		} catch (IOException e) {
			cat.error("BaseMappingXml error: " + e);
		}catch (Exception pce) {
			cat.error("BaseMappingXml error: " + pce);
		}
		return null;
	}

	/**
	 * parser a xml file and get all mapping
	 */
	public HashMap loadMappings(String location) {
		// The root goes to the subclass only when the file could be parsed; otherwise an empty map
		// is returned and the parse error has already been logged.
		Element root = loadDocument(location);
		HashMap tempHash = new HashMap();
		if (root != null) {
			tempHash = getElements(root);
		}
		return tempHash;
	}

	/**
	 * Subclasses turn the root element into the map that loadMappings returns.
	 */
	protected abstract HashMap getElements(Element root);
}
