/*
 * Lists queries for the current user and keeps the result for the caller. A caller sets classId,
 * cl and qryid through the setters and then calls execute, which passes them with the user view to
 * QueryMgrBean.listAllQuerys. The caller then reads the returned list through getListQuery, while
 * the module, command and audit-level getters return fixed values.
 */
package cn.com.cylavan.e5s.query.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.query.ejb.QueryMgrBean;
import cn.com.cylavan.e5s.utility.CommandBase;

import java.util.ArrayList;

/**
 * 描述，列出所有符合条件的记录
 *
 */
public class ListAllQueryCmd extends CommandBase {

	/**
	 * 模块名称
	 */
	private String MODULENAME = "通用查询";

	/**
	 * 命令名称
	 */
	private String COMMANDNAME = "得到所有查询";

	/**
	 * 审计级别
	 */
	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;

	/**
	 * 所要查询的分类
	 */
	String classId = null,className="",cl="",qryid="";

	/**
	 * 返回的列表
	 */
	ArrayList listQuery;

	/**
	 * 执行代码
	 *
	 * @throws GeneralException
	 */
	public void execute() throws GeneralException {

		QueryMgrBean queryMgr = new QueryMgrBean();
		try {
			// A missing user view is only logged; the null is still passed to listAllQuerys, which
			// decides what happens next.
			if(getUserView()==null)
			cat.debug("------userview is null");
			listQuery = queryMgr.listAllQuerys(cl,qryid,classId,getUserView());
		} catch (GeneralException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw GeneralExceptionHandler.Handle(e);
		}
	}

	/**
	 * 得到命令的描述
	 * 返回命令的描述
	 */
	public String getDescription() {

		// StringBuffer appends a null classId as the text "null", because classId starts as null
		// while the other filter fields start empty.
		return new StringBuffer("查询: ").append(classId).append(" 的记录").toString();
	}

	/**
	 * 返回模块的名称
	 */
	public String getModuleName() {
		return MODULENAME;
	}

	/**
	 * 返回命令的名称
	 */
	public String getCommandName() {
		return COMMANDNAME;
	}

	/**
	 * 返回审计的级别
	 */
	public int getAuditLevel() {
		return AUDITLEVEL;
	}

	public ArrayList getListQuery() {
		return listQuery;
	}

	public void setListQuery(ArrayList listQuery) {
		this.listQuery = listQuery;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

    public String getClassName() {
        return className;
    }

    public String getCl() {
        return cl;
    }

    public String getQryid() {
        return qryid;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCl(String cl) {
        this.cl = cl;
    }

    public void setQryid(String qryid) {
        this.qryid = qryid;
    }
}
