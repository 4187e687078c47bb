/*
 * Holds the four attribute values read from one work-flow element of the router mapping file: the
 * request id, the function id that serves as workflow id, the worktype and the two-phase commit
 * flag. Values are set once in the constructor and only read afterwards.
 */
package cn.com.cylavan.frame.msgRouter;

import org.apache.log4j.Category;

/**
 * <p>Title: Ebis frame</p>
 * <p>Description:提供对请求的资源配置的读取</p>
 */

public class RequestMapping {
    //requestid
    private String strRequestId;
    //functionId
    private String strFunctionId;
    //worktype
    private String strWorktype;

    //两阶段提交方式分离模式
    private String twoTran;

    private transient Category cat = Category.getInstance(ResourceMapping.class.getName());

    public RequestMapping(String strRequestId, String strFunctionId, String strWorktype, String twoTran){
            this.strRequestId = strRequestId;
            this.strFunctionId = strFunctionId;
            this.strWorktype = strWorktype;
            this.twoTran = twoTran;
    }
    public String getStrRequestId(){
        return strRequestId;
    }

    public String getStrFunctionId(){
            return strFunctionId;
    }
    public String getStrWorktype(){
        return strWorktype;
    }

    public String getTwoTran(){
        return twoTran;
    }
}
