// Stand-in for the old sun.jdbc.rowset.CachedRowSet (no registry serves it): the members the code
// calls, handed on to the JDK's javax.sql.rowset CachedRowSet.
package sun.jdbc.rowset;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.RowSetProvider;

/**
 * Unlike the old class, itself a RowSet and ResultSet, this stub implements neither interface.
 */
public class CachedRowSet implements Serializable {

	private final javax.sql.rowset.CachedRowSet rowSet;

	public CachedRowSet() throws SQLException {
		rowSet = RowSetProvider.newFactory().createCachedRowSet();
	}

	public void populate(ResultSet data) throws SQLException {
		rowSet.populate(data);
	}

	public void setMaxRows(int max) throws SQLException {
		rowSet.setMaxRows(max);
	}

	public int size() {
		return rowSet.size();
	}

	public boolean next() throws SQLException {
		return rowSet.next();
	}

	public boolean absolute(int row) throws SQLException {
		return rowSet.absolute(row);
	}

	public String getString(int columnIndex) throws SQLException {
		return rowSet.getString(columnIndex);
	}

	public double getDouble(int columnIndex) throws SQLException {
		return rowSet.getDouble(columnIndex);
	}

	public void close() throws SQLException {
		rowSet.close();
	}
}
