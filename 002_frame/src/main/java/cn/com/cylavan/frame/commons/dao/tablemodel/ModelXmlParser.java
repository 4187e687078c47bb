/*
 * Parses the DAO model XML once, when the class is initialized, into a static map keyed by each
 * model's name attribute; getTableModel serves lookups from that map, and reloadTableModels clears
 * it and parses again, both locked on the class. Each model element is turned into a TableModel by
 * constructModel, which reads the child sections (table, alias, fields, relations, queries, keys
 * and sync field) by tag name. parseOk records whether the last parse succeeded, and lookups are
 * refused while it is false. The class also acts as a MonitoredObject that reports the map and its
 * size.
 */
package cn.com.cylavan.frame.commons.dao.tablemodel;

import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.monitor.MonitoredObject;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Title: 模型定义文件解析</p>
 * <p>Description: 本类主要用于配置文件的解析，并且将信息封装在相关的对象中，供给应用层共享</p>
 */
public class ModelXmlParser implements MonitoredObject{

	/**
	 * 模型XML配置文件和模型定义对象构成一个MAP对象,将所有的数据库的模型定义信息封装于此
	 */
	private static HashMap tableModels = new HashMap();

    /**
     * 是否解析OK
     */
    private static boolean parseOk = true;
	/**
	 * 初始化数据库模型数据
	 */
	static
	{
		// A RuntimeException thrown here surfaces as ExceptionInInitializerError on the first use
		// of the class, and later uses get NoClassDefFoundError.
		parseXml();
	}

	/**
	 * 重新读取配置文件
	 */
	public static synchronized void reloadTableModels() {
		// The map is emptied before parsing, so a failed reload leaves it empty or partly filled,
		// and parseOk=false blocks lookups.
		tableModels.clear();
		parseXml();
	}

	/**
	 * 读取配置文件并解析
	 */
	private static void parseXml() {
		
		
		String strDao;
		try{
			//得到DAO配置文件所在目录
			strDao=SystemConfig.getDaoxml();
		}catch (Exception ee) {
			// If SystemConfig throws, a fixed Windows-style path is used instead.
			strDao ="\\bea70\\user_projects\\mydomain\\zzds\\config\\dao-config.xml";
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 不加载外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			FileInputStream in = new FileInputStream(strDao );
			if (in == null)
				throw new RuntimeException("Load dao-config.xml file failed");
			Document doc;
			try {
				doc = builder.parse(in);
			} finally {
				// Closing in finally releases the file even when parse throws.
				in.close();
			}
			// Model elements are found at any depth in document order; a later model with the same
			// name replaces an earlier one in the map.
			NodeList nodeList =  doc.getElementsByTagName("model");
			for(int i = 0; i < nodeList.getLength();i++){
				Node modelNode =nodeList.item(i);
				TableModel model = constructModel(modelNode);
				tableModels.put(model.getModelName(),model);
			}
			parseOk = true;
		}
		catch (Throwable e) {
            // Any Throwable, including a bad field type number, is printed and rethrown as a
            // RuntimeException without the original cause.
            e.printStackTrace();
            //如果解析异常，则抛出
            parseOk = false;
            throw new RuntimeException("parse xml failed!");
		}
	}
	/**
	 * 返回最后一个model节点。
	 * @param modelName
	 * @param doc
	 * @return
	 * @throws Throwable
	 */
	private static Node getModel(String modelName, Document doc)throws Throwable {
		NodeList nodeList =  doc.getElementsByTagName("model");
		Node oRet = null;
		Element el = null;
		for(int i = 0;i < nodeList.getLength();i++){
			oRet =  nodeList.item(i);
			el = (Element)nodeList.item(i);
			el.getAttribute("name");
		}
		return oRet;
	}
	
	
	
	/**
	 * 构造类型
	 * @param model 模型节点
	 * @return TableModel
	 * @throws Throwable
	 */
	private static TableModel constructModel(Node model)throws Throwable {
		TableModel oRet = null;
		String modelName = null;
		String tableName = null;
		String tableAlias = null;
		ModelField[] fields = null;
		TableRelation[] relations = null;
		TableQuery[] querys = null;
		String[] primaryKeys = null;
		String[] uniqueKeys = null;
		String syncField = null;
		String syncFieldDataType = null;
		// Only direct children are scanned; unknown tags are ignored, and a missing section leaves
		// its value null.
		NodeList nodeList = model.getChildNodes();
		String tagName = null;
		modelName = ((Element) model).getAttribute("name");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			tagName = node.getNodeName();
			if (tagName.equals("table")) {
				// The first child, normally the text node, supplies the name; the alias defaults
				// to it, so a table-alias that comes before table is overwritten.
				tableName = node.getChildNodes().item(0).getNodeValue();	
				tableAlias = tableName;
			}else if (tagName.equals("table-alias")) {
				tableAlias = node.getChildNodes().item(0).getNodeValue();
			} else if (tagName.equals("fields")) {
				NodeList fieldList =  node.getChildNodes();
				ArrayList list = new ArrayList();
				for (int k = 0; k < fieldList.getLength(); k++) {
					Node fieldNode =fieldList.item(k);
					// The name check skips whitespace text nodes between the field elements.
					if (fieldNode.getNodeName().equals("field")) {
						Element el = (Element) fieldNode;
						String tabFieldName="";
						String sType = el.getAttribute("type");
						// A missing or non-numeric type attribute throws NumberFormatException,
						// which aborts the whole parse.
						int iType = Integer.valueOf(sType).intValue();
						tabFieldName = el.getAttribute("tabField");
						ModelField modelField = new ModelField(el.getAttribute("name"),tabFieldName, iType);
						list.add(modelField);
					}
				}
				// The list is copied into an array in document order, which ContentModel then uses
				// as its attribute order.
				fields = new ModelField[list.size()];
				for (int k = 0; k < fields.length; k++) {
					fields[k] = (ModelField) list.get(k);
				}
				list.clear();
			} else if (tagName.equals("relations")) {
				NodeList relationList = node.getChildNodes();
				ArrayList list = new ArrayList();
				for (int k = 0; k < relationList.getLength(); k++) {
					Node relationNode = relationList.item(k);
					if (relationNode.getNodeName().equals("relation")) {
						Element el = (Element) relationNode;
						TableRelation tableRelation = new TableRelation(el.getAttribute("tabName"), el.getAttribute("join"));
						list.add(tableRelation);
					}	
				}
				relations = new TableRelation[list.size()];
				for (int k = 0; k < relations.length; k++) {
					relations[k] = (TableRelation) list.get(k);
				}
				list.clear();
			} else if (tagName.equals("querys")) {
				NodeList queryList = node.getChildNodes();
				ArrayList list = new ArrayList();
				for (int k = 0; k < queryList.getLength(); k++) {
					Node queryNode = queryList.item(k);
					if (queryNode.getNodeName().equals("query")) {
						Element el = (Element) queryNode;
						TableQuery tableQuery = new TableQuery(el.getAttribute("methodName"), el.getAttribute("where"));
						list.add(tableQuery);
					}			
				}
				querys = new TableQuery[list.size()];
				for (int k = 0; k < querys.length; k++) {
					querys[k] = (TableQuery) list.get(k);
				}
				list.clear();
			} else if (tagName.equals("primaryKeys")) {
				NodeList primaryKeyList = node.getChildNodes();
				ArrayList list = new ArrayList();
				for (int k = 0; k < primaryKeyList.getLength(); k++) {
					Node primaryKeyNode = primaryKeyList.item(k);
					if (primaryKeyNode.getNodeName().equals("primaryKey")) {
						Element el = (Element) primaryKeyNode;
						list.add(el.getAttribute("tabField"));
					}			
				}
				primaryKeys = new String[list.size()];
				for (int k = 0; k < primaryKeys.length; k++) {
					// Each key is prefixed with the alias in effect at this point, e.g. alias "t"
					// and tabField "ID" give "t.ID"; if this section comes before table,
					// String.valueOf makes the prefix "null.".
					primaryKeys[k] = new StringBuffer(String
							.valueOf(tableAlias)).append(".").append(
							(String) list.get(k)).toString();
				}
			} else if (tagName.equals("uniques")) {
				NodeList uniqueList = node.getChildNodes();
				ArrayList list = new ArrayList();
				for (int k = 0; k < uniqueList.getLength(); k++) {
					Node uniqueNode = uniqueList.item(k);
					if (uniqueNode.getNodeName().equals("unique")) {
						Element el = (Element) uniqueNode;
						list.add(el.getAttribute("tabField"));
					}			
				}
				uniqueKeys = new String[list.size()];
				for (int k = 0; k < uniqueKeys.length; k++) {
					// The same alias-prefixing rule applies as for primary keys.
					uniqueKeys[k] = new StringBuffer(String
							.valueOf(tableAlias)).append(".").append(
							(String) list.get(k)).toString();
				}
			} else if (tagName.equals("sync")) {
				// The sync field is qualified with the alias the same way, and its dataType
				// attribute is kept as plain text.
				syncField = new StringBuffer(String.valueOf(tableAlias))
						.append(".").append(
								((Element) node).getAttribute("tabField"))
						.toString();
				syncFieldDataType = ((Element) node)
						.getAttribute("dataType");
			}
		}

		oRet = new TableModel(modelName, tableName, tableAlias, fields,
				relations, querys, primaryKeys, uniqueKeys, syncField,
				syncFieldDataType);
		return oRet;
	}
	
	
	/**
	 * 返回解析后的模型定义
	 * 
	 * @param name -
	 *            模板名称
	 * @return TableModel
	 */
	public static synchronized TableModel getTableModel(String name) {
        // Every lookup fails fast after a failed parse, even if some models were loaded.
        if(!parseOk){
            throw new RuntimeException("parse xml failed!");
        }
		// reloadTableModels clears and refills the map under the same lock.
		TableModel model = (TableModel) tableModels.get(name);
		// An unknown name throws rather than returning null, so callers such as ContentModel need
		// no null check.
		if (model == null)
			throw new RuntimeException(new StringBuffer(
					"No xml definition for this model whose name is:").append(
					name).toString());
		return model;
	}

	public String getId() {
		// The class name plus "#cache" gives
		// "cn.com.cylavan.frame.commons.dao.tablemodel.ModelXmlParser#cache".
		return new StringBuffer(String.valueOf(getClass().getName())).append("#cache").toString();
	}
	/**
	 * The live static map is returned, not a copy.
	 */
	public Object getLinkObject() {
		return tableModels;
	}
	public String getName() {
		return getId();
	}
	public long getValue() {
		// The number of loaded models is reported as the monitored value.
		return (tableModels==null?0:tableModels.size());
	}
}
