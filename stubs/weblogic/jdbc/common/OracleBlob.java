// Stand-in for WebLogic's Oracle LOB wrapper weblogic.jdbc.common.OracleBlob (no registry serves it): the member the code calls.
package weblogic.jdbc.common;

import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public interface OracleBlob extends Blob {

	OutputStream getBinaryOutputStream() throws SQLException;
}
