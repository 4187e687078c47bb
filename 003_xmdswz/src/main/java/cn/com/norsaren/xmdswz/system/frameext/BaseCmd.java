/*
 * Runs one business command: execute() reads the paging object from the form map, calls the
 * subclass's perform(), commits the website database connection, then writes the paging object
 * back. The connection is opened lazily by getConnOfWZ(). That method turns autocommit off and
 * remembers the prior setting, so disposeConnOfWZ can restore it after the commit or rollback.
 * Every failure is logged, rolled back and rethrown as GeneralException, and the connection is
 * closed in a finally block. When SHOW_BUSI_PROCESS_TIMES_FLAG is on, each run also logs elapsed
 * time and the change in free memory.
 */
package cn.com.norsaren.xmdswz.system.frameext;

import cn.com.cylavan.utility.Pagination;
import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.norsaren.xmdswz.system.config.SystemConfig;
import cn.com.norsaren.xmdswz.system.db.DBManager;
import cn.com.norsaren.xmdswz.system.user.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseCmd extends IBusiness {
    private static Log log = LogFactory.getLog(BaseCmd.class);

    /**
     * Shared by perform() and the commit, rollback and close steps of execute(); set back to null
     * after each run so the next getConnOfWZ() opens a new one.
     */
    protected Connection connOfWZ = null; //网站DB连接
    /**
     * Autocommit value the connection had before getConnOfWZ() switched it off; put back after
     * commit or rollback.
     */
    protected boolean wzConnAutoCommit = true;

    protected Pagination pageObject = null; //分页对象
    /**
     * Static, so it is read once for all commands; null until isShowProcessTimesFlag() first loads
     * it.
     */
    protected static Boolean showProcessTimesFlag = null;

    /**
     * execute() calls this before perform(), so subclasses can rely on pageObject being loaded
     * while they run.
     */
    protected void getObjects() {
        //取得Form中传递过来的页面分页信息pageObject
        pageObject = (Pagination) getFormHM().get("PageObject");
    }

    protected void setObject() {
        //设置Form传递过去的页面分页信息
        //实际上可有可无,Form对象是传递过来的
        getFormHM().put("PageObject", pageObject);
    }

    /**
     * Casts getUser() to UserInfo, so a user object of another type fails with ClassCastException.
     */
    public String getUserAttr(String attrName) {
        return ((UserInfo) getUser()).getUserVO().getString(attrName);
    }

    public Object getUserAttrObj(String attrName) {
        return ((UserInfo) getUser()).getUserVO().getObject(attrName);
    }

    public Pagination getPageObject() {
        return pageObject;
    }

    /**
     * Y, YES, T or TRUE in any letter case turns the flag on; any other value, null included,
     * leaves it false.
     */
    public boolean isShowProcessTimesFlag() {
        if (showProcessTimesFlag == null) {
            // Set to false before reading, so if parseParam throws, later calls return false
            // without reading the config again.
            showProcessTimesFlag = new Boolean(false);
            SystemConfig cfg = new SystemConfig();
            String flag = cfg.parseParam("SHOW_BUSI_PROCESS_TIMES_FLAG", false);
            if ("Y".equalsIgnoreCase(flag)
                    || "YES".equalsIgnoreCase(flag)
                    || "T".equalsIgnoreCase(flag)
                    || "TRUE".equalsIgnoreCase(flag))
                showProcessTimesFlag = new Boolean(true);
        }

        return showProcessTimesFlag.booleanValue();
    }

    /************************************************
     * 取 网站DB连接
     ************************************************/

    public Connection getConnOfWZ() throws UniversalException {
        // Returns the open connection so all calls within one perform() share one transaction; a
        // null or closed one is replaced.
        try {
            if (connOfWZ != null && !connOfWZ.isClosed()) {
                return connOfWZ;
            }
        } catch (SQLException ex) {
            throw new UniversalException("Check connection of WZ is exists error.", ex);
        }

        DBManager dbman = null;
        try {
            dbman = new DBManager();
            connOfWZ = dbman.getConnOfWZ();
        } catch (GeneralException ex) {
            throw new UniversalException("Get connection of WZ error.", ex);
        }

        try {
            if (connOfWZ != null) {
                // Remember the prior autocommit before disabling it; if DBManager returned null,
                // null is returned and nothing is changed.
                wzConnAutoCommit = connOfWZ.getAutoCommit();
                connOfWZ.setAutoCommit(false);
            }
        } catch (SQLException ex) {
            throw new UniversalException("Set autocommit of WZconnection to false failed.", ex);
        }

        return connOfWZ;
    }

    //直接设定网站DB连接
    public void setConnOfWZ(Connection connOfWZ) {
        // Leaves autocommit and wzConnAutoCommit as they are, yet execute() still commits or rolls
        // back and closes the connection set here.
        this.connOfWZ = connOfWZ;
    }

    //设置页面分页对象中每页显示的记录数信息
    public void setPageSize(int pageSize) {
        // Does nothing until getObjects() has loaded a page object, or when the form sent none.
        if (pageObject != null) {
            pageObject.setCountOfPage(pageSize);
        }

    }

    public void setShowAll(boolean showAll) {
        if (pageObject != null) {
            pageObject.setShowAll(showAll);
        }
    }

    /**
     * Commit runs before setObject(), so a failed commit goes to the UniversalException branch and
     * is rolled back instead of returning paging data.
     */
    public final void execute() throws GeneralException {
        // Baselines for the timing and memory figures logged in the finally block.
        long beginTime = System.currentTimeMillis();
        long beginFreeMemory = Runtime.getRuntime().freeMemory();

        try {
            //先调用getObject,取得Form中数据
            getObjects();

            //调用抽象方法perform()执行具体的业务逻辑
            this.perform();

            disposeConnOfWZ(true);

            setObject();
        } catch (UniversalException ex) {
            log.error("", ex);

            // A rollback failure is only logged, so the exception rethrown is still the original
            // one.
            try {
                disposeConnOfWZ(false);
            } catch (UniversalException ex1) {
                log.error("", ex1);
            }

            Throwable cause = ex.getCause();
            //保留异常信息并且尽可能说明cause
            String errMsg = ex.getMessage();
            // Example: message "Get connection of WZ error." with cause message "x" becomes "Get
            // connection of WZ error.--＞ cause: x".
            if (cause != null) {
                errMsg = errMsg + "--＞ cause: " + cause.getMessage();
            }

            // Keeps the error code, model and level of the UniversalException.
            GeneralException ge = new GeneralException(ex.getErrorCode(), errMsg
                    , ex.getErrorModel(), ex.getErrorLevel());
            throw ge;
        } catch (Exception ex) {
            log.error("", ex);

            try {
                disposeConnOfWZ(false);
            } catch (UniversalException ex1) {
                log.error("", ex1);
            }

            //处理业务逻辑的时候抛出的没有被捕获的异常
            GeneralException gex = new GeneralException(ex.getMessage(), ex.getMessage(), "BaseCmd", "BaseCmd");
            throw gex;
        } catch (Throwable ex) {
            log.error("", ex);

            try {
                disposeConnOfWZ(false);
            } catch (UniversalException ex1) {
                log.error("", ex1);
            }

            //处理业务逻辑的时候抛出的没有被捕获的Throwable
            GeneralException gex = new GeneralException(ex.getMessage(), ex.getMessage(), "BaseCmd", "BaseCmd");
            throw gex;
        } finally {
            // Runs on success and failure alike; the field is nulled even when close fails.
            try {
                if (connOfWZ != null) {
                    connOfWZ.close();
                }
            } catch (SQLException ex) {
                log.fatal("Close connOfWZ failed, this will cause a connection leak! Please check the exception stack."
                        , ex);
            }
            connOfWZ = null;

            if (isShowProcessTimesFlag()) {
                long endTime = System.currentTimeMillis();
                long endFreeMemory = Runtime.getRuntime().freeMemory();
                String busiClsName = this.getClass().getName();

                // Memory is free memory before minus after, so it can be negative if garbage was
                // collected during the run.
                log.info("Process [" + busiClsName + "] consume "
                        + String.valueOf(endTime - beginTime) + " ms, consume memory ["
                        + String.valueOf(beginFreeMemory - endFreeMemory) + "], "
                        + "current free memory [" + String.valueOf(endFreeMemory) + "] ");
            }
        }
    }

    //清除pageObject
    public void clearPageObject() {
        // Same Pagination(10) construction that BaseForm uses for its default.
        pageObject = new Pagination(10);
        return;
    }

    /**
     * true commits, false rolls back; either way autocommit is restored. A null or closed
     * connection is skipped, and SQL failures become UniversalException with a message key.
     */
    private void disposeConnOfWZ(boolean isCommit) throws UniversalException {
        if (isCommit) {
            try {
                if (connOfWZ != null && !connOfWZ.isClosed()) {
                    log.debug("connOfWZ commit...");
                    connOfWZ.commit();
                    connOfWZ.setAutoCommit(wzConnAutoCommit);
                }
            } catch (SQLException ex) {
                throw new UniversalException("error.system.connOfWZ.commit.failed", ex);
            }
        } else {
            try {
                if (connOfWZ != null && !connOfWZ.isClosed()) {
                    log.debug("connOfWZ rollback...");
                    connOfWZ.rollback();
                    connOfWZ.setAutoCommit(wzConnAutoCommit);
                }
            } catch (SQLException ex) {
                throw new UniversalException("error.system.connOfWZ.rollback.failed", ex);
            }
        }
    }

    /***********************
     * 抽象方法 业务处理主体
     ***********************/

    public abstract void perform() throws UniversalException;

    /**
     * Returns -1 for null or empty data or a null or blank name, -2 if the file exists and
     * overWrite is false, -3 if it can't be opened, -4 if writing fails, else 0.
     */
    protected int saveFileToDisk(byte[] fileData, String fileName, boolean overWrite) {
        if (fileData == null
                || fileData.length < 1
                || fileName == null
                || "".equals(fileName.trim())) {
            return -1;//参数出错
        }

        FileOutputStream fos = null;
        File saveFile = new File(fileName);
        if (!overWrite && saveFile.exists()) {
            return -2;
        }

        try {
            fos = new FileOutputStream(saveFile);
            fos.write(fileData);
        } catch (FileNotFoundException ex) {
            log.error("", ex);
            return -3;
        } catch (IOException ex) {
            log.error("", ex);
            return -4;
        } finally {
            // A close failure is only logged, and 0 is still returned.
            try {
                if (fos != null) {
                    fos.close();
                }
                fos = null;
            } catch (IOException ex1) {
                log.error("", ex1);
            }
        }

        return 0;
    }
}
