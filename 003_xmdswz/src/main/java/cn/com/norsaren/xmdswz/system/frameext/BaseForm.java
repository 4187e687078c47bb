/*
 * Struts form that moves data to and from a form map. assembleToHM() runs the subclass's
 * assembleFormHM() and then stores the page object and client and web server IPs. separateFromHM()
 * runs separateFormHM() and then takes the page object back, under the same "PageObject" key
 * BaseCmd reads and writes. The form also holds the request, response and hint info for the view,
 * and copies Struts uploads to disk. processDownload streams a file prepared in the map under
 * DOWN_FILE_NAME, DOWN_FILE_TYPE and DOWN_FILE_DATA, and two flags decide whether download data
 * and upload buffers are dropped after use.
 */
package cn.com.norsaren.xmdswz.system.frameext;

import cn.com.cylavan.utility.Pagination;
import cn.com.cylavan.frame.action.FrameForm;
import cn.com.norsaren.xmdswz.utility.StringUtil;
import cn.com.norsaren.xmdswz.utility.SystemConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.upload.FormFile;

/**
 * 【对表现层暴露的方法列表】
 * 1.getRequest
 * 2.getResponse
 * 3.setRequest
 * 4.setResponse
 * 5.getPageObject
 * 5.setPageObject
 * 6.initPageObject
 * 7.getHintInfo
 * 8.setHintInfo
 * 【供开发者覆盖的方法列表】
 * 1.assembleFormHM
 * 2.separateFormHM
 * 3.formPreprocess
 * 4.formPostprocess
 */

public abstract class BaseForm extends FrameForm {
    private static Log log = LogFactory.getLog(BaseForm.class);

    protected HttpServletRequest req = null;
    protected HttpServletResponse resp = null;

    protected HintInfo hintInfo; //提示信息,显示在输出页面中

    /**
     * Both default to true, so download data and upload buffers are released after use unless a
     * subclass turns this off.
     */
    protected boolean autoClearDownFileData = true;
    protected boolean autoClearUploadFileData = true;

    /**
     * Starts non-null, but setPageObject and separateFromHM can replace it with null.
     */
    protected Pagination pageObject = new Pagination(10); //分页对象

    /**
     * Empty until set; assembleToHM copies both into the map as ClientIP and WebServerIP.
     */
    protected String clientIP = "";
    protected String WebServerIP = "";

    /*********************
     * 需要对表现层暴露的方法
     *********************/
    public HttpServletRequest getRequest() {
        return req;
    }

    public void setRequest(HttpServletRequest req) {
        this.req = req;
    }

    public HttpServletResponse getResponse() {
        return resp;
    }

    public void setResponse(HttpServletResponse resp) {
        this.resp = resp;
    }

    public HintInfo getHintInfo() {
        return hintInfo;
    }

    public void setHintInfo(HintInfo hintInfo) {
        this.hintInfo = hintInfo;
    }

    public boolean isAutoClearDownFileData() {
        return autoClearDownFileData;
    }

    //是否在下载完文件后自动清空内存内的文件内容数据
    public void setAutoClearDownFileData(boolean autoClearDownFileData) {
        this.autoClearDownFileData = autoClearDownFileData;
    }

    public boolean isAutoClearUploadFileData() {
        return autoClearUploadFileData;
    }

    //是否在保存上传文件后自动清空内存内的文件内容数据
    public void setAutoClearUploadFileData(boolean autoClearUploadFileData) {
        this.autoClearUploadFileData = autoClearUploadFileData;
    }

    //设置分页对象
    public void setPageObject(Pagination pageObject) {
        this.pageObject = pageObject;
    }

    //取得分页对象
    public Pagination getPageObject() {
        return pageObject;
    }

    /**
     * Needs a non-null pageObject; unlike BaseCmd.setPageSize there is no check.
     */
    protected void setPageSize(int pageSize) {
        pageObject.setCountOfPage(pageSize);
    }

    protected void setShowAll(boolean showAll) {
        pageObject.setShowAll(showAll);
    }

    //Form中的分页对象在生命期内可不改变(修改里边的信息),除了再查询的时候需要重新实例化
    public void initPageObject() {
        // Both the field and the map entry get the new page object, so assembleToHM keeps it.
        pageObject = new Pagination(10);
        getFormHM().put("PageObject", pageObject);
    }

    public void setClientIP(String ip) {
        clientIP = ip;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setWebServerIP(String ip) {
        WebServerIP = ip;
    }

    public String getWebServerIP() {
        return WebServerIP;
    }

    /********************
     * 需要供开发者覆盖的方法
     ********************/
    public final void assembleToHM() {
        //调用用户自定义方法
        assembleFormHM();

        //保存分页信息
        getFormHM().put("PageObject", pageObject);

        // Written after assembleFormHM(), so these keys and PageObject override any same-named
        // entries the subclass put.
        getFormHM().put("ClientIP", getClientIP());
        getFormHM().put("WebServerIP", getWebServerIP());
    }

    public abstract void assembleFormHM();

    /**
     * The subclass reads first; then pageObject is replaced by whatever the map holds under
     * PageObject, even null.
     */
    public final void separateFromHM() {
        //调用用户自定义方法
        separateFormHM();

        //获取页面分页信息
        setPageObject((Pagination) getFormHM().get("PageObject"));
    }

    public abstract void separateFormHM();

    public void formPreprocess(HttpServletRequest request,
                               HttpServletResponse response) {
        return;
    }

    public void formPostprocess(HttpServletRequest request,
                                HttpServletResponse response) {
        return;
    }

    /**
     * Returns false without touching the response if no file name is set or the data is null or
     * empty; true once the bytes are written.
     */
    public Boolean processDownload(HttpServletResponse response) {
        //Download file
        String downFileName = (String) this.getFormHM().get("DOWN_FILE_NAME");
        if (downFileName == null || downFileName.trim().equals(""))
            return new Boolean(false);

        log.debug("processDownload");

        // Keeps only the last path segment: if FILE_SEPARATOR is "/", "dir/report.xls" becomes
        // "report.xls", which is then converted from GBK to ISO-8859-1 for the header.
        String[] path = StringUtil.split(downFileName, SystemConstant.FILE_SEPARATOR);
        downFileName = StringUtil.convertCharset(path[path.length - 1], "GBK", "ISO-8859-1");

        //get content type
        String downFileType = (String) this.getFormHM().get("DOWN_FILE_TYPE");
        // A missing or blank type falls back to a generic download type.
        if (downFileType == null || downFileType.trim().equals(""))
            downFileType = "application/x-msdownload";

        //get file data
        byte[] downFileData = (byte[]) this.getFormHM().get("DOWN_FILE_DATA");

        if (downFileData == null
                || downFileData.length < 1) {
            log.error("The download file [" + downFileName + "] 's is less than 1, can't download.");
            return new Boolean(false);
        }

        OutputStream os = null;
        try {

            //Now perform the download
            response.resetBuffer();

            // no-store and an Expires date of 0 keep the file out of browser and proxy caches.
            response.setHeader("Cache-Control", "no-store");
            response.setDateHeader("Expires", 0);
            response.setContentType(downFileType);

            // The name is quoted, so names with spaces stay in one header value.
            response.setHeader("Content-disposition", "attachment; filename=" + "\"" + downFileName + "\"");
            os = response.getOutputStream();

            os.write(downFileData);
            os.flush();

            response.flushBuffer();
        } catch (IOException ex) {
            // IO failures become unchecked, but the finally block still closes the stream and
            // clears the data first.
            throw new RuntimeException("Download file failed.", ex);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ex1) {
                log.error("", ex1);
            }

            // Clears all three keys, so a later pass through this form doesn't resend the same
            // file; this runs on failure too.
            if (autoClearDownFileData) {
                downFileData = null;
                this.getFormHM().put("DOWN_FILE_DATA", null);
                this.getFormHM().put("DOWN_FILE_TYPE", null);
                this.getFormHM().put("DOWN_FILE_NAME", null);
            }
        }

        return new Boolean(true);
    }

    /**
     * 保存上传文件
     *
     * @param formFile     FormFile Struts上传文件对象
     * @param filePathName String 要保存到的文件全路径名
     * @throws UniversalException 保存失败
     */
    protected void saveUploadFile(FormFile formFile, String filePathName) throws UniversalException {
        // Returns without doing anything when the file or path is missing or blank.
        if (formFile == null
                || filePathName == null
                || "".equals(filePathName.trim()))
            return;

        InputStream is = null;
        FileOutputStream fos = null;

        try {
            is = formFile.getInputStream();

            File f = new File(filePathName);
            fos = new FileOutputStream(f);

            // Copies in 1024-byte chunks; the loop stops once read() returns -1 at end of stream.
            byte[] data = new byte[1024];
            int size = 0;
            while ((size = is.read(data)) > 0) {
                fos.write(data, 0, size);
            }
        } catch (FileNotFoundException ex) {
            throw new UniversalException("error.baseform.upload.savefile.FileNotFound", ex);
        } catch (IOException ex) {
            throw new UniversalException("error.baseform.upload.savefile.IOException", ex);
        } finally {
            // Output and input are closed separately, so a failure closing one still lets the
            // other close; both errors are only logged.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex1) {
                log.error("", ex1);
            }

            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex1) {
                log.error("", ex1);
            }

            // Releases the upload's data even when saving failed.
            if (autoClearUploadFileData) {
                formFile.destroy();
            }
        }
    }
}
