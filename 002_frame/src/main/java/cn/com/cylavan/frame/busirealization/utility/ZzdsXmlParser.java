/*
 * Turns a parsed workflow configuration into a map of WorkFlow objects keyed by function id.
 * getElements visits every wfi-mapping element under the root and copies its funcid attribute and
 * the text of its named child elements into a WorkFlow. Each wfi-class under a wf-sequence child
 * becomes a SequenceView, stored under its position as a string key ("0", "1", ...). Callers read
 * each flow's steps from that map.
 */
package cn.com.cylavan.frame.busirealization.utility;

import cn.com.cylavan.frame.busirealization.valueobject.SequenceView;
import cn.com.cylavan.frame.busirealization.valueobject.WorkFlow;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZzdsXmlParser extends XmlParser{
	/**
	 * Element and attribute names matched against the XML. Matching uses String.equals, so it is
	 * exact and case-sensitive.
	 */
	private static final String WF_MAPPINGS = "wf-mappings";
	private static final String WFI_MAPPING = "wfi-mapping";
	private static final String FUNCID = "funcid";
	private static final String TRANSACTIONNAME = "transaction-name";
	private static final String TRANSACTIONDESC = "transaction-desc";
	private static final String TRANSACTIONTYPE = "transaction-type";
	private static final String LOCK_ATTRIBUTE = "lock-attribute";
	private static final String RUN_ATTRIBUTE = "run-attribute";
	private static final String FRAMECONNFLAG = "conn-flag";
	private static final String LIMITFLAG = "limit-flag";
	private static final String WF_SEQUENCE = "wf-sequence";
	private static final String WFI_CLASS = "wfi-class";
	private static final String MAINCLASS = "mainClass";
	private static final String CONDITIONCLASS = "conditionclass";
	private static final String METHOD = "method";
	private static final String RESULT = "result";
	private static final String SUFMETHOD="sufmethod";
	private static final String SUFCLASS="sufclass";
	/**
	 * A null root yields an empty map. getElementsByTagName searches all descendants, so
	 * wfi-mapping elements nested at any depth are collected, in document order.
	 */
	protected HashMap getElements(Element root) {
		String fid;
		WorkFlow wFlow;
		HashMap seqMap,wfMap;
		SequenceView seq;
		NodeList list=null,seqNodeList,cNode;
		Node node,seqNode,nameNode;
		wfMap=new HashMap();
		if(root==null) return wfMap;
		list=root.getElementsByTagName(WFI_MAPPING);
		for(int loop=0;loop<list.getLength();loop++) {
			node=list.item(loop);
			// Only element nodes are read. A wfi-mapping without a funcid attribute gets "",
			// because DOM getAttribute returns an empty string for a missing attribute.
			if((node!=null)&&(node instanceof Element)) {
				fid=((Element)node).getAttribute(FUNCID);
				wFlow=new WorkFlow();
				wFlow.setFunctionId(fid);
				cNode=node.getChildNodes();
				for(int i=0;i<cNode.getLength();i++) {
					nameNode=cNode.item(i);
					// Empty elements other than wf-sequence are skipped. Only the first child
					// node's value is taken. Whitespace and text nodes between elements match no
					// name and are skipped.
					if (nameNode.getFirstChild()==null && !nameNode.getNodeName().equals(WF_SEQUENCE)) continue;
					if (nameNode.getNodeName().equals(TRANSACTIONNAME)) wFlow.setTxsName(nameNode.getFirstChild().getNodeValue());
					else if (nameNode.getNodeName().equals(TRANSACTIONDESC)) wFlow.setTxsDesc(nameNode.getFirstChild().getNodeValue());
					else if (nameNode.getNodeName().equals(TRANSACTIONTYPE)) wFlow.setTxsType(nameNode.getFirstChild().getNodeValue());
					else if (nameNode.getNodeName().equals(LOCK_ATTRIBUTE)) wFlow.setLock(nameNode.getFirstChild().getNodeValue());
					else if (nameNode.getNodeName().equals(RUN_ATTRIBUTE)) wFlow.setRunType(nameNode.getFirstChild().getNodeValue());
					else if (nameNode.getNodeName().equals(FRAMECONNFLAG)) wFlow.setFrameConnFlag(nameNode.getFirstChild().getNodeValue());
					else if (nameNode.getNodeName().equals(LIMITFLAG)) wFlow.setLimitFlag(nameNode.getFirstChild().getNodeValue());
					else if (nameNode.getNodeName().equals(WF_SEQUENCE)) {
						// Each wf-sequence child gets a new map. If a mapping has two wf-sequence
						// children, the later one replaces the earlier one in setBusiSeq.
						seqMap=new HashMap();
						// This also searches all descendants of wf-sequence, so nested wfi-class
						// elements are included and numbered in document order.
						seqNodeList=((Element)nameNode).getElementsByTagName(WFI_CLASS);
						for(int j=0;j<seqNodeList.getLength();j++) {
							seqNode=seqNodeList.item(j);
							seq=new SequenceView();
							seq.setConClass(((Element)seqNode).getAttribute(CONDITIONCLASS));
							seq.setMethod(((Element)seqNode).getAttribute(METHOD));
							seq.setMainClass(((Element)seqNode).getAttribute(MAINCLASS));
							seq.setResult(((Element)seqNode).getAttribute(RESULT));
							seq.setSufClass(((Element)seqNode).getAttribute(SUFCLASS));
							seq.setSufMethod(((Element)seqNode).getAttribute(SUFMETHOD));
							// The key is the zero-based position as a string. For example, the
							// third wfi-class gets key "2". Any missing attribute is stored as "".
							seqMap.put(Integer.toString(j),seq);
						}
						wFlow.setBusiSeq(seqMap);
					}
				}
				// Flows are keyed by funcid, so a later mapping with the same funcid replaces the
				// earlier one.
				wfMap.put(wFlow.getFunctionId(),wFlow);
			}
		}
		return wfMap;
	}

}
