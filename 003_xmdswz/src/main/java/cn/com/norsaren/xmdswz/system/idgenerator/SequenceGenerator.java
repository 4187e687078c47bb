package cn.com.norsaren.xmdswz.system.idgenerator;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.norsaren.xmdswz.system.db.DBManager;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;
import cn.com.norsaren.xmdswz.utility.SystemUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 计数器序号生成：根据计数器类型表 xt_tyjsqlx 及存放计数器的表批量取出序号
 */
public class SequenceGenerator {
    static private Log log = LogFactory.getLog(SequenceGenerator.class);

    /**
     * Creates a new SequenceGenerator object.
     */
    public SequenceGenerator() {
    }

    /**
     * getPlBxhByJsqlxAndZlx
     *
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param length long
     * @throws GeneralException
     * @return ArrayList
     */
    public static ArrayList getPlBxhByJsqlxAndZlx(String jsqlx,
                                                  String zlx,
                                                  String bm,
                                                  long length) throws
            GeneralException {
        // Includes the sub-type in each number and reads from the ZG source.
        return getPlBxhByJsqlxAndZlxAll(jsqlx, zlx, bm, length, true);
    }

    /**
     * getPlBxhByJsqlxAndZlx
     *
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param length long
     * @param dataSourceFlag String
     * @throws GeneralException
     * @return ArrayList
     */
    public static ArrayList getPlBxhByJsqlxAndZlx(String jsqlx,
                                                  String zlx,
                                                  String bm,
                                                  long length,
                                                  String dataSourceFlag) throws
            GeneralException {
        return getPlBxhByJsqlxAndZlxAll(jsqlx, zlx, bm, length, true,
                                        dataSourceFlag);
    }


    /**
     * getPlBxhByJsqlxAndZlxNotContainZlx
     *
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param length long
     * @throws GeneralException
     * @return ArrayList
     */
    public static ArrayList getPlBxhByJsqlxAndZlxNotContainZlx(String jsqlx,
            String zlx, String bm, long length) throws
            GeneralException {
        // Same as above, but without the sub-type in the numbers.
        return getPlBxhByJsqlxAndZlxAll(jsqlx, zlx, bm, length, false);
    }

    /**
     * getPlBxhByJsqlxAndZlxNotContainZlx
     *
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param length long
     * @param dataSourceFlag String
     * @throws GeneralException
     * @return ArrayList
     */
    public static ArrayList getPlBxhByJsqlxAndZlxNotContainZlx(String jsqlx,
            String zlx, String bm, long length,
            String dataSourceFlag) throws
            GeneralException {
        return getPlBxhByJsqlxAndZlxAll(jsqlx, zlx, bm, length, false, dataSourceFlag);
    }

    /**
     * getPlBxhByJsqlxAndZlxAll
     *
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param length long
     * @param includeZlx boolean
     * @throws GeneralException
     * @return ArrayList
     */
    public static ArrayList getPlBxhByJsqlxAndZlxAll(String jsqlx, String zlx,
            String bm, long length,
            boolean includeZlx) throws
            GeneralException {
        // Defaults to the ZG data source.
        return getPlBxhByJsqlxAndZlxAll(jsqlx, zlx, bm, length, includeZlx,
                                        "ZG");
    }

    /**
     * 按计数类型和子类型获取连续的编号列表
     * 从 xt_tyjsqlx 读取 CD/BC/CSZ/ZZZ/JJ/QZ/HZ/YCCXJS_DM，
     * 将计数器表中的编号增加 步长*个数，再按 前缀[+子类型]+定长序号+后缀 生成编号。
     * YCCXJS_DM 为 Y 时，溢出后把计数器编号重置为初始值。
     *
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param length long
     * @param includeZlx boolean
     * @param dataSourceFlag String
     * @throws GeneralException
     * @return ArrayList
     */
    public static ArrayList getPlBxhByJsqlxAndZlxAll(String jsqlx, String zlx,
            String bm, long length,
            boolean includeZlx,
            String dataSourceFlag) throws
            GeneralException {
        ArrayList xhList = new ArrayList();
        String strXh = ""; //最终的存储到数据库XH基础编号
        long longXh = 0; //存在在关系表中的流水号
        long longCd = 0; //该流水号固定长度
        long longBc = 0; //该流水号自增步长
        long longCsz = 0; //该流水号初始值
        long longZzz = 0; //该流水号终值
        String strJj = ""; //该流水号级别
        String strQz = ""; //该流水号前缀
        String strHz = ""; //该流水号后缀
        // Overwritten from yccxjs_dm. A null there makes disposeOverflow do nothing.
        String strYccxjs = "N"; //是否溢出处理标志
        //jdbc 部分
        DBManager dbMgr = new DBManager();
        Connection conn = null;
        ResultSet rsJsqlx = null;
        ResultSet rsJsq = null;
        PreparedStatement psJsqlx = null;
        PreparedStatement psUpdateJsq = null;
        PreparedStatement psJsq = null;

        try {
            // The table name is concatenated into the SQL text rather than bound, so it is checked
            // before any connection is opened.
            checkTableName(bm);
            // Only the exact string "ZG" selects the ZG connection. Null or any other flag uses
            // the WZ one.
            if ("ZG".equals(dataSourceFlag)) {
                conn = dbMgr.getConnOfZG();
            } else {
                conn = dbMgr.getConnOfWZ();
            }

            //取出计数器类型jsqlx的基本信息，如字段CD/BC/CSZ/ZZZ/JJ/QZ/HZ/YCCXJS_DM等
            String queryJsqlxSQL = "select cd, bc, csz, zzz, jj, qz, hz, yccxjs_dm from xt_tyjsqlx where jsqlx=?";
            log.debug(queryJsqlxSQL);
            psJsqlx = conn.prepareStatement(queryJsqlxSQL);
            psJsqlx.setString(1, jsqlx);
            rsJsqlx = psJsqlx.executeQuery();
            // If jsqlx matches several rows, only the first is used.
            if (rsJsqlx != null && rsJsqlx.next()) {
                longCd = rsJsqlx.getLong("cd");
                longBc = rsJsqlx.getLong("bc");
                longCsz = rsJsqlx.getBigDecimal("csz").longValue();
                longZzz = rsJsqlx.getBigDecimal("zzz").longValue();
                strJj = rsJsqlx.getString("jj");
                strQz = rsJsqlx.getString("qz");
                strHz = rsJsqlx.getString("hz");
                strYccxjs = rsJsqlx.getString("yccxjs_dm");
            } else {
                String errCode =
                        "err.xt.manager.SequenceMgrBean.getPlBxhByJsqlxAndZlx.noSeq";
                GeneralException te = new GeneralException(errCode,
                        "根据存放计数器的表名(" +
                        bm + ")和计数器类型(" +
                        jsqlx + ")和子类型(" + zlx +
                        ")，以及要取出序号的个数(" + length +
                        ")，批量取出带子类型的序号,没有找到相应的计数器类型。",
                        "", "");
                throw te;
            }
            //更新计数器表中编号类型为“jsqlx”的编号为新的编号的值
            //update jsq  set xh = (xh + bc * length)  where jsqlx = ? and zlx = ?
            String updateJsqSql = "update " + bm + " set xh = (xh + ?) " +
                                  " where jsqlx = ? and zlx = ?";
            //从存放计数器的表中读取计数器类型jsqlx的记录
            //select xh from jsq where jsqlx='?' and zlx='?'
            String queryJsqSQL = "select xh from " + bm +
                                 " where jsqlx=? and zlx=?";

            //事务控件，从这里开始
            log.debug("Begin transcation...");
            // The update and the read must share one transaction. The update locks the counter row
            // until commit, so concurrent callers cannot read the same xh.
            conn.setAutoCommit(false);

            //更新计数器表中编号类型为“jsqlx”的编号为新的编号的值
            psUpdateJsq = conn.prepareStatement(updateJsqSql);
            // Advances by step times count. For example, bc=1 and length=3 move xh from 100 to
            // 103. Length 0 leaves xh unchanged and yields an empty list.
            psUpdateJsq.setLong(1, longBc * length);
            psUpdateJsq.setString(2, jsqlx);
            psUpdateJsq.setString(3, zlx);
            // Affects no row when bm has no record for jsqlx and zlx; the select below then finds
            // nothing.
            psUpdateJsq.executeUpdate();
            //从存放计数器的表中读取计数器类型jsqlx的记录
            psJsq = conn.prepareStatement(queryJsqSQL);
            psJsq.setString(1, jsqlx);
            psJsq.setString(2, zlx);
            rsJsq = psJsq.executeQuery();
            //调用Commit,提交事务
            conn.commit();
            log.debug("Transcation commited.");

            if (rsJsq.next()) {
                longXh = rsJsq.getLong("xh");
                //计数器回退处理，在后面会前进。
                longXh = longXh - (longBc * length);
            } else {
                //正常不会出现这样的情况
                String errCode =
                        "err.xt.manager.SequenceMgrBean.getPlBxhByJsqlxAndZlx.noSeq";
                GeneralException te = new GeneralException(errCode, "",
                        "根据存放计数器的表名(" +
                        bm + ")和计数器类型(" +
                        jsqlx + ")和子类型(" + zlx +
                        ")，以及要取出序号的个数(" + length +
                        ")，批量取出带子类型的序号,没有取到序号。");
                // Caught by the handler below, which rolls back and throws the .err code instead
                // of noSeq.
                throw te;
            }

            //溢出处理部分
            disposeOverflow(conn, bm, jsqlx, zlx, strYccxjs, longXh, longBc,
                            longCsz,
                            longZzz, length);

            //生成所有的序号
            for (long ii = 0; ii < length; ii++) {
                // With xh starting at 100 and bc=1, this call yields 100, 101 and 102. An overflow
                // reset never changes these, only the numbers of later calls.
                long xh = longXh + longBc * ii;
                strXh = SystemUtility.toString(strQz);
                //生成类型编号部分，如果需要
                if (includeZlx) {
                    strXh += zlx;
                }
                // Each number is xh padded with '0' to cd characters, placed between the prefix
                // (plus zlx) and the suffix.
                strXh +=
                        SystemUtility.fixLenthString(xh + "", (int) longCd, "0",
                                                     true) +
                        SystemUtility.toString(strHz);
                xhList.add(strXh);
            }

            log.debug("getPlBxhByJsqlxAndZlx finished.");
            return xhList;
        } catch (Exception ex) {
            try {
                conn.rollback();
            } catch (Exception ex1) {
                log.error("回滚计数器事务失败！" + ex1.getMessage());
            }
            log.error("", ex);
            String errCode =
                    "err.xt.manager.SequenceMgrBean.getPlBxhByJsqlxAndZlx.err";
            GeneralException te = new GeneralException(errCode, "",
                    "根据存放计数器的表名(" +
                    bm + ")和序号类型(" +
                    jsqlx + ")和子类型(" + zlx +
                    ")，以及要取出序号的个数(" + length +
                    ")，批量取出带子类型的序号,出现错误");
            throw te;
        } finally {
            //关闭所用的数据库资源。
            dbMgr.setAutoCommit(conn, true);
            dbMgr.closeResultSet(rsJsqlx);
            dbMgr.closeResultSet(rsJsq);
            closeStatement(psJsqlx);
            closeStatement(psUpdateJsq);
            closeStatement(psJsq);
            dbMgr.closeConnection(conn);
        }
    }

    private static void checkTableName(String bm) {
        // Letters, digits, _, $, # and dots allow schema-qualified names. Null or empty is
        // rejected.
        if (bm == null || !bm.matches("[A-Za-z0-9_$#.]+")) {
            throw new IllegalArgumentException("Invalid table name: " + bm);
        }
    }

    private static void closeStatement(PreparedStatement ps) {
        if (ps != null) {
            try {
                ps.close();
            } catch (SQLException ex) {
                log.error("", ex);
            }
        }
    }

    /**
     * disposeOverflow
     * 溢出处理标志为 Y 且本次取号越过终止值时，把计数器编号重置为初始值
     *
     * @param conn Connection
     * @param bm String
     * @param jsqlx String
     * @param zlx String
     * @param strYccxjs String
     * @param longXh long
     * @param longBc long
     * @param longCsz long
     * @param longZzz long
     * @param length long
     */
    private static void disposeOverflow(Connection conn, String bm,
                                        String jsqlx,
                                        String zlx, String strYccxjs,
                                        long longXh, long longBc, long longCsz,
                                        long longZzz, long length) {
        String strXh = "";
        // Any flag other than N or Y, including null, is treated like N.
        if ("N".equalsIgnoreCase(strYccxjs)) { //不处理
            return;
        } else if ("Y".equalsIgnoreCase(strYccxjs)) { //重新开始
            // No overflow while start + bc*length stays short of zzz. For example, xh 96, bc 1,
            // length 3 and zzz 100 give 99 < 100. With xh 97 the sum reaches 100 and the reset
            // runs.
            if ((longBc > 0 && (longXh + longBc * length) < longZzz) ||
                (longBc < 0 && (longXh + longBc * length) > longZzz)) { //未溢出
                return;
            } else { //溢出
                strXh = longCsz + "";
                //update jsq  set xh = csz  where jsqlx = ? and zlx = ? and xh >= zzz (xh <= zzz when bc < 0)
                String updateJsqSql = "update " + bm + " set xh = ? " +
                                      " where jsqlx = ? and zlx = ? and xh" +
                                      (longBc > 0 ? ">=" : "<=") + "?";
                PreparedStatement ps = null;
                try {
                    ps = conn.prepareStatement(updateJsqSql);
                    ps.setLong(1, longCsz);
                    ps.setString(2, jsqlx);
                    ps.setString(3, zlx);
                    ps.setLong(4, longZzz);
                    ps.executeUpdate();
                } catch (SQLException ex) {
                    // A failed reset is only logged; the numbers for this call are still returned.
                    log.error("计数器表溢出，更新为初始值时失败！", ex);
                } finally {
                    closeStatement(ps);
                }
            }
        }
    }
}
