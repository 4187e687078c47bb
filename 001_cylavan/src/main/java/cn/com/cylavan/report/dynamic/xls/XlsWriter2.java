/*
 * Writes a report as a single-sheet Excel workbook through the jxl library, with every data cell
 * stored as text. Both createXLS overloads store layout and data in fields, build the workbook on
 * a file or a stream, and call writeFormatSheet. That method first calls WriteReportTitleFrame for
 * column widths and the title, query-condition and header rows, then fills data from row 4. Each
 * data column's alignment comes from the matching entry of paramOfOutDefs, while widths and
 * headers come from the layout. Any failure becomes a DynamicPDFException with code 101.
 */
package cn.com.cylavan.report.dynamic.xls;

import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;
import cn.com.cylavan.report.dynamic.db.DBRowSet;
import cn.com.cylavan.report.dynamic.pdf.DynamicPDFException;
import cn.com.cylavan.report.dynamic.pdf.PageLayout;
import cn.com.cylavan.report.dynamic.pdf.ReportColumn;

import java.io.File;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Vector;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.log4j.Category;

public class XlsWriter2 {
	/**
	 * 关联的工作簿对象
	 */

	private WritableWorkbook workbook;

	/**
	 * 页面的显示比例，默认为６
	 */

	private double proportion = 6;

	/**
	 * 页面配置
	 */

	private PageLayout layout;

	/**
	 * 数据
	 */

	private DBRowSet data;

	protected transient Category cat = Category.getInstance(this.getClass());

	/**
	 * 将数据写入到指定的文件中
	 * 
	 * @param file
	 *            String 文件路径
	 * @param layout
	 *            PageLayout 页面配置
	 * @param data
	 *            DBRowSet 数据
	 */
	public void createXLS(String file, PageLayout layout, DBRowSet data,
			Vector paramOfOutDefs) throws DynamicPDFException {
		try {
			// The private writers read layout and data from these fields, so each call replaces
			// the previous call's values.
			this.layout = layout;
			this.data = data;
			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("en", "EN"));
			// Here jxl writes straight to the named file, so this class opens no stream of its
			// own; the path is also put into the error message.
			this.workbook = Workbook.createWorkbook(new File(file), ws);
			WritableSheet sheet = workbook.createSheet(layout.getTitleText(), 0);
			writeFormatSheet(sheet, paramOfOutDefs);
			workbook.setColourRGB(Colour.LIME, 255, 0, 0);
			workbook.write();
			workbook.close();
			workbook = null;
			ws = null;
			sheet = null;
		} catch (Exception e) {
			e.printStackTrace();
			// The partly built workbook is closed and any error from that close is ignored, so the
			// original failure is what the caller sees.
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Exception ce) {
				}
				workbook = null;
			}
			throw new DynamicPDFException(101, new StringBuffer("创建XLS文件").append(
					file).append("失败").toString());
		}
	}

	/**
	 * 将数据写入到指定的输出流中
	 * 
	 * @param os
	 *            OutputStream
	 * @param layout
	 *            PageLayout
	 * @param data
	 *            DBRowSet
	 */

	public void createXLS(OutputStream os, PageLayout layout, DBRowSet data,
			Vector paramOfOutDefs) throws DynamicPDFException {
		try {
			this.layout = layout;
			this.data = data;
			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("en", "EN"));
			this.workbook = Workbook.createWorkbook(os, ws);
			WritableSheet sheet = workbook.createSheet(layout.getTitleText(), 0);
			writeFormatSheet(sheet, paramOfOutDefs);
			workbook.setColourRGB(Colour.LIME, 255, 0, 0);
			workbook.write();
			workbook.close();
			workbook = null;
			ws = null;
			sheet = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Exception ce) {
				}
				workbook = null;
			}
			throw new DynamicPDFException(101, "创建XLS文件到OutputStream失败");
		}
	}

	/**
	 * 产生写EXCEL文件格式
	 * 
	 * @param bg
	 *            Colour
	 * @param frame
	 *            String 边框设置
	 * @param zh
	 *            boolean 是否自动换行
	 * @throws WriteException
	 * @return WritableCellFormat
	 */
	private WritableCellFormat CreateCellFormat(Colour bg,
			WritableFont bfont, Alignment alignment,
			VerticalAlignment valignment, String frame, NumberFormat nf,
			boolean zh) throws WriteException {
		WritableCellFormat rs = null;
		if (nf == null) {
			rs = new WritableCellFormat(bfont);
		} else {
			rs = new WritableCellFormat(bfont, nf);
		}
		if (bg != null) {
			rs.setBackground(bg);
		}
		rs.setAlignment(alignment);
		rs.setVerticalAlignment(valignment);
		// frame holds four flags for the left, top, right and bottom borders, '1' meaning a thin
		// line; it needs at least four characters or substring throws.
		if (frame.substring(0, 1).equals("1")) {
			rs.setBorder(Border.LEFT, BorderLineStyle.THIN);
		}
		if (frame.substring(1, 2).equals("1")) {
			rs.setBorder(Border.TOP, BorderLineStyle.THIN);
		}
		if (frame.substring(2, 3).equals("1")) {
			rs.setBorder(Border.RIGHT, BorderLineStyle.THIN);
		}
		if (frame.substring(3, 4).equals("1")) {
			rs.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
		}
		rs.setWrap(zh);
		return rs;
	}

	/**
	 * 产生报表的标题、查询条件及栏目行
	 * 
	 * @param s
	 *            WritableSheet
	 * @throws WriteException
	 * @throws Exception
	 */
	private void WriteReportTitleFrame(WritableSheet s) throws WriteException,
			Exception {
		WritableFont wordFont_title = new WritableFont(WritableFont.ARIAL, 16,
				WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLACK);
		WritableFont wordFont = new WritableFont(WritableFont.ARIAL, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLACK);
		WritableFont wordFont_White = new WritableFont(WritableFont.ARIAL, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.WHITE);

		WritableCellFormat cellFormat = null;

		// The width is 100 per column divided by proportion, shared out by show length. Two
		// columns with show lengths 30 and 10 give pageWidth 200 / 6 = 33 after truncation, then
		// 24 and 8 after each share is truncated.
		int pageWidth = (new Double(100 * layout.getColumns().size()
				/ proportion)).intValue();
		int defWidth = 0;
		for (int i = 0; i < layout.getColumns().size(); i++) {
			int colWidth = ((ReportColumn) layout.getColumns().get(i))
					.getShowLength();
			defWidth += colWidth;
		}

		for (int i = 0; i < layout.getColumns().size(); i++) {
			int colWidth = ((ReportColumn) layout.getColumns().get(i))
					.getShowLength();
			double percent = ((double) colWidth / defWidth);
			int cellWidth = (new Double(pageWidth * percent)).intValue();
			// Only the width is set; no default column format or spare columns are added.
			s.setColumnView(i, cellWidth);
		}

		Label l = null;
		String standStr = null;

		try {

			// 设置标题
			cellFormat = CreateCellFormat(null, wordFont_title,
					Alignment.CENTRE, VerticalAlignment.CENTRE, "0000", null,
					false);
			standStr = layout.getTitleText();
			l = new Label(0, 0, standStr, cellFormat);
			s.mergeCells(0, 0, layout.getColumns().size() - 1, 0);
			s.addCell(l);

			// 设置查询条件
			cellFormat = CreateCellFormat(null, wordFont, Alignment.LEFT,
					VerticalAlignment.CENTRE, "0000", null, false);
			standStr = layout.getQueryCondition();
			l = new Label(0, 1, standStr, cellFormat);
			// The query condition spans columns 0 to 9 of row 1 regardless of the column count,
			// and row 2 stays blank before header row 3.
			s.mergeCells(0, 1, 9, 1);
			s.addCell(l);

			// 设置栏目行
			cellFormat = CreateCellFormat(Colour.GREEN, wordFont_White,
					Alignment.CENTRE, VerticalAlignment.CENTRE, "1111", null,
					true);
			for (int i = 0; i < layout.getColumns().size(); i++) {
				standStr = ((ReportColumn) layout.getColumns().get(i))
						.getShowColumnName();
				l = new Label(i, 3, standStr, cellFormat);
				s.addCell(l);
			}
		} catch (Exception e) {
			// The failure is logged at debug level and rethrown for createXLS to report.
			cat.debug("产生文件格式时错误！");
			throw e;
		}

		l = null;
	}

	/**
	 * 产生报表的数据行
	 * 
	 * @param s
	 *            WritableSheet
	 * @param paramOfOutDefs
	 *            Vector 数据格式定义
	 * @throws WriteException
	 * @throws Exception
	 */
	private void writeFormatSheet(WritableSheet s, Vector paramOfOutDefs)
			throws WriteException, Exception {
		WritableFont wordFont = new WritableFont(WritableFont.ARIAL, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLACK);
		String standStr = "";
		Label l = null;

		try {
			// 写标题
			WriteReportTitleFrame(s);

			for (int i = 0; i < data.getRowCount(); i++) {
				for (int j = 0; j < data.getColumnCount(); j++) {
					// 设置表的数据
					WritableCellFormat rcellFormat = null;
					// paramOfOutDefs is read by data column index, so it needs at least as many
					// entries as the row set has columns. A parameter type of "1" gives a
					// left-aligned cell; a null entry or any other type gives a right-aligned one,
					// and a new format is built for every cell.
					ParameterOfOutDef outDef = (ParameterOfOutDef) paramOfOutDefs
							.get(j);
					if (outDef != null && outDef.getParameterType() != null
							&& outDef.getParameterType().equals("1")) {
						rcellFormat = CreateCellFormat(null, wordFont,
								Alignment.LEFT, VerticalAlignment.CENTRE,
								"1111", null, true);
					} else {
						NumberFormat nf = new NumberFormat("3");
						rcellFormat = CreateCellFormat(null, wordFont,
								Alignment.RIGHT, VerticalAlignment.CENTRE,
								"1111", null, true);
					}

					// 写表的数据
					try {
						// A null value, or any exception while reading it, leaves the cell as an
						// empty string.
						standStr = data.getValueAt(i, j).toString();
					} catch (Exception ee) {
						standStr = "";
					}
					// Data row i lands on sheet row 4 + i, and numbers are stored as their
					// toString text, not as number cells.
					l = new Label(j, 4 + i, standStr, rcellFormat);
					s.addCell(l);
				}
			}
		} catch (Exception e) {
			throw e;
		}
		l = null;
	}
}
