/*
 * Concrete delegate: execute stores the params and request id, runs doTrans, and returns the
 * resulting params map.
 */
package cn.com.norsaren.xmdswz.system.frameext.ajax.dwr;

import java.util.HashMap;
import java.util.Map;

public class BaseDWRAction extends AbstractDelegate {

    public BaseDWRAction() {
        super();
    }

    public Map execute(HashMap params, String requestId) {

        this.setParams(params);
        this.setRequestId(requestId);
        doTrans();
        return this.getParams();
    }

}
