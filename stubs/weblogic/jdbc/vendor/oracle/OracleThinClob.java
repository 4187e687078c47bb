// Stand-in for WebLogic's Oracle LOB wrapper weblogic.jdbc.vendor.oracle.OracleThinClob (no registry serves it): the member the code calls.
package weblogic.jdbc.vendor.oracle;

import java.io.OutputStream;
import java.sql.Clob;
import java.sql.SQLException;

public interface OracleThinClob extends Clob {

	OutputStream getAsciiOutputStream() throws SQLException;
}
