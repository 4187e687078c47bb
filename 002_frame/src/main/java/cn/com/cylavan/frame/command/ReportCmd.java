/*
 * Builds a report named by the "reportId" entry of the form map. getReportView loads the report's
 * definition from the RPTCLS and RPTDEF tables. createReport instantiates the definition's
 * creation class by reflection as an IBusiness and hands it the form map and user. It runs that
 * class and copies the resulting form map and user back into the held TransInfoView. Database
 * resources are held in fields and closed at the end of each lookup.
 */
package cn.com.cylavan.frame.command;

import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.valueobject.OrgView;
import cn.com.cylavan.frame.valueobject.ReportView;
import cn.com.cylavan.frame.valueobject.TransInfoView;
import cn.com.cylavan.struts.command.CommandBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Category;

public class ReportCmd extends CommandBase {
	/**orgList 长度为0*/
	private ArrayList orgList = new ArrayList();

	/**orgView 为一个空的OrgView*/
	private OrgView orgView = new OrgView();

	private transient Category cat =
		Category.getInstance("cn.com.cylavan.frame.command.ReportCmd");

	private TransInfoView transInfoView = new TransInfoView();
	/** 数据库连接管理器，用于获取数据库的连接
	 */
	private DBConnectionMgr dbConn=null;
	/** 连接对象
	 */
	private Connection conn=null;
	/**	SQL操作语句执行对象
	 */
	private PreparedStatement ps=null;
	/**	SQL操作结果集
	 */
	private ResultSet rs=null;
	
	public ReportCmd() {
		super();
	}

	/* (非 Javadoc)
	 * @see cn.com.cylavan.struts.command.CommandBase#execute()
	 */
	public void execute() throws GeneralException {
		// Recreates the logger here because cat is transient and is lost when the object is
		// deserialized.
		cat =
			Category.getInstance(
				"cn.com.cylavan.frame.command.ReportCmd");
		createReport();
	}
	/**
	 * @return Returns the transInfoView.
	 */
	public TransInfoView getTransInfoView() {
		return transInfoView;
	}
	/**
	 * @param transInfoView The transInfoView to set.
	 */
	public void setTransInfoView(TransInfoView transInfoView) {
		this.transInfoView = transInfoView;
	}
	/**
	 *根据RID来获取ReportView
	 * @param reportId 报表ID
	 * @throws GeneralException
	 */
	public ReportView getReportView(String reportId) throws GeneralException {
		String qryContent = null;
		// Joins the report class and definition using Oracle's (+) outer-join syntax, with the
		// report id bound as the only parameter. The column order must match the rs.getString
		// indexes 1 to 11 below.
		String sSql =
			"select RPTCLS.CLSID,RPTCLS.CLSNME,RPTDEF.RPTID,RPTDEF.RPTNM,RPTDEF.REMARK,";
		sSql += "RPTDEF.FNMPRE,RPTDEF.STOREPL,RPTDEF.CRTCLASS,RPTDEF.DATAFROMTYPE,RPTDEF.DATAFROMID,";
		sSql +="RPTDEF.DATA_PART_ID FROM  RPTCLS,RPTDEF ";
		sSql += "WHERE RPTCLS.CLSID=RPTDEF.CLSID(+) AND RPTDEF.RPTID=?";
		ReportView reportView = null;
		try {
			this.dbConn = new DBConnectionMgr();
			this.conn = dbConn.getConnection();
			this.ps=this.conn.prepareStatement(sSql);
			this.ps.setString(1, reportId);
			this.rs=this.ps.executeQuery();
			// Only the first matching row is used. No row throws "此打印功能不存在" (this print function
			// does not exist).
			if (rs.next()) {
				reportView = new ReportView();
				reportView.setClassId(rs.getString(1));
				reportView.setClassName(rs.getString(2));
				reportView.setReportId(rs.getString(3));
				reportView.setReportName(rs.getString(4));
				reportView.setRemark(rs.getString(5));
				reportView.setFileNamePrefix(rs.getString(6));
				reportView.setStorePlace(rs.getString(7));
				reportView.setCreateClass(rs.getString(8));
				reportView.setDataFromType(rs.getString(9));
				reportView.setDataFromId(rs.getString(10));
				reportView.setData_part_id(rs.getString(11));
				// A null or blank data source type defaults to "2". The null check must run first,
				// or trim would throw.
				if (reportView.getDataFromType() == null) {
					reportView.setDataFromType("2");
				}
				if (reportView.getDataFromType().trim().length() == 0 ){
					reportView.setDataFromType("2");
				}
			}else {
				throw new GeneralException("", "此打印功能不存在", "", "");
			}
		} catch (SQLException sqle) {
			// Any SQL failure, including a bad report id binding, is reported as "报表参数设置不当，请检查"
			// (report parameters set incorrectly, please check).
			throw new GeneralException("", "报表参数设置不当，请检查", "", "");
		} catch (GeneralException e) {
			// Rethrown as is, so the no-row exception is not wrapped by the generic handler below.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			GeneralExceptionHandler heh = new GeneralExceptionHandler();
			throw heh.Handle(e);
		}finally{
			// Closing errors are ignored, so they never hide the result or the original exception.
			try{
				if (this.rs != null)
					this.rs.close();
				if (this.ps != null)
					this.ps.close();
				if (this.conn != null && !this.conn.isClosed())
					this.conn.close();
			}catch(Exception e){
			}
		}
		return reportView;
	}
	/**
	 * 创建报表
	 * @throws GeneralException
	 */
	public void createReport() throws GeneralException {
		ReportView reportView = null;
		SystemConfig.getPdfTempPath();
		SystemConfig.getPdfUrlPath();
		// The form map must hold the id under "reportId" as a String. A value of another type
		// throws ClassCastException, which the generic handler then processes.
		String reportId =
			(String) this.getTransInfoView().getFormHM().get(
				"reportId");
		try {
			//获取到报表定义类实例
			reportView = getReportView(reportId);
			if (reportView != null) {
				String strDataFromType = reportView.getDataFromType();
				if (strDataFromType==null) {
					throw new GeneralException("err.report.InValidDataFromType");							
				}
				// CRTCLASS must name a class with a public no-argument constructor that implements
				// IBusiness. A missing class, a failed instantiation or a wrong type is passed to
				// GeneralExceptionHandler.
				IBusiness trans =(IBusiness)Class.forName(reportView.getCreateClass()).newInstance();
				trans.setFormHM(getTransInfoView().getFormHM());
				trans.setUser(getTransInfoView().getUserView());
				//执行业务
				trans.execute();
				// Copies the business object's form map and user back, so the caller reads the
				// report results through getTransInfoView.
				getTransInfoView().setFormHM(trans.getFormHM());
				getTransInfoView().setUserView(trans.getUser());				
			} else {
				throw new GeneralException("err.report.NoThisReportDef");
			}
		} 
		catch (GeneralException e) {
			throw e;
		} 
		catch (Exception e) {
			GeneralExceptionHandler heh = new GeneralExceptionHandler();
			throw heh.Handle(e);
		}
	}
}
