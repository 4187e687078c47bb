/*
 * Holds the table from request id to RequestMapping that the message router consults. init reads
 * the configured list of mapping files, parses each with MRMappingXml and merges their entries
 * into requestMap. The three getters then look up one field of a request's mapping and throw
 * GeneralException for an unknown id. getInstance gives a lazily created shared instance but does
 * not call init, so callers must call init before any lookup.
 */
package cn.com.cylavan.frame.msgRouter;

import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.monitor.MonitoredObject;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.log4j.Category;

/**
 * <p>Title: Ebis frame</p>
 * <p>Description:提供对请求的资源配置的读取</p>
 */

public class ResourceMapping implements MonitoredObject{
    protected static String strMrMappingFilePath;
    protected static final String className = "cn.com.cylavan.frame.ResourceMapping";
    private transient Category cat = Category.getInstance(ResourceMapping.class.getName());
    protected static ResourceMapping resMap = null;
    protected MRMappingXml mrMappingXml;
    protected HashMap requestMap;
    protected static MessageFormat messageFormat = new MessageFormat("");

    protected ResourceMapping() {
        this.requestMap = new HashMap();
        this.mrMappingXml = new MRMappingXml();
    }

    public static ResourceMapping getInstance() {
        if (resMap == null) {
            resMap = new ResourceMapping();
        }
        return resMap;
    }

    /**
     * 初始化资料
     */
    public void init() {
        try {
            strMrMappingFilePath = SystemConfig.getMRMapping();
            cat.debug("mrmapping="+strMrMappingFilePath);
        }catch(GeneralException eee)
        {
            // Used only when SystemConfig cannot supply the MRMapping setting.
            strMrMappingFilePath = "\\bea\\user_projects\\mydomain\\zzds\\config\\MRMapping.xml";
        }
        // several mapping files may be configured, separated by ';'
        StringTokenizer st = new StringTokenizer(strMrMappingFilePath, ";");
        // Files load in list order and putAll overwrites, so for a request id found in several
        // files the last file wins; with "a.xml;b.xml", b.xml's entry is kept. A file that fails
        // to parse gives an empty map and is skipped. Calling init again reloads every file over
        // the existing entries.
        while (st.hasMoreTokens()){
            String childxmlpath = st.nextToken();

            cat.debug("load config.."+childxmlpath);
            HashMap mrMap = mrMappingXml.loadMappings(childxmlpath);
            if (mrMap.containsKey(MRMappingXml.REQUEST_MAPPING))
                this.requestMap.putAll((HashMap)mrMap.get(MRMappingXml.REQUEST_MAPPING));
        }
    }

    /**
     * Returns the function id, which MsgRouter uses as the workflow id; the other two getters
     * follow the same found-or-throw rule.
     */
    public String getStrFunctionId(String strRequestId) throws GeneralException {
        if (this.requestMap != null &&
            this.requestMap.containsKey(strRequestId)) {
            String strFuncID = ((RequestMapping) this.requestMap.get(strRequestId)).
             getStrFunctionId();
            return strFuncID;
        }
        else {
            throw new GeneralException("err.msgRouter.readXmlError",
                                       "configuration not found,request id="+strRequestId,
                                       "message router", null);
        }
    }

    public String getStrWorktype(String strRequestId) throws GeneralException {
        if (this.requestMap != null &&
            this.requestMap.containsKey(strRequestId)) {
            String strWorktype = ((RequestMapping) this.requestMap.get(strRequestId)).
            getStrWorktype();
            return strWorktype;
        }
        else {
            throw new GeneralException("err.msgRouter.readXmlError",
                                       "configuration not found,request id="+strRequestId,
                                       "message router", null);
        }
    }

    public String getStrTwoTran(String strRequestId) throws GeneralException {
        if (this.requestMap != null &&
            this.requestMap.containsKey(strRequestId)) {
            String twoTran = ((RequestMapping) this.requestMap.get(strRequestId)).
            getTwoTran();
            return twoTran;
        }
        else {
            throw new GeneralException("err.msgRouter.readXmlError",
                                       "configuration not found,request id="+strRequestId,
                                       "message router", null);
        }
    }

    public String getId() {
      return getClass().getName() + "#cache";
    }

    /**
     * Returns the shared instance from getInstance, not necessarily this object. getValue likewise
     * counts that instance's entries and gives 0 while getInstance has never been called.
     */
    public Object getLinkObject() {
      return resMap;
    }

    public String getName() {
      return getId();
    }

    public long getValue() {
      return resMap == null ? 0 : resMap.requestMap.size();
    }
}
