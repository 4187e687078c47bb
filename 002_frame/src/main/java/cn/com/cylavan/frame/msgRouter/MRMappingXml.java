/*
 * Turns the root of a message router XML file into a lookup table: every work-flow element below
 * the root becomes a RequestMapping built from its request-id, function-id, worktype and twotran
 * attributes. The result holds a single entry under REQUEST_MAPPING whose value is the map from
 * request id to RequestMapping, which ResourceMapping merges across files.
 */
package cn.com.cylavan.frame.msgRouter;

import java.util.HashMap;

import org.apache.log4j.Category;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Title: Ebis Frame
 * </p>
 * <p>
 * Description: reads the request mappings of a message router XML file
 * </p>
 */

public class MRMappingXml extends BaseMappingXml {
	//xml structure
	private static final String WORK_FLOW = "work-flow";
	private static final String FUNCTION_ID = "function-id";
	// resource id
	public static final String REQUEST_ID = "request-id";
	//worktype
	public static final String WORKTYPE = "worktype";
	public static final String REQUEST_MAPPING = "REQUEST_MAPPING";

	public static final String TWOTRAN = "twotran";

	private transient Category cat = Category.getInstance(ResourceMapping.class.getName());
	public MRMappingXml() {
	}

	protected HashMap getElements(Element root) {
		NodeList list;
		Node node;
		HashMap MsgRouterHash = new HashMap();
		HashMap requestHash = new HashMap();
		// getElementsByTagName searches all descendants, not just direct children, and returns
		// them in document order, which decides which duplicate request id is kept below.
		list = root.getElementsByTagName(WORK_FLOW);
		int loop = 0;
		for (loop = 0; loop < list.getLength(); loop++) {
			node = list.item(loop);
			if (node != null) {
				if (node instanceof Element) {
					String strRequestId = ((Element) node).getAttribute(REQUEST_ID);
					String strFunctionId = ((Element) node).getAttribute(FUNCTION_ID);
					String strWorktype = ((Element) node).getAttribute(WORKTYPE);
					String strTwotran = ((Element) node).getAttribute(TWOTRAN);
					// the first mapping of a request id wins
					if(!requestHash.containsKey(strRequestId)){
						RequestMapping requestMapping = new RequestMapping(strRequestId, strFunctionId, strWorktype, strTwotran);
						requestHash.put(strRequestId, requestMapping);
					}
				}
			}
		}
		MsgRouterHash.put(REQUEST_MAPPING, requestHash);
		return MsgRouterHash;
	}
}
