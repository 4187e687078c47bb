/*
 * Base Struts form bean that carries parameters and status flags between JSP pages and business
 * transactions. Its maps cover request parameters, query conditions, string and date transaction
 * parameters, list data in formHM and error data; each starts empty and can be replaced through
 * its setter. Subclasses implement separateFromHM and assembleToHM to move their own fields out of
 * and into formHM. ExecuteTranSPamaHM and ExecuteTranDPamaHM copy the transaction maps onto the
 * bean's own setters by reflection. getClassid and getCodebase reload their values from
 * SystemConfig on every read.
 */
package cn.com.cylavan.frame.action;

import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.cylavan.struts.action.PaginationForm;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.struts.action.ActionForm;

/**
 * @description:
 *       框架中所有form的基类，保存页面与业务交易之间传递的参数和各种标志位
 */
public abstract class FrameForm extends ActionForm {

	/**
	 * 自定义钩子函数，分页时调用，子类可重写
	 * 
	 */
	public void executeWhenPagination() {
		// Empty default keeps the hook optional; a subclass adds work to run on a page change.
		return;
	}

	
	/**
	 * 自定义钩子函数，有exception抛出时调用，子类可重写
	 * 
	 */
	public void executeWhenException() {
		// Empty default; a subclass overrides it to reset its own state after an exception.
		return;
	}
	
	
	
	
	/**
	 * 分页标签的form
	 */
	private PaginationForm listForm = new PaginationForm();

	
	/**
	 * reqeust参数
	 */
	private HashMap requestPamaHM = new HashMap();

	
	/**
	 * criterion参数
	 */
	private HashMap conditionPamaHM = new HashMap();

	
	/**
	 * 传入业务交易的字符串参数
	 */
	private HashMap tranSPamaHM = new HashMap();

	
	/**
	 * 传入业务交易的日期参数
	 */
	private HashMap tranDPamaHM = new HashMap();

	
	/**
	 *  传入liston标签的form
	 */
	private HashMap formHM= new HashMap();
	
	/**
	 * 传入error标签的数据
	 */
	private HashMap errorHM= new HashMap();
	
	/**
	 * 动作的路径
	 */
	private String path;
	/**
	 * 当前使用的事件
	 */
	private String event;
	
	/**
	 * 确认信息
	 */
	private String sureName = "";
	
	/**
	 * 第一次进入标志
	 */
	private String beginFlag = "Y";
	
	/**
	 * 分页点击标志
	 */
	private String pagination = "Y";
	
	/**
	 * FORM NAME
	 */
	private String formName = "";
	/**
	 * 用户对象
	 */
	private UserView userView = new UserView();
	
	
	/**
	 * Starts as "1"; only its accessor pair reads and writes it here.
	 */
	private String selectFlag = "1";
	
	/**
	 * Starts false; only its accessor pair reads and writes it here.
	 */
	private boolean clearFlag = false;
	
	
	/**
	 * Starts true, as does okFlag below, so both read as set until a caller changes them.
	 */
	private boolean errFlag = true;
	
	private boolean okFlag = true;
	
	/**
	 * 清除请求标志
	 */
	private boolean clearRequestFlag = false;
	
	/**
	 * 是否生成PDF
	 */
	private String pdfGenFlag = "N";
	
	/**
	 * 是否显示已生成PDF文件列表
	 */
	private String pdfShowFlag = "N";
	
	/**
	 * 交易执行是否成功
	 */
	private String execSucFlag = "N";
	
	/**
	 * 返回给客户端的PDF文件名（不取绝对路径)
	 */
	private String pdfName = "";
	
	/**
	 * 返回给客户端的pdf生成标志，默认为failure
	 */
	private String pdfFlag = "failure";
	
	/**
	 * 客户端是否需要清楚日期参数，并展开日历
	 */
	private String clearDateFlag="0";
	
	/**
	 * 客户端控件的codebase
	 */
	private String codebase = null ;
	
	/**
	 * 客户端控件的classid
	 */
	private String classid = null ;	
	
	/**
	 * 返回给客户端的字符串
	 */
	private String varForward = "";
	
	
	/**
	 * 钩子函数，由子类实现，从formHM中分离出数据
	 */
	public  abstract void separateFromHM();	
	
	
	/**
	 * 钩子函数，由子类实现，将数据组装到formHM中
	 */
	public  abstract void assembleToHM();
	
	
    /**
     * 根据tranSPamaHM动态调用本form的setter方法--[key,value] key为属性名 value为字符串
     */
    protected void ExecuteTranSPamaHM(){
		// A null or empty map sets nothing.
		if(getTranSPamaHM()==null||getTranSPamaHM().size()==0)
			return ;
    	Iterator iterator = getTranSPamaHM().keySet().iterator();
		while (iterator.hasNext()) {
			try{
				String key = (String) iterator.next();
				String keyValue = (String) getTranSPamaHM().get(key);
				// The setter name capitalises the first letter of the key, e.g. "userName" becomes
				// "setUserName"; an empty key throws here and is caught below.
				String methodName = new StringBuffer("set").append(key.substring(0,1).toUpperCase()).append(key.substring(1)).toString();
				Class[] tempClass = new Class[1];
				// The parameter type comes from the value's runtime class, so the setter must take
				// exactly String; a null value throws and is caught.
				tempClass[0] = keyValue.getClass();
				Object[] tempObject = new Object[1];
				tempObject[0] = keyValue;
				// getMethod finds only public methods, inherited ones included; a missing setter
				// throws NoSuchMethodException, which is printed before the loop moves on.
				Method myMethod = this.getClass().getMethod(methodName, tempClass);
				myMethod.invoke(this, tempObject);
			}
			catch(Exception ex)
			{
			  // Each key fails on its own; the remaining keys are still applied.
			  ex.printStackTrace();
			}
		}	
    }
	
	
    /**
     * 根据tranDPamaHM动态调用本form的setter方法--[key,value] key为属性名 value为DateStyle
     */
    protected void ExecuteTranDPamaHM(){

		if(getTranDPamaHM()==null||getTranDPamaHM().size()==0)
			return ;
    	Iterator iterator = getTranDPamaHM().keySet().iterator();
		while (iterator.hasNext()) {
			try{
				String key = (String) iterator.next();
				// Each value must be a DateStyle; another type throws ClassCastException, which is
				// caught and skipped.
				DateStyle keyValue = (DateStyle) getTranDPamaHM().get(key);
				String methodName = new StringBuffer("set").append(key.substring(0,1).toUpperCase()).append(key.substring(1)).toString();
				Class[] tempClass = new Class[1];
				// The lookup uses the value's exact class, so a DateStyle subclass needs a setter
				// declared with that subclass type.
				tempClass[0] = keyValue.getClass();
				Object[] tempObject = new Object[1];
				tempObject[0] = keyValue;
				Method myMethod = this.getClass().getMethod(methodName, tempClass);
				myMethod.invoke(this, tempObject);
			}
			catch(Exception ex)
			{
			  ex.printStackTrace();
			}
		}
    }
    
    
    /**
	 * 得到formName
	 * @return
	 */
	public String getFormName() {
		return formName;
	}

	
	/**
	 * 设置formname
	 * @param formName
	 */
	public void setFormName(String formName) {
		this.formName = formName;
	}

	
	/**
	 * 得到listForm
	 * @return
	 */
	public PaginationForm getListForm() {
		return listForm;
	}

	
	/**
	 * 设置listform
	 * @param listForm
	 */
	public void setListForm(PaginationForm listForm) {
		// The given object becomes the pagination form directly; callers such as TestAction then
		// fill its list.
		this.listForm = listForm;
	}

	
	/**
	 * 得到jsp返回上行数据reqeusthm
	 * @return
	 */
	public HashMap getRequestPamaHM() {
		return requestPamaHM;
	}
	
	
	/**
	 * 设置jsp返回上行数据
	 * @param requestPamaHM
	 */
	public void setRequestPamaHM(HashMap requestPamaHM) {
		this.requestPamaHM = requestPamaHM;
	}
	
	
	/**
	 * 得到第一次进入标志
	 * @return
	 */
	public String getBeginFlag() {
		return beginFlag;
	}
	
	
	/**
	 * 设置第一次进入标志
	 * @param beginFlag
	 */
	public void setBeginFlag(String beginFlag) {
		this.beginFlag = beginFlag;
	}
	
	
	/**
	 * 得到分页标志
	 * @return
	 */
	public String getPagination() {
		return pagination;
	}

	
	/**
	 * 设置分页标志位置
	 * @param pagination
	 */
	public void setPagination(String pagination) {
		this.pagination = pagination;
	}

	
	/**
	 * 得到formHM
	 * @return
	 */
	public HashMap getFormHM() {
		return formHM;
	}

	
	/**
	 * 设置formHM
	 * @param formHM
	 */
	public void setFormHM(HashMap formHM) {
		// The map reference is stored as given, so later changes by the caller are visible here.
		this.formHM = formHM;
	}
	
	
	/**
	 * 得到查询条件
	 * @return
	 */
	public HashMap getConditionPamaHM() {
		return conditionPamaHM;
	}

	
	/**
	 * 设置查询条件
	 * @param conditionPamaHM
	 */
	public void setConditionPamaHM(HashMap conditionPamaHM) {
		this.conditionPamaHM = conditionPamaHM;
	}

	
	/**
	 * 得到当前使用的事件
	 * @return
	 */
	public String getEvent() {
		return event;
	}

	
	/**
	 * 设置当前使用的事件
	 * @param event
	 */
	public void setEvent(String event) {
		this.event = event;
	}

	
	/**
	 * 得到动作的路径
	 * @return
	 */
	public String getPath() {
		return path;
	}

	
	/**
	 * 设置动作的路径
	 * @param path
	 */
	public void setPath(String path) {
		this.path = path;
	}
	
	
	/**
	 * 得到选择标志位，默认为"1"
	 * @return
	 */
	public String getSelectFlag() {
		return selectFlag;
	}
	
	
	/**
	 * 设置选择标志位
	 * @param selectFlag
	 */
	public void setSelectFlag(String selectFlag) {
		this.selectFlag = selectFlag;
	}
	
	
	/**
	 * 得到清空页面标志位，默认为false
	 * @return
	 */
	public boolean isClearFlag() {
		return clearFlag;
	}
	
	
	/**
	 * 设置清空页面标志位
	 * @param clearFlag
	 */
	public void setClearFlag(boolean clearFlag) {
		this.clearFlag = clearFlag;
	}
	
	
	/**
	 * 得到出错标志位
	 * @return
	 */
	public boolean isErrFlag() {
		return errFlag;
	}
	
	
	/**
	 * 设置出错标志位
	 * @param errFlag
	 */
	public void setErrFlag(boolean errFlag) {
		this.errFlag = errFlag;
	}
	
	
	/**
	 * 得到成功标志位
	 * @return
	 */
	public boolean isOkFlag() {
		return okFlag;
	}
	
	
	/**
	 * 设置成功标志位
	 * @param okFlag
	 */
	public void setOkFlag(boolean okFlag) {
		this.okFlag = okFlag;
	}
	
	
	/**
	 * 得到待确认信息
	 * @return
	 */
	public String getSureName() {
		return sureName;
	}
	
	
	/**
	 *设置待确认信息
	 * @param sureName
	 */
	public void setSureName(String sureName) {
		this.sureName = sureName;
	}

	
	/**
	 * 得到执行成功标志
	 * @return
	 */
	public String getExecSucFlag() {
		return execSucFlag;
	}
	
	
	/**
	 * 设置执行成功标志位
	 * @param execSucFlag
	 */
	public void setExecSucFlag(String execSucFlag) {
		this.execSucFlag = execSucFlag;
	}
	
	
	/**
	 * 得到生成PDF标志位
	 */
	public String getPdfGenFlag() {
		return pdfGenFlag;
	}
	
	
	/**
	 * 设置生成PDF标志位
	 * @param pdfGenFlag
	 */
	public void setPdfGenFlag(String pdfGenFlag) {
		this.pdfGenFlag = pdfGenFlag;
	}	
	
	
	/**
	 * 得到显示PDF文件标志位
	 */
	public String getPdfShowFlag() {
		return pdfShowFlag;
	}
	
	
	/**
	 * 设置显示PDF文件标志位
	 * @param pdfShowFlag
	 */
	public void setPdfShowFlag(String pdfShowFlag) {
		this.pdfShowFlag = pdfShowFlag;
	}	
	
	
	/**
	 * 得到显示PDF文件名称
	 */
	public String getPdfName() {
		return pdfName;
	}
	
	
	/**
	 * 设置显示PDF文件名称
	 * @param pdfName
	 */
	public void setPdfName(String pdfName) {
		this.pdfName = pdfName;
	}	
	
	
	/**
	 * 得到PDF生成标志位
	 */
	public String getPdfFlag() {
		return pdfFlag;
	}
	
	
	/**
	 * 设置PDF生成标志位
	 * @param pdfFlag
	 */
	public void setPdfFlag(String pdfFlag) {
		this.pdfFlag = pdfFlag;
	}	
	
	
	/**
	 * 得到客户端日期空间的展开与清楚标志位
	 */
	public String getClearDateFlag() {
		return clearDateFlag;
	}
	
	
	/**
	 * 设置客户端日期控件的展开与清楚标志位
	 * @param clearDateFlag
	 */
	public void setClearDateFlag(String clearDateFlag) {
		this.clearDateFlag = clearDateFlag;
	}

	
	/**
	 * 从系统配置中读取并得到客户端控件的classid
	 * @return
	 */
	public String getClassid() {
		// Each call overwrites classid with the configured value; any Throwable, Errors included,
		// is swallowed, and the last stored value is returned.
		try{
		try{
    		setClassid(SystemConfig.getClassid());      
		}
		catch(Exception e){
		}    
		}
		catch(Throwable e){
		}
		// May return null if the configuration was never read successfully and nothing was set.
		return classid;
	}
	
	
	/**
	 * 设置客户端控件的classid
	 * @param classid
	 */
	public void setClassid(String classid) {
		this.classid = classid;
	}

	
	/**
	 * 从系统配置中读取并得到客户端控件的codebase
	 * @return
	 */
	public String getCodebase() {
		// Same pattern as getClassid: the configured value replaces codebase on every read, and
		// failures keep the previous value.
		try{
		try{
    		setCodebase(SystemConfig.getCodebase());      
		}
		catch(Exception e){
				
		}    
		}
		catch(Throwable e){
		}
			
		// Null until either the configuration read or setCodebase supplies a value.
		return codebase;
	}
	
	
	/**
	 * 设置客户端控件的codebase
	 * @param codebase
	 */
	public void setCodebase(String codebase) {
		this.codebase = codebase;
	}
	
	
	/**
	 * 得到清除请求标志
	 * @return
	 */
	public boolean isClearRequestFlag() {
		return clearRequestFlag;
	}
	
	
	/**
	 * 设置清除请求标志
	 * @param clearRequestFlag
	 */
	public void setClearRequestFlag(boolean clearRequestFlag) {
		this.clearRequestFlag = clearRequestFlag;
	}
	
	
	/**
	 * 得到返回给客户端的字符串
	 */
	public String getVarForward() {
		return varForward;
	}
	
	
	/**
	 * 设置返回给客户端的字符串
	 */
	public void setVarForward(String varForward) {
		this.varForward = varForward;
	}		

	
	/**
	 * 得到前置交易的当前用户
	 * @return
	 */
	public UserView getUserView() {
		return userView;
	}
	
	
	/**
	 * 设置前置交易的当前用户
	 * @param userView
	 */
	public void setUserView(UserView userView) {
		this.userView = userView;
	}
	

	/**
	 * 得到传入业务交易的日期参数表
	 * @return
	 */
	public HashMap getTranDPamaHM() {
		return tranDPamaHM;
	}

	
	/**
	 * 设置传入业务交易的日期参数表
	 * @param tranDPamaHM
	 */
	public void setTranDPamaHM(HashMap tranDPamaHM) {
		// The date map holds DateStyle values keyed by property name, as ExecuteTranDPamaHM
		// expects.
		this.tranDPamaHM = tranDPamaHM;
	}
	
	
	/**
	 * 得到传入业务交易的字符串参数表
	 * @return
	 */
	public HashMap getTranSPamaHM() {
		return tranSPamaHM;
	}
	
	
	/**
	 * 设置传入业务交易的字符串参数表
	 * @param tranSPamaHM
	 */
	public void setTranSPamaHM(HashMap tranSPamaHM) {
		// The string map holds String values keyed by property name, as ExecuteTranSPamaHM
		// expects.
		this.tranSPamaHM = tranSPamaHM;
	}


	/**
	 * Holds data for the error tag; starts as an empty map.
	 */
	public HashMap getErrorHM() {
		return errorHM;
	}
	
	public void setErrorHM(HashMap errorHM) {
		this.errorHM = errorHM;
	}
}
