/*
 * Loads page layouts once, when the class is initialized, from a layout.xml resource at the
 * classpath root, and keeps them in a static map keyed by page-type code. parseXml passes each
 * <layout> element to process. process reads the element's type attribute through getPageType and
 * fills one PageLayout from its page, title, body and footer children, using getSubTagValue for
 * values held as child text. getLayout reads the map by the same stringified code, and the
 * MonitoredObject methods expose that map and its size.
 */
package cn.com.cylavan.report.dynamic.pdf;

import cn.com.cylavan.frame.monitor.MonitoredObject;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LayoutManager implements MonitoredObject {
	private static final String LAYOUT_PARAMETER = "layout-parameters";
	private static final String LAYOUT = "layout";
	private static final String PAGE = "page";
	private static final String BODY = "body";
	private static final String TITLE = "title";
	private static final String FOOTER = "footer";
	private static final String ROW_COUNT = "row-count";
	private static final String SHOW_OPERATOR = "show-operator";
	private static final String SHOW_PAGE_NO = "show-page-no";
	private static final String SHOW_PRINT_DATE = "show-print-date";

	//     LAYOUT ATTRIBUTE
	private static final String TYPE = "type";
	private static final String WIDTH = "width";
	private static final String HEIGHT = "height";
	private static final String X = "x";
	private static final String Y = "y";
	private static final String START_X = "from-x";
	private static final String END_X = "to-x";
	private static final String START_Y = "from-y";
	private static final String END_Y = "to-y";
	/**
	 * Keys are String.valueOf of a PageLayout page-type code, e.g. "7" for A4. A later <layout>
	 * with the same type replaces an earlier one.
	 */
	private static HashMap layouts = new HashMap();
	static {
		// Runs at class initialization, so a RuntimeException from parseXml reaches the first user
		// of the class as an ExceptionInInitializerError.
		parseXml();
	}
	private static void parseXml() {
		DocumentBuilderFactory factory;
		DocumentBuilder builder;
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			// The Class object is looked up by name only when layoutClass is still null, then
			// cached there; it is used only to reach getResourceAsStream.
			Class c = layoutClass;
			if (c == null) {
				try {
					c = Class.forName("cn.com.cylavan.report.dynamic.pdf.LayoutManager");
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				layoutClass = c;
			}
			// The leading slash starts the lookup at the classpath root instead of this class's
			// package.
			InputStream in = c.getResourceAsStream("/layout.xml");
			if (in == null) {
				throw new RuntimeException("装载配置文件layout.xml失败");
			}
			Document doc = builder.parse(in);
			NodeList nodeList = doc.getElementsByTagName(LAYOUT);
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node pageNode = nodeList.item(i);
				process(pageNode);
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new RuntimeException("解析配置文件layout.xml失败");
		}
	}
	/**
	 * Children are matched by tag name, so whitespace text nodes and unknown tags are skipped, and
	 * an absent section leaves the PageLayout defaults. Integer.parseInt fails on a missing
	 * attribute, which DOM returns as "", or on one padded with spaces, and that aborts the whole
	 * load.
	 */
	private static void process(Node pageNode) throws Throwable {
		String page = "";
		PageLayout pageLayout = new PageLayout();
		page = ( (Element)pageNode).getAttribute(TYPE);
		pageLayout.setPageType(getPageType(page));
		NodeList nodeList = pageNode.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeName().equals(PAGE)) {
				pageLayout.setPageWidth(Integer.parseInt( ( (Element)
					node).getAttribute(
					WIDTH)));
				pageLayout.setPageHeight(Integer.parseInt( ( (Element)
					node).
					getAttribute(HEIGHT)));
			}
			else if (node.getNodeName().equals(TITLE)) {
				pageLayout.setTitleX(Integer.parseInt( ( (Element) node).getAttribute(X)));
				pageLayout.setTitleY(Integer.parseInt( ( (Element) node).getAttribute(Y)));
				pageLayout.setTitleWidth(Integer.parseInt( ( (Element) node).getAttribute(
					WIDTH)));
				pageLayout.setTitleHeight(Integer.parseInt( ( (Element) node).getAttribute(
					HEIGHT)));
			}
			else if (node.getNodeName().equals(BODY)) {
				pageLayout.setBodyStartX(Integer.parseInt( ( (Element) node).getAttribute(
					START_X)));
				pageLayout.setBodyEndX(Integer.parseInt( ( (Element) node).getAttribute(
					END_X)));
				pageLayout.setBodyStartY(Integer.parseInt( ( (Element) node).getAttribute(
					START_Y)));
				pageLayout.setBodyEndY(Integer.parseInt( ( (Element) node).getAttribute(
					END_Y)));
				// row-count is child text, not an attribute; if the sub-tag is missing,
				// getSubTagValue yields "" and parseInt throws.
				pageLayout.setBodyRowCount(Integer.parseInt(getSubTagValue(node, ROW_COUNT)));
			}
			else if (node.getNodeName().equals(FOOTER)) {
				pageLayout.setFooterX(Integer.parseInt( ( (Element) node).getAttribute(X)));
				pageLayout.setFooterY(Integer.parseInt( ( (Element) node).getAttribute(Y)));
				pageLayout.setFooterWidth(Integer.parseInt( ( (Element) node).getAttribute(
					WIDTH)));
				pageLayout.setFooterHeight(Integer.parseInt( ( (Element) node).getAttribute(
					HEIGHT)));
				// Boolean.valueOf gives true only for "true" in any letter case, so a missing
				// sub-tag, "yes" or " true " sets false over the default true.
				pageLayout.setShowOperator(Boolean.valueOf(getSubTagValue
					(node, SHOW_OPERATOR)).
					booleanValue());
				pageLayout.setShowPageNo(Boolean.valueOf(getSubTagValue(node, SHOW_PAGE_NO)).
										 booleanValue());
				pageLayout.setShowPrintDate(Boolean.valueOf(getSubTagValue
					(node, SHOW_PRINT_DATE)).
					booleanValue());
			}
			// Runs once per child node, each time storing the same object under the same key, so
			// the entry exists even for a <layout> with no recognized children.
			layouts.put(new StringBuffer(String.valueOf(getPageType(page))).
						toString(), pageLayout);
		}
	}

	/**
	 * Returns the text of the first child named subTagName whose first child has a non-null value.
	 * A match whose first child is an element, or that has no child, is passed over. With no
	 * usable match, or a null node, the result is "".
	 */
	private static String getSubTagValue(Node node, String subTagName) {

		String returnString = ""; //默认值
		NodeList children = null;

		if (node != null) {
			children = node.getChildNodes();

			for (int innerLoop = 0; innerLoop < children.getLength(); innerLoop++) {
				Node child = children.item(innerLoop);

				if ( (child != null) && (child.getNodeName() != null) &&
					(child.getNodeName().equals(subTagName))) {

					Node grandChild = child.getFirstChild();
					if (grandChild != null && grandChild.getNodeValue() != null) {
						return grandChild.getNodeValue();
					}
				}
			}
		}

		return returnString;
	}


	/**
	 * Only lowercase "a1" to "a9" and "b1" to "b5" are mapped. Anything else, such as "", "A3",
	 * "a0" or "c5", falls back to A4, which is 7.
	 */
	private static int getPageType(String page) {
		int iRet = PageLayout.A4;
		if (page.equals("a1")) {
			iRet = PageLayout.A1;
		}
		else if (page.equals("a2")) {
			iRet = PageLayout.A2;
		}
		else if (page.equals("a3")) {
			iRet = PageLayout.A3;
		}
		else if (page.equals("a4")) {
			iRet = PageLayout.A4;
		}
		else if (page.equals("a5")) {
			iRet = PageLayout.A5;
		}
		else if (page.equals("a6")) {
			iRet = PageLayout.A6;
		}
		else if (page.equals("a7")) {
			iRet = PageLayout.A7;
		}
		else if (page.equals("a8")) {
			iRet = PageLayout.A8;
		}
		else if (page.equals("a9")) {
			iRet = PageLayout.A9;
		}
		else if (page.equals("b1")) {
			iRet = PageLayout.B1;
		}
		else if (page.equals("b2")) {
			iRet = PageLayout.B2;
		}
		else if (page.equals("b3")) {
			iRet = PageLayout.B3;
		}
		else if (page.equals("b4")) {
			iRet = PageLayout.B4;
		}
		else if (page.equals("b5")) {
			iRet = PageLayout.B5;
		}
		return iRet;
	}
	/*
	 *  THIS METHOD RETURN LAYOUT CONFIGURE
	 */
	public static PageLayout getLayout(int pageType){
		// Builds the same string key that process stored, so getLayout(PageLayout.A3) reads key
		// "6"; a type not defined in layout.xml returns null. The map's own instance is returned,
		// so setters called on it change what later lookups see.
		return (PageLayout)layouts.get(new StringBuffer(String.valueOf(pageType)).toString());
	}
	static Class layoutClass;
	public LayoutManager() {
	}
	/**
	 * Yields "cn.com.cylavan.report.dynamic.pdf.LayoutManager#layouts"; getName reuses it.
	 */
	public String getId() {
		return new StringBuffer(String.valueOf(getClass().getName())).append(
			'#').
			append("layouts").toString();
	}
	/**
	 * Returns the live map itself, not a copy.
	 */
	public Object getLinkObject() {
		return layouts;
	}
	public String getName() {
		return getId();
	}
	/**
	 * Number of distinct page types loaded.
	 */
	public long getValue() {
		return layouts == null ? 0 : layouts.size();
	}
}
