// Stand-in for WebLogic's Oracle LOB wrapper weblogic.jdbc.common.OracleClob (no registry serves it): the member the code calls.
package weblogic.jdbc.common;

import java.io.OutputStream;
import java.sql.Clob;
import java.sql.SQLException;

public interface OracleClob extends Clob {

	OutputStream getAsciiOutputStream() throws SQLException;
}
