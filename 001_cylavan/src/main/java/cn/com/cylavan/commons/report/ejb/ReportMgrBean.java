/*
 * Session bean that generates reports from definitions stored in the database and records each
 * generated file in a history table. createReport loads a report's definition and its ordered
 * input-parameter definitions, and can run a stored procedure on the same connection. It then
 * substitutes the user's values into the stored query and renders the rows through an XML template
 * to PDF or through a spreadsheet template to XLS; when a ReportBase class is named in the
 * definition, that class does the rendering instead. The lookup methods each open a connection
 * from QRConnectionMgr, read definition or history rows into value objects, and release the
 * connection in finally. Parameter values are matched to definitions by list position, so callers
 * must pass them in PARANUM order; null, empty, '#' and '#%' all mean any value.
 */
package cn.com.cylavan.commons.report.ejb;

import cn.com.cylavan.commons.report.util.ReportBase;
import cn.com.cylavan.commons.report.util.ReportConfig;
import cn.com.cylavan.commons.report.valueobject.ParamOfInDefView;
import cn.com.cylavan.commons.report.valueobject.ReportDefView;
import cn.com.cylavan.commons.report.valueobject.ReportHisView;
import cn.com.cylavan.e5s.utility.CodeManager;
import cn.com.cylavan.e5s.utility.QRConnectionMgr;
import cn.com.cylavan.frame.busirealization.utility.CreateSequence;
import cn.com.cylavan.frame.busirealization.valueobject.TxsLogView;
import cn.com.cylavan.frame.commons.dao.ContentDAO;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.cylavan.report.dynamic.db.DBQueryDAO;
import cn.com.cylavan.report.dynamic.db.DBRowSet;
import cn.com.cylavan.report.customization.pdf.GenCustomizationPDFImpl;
import cn.com.cylavan.report.customization.util.PDFXMLFile;
import cn.com.cylavan.report.customization.util.XMLParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import jxl.Cell;
import jxl.Range;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Font;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;

import sun.jdbc.rowset.CachedRowSet;

/**
 * Holds no per-client data beyond the container context and a logger; each business method opens,
 * uses and releases its own database connection, so calls do not depend on each other's order.
 */
public class ReportMgrBean implements SessionBean {

	private SessionContext sessionContext;

	/**
	 * Log4j category keyed on the runtime class; transient, so it is not part of the bean's
	 * serialized state.
	 */
	protected transient Category cat =

	Category.getInstance(this.getClass());

	/**
	 * Lifecycle callbacks do nothing because no connection, statement or file stays open between
	 * calls.
	 */
	public void ejbCreate() {
	}

	public void ejbRemove()

	throws RemoteException {
	}

	public void ejbActivate()

	throws RemoteException {
	}

	public void ejbPassivate()

	throws RemoteException {
	}

	public void setSessionContext(SessionContext sc)

	throws RemoteException {
		this.sessionContext = sc;
	}

	/**
	 * 插入日志
	 * 
	 * @param logView
	 */
	private void insertLog(TxsLogView logView) {
		// Writes one QRLog row on its own connection, separate from any report transaction, so the
		// row is kept even if that transaction rolls back. BEGINEXECTIME is the current system
		// time rather than the view's value, and ERRORMSG holds the local host address, then ' &
		// ', then the short error text.
		Connection conn = null;
		try {

			QRConnectionMgr connectionMgr = new QRConnectionMgr();
			conn = connectionMgr.getConnection();
			ContentDAO contentDao = new ContentDAO(conn);
			ValueObject VPs = new ValueObject("QRLog");
			VPs.setString("SEQUENCENO", logView.getSequenceNo());
			VPs.setString("ID", logView.getId());
			VPs.setString("NAME", logView.getName());
			VPs.setString("DESCRIPTION", logView.getDescription());
			VPs.setString("TYPE", logView.getType());
			VPs.setString("COMMITOR", logView.getCommitor());
			VPs.setString("BEGINEXECTIME", DateStyle.getSystemTime());
			VPs.setString("EXECSTATUS", logView.getExecStatus());
			VPs.setString("ERRORMSG", InetAddress.getLocalHost().getHostAddress() + " & " + logView.getShortError());
			contentDao.addValueObject(VPs);
		} catch (Exception e2) {
			// Failures here are printed and swallowed, so logging never interrupts the caller; the
			// connection is closed in every case.
			e2.printStackTrace();
		} finally {
			try {
				if (conn != null)
					conn.close();

			} catch (Exception e3) {
				e3.printStackTrace();
				cat.debug(e3.getMessage());
			}
		}
	}

	/**
	 * 生成报表保存到历史表
	 */

	public void createReport(String reportId, ArrayList paramInValues, String queryRemark, UserView uv) throws RemoteException, GeneralException {

		// The definition selects one of three paths: a named create class, a template ending in
		// XML rendered to PDF, or a template ending in XLS rendered to a spreadsheet. A definition
		// with neither a class nor a template fails with GeneralException. Every path that
		// finishes then inserts an RPTHIS row and deletes today's XT_RPTCTL row for this user and
		// report.
		cat.debug("-----EJB：复杂查询开始");
		QRConnectionMgr dbConn = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ReportDefView reportDefView = null;
		String xmlFile = null;
		try {
			// Definitions come back in PARANUM order, so index i here pairs with index i of
			// paramInValues in parseSql and callPro.
			ArrayList parain = searchParamInDefs(reportId);
			dbConn = new QRConnectionMgr();
			conn = dbConn.getConnection();
			// The flag is read only for the debug log; the finally block sets autocommit back to
			// true either way.
			boolean commitflag = conn.getAutoCommit();
			cat.debug(new StringBuffer().append(commitflag).toString());
			// The same timestamp builds both the output file name and the FILENAME stored in
			// history, so the two always agree.
			String strDate = this.getSystemDate();
			// '%' becomes the LIKE pattern '%%' in getReportDefView, which matches any non-null
			// DATA_PART_ID.
			reportDefView = this.getReportDefView(reportId, "%");
			// Absolute output path: temp root + store place + prefix + timestamp + user id +
			// '.pdf'; the XLS branch rebuilds it with '.xls'.
			String destFile = new StringBuffer().append(SystemConfig.getPdfTempPath()).append(reportDefView.getStorePlace()).append(reportDefView.getFileNamePrefix()).append(strDate).append(uv.getUserId()).append(".pdf").toString();
			TxsLogView logview;
			if (reportDefView.getCreateClass() != null) {
				// The named class needs a public no-argument constructor and must be a ReportBase.
				// It writes destFile itself from the raw parameter values, bypassing translation,
				// the procedure and the stored query.
				ReportBase reportBase = (ReportBase) Class.forName(reportDefView.getCreateClass()).newInstance();
				reportBase.printReport(destFile, new StringBuffer().append(SystemConfig.getPdfTempPath()).append(reportDefView.getStorePlace()).toString(), paramInValues, uv);

			} else if (reportDefView.getXmlFile() == null) {
				throw new GeneralException("", "报表没有定义完整！", "", "");
			} else {

				// Display values keyed 'param1', 'param2', … for the template placeholders.
				HashMap hmParam = translateDM(reportId, paramInValues);
				if (reportDefView.getProcedureSql() != null) {
					// Autocommit is turned off only when a procedure runs, so the procedure's
					// changes and the history row commit together at the end or roll back together
					// on failure; otherwise each statement commits on its own.
					conn.setAutoCommit(false);
					callPro(reportId, reportDefView, paramInValues, conn, parain);
				}
				xmlFile = new StringBuffer().append(ReportConfig.getReportTemplatePath()).append(reportDefView.getXmlFile()).toString();
				/** 记录事务日志开始 */
				logview = new TxsLogView();
				logview.setBeginExecTime(DateStyle.getSystemTime());
				logview.setCommitor(uv.getUserId());
				// The log description is capped at the first 500 characters of the query.
				if (reportDefView.getQuerySql() != null && reportDefView.getQuerySql().length() >= 500) {
					logview.setDescription(reportDefView.getQuerySql().substring(0, 500));
				} else {
					logview.setDescription(reportDefView.getQuerySql());
				}
				logview.setId(reportId);
				logview.setName(reportId);
				// A fresh UUID identifies each log entry.
				logview.setSequenceNo(CreateSequence.getUUID());
				logview.setTxsType("2");
				logview.setType("2");

				DBQueryDAO query = new DBQueryDAO(conn);
				// The stored query's numbered markers are replaced with quoted literals before it
				// is executed.
				DBRowSet data = query.search(this.parseSql(reportDefView.getQuerySql(), paramInValues, parain));
				// Cells holding exactly '0' are blanked, so zeros show as empty in both PDF and
				// XLS output.
				trimZero(data);
				cat.debug(new StringBuffer().append("file path = ").append(destFile).append("\nxml file = ").append(xmlFile).toString());

				// The format follows the template's extension, compared case-insensitively; a
				// template ending in neither XML nor XLS produces no file, yet the history row
				// below is still written.
				if (xmlFile.toUpperCase().endsWith("XML")) {
					PDFXMLFile pxf = new PDFXMLFile(xmlFile);
					XMLParser xp = new XMLParser(pxf);
					xp.parseFile();
					GenCustomizationPDFImpl gPdf = new GenCustomizationPDFImpl();
					gPdf.createPDF(destFile, pxf, data, hmParam);
				}

				// 如果是Excel文件
				if (xmlFile.toUpperCase().endsWith("XLS")) {
					// Rebuilt with '.xls' so the written file matches the FILENAME recorded in
					// history.
					destFile = new StringBuffer().append(SystemConfig.getPdfTempPath()).append(reportDefView.getStorePlace()).append(reportDefView.getFileNamePrefix()).append(strDate).append(uv.getUserId()).append(".xls").toString();
					WritableWorkbook workbook = null;
					WritableSheet wsheet = null;
					Sheet sheet = null;
					Workbook book = null;
					FileInputStream fis = null;
					FileOutputStream fos = null;
					try {
						File file1 = new File(xmlFile);
						// Only the template's first sheet is read. Its row heights, column widths
						// and merged ranges are copied first, so the content lands on the same
						// layout.
						book = Workbook.getWorkbook(file1);
						sheet = book.getSheet(0);

						File file2 = new File(destFile);
						workbook = Workbook.createWorkbook(file2);
						// The output sheet takes the template sheet's name.
						wsheet = workbook.createSheet(sheet.getName(), 0);
						WritableFont wordFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
						int rows = sheet.getRows();
						int cols = sheet.getColumns();
						for (int i = 0; i < rows; i++) {
							int iheight = sheet.getRowHeight(i);
							// Zero sizes are skipped and keep the writer's defaults.
							if (iheight > 0) {
								wsheet.setRowView(i, iheight);
							}
						}
						for (int j = 0; j < cols; j++) {
							int jwidth = sheet.getColumnWidth(j);
							if (jwidth > 0) {
								wsheet.setColumnView(j, jwidth);
							}
						}
						Range rg[] = sheet.getMergedCells();
						cat.debug(new StringBuffer().append("rg length = ").append(rg.length).toString());
						for (int i = 0; i < rg.length; i++) {
							wsheet.mergeCells(rg[i].getTopLeft().getColumn(), rg[i].getTopLeft().getRow(), rg[i].getBottomRight().getColumn(), rg[i].getBottomRight().getRow());
						}
						WritableCellFormat rcellFormat;
						// Starting format: thin borders on all four sides, centred, wrapped. Empty
						// template cells reuse whichever format was built last.
						rcellFormat = this.CreateCellFormat(null, wordFont, Alignment.CENTRE, VerticalAlignment.CENTRE, "1111", null, true);
						// Stays true until a 'data(r,c)' placeholder is met; if none appears
						// anywhere, the whole result set is appended below the template.
						boolean bcy = true;
						int i, j, datarows, datacols;
						String sp, ii, jj;
						datarows = data.getRowCount();
						datacols = data.getColumnCount();
						Label l;
						Cell cl;
						for (i = 0; i < rows; i++) {
							for (j = 0; j < cols; j++) {
								cl = sheet.getCell(j, i);
								sp = cl.getContents();
								if (sp == null) {
									sp = "";
								}
								sp = sp.trim();
								// Non-empty template cells take their font name, size, italics,
								// underline and colour from the template, always without bold.
								if (sp != null && sp.trim().length() > 0) {
									wordFont = new WritableFont(Font.createFont(cl.getCellFormat().getFont().getName()), cl.getCellFormat().getFont().getPointSize(), WritableFont.NO_BOLD, cl.getCellFormat().getFont().isItalic(), cl.getCellFormat().getFont().getUnderlineStyle(), cl.getCellFormat().getFont().getColour());
								}
								// Placeholder handling: 'title' becomes the report name, 'paramN'
								// the translated parameter N, 'data(r,c)' one result cell, and any
								// other text is copied with the template's horizontal alignment.
								if (sp.equals("title")) {
									sp = reportDefView.getReportName();
									rcellFormat = this.CreateCellFormat(null, wordFont, Alignment.CENTRE, VerticalAlignment.CENTRE, "1111", null, true);
								} else if (sp.startsWith("param")) {
									// Keys are 1-based, as built by translateDM; e.g. 'param2' is
									// the second input value.
									sp = (String) hmParam.get(sp);
									rcellFormat = this.CreateCellFormat(null, wordFont, Alignment.LEFT, VerticalAlignment.CENTRE, "1111", null, true);
								} else if (sp.startsWith("data(")) {
									bcy = false;
									wordFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
									// Parses 'data(r,c)': for 'data(3,1)', sp becomes '3,1)', ii
									// is '3', jj is '1', and the cell shows data.getValueAt(3, 1).
									sp = sp.substring(5);
									ii = sp.substring(0, sp.indexOf(","));
									sp = sp.substring(sp.indexOf(",") + 1);
									jj = sp.substring(0, sp.indexOf(")"));
									int iii = Integer.parseInt(ii);
									int jjj = Integer.parseInt(jj);
									sp = (String) data.getValueAt(iii, jjj);
									// Values starting with a digit are right-aligned; all others,
									// negatives included, are left-aligned.
									if (sp != null && sp.trim().length() > 0 && "0123456789".indexOf(sp.trim().substring(0, 1)) >= 0) {
										rcellFormat = this.CreateCellFormat(null, wordFont, Alignment.RIGHT, VerticalAlignment.CENTRE, "1111", null, true);
									} else {
										rcellFormat = this.CreateCellFormat(null, wordFont, Alignment.LEFT, VerticalAlignment.CENTRE, "1111", null, true);
									}
								} else if (sp.length() > 0) {
									rcellFormat = this.CreateCellFormat(null, wordFont, cl.getCellFormat().getAlignment(), VerticalAlignment.CENTRE, "1111", null, true);
								}
								// Every template cell is written, empty ones included, so the
								// bordered format covers the whole template area.
								l = new Label(j, i, sp, rcellFormat);
								wsheet.addCell(l);
							}
						}
						if (bcy) {
							wordFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
							// Appended rows start right after the template's last row: result row
							// k goes to sheet row rows + k, and column j stays column j.
							for (i = rows; i < datarows + rows; i++) {
								for (j = 0; j < datacols; j++) {
									cat.debug(new StringBuffer().append(i).append(",").append(j).toString());
									String standStr = "";
									if (data.getValueAt(i - rows, j) != null) {
										standStr = (String) data.getValueAt(i - rows, j);
									}
									// Right-aligns values whose first character is a digit or '.',
									// or that start with '-' followed by a digit or '.'; e.g.
									// '12.5' and '-0.3' go right, while '-' alone and 'N/A' go
									// left.
									if ((standStr != null && standStr.trim().length() > 0 && "0123456789.".indexOf(standStr.substring(0, 1)) >= 0) || (standStr.trim().length() > 1 && "0123456789.".indexOf(standStr.substring(1, 2)) >= 0 && standStr.startsWith("-"))) {
										rcellFormat = this.CreateCellFormat(null, wordFont, Alignment.RIGHT, VerticalAlignment.CENTRE, "1111", null, true);
									} else {
										rcellFormat = this.CreateCellFormat(null, wordFont, Alignment.LEFT, VerticalAlignment.CENTRE, "1111", null, true);
									}
									l = new Label(j, i, standStr, rcellFormat);
									wsheet.addCell(l);
								}
							}
						}
						// Redefines the LIME palette entry as pure red (255, 0, 0) in the written
						// workbook.
						workbook.setColourRGB(Colour.LIME, 255, 0, 0);
						workbook.write();
					} catch (Exception exx) {
						// Rethrown so the outer handlers wrap it; the finally block still closes
						// whichever workbooks were opened.
						throw exx;

					} finally {

						if (book != null) {
							book.close();
						}
						if (workbook != null) {
							workbook.close();
						}
					}
				}
			}
			// 将生成的报表保存到历史表
			String sSql = "INSERT INTO RPTHIS(RPTID,CRTDATE,REMARK,FILENAME," + "DATA_PART_ID,OPER) VALUES(?,?,?,?,?," + "?) ";
			// FILENAME is relative to the temp root (store place + prefix + timestamp + user +
			// extension); the create-class path leaves xmlFile null and is recorded as '.pdf'.
			ps = conn.prepareStatement(sSql);
			ps.setString(1, reportId);
			ps.setString(2, this.getSystemDate());
			ps.setString(3, queryRemark);
			if (xmlFile != null && xmlFile.toUpperCase().endsWith("XLS")) {
				ps.setString(4, new StringBuffer().append(reportDefView.getStorePlace()).append(reportDefView.getFileNamePrefix()).append(strDate).append(uv.getUserId()).append(".xls").toString());
			} else {
				ps.setString(4, new StringBuffer().append(reportDefView.getStorePlace()).append(reportDefView.getFileNamePrefix()).append(strDate).append(uv.getUserId()).append(".pdf").toString());
			}
			ps.setString(5, uv.getUserDataPart());
			ps.setString(6, uv.getUserId());
			ps.executeUpdate();
			// Clears today's control row for this user and report once the report has been
			// produced.
			sSql = "delete from XT_RPTCTL where RQ_RPT = ? and USER_ID = ? and RPT_ID = ? ";
			ps.close();
			ps = conn.prepareStatement(sSql);
			ps.setString(1, DateStyle.getSystemDate().getDataStringToDate());
			ps.setString(2, uv.getUserId());
			ps.setString(3, reportId);
			ps.executeUpdate();
			// Commits only when the procedure branch turned autocommit off.
			if (!conn.getAutoCommit())
				conn.commit();
		} catch (GeneralException ge) {
			// GeneralException passes through unchanged; SQL and any other failure is wrapped by
			// GeneralExceptionHandler.Handle.
			ge.printStackTrace();
			throw ge;
		} catch (SQLException e) {
			e.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(e);
		} catch (Throwable t) {
			t.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(t);
		} finally {
			try {
				if (conn != null) {
					// After a commit there is nothing left to roll back; after a failure this
					// undoes the procedure and history changes. Autocommit is reset before cleanup
					// releases the connection.
					if (!conn.getAutoCommit())
						conn.rollback();
					conn.setAutoCommit(true);
				}
				if (dbConn != null)
					dbConn.cleanup(conn, ps);
			} catch (Exception e) {
				GeneralExceptionHandler generalException = new GeneralExceptionHandler();
				throw GeneralExceptionHandler.Handle(e);
			}
		}
	}

	/**
	 * 根据报表编号取得相应表的定义
	 * 
	 * @param reportId报表编号
	 * @return报表的定义
	 */
	public ReportDefView getReportDefView(String reportId, String dataPartId) throws RemoteException, GeneralException {
		// Fetches one report definition by id, outer-joined to its class with Oracle's '(+)', and
		// optionally filtered by DATA_PART_ID prefix; e.g. dataPartId '13' binds '13%'. Only the
		// first matching row is used.
		QRConnectionMgr dbConn = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT A.RPTID,A.CLSID,B.CLSNUM,B.CLSNME,A.RPTNM," + "A.REMARK,A.FNMPRE,A.STOREPL,");
		sbSql.append("A.CRTCLASS,A.DATA_PART_ID,A.QRYSQL,A.PROSQL," + "A.IMPLTYPE,A.XMLFILE,A.PRINTMOD ");
		// A null or empty partition id drops the LIKE clause, so the report matches in any
		// partition.
		boolean hasDataPart = dataPartId != null && !dataPartId.equals("");
		if (hasDataPart) {
			sbSql.append(" FROM RPTDEF A, RPTCLS B WHERE A.CLSID=B.CLSID(+)" + " AND A.RPTID=? AND A.DATA_PART_ID LIKE ?");
		} else {
			sbSql.append(" FROM RPTDEF A, RPTCLS B WHERE A.CLSID=B.CLSID(+)" + " AND A.RPTID=?");
		}
		cat.debug(new StringBuffer().append("sql0 = ").append(sbSql.toString()).toString());
		ReportDefView reportDefView = null;
		try {
			dbConn = new QRConnectionMgr();
			conn = dbConn.getConnection();
			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, reportId);
			if (hasDataPart) {
				ps.setString(2, dataPartId + "%");
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				reportDefView = new ReportDefView();
				reportDefView.setReportId(rs.getString(1));
				reportDefView.setClsId(rs.getString(2));
				reportDefView.setClsNum(rs.getInt(3));
				reportDefView.setClsName(rs.getString(4));
				reportDefView.setReportName(rs.getString(5));
				reportDefView.setRemark(rs.getString(6));
				reportDefView.setFileNamePrefix(rs.getString(7));
				reportDefView.setStorePlace(rs.getString(8));
				reportDefView.setCreateClass(rs.getString(9));
				reportDefView.setData_part_id(rs.getString(10));
				reportDefView.setQuerySql(rs.getString(11));
				reportDefView.setProcedureSql(rs.getString(12));
				reportDefView.setImplType(rs.getString(13));
				reportDefView.setXmlFile(rs.getString(14));
				reportDefView.setPrintMode(rs.getString(15));
			} else {
				// With no row, this GeneralException is caught by the Exception handler below and
				// passed through Handle, so callers receive the handler's result.
				throw new GeneralException("", "该报表没有定义", "", "");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(e);
		} catch (Exception e) {
			e.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				// Statement and connection are released even when the query fails.
				dbConn.cleanup(conn, ps);
			} catch (Exception e) {
				GeneralExceptionHandler generalException = new GeneralExceptionHandler();
				throw GeneralExceptionHandler.Handle(e);
			}
		}
		return reportDefView;
	}

	/**
	 * 根据报表的类别代码获得相应的报表的定义
	 * 
	 * @param clsId报表的类别编号
	 * @return 返回相应的报表定义的集合
	 */
	public ArrayList searchReportByCls(String classId, String dataPartId) throws RemoteException, GeneralException {
		// Lists the definitions in one class that have a template file, ordered by report id;
		// definitions without a template are left out. An unknown class gives an empty list.
		QRConnectionMgr dbConn = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList alRet = new ArrayList();
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT A.RPTID,A.CLSID,B.CLSNUM,B.CLSNME,A.RPTNM," + "A.REMARK,A.FNMPRE,A.STOREPL,");
		sbSql.append("A.CRTCLASS,A.DATA_PART_ID,A.QRYSQL,A.PROSQL," + "A.IMPLTYPE,A.XMLFILE,A.PRINTMOD ");
		sbSql.append(" FROM RPTDEF A, RPTCLS B WHERE B.CLSID=? AND A.CLSID=B.CLSID(+) and A.XMLFILE is not null ");
		boolean hasDataPart = dataPartId != null && !dataPartId.equals("");
		if (hasDataPart) {
			sbSql.append("  AND A.DATA_PART_ID LIKE ? ");
		}
		sbSql.append("  order by A.RPTID ");

		cat.debug(new StringBuffer().append("sql1 = ").append(sbSql.toString()).toString());

		ReportDefView reportDefView = null;
		try {
			dbConn = new QRConnectionMgr();
			conn = dbConn.getConnection();
			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, classId);
			if (hasDataPart) {
				ps.setString(2, dataPartId + "%");
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				reportDefView = new ReportDefView();
				reportDefView.setReportId(rs.getString(1));
				reportDefView.setClsId(rs.getString(2));
				reportDefView.setClsNum(rs.getInt(3));
				reportDefView.setClsName(rs.getString(4));
				reportDefView.setReportName(rs.getString(5));
				reportDefView.setRemark(rs.getString(6));
				reportDefView.setFileNamePrefix(rs.getString(7));
				reportDefView.setStorePlace(rs.getString(8));
				reportDefView.setCreateClass(rs.getString(9));
				reportDefView.setData_part_id(rs.getString(10));
				reportDefView.setQuerySql(rs.getString(11));
				reportDefView.setProcedureSql(rs.getString(12));
				reportDefView.setImplType(rs.getString(13));
				reportDefView.setXmlFile(rs.getString(14));
				reportDefView.setPrintMode(rs.getString(15));
				alRet.add(reportDefView);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(e);
		} catch (Exception e) {
			e.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				dbConn.cleanup(conn, ps);
			} catch (Exception e) {
				GeneralExceptionHandler generalException = new GeneralExceptionHandler();
				throw GeneralExceptionHandler.Handle(e);
			}
		}

		return alRet;
	}

	/**
	 * 根据报表的代号获得生成的报表列表
	 * 
	 * @param reportId 报表编号
	 * @return 返回生成的报表集合
	 */
	public ArrayList searchReportHistoryById(String reportId, UserView uv) throws RemoteException, GeneralException {
		// Returns the history rows that the given user created for one report, newest first;
		// CRTDATE's fixed-width 'yyyy-MM-dd-HH-mm-ss' text sorts in time order.
		QRConnectionMgr dbConn = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList alRet = new ArrayList();
		ReportHisView reportHisView = null;

		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT B.CLSID,C.CLSNME,A.RPTID,B.RPTNM,A.CRTDATE," + "A.REMARK,A.FILENAME,A.OPER,A.DATA_PART_ID ");
		sbSql.append(" FROM RPTHIS A,RPTDEF B,RPTCLS C WHERE A.RPTID=? " + "AND B.RPTID=A.RPTID(+)" + " AND C.CLSID=B.CLSID(+) " + "AND A.OPER = ? ");
		sbSql.append("  ORDER BY A.CRTDATE DESC");

		cat.debug(new StringBuffer().append("sql2 = ").append(sbSql.toString()).toString());

		try {
			dbConn = new QRConnectionMgr();
			conn = dbConn.getConnection();
			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, reportId);
			ps.setString(2, uv.getUserId());
			rs = ps.executeQuery();
			while (rs.next()) {
				reportHisView = new ReportHisView();
				reportHisView.setClassId(rs.getString(1));
				reportHisView.setClassName(rs.getString(2));
				reportHisView.setReportId(rs.getString(3));
				reportHisView.setReportName(rs.getString(4));
				reportHisView.setCreateDate(rs.getString(5));
				reportHisView.setRemark(rs.getString(6));
				reportHisView.setFileName(rs.getString(7));
				reportHisView.setOperator(rs.getString(8));
				reportHisView.setData_part_id(rs.getString(9));
				alRet.add(reportHisView);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(e);
		} catch (Exception e) {
			e.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				dbConn.cleanup(conn, ps);
			} catch (Exception e) {
				GeneralExceptionHandler generalException = new GeneralExceptionHandler();
				throw GeneralExceptionHandler.Handle(e);
			}
		}

		return alRet;
	}

	/**
	 * 根据报表的代号取得要输入的参数的定义
	 * 
	 * @param reportId报表编号
	 * @return 返回参数定义的集合
	 */
	public ArrayList searchParamInDefs(String reportId) throws RemoteException, GeneralException {
		// Parameter definitions sorted by PARANUM; a definition's position in this list is its
		// parameter index everywhere else in the bean. No rows gives an empty list.
		QRConnectionMgr dbConn = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList alRet = new ArrayList();
		ParamOfInDefView paramOfInDefView = null;
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT RPTID,PARANUM,PARATP,PARANM,HASCODE,DFTVLU,CODETP," + "PARAFMT,ISNEED,LENGTH,ISPROPARA,ISSELECTALL FROM RPTPARAIN ");
		sbSql.append(" WHERE RPTID=? ORDER BY PARANUM");

		cat.debug(new StringBuffer().append("sql3 = ").append(sbSql.toString()).toString());

		try {
			dbConn = new QRConnectionMgr();
			conn = dbConn.getConnection();
			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, reportId);
			rs = ps.executeQuery();
			while (rs.next()) {
				paramOfInDefView = new ParamOfInDefView();
				paramOfInDefView.setReportId(rs.getString(1));
				paramOfInDefView.setParamNumber(rs.getInt(2));
				paramOfInDefView.setParamType(rs.getString(3));
				paramOfInDefView.setParamName(rs.getString(4));
				paramOfInDefView.setHasCode(rs.getString(5));
				paramOfInDefView.setDefaultValue(rs.getString(6));
				paramOfInDefView.setCodeType(rs.getString(7));
				paramOfInDefView.setParamFormat(rs.getString(8));
				paramOfInDefView.setIsNeed(rs.getString(9));
				paramOfInDefView.setLength(rs.getInt(10));
				paramOfInDefView.setIsProParam(rs.getString(11));
				paramOfInDefView.setIsSelectAll(rs.getString(12));
				alRet.add(paramOfInDefView);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(e);
		} catch (Exception e) {
			e.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				dbConn.cleanup(conn, ps);
			} catch (Exception e) {
				GeneralExceptionHandler generalException = new GeneralExceptionHandler();
				throw GeneralExceptionHandler.Handle(e);
			}
		}
		return alRet;
	}

	/**
	 * 取得系统时间
	 * 
	 * @return系统时间的字符串格式的值
	 */
	public String getSystemDate() {
		// The fixed-width, zero-padded pattern sorts in time order and contains no path
		// separators, so it can go into file names; resolution is one second.
		Calendar c = Calendar.getInstance();
		Date date = c.getTime();
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		return simple.format(date);
	}

	/**
	 * 调更新的过程
	 */
	private CachedRowSet callPro(String rptid, ReportDefView reportDefView, ArrayList paraInList, Connection conn, ArrayList parain) throws SQLException, GeneralException {
		// Runs the report's procedure call on the caller's connection, inside the caller's
		// transaction. Parameter 1 is an INTEGER out parameter, values whose definition has
		// ISPROPARA '1' are bound from position 2 in definition order, and one more INTEGER out
		// parameter follows them; e.g. with three values where the first and third are flagged,
		// they bind at 2 and 3 and the final out parameter is 4.
		CallableStatement cst = null;
		PreparedStatement ps1 = null;
		CachedRowSet crs = new CachedRowSet();
		try {

			// Definitions are reloaded here for the ISPROPARA flag, while the list passed in
			// supplies the code-type rules.
			ArrayList parasIn = searchParamInDefs(rptid);
			// 调取更新数据存储过程
			cst = conn.prepareCall(reportDefView.getProcedureSql().trim());
			cst.registerOutParameter(1, Types.INTEGER);
			int proIndex = 2;
			for (int i = 0; i < paraInList.size(); i++) {
				// 如果是存储过程参数
				if (((ParamOfInDefView) parasIn.get(i)).getIsProParam().equals("1")) {
					String strValue = (String) paraInList.get(i);
					ParamOfInDefView paramInDef = (ParamOfInDefView) parain.get(i);

					String hasCode = paramInDef.getHasCode();
					// Office-code parameters (code type starting 'DM_SWJG' without 'n9=1') are cut
					// to their significant prefix: up to six trailing '00' pairs or '%' are
					// removed, then '%' is appended. For '13201000': one pass gives '132010', the
					// loop stops at the trailing '10', and '132010%' is sent.
					if (hasCode != null && hasCode.equals("1") && paramInDef.getCodeType().startsWith("DM_SWJG") && paramInDef.getCodeType().indexOf("n9=1") < 0) {
						for (int j = 0; j < 6; j++) {
							if (strValue != null && (strValue.endsWith("%") || strValue.endsWith("00"))) {

								if (strValue.endsWith("00")) {
									strValue = strValue.substring(0, strValue.length() - 2);
								} else {
									strValue = strValue.substring(0, strValue.length() - 1);
								}
							} else {
								break;
							}
						}

						if (strValue != null && !strValue.endsWith("%")) {
							strValue = new StringBuffer().append(strValue.trim()).append("%").toString();
						}
					}
					// Null, empty, '#' and '#%' are all sent as '%', meaning any value.
					if (strValue == null) {
						strValue = "%";
					}
					if (strValue.trim().length() == 0) {
						strValue = "%";
					}
					if (strValue.trim().equals("#")) {
						strValue = "%";
					}

					if (strValue.trim().equals("#%")) {
						strValue = "%";
					}

					cst.setString(proIndex++, strValue);
				}
			}
			cst.registerOutParameter(proIndex, Types.INTEGER);
			cst.executeQuery();
		} catch (RemoteException re) {
			re.printStackTrace();
			GeneralExceptionHandler generalException = new GeneralExceptionHandler();
			throw GeneralExceptionHandler.Handle(re);
		} finally {
			if (ps1 != null)
				ps1.close();
			if (cst != null)
				cst.close();
		}
		return crs;
	}

	/**
	 * 翻译代码项
	 */
	private HashMap translateDM(String rptid, ArrayList paraInList) throws SQLException, RemoteException, GeneralException {
		// Builds display text for template parameters: coded values are looked up by code type and
		// replaced with their code name, inputs meaning any value become the fixed label for all,
		// and uncoded values pass through unchanged, possibly null.
		HashMap rethm = new HashMap();
		ArrayList parasIn = searchParamInDefs(rptid);
		for (int i = 1; i <= paraInList.size(); i++) {
			String ii = Integer.toString(i);
			String strValue = (String) paraInList.get(i - 1);
			String dmy = ((ParamOfInDefView) parasIn.get(i - 1)).getCodeType();
			cat.debug(new StringBuffer().append("----dmy = [").append(dmy).append("]").toString());
			if (dmy != null && !dmy.trim().equals("")) {
				if (strValue == null) {
					strValue = "全部";
				} else if (strValue.trim().length() == 0) {
					strValue = "全部";
				} else if (strValue.trim().equals("#%")) {
					strValue = "全部";
				} else if (strValue.trim().equals("#")) {
					strValue = "全部";
				} else {
					String oldStrValue = strValue;
					try {
						// 若存在数值范围
						if (dmy.indexOf("(") >= 0) {
							dmy = dmy.substring(0, dmy.indexOf("("));
						}
						strValue = CodeManager.getCodeItemByNo(dmy.trim(), strValue).getCodeName();
					}

					catch (Exception e) {
						// A failed lookup keeps the raw value instead of failing the report.
						e.printStackTrace();
						strValue = oldStrValue;
					}
				}
			}
			cat.debug(new StringBuffer().append("----param").append(ii).append(" = [").append(strValue).append("]").toString());
			rethm.put(new StringBuffer().append("param").append(ii).toString(), strValue);
		}
		return rethm;
	}

	/**
	 * 对SQL语句中的参数进行替换
	 */
	private String parseSql(String sql, ArrayList paraInList, ArrayList parain) throws GeneralException {
		// Replaces the markers '1?', '2?', … in the stored SQL with single-quoted literals,
		// doubling any embedded quotes. Markers are replaced from the highest index down, so '12?'
		// is consumed before '2?' could match its tail.
		if (paraInList != null) {
			for (int i = paraInList.size() - 1; i >= 0; i--) {
				String inParam = (String) paraInList.get(i);
				ParamOfInDefView paramInDef = (ParamOfInDefView) parain.get(i);
				String hasCode = paramInDef.getHasCode();
				// Same office-code prefix cut as in callPro; here the '%' is appended on the next
				// step, for every coded parameter.
				if (hasCode != null && hasCode.equals("1") && paramInDef.getCodeType().startsWith("DM_SWJG") && paramInDef.getCodeType().indexOf("n9=1") < 0) {
					for (int j = 0; j < 6; j++) {
						if (inParam != null && (inParam.endsWith("%") || inParam.endsWith("00"))) {

							if (inParam.endsWith("00")) {
								inParam = inParam.substring(0, inParam.length() - 2);
							} else {
								inParam = inParam.substring(0, inParam.length() - 1);
							}
						} else {
							break;
						}
					}

				}
				// For a coded value '#', this produces '#%', which the next check maps to '%'.
				if (inParam != null && hasCode != null && hasCode.equals("1")) {
					inParam = new StringBuffer().append(inParam).append("%").toString();
				}
				if (inParam == null) {
					inParam = "%";
				} else if (inParam.trim().length() == 0) {
					inParam = "%";
				} else if (inParam.trim().equals("#%")) {
					inParam = "%";
				} else if (inParam.trim().equals("#")) {
					inParam = "%";
				}
				String mark = new StringBuffer().append(i + 1).append("?").toString();
				// Every occurrence of a marker is replaced, so one value can appear several times
				// in the query.
				sql = StringUtils.replace(sql, mark, new StringBuffer().append("'").append(StringUtils.replace(inParam, "'", "''")).append("'").toString());
			}
			return sql;
		} else
			return sql;
	}
	
	/**
	 * 对SQL语句中的参数进行替换
	 */
	public String parseSql(String sql, ArrayList paraInList) throws GeneralException {
		// Same marker replacement without definitions: no code handling and no appended '%', only
		// the any-value mapping and quote doubling. A null list returns the SQL untouched.
		if (paraInList != null) {
			for (int i = paraInList.size() - 1; i >= 0; i--) {
				String inParam = (String) paraInList.get(i);
	
				if (inParam == null) {
					inParam = "%";
				} else if (inParam.trim().length() == 0) {
					inParam = "%";
				} else if (inParam.trim().equals("#%")) {
					inParam = "%";
				} else if (inParam.trim().equals("#")) {
					inParam = "%";
				}
				String mark = new StringBuffer().append(i + 1).append("?").toString();
				sql = StringUtils.replace(sql, mark, new StringBuffer().append("'").append(StringUtils.replace(inParam, "'", "''")).append("'").toString());
			}
			return sql;
		} else
			return sql;
	}

	/**
	 * 根据输入参数的件定义检查用户的数据权限
	 */
	public void checkDataPermission(ArrayList paraInList, ArrayList paraInDefList, UserView uv) throws GeneralException {
		// Only parameters of type '6', '7' or '15' with a non-null value are checked; all others
		// pass.
		for (int i = 0; i < paraInDefList.size(); i++) {
			ParamOfInDefView paramInDef = (ParamOfInDefView) paraInDefList.get(i);
			String paraType = paramInDef.getParamType();
			// 若是具有数据权限的代码项
			if (paraType != null && (paraType.equals("6") || paraType.equals("7") || paraType.equals("15"))) {
				String inParam = (String) paraInList.get(i);
				if (inParam != null) {
					inParam = inParam.trim();
					String datap = uv.getUserDataPart();
					// Up to six trailing '%' are stripped from the user's partition, e.g. '1320%%'
					// becomes '1320'.
					for (int j = 0; j < 6; j++) {
						if (datap != null && datap.endsWith("%")) {

							datap = datap.substring(0, datap.length() - 1);
						} else {
							break;
						}
					}
					// The input loses trailing '%', or becomes empty if it is exactly '0'. E.g.
					// '132010%' becomes '132010', which starts with '1320' and passes; '0' becomes
					// '' and fails unless the partition is also empty.
					for (int j = 0; j < 6; j++) {
						if (inParam != null && (inParam.endsWith("%") || inParam.equals("0"))) {
							inParam = inParam.substring(0, inParam.length() - 1);
						} else {
							break;
						}
					}
					// 输入的代码须在用户的数据权限之内
					if (!inParam.startsWith(datap)) {
						throw new GeneralException("", "您没有查询输入参数：" + paramInDef.getParamName() + "=" + inParam + "的数据权限！", "", "");
					}
				}
			}
		}
	}

	/**
	 * 将查询结果中的0去除
	 * 
	 * @param data
	 */
	private void trimZero(DBRowSet data) {
		// Rows are changed in place and a null row set is ignored; only the exact string '0' is
		// cleared, so '0.0' or ' 0' are kept.
		if (data != null) {
			int columnCount = data.getColumnCount();
			Iterator iter = data.getRows().iterator();
			while (iter.hasNext()) {
				List column = (List) iter.next();
				for (int i = 0; i < columnCount; i++) {
					if ("0".equals(column.get(i))) {
						column.set(i, "");
					}
				}
			}
		}
	}

	private WritableCellFormat CreateCellFormat(Colour bg, WritableFont bfont, Alignment alignment, VerticalAlignment valignment, String frame, NumberFormat nf, boolean zh) throws WriteException {
		WritableCellFormat rs;
		// With a number format the cell displays through it; every caller in this bean passes null
		// here and for the background.
		if (nf == null) {
			rs = new WritableCellFormat(bfont);

		} else {
			rs = new WritableCellFormat(bfont, nf);
		}
		if (bg != null) {
			rs.setBackground(bg);
		}
		rs.setAlignment(alignment);
		rs.setVerticalAlignment(valignment);
		// frame holds four flags in the order left, top, right, bottom; '1' adds a thin border on
		// that side, so '1111' boxes the cell. It must have at least four characters.
		if (frame.substring(0, 1).equals("1")) {
			rs.setBorder(Border.LEFT, BorderLineStyle.THIN);
		}
		if (frame.substring(1, 2).equals("1")) {
			rs.setBorder(Border.TOP, BorderLineStyle.THIN);
		}
		if (frame.substring(2, 3).equals("1")) {
			rs.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		}
		if (frame.substring(3, 4).equals("1")) {
			rs.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		}
		// zh switches on text wrapping; every call here passes true.
		rs.setWrap(zh);
		return rs;
	}

}
