package cn.com.norsaren.xmdswz.system.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Base64;

import org.junit.Test;

/** A signed text, Chinese too, verifies and gives the text back; a changed text is refused. */
public class JITSignTest {

	@Test
	public void signedTextVerifiesChangedTextRefused() {
		JITSign sign = JITSign.getInstance();
		String signature = sign.signByServer("amount=100");
		assertEquals("amount=100", sign.verifySignature(signature));
		String changed = signature.replace(base64("amount=100"), base64("amount=900"));
		assertTrue(sign.verifySignature(changed).startsWith("ErrCode:"));
		// Chinese text comes back as it was signed, whatever the platform's charset
		String text = "纳税人识别号=350200456;金额=1,234.50";
		assertEquals(text, sign.verifySignature(sign.signByServer(text)));
	}

	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes());
	}
}
