/*
 * Keeps cached code tables in a map keyed by the lower-cased table name, so "WZ_DMLX" and
 * "wz_dmlx" name one entry. Tables come in from a ResultSet or as a ready CodeTable. They are then
 * read by name, for a single value found by key or for a code found by type and name in the
 * constant table.
 */
package cn.com.norsaren.xmdswz.system.cache;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * 缓存的代码表集合，以小写的表名为键
 */
public class CachedData implements Serializable {

    /** 代码常量表：DMLX(代码类型)、DM_MC(代码名称)、DM(代码) */
    public static final String CONST_TABLE = "wz_dmlx";

    private HashMap tables = new HashMap();

    /**
     * Putting a name that is already present replaces that table.
     */
    public synchronized void putCodeTable(String tableName, ResultSet rs) throws SQLException {
        tables.put(tableName.toLowerCase(), new CodeTable(rs));
    }

    public synchronized void putCodeTable(String tableName, CodeTable table) {
        tables.put(tableName.toLowerCase(), table);
    }

    /**
     * Unlike the two put methods, lookups take no lock.
     */
    public CodeTable getCodeTable(String tableName) {
        return (CodeTable) tables.get(tableName.toLowerCase());
    }

    /**
     * 取代码表tableName中keyCol列的值为keyValue的第一行的valueCol列的值，没有该表或该行时返回null
     */
    public String getCodeValueText(String tableName, String keyCol, String keyValue, String valueCol) {
        CodeTable table = getCodeTable(tableName);
        return table == null ? null : table.getCodeValueText(keyCol, keyValue, valueCol);
    }

    public boolean isContain(String tableName) {
        return tables.containsKey(tableName.toLowerCase());
    }

    public String[] getTableNames() {
        // Returns the lower-cased keys in HashMap order, not the names as they were given.
        return (String[]) tables.keySet().toArray(new String[0]);
    }

    public int size() {
        return tables.size();
    }

    public boolean isEmpty() {
        return tables.isEmpty();
    }

    /**
     * 在代码常量表中取代码类型为dmlx、名称为dm_mc的代码，没有时返回null
     */
    public String getDmByDmlxAndDm_mc(String dmlx, String dm_mc) {
        // Scans the rows in order and returns on the first match. If a type-and-name pair appears
        // twice, the earlier row's code wins.
        CodeTable table = getCodeTable(CONST_TABLE);
        for (int ii = 0; ii < table.size(); ii++) {
            if (dmlx.equals(table.getString(ii, "DMLX")) && dm_mc.equals(table.getString(ii, "DM_MC"))) {
                return table.getString(ii, "DM");
            }
        }
        return null;
    }
}
