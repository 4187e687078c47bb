/*
 * Moves the example page's data between the request and the command. formPreprocess first swaps
 * the session user for a UserInfo. assembleFormHM then copies the note and event into the form map
 * and saves any uploaded file under the temp path. After the command runs, separateFormHM takes
 * ROWS back and empties the note.
 */
package cn.com.norsaren.xmdswz.example;

import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.norsaren.xmdswz.system.frameext.BaseForm;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;
import cn.com.norsaren.xmdswz.system.user.SessionUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.upload.FormFile;

/**
 * 示例模块(wz/example.jsp)的Form：便笺(每行一条)、上传文件、工作流返回的便笺列表。
 * 网站的登录不在此，故formPreprocess把会话中的用户换成网站用户UserInfo(SessionUser)。
 */
public class ExampleForm extends BaseForm {
    private static Log log = LogFactory.getLog(ExampleForm.class);

    private String note;
    private FormFile upFile;
    /**
     * Name of the last saved upload; it stays empty until a save succeeds.
     */
    private String uploaded = "";
    private List rows = new ArrayList();

    public void formPreprocess(HttpServletRequest request, HttpServletResponse response) {
        SessionUser.toUserInfo(request.getSession());
    }

    public void assembleFormHM() {
        getFormHM().put("NOTE", note);
        getFormHM().put("EVENT", getEvent());
        if (upFile != null && upFile.getFileName().length() > 0) {
            try {
                // getName drops any directory part of the client-sent name, as split by the
                // server's separator, so the file is written directly under the temp path.
                String name = new File(upFile.getFileName()).getName();
                saveUploadFile(upFile, SystemConfig.getPdfTempPath() + name);
                uploaded = name;
            } catch (UniversalException ex) {
                // assembleFormHM declares no checked exceptions, so failures are rethrown
                // unchecked. For a UniversalException, its error code becomes the message.
                throw new RuntimeException(ex.getErrorCode(), ex);
            } catch (Exception ex) {
                throw new RuntimeException(ex.getMessage(), ex);
            }
        }
    }

    public void separateFormHM() {
        if (getFormHM().get("ROWS") != null) {
            // When the map has no ROWS, the current list is left as it was.
            rows = (List) getFormHM().get("ROWS");
        }
        // Reset to an empty string, not null. The command skips blank lines, so this empty note
        // stores nothing.
        note = "";
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public FormFile getUpFile() {
        return upFile;
    }

    public void setUpFile(FormFile upFile) {
        this.upFile = upFile;
    }

    public String getUploaded() {
        return uploaded;
    }

    public List getRows() {
        return rows;
    }
}
