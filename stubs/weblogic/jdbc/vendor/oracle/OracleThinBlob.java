// Stand-in for WebLogic's Oracle LOB wrapper weblogic.jdbc.vendor.oracle.OracleThinBlob (no registry serves it): the member the code calls.
package weblogic.jdbc.vendor.oracle;

import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public interface OracleThinBlob extends Blob {

	OutputStream getBinaryOutputStream() throws SQLException;
}
