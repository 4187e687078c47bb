/*
 * Writes a report (a PageLayout of columns plus a DBRowSet of values) as a single-sheet Excel
 * workbook through the jxl library. The file-path overload opens a stream and hands it to the
 * stream overload. The stream overload stores layout and data in fields, builds the workbook and
 * sheet, and calls writeFormatSheet. That method first calls WriteReportTitleFrame for column
 * widths and the top rows, then writes one sheet row per data row: title in row 0, query condition
 * in row 1, headers in row 3, data from row 4. Failures on either path become a
 * DynamicPDFException with code 101.
 */
package cn.com.cylavan.report.dynamic.xls;

import cn.com.cylavan.report.dynamic.db.DBRowSet;
import cn.com.cylavan.report.dynamic.pdf.DynamicPDFException;
import cn.com.cylavan.report.dynamic.pdf.PageLayout;
import cn.com.cylavan.report.dynamic.pdf.ReportColumn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import jxl.CellView;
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

/**
 * 将数据写入到xls文件中
 * 
 */

public class XlsWriter {

	protected transient Category cat = Category.getInstance(this.getClass());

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

	public void createXLS(String file, PageLayout layout, DBRowSet data)
			throws DynamicPDFException {
		FileOutputStream output = null;
		// An IOException from opening or closing the file is printed and passed on as a
		// DynamicPDFException. A DynamicPDFException from the stream overload still reaches the caller.
		try {
			try {
				File datafile = new File(file);
				output = new FileOutputStream(datafile);
				// The stream overload closes the workbook, but the file stream itself is closed
				// here.
				this.createXLS(output, layout, data);
			} finally {
				if (output != null)
					output.close();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new DynamicPDFException(101, "创建XLS文件失败");
		}
	}

	/**
	 * 将数据写入到指定的输出流中
	 * 
	 * @param os
	 *            OutputStream 指定的输出流
	 * @param layout
	 *            PageLayout 页面配置
	 * @param data
	 *            DBRowSet 数据
	 */

	public void createXLS(OutputStream os, PageLayout layout, DBRowSet data)
			throws DynamicPDFException {
		try {
			// The private writers read layout and data from these fields, so each call replaces
			// the previous call's values.
			this.layout = layout;
			this.data = data;
			WorkbookSettings ws = new WorkbookSettings();
			ws.setLocale(new Locale("en", "EN"));
			this.workbook = Workbook.createWorkbook(os, ws);
			WritableSheet sheet = workbook.createSheet(layout.getTitleText(), 0);
			writeFormatSheet(sheet);
			// Remaps the palette entry LIME to RGB 255,0,0; this has to happen before write(),
			// which produces the output.
			workbook.setColourRGB(Colour.LIME, 255, 0, 0);
			workbook.write();
			workbook.close();
			workbook = null;
			ws = null;
			sheet = null;
		} catch (Exception e) {
			e.printStackTrace();
			// The partly built workbook is closed and any error from that close is ignored, so the
			// original failure is the one reported.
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
	 * 创建单元格对象
	 * 
	 * @param bg
	 *            Colour 背景色
	 * @param bfont
	 *            WritableFont 书写字体
	 * @param alignment
	 *            Alignment 水平对齐方式
	 * @param valignment
	 *            VerticalAlignment 垂直对齐方式
	 * @param frame
	 *            String 边框设置
	 * @param nf
	 *            NumberFormat 数字格式
	 * @param zh
	 *            boolean 是否根据单元格宽度自动换行
	 * @return WritableCellFormat 单元格对象
	 * @throws WriteException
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
		// line: "1111" boxes the cell and "0000" leaves it bare, while fewer than four characters
		// makes substring throw.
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
		rs.setLocked(false);
		return rs;
	}

	/**
	 * 写入列宽、标题、查询条件及栏目行
	 * 
	 * @param s
	 *            WritableSheet 页面对象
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

		// 根据配置设置每列长度
		int pageWidth = (new Double(100 * layout.getColumns().size()
				/ proportion)).intValue();
		// The total width is 100 per column divided by proportion, shared out by each column's
		// show length. With 3 columns pageWidth is 300 / 6 = 50; show lengths 10, 20 and 20 give
		// defWidth 50, so the first column gets 50 * 0.2 = 10 and the others 20 each.
		int defWidth = 0;
		for (int i = 0; i < layout.getColumns().size(); i++) {
			int colWidth = ((ReportColumn) layout.getColumns().get(i))
					.getShowLength();
			defWidth += colWidth;
		}

		// 数字单元格默认格式
		NumberFormat nf = new NumberFormat("###.##");
		// This "###.##" format becomes the default of every report column and spare column; it
		// shows 3.456 as 3.46.
		cellFormat = new WritableCellFormat(nf);

		for (int i = 0; i < layout.getColumns().size(); i++) {
			int colWidth = ((ReportColumn) layout.getColumns().get(i))
					.getShowLength();
			double percent = ((double) colWidth / defWidth);
			int cellWidth = (new Double(pageWidth * percent)).intValue();
			CellView cellView = s.getColumnView(i);
			cellView.setDimension(cellWidth); // 根据配置设置此列长度
			cellView.setFormat(cellFormat);
			// 设置缺省的数字格式
			s.setColumnView(i, cellView);
		}

		// XLS文件中保留10列作为留空
		for (int i = 0; i < 10; i++) {
			// Ten spare columns after the last report column get a fixed width of 10 and the same
			// default format, independent of proportion.
			CellView cellView = new CellView();
			cellView.setDimension(10); // 留空列的宽度为10
			cellView.setFormat(cellFormat);
			s.setColumnView(i + layout.getColumns().size(), cellView);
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
			// The query condition always spans columns 0 to 9 of row 1, whatever the number of
			// report columns; row 2 stays empty as a gap before the header row.
			s.mergeCells(0, 1, 9, 1);
			s.addCell(l);

			// 设置栏目行
			cellFormat = CreateCellFormat(Colour.GREEN, wordFont_White,
					Alignment.CENTRE, VerticalAlignment.CENTRE, "1111", null,
					true);
			// Header cells use white text on green with full borders and wrapping, so long column
			// names break onto more lines.
			for (int i = 0; i < layout.getColumns().size(); i++) {
				standStr = ((ReportColumn) layout.getColumns().get(i))
						.getShowColumnName();
				l = new Label(i, 3, standStr, cellFormat);
				s.addCell(l);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		l = null;
	}

	/**
	 * 格式化数据
	 * 
	 * @param s
	 *            WritableSheet 页面对象
	 * @throws WriteException
	 * @throws Exception
	 */

	private void writeFormatSheet(WritableSheet s) throws WriteException,
			Exception {
		WritableFont wordFont = new WritableFont(WritableFont.ARIAL, 10,
				WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
				Colour.BLACK);
		String standStr = "";
		Label l = null;
		jxl.write.Number n = null;

		// 非数字单元格格式
		WritableCellFormat rcellFormat = CreateCellFormat(null, wordFont,
				Alignment.LEFT, VerticalAlignment.CENTRE, "1111", null, true);

		// 创建数字单元格格式对象
		int clumnCount = layout.getColumns().size();
		// Only numeric columns get an entry here; the others stay null and use rcellFormat
		// instead. Each numeric format is built once per column rather than per cell, and a
		// missing or empty data format falls back to "###.##".
		WritableCellFormat[] wcfNumberFormats = new WritableCellFormat[clumnCount];
		for (int i = 0; i < clumnCount; i++) {
			ReportColumn column = (ReportColumn) layout.getColumns().get(i);
			if (column.isNumber()) {
				String dataFormat = column.getDataFormat();
				if (dataFormat == null || "".equals(dataFormat)) {
					dataFormat = "###.##";
				}
				NumberFormat nf = new NumberFormat(dataFormat);
				WritableCellFormat wcfNumberFormat = CreateCellFormat(null,
						wordFont, Alignment.RIGHT, VerticalAlignment.CENTRE,
						"1111", nf, true);
				wcfNumberFormats[i] = wcfNumberFormat;
			}
		}

		try {
			// 写标题
			WriteReportTitleFrame(s);
			// Data row i goes to sheet row 4 + i, below the header at row 3. Data columns are
			// matched to layout columns by index, so the row set must not have more columns than
			// the layout.
			for (int i = 0; i < data.getRowCount(); i++) {
				for (int j = 0; j < data.getColumnCount(); j++) {
					if (data.getValueAt(i, j) == null) {
						standStr = "";
					} else {
						standStr = data.getValueAt(i, j).toString();
					}

					ReportColumn column = (ReportColumn) layout.getColumns()
							.get(j);
					if (column.isNumber()) {
						double value = 0;
						// An empty or unparsable value is written as 0, so a numeric column always
						// gets a number cell: "12.5" becomes 12.5 and "n/a" becomes 0.
						try {
							if (standStr != null && !standStr.equals("")) {
								value = Double.parseDouble(standStr);
							}
						} catch (NumberFormatException e) {
						}
						n = new jxl.write.Number(j, 4 + i, value,
								wcfNumberFormats[j]);
						s.addCell(n);
					} else {
						l = new Label(j, 4 + i, standStr, rcellFormat);
						s.addCell(l);
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
		l = null;
	}
}
