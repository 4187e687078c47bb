package cn.com.cylavan.commons.report.util;

import java.util.ResourceBundle;

/**
 * 报表配置
 *
 */
public class ReportConfig {

	// web中存放报表路径
	private static String reportPath = "C:/bea/wlserver6.1/config/mydomain/applications/web/reportpdf/";

	// web中存放模版路径
	private static String reportTemplatePath ="C:/bea/wlserver6.1/config/mydomain/applications/web/reportpdf/template/";

	// 报表的url
	private static String reportUrl = "http://203.0.113.10:7001/reportpdf/";

	static {
		// This runs once when the class loads, so the bundle values replace the built-in defaults
		// before any getter can be called.
		init();
	}

	/**
	 * This reads the keys ReportPath, ReportTemplatePath and ReportUrl from the report-config
	 * bundle. A missing bundle or key becomes a RuntimeException, and when thrown from the static
	 * block it stops the class from loading.
	 */
	public static void init() {
		try {
			ResourceBundle myResource = ResourceBundle.getBundle("report-config");
			reportPath = myResource.getString("ReportPath");
			reportTemplatePath = myResource.getString("ReportTemplatePath");
			reportUrl = myResource.getString("ReportUrl");
		} catch (Throwable e) {
			throw new RuntimeException("加载report-config.properties文件失败");
		}
	}

	/**
	 * Getter for property reportPath.
	 *
	 * @return Value of property reportPath.
	 *
	 */
	public static String getReportPath() {
		return reportPath;
	}

	/**
	 * Getter for property reportTemplatePath.
	 *
	 * @return Value of property reportTemplatePath.
	 *
	 */
	public static String getReportTemplatePath() {
		return reportTemplatePath;
	}

	/**
	 * Getter for property reportUrl.
	 *
	 * @return Value of property reportUrl.
	 *
	 */
	public static String getReportUrl() {
		return reportUrl;
	}

}
