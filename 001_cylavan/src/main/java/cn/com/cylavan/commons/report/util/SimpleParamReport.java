/*
 * Builds an A4 PDF that lists SIMPLE_PARAM rows (category, parameter id, name) for one category or
 * for all of them. Both entry points share rows, which runs the LIKE query, and layout, which sets
 * the columns, title, condition text and operator. printReport opens its own pooled connection and
 * releases it. doExecute writes into a PdfFile using a connection handed in by its caller.
 */
package cn.com.cylavan.commons.report.util;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.IBusinessAdapter;
import cn.com.cylavan.e5s.utility.QRConnectionMgr;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.cylavan.report.dynamic.db.DBQueryDAO;
import cn.com.cylavan.report.dynamic.db.DBRowSet;
import cn.com.cylavan.report.dynamic.pdf.DynamicPDFForm;
import cn.com.cylavan.report.dynamic.pdf.GenDynamicPDFImpl;
import cn.com.cylavan.report.dynamic.pdf.LayoutManager;
import cn.com.cylavan.report.dynamic.pdf.PageLayout;
import cn.com.cylavan.report.dynamic.pdf.ReportColumn;

import java.sql.Connection;
import java.util.ArrayList;

import sun.jdbc.rowset.CachedRowSet;
import xinca.PDF.PdfFile;

/**
 * 报表生成类(RPTDEF.CRTCLASS)：简单参数(SIMPLE_PARAM)一览的PDF。
 * 通用报表(ReportMgr)把它当ReportBase调用，第一个输入参数为参数类别；
 * 框架的打印(FrameAction的pdf参数，ReportCmd)把它当业务类调用，列出全部类别，文件名放在表单的pdfName中。
 */
public class SimpleParamReport extends IBusinessAdapter implements ReportBase {

    /**
     * The category is bound to a LIKE parameter, so binding the pattern "%" selects every
     * category. Rows come out grouped by category and then ordered by parameter id.
     */
    private static final String SQL =
            "SELECT CAT_ID, PARAM_ID, PARAM_NAME FROM SIMPLE_PARAM WHERE CAT_ID LIKE ? ORDER BY CAT_ID, PARAM_ID";

    /**
     * ReportMgrBean传入的第一个参数是要写的文件，第二个是它所在的目录
     */
    public void printReport(String aReportId, String aFileName, ArrayList aParams, UserView aUserView)
            throws GeneralException {
        QRConnectionMgr dbConn = new QRConnectionMgr();
        Connection conn = null;
        try {
            conn = dbConn.getConnection();
            // Only the first report parameter is read. A null or empty list leaves the category
            // null, which rows and layout both treat as all categories.
            String category = aParams == null || aParams.isEmpty() ? null : (String) aParams.get(0);
            new GenDynamicPDFImpl().createPDF(aReportId, layout(aUserView, category), rows(conn, category));
        } catch (Exception e) {
            throw GeneralExceptionHandler.Handle(e);
        } finally {
            // This runs on success and failure alike, so the connection from getConnection is
            // handed back even when the PDF cannot be built.
            dbConn.cleanup(conn, null);
        }
    }

    public void printReport(String aReportId, String aFileName, CachedRowSet aCachedRowSet)
            throws GeneralException {
        // This report cannot be built from a prepared row set, so calling this overload always
        // ends in a GeneralException.
        throw new GeneralException("", "该报表按输入参数生成", "", "");
    }

    public void doExecute(Connection con) throws Exception {
        PdfFile pdf = getPdfFile(getUser().getUserId(), getFormHM());
        new DynamicPDFForm().createPDF(pdf, layout(getUser(), null), rows(con, null));
    }

    private DBRowSet rows(Connection conn, String category) throws Exception {
        ArrayList values = new ArrayList();
        // When checkNull reports no category, "%" is bound so the LIKE matches every category.
        // Otherwise the category is matched as given, and any wildcard characters it contains
        // still act as wildcards.
        values.add(checkNull(category) ? "%" : category);
        return new DBQueryDAO(conn).search(SQL, values);
    }

    private PageLayout layout(UserView user, String category) {
        PageLayout layout = LayoutManager.getLayout(PageLayout.A4);
        ArrayList columns = new ArrayList();
        columns.add(new ReportColumn("CAT_ID", "1", "category", 16, 0, false));
        columns.add(new ReportColumn("PARAM_ID", "1", "parameter", 24, 1, false));
        columns.add(new ReportColumn("PARAM_NAME", "1", "name", 30, 2, false));
        layout.setColumns(columns);
        layout.setTitleText("simple parameters");
        // The condition line reads "category: all" whenever no category was given, matching the
        // "%" bound in rows.
        layout.setCondiText("category: " + (checkNull(category) ? "all" : category));
        layout.setOperator(user == null ? "" : user.getUserId());
        return layout;
    }
}
