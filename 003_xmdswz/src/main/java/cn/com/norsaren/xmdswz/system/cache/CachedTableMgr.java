/*
 * Builds and holds a code table cache for the whole process. loadCodeTable reads an XML config
 * from the classpath, and load runs one query per configured entry against the data source that
 * entry names. Each result set is stored in the static CachedData under the lower-cased table
 * name. The cache and the config file name are both static, so every manager instance, including
 * the one getCache creates, works on the same state. getCache starts a load whenever it finds the
 * cache empty, and the remaining getters give the cache's identity and size for monitoring.
 */
package cn.com.norsaren.xmdswz.system.cache;

import cn.com.cylavan.frame.monitor.MonitoredObject;
import cn.com.norsaren.xmdswz.system.db.DBManager;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CachedTableMgr implements MonitoredObject {
	private static Log log = LogFactory.getLog(CachedTableMgr.class);
	/**
	 * Shared by every instance and by the static getCache, so each manager reads and fills the
	 * same cache.
	 */
	private static CachedData cache = new CachedData();
	/**
	 * The leading slash resolves the resource from the classpath root. Because the field is
	 * static, a change made through any instance or through setConfigFile applies to all later
	 * loads.
	 */
	private static String configFileName = "/webcached_config.xml";

	/**
	 * The lock is per instance and callers usually create fresh managers, so two managers can
	 * still load into the shared cache at the same time.
	 */
	public synchronized void loadCodeTable() throws Exception {
		// getResourceAsStream returns null when the resource is absent. Only the finally block
		// checks for that null; the null itself still goes to XMLParser.
		InputStream inputStream = CachedTableMgr.class
				.getResourceAsStream(configFileName);
		XMLParser parser;
		try {
			parser = new XMLParser(inputStream);
		} finally {
			if (inputStream != null)
				inputStream.close();
		}
		// The stream is already closed by this point, and load receives only the parser.
		load(parser);
	}

	public synchronized void loadCodeTable(String configFileName)
			throws Exception {
		// This writes the shared static field through this, so the new file name also applies to
		// every other manager.
		this.configFileName = configFileName;
		loadCodeTable();
	}

	private synchronized void load(XMLParser parser) throws Exception {
		DBManager dbMgr = new DBManager();
		Connection conn = null;
		ResultSet rs = null;
		String datasource = "";
		String tableName = "";
		String sqlScript = "";
		try {
			// Expects parallel Vectors under the keys datasource, tablename and querysql, where
			// index ii in each of them describes one cache entry.
			HashMap configs = parser.getAtributes();
			if (configs == null) {
				throw new RuntimeException("Load config file ["
						+ configFileName + "] failed.");
			}

			this.configFileName = configFileName;

			String prevDSName = "";
			log.info("Loading cache data...");
			ArrayList loadFailedList = new ArrayList();
			// The loop bound comes from the datasource vector. If the other two vectors are
			// shorter, get throws ArrayIndexOutOfBoundsException, and that aborts the whole load
			// through the outer catch.
			for (int ii = 0; ii < ((Vector) configs.get("datasource")).size(); ii++) {
				System.out.print(">");
				datasource = (String) ((Vector) configs.get("datasource"))
						.get(ii);
				tableName = (String) ((Vector) configs.get("tablename"))
						.get(ii);
				sqlScript = (String) ((Vector) configs.get("querysql")).get(ii);
				// An entry with any null or empty field is skipped without being recorded as a
				// failure.
				if (datasource == null || datasource.equals("")
						|| tableName == null || tableName.equals("")
						|| sqlScript == null || sqlScript.equals(""))
					continue;
				// A connection is reused while consecutive entries name the same data source,
				// compared trimmed and case-insensitively. For example, entries A, A, B open two
				// connections, while A, B, A open three.
				if (!datasource.trim().equalsIgnoreCase(prevDSName.trim())) {
					log.debug("datasource: " + datasource + ",  prevDSName: "
							+ prevDSName);
					dbMgr.closeConnection(conn);
					conn = dbMgr.getConnByDataSourceName(datasource);
					prevDSName = datasource;
				}
				// Only a UniversalException from the query counts as a per-table failure; it is
				// recorded and the loop moves on. Any other exception, including one from getting
				// the connection, ends the load.
				try {
					rs = dbMgr.query(conn, sqlScript);
				} catch (UniversalException ex) {
					log.error("", ex);
					log.error(tableName + " has error");
					String temp[] = new String[3];
					temp[0] = tableName;
					temp[1] = datasource;
					temp[2] = sqlScript;
					loadFailedList.add(temp);
					continue;
				}
				// Keys are lower-cased, so lookups must use the lower-case table name.
				cache.putCodeTable(tableName.toLowerCase(), rs);
				dbMgr.closeResultSet(rs);
			}
			// Failures are only written to the log, and the method still returns normally, so
			// callers see success even when some tables did not load.
			if (loadFailedList.size() > 0) {
				log.error("Some tables can't been loaded: ");
				for (int ii = 0; ii < loadFailedList.size(); ii++) {
					log.error((new StringBuilder("Table name: ")).append(
							((String[]) loadFailedList.get(ii))[0])
							.toString());
					log.error((new StringBuilder("DataSource name: "))
							.append(
									((String[]) loadFailedList
											.get(ii))[1]).toString());
					log.error((new StringBuilder("SQL:  ")).append(
							((String[]) loadFailedList.get(ii))[2])
							.toString());
					log.error("==========");
				}

			}
		} catch (Exception ex) {
			log.error("", ex);
			throw ex;
		} finally {
			if (rs != null)
				dbMgr.closeResultSet(rs);
			if (conn != null)
				dbMgr.closeConnection(conn);
		}
	}

	/**
	 * A null cache or a zero-size cache counts as empty; otherwise the answer comes from
	 * CachedData.isEmpty.
	 */
	public boolean isEmpty() {
		if (cache == null || cache.size() < 1)
			return true;
		else
			return cache.isEmpty();
	}

	public void setConfigFile(String configFile) {
		configFileName = configFile;
	}

	public String getConfigFile() {
		return configFileName;
	}

	/**
	 * Loads through a throwaway manager when the cache is empty. A load failure is only logged, so
	 * the caller may get an empty or partly filled cache.
	 */
	public static CachedData getCache() {
		CachedTableMgr mgr = new CachedTableMgr();
		if (mgr.isEmpty())
			try {
				mgr.loadCodeTable();
			} catch (Exception ex) {
				log.error("", ex);
			}
		return cache;
	}

	/**
	 * Returns the runtime class name with "#cache" appended, for example
	 * ...cache.CachedTableMgr#cache.
	 */
	public String getId() {
		return (new StringBuilder(getClass().getName())).append("#cache")
				.toString();
	}

	public Object getLinkObject() {
		return cache;
	}

	public String getName() {
		return getId();
	}

	/**
	 * Reports the number of cached entries as the monitored value, or 0 when there is no cache.
	 */
	public long getValue() {
		return cache != null ? (long) cache.size() : 0L;
	}

}
