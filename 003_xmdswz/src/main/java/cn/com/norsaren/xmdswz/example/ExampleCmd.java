/*
 * Stores each non-blank line of the submitted note as a row for the session user's taxpayer id,
 * then reads back all rows for that id in XH order into ROWS on the form map. When the event is
 * b_download, the same rows are joined with CRLF and put on the form map as UTF-8 bytes, with a
 * file name and content type. The inserts and the select share one connection from getConnOfWZ.
 * Any SQLException is wrapped in a UniversalException with key error.example.note.
 */
package cn.com.norsaren.xmdswz.example;

import cn.com.norsaren.xmdswz.system.frameext.BaseCmd;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 示例模块的业务步骤：便笺的每一行记入WZ_EXAMPLE(纳税人取会话用户的NSR_ID)，再列出该纳税人的便笺(ROWS)；
 * b_download时把便笺作为文本文件交给Form下载(DOWN_FILE_*)。都在网站连接上，由BaseCmd提交，或在出错时全部回滚。
 */
public class ExampleCmd extends BaseCmd {

    public void perform() throws UniversalException {
        String nsrId = getUserAttr("NSR_ID");
        String note = (String) getFormHM().get("NOTE");
        ArrayList rows = new ArrayList();
        try {
            Connection conn = getConnOfWZ();
            if (note != null) {
                PreparedStatement ps = conn.prepareStatement("INSERT INTO WZ_EXAMPLE (NSR_ID, NR) VALUES (?, ?)");
                try {
                    // Splitting on \n leaves a trailing \r on CRLF lines, and trim removes it. For
                    // example, "a\r\n\r\nb" stores just "a" and "b", because the middle line trims
                    // to empty and is skipped.
                    String[] lines = note.split("\n");
                    for (int i = 0; i < lines.length; i++) {
                        if (lines[i].trim().length() > 0) {
                            ps.setString(1, nsrId);
                            ps.setString(2, lines[i].trim());
                            ps.executeUpdate();
                        }
                    }
                } finally {
                    ps.close();
                }
            }
            // Runs even when note is null, so a plain page load still lists the stored rows. The
            // list also includes rows inserted earlier in this same call.
            PreparedStatement ps = conn.prepareStatement("SELECT NR FROM WZ_EXAMPLE WHERE NSR_ID = ? ORDER BY XH");
            try {
                ps.setString(1, nsrId);
                ResultSet rs = ps.executeQuery();
                try {
                    while (rs.next()) {
                        rows.add(rs.getString(1));
                    }
                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new UniversalException("error.example.note", ex);
        }
        // Reached only after the query succeeds; on a SQLException the method throws first and
        // ROWS is not set.
        getFormHM().put("ROWS", rows);

        if ("b_download".equals(getFormHM().get("EVENT"))) {
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < rows.size(); i++) {
                // Every row ends with CRLF, so two rows give "a\r\nb\r\n", and an empty list gives
                // a zero-length file.
                text.append(rows.get(i)).append("\r\n");
            }
            try {
                // UTF-8 is a charset every Java platform must support, so this catch exists for
                // the checked exception.
                getFormHM().put("DOWN_FILE_DATA", text.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new UniversalException("error.example.note", ex);
            }
            getFormHM().put("DOWN_FILE_NAME", "notes.txt");
            getFormHM().put("DOWN_FILE_TYPE", "text/plain; charset=UTF-8");
        }
    }
}
