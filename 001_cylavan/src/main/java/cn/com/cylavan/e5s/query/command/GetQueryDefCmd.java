/*
 * Loads everything needed to show one query, given its id: the query view for the current user,
 * its buttons, its extended queries, and its input and output parameter definitions. It also
 * copies the view's class id and name into fields. setQryId must be called before execute, which
 * fills the fields that the getters return. getQueryView and getParamOfOutDefs return types that
 * ExecuteQueryCmd's setQueryView and setParamOfOutDefs accept.
 */
package cn.com.cylavan.e5s.query.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.query.ejb.QueryMgrBean;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfInDef;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;
import cn.com.cylavan.e5s.query.valueobject.QueryView;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.HomeFactory;

import java.util.ArrayList;
import java.util.Vector;

public class GetQueryDefCmd extends CommandBase {

	private String MODULENAME = "通用查询";

	private String COMMANDNAME = "得到查询定义";

	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;

	String qryId = null;

	String classId = "";

	String className = "";

    //存放一个QueryView对象，该对象里存放着对应的查询的全部设置信息
	QueryView queryView = null;

    //存放多个ParameterOfInDef对象
	Vector paramOfInDefs = new Vector();

    //存放多个ParameterOfOutDef对象
	Vector paramOfOutDefs = new Vector();

	ArrayList buttons = new ArrayList();

	ArrayList extqry = new ArrayList();

	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.CommandBase#execute()
	 */
	public void execute() throws GeneralException {
        ParameterOfOutDef outParam = null;
		ParameterOfInDef inParam = null;
		QueryMgrBean queryMgr = new QueryMgrBean();
		try {
			// These three calls run before any lookup, and their return values are not used.
			new SystemConfig();
			SystemConfig.getXmlPath();
			HomeFactory.getSingleton();

			// The view is read first and later supplies classId and className, so those fields
			// keep their empty defaults if any lookup in between throws.
			queryView = queryMgr.getQueryView(qryId, getUserView());
                        
                        // Each run replaces buttons and extqry, so values given through setButtons
                        // and setExtqry before execute are lost.
                        buttons = queryMgr.listAllButton(qryId);
                        extqry = queryMgr.listAllExt(qryId);
						ArrayList list = queryMgr.listAllParameterOfIn(qryId);
                        
						// The parameter Vectors are appended to rather than replaced, so a second
						// execute on the same instance lists each definition twice.
						for (int i = 0; i < list.size(); i++) {
              paramOfInDefs.add(list.get(i));
						}
						list = queryMgr.listAllParameterOfOut(qryId);
						for (int i = 0; i < list.size(); i++) {
             paramOfOutDefs.add(list.get(i));
						}
                        classId = queryView.getClassId();
			            className = queryView.getClassName();

                 
		}
		catch (GeneralException e) {
                        e.printStackTrace ();
			throw e;
		}
		catch (Exception e) {
			// Any other exception is printed and turned into a GeneralException by
			// GeneralExceptionHandler.Handle.
			e.printStackTrace ();
			new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(e);
		}
	}

	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.CommandBase#getDescription()
	 */
	public String getDescription() {
		// Built from qryId alone, so it can be read before execute has loaded the view.
		return new StringBuffer().append("查询: ").append(qryId).append(
				" 的记录").toString();
	}

	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.CommandBase#getModuleName()
	 */
	public String getModuleName() {
		return MODULENAME;
	}

	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.CommandBase#getCommandName()
	 */
	public String getCommandName() {
		return COMMANDNAME;
	}

	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.CommandBase#getAuditLevel()
	 */
	public int getAuditLevel() {
		return AUDITLEVEL;
	}

	public String getQryId() {
		return qryId;
	}

	public void setQryId(String qryId) {
		this.qryId = qryId;
	}

	public QueryView getQueryView() {
		return queryView;
	}

	public void setQueryView(QueryView queryView) {
		this.queryView = queryView;
	}

	public void setButtons(ArrayList buttons) {
		this.buttons = buttons;
	}

	public void setExtqry(ArrayList extqry) {
		this.extqry = extqry;
	}

	public String getClassId() {
		return classId;
	}


	public String getClassName() {
		return className;
	}

	public Vector getParamOfInDefs() {
		return paramOfInDefs;
	}

	public Vector getParamOfOutDefs() {
		return paramOfOutDefs;
	}

	public ArrayList getButtons() {
		return buttons;
	}

	public ArrayList getExtqry() {
		return extqry;
	}
	
	
}
