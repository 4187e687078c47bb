/*
 * Builds a PDF report from query result rows. A caller sets dataList, the output column
 * definitions, the QueryView, an optional condition text and optionally a path and base name, then
 * calls execute. It picks an unused file name and turns each listed column into both a
 * ReportColumn for the layout and a DBColumn for the data set. Row values are converted the same
 * way, with a code lookup for coded columns, and the layout and rows are handed to
 * GenDynamicPDFImpl. The chosen name is stored in fileName only after the PDF has been created.
 */
package cn.com.cylavan.e5s.query.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;
import cn.com.cylavan.e5s.query.valueobject.QueryView;
import cn.com.cylavan.e5s.query.valueobject.ResultRow;
import cn.com.cylavan.e5s.utility.CodeItem;
import cn.com.cylavan.e5s.utility.CodeManager;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.report.dynamic.db.DBColumn;
import cn.com.cylavan.report.dynamic.db.DBRowSet;
import cn.com.cylavan.report.dynamic.pdf.GenDynamicPDFImpl;
import cn.com.cylavan.report.dynamic.pdf.LayoutManager;
import cn.com.cylavan.report.dynamic.pdf.PageLayout;
import cn.com.cylavan.report.dynamic.pdf.ReportColumn;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * 将查询结果生成PDF报表文件
 *
 *
 */
public class MakeReportCmd extends CommandBase {

	/**
	 * 模块名称
	 */
	private String MODULENAME = "通用查询";

	/**
	 * 命令名称
	 */
	private String COMMANDNAME = "生成数据文本文件";

	/**
	 * 审计级别
	 */
	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;
	private String txtFileName;

	private ArrayList dataList;

	private String fileName;

	private String filePath;

	/**
	 * Supplies the page type that selects the layout and the query name that becomes the report
	 * title.
	 */
	private QueryView queryView;

	/**
	 * 产生一个默认构造器
	 */
	public MakeReportCmd() {
	}

	/* 执行代码
	 * 
	 */
	public void execute() throws GeneralException {
		try {
			if (filePath == null)
				filePath = SystemConfig.getPdfTempPath();
			if (fileName == null)
				setFileName("TextData_" + DateStyle.getSystemTime() + ".pdf");

			// filePath must end with a separator. The user id and ".pdf" go after the base name,
			// so for base "report" and user "42" the names tried are "report42.pdf", then
			// "report421.pdf", then "report422.pdf", until one is free.
			String tempFileName = fileName + getUserView().getUserId() + ".pdf";
			File file = new File(filePath + tempFileName);

			int id = 0;

			while (file.exists()) {
				id++;
				tempFileName = fileName + getUserView().getUserId()
						+ Integer.toString(id) + ".pdf";
				file = new File(filePath + tempFileName);
			}

			if (paramOfOutDefs == null)
				paramOfOutDefs = new Vector();

			ArrayList repColsList = new ArrayList();

			ArrayList dbColsList = new ArrayList();

			for (int i = 0; i < paramOfOutDefs.size(); i++) {
				ParameterOfOutDef temp = (ParameterOfOutDef) paramOfOutDefs
						.get(i);
				// Each listed column adds one ReportColumn and one DBColumn, so the two lists keep
				// the same order and length.
				if (temp.getHasList().equals("1")) {
					// A column gets true as the last ReportColumn argument only when isSum and
					// sumType are both "1". reportWidth must be numeric, because parseInt throws
					// otherwise and the failure is wrapped below.
					if (temp.getIsSum() != null && temp.getIsSum().equals("1") &&
                            temp.getSumType().equals("1")) {
						ReportColumn reportCol = new ReportColumn(temp
								.getParameterName(), temp.getParameterType(),
								temp.getParameterName(), Integer.parseInt(temp.getReportWidth()), 0,true);
						repColsList.add(reportCol);
					} else {
						ReportColumn reportCol = new ReportColumn(temp
								.getParameterName(), temp.getParameterType(),
								temp.getParameterName(), Integer.parseInt(temp.getReportWidth()), 0,false);
						repColsList.add(reportCol);

					}
					DBColumn dbCol = new DBColumn(temp.getParameterName(), temp
							.getParameterType());
					dbColsList.add(dbCol);
				}
			}

			// pageType must be a number, since it selects the PageLayout from LayoutManager.
			PageLayout layout = LayoutManager.getLayout(Integer
					.parseInt(queryView.getPageType()));
			layout.setColumns(repColsList);
			layout.setTitleText(queryView.getQueryName());
			layout.setOperator(getUserView().getLogonName());
			// queryCon starts empty, so the condition text is "" when the caller never sets it.
			layout.setCondiText(queryCon);

			ArrayList dbData = new ArrayList();

			for (int i = 0; i < dataList.size(); i++) {
				ResultRow tempResultRow = (ResultRow) dataList.get(i);
				ArrayList tempRow = tempResultRow.getARow();

				ArrayList tempData = new ArrayList();
				for (int j = 0; j < tempRow.size(); j++) {
					String temp = (String) tempRow.get(j);

					// Values beyond the last definition are dropped and unlisted ones are skipped,
					// so each data row lines up with the columns in dbColsList.
					if (j < paramOfOutDefs.size()) {
						ParameterOfOutDef tempParam = (ParameterOfOutDef) paramOfOutDefs
								.get(j);
						if (!tempParam.getHasList().equals("1"))
							continue;
						if (temp == null || temp.equals(""))
							temp = "";
						if (tempParam != null &&
                            tempParam.getHasCode() != null &&
                            tempParam.getHasCode().equals("1")) {
							// An empty value, or a code CodeManager does not know, becomes an
							// empty cell.
							if (temp != null && !temp.equals("")){
                                CodeItem tempCodeItem = CodeManager.getCodeItemByNo(tempParam.getCodeType(), temp);
                                if(tempCodeItem != null)
							    temp = CodeManager.getCodeItemByNo(tempParam.getCodeType(), temp).getCodeName();
                                else temp = "";
                            }else
							    temp = "";
						}

                        tempData.add(temp);
					}

				}
				dbData.add(tempData);
			}

			DBRowSet data = new DBRowSet(dbColsList, dbData);
			// An empty dataList stops here with a GeneralException saying that no records match,
			// and no file is written.
			if (data.getRowCount() == 0){
				throw new GeneralException("","没有符合条件的记录！","","");
			}
			GenDynamicPDFImpl genPDF = new GenDynamicPDFImpl();

			genPDF.createPDF(filePath + tempFileName, layout, data);

			// This is set only after createPDF returns, so after a failure fileName still holds
			// the base name.
			setFileName(tempFileName);

		} catch (GeneralException ge){
			throw ge;
		}catch (Exception e) {
			e.printStackTrace();
			throw GeneralExceptionHandler.Handle(e);
		}
	}

	public String getDescription() {
		return "";
	}

	public String getModuleName() {
		return MODULENAME;
	}

	public String getCommandName() {
		return COMMANDNAME;
	}

	public int getAuditLevel() {
		return AUDITLEVEL;
	}

	public void setTxtFileName(String txtFileName) {
		this.txtFileName = txtFileName;
	}

	public String getTxtFileName() {
		return txtFileName;
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}

	public ArrayList getDataList() {
		return dataList;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setParamOfOutDefs(Vector paramOfOutDefs) {
		this.paramOfOutDefs = paramOfOutDefs;
	}

	/**
	 * Copies the Collection into a new Vector, whereas the Vector overload keeps the caller's own
	 * object.
	 */
	public void setParamOfOutDefs(Collection paramOfOutDefs) {
		this.paramOfOutDefs = new Vector(paramOfOutDefs);
	}

	public Vector getParamOfOutDefs() {
		return paramOfOutDefs;
	}

	public void setQueryView(QueryView queryView) {
		this.queryView = queryView;
	}

	public QueryView getQueryView() {
		return queryView;
	}

	public String getQueryCon() {
		return queryCon;
	}

	public void setQueryCon(String queryCon) {
		this.queryCon = queryCon;
	}

    private String queryCon = "";

    private Vector paramOfOutDefs;

}
