/*
 * Wraps a single shared DSign signing component. The first construction that finds it unset loads
 * dsign.properties from the classpath, reads CONFIG_PATH and WEB_CERT_DN, and starts DSign with
 * CONFIG_PATH plus "/dsign.properties". signByServer signs text as GBK bytes with the certificate
 * named by the DN. verifySignature checks an attached signature and returns the embedded original
 * text. All state is static, so any instance's setters affect every instance, and failures come
 * back as "ErrCode..." strings rather than exceptions.
 */
package cn.com.norsaren.xmdswz.system.sign;

import cn.com.jit.assp.dsign.DSign;
import cn.com.norsaren.xmdswz.utility.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 调用JIT签名组件进行签名和验签
 */
public class JITSign {
	private static Log log = LogFactory.getLog(JITSign.class);
	/**
	 * The default path is replaced by init once dsign.properties is found.
	 */
	private static String configFile = "./dsign.properties";
	// 用于服务器签名的证书的DN
	private static String webCertDN = "C=cn, ST=fj, L=xm, O=wsgroup, OU=softdept, CN=CADemo";
	// 签名组件实例
	private static DSign dSign = null;

	// 日志打印头
	private static final String LOG_HEAD = "DSign: ";

	/**
	 * Each call builds a new object; only the constructor call that finds dSign unset runs init.
	 */
	public static JITSign getInstance() {
		return new JITSign();
	}

	/**
	 * 构造函数，签名组件未初始化时进行初始化
	 */
	protected JITSign() {
		log.debug("JITSign constructor. dSign is null? :" + (dSign == null));
		if (dSign == null) {
			init();
		}
	}

	private void init() {
		// 初始化签名组件
		log.debug("Init JITSign...");
		Properties signProps = new Properties();
		InputStream is = null;
		try {
			is = JITSign.class.getResourceAsStream("/dsign.properties");
			if (is == null) {
				is = ClassLoader.getSystemClassLoader().getResourceAsStream("dsign.properties");
			}

			// If neither lookup found the file, load fails here, the exception is logged at the
			// catch below, and dSign stays unset, so the next construction tries again.
			signProps.load(is);
			configFile = signProps.getProperty("CONFIG_PATH");
			log.debug("Config file path: " + configFile);
			// For example, CONFIG_PATH "/opt/sign" gives "/opt/sign/dsign.properties".
			configFile = configFile + "/dsign.properties";
			webCertDN = signProps.getProperty("WEB_CERT_DN");

			// dSign is assigned before its own init runs, so if that init throws, later
			// constructions no longer retry.
			dSign = new DSign();
			dSign.init(configFile);
			log.info(configFile);
			log.info(webCertDN);
			log.info("JITSign init finished.");
		} catch (Exception ex) {
			log.error("", ex);
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (Exception ex) {
					log.error("", ex);
				}
		}
	}

	/**
	 * JIT签名方法,建议使用同步方法synchronized
	 * 
	 * @param data
	 *            待签名的字符串
	 * @return 签名结果
	 */
	public String signByServer(String data) {
		String strRtn = "";
		long longErrCode = 0;
		String strErrMsg = "";
		try {
			// The text is signed as GBK bytes, which is why verifySignature decodes the recovered
			// original as GBK.
			strRtn = JITSign.dSign.attachSign(webCertDN, data.getBytes("GBK"));
		} catch (UnsupportedEncodingException ex) {
			log.error("", ex);
		}

		// A null result marks a failed signature. The component's last error is returned as
		// "ErrCode_1:<code>, ErrMsg: <msg>", which differs from verifySignature's "ErrCode:"
		// prefix.
		if (strRtn == null) {
			longErrCode = dSign.getErrorCode();
			strErrMsg = dSign.getErrorMessage();
			strRtn = "ErrCode_1:" + longErrCode + ", ErrMsg: " + strErrMsg;
			log.error(LOG_HEAD + " Sign failed: " + strRtn);
			log.error(LOG_HEAD + " webCertDN: " + webCertDN);
		} else {
			// 签名结果过滤掉回车换行
			strRtn = StringUtil.replace(strRtn, "\r\n", "");
		}
		log.info(LOG_HEAD + " Sign finished.");
		return strRtn;
	}

	/**
	 * 验证带原文的签名，成功时返回原文，失败时返回错误信息
	 */
	public String verifySignature(String signature) {
		log.debug("Begin verify sign...");
		String strRtn = "";
		long longErrCode = 0;
		String strErrMsg = "";
		long longRtn = 0;
		// The signature string is turned into bytes with the platform default charset.
		byte[] ab1 = signature.getBytes();
		longRtn = dSign.verifyAttachedSign(ab1);
		// Zero means the signature verified. getData is then read until it returns null, and all
		// chunks are joined as the result, read as the GBK text that signByServer signs.
		if (longRtn == 0) {
			// 逐次读取原文，直到没有数据为止
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			for (byte[] bData = dSign.getData(); bData != null; bData = dSign.getData()) {
				bos.write(bData, 0, bData.length);
			}
			strRtn = new String(bos.toByteArray(), Charset.forName("GBK"));
		} else {
			// On a nonzero result, the error text is built from the component's last error code
			// and message.
			longErrCode = dSign.getErrorCode();
			strErrMsg = dSign.getErrorMessage();
			strRtn = "ErrCode:" + longErrCode + ", ErrMsg: " + strErrMsg;
			return strRtn;
		}
		return strRtn;
	}

	public String getConfigFile() {
		return configFile;
	}

	public void setConfigFile(String configFile) {
		// This writes the static field only, so DSign keeps the path it was started with.
		JITSign.configFile = configFile;
	}

	public String getWebCertDN() {
		return webCertDN;
	}

	public void setWebCertDN(String webCertDN) {
		// This takes effect on the next signByServer call for every instance.
		JITSign.webCertDN = webCertDN;
	}

}
