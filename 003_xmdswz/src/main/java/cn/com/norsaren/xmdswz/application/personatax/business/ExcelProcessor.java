/*
 * Reads the first sheet of an HSSF workbook filled in from a tax-detail template and works out the
 * template type and version from a header cell. It then validates each data row and, for most
 * types, computes tax through GrsdsCalculatorService, writes the results beside the row, and saves
 * a copy named "<name>_out.xls". calculatorGrsdsMx drives the flow: loadExcel, then
 * checkVerAndType (which fills a map with TYPE, SM_DM and YSXM_DM), addCalculateColumnHead,
 * calcRow for each row, addCalculateColumnValue, and finally saveOutFile. calcRow builds one
 * DataClass per row and hands date checks to checkSkssq and code checks to checkSMAndYSXM,
 * checkSmDm and checkYsxmDm. Errors and reminders collect as text in StringBuffers supplied by the
 * caller instead of stopping the run.
 */
package cn.com.norsaren.xmdswz.application.personatax.business;

import cn.com.norsaren.xmdswz.utility.DateUtil;
import cn.com.norsaren.xmdswz.utility.MathUtil;
import cn.com.norsaren.xmdswz.utility.StringUtil;
import cn.com.norsaren.xmdswz.utility.SystemUtility;
import cn.com.norsaren.xmdswz.utility.excel.BaseHSSFExcelUtil;
import cn.com.norsaren.xmdswz.utility.excel.CellStyle;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Relies on inherited cell helpers (getStringValue, getDate, addString, addNumber, createStyle)
 * that are not declared here. Its fields are all static, so each call works only on the workbook
 * it opens itself.
 */
public class ExcelProcessor extends BaseHSSFExcelUtil {

	private static final String SF_BZ_S = "Y"; /* 是否标志：是 */
	private static final String SF_BZ_F = "N"; /* 是否标志：否 */

	/* 模板版本号 */
	private static String ZCYX_VER = "2";
	/**
	 * Expected version suffix for each template type. checkVerAndType compares the marker text
	 * from index 9 onward with these using equals, so "2" and "2.0" count as different. The fields
	 * are static and not final, so changing one affects every instance.
	 */
	private static String BFGZ_VER = "2";
	private static String NDJJ_VER = "2";
	private static String GXHL_VER = "1";
	private static String BSSB_VER = "3";
	private static String LWBC_VER = "1";
	private static String GPQQ_VER = "1";
	private static String QYNJ_VER = "1";
	private static String ZYNJ_VER = "1";
	private static Logger log = Logger.getLogger(ExcelProcessor.class);

	/**
	 * Processes one workbook file from start to finish; dwsbh is copied into every row's DataClass
	 * as DWSBH. The method returns false only when the file cannot be loaded or the version marker
	 * is rejected. Row failures, save failures and caught exceptions are reported only as text in
	 * errMsg, and promptMsg gathers reminders that do not block the run.
	 */
	public boolean calculatorGrsdsMx(String dwsbh, String fileName,
			StringBuffer errMsg, StringBuffer promptMsg) throws Exception {
		boolean ret = true; // 默认成功
		// Replacing a null buffer lets the appends below run without a null check at each use.
		if(errMsg==null) errMsg = new StringBuffer("");
		if(promptMsg==null) promptMsg = new StringBuffer("");
		// Rows 0–4 are header rows and data starts at zero-based index 5. For the same reason, a
		// last-row index below 5 means there are no data rows.
		int begin_row = 5; // 数据开始行(从0开始)
		boolean hasError = false; // 是否有错
		// Out-parameter array: loadExcel puts the workbook in slot 0 and its first sheet in slot
		// 1.
		Object obj[] = new Object[2];
		// loadExcel has already appended its own reason, so a failure here leaves two messages in
		// errMsg.
		if (!loadExcel(fileName, obj, errMsg)) {
			errMsg.append("指定的文件不存在,请重新选择文件。\r\n");
			return false;
		}

		// 创建处理对象
		HSSFWorkbook wb = (HSSFWorkbook) obj[0];
		HSSFSheet sheet = (HSSFSheet) obj[1];
		
		//普通文本样式
		CellStyle strStyle = new CellStyle();
		// Text-format style description. The same CellStyle object is reused below for the heading
		// style, so the format, font and alignment set here carry into s1Style.
		strStyle.setTEXT_FORMAT_INDEX(HSSFDataFormat
				.getBuiltinFormat("text"));
		strStyle.setFONT_NAME("新宋体");
		strStyle.setTEXT_ALIGN((short) 2);
		createStyle(wb, strStyle);
		
		//数字列的 样式
		strStyle.setBGFILL_COLOR((short) 17); 
		// The background and font colour indexes are set to the same value before s1Style is
		// created. setFillPattern and setFillBackgroundColor then adjust the created HSSFCellStyle
		// directly. s1Style is used only for the computed-column headings.
		strStyle.setFONT_COLOR((short) 17);
		HSSFCellStyle s1Style = createStyle(wb, strStyle);

		s1Style.setFillPattern((short) 0);
		s1Style.setFillBackgroundColor((short) 17);


		
		//数字文本样式
		CellStyle numStyle = new CellStyle();
		// nStyle applies the built-in "0.00" format, so every computed amount written by
		// addCalculateColumnValue shows two decimals.
		numStyle.setTEXT_FORMAT_INDEX(HSSFDataFormat.getBuiltinFormat("0.00"));
		numStyle.setTEXT_ALIGN((short) 3);
		HSSFCellStyle nStyle = createStyle(wb, numStyle);
		
		try {
			int row = begin_row;
			// 检查行数
			int rowCount = sheet.getLastRowNum();
			// getLastRowNum is the zero-based index of the last row, and the loop below runs up to
			// it inclusively. When it is below 5, hasError is set and no rows are processed, but
			// the version check still runs and may add its own message.
			if (rowCount < 5) {
				hasError = true;
				errMsg.append("您选择的表格是空的，请重新填写表格或者选择其他表格。");
			}
			// 数据字段赋值
			String nsr_id = getStringValue(sheet, 3, 1); // 内部唯一标识
			// Header row 3 holds the values copied into every row's record: column 1 becomes
			// NSR_ID, columns 3 and 4 become YH_DM and YHZH, and column 6 holds the
			// type-and-version marker that checkVerAndType parses.
			String khyh_dm = getStringValue(sheet, 3, 3); // 银行代码
			String yh_zh = getStringValue(sheet, 3, 4); // 银行账号
			String version = getStringValue(sheet, 3, 6); // 模板版本

			log.debug("YH_DM: " + khyh_dm + ",  YHZH: " + yh_zh + ", VER: "
					+ version);
			// checkVerAndType fills this map with TYPE, SM_DM, YSXM_DM and the errMsg buffer. The
			// map is the only path by which the detected type reaches calcRow,
			// addCalculateColumnHead and addCalculateColumnValue.
			HashMap rptTypeMap = new HashMap();

			// A rejected marker returns at once, before any heading is added or any file is
			// written.
			if (!checkVerAndType(version, rptTypeMap, errMsg)) {
				return false;
			}
			//页头行填写正确，先将   算税的列加上。
			if(!hasError)
			{
				// 增加计算结果列
				addCalculateColumnHead((String) rptTypeMap.get("TYPE"),sheet,s1Style);
				// Every row from the data start to the last row goes through calcRow. A failed row
				// sets hasError but the loop keeps going, so errMsg collects messages for all
				// rows. Each row gets a new DataClass, so values never carry over from one row to
				// the next.
				for (row = begin_row; row <= rowCount; row++) { // 对每一行处理
					// 将每行的值写入VO
					DataClass vo = new DataClass();
					// For a row whose ID type and ID number are both blank, calcRow returns true
					// without setting anything in vo. The isEmpty test below therefore separates
					// such blank rows from filled ones.
					if(!calcRow(row, sheet, rptTypeMap, dwsbh, nsr_id, khyh_dm, yh_zh, errMsg, promptMsg, vo))
					{
						hasError = true;
						vo=null;						
					}
					else
					{
						if(!vo.isEmpty())
						{
							// jssk receives the SBBLX_DM, SBDXLX_DM and GS_RYSF_DM that calcRow
							// stored, and returns the record that supplies FYKCBZ, YNSSDE, SL,
							// SSKCS, YNSE and SJJNE to addCalculateColumnValue. BSSB rows skip
							// this step because their amounts are entered directly in the sheet.
							GrsdsCalculatorService gs = new GrsdsCalculatorService();
							//如果是报送申报，不算税
							if (!rptTypeMap.get("TYPE").equals("BSSB")) {
								// 通过计算服务计算税款
								vo = gs.jssk(vo, vo.getString("SBBLX_DM"),
										vo.getString("SBDXLX_DM"), vo.getString("GS_RYSF_DM"));
								// 写回excel 
								addCalculateColumnValue((String) rptTypeMap.get("TYPE"), sheet,
										row, vo, nStyle);
								log.debug("hasError_4: " + hasError);
							}
						}
					}
				}
			}

			// A BSSB run only validates: the workbook is dropped and errMsg ends with a pass or
			// fail line, with no output file. Other types save the modified workbook only when no
			// row failed.
			if(rptTypeMap.get("TYPE").equals("BSSB"))
			{
				if (wb != null)
					wb = null;

				if(!hasError)
				{
					errMsg.append("数据填写符合规范要求。\r\n");
				}
				else
				{
					errMsg.append("校验数据文件发现有错，请根据提示修改错误后再重新计算。\r\n");
				}
			}
			else
			{
			// 保存文件
			if (!hasError) {
				 // A save failure shows up only as the message saveOutFile appends to errMsg.
				 saveOutFile(fileName, wb,errMsg);
			} else {
				if (wb != null)
					wb = null;
				errMsg.append("校验数据文件发现有错，请根据提示修改错误后再重新计算。\r\n");

			}
			}
		} catch (Exception ex) {
			// Exceptions from any step inside the try arrive here. A NumberFormatException gets
			// the invalid-number-format hint and anything else gets a generic heading; in both
			// cases the exception's own message follows.
			log.error(ex);
			if(ex instanceof NumberFormatException){
				errMsg
						.append("文件中的数据不是有效的数值格式，请重新从网站下载模板并且在填写时不要更改任何数据显示格式。\r\n");
			}else{
				errMsg.append("处理导入文件发生错误。错误信息如下：\r\n");
			}
			errMsg.append(ex.getMessage());
			hasError = true;
		}
		log.debug("prompt: " + promptMsg.toString());
		return ret;
	}

	/**
	 * Writes the computed amounts for one row into the columns just after that type's input
	 * columns. QYNJ and ZYNJ get five amounts with no FYKCBZ, and the other types get six. For
	 * example, ZCYX writes FYKCBZ in column 10 through SJJNE in column 15, under the headings
	 * addCalculateColumnHead puts in columns 10 to 15. An unknown type writes nothing.
	 */
	private void addCalculateColumnValue(String type, HSSFSheet sheet,
			int row, DataClass vo, HSSFCellStyle nStyle) {
		if (type.equals("ZCYX")) {
			addNumber(sheet, row, 10, vo.getDouble("FYKCBZ"), nStyle);
			addNumber(sheet, row, 11, vo.getDouble("YNSSDE"), nStyle);
			addNumber(sheet, row, 12, vo.getDouble("SL"), nStyle);
			addNumber(sheet, row, 13, vo.getDouble("SSKCS"), nStyle);
			addNumber(sheet, row, 14, vo.getDouble("YNSE"), nStyle);
			addNumber(sheet, row, 15, vo.getDouble("SJJNE"), nStyle); // 写入实际缴纳额									
		} else if (type.equals("BFGZ")) {
			addNumber(sheet, row, 11, vo.getDouble("FYKCBZ"), nStyle);
			addNumber(sheet, row, 12, vo.getDouble("YNSSDE"), nStyle);
			addNumber(sheet, row, 13, vo.getDouble("SL"), nStyle);
			addNumber(sheet, row, 14, vo.getDouble("SSKCS"), nStyle);
			addNumber(sheet, row, 15, vo.getDouble("YNSE"), nStyle);
			addNumber(sheet, row, 16, vo.getDouble("SJJNE"), nStyle); // 写入实际缴纳额
		} else if (type.equals("NDJJ")) {
			addNumber(sheet, row, 11, vo.getDouble("FYKCBZ"), nStyle);
			addNumber(sheet, row, 12, vo.getDouble("YNSSDE"), nStyle);
			addNumber(sheet, row, 13, vo.getDouble("SL"), nStyle);
			addNumber(sheet, row, 14, vo.getDouble("SSKCS"), nStyle);
			addNumber(sheet, row, 15, vo.getDouble("YNSE"), nStyle);
			addNumber(sheet, row, 16, vo.getDouble("SJJNE"), nStyle); // 写入实际缴纳额
		} else if (type.equals("GXHL")) {
			addNumber(sheet, row, 9, vo.getDouble("FYKCBZ"), nStyle);
			addNumber(sheet, row, 10, vo.getDouble("YNSSDE"), nStyle);
			addNumber(sheet, row, 11, vo.getDouble("SL"), nStyle);
			addNumber(sheet, row, 12, vo.getDouble("SSKCS"), nStyle);
			addNumber(sheet, row, 13, vo.getDouble("YNSE"), nStyle);
			addNumber(sheet, row, 14, vo.getDouble("SJJNE"), nStyle); // 写入实际缴纳额
		} else if (type.equals("LWBC")) {
			addNumber(sheet, row, 10, vo.getDouble("FYKCBZ"), nStyle);
			addNumber(sheet, row, 11, vo.getDouble("YNSSDE"), nStyle);
			addNumber(sheet, row, 12, vo.getDouble("SL"), nStyle);
			addNumber(sheet, row, 13, vo.getDouble("SSKCS"), nStyle);
			addNumber(sheet, row, 14, vo.getDouble("YNSE"), nStyle);
			addNumber(sheet, row, 15, vo.getDouble("SJJNE"), nStyle); // 写入实际缴纳额
		} else if (type.equals("BSSB")) {
			addNumber(sheet, row, 9, vo.getDouble("FYKCBZ"), nStyle);
			addNumber(sheet, row, 10, vo.getDouble("YNSSDE"), nStyle);
			addNumber(sheet, row, 11, vo.getDouble("SL"), nStyle);
			addNumber(sheet, row, 12, vo.getDouble("SSKCS"), nStyle);
			addNumber(sheet, row, 13, vo.getDouble("YNSE"), nStyle);
			addNumber(sheet, row, 14, vo.getDouble("SJJNE"), nStyle); // 写入实际缴纳额
		}else if (type.equals("QYNJ")) {
			addNumber(sheet, row, 11, vo.getDouble("YNSSDE"), nStyle);
			addNumber(sheet, row, 12, vo.getDouble("SL"), nStyle);
			addNumber(sheet, row, 13, vo.getDouble("SSKCS"), nStyle);
			addNumber(sheet, row, 14, vo.getDouble("YNSE"), nStyle);
			addNumber(sheet, row, 15, vo.getDouble("SJJNE"), nStyle); // 写入实际缴纳额									
		} else if (type.equals("ZYNJ")) {
			addNumber(sheet, row, 11, vo.getDouble("YNSSDE"), nStyle);
			addNumber(sheet, row, 12, vo.getDouble("SL"), nStyle);
			addNumber(sheet, row, 13, vo.getDouble("SSKCS"), nStyle);
			addNumber(sheet, row, 14, vo.getDouble("YNSE"), nStyle);
			addNumber(sheet, row, 15, vo.getDouble("SJJNE"), nStyle); // 写入实际缴纳额									
		} else if (type.equals("GPQQ")) {
			addNumber(sheet, row, 11, vo.getDouble("FYKCBZ"), nStyle);
			addNumber(sheet, row, 12, vo.getDouble("YNSSDE"), nStyle);
			addNumber(sheet, row, 13, vo.getDouble("SL"), nStyle);
			addNumber(sheet, row, 14, vo.getDouble("SSKCS"), nStyle);
			addNumber(sheet, row, 15, vo.getDouble("YNSE"), nStyle);
			addNumber(sheet, row, 16, vo.getDouble("SJJNE"), nStyle); // 写入实际缴纳额									
		}
	}

	/**
	 * Builds the output name by dropping the last four characters of the input name and adding
	 * "_out.xls", so "data.xls" becomes "data_out.xls". The input name needs a four-character
	 * extension such as ".xls" or the base name gets cut. A name shorter than four characters
	 * throws StringIndexOutOfBoundsException, which is not caught here.
	 */
	private boolean saveOutFile(String fileName, HSSFWorkbook wb,StringBuffer errMsg) {
		boolean result = true;
		String fname = fileName.substring(0, fileName.length() - 4);
		fname += "_out.xls";
		try {
			FileOutputStream fileOut = new FileOutputStream(fname);
			// The inner finally closes the stream even when write fails. The IOException then
			// reaches the outer handler and becomes a false result plus a message.
			try {
				wb.write(fileOut);
			} finally {
				fileOut.close();
			}
			wb = null;
		} catch (IOException ex) {
			result = false;
			errMsg.append("保存计算结果文件失败，" + ex.getMessage());
		}
		return result;

	}

	/**
	 * Only LWBC and BSSB rows carry their own code columns, so only those two types are checked.
	 * Every other type returns true because its SM_DM and YSXM_DM come fixed from checkVerAndType.
	 * LWBC reads the item code from column 0 and BSSB from column 1; BSSB then also checks SM_DM,
	 * which calcRow reads from column 0 of a BSSB row.
	 */
	private boolean checkSMAndYSXM(HSSFSheet sheet, int row, String type,
			String SM_DM, String zjlx_dm, String zjhm, StringBuffer errMsg) {
		boolean result = true;
		if (type.equals("LWBC")) {
			// 获取应税项目代码
			String ysxm = getStringValue(sheet, row, 0);
			ysxm = StringUtil.trimToEmpty(ysxm);
			if (!checkYsxmDm(row, SM_DM, ysxm, zjlx_dm, zjhm, errMsg)) {
				result = false;
			}
		} else if (type.equals("BSSB")) {
			// 获取应税项目代码
			String ysxm = getStringValue(sheet, row, 1);
			ysxm = StringUtil.trimToEmpty(ysxm);
			// checkSmDm runs only after checkYsxmDm passes, so a BSSB row reports at most one of
			// the two code errors.
			if (!checkYsxmDm(row, SM_DM, ysxm, zjlx_dm, zjhm, errMsg)) {
				result = false;
			} else if (!checkSmDm(SM_DM, zjlx_dm, zjhm, type, errMsg)) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Returns the period start and end as strings in slots 0 and 1, read from the type's two date
	 * columns: 2 and 3 for BSSB, 1 and 2 for LWBC, 0 and 1 for every other type. LWBC uses
	 * datetimeToString and keeps the first ten characters, the length of a yyyy-MM-dd date.
	 * Exceptions from reading or formatting propagate; calcRow catches them and reports a
	 * malformed period.
	 */
	private String[] getSkssq(String type, HSSFSheet sheet, int row) {
		String[] skssq = new String[2];

		Date d1 = null;
		Date d2 = null;
		if (type.equals("BSSB")) {
			d1 = getDate(sheet, row, 2);
			d2 = getDate(sheet, row, 3);
		} else if (type.equals("LWBC")) {
			d1 = getDate(sheet, row, 1);
			d2 = getDate(sheet, row, 2);
		} else {
			d1 = getDate(sheet, row, 0);
			d2 = getDate(sheet, row, 1);
		}

		DateUtil du = new DateUtil();
		skssq[0] = du.dateToString(d1);
		skssq[1] = du.dateToString(d2);
		if(type.equals("LWBC"))
		{
			String d1str = du.datetimeToString(d1);
			String d2str = du.datetimeToString(d2);
			if(d1str.length()>10)d1str = d1str.substring(0,10);
			if(d2str.length()>10)d2str = d2str.substring(0,10);			
			skssq[0] = d1str;
			skssq[1] = d2str;
		}
		
		
		return skssq;
	}

	/**
	 * 打开文件,将Excel文件的Workbook对象加入到obj[0],将Sheet对象加入到obj[1]
	 */
	private boolean loadExcel(String fileName, Object[] obj,StringBuffer errMsg) {
		boolean result = false;
		File file = new File(fileName);
		try {
			// A missing path or a directory returns false with a message. An IOException while
			// opening or parsing does the same and adds the exception text.
			if (file.exists() && file.isFile()) {
				POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(
						fileName));
				obj[0] = new HSSFWorkbook(fs);
				// Only sheet index 0 is used, so data on other sheets is ignored.
				obj[1] = ((HSSFWorkbook)obj[0]).getSheetAt(0); 
				result = true;
			} else {
				result = false;
				errMsg.append("打开Excel文件失败，指定的Excel文件不存在。");
			}
		} catch (IOException ex) {
			result = false;
			errMsg.append("打开Excel文件失败。" + ex.getMessage());
		}
		return result;
	}
	/**
	 * Writes headings for the computed columns into header row 4 using s1Style, at the columns
	 * addCalculateColumnValue fills for the same type. QYNJ and ZYNJ get five headings, with no
	 * 费用扣除标准 column; the other listed types get six. An unknown type writes nothing.
	 */
	private void addCalculateColumnHead(String type, HSSFSheet sheet, HSSFCellStyle s1Style) 
	{
		if (type.equals("ZCYX")) {
			addString(sheet, 4, 10, "费用扣除标准",s1Style);
			addString(sheet, 4, 11, "应纳税所得额",s1Style);
			addString(sheet, 4, 12, "税率",s1Style);
			addString(sheet, 4, 13, "速算扣除数",s1Style);
			addString(sheet, 4, 14, "应纳税额",s1Style);
			addString(sheet, 4, 15, "实际缴纳额",s1Style);			
		} else if (type.equals("BFGZ")) {
			addString(sheet, 4, 11, "费用扣除标准",s1Style);
			addString(sheet, 4, 12, "应纳税所得额",s1Style);
			addString(sheet, 4, 13, "税率",s1Style);
			addString(sheet, 4, 14, "速算扣除数",s1Style);
			addString(sheet, 4, 15, "应纳税额",s1Style);
			addString(sheet, 4, 16, "实际缴纳额",s1Style);
		} else if (type.equals("NDJJ")) {
			addString(sheet, 4, 11, "费用扣除标准",s1Style);
			addString(sheet, 4, 12, "应纳税所得额",s1Style);
			addString(sheet, 4, 13, "税率",s1Style);
			addString(sheet, 4, 14, "速算扣除数",s1Style);
			addString(sheet, 4, 15, "应纳税额",s1Style);
			addString(sheet, 4, 16, "实际缴纳额",s1Style);
		} else if (type.equals("GXHL")) {
			addString(sheet, 4, 9, "费用扣除标准",s1Style);
			addString(sheet, 4, 10, "应纳税所得额",s1Style);
			addString(sheet, 4, 11, "税率",s1Style);
			addString(sheet, 4, 12, "速算扣除数",s1Style);
			addString(sheet, 4, 13, "应纳税额",s1Style);
			addString(sheet, 4, 14, "实际缴纳额",s1Style);
		} else if (type.equals("LWBC")) {
			addString(sheet, 4, 10, "费用扣除标准",s1Style);
			addString(sheet, 4, 11, "应纳税所得额",s1Style);
			addString(sheet, 4, 12, "税率",s1Style);
			addString(sheet, 4, 13, "速算扣除数",s1Style);
			addString(sheet, 4, 14, "应纳税额",s1Style);
			addString(sheet, 4, 15, "实际缴纳额",s1Style);
		} else if (type.equals("BSSB")) {
			addString(sheet, 4, 10, "费用扣除标准",s1Style);
			addString(sheet, 4, 11, "应纳税所得额",s1Style);
			addString(sheet, 4, 12, "税率",s1Style);
			addString(sheet, 4, 13, "速算扣除数",s1Style);
			addString(sheet, 4, 14, "应纳税额",s1Style);
			addString(sheet, 4, 15, "实际缴纳额",s1Style);
		}else if (type.equals("QYNJ")) {
			addString(sheet, 4, 11, "应纳税所得额",s1Style);
			addString(sheet, 4, 12, "税率",s1Style);
			addString(sheet, 4, 13, "速算扣除数",s1Style);
			addString(sheet, 4, 14, "应纳税额",s1Style);
			addString(sheet, 4, 15, "实际缴纳额",s1Style);
		}else if (type.equals("ZYNJ")) {
			addString(sheet, 4, 11, "应纳税所得额",s1Style);
			addString(sheet, 4, 12, "税率",s1Style);
			addString(sheet, 4, 13, "速算扣除数",s1Style);
			addString(sheet, 4, 14, "应纳税额",s1Style);
			addString(sheet, 4, 15, "实际缴纳额",s1Style);
		}else if (type.equals("GPQQ")) {
			addString(sheet, 4, 11, "费用扣除标准",s1Style);
			addString(sheet, 4, 12, "应纳税所得额",s1Style);
			addString(sheet, 4, 13, "税率",s1Style);
			addString(sheet, 4, 14, "速算扣除数",s1Style);
			addString(sheet, 4, 15, "应纳税额",s1Style);
			addString(sheet, 4, 16, "实际缴纳额",s1Style);
		}
	}

	/**
	 * Validates the template marker and records the matching TYPE, SM_DM and YSXM_DM in map. The
	 * marker must be at least 10 characters after trimming. Indexes 4 to 7 give the type, matched
	 * ignoring case, and everything from index 9 must equal that type's *_VER field. For example,
	 * a marker whose indexes 4–7 read "bfgz" and whose tail is "2" yields TYPE "BFGZ", SM_DM
	 * "060100" and YSXM_DM "010002". The substrings come from the untrimmed text, so leading
	 * spaces shift them.
	 */
	private boolean checkVerAndType(String version, HashMap map,StringBuffer errMsg) {
		String SM_DM = "";
		String YSXM_DM = "";
		String TYPE = "";

		boolean succ = true;
		
		// 验证模板类型
		if (version == null || version.trim().length() < 10) {
			succ = false;
			errMsg.append("导入的文件不是由厦门地税个人所得税明细申报模板创建的文件或模板已被修改,请重新从网站下载新版离线个税计算器或模板.");
		} else {
			String type = version.substring(4, 8);
			String ver = version.substring(9);
			if (type.equalsIgnoreCase("ZCYX")) {
				if (!ver.equals(ZCYX_VER)) {
					succ = false;
					errMsg.append("导入的文件版本不对,请重新从网站下载模板.");
				} else {
					TYPE = "ZCYX";
					SM_DM = "060100";
					YSXM_DM = "010001";
				}
			} else if (type.equalsIgnoreCase("BFGZ")) {
				if (!ver.equals(BFGZ_VER)) {
					succ = false;
					errMsg.append("导入的文件版本不对,请重新从网站下载模板.");
				} else {
					TYPE = "BFGZ";
					SM_DM = "060100";
					YSXM_DM = "010002";
				}
			} else if (type.equalsIgnoreCase("NDJJ")) {
				if (!ver.equals(NDJJ_VER)) {
					succ = false;
					errMsg.append("导入的文件版本不对,请重新从网站下载模板.");
				} else {
					TYPE = "NDJJ";
					SM_DM = "060100";
					YSXM_DM = "010003";
				}
			} else if (type.equalsIgnoreCase("GXHL")) {
				if (!ver.equals(GXHL_VER)) {
					succ = false;
					errMsg.append("导入的文件版本不对,请重新从网站下载模板.");
				} else {
					TYPE = "GXHL";
					SM_DM = "060700";
					YSXM_DM = "070000";
				}
			} else if (type.equalsIgnoreCase("LWBC")) {
				if (!ver.equals(LWBC_VER)) {
					succ = false;
					errMsg.append("导入的文件版本不对,请重新从网站下载模板.");
				} else {
					TYPE = "LWBC";
					SM_DM = "060400";
					// LWBC rows carry their item code in column 0, so the template-wide YSXM_DM
					// stays empty.
					YSXM_DM = "";
				}
			} else if (type.equalsIgnoreCase("BSSB")) {
				if (!ver.equals(BSSB_VER)) {
					succ = false;
					errMsg.append("导入的文件版本不对,请重新从网站下载模板.");
				} else {
					// Both codes stay empty because each BSSB row supplies its own codes in
					// columns 0 and 1.
					TYPE = "BSSB";
					SM_DM = "";
					YSXM_DM = "";
				}
			} else if (type.equalsIgnoreCase("QYNJ")) {
				if (!ver.equals(QYNJ_VER)) {
					succ = false;
					errMsg.append("导入的文件版本不对,请重新从网站下载模板.");
				} else {
					TYPE = "QYNJ";
					SM_DM = "060100";
					YSXM_DM = "010010";
				}
			} else if (type.equalsIgnoreCase("ZYNJ")) {
				if (!ver.equals(ZYNJ_VER)) {
					succ = false;
					errMsg.append("导入的文件版本不对,请重新从网站下载模板.");
				} else {
					TYPE = "ZYNJ";
					SM_DM = "060100";
					YSXM_DM = "010011";
				}
			} else if (type.equalsIgnoreCase("GPQQ")) {
				if (!ver.equals(GPQQ_VER)) {
					succ = false;
					errMsg.append("导入的文件版本不对,请重新从网站下载模板.");
				} else {
					TYPE = "GPQQ";
					SM_DM = "060100";
					YSXM_DM = "010007";
				}
			} else if (type.equalsIgnoreCase("XSGP")) {
				// XSGP is a recognised marker, but this class refuses to process it.
				succ = false;
				errMsg.append("抱歉，本计算器暂未提供该模板的批量计算.");
			} else {
				succ = false;
				errMsg
						.append("上导入的文件不是由厦门地税个人所得税明细申报模板创建的文件或模板已被修改,请重新从网站下载新版离线个税计算器或模板.");
			}
		}
		// Makes sure a failure never comes back with an empty errMsg. The test looks at the whole
		// buffer, so any earlier text in it suppresses this fallback.
		if(!succ&&errMsg.length()<1)errMsg.append("未知错误，请重新从网站下载模板再试试。");
		// The errMsg buffer object itself is stored, so later appends are visible through the map.
		// TYPE is put on every path and is empty on failure, which is why the caller returns
		// before reading it.
		map.put("errMsg", errMsg);
		map.put("TYPE", TYPE);
		map.put("SM_DM", SM_DM);
		map.put("YSXM_DM", YSXM_DM);
		log.debug("TYPE: " + TYPE + ", SM_DM: " + SM_DM + ", errMsg"
				+ errMsg.toString());
		return succ;
	}

    /**
     * Validates one row's period start ssqs and end ssqz, returning false at the first hard
     * failure with a row-numbered message in errMsg. The checks run in order: neither blank, each
     * at least 10 characters, each a valid yyyy-MM-dd date, start not after end, start on the
     * first of its month and end on its last day, then both in the same month. A non-BSSB period
     * outside the previous month only adds a reminder to tmpMsg and still passes.
     */
    public boolean checkSkssq(String ssqs, String ssqz, String zjlx_dm, String zjhm,
            String bblx, StringBuffer errMsg,StringBuffer tmpMsg,int row) {

        if (errMsg == null) {
            errMsg = new StringBuffer();
        }

        DateUtil du = new DateUtil();

        if (StringUtil.isBlank(ssqs)) {
            errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员税款所属期始为空或不足10位.\r\n");
            return false;
        }

        if (StringUtil.isBlank(ssqz)) {
            errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员税款所属期止为空或不足10位.\r\n");
            return false;
        }

        //检查时间逻辑
        String lastMonth = du.dateToString(du.addMonth(du.getToday(),-1));
		java.util.Date ssqs_date = null;
		java.util.Date ssqz_date = null;
		String sFormat="yyyy-MM-dd";
		// The blank checks above accept short values, so length is checked separately before
		// format parsing; both paths give the same message.
		if(ssqs.trim().length()<10){
			log.error("Import DATA:  SSQS: " + ssqs + ", SSQZ: " + ssqz);   
			errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员税款所属期始为空或不足10位.\r\n");
			return false;
		}
		if(ssqz.trim().length()<10){
			log.error("Import DATA:  SSQS: " + ssqs + ", SSQZ: " + ssqz);   
			errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员税款所属期止为空或不足10位.\r\n");
			return false;
		}  

        // stringToDate below runs only after both strings pass this format-and-value check.
        if(!du.checkDateFormatAndValue(ssqs, sFormat)){
        	log.error("Import DATA:  SSQS: " + ssqs + ", SSQZ: " + ssqz);   
            errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员税款所属期始格式不对或日期值有错.\r\n");
            return false;
        }
        if(!du.checkDateFormatAndValue(ssqz, sFormat)){
        	log.error("Import DATA:  SSQS: " + ssqs + ", SSQZ: " + ssqz);   
            errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员税款所属期止格式不对或日期值有错.\r\n");
            return false;
        }
		ssqs_date = du.stringToDate(ssqs);
		ssqz_date = du.stringToDate(ssqz);
        // Equal dates pass; only a start strictly later than the end fails.
        if (ssqs_date.after(ssqz_date)){
        	log.error("Import DATA:  SSQS: " + ssqs + ", SSQZ: " + ssqz);   
            errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员税款所属期始比税款所属期止更晚.\r\n");
            return false;
        }

		boolean hasError = false;
		
		// getDateSZ gives the first and last day of its argument's month. For ssqs "2011-02-15",
		// yc is "2011-02-01", so the start check fails. For ssqz "2011-02-28", ym is "2011-02-28",
		// so the end check passes. Both checks run before returning, so one row can report both.
		HashMap map = this.getDateSZ(ssqs);
		String yc = (String) map.get("yc");
		
		HashMap map1 = this.getDateSZ(ssqz);
		String ym = (String) map1.get("ym");			
		
        log.error("Import DATA:  SSQS: " + ssqs + ", SSQZ: " + ssqz);   
        
		if (!ssqs.equals(yc)) {
            errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员所属期始必须为月初.\r\n");
			hasError = true;
		}  

		if (!ssqz.equals(ym)) {
            errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员所属期止必须为月末.\r\n");
			hasError = true;
		}			
        if(hasError)return false;
        // Compares the yyyy-MM prefix of lastMonth with that of ssqs. For example, when lastMonth
        // is "2011-02-28", lastm is "2011-02", and an ssqs of "2011-01-01" does not match, so a
        // reminder is added. BSSB rows skip this reminder.
        if (!"BSSB".equalsIgnoreCase(bblx)) {     // 非报送申报

			//非上个月申报进行提示
    		String lastm =  lastMonth.substring(0,7);
    		String ssqs_m = ssqs.substring(0,7);
    		if(!lastm.equals(ssqs_m)){
                log.debug("Import DATA:  SSQS: " + ssqs + ", SSQZ: " + ssqz);   
                tmpMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员税款所属期不是上个月，只能进行补税申报.\r\n");
    		}           	
        }
        
        // 期止月份和期始月份不一致时，丢弃不计算
        SimpleDateFormat compareFmt = new SimpleDateFormat("yyyy-MM");
        // SimpleDateFormat.parse(String) reads only the yyyy-MM prefix and ignores the trailing
        // "-dd", so whole months are compared. "2011-01-01" against "2011-02-28" gives different
        // months, and the row fails as crossing months. Since start is already a first day and end
        // a last day, this passes only when both lie in one calendar month.
        try {
            if (compareFmt.parse(ssqs).equals(compareFmt.parse(ssqz))) {
                return true;
            } else {
                log.error("Import DATA:  SSQS: " + ssqs + ", SSQZ: " + ssqz);   
                errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员税款所属期已经跨月.\r\n");
                return false;
            }
        } catch (ParseException pe) {
            log.error("Import DATA:  SSQS: " + ssqs + ", SSQZ: " + ssqz);   
            errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员税款所属期格式不对.\r\n");
            log.error(pe);
            return false;
        }

    }
    
    
	/**
	 * Returns a map holding "yc" and "ym". "yc" is the first day of strDate's month, built by
	 * replacing the day part with "01". "ym" is the last day of that month, from getDate(yc, 1).
	 * strDate must begin with the yyyy-MM- layout, because only its first eight characters are
	 * kept.
	 */
	public HashMap getDateSZ(String strDate) {
		HashMap map = new HashMap();
		String yc = strDate.substring(0, 8) + "01";
		String ym = this.getDate(yc, 1);			
		map.put("yc", yc);
		map.put("ym", ym);
		return map;
	}			
	/**
	 * Adds ys months to the yyyy-MM-dd date in strDate, then subtracts one day, and returns
	 * yyyy-MM-dd. From "2012-02-01" with ys 1, March 1 minus one day gives "2012-02-29", so a
	 * first-of-month input with ys 1 yields that month's last day. GregorianCalendar months are
	 * zero-based, hence month - 1. Text not in the exact layout throws NumberFormatException or
	 * StringIndexOutOfBoundsException.
	 */
	public String getDate(String strDate, int ys) {		
		String s = "";
		int year = Integer.parseInt(strDate.substring(0, 4));
		int month = Integer.parseInt(strDate.substring(5, 7));
		int day = Integer.parseInt(strDate.substring(8, 10));
		GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
		gc.add(GregorianCalendar.MONTH, ys);
		java.util.Date d = gc.getTime();
		SystemUtility.date2Str(d, "yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.DAY_OF_MONTH, -1);
		Date newdate = c.getTime();
		s = SystemUtility.date2Str(newdate, "yyyy-MM-dd");
		return s;
	}			
	
	/**
	 * Looks up sm_dm in the code list from GrsdsCalculatorService.getSM_DM; each DataClass holds
	 * its code in DM and its parent in SJDM. The first entry whose DM equals the trimmed sm_dm
	 * decides: its parent must be "06", and for bblx "BSSB" the codes "060200" and "060300" are
	 * refused. An empty list, a parent other than "06", or no match each append a message without
	 * a row number and return false.
	 */
	public boolean checkSmDm(String sm_dm, String zjlx_dm, String zjhm, String bblx,
			StringBuffer errMsg) {
		log.debug("Import DATA(checkSmDm):  SM_DM: " + sm_dm + ", BBLX: " + bblx);
		GrsdsCalculatorService gs = new GrsdsCalculatorService();
		ArrayList codeRs = gs.getSM_DM();
		if (codeRs == null || codeRs.size() < 1) {
			errMsg.append("系统未找到可用的税目代码，请重新下载程序.\r\n" );
			return false;
		}
		sm_dm = sm_dm.trim();
		boolean bfound = false;
		String sm = "";
		String sz = "";
		for (int ii = 0; ii < codeRs.size(); ii++) {
			sm = ((DataClass) codeRs.get(ii)).getString("DM");
			sz = ((DataClass) codeRs.get(ii)).getString("SJDM");

			if (sm_dm.equals(sm)) {
				bfound = true;
				if ("06".equals(sz)){
					// 批量补税申报表不受理060200、060300税目
					if ("BSSB".equals(bblx) && ("060200".equals(sm_dm) || "060300".equals(sm_dm))) {
						errMsg.append("证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的记录不适用本批量补税申报表.\r\n" );
						return false;
					} else {
						return true;
					}
				} else {
					errMsg.append("证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的记录税目不是个人所得税税目.\r\n" );
					return false;
				}
			}
		}

		if (!bfound) {
			errMsg.append("证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的记录税目不存在.\r\n" );
			return false;
		}
		return true;
	}
	
	/**
	 * Looks up ysxm_dm in the list from getYSXM_DM and requires the first matching entry's SJDM to
	 * equal the trimmed sm_dm, which ties each item code to one SM code. ysxm_dm itself is
	 * compared as given; checkSMAndYSXM trims it before calling. An empty list, a parent mismatch
	 * or no match returns false with a message numbered row+1.
	 */
	private boolean checkYsxmDm(int row,String sm_dm, String ysxm_dm, String zjlx_dm, String zjhm,
			StringBuffer errMsg) {

		log.debug("Import DATA:  SM_DM: " + sm_dm + ", YSXM_DM: " + ysxm_dm);

		GrsdsCalculatorService gs = new GrsdsCalculatorService();
		ArrayList codeRs = gs.getYSXM_DM();
		if (codeRs == null || codeRs.size() < 1) {
			errMsg.append("系统未找到可用的应税项目代码，请重新下载程序.\r\n" );
			return false;
		}
		log.debug("Code Rowset [DM_GRSDS_YSXM] size: " + codeRs.size());

		boolean bfound = false;
		String sm = "";
		String ysxm = "";
		for (int ii = 0; ii < codeRs.size(); ii++) {
			ysxm = ((DataClass) codeRs.get(ii)).getString("DM");
			sm = ((DataClass) codeRs.get(ii)).getString("SJDM");

			if (ysxm_dm.equals(ysxm)) {
				bfound = true;
				if (sm_dm.trim().equals(sm)) {
					return true;
				} else {
					errMsg.append("第["+(row+1)+"]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员应税项目有误或者与所申报税目不符.\r\n" );
					return false;
				}
			}
		}
		if (!bfound) {
			errMsg.append("第["+(row+1)+"]行证件类型和号码[" + zjlx_dm + "，" + zjhm + "]的人员应税项目是不存在的应税项目.\r\n" );
			return false;
		}
		return true;
	}

	public boolean checkNumber(int row,String Num, String zjlx_dm, String zjhm,String xmmc,
	StringBuffer errMsg) {
		// Double.parseDouble throws NumberFormatException for blank or non-numeric text and
		// NullPointerException for null, instead of returning false. Only a parsed value below
		// zero appends a message naming xmmc; zero passes.
		double dbl_num = Double.parseDouble(Num);
		if (dbl_num < 0) {
			errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
					+ zjhm + "]的人员 [" +xmmc+ "]小于0.\r\n" );
			return false;
		}	
		return true;
	}	

	//-------导出模板文件-------------
	public void exportTemplet(String templetName,String saveName)
	{
		// Loads templetName from the classpath folder /resources/templets/ and writes it to
		// saveName by re-serialising it through HSSFWorkbook, so the output is POI's rewrite of
		// the template rather than a byte copy. An IOException is printed and not reported to the
		// caller.
		String templetPath = "/resources/templets/";
		try
		{
			InputStream is = this.getClass().getResourceAsStream(templetPath+templetName);
			HSSFWorkbook _workbook = new HSSFWorkbook(new BufferedInputStream(is));
			
			FileOutputStream fileOut = new FileOutputStream(saveName);
			try {
				_workbook.write(fileOut);
			} finally {
				fileOut.close();
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * 将EXCEL中的每行记录转为VO数据，根据TYPE来判断业务类型和项目
	 */
	protected boolean calcRow(int row,HSSFSheet sheet, Map rptTypeMap, String dwsbh,
			String nsr_id, String khyh_dm, String yh_zh, StringBuffer errMsg,
			StringBuffer prompt, DataClass vo) {

		// Fills the caller's vo and returns whether the row passed; the caller uses vo only on
		// success. A row whose ID type and ID number are both blank counts as empty and returns
		// true with vo untouched. A missing ID part or name returns false at once. After that, all
		// per-type checks run and accumulate messages, so one row can report several problems. Any
		// exception inside becomes a row message and false.
		boolean isSuccess = true;
		// By default, columns 2, 3 and 4 hold ID type, ID number and name, and BSSB and LWBC
		// override the two ID columns below. xm keeps the column-4 value for every type, while
		// LWBC later stores column 5 as XM in vo.
		String zjlx_dm = getStringValue(sheet, row, 2);
		String zjhm = getStringValue(sheet, row, 3);
		String xm = getStringValue(sheet, row, 4);

		DateUtil du = new DateUtil();
		try {

			/* 报送申报表、劳务报酬表的证件类型、证件号码列位置不同 */
			if (rptTypeMap.get("TYPE").equals("BSSB")) {
				zjlx_dm = getStringValue(sheet, row, 4);
				zjhm = getStringValue(sheet, row, 5);
			} else if (rptTypeMap.get("TYPE").equals("LWBC")) {
				zjlx_dm = getStringValue(sheet, row, 3);
				zjhm = getStringValue(sheet, row, 4);
			}
			zjlx_dm = StringUtil.trimToEmpty(zjlx_dm);
			zjhm = StringUtil.trimToEmpty(zjhm);
			// Both ID parts blank after trimming is treated as an empty row and skipped without
			// error.
			if (SystemUtility.isEmpty(zjlx_dm)
					&& SystemUtility.isEmpty(zjhm)) {
					return true;
			} else if (StringUtil.isEmpty(zjlx_dm)) {
				errMsg.append("第[" + (row+1) + "]行的证件类型未录入！\r\n");
				isSuccess = false;
				return isSuccess;
			} else if (StringUtil.isEmpty(zjhm)) {
				errMsg.append("第[" + (row+1) + "]行的证件号码未录入！\r\n");
				isSuccess = false;
				return isSuccess;
			} else if (StringUtil.isEmpty(xm)) {
				errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm  + "，"
						+ zjhm + "]的姓名未录入！\r\n");
				isSuccess = false;
				return isSuccess;
			}
			String ssqs = "";
			String ssqz = "";
			String[] skssq = null;
			// getSkssq throws when a date cell cannot be read. Catching it here gives a
			// period-specific row message instead of the generic one from the outer handler.
			try {
				skssq = this.getSkssq((String)rptTypeMap.get("TYPE"), sheet, row);
			} catch (Exception e) {
				log.error(e);
				errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm  + "，"
						+ zjhm + "]的人员税款所属期格式有误 .\r\n");
				isSuccess = false;
				return isSuccess;
			}
			ssqs = skssq[0];
			ssqz = skssq[1];

			log.error("开始校验日期:  SSQS: " + ssqs + ", SSQZ: " + ssqz);
			
			StringBuffer tmpMsg = new StringBuffer();

			// On a false result, checkSkssq has already written to errMsg and the row ends here.
			// tmpMsg only ever receives the not-previous-month reminder.
			if (this.checkSkssq(ssqs, ssqz, zjlx_dm, zjhm,(String) rptTypeMap.get("TYPE"),errMsg,tmpMsg,row)) {
				
				// 文件中记录存在税款所属期不是上个月的提示
				if (!SystemUtility.isEmpty(tmpMsg.toString())){
					log.debug(tmpMsg);
					// The indexOf test keeps the reminder to one line in prompt, however many rows
					// trigger it.
					if(prompt.indexOf("提醒：文件中部分（或全部）记录存在税款所属期不是上个月，这些记录只能采用补税申报方式进行申报。\r\n") == -1)
						{
						prompt
							.append("提醒：文件中部分（或全部）记录存在税款所属期不是上个月，这些记录只能采用补税申报方式进行申报。\r\n");
						}		
				}
				
				// 检查YSXM_DM是否与SM_DM一致
				String SM_DM = (String) rptTypeMap.get("SM_DM");
				// BSSB rows carry their own SM code in column 0; every other type uses the
				// template-wide code from the map.
				if (rptTypeMap.get("TYPE").equals("BSSB")) {
					SM_DM = getStringValue(sheet, row, 0);
				}

				if (checkSMAndYSXM(sheet, row, (String) rptTypeMap.get("TYPE"),
						SM_DM, zjlx_dm, zjhm, errMsg)) {
					
					// Common fields are set first, and the type branches below overwrite some of
					// them. LWBC replaces the item code, period, ID fields and name from its own
					// columns; BSSB also replaces SM_DM.
					vo.setString("DWSBH", dwsbh);
					vo.setString("NSR_ID", nsr_id);
					vo.setString("SZ_DM", "06");
					vo.setString("SM_DM", (String) rptTypeMap.get("SM_DM"));
					vo.setString("YSXM_DM", (String) rptTypeMap.get("YSXM_DM"));
					vo.setString("SKSSQS", ssqs);
					vo.setString("SKSSQZ", ssqz);
					vo.setString("ZJLX_DM", zjlx_dm);
					vo.setString("ZJHM", zjhm);
					vo.setString("XM", xm);
					vo.setString("YH_DM", khyh_dm);
					vo.setString("YHZH", yh_zh);
					vo.setString("CBFYKCXMJE", "");
					vo.setString("SFHS_DM", "Y");
					vo.setString("ZHBZ", "N");
					vo.setString("SCDR_BZ", "Y");
					// Default status code. Branches with a status column overwrite it with the
					// cell value, while GXHL, LWBC and BSSB keep "01".
					String GS_RYSF_DM = "01";//工商人员身份代码
					// 对应导出模板的类型字段，进行不同输出字段的处理
					
					 if(rptTypeMap.get("TYPE").equals("ZCYX")){
						// ZCYX reads income from column 5, deductions from columns 6–8, and status
						// from column 9. Each failed check clears isSuccess and appends a message
						// without stopping the remaining checks, so a single row can collect
						// several messages.
						vo.setDouble("HSSR", MathUtil.parseDouble(getStringValue(sheet,row,5)));						
						vo.setDouble("QTKCXMJE", MathUtil.parseDouble(getStringValue(sheet,row,6)));
						vo.setDouble("DKE", MathUtil.parseDouble(getStringValue(sheet,row,7)));
						vo.setDouble("WWSJME", MathUtil.parseDouble(getStringValue(sheet,row,8)));
						GS_RYSF_DM = getStringValue(sheet, row, 9);
						
						if (StringUtil.isEmpty(ssqs)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期始]未录入！\r\n");
						}           
						if (StringUtil.isEmpty(ssqz)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期止]未录入！\r\n");
						}    
						if (StringUtil.isEmpty(zjlx_dm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件类型]未录入！\r\n");
						}
						if (StringUtil.isEmpty(zjhm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件号码]未录入！\r\n");
						}
						if (StringUtil.isEmpty(xm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[姓名]未录入！\r\n");
						}            
						if (StringUtil.isEmpty(getStringValue(sheet, row, 5))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额]未录入！\r\n");
						}  
						if (StringUtil.isEmpty(GS_RYSF_DM)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[人员身份]未录入！\r\n");
						}  
						if (MathUtil.parseDouble(getStringValue(sheet, row, 5)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额]不能小于0！\r\n");
						}  						
						if (MathUtil.parseDouble(getStringValue(sheet, row, 6)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减:捐赠扣除额及其他]不能小于0！\r\n");
						} 
						if (MathUtil.parseDouble(getStringValue(sheet, row, 7)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：已缴纳税额、抵扣额]不能小于0！\r\n");
						} 
						if (MathUtil.parseDouble(getStringValue(sheet, row, 8)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：减免额]不能小于0！\r\n");
						} 										
	    		
					} else if( rptTypeMap.get("TYPE").equals("BFGZ")){
						
						// BFGZ adds YFGZ from column 6, which moves deductions to columns 7–9 and
						// status to column 10. Income, YFGZ and the column-8 amount must be
						// filled, while column 7 only has to be non-negative.
						vo.setDouble("HSSR", MathUtil.parseDouble(getStringValue(sheet,row,5)));
						vo.setDouble("YFGZ", MathUtil.parseDouble(getStringValue(sheet,row,6)));						
						vo.setDouble("QTKCXMJE", MathUtil.parseDouble(getStringValue(sheet,row,7)));
						vo.setDouble("DKE", MathUtil.parseDouble(getStringValue(sheet,row,8)));
						vo.setDouble("WWSJME", MathUtil.parseDouble(getStringValue(sheet,row,9)));
						GS_RYSF_DM = getStringValue(sheet, row, 10);
					
						if (StringUtil.isEmpty(ssqs)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期始]未录入！\r\n");
						}           
						if (StringUtil.isEmpty(ssqz)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期止]未录入！\r\n");
						}  
						if (StringUtil.isEmpty(zjlx_dm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件类型]未录入！\r\n");
						}
						if (StringUtil.isEmpty(zjhm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件号码]未录入！\r\n");
						}
						if (StringUtil.isEmpty(xm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[姓名]未录入！\r\n");
						}            
						if (StringUtil.isEmpty(getStringValue(sheet, row, 5))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[补发工资额(含税收入额)]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 6))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[已发工资]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 8))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：已缴纳税额、抵扣额]未录入！\r\n");
						}  
						if (StringUtil.isEmpty(GS_RYSF_DM)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[人员身份]未录入！\r\n");
						}  
						if (MathUtil.parseDouble(getStringValue(sheet, row, 5)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[补发工资额(含税收入额)]不能小于0！\r\n");
						}  
						if (MathUtil.parseDouble(getStringValue(sheet, row, 6)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[已发工资]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 7)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减:捐赠扣除额及其他]不能小于0！\r\n");
						} 
						if (MathUtil.parseDouble(getStringValue(sheet, row, 8)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：已缴纳税额、抵扣额]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 9)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：减免额]不能小于0！\r\n");
						} 								
					} else if(rptTypeMap.get("TYPE").equals("NDJJ")){
						
						// NDJJ reads FFDYZCGZ from column 6 and, like BFGZ, requires it along with
						// income. The deductions in columns 7–9 only need to be non-negative.
						vo.setDouble("HSSR", MathUtil.parseDouble(getStringValue(sheet,row,5)));
						vo.setDouble("FFDYZCGZ", MathUtil.parseDouble(getStringValue(sheet,row,6)));						
						vo.setDouble("QTKCXMJE", MathUtil.parseDouble(getStringValue(sheet,row,7)));
						vo.setDouble("DKE", MathUtil.parseDouble(getStringValue(sheet,row,8)));
						vo.setDouble("WWSJME", MathUtil.parseDouble(getStringValue(sheet,row,9)));
						GS_RYSF_DM = getStringValue(sheet, row, 10);
					
						if (StringUtil.isEmpty(ssqs)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期始]未录入！\r\n");
						}           
						if (StringUtil.isEmpty(ssqz)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期止]未录入！\r\n");
						}  
						if (StringUtil.isEmpty(zjlx_dm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件类型]未录入！\r\n");
						}
						if (StringUtil.isEmpty(zjhm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件号码]未录入！\r\n");
						}
						if (StringUtil.isEmpty(xm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[姓名]未录入！\r\n");
						}            
						if (StringUtil.isEmpty(getStringValue(sheet, row, 5))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[年度奖金(含税收入额)]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 6))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[当月发放工资金额]未录入！\r\n");
						}
						if (StringUtil.isEmpty(GS_RYSF_DM)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[人员身份]未录入！\r\n");
						}  
						if (MathUtil.parseDouble(getStringValue(sheet, row, 5)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[年度奖金(含税收入额)]不能小于0！\r\n");
						}  
						if (MathUtil.parseDouble(getStringValue(sheet, row, 6)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[当月发放工资金额]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 7)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减:捐赠扣除额及其他]不能小于0！\r\n");
						} 
						if (MathUtil.parseDouble(getStringValue(sheet, row, 8)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：已缴纳税额、抵扣额]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 9)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：减免额]不能小于0！\r\n");
						} 								
					}else if(rptTypeMap.get("TYPE").equals("GXHL")){
						
						// GXHL has no status column, so GS_RYSF_DM keeps "01". Columns 5–8 hold
						// income and deductions, and the computed columns start at 9.
						vo.setDouble("HSSR", MathUtil.parseDouble(getStringValue(sheet,row,5)));
						vo.setDouble("QTKCXMJE", MathUtil.parseDouble(getStringValue(sheet,row,6)));
						vo.setDouble("DKE", MathUtil.parseDouble(getStringValue(sheet,row,7)));
						vo.setDouble("WWSJME", MathUtil.parseDouble(getStringValue(sheet,row,8)));																		
							
					  	if (StringUtil.isEmpty(ssqs)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期始]未录入！\r\n");
						}           
						if (StringUtil.isEmpty(ssqz)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期止]未录入！\r\n");
						}  
						if (StringUtil.isEmpty(zjlx_dm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件类型]未录入！\r\n");
						}
						if (StringUtil.isEmpty(zjhm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件号码]未录入！\r\n");
						}
						if (StringUtil.isEmpty(xm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[姓名]未录入！\r\n");
						}            
						if (StringUtil.isEmpty(getStringValue(sheet, row, 5))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额（计税金额）]未录入！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 5)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额（计税金额）]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 6)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减:捐赠扣除额及其他]不能小于0！\r\n");
						} 
						if (MathUtil.parseDouble(getStringValue(sheet, row, 7)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：已缴纳税额、抵扣额]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 8)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：减免额]不能小于0！\r\n");
						} 								
						
					}else if(rptTypeMap.get("TYPE").equals("LWBC")){
						        
						// LWBC stores columns 0 and 3–5 over the common values, so XM comes from
						// column 5 rather than column 4, while vo's SM_DM stays the template's
						// code. The column-0 item code is checked against SM_DM here and also in
						// checkSMAndYSXM.
						vo.setString("YSXM_DM",getStringValue(sheet,row,0));
						vo.setString("SKSSQS",ssqs);
						vo.setString("SKSSQZ",ssqz);
						vo.setString("ZJLX_DM",getStringValue(sheet,row,3));
				    	vo.setString("ZJHM",getStringValue(sheet,row,4));
				    	vo.setString("XM",getStringValue(sheet,row,5));

						vo.setDouble("HSSR", MathUtil.parseDouble(getStringValue(sheet,row,6)));
						vo.setDouble("QTKCXMJE", MathUtil.parseDouble(getStringValue(sheet,row,7)));
						vo.setDouble("DKE", MathUtil.parseDouble(getStringValue(sheet,row,8)));
						vo.setDouble("WWSJME", MathUtil.parseDouble(getStringValue(sheet,row,9)));
					   	if (StringUtil.isEmpty(getStringValue(sheet, row, 0))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[应税项目]未录入！\r\n");
						}     				    
				    	if (!this.checkYsxmDm(row, SM_DM, getStringValue(sheet, row, 0), zjlx_dm, zjhm,errMsg))
				    	{
							isSuccess = false;
				    	}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 1))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期始]未录入！\r\n");
						}           
						if (StringUtil.isEmpty(getStringValue(sheet, row, 2))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期止]未录入！\r\n");
						}    
						if (StringUtil.isEmpty(getStringValue(sheet, row, 3))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件类型]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 4))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件号码]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 5))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[姓名]未录入！\r\n");
						}            
						if (StringUtil.isEmpty(getStringValue(sheet, row, 6))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额]未录入！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 6)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额]不能小于0！\r\n");
						}
						
						if (MathUtil.parseDouble(getStringValue(sheet, row, 7)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减:捐赠扣除额及其他]不能小于0！\r\n");
						} 
						if (MathUtil.parseDouble(getStringValue(sheet, row, 8)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：已缴纳税额、抵扣额]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 9)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：减免额]不能小于0！\r\n");
						}

					}else if(rptTypeMap.get("TYPE").equals("BSSB")){
						         
					  	// BSSB takes every code, date and ID value from its own columns 0–6, and
					  	// its amounts are entered rather than calculated. Column 9 feeds both YNSE
					  	// and SJJNE, and column 10 feeds FYKCBZ, which is why calculatorGrsdsMx
					  	// never calls jssk for this type. YNSEDKE keeps column 7 as text.
					  	vo.setString("SM_DM",getStringValue(sheet,row,0));
						vo.setString("YSXM_DM",getStringValue(sheet,row,1));
						vo.setString("SKSSQS",getStringValue(sheet,row,2));
						vo.setString("SKSSQZ",getStringValue(sheet,row,3));
						vo.setString("ZJLX_DM",getStringValue(sheet,row,4));
				    	vo.setString("ZJHM",getStringValue(sheet,row,5));
				    	vo.setString("XM",getStringValue(sheet,row,6));
				    	vo.setString("YNSEDKE",getStringValue(sheet,row,7));
				    	
						vo.setDouble("HSSR", MathUtil.parseDouble(getStringValue(sheet,row,8)));  // 少报含税收入额，确认即为收入额
						// 不管哪种情况，补税业务采用一次性申报方式，因此破例认为应纳税额即为实际缴纳额。
						vo.setDouble("YNSE", MathUtil.parseDouble(getStringValue(sheet,row,9)));	// 应纳税额 ＝ 实际缴纳额
						vo.setDouble("SJJNE", MathUtil.parseDouble(getStringValue(sheet,row,9)));	// 应纳税额 ＝ 实际缴纳额
						vo.setDouble("FYKCBZ", MathUtil.parseDouble(getStringValue(sheet,row,10)));	// 费用扣除标准 

					   	if (StringUtil.isEmpty(getStringValue(sheet, row, 0))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税目代码]未录入！\r\n");
						}
					   	if (StringUtil.isEmpty(getStringValue(sheet, row, 1))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[应税项目]未录入！\r\n");
						}     				    
						if (StringUtil.isEmpty(getStringValue(sheet, row, 2))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期始]未录入！\r\n");
						}           
						if (StringUtil.isEmpty(getStringValue(sheet, row, 3))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期止]未录入！\r\n");
						}    
						if (StringUtil.isEmpty(getStringValue(sheet, row, 4))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件类型]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 5))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件号码]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 6))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[姓名]未录入！\r\n");
						}            
						if (StringUtil.isEmpty(getStringValue(sheet, row, 8))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[少报含税收入]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 9))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[应补税额]未录入！\r\n");
						}
						// 工资薪金所得，需要填写费用扣除标准
						if ( "010001".equals(getStringValue(sheet, row, 1).trim()) && StringUtil.isEmpty(getStringValue(sheet, row, 10))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的记录申报的是正常月薪收入，[费用扣除标准]必须填写！\r\n");
						}
						// 股票期权所得，费用扣除标准必须为零
						String sm = vo.getString("SM_DM");
						String ysxm = vo.getString("YSXM_DM");
						double FYKCBZ = MathUtil.parseDouble(getStringValue(sheet, row, 10));

						if("060100".equals(sm) && "010007".equals(ysxm) && FYKCBZ!=0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"	+ zjhm + "]的记录申报的是股票期权收入，[费用扣除标准]必须为零！\r\n");
						}

						// 检查费用扣除标准是否在合理的范围内   值取SKSSQZ，若为空，取当前日期
						if("060100".equals(sm) && !"010007".equals(ysxm)
								&& FYKCBZ>0){
							// The allowed FYKCBZ amounts depend on the period month. tmpSKZ is
							// ssqz's yyyy-MM plus "-01", so "2010-05-31" gives "2010-05-01"; if
							// ssqz is shorter than seven characters, DateUtil.getCurDate()
							// supplies the month instead. Each branch compares tmpSKZ with fixed
							// first-of-month dates through DateUtil.compare2StrDate and accepts a
							// fixed set of amounts. The set is wider for ID types "10" and "30",
							// and matching uses exact double equality.
							String tmpSKZ = "";
							try{
								tmpSKZ = ssqz.substring(0,7);
							}catch(Exception ex){
								tmpSKZ =  du.getCurDate().substring(0,7);
							}
							tmpSKZ += "-01";
							String gj_dm = "";
							if("10".equals(zjlx_dm)||"30".equals(zjlx_dm)) gj_dm = "156";
							// The branches are tested in order and the first whose condition holds
							// decides. A month that satisfies none of them is not checked against
							// any set.
							if(DateUtil.compare2StrDate(tmpSKZ, "2006-01-01") == 2){
								if(gj_dm == "156"){
									if(!(FYKCBZ==800||FYKCBZ==1100||FYKCBZ==1200||FYKCBZ==1300||FYKCBZ==1500||FYKCBZ==4000)){
										isSuccess = false;
										errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
											+ zjhm + "]的记录[费用扣除标准]不符合要求(税款所属期为2005年12月以前的（含12月），费用扣除标准为：国籍为中国的：费用扣除标准只能填写800、1100、1200、1300、1500、4000元六种).\r\n");
									}
								}else{
								if(!(FYKCBZ==4000)){
									isSuccess = false;
									errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
										+ zjhm + "]的记录[费用扣除标准]不符合要求(税款所属期为2005年12月以前的（含12月），费用扣除标准为：国籍为其他国家或港澳台地区的，费用扣除标准只能为4000元).\r\n");
								}
								}
							}else if(DateUtil.compare2StrDate(tmpSKZ, "2005-12-01") == 1
								&&DateUtil.compare2StrDate(tmpSKZ, "2008-03-01") == 2){
								if("156".equals(gj_dm)){
									if(!(FYKCBZ==1600||FYKCBZ==4800)){
										isSuccess = false;
										errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
											+ zjhm + "]的记录[费用扣除标准]不符合要求(税款所属期为2006年1月以后的（含1月）至2008年2月（含2月），适用费用扣除标准为：国籍为中国的：费用扣除标准只能填写1600、4800元两种).\r\n");
									}							
								}else{
									if(!(FYKCBZ==4800)){
										isSuccess = false;
										errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
											+ zjhm + "]的记录[费用扣除标准]不符合要求(税款所属期为2006年1月以后的（含1月），适用费用扣除标准为：华侨、 国籍为其他国家或港澳台地区的，费用扣除标准只能为4800元).\r\n");
									}							
								}
							}else if(DateUtil.compare2StrDate(tmpSKZ, "2008-02-01") == 1
									&&DateUtil.compare2StrDate(tmpSKZ, "2011-09-01") == 2){
									if("156".equals(gj_dm)){
										if(!(FYKCBZ==2000||FYKCBZ==4800)){
											isSuccess = false;
											errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
												+ zjhm + "]的记录[费用扣除标准]不符合要求(税款所属期为2008年3月以后的（含3月）至2011年8月（含8月），适用费用扣除标准为：国籍为中国的：费用扣除标准只能填写2000、4800元两种).\r\n");
										}							
									}else{
										if(!(FYKCBZ==4800)){
											isSuccess = false;
											errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
												+ zjhm + "]的记录[费用扣除标准]不符合要求(税款所属期为2006年1月以后的（含1月），适用费用扣除标准为：华侨、 国籍为其他国家或港澳台地区的，费用扣除标准只能为4800元).\r\n");
										}							
									}
								
							}else if(DateUtil.compare2StrDate(tmpSKZ, "2011-08-01") == 1){
								if("156".equals(gj_dm)){
									if(!(FYKCBZ==3500||FYKCBZ==4800)){
										isSuccess = false;
										errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
											+ zjhm + "]的记录[费用扣除标准]不符合要求(税款所属期为2011年9月（含9月）以后的，适用费用扣除标准为：国籍为中国的：费用扣除标准只能填写3500、4800元两种).\r\n");
									}							
								}else{
									if(!(FYKCBZ==4800)){
										isSuccess = false;
										errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
											+ zjhm + "]的记录[费用扣除标准]不符合要求(税款所属期为2006年1月以后的（含1月），适用费用扣除标准为：华侨、 国籍为其他国家或港澳台地区的，费用扣除标准为4800元).\r\n");
									}							
								}							
							}
						}
						// These non-negative checks run for every BSSB row, whatever the FYKCBZ
						// check found.
						if (MathUtil.parseDouble(getStringValue(sheet, row, 7)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[已纳税额、抵扣额]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 8)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[少报含税收入]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 9)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[应补税额]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 10)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[费用扣除标准]不能小于0！\r\n");
						}

									
					}else if(rptTypeMap.get("TYPE").equals("QYNJ")){
						
						// QYNJ stores column 6 as FFDYZCGZ but validates it as a month count: it
						// must be filled and between 1 and 12. Because it is parsed as a double, a
						// value such as 2.5 passes the range check.
						vo.setDouble("HSSR", MathUtil.parseDouble(getStringValue(sheet,row,5)));
						vo.setDouble("FFDYZCGZ", MathUtil.parseDouble(getStringValue(sheet,row,6)));						
						vo.setDouble("QTKCXMJE", MathUtil.parseDouble(getStringValue(sheet,row,7)));
						vo.setDouble("DKE", MathUtil.parseDouble(getStringValue(sheet,row,8)));
						vo.setDouble("WWSJME", MathUtil.parseDouble(getStringValue(sheet,row,9)));
						GS_RYSF_DM = getStringValue(sheet, row, 10);
					
						if (StringUtil.isEmpty(ssqs)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期始]未录入！\r\n");
						}           
						if (StringUtil.isEmpty(ssqz)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期止]未录入！\r\n");
						}  
						if (StringUtil.isEmpty(zjlx_dm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件类型]未录入！\r\n");
						}
						if (StringUtil.isEmpty(zjhm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件号码]未录入！\r\n");
						}
						if (StringUtil.isEmpty(xm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[姓名]未录入！\r\n");
						}            
						if (StringUtil.isEmpty(getStringValue(sheet, row, 5))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 6))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[分摊月份数]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 7))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减:捐赠扣除额及其他]未录入！\r\n");
						}
						if (StringUtil.isEmpty(GS_RYSF_DM)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[人员身份]未录入！\r\n");
						}  
						if (MathUtil.parseDouble(getStringValue(sheet, row, 5)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额]不能小于0！\r\n");
						}  
						if ((MathUtil.parseDouble(getStringValue(sheet, row, 6)) <1)||MathUtil.parseDouble(getStringValue(sheet, row, 6)) >12) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[分摊月份数]为大于等于1，小于等于12的正整数！\r\n");
						}						
						if (MathUtil.parseDouble(getStringValue(sheet, row, 7)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减:捐赠扣除额及其他]不能小于0！\r\n");
						} 
						if (MathUtil.parseDouble(getStringValue(sheet, row, 8)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：已缴纳税额、抵扣额]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 9)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：减免额]不能小于0！\r\n");
						} 								
					}else if(rptTypeMap.get("TYPE").equals("ZYNJ")){
						
						// ZYNJ uses the same column layout and checks as QYNJ; only the
						// template-wide YSXM_DM set by checkVerAndType differs.
						vo.setDouble("HSSR", MathUtil.parseDouble(getStringValue(sheet,row,5)));
						vo.setDouble("FFDYZCGZ", MathUtil.parseDouble(getStringValue(sheet,row,6)));						
						vo.setDouble("QTKCXMJE", MathUtil.parseDouble(getStringValue(sheet,row,7)));
						vo.setDouble("DKE", MathUtil.parseDouble(getStringValue(sheet,row,8)));
						vo.setDouble("WWSJME", MathUtil.parseDouble(getStringValue(sheet,row,9)));
						GS_RYSF_DM = getStringValue(sheet, row, 10);
					
						if (StringUtil.isEmpty(ssqs)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期始]未录入！\r\n");
						}           
						if (StringUtil.isEmpty(ssqz)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期止]未录入！\r\n");
						}  
						if (StringUtil.isEmpty(zjlx_dm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件类型]未录入！\r\n");
						}
						if (StringUtil.isEmpty(zjhm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件号码]未录入！\r\n");
						}
						if (StringUtil.isEmpty(xm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[姓名]未录入！\r\n");
						}            
						if (StringUtil.isEmpty(getStringValue(sheet, row, 5))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 6))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[分摊月份数]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 7))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减:捐赠扣除额及其他]未录入！\r\n");
						}
						if (StringUtil.isEmpty(GS_RYSF_DM)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[人员身份]未录入！\r\n");
						}  
						if (MathUtil.parseDouble(getStringValue(sheet, row, 5)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额]不能小于0！\r\n");
						}  
						if ((MathUtil.parseDouble(getStringValue(sheet, row, 6)) <1)||MathUtil.parseDouble(getStringValue(sheet, row, 6)) >12) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[分摊月份数]为大于等于1，小于等于12的正整数！\r\n");
						}						
						if (MathUtil.parseDouble(getStringValue(sheet, row, 7)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减:捐赠扣除额及其他]不能小于0！\r\n");
						} 
						if (MathUtil.parseDouble(getStringValue(sheet, row, 8)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：已缴纳税额、抵扣额]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 9)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：减免额]不能小于0！\r\n");
						} 								
					}else if(rptTypeMap.get("TYPE").equals("GPQQ")){    
						
						// GPQQ leaves column 6 out of the amounts. The try block below reads it as
						// the integer FTYFS, where an exception from MathUtil.parseInt gives the
						// must-be-integer message and a value outside 1–12 gives the range
						// message.
						vo.setDouble("HSSR", MathUtil.parseDouble(getStringValue(sheet,row,5)));
						vo.setDouble("QTKCXMJE", MathUtil.parseDouble(getStringValue(sheet,row,7)));
						vo.setDouble("DKE", MathUtil.parseDouble(getStringValue(sheet,row,8)));
						vo.setDouble("WWSJME", MathUtil.parseDouble(getStringValue(sheet,row,9)));		
						GS_RYSF_DM = getStringValue(sheet, row, 10);
						
					  	if (StringUtil.isEmpty(ssqs)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期始]未录入！\r\n");
						}           
						if (StringUtil.isEmpty(ssqz)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[税款所属期止]未录入！\r\n");
						}  
						if (StringUtil.isEmpty(zjlx_dm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件类型]未录入！\r\n");
						}
						if (StringUtil.isEmpty(zjhm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[证件号码]未录入！\r\n");
						}
						if (StringUtil.isEmpty(xm)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[姓名]未录入！\r\n");
						}            
						if (StringUtil.isEmpty(getStringValue(sheet, row, 5))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额]未录入！\r\n");
						}
						if (StringUtil.isEmpty(getStringValue(sheet, row, 6))) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[分摊月份数]未录入！\r\n");
						}
						if (StringUtil.isEmpty(GS_RYSF_DM)) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[人员身份]未录入！\r\n");
						}  
						if (MathUtil.parseDouble(getStringValue(sheet, row, 5)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[含税收入额]不能小于0！\r\n");
						}  
						if (MathUtil.parseDouble(getStringValue(sheet, row, 7)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减:捐赠扣除额及其他]不能小于0！\r\n");
						} 
						if (MathUtil.parseDouble(getStringValue(sheet, row, 8)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：已缴纳税额、抵扣额]不能小于0！\r\n");
						}
						if (MathUtil.parseDouble(getStringValue(sheet, row, 9)) <0) {
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[减：减免额]不能小于0！\r\n");
						} 	
						try{
							vo.setInt("FTYFS",MathUtil.parseInt(getStringValue(sheet,row,6)));
							if(vo.getInt("FTYFS")>12||vo.getInt("FTYFS")<1){
								isSuccess = false;
								errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
									+ zjhm + "]的[分摊月份数]必须大于等于1，且小于等于12！\r\n");						
							}
						}catch(Exception ex){
							isSuccess = false;
							errMsg.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm + "，"
								+ zjhm + "]的[分摊月份数]必须为整数！\r\n");						
						}
					}                     
					// 统一赋值区
					String GJ_DM = "";
					if ("10".equals(zjlx_dm) || "30".equals(zjlx_dm)) {
						GJ_DM = "156";
					}						
					vo.setString("GJ_DM", GJ_DM);
					// Every listed amount is rounded with round2frac, including keys that the
					// type's branch did not set, such as YFGZ outside BFGZ. FYKCBZ and YNSE are
					// not rounded here.
					vo.setDouble("HSSR",SystemUtility.round2frac(vo.getDouble("HSSR"))); 						
					vo.setDouble("YFGZ",SystemUtility.round2frac(vo.getDouble("YFGZ"))); 						
					vo.setDouble("FFDYZCGZ",SystemUtility.round2frac(vo.getDouble("FFDYZCGZ"))); 						
					vo.setDouble("QTKCXMJE",SystemUtility.round2frac(vo.getDouble("QTKCXMJE"))); 
					vo.setDouble("DKE",SystemUtility.round2frac(vo.getDouble("DKE"))); 
					vo.setDouble("WWSJME",SystemUtility.round2frac(vo.getDouble("WWSJME"))); 
					vo.setDouble("SJJNE",SystemUtility.round2frac(vo.getDouble("SJJNE"))); 
					
					// SRSBRQ and SBRQ both get the current date, and LRSJ and SBSJ the current
					// time, taken when the row is converted.
					vo.setDate("SRSBRQ", SystemUtility.getCurDate()+" 00:00:00");					
					vo.setString("SBRQ", SystemUtility.getCurDate());			// 申报日期
					vo.setString("SBFS_DM", "32");			// 申报方式代码
					vo.setString("ZSFS_DM",  "10");			// 征收方式代码
					// 通用项
					vo.setString("GSMXBBLX_DM", "YB");	// 工商税收明细单申报表类型代码
					// For BSSB, GSMXSBLX_DM changes from "01" to "21" and SBBLX_DM from "27" to
					// "29". calculatorGrsdsMx later passes SBBLX_DM and SBDXLX_DM to jssk.
					vo.setString("GSMXSBLX_DM", "01");	// 一般
					if (rptTypeMap.get("TYPE").equals("BSSB")) {
						vo.setString("GSMXSBLX_DM", "21");	// 补缴
					}
					vo.setString("ZSDLFS_DM", "10");
					vo.setString("SBBLX_DM", "27");		// 申报表类型代码
					if (rptTypeMap.get("TYPE").equals("BSSB")) {
						vo.setString("SBBLX_DM", "29");		// 补缴税款申报
					}
					// Tested last, so "28" overrides both "27" and "29". For BSSB the SM code here
					// comes from column 0; for other types it comes from the template.
					if("060200".equals(vo.getString("SM_DM"))
						||  "060300".equals(vo.getString("SM_DM"))){
						vo.setString("SBBLX_DM", "28");
					}				
					vo.setString("SBLYLX_DM", "01");	// 一般
					vo.setString("SBDXLX_DM", "01");	// 个人
					// 录入时间、申报时间
					vo.setString("LRSJ", SystemUtility.getCurTime());
					vo.setString("SBSJ", SystemUtility.getCurTime());
					// A null status falls back to "01". An empty status cell is kept as read, but
					// for the types that read a status column the required-field checks above have
					// already failed such a row.
					if (GS_RYSF_DM==null) GS_RYSF_DM = "01";
					GS_RYSF_DM = GS_RYSF_DM.trim();
					vo.setString("GS_RYSF_DM", GS_RYSF_DM);
						
					// isSuccess reflects only the per-type checks, because every earlier failure
					// has already returned. vo is filled even when isSuccess is false, but the
					// caller does not use it then.
					return isSuccess;
				}	else{
					// The code check failed and checkSMAndYSXM has already written the message; vo
					// is left without any fields set.
					isSuccess = false;
					return isSuccess;

				}

			}else{
				isSuccess = false;
				return isSuccess;
			}
		} catch (Exception ex) {
			log.error(ex);
			// A NumberFormatException anywhere in the row gets a number-format hint naming the row
			// and ID, and other exceptions get a generic heading. The exception's message is
			// appended in both cases.
			if(ex instanceof NumberFormatException){
				errMsg
						.append("第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm+"，"+zjhm+"]的数据不是有效的数值格式，请重新从网站下载模板并且在填写时不要更改任何数据显示格式。\r\n");
			}else{
				errMsg.append("处理导入文件第[" + (row+1) + "]行证件类型和号码[" + zjlx_dm+"，"+zjhm+"]时发生错误。错误信息如下：\r\n");
			}
			errMsg.append(ex.getMessage());
			isSuccess = false;
			return isSuccess;
		}

	}    

}
