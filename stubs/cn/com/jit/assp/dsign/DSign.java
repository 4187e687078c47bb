// Stand-in for the signing service's client (a signing server, not rebuilt here): a plain envelope
// that carries the data Base64-encoded behind the certificate DN, with no real signature, so that
// the code that signs and verifies can run.
package cn.com.jit.assp.dsign;

import java.util.Base64;

public class DSign {

	private long errorCode;

	private String errorMessage = "";

	private byte[] data;

	public void init(String configFile) {
	}

	public String attachSign(String certDN, byte[] source) {
		return certDN + ":" + Base64.getEncoder().encodeToString(source);
	}

	public long verifyAttachedSign(byte[] signature) {
		String text = new String(signature);
		int at = text.lastIndexOf(':');
		try {
			data = Base64.getDecoder().decode(text.substring(at + 1).trim());
			errorCode = 0;
			errorMessage = "";
		} catch (IllegalArgumentException e) {
			data = null;
			errorCode = -1;
			errorMessage = "not a signature";
		}
		return errorCode;
	}

	/**
	 * The data of the last verified signature, once; then null.
	 */
	public byte[] getData() {
		byte[] d = data;
		data = null;
		return d;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
