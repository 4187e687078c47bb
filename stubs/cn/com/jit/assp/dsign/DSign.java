// Stand-in for the signing service's client (a signing server, not rebuilt here): signs with an RSA
// key of its own (SHA256withRSA), kept in the config file that init names (made there on first use),
// and verifies against it, so that a changed text is refused. A signature is
// "certDN:Base64(data):Base64(signature of what stands before the last ':')".
package cn.com.jit.assp.dsign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Properties;

public class DSign {

	private static final String ALGORITHM = "SHA256withRSA";

	private KeyPair keys;

	private long errorCode;

	private String errorMessage = "";

	private byte[] data;

	/** Reads the key pair from configFile, or makes one and writes it there. */
	public void init(String configFile) throws Exception {
		File file = new File(configFile);
		Properties props = new Properties();
		if (file.exists()) {
			FileInputStream in = new FileInputStream(file);
			try {
				props.load(in);
			} finally {
				in.close();
			}
			KeyFactory rsa = KeyFactory.getInstance("RSA");
			keys = new KeyPair(rsa.generatePublic(new X509EncodedKeySpec(decode(props.getProperty("publicKey")))),
					rsa.generatePrivate(new PKCS8EncodedKeySpec(decode(props.getProperty("privateKey")))));
			return;
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keys = generator.generateKeyPair();
		props.setProperty("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
		props.setProperty("privateKey", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			props.store(out, "key pair of the signing stand-in");
		} finally {
			out.close();
		}
	}

	/** The signature, or null on failure (then see getErrorCode and getErrorMessage). */
	public String attachSign(String certDN, byte[] source) {
		String signed = certDN + ":" + Base64.getEncoder().encodeToString(source);
		try {
			Signature signer = Signature.getInstance(ALGORITHM);
			signer.initSign(keys.getPrivate());
			signer.update(signed.getBytes("UTF-8"));
			errorCode = 0;
			return signed + ":" + Base64.getEncoder().encodeToString(signer.sign());
		} catch (Exception e) {
			fail(-1, "cannot sign: " + e);
			return null;
		}
	}

	/** 0 when the signature matches its data (then getData gives the data), else an error code. */
	public long verifyAttachedSign(byte[] signature) {
		String text = new String(signature).trim();
		int at = text.lastIndexOf(':');
		data = null;
		try {
			Signature verifier = Signature.getInstance(ALGORITHM);
			verifier.initVerify(keys.getPublic());
			verifier.update(text.substring(0, at).getBytes("UTF-8"));
			if (!verifier.verify(decode(text.substring(at + 1)))) {
				return fail(-2, "the signature does not match its data");
			}
			data = decode(text.substring(text.lastIndexOf(':', at - 1) + 1, at));
		} catch (Exception e) {
			return fail(-1, "not a signature: " + e);
		}
		errorCode = 0;
		errorMessage = "";
		return errorCode;
	}

	private long fail(long code, String message) {
		errorCode = code;
		errorMessage = message;
		return code;
	}

	private static byte[] decode(String base64) {
		return Base64.getDecoder().decode(base64);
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
