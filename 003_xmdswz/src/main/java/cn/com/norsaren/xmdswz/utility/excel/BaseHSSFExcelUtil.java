/*
 * Gives subclasses cell-level read and write helpers over a POI HSSF sheet. Reads go through
 * getCell, which returns null for a missing row or cell, and turn the content into trimmed text or
 * a date. Writes go through createCell, which makes the row and cell when they are missing, so a
 * value can go at any position. createStyle builds a new font and cell style in a workbook from a
 * CellStyle settings object.
 */
package cn.com.norsaren.xmdswz.utility.excel;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;

/**
 * Excel(HSSF) 读写的基类：按行列取单元格的文本、日期，写入文本、数值，按 CellStyle 生成单元格样式。
 * 行列号从 0 开始。
 */
public class BaseHSSFExcelUtil {

	private HSSFCell getCell(HSSFSheet sheet, int row, int col) {
		HSSFRow r = sheet.getRow(row);
		// Reads never create rows or cells, so reading an empty area leaves the sheet unchanged.
		return r == null ? null : r.getCell(col);
	}

	private HSSFCell createCell(HSSFSheet sheet, int row, int col) {
		HSSFRow r = sheet.getRow(row);
		if (r == null) {
			r = sheet.createRow(row);
		}
		HSSFCell c = r.getCell(col);
		// An existing cell is reused, so a second write to the same position overwrites the value
		// and keeps any style that is not replaced.
		return c == null ? r.createCell(col) : c;
	}

	/**
	 * 单元格的文本，去掉首尾空格；不存在或空白的单元格为空串。数值不带多余的小数位（10.0 为 "10"），日期为
	 * yyyy-MM-dd，公式取其结果。
	 */
	protected String getStringValue(HSSFSheet sheet, int row, int col) {
		HSSFCell c = getCell(sheet, row, col);
		if (c == null) {
			return "";
		}
		int type = c.getCellType();
		if (type == Cell.CELL_TYPE_FORMULA) {
			// A formula cell is handled as the type of its cached result, so a formula yielding a
			// number is formatted like a number. Nothing is recalculated here.
			type = c.getCachedFormulaResultType();
		}
		if (type == Cell.CELL_TYPE_NUMERIC) {
			// A numeric cell with a date format is returned as yyyy-MM-dd rather than as its
			// serial number.
			if (HSSFDateUtil.isCellDateFormatted(c)) {
				return new SimpleDateFormat("yyyy-MM-dd").format(c.getDateCellValue());
			}
			// Double.toString followed by stripTrailingZeros turns 10.0 into "10" and 12.50 into
			// "12.5". toPlainString keeps 1000.0 as "1000" instead of "1E+3".
			return new BigDecimal(Double.toString(c.getNumericCellValue())).stripTrailingZeros().toPlainString();
		}
		if (type == Cell.CELL_TYPE_STRING) {
			// Only text is trimmed; numeric and boolean values come out as produced.
			return c.getRichStringCellValue().getString().trim();
		}
		if (type == Cell.CELL_TYPE_BOOLEAN) {
			return String.valueOf(c.getBooleanCellValue());
		}
		// Blank cells, error cells, and formulas whose result is an error all give an empty
		// string.
		return "";
	}

	/**
	 * 单元格的日期：日期单元格取其值，文本按 yyyy-MM-dd 解析；空单元格为 null，其他内容抛出异常。
	 */
	protected Date getDate(HSSFSheet sheet, int row, int col) {
		HSSFCell c = getCell(sheet, row, col);
		if (c == null || c.getCellType() == Cell.CELL_TYPE_BLANK) {
			return null;
		}
		// Every numeric cell is read as a date here, with or without a date format, so a plain
		// number is taken as a date serial number.
		if (c.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			return c.getDateCellValue();
		}
		// Text, formula and boolean cells fall back to their text form. A formula yielding a
		// date-formatted number arrives as yyyy-MM-dd and parses back.
		String s = getStringValue(sheet, row, col);
		if (s.length() == 0) {
			return null;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// Strict parsing rejects impossible dates such as 2011-02-30 instead of rolling them over.
		// Text after a valid leading date is still accepted.
		f.setLenient(false);
		try {
			return f.parse(s);
		} catch (ParseException e) {
			throw new IllegalArgumentException("不是日期：" + s);
		}
	}

	protected void addString(HSSFSheet sheet, int row, int col, String value, HSSFCellStyle style) {
		HSSFCell c = createCell(sheet, row, col);
		// Always stores a text cell, so "12" written here stays text in the sheet, not a number.
		c.setCellValue(new HSSFRichTextString(value));
		if (style != null) {
			c.setCellStyle(style);
		}
	}

	protected void addNumber(HSSFSheet sheet, int row, int col, double value, HSSFCellStyle style) {
		HSSFCell c = createCell(sheet, row, col);
		c.setCellValue(value);
		if (style != null) {
			c.setCellStyle(style);
		}
	}

	/**
	 * 按 CellStyle 的设置在工作簿中新建一个单元格样式（含字体）。
	 */
	protected HSSFCellStyle createStyle(HSSFWorkbook wb, CellStyle cs) {
		// Each call adds a new font and a new style to wb; nothing from earlier calls is looked up
		// or reused.
		HSSFFont font = wb.createFont();
		font.setFontName(cs.getFONT_NAME());
		font.setColor(cs.getFONT_COLOR());
		font.setBoldweight(cs.getFONT_WEIGHT());
		font.setItalic(cs.isFONT_ITALIC());
		font.setUnderline(cs.getFONT_UNDERLINE());
		font.setStrikeout(cs.isFONT_STRIKEOUT());

		HSSFCellStyle style = wb.createCellStyle();
		style.setFont(font);
		style.setAlignment(cs.getTEXT_ALIGN());
		style.setVerticalAlignment(cs.getTEXT_VALIGN());
		style.setWrapText(cs.isTEXT_WRAP());
		style.setIndention(cs.getINDENTION());
		// A format index of zero or more wins. Otherwise a non-empty pattern is registered in the
		// workbook's format table. With neither, the default format stays.
		if (cs.getTEXT_FORMAT_INDEX() >= 0) {
			style.setDataFormat(cs.getTEXT_FORMAT_INDEX());
		} else if (cs.getTEXT_FORMAT().length() > 0) {
			style.setDataFormat(wb.createDataFormat().getFormat(cs.getTEXT_FORMAT()));
		}
		style.setFillPattern(cs.getBGFILL_STYLE());
		style.setFillBackgroundColor(cs.getBGFILL_COLOR());
		style.setFillForegroundColor(cs.getFGFILL_COLOR());
		style.setBorderLeft(cs.getBORDER_LINE_LEFT());
		style.setBorderTop(cs.getBORDER_LINE_TOP());
		style.setBorderRight(cs.getBORDER_LINE_RIGHT());
		style.setBorderBottom(cs.getBORDER_LINE_BOTTOM());
		style.setLeftBorderColor(cs.getBORDER_COLOR_LEFT());
		style.setTopBorderColor(cs.getBORDER_COLOR_TOP());
		style.setRightBorderColor(cs.getBORDER_COLOR_RIGHT());
		style.setBottomBorderColor(cs.getBORDER_COLOR_BOTTOM());
		style.setLocked(cs.isLOCKED());
		style.setHidden(cs.isHIDDEN());
		return style;
	}
}
