/*
 * Builds one process configuration cache at class load. The semicolon-separated path list from
 * SystemConfig.getWFXml is parsed file by file with ZzdsXmlParser and merged into a static
 * HashMap. getWorkFlow returns that same map object, not a copy. The MonitoredObject methods
 * report it under the class name plus #cache, with its entry count as the value.
 */
package cn.com.cylavan.frame.busirealization.utility;

import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.monitor.MonitoredObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.log4j.Category;

/**
 * 通过xml文件获取相关流程信息。
 * 
 */
public class GetWorkFlow implements Serializable, MonitoredObject
{

	protected transient static Category cat;

	private static HashMap map = null;

	private static ZzdsXmlParser parser = null;

	static
	{
		// 加载以分号分隔的各流程配置文件
		cat = Category.getInstance(GetWorkFlow.class);
		map = new HashMap();
		parser = new ZzdsXmlParser();
		// Any failure stops loading of the remaining files and is logged; the map keeps whatever
		// was merged before it.
		try
		{

			String strWFMappingFilePath = SystemConfig.getWFXml();
			cat.debug("--------------------- wfxml = " + strWFMappingFilePath);
			StringTokenizer st = new StringTokenizer(strWFMappingFilePath, ";");
			while (st.hasMoreTokens())
			{
				String childxmlpath = st.nextToken();
				cat.debug("-------------------- childwfxmlpath = " + childxmlpath);
				HashMap wfMap = parser.loadMappings(childxmlpath);// 得到流程配置信息
				// putAll lets a later file replace an earlier file's entry that has the same key.
				map.putAll(wfMap);// 合并到流程缓存
			}

		} catch (Exception e)
		{
			cat.error("failed to load workflow configuration", e);
		}
	}

	public static HashMap getWorkFlow()
	{
		return map;
	}

	public String getId()
	{
		return new StringBuffer(String.valueOf(getClass().getName())).append("#cache").toString();
	}

	public Object getLinkObject()
	{
		return map;
	}

	public String getName()
	{
		return getId();
	}

	public long getValue()
	{
		return map == null ? 0 : (long) map.size();
	}

}
