/*
 * Base class for delegates that send a request through the framework message router. A subclass's
 * execute stores the params and request id. doTrans then wraps them, with the user, into a
 * TransInfoView, runs MsgRouter, and replaces params with the returned form map. assembleToHM and
 * separateFromHM are empty hooks that run before and after the router call.
 */
package cn.com.norsaren.xmdswz.system.frameext.ajax.dwr;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.msgRouter.MsgRouter;
import cn.com.cylavan.frame.valueobject.TransInfoView;
import cn.com.norsaren.xmdswz.system.user.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractDelegate {

    private static Log log = LogFactory.getLog(AbstractDelegate.class);

    private HashMap params;

    private String requestId;

    private UserInfo userView;

    public AbstractDelegate() {
        params = new HashMap();
        this.requestId = null;
        this.userView = null;
    }
    /**
     * 动作
     * @param params 参数
     * @param requestId 请求事务编号
     * @return 结果
     */
    public abstract Map execute(HashMap params, String requestId);

    /**
     * 执行
     */
    protected void doTrans() {
        // Runs before the view is built, so a subclass can fill params first.
        assembleToHM();
        TransInfoView transInfoView = new TransInfoView();
        transInfoView.setUserView(this.getUserView());
        transInfoView.setRequestId(this.getRequestId());
        transInfoView.setFormHM(this.getParams());
        MsgRouter msgrt = new MsgRouter();
        msgrt.setReqTransInfoView(transInfoView);
        try {
            TransInfoView tiv = msgrt.execute();
            HashMap formHM = tiv.getFormHM();
            // Replaces the params field with the router's form map, and callers then read the
            // results through getParams.
            this.setParams(formHM);
        } catch (GeneralException ex) {
            // On a GeneralException only a log entry is written: params keep their input values,
            // and separateFromHM still runs.
            log.error("doTrans failed.", ex);
        }
        separateFromHM();
    }

    /**
     * 转为Hashmap
     */
    protected void assembleToHM() {
    }
    /**
     * 将hashMap 转为 vo对象
     */
    protected void separateFromHM() {
    }

    public String getRequestId() {
        return requestId;
    }

    public UserInfo getUserView() {
        return userView;
    }

    public HashMap getParams() {
        return params;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUserView(UserInfo userView) {
        this.userView = userView;
    }

    public void setParams(HashMap params) {
        this.params = params;
    }


}
