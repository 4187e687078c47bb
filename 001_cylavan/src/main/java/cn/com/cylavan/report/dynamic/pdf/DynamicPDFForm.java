/*
 * Renders a row set as a paginated table in a PDF. createPDF first fixes the rows per page, the
 * column widths and the row height. It then builds two reusable component lists: the footer texts,
 * and the page frame with title, query text, header and grid lines. drawData opens and closes
 * pages as it draws each row and can end with a totals row. Each page gets the footer components,
 * then the frame, then the page number, then the rows. Column sums and min/max values live on the
 * layout's column objects and in statStarted, so they stay with the form and layout after a call.
 */
package cn.com.cylavan.report.dynamic.pdf;

import cn.com.cylavan.report.dynamic.db.DBRowSet;

import java.awt.Color;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import xinca.PDF.PdfFile;
import xinca.PDF.PdfGraphics;
import xinca.PDF.PdfPage;
import xinca.PDF.PdfPages;
import xinca.PDF.component.PdfLine;
import xinca.PDF.component.PdfRectangle;
import xinca.PDF.component.PdfTextGrid;
import xinca.PDF.exception.PageSizeErrorException;

public class DynamicPDFForm {
  private DBRowSet dbRowSet;
  private PageLayout layout;
  private NumberFormatter numberFormatter = new NumberFormatter();
  /**
   * Columns whose min or max already holds a value for this form instance; keyed by identity so
   * the first value of each column replaces whatever its sum field held before.
   */
  private IdentityHashMap statStarted = new IdentityHashMap(); //已有最小/最大值的列

  private int pageNum;
  /**
   * Width of each column in the layout's body units, filled by getColWidths; the index matches
   * layout.getColumns().
   */
  private int[] ColWidths;
  private PdfFile file; //最终生成的pdf文档

  private PdfPages rootPages;
  private PdfPage currentPage; //页对象
  private PdfGraphics currentGraphic;
  private PdfLine dbLine; //线条
  private int rowMax;
  private int pageWidth = 842; //页面宽度
  private int pageHeight = 595; //页面高度

  /**
   * Number of text lines the tallest wrapped column header needs; at least 1 once
   * adjustColumnWidth has run.
   */
  private int iAdjustRowNum = 0; //调整表头，使其显示字段均显示
  /**
   * Height of one body row and of one header line, set in adjustColumnWidth; every y position on
   * the page is a multiple of it from the body start.
   */
  private int iAdjustRowHeight = 0;

  private Vector dataSet; //生成PDF时的数据集
  private Vector templateComponentLib; //页脚组件库
  /**
   * Per-page frame component lists; only index 0 is built, and every page draws it.
   */
  private Vector[] pageComponentLibs; //添加表头的库
  private Vector pageComponentLib; //只是用于初始化pageComponentLibs

  /**
   *
   * @param pdf PdfFile PDF文件
   * @param layout PageLayout 页面布局
   * @param data DBRowSet 数据
   * @throws DynamicPDFException
   */
  public void createPDF(PdfFile pdf, PageLayout layout, DBRowSet data) throws
      DynamicPDFException {
    try {
      // Raise the rows per page until the row count is not a multiple of it, e.g. 20 rows with 10
      // per page becomes 11, giving pages of 11 and 9 rows. The last page is then always partial,
      // which leaves a free slot for the totals row in drawData. The new count is written back
      // into the caller's layout.
      int lc = layout.getBodyRowCount();
      //调整每页数据行数，使总行数不能被其整除
      while (data.getRowCount() > 0 && data.getRowCount() % lc == 0) {
        lc++;
      }
      layout.setBodyRowCount(lc);
      this.dbRowSet = data;
      this.layout = layout;
      this.pageWidth = layout.getPageWidth();
      this.pageHeight = layout.getPageHeight();
      // Order matters: adjustColumnWidth needs ColWidths, and constructPageCommonLib later needs
      // the row height and header line count that adjustColumnWidth sets.
      this.ColWidths = getColWidths();
      adjustColumnWidth();

      this.file = pdf;
      this.rootPages = file.getRootPages();
      file.setOutlines(true); //显示大纲
      this.pageNum = 0; //页码
      PdfPage.setCommonPageSize(pageWidth, pageHeight); //设置整个文档的页面尺寸

      // Both libraries read layout and dbRowSet, so they must be built after those fields are set
      // and before drawData opens pages.
      constructPageCommonLibVector();
      constructTemplateComponentLib();

      drawData();
      file.writeFile();
    }
    catch (PageSizeErrorException pe) {
      // Only a page-size failure becomes code 100; a DynamicPDFException from the steps above
      // passes through unchanged.
      throw new DynamicPDFException(100, "暂时不支持" + layout.getPageType() + "纸张类型");
    }
  }

  /**
   * 构建新的页面
   */
  private void constructNewPage() {
    // Incremented before the page is created, so the first page is numbered 1 when
    // createPageNumber runs.
    pageNum++;
    currentPage = new PdfPage();
    currentPage.setCompressMethod(3, 1); //设置内容压缩类型
    this.currentGraphic = currentPage.getGraphics();

  }

  /**
   * 关闭页面，并把页面对象添加到根文档对象中
   */
  private void closeNewPage() {
    // drawData draws into currentPage until it calls this; the next constructNewPage replaces
    // currentPage, so nothing more is drawn onto the appended page.
    this.rootPages.append(currentPage); //把页面对象加入文档
  }

  /**
   * 动态生成公共页面资源 表头 表格 等
   */
  private void constructCommonResource(int pageID) {
    // Everything goes onto currentGraphic, so constructNewPage must have run first.
    callTemplateComponentLib();

    callPageCommonLibVector(pageID);
    //生成页码对象
    createPageNumber(pageNum);
  }

  /**
   * 构建模板组件库（页脚的打印日期和操作员）
   */
  private void constructTemplateComponentLib() {
    templateComponentLib = new Vector(1, 1);

    Date today = new Date();
    // Formatted once when the library is built, so every page shows the same print date in the
    // default locale's full date style.
    String dateOut = DateFormat.getDateInstance(DateFormat.FULL,
                                                Locale.getDefault()).format(
        today);

    //打印日期
    PdfTextGrid pageTime = new PdfTextGrid();
    pageTime.setVOffset(0);
    pageTime.setFont("SimSun", 1, 10);
    pageTime.setTextColor(new Color(0xff000000));
    if (layout.getShowPrintDate())
      pageTime.setText("报出时间:  " + dateOut);
    else
      pageTime.setText("");
    // The date, the operator text and the page number all share the footer box and differ only in
    // align mode.
    pageTime.setLocation(layout.getFooterX(), layout.getFooterY());
    pageTime.setSize(layout.getFooterWidth(), layout.getFooterHeight());
    pageTime.setAlignMode(3);
    templateComponentLib.addElement(pageTime);

    //操作员
    PdfTextGrid printOperator = new PdfTextGrid();
    printOperator.setVOffset(0);
    printOperator.setFont("SimSun", 1, 10);
    printOperator.setTextColor(new Color(0xff000000));
    // The record count is that of the whole row set, not of the rows on the page.
    if (layout.getShowOperator())
      printOperator.setText("操作员:  " + layout.getOperator() + "    共" +
                            dbRowSet.getRowCount() + "条记录");
    else
      printOperator.setText("");
    printOperator.setLocation(layout.getFooterX(), layout.getFooterY());
    printOperator.setSize(layout.getFooterWidth(), layout.getFooterHeight());
    printOperator.setAlignMode(1);
    templateComponentLib.addElement(printOperator);
  }

  /**
   * 展示模板组件库
   */
  private void callTemplateComponentLib() {
    for (int i = 0; i < templateComponentLib.size(); i++) {
      currentGraphic.drawComponent(templateComponentLib.elementAt(i));
    }
  }

  /**
   * 构建整个文档中每一页的公共资源库向量
   *
   * @throws DynamicPDFException
   */
  private void constructPageCommonLibVector() throws DynamicPDFException {
    pageComponentLibs = new Vector[1];
    pageComponentLib = new Vector(1, 1);
    constructPageCommonLib();
    pageComponentLibs[0] = pageComponentLib;
  }

  /**
   * 展示每页的公共资源组件
   *
   * @param id int
   */
  private void callPageCommonLibVector(int id) {
    // pageComponentLibs holds a single list, so id must be 0.
    Vector compLib = pageComponentLibs[id];
    for (int i = 0; i < compLib.size(); i++) {
      currentGraphic.drawComponent(compLib.elementAt(i));
    }
  }

  /**
   * 构建并展示页码
   *
   * @param pageNum int
   */
  private void createPageNumber(int pageNum) {
    // Built anew for every page because its text depends on the page number, unlike the shared
    // libraries.
    PdfTextGrid pageNumber = new PdfTextGrid();
    pageNumber.setVOffset(0);
    pageNumber.setFont("SimHei", 1, 10);
    pageNumber.setTextColor(new Color(0xff000000));
    if (layout.getShowPageNo())
      pageNumber.setText("[" + pageNum + "]");
    else
      pageNumber.setText("");
    pageNumber.setLocation(layout.getFooterX(), layout.getFooterY());
    pageNumber.setSize(layout.getFooterWidth(), layout.getFooterHeight());
    pageNumber.setAlignMode(2);
    currentGraphic.drawComponent(pageNumber);
  }

  /**
   * 构建整个文档中每一页的公共资源库，即表头和表格，此方法可根据用户需求修改
   *
   * @throws DynamicPDFException
   */
  private void constructPageCommonLib() throws DynamicPDFException {
    // With h = iAdjustRowHeight, R body rows and N header lines, all y values count from
    // bodyStartY: grid lines at h to R*h, a frame of height (R+N)*h, header text at (R+N)*h - 4,
    // and the query text at (R+N+1)*h + 4.
    int iRows = layout.getBodyRowCount();
    int iX = 0;
    int iY = 0;
    int iWidth = 0;
    int iHeight = 0;

    //----------水平线条----------
    PdfLine[] hLine = new PdfLine[iRows]; //正文水平方向线条
    // R lines at bodyStartY + h, 2h, ..., R*h; e.g. h = 28 and R = 11 gives lines at +28 to +308,
    // the last one separating the body from the header band.
    for (int i = 0; i < iRows; i++) {
      hLine[i] = new PdfLine();
      hLine[i].setX1(layout.getBodyStartX());
      hLine[i].setY1(layout.getBodyStartY() + iAdjustRowHeight * (i + 1));
      hLine[i].setX2(layout.getBodyEndX());
      hLine[i].setY2(layout.getBodyStartY() + iAdjustRowHeight * (i + 1));
      hLine[i].setThickness(1);
      hLine[i].setColor(new Color(0xff000000));
      hLine[i].setDashType(0);
      hLine[i].setArrowMode(0);
      pageComponentLib.addElement(hLine[i]); //把水平线条加入公共资源库
    }

    //明细正文外框
    iX = layout.getBodyStartX();
    iY = layout.getBodyStartY();
    iWidth = layout.getBodyEndX() - layout.getBodyStartX();
    //表体外框高度=单行高度*(表体数据行数＋表头占用行数)
    iHeight = iAdjustRowHeight * (layout.getBodyRowCount() + iAdjustRowNum);

    PdfRectangle Rect = new PdfRectangle();
    Rect.setWidth(iWidth);
    Rect.setHeight(iHeight);
    Rect.setX(iX);
    Rect.setY(iY);
    Rect.setThickness(1);
    Rect.setStrokeColor(new Color(0xff000000));
    Rect.setDrawType(0);
    pageComponentLib.addElement(Rect);

    //添加标题
    iX = layout.getTitleX();
    iY = layout.getTitleY();
    iWidth = layout.getTitleWidth();
    iHeight = layout.getTitleHeight();

    PdfTextGrid titleTextBox = new PdfTextGrid();
    titleTextBox.setVOffset(0);
    titleTextBox.setFont("SimHei", 0, 14);
    titleTextBox.setTextColor(new Color(0xff000000));
    titleTextBox.setRowWidth(10);
    titleTextBox.setSize(iWidth, iHeight);
    titleTextBox.setAlignMode(2);
    titleTextBox.setLocation(iX, iY);
    titleTextBox.appendText(layout.getTitleText());
    pageComponentLib.addElement(titleTextBox);

    //添加查询条件
    iX = layout.getBodyStartX();
    iY = layout.getBodyStartY() + 4 +
        iAdjustRowHeight * (layout.getBodyRowCount() + iAdjustRowNum + 1);
    iWidth = layout.getBodyEndX() - layout.getBodyStartX();
    iHeight = 30;
    PdfTextGrid queryConTextBox = new PdfTextGrid();
    queryConTextBox.setVOffset(0);
    queryConTextBox.setFont("SimHei", 0, 8);
    queryConTextBox.setTextColor(new Color(0xff000000));
    queryConTextBox.setRowWidth(4);
    queryConTextBox.setSize(iWidth, iHeight);
    queryConTextBox.setAlignMode(4);
    queryConTextBox.setLocation(iX, iY);
    queryConTextBox.appendText("查询条件：" + layout.getCondiText());
    pageComponentLib.addElement(queryConTextBox);

    //----------创建表头----------
    List columnsList = layout.getColumns();
    int iCols = columnsList.size();
    int iTmpColLength = layout.getBodyStartX();
    PdfLine[] vLine = new PdfLine[iCols]; //表格竖线
    PdfTextGrid[] colTextBox = new PdfTextGrid[iCols]; //表格的字段名称(表头）

    iX = layout.getBodyStartX();
    // The frame's far edge; the vertical lines run from bodyStartY to it and the header texts are
    // placed relative to it.
    iY = layout.getBodyStartY() + iAdjustRowHeight * (layout.getBodyRowCount() + iAdjustRowNum);

    for (int i = 0; i < iCols; i++) {
      ReportColumn colItem = (ReportColumn) columnsList.get(i);

      //表头字段
      colTextBox[i] = new PdfTextGrid();
      colTextBox[i].setVOffset(0);
      colTextBox[i].setFont("SimSun", 0, 11);
      colTextBox[i].setTextColor(new Color(0xff000000));
      colTextBox[i].setRowWidth(8);
      // The header box spans all N header lines; the show name already holds the line breaks
      // inserted by adjustColumnWidth.
      colTextBox[i].setSize(ColWidths[i] - 2, iAdjustRowHeight * iAdjustRowNum - 2);
      colTextBox[i].setAlignMode(2);
      colTextBox[i].setLocation(iTmpColLength + 2, iY - 4);
      colTextBox[i].appendText(colItem.getShowColumnName());
      pageComponentLib.addElement(colTextBox[i]);

      //表格竖线
      vLine[i] = new PdfLine();
      // A line is drawn only at each column's left edge; no line closes the last column, whose
      // outer side is left to the frame.
      vLine[i].setX1(iTmpColLength);
      vLine[i].setY1(layout.getBodyStartY());
      vLine[i].setX2(iTmpColLength);
      vLine[i].setY2(iY);

      vLine[i].setThickness(1);
      vLine[i].setColor(new Color(0xff000000));
      vLine[i].setDashType(0);
      vLine[i].setArrowMode(0);
      pageComponentLib.addElement(vLine[i]);

      iTmpColLength = iTmpColLength + (ColWidths[i]);
    } //for(int i=0;i<iCols;i++)结束

  }

  /**
   * 画数据，即填入实际值
   *
   * @throws DynamicPDFException
   */
  private void drawData() throws DynamicPDFException {
    int iTotalRows = dbRowSet.getRowCount(); //得到总记录的总数
    // An empty row set still yields one page with footer, frame and page number, but no rows or
    // totals.
    if (iTotalRows < 1) {
      constructNewPage();
      constructCommonResource(0);
      closeNewPage();
      return;
    }

    int iSumRows = 0; //已处理的数据行数
    int iRows = layout.getBodyRowCount(); //取一页占用的行数
    int iStartX = layout.getBodyStartX(); //内容正文的起点X
    int iStartY = layout.getBodyStartY(); //内容正文的起点y
    int iEndX = layout.getBodyEndX(); //内容正文的末x
    int iEndY = layout.getBodyEndY(); //内容正文的末y
    int colNum = 0; //列数
    int currentRowNum = 0; //当前页面数据的行数
    int iErrCol = 0; //出错列
    List colList = layout.getColumns();
    colNum = colList.size();
    PdfTextGrid[] db = new PdfTextGrid[colNum];
    PdfTextGrid[] totalDb = new PdfTextGrid[colNum];
    boolean sumFlag = checkStatFlag();
    try {
      // currentRowNum counts rows on the open page and returns to 0 when the page fills; iSumRows
      // counts rows processed overall and feeds the error message.
      for (int j = 0; j < iTotalRows; j++) {
        //一次循环一行 共有iTotalRows行
        currentRowNum++;
        iSumRows++;
        //如果是该页中的第一行则建立新页，加入页头、页码、公共资源
        if (currentRowNum == 1) {
          constructNewPage();
          constructCommonResource(0);
        }
        int iTmpColLength = layout.getBodyStartX();
        for (int i = 0; i < colNum; i++) {
          iErrCol = i + 1;
          ReportColumn colItem = (ReportColumn) colList.get(i);
          String colShowName = colItem.getColumnName();
          String colType = colItem.getColumnType();
          boolean colStatFlag = colItem.getColStatFlag();
          //根据对齐方式 在每列中添加一个PdfTextGrid
          db[i] = new PdfTextGrid();
          db[i].setFont("SimSun", 0, 10);
          db[i].setTextColor(new Color(0xff000000));
          // Values are looked up by column name, and null becomes an empty string, which the
          // numeric branches keep blank.
          String detail = nullToString(dbRowSet.getValueAt(j, colShowName));
          // Type "2" shows rounded numbers with no forced decimals, e.g. 1234.5 as 1,234.5 with
          // grouping on; type "3" shows at least two, e.g. 1,234.50; other types are shown as
          // text.
          if (colType.equalsIgnoreCase("2")) {
            //根据每一列的类型 调用对应的Format
            numberFormatter.setGroupingUsed(colItem.getCommaFormatFlag());
            numberFormatter.setMinimumFractionDigits(0);
            if (detail == null || detail.trim().length() == 0)
              detail = "";
            else
              detail = numberFormatter.formatDouble(round(Double.parseDouble(detail)));

            db[i].setAlignMode(6);
            if (colStatFlag) {
              // The stat is taken from the formatted, rounded string, so totals add what is shown
              // rather than the raw value.
              statColData(colItem, detail);
            }
          }
          else if (colType.equalsIgnoreCase("3") ||
                   colType.equalsIgnoreCase("3")) {
            numberFormatter.setGroupingUsed(colItem.getCommaFormatFlag());
            numberFormatter.setMinimumFractionDigits(2);
            if (detail == null || detail.trim().length() == 0)
              detail = "";
            else
              detail = numberFormatter.formatDouble(round(Double.parseDouble(detail)));

            db[i].setAlignMode(6);
            if (colStatFlag) {
              statColData(colItem, detail);
            }

          }
          else {
            db[i].setAlignMode(4);
          }
          db[i].setSize(ColWidths[i] - 6, iAdjustRowHeight);
          // Text starts 3 units right of the column's left line and is 6 narrower than the column,
          // leaving 3 on each side.
          double xco = (double) (iTmpColLength + 3);
          // Row k of a page goes at bodyStartY + (R - k + 1) * h, so row 1 sits next to the header
          // band and row R at h; e.g. R = 11 and h = 28 put row 1 at +308 and row 11 at +28.
          double yco = (double) (layout.getBodyStartY() +
                                 iAdjustRowHeight * (layout.getBodyRowCount() -
              currentRowNum + 1));
          db[i].setLocation(xco, yco); //每列数据文本距左竖线为3
          db[i].setText(detail); //文本第i列文本
          currentGraphic.drawComponent(db[i]);

          iTmpColLength = iTmpColLength + (ColWidths[i]);
        } //for(int i=0;i<colNum;i++)结束

        // A full page is closed here; the final, partial page is still open after the loop and is
        // closed below.
        if (currentRowNum == iRows) {
          closeNewPage();
          currentRowNum = 0;
        }
      }
    }
    catch (NumberFormatException ne) {
      ne.printStackTrace();
      // iSumRows is the row's 1-based position in the data set, and iErrCol is 1-based.
      throw new DynamicPDFException(104, "第[" + iSumRows + "]行，第[" + iErrCol + "]数据格式非法，请检查数据类型是否正确");
    }
    catch (Exception e) {
      e.printStackTrace();
      // Any other failure, including a null column type, becomes code 105.
      throw new DynamicPDFException(105, "添加报表数据失败");
    }

    //处理合计
    if (sumFlag) {
      //如果正文是一页完整的，则另起一页显示合计
      if ( (iTotalRows == iSumRows) && (iTotalRows % iRows == 0)) {
        constructNewPage();
        constructCommonResource(0);
      }

      // The totals row takes the slot of body row R at bodyStartY + h, which is empty because the
      // last page holds fewer than R rows.
      if (currentRowNum > 0 || ( (iTotalRows == iSumRows) && (iTotalRows % iRows == 0))) {
        int iTmpColLength = layout.getBodyStartX();
        for (int i = 0; i < colNum; i++) {
          ReportColumn colItem = (ReportColumn) colList.get(i);
          String colType = colItem.getColumnType();
          double iStatValue;
          // For avg the sum is divided by all rows, so blank cells count as zero; for min and max
          // the stored value is shown as is.
          if (layout.getStatFlag().equals("avg"))
            iStatValue = colItem.getSum() / iTotalRows; //平均值
          else
            iStatValue = colItem.getSum();

          //根据对齐方式 在每列中添加一个PdfTextGrid
          totalDb[i] = new PdfTextGrid();
          totalDb[i].setFont("SimSun", 0, 10);
          totalDb[i].setTextColor(new Color(0xff000000));
          totalDb[i].setSize(ColWidths[i] - 6, iAdjustRowHeight);
          double xco = (double) (iTmpColLength + 3);
          double yco = (double) (layout.getBodyStartY() + iAdjustRowHeight);
          totalDb[i].setLocation(xco, yco);

          String detail;
          // Averages in type "2" columns get two decimals and other stats none; type "3" always
          // gets at least two.
          if (colType.equalsIgnoreCase("2")) {
            //根据每一列的类型 调用对应的Format
            if (layout.getStatFlag().equals("avg")) {
              numberFormatter.setGroupingUsed(colItem.getCommaFormatFlag());
              numberFormatter.setMinimumFractionDigits(2);
              detail = numberFormatter.formatDouble(iStatValue);
            }
            else {
              numberFormatter.setGroupingUsed(colItem.getCommaFormatFlag());
              numberFormatter.setMinimumFractionDigits(0);
              detail = numberFormatter.formatDouble(iStatValue);
            }

            totalDb[i].setAlignMode(6);
          }
          else if (colType.equalsIgnoreCase("3") ||
                   colType.equalsIgnoreCase("3")) {
            numberFormatter.setGroupingUsed(colItem.getCommaFormatFlag());
            numberFormatter.setMinimumFractionDigits(2);
            detail = numberFormatter.formatDouble(iStatValue);
            totalDb[i].setAlignMode(6);
          }
          else {
            // Only a text first column carries the label naming the stat; other text columns stay
            // blank, and a numeric first column gets no label.
            if (i == 0) {
              if (layout.getStatFlag().equals("avg"))
                detail = "平均值";
              else if (layout.getStatFlag().equals("min"))
                detail = "最小值";
              else if (layout.getStatFlag().equals("max"))
                detail = "最大值";
              else
                detail = "合计";

              totalDb[i].setAlignMode(5);
            }
            else {
              detail = "";
            }
          }

          totalDb[i].setText(detail); //文本第i列文本
          currentGraphic.drawComponent(totalDb[i]);
          iTmpColLength = iTmpColLength + (ColWidths[i]);
        }

        // Closes the last page after the totals row; the else branch closes it when no column is
        // flagged for stats.
        closeNewPage();
        return;
      }
    }
    else {
      closeNewPage();
    }

  }

  /**
   * 检验是否要显示合计
   *
   * @return boolean
   */
  private boolean checkStatFlag() {
    // True as soon as any column has its stat flag set.
    boolean bRet = false;
    List colList = layout.getColumns();
    for (int i = 0; i < colList.size(); i++) {
      ReportColumn colItem = (ReportColumn) colList.get(i);
      if (colItem.getColStatFlag()) {
        bRet = true;
        break;
      }
    }

    return bRet;
  }

  /**
   * 填入合计栏的合计数据
   *
   * @param colItem ReportColumn
   * @param detail String
   */
  private void statColData(ReportColumn colItem, String detail) {
    // A blank value counts as 0 for every stat, and "1,234.50" becomes 1234.5.
    double dTmp = 0.0f;

    if (detail == null || detail.trim().length() == 0) {
      dTmp = 0.0f;
    }
    else {
      //去掉千分位分隔符后再解析
      dTmp = Double.parseDouble(detail.replaceAll(",", ""));
    }
    // The column's sum field also holds the min/max. It is never reset in this class, so a sum starts
    // from whatever the column already holds, while min and max take the first value of this document.
    if (layout.getStatFlag().equals("sum") || layout.getStatFlag().equals("avg")) {
      colItem.setSum(colItem.getSum() + dTmp);
    }
    else if (layout.getStatFlag().equals("min")) {
      // put returns null only the first time a column is seen, so the first value always replaces
      // the sum field; later values replace it only when smaller.
      if (statStarted.put(colItem, colItem) == null || colItem.getSum() > dTmp) {
        colItem.setSum(dTmp);
      }
    }
    else if (layout.getStatFlag().equals("max")) {
      // As for min, but later values replace it only when larger.
      if (statStarted.put(colItem, colItem) == null || colItem.getSum() < dTmp) {
        colItem.setSum(dTmp);
      }
    }
  }

  /**
   * 调整表头宽高
   */
  private void adjustColumnWidth() {
    // A column narrower than 12 still takes one character per line.
    int iCharLen = 12; //每个字符占用的宽度
    int iColLen = 0;
    int iRowCharNum = 0;
    List colList = layout.getColumns();
    // Each header wraps at width/12 characters per line, e.g. width 50 gives 4 per line, and a
    // 10-character name needs 10/4 = 2 lines plus 1 for the 2 characters left over, so 3.
    for (int i = 0; i < colList.size(); i++) {
      ReportColumn colItem = (ReportColumn) colList.get(i);
      //某列显示宽度
      iColLen = ColWidths[i];

      //每行表头占用的字符个数
      iRowCharNum = Math.max(1, iColLen / iCharLen);

      String showName = colItem.getShowColumnName();
      //获得表头需要占用的行数
      int iColRowNum = showName.length() / iRowCharNum;
      //表头最后一部分字符如果也需要占满一行，则必须把该部分单独放在下一行
      //所以表头占用的行数需要加一
      if (showName.length() % iRowCharNum > 0 && iColRowNum > 0)
        iColRowNum++;
      // A name shorter than one line gives 0 here, which the check after the loop raises to 1.
      if (iColRowNum > iAdjustRowNum)
        iAdjustRowNum = iColRowNum;

      //分行后的列名
      String sTmp = "";
      int j = 0;
      // Splits into full chunks and then the remainder, e.g. 10 characters at 4 per line give
      // "abcd", "efgh", "ij" joined by newlines; a name no longer than one line is kept whole.
      for (j = 0; j < showName.length() - iRowCharNum; j = j + iRowCharNum) {
        sTmp += showName.substring(j, j + iRowCharNum) + "\n";
      }
      sTmp += showName.substring(j);

      // Writes the wrapped name back into the layout's column, where constructPageCommonLib reads
      // it.
      colItem.setShowColumnName(sTmp);
    }

    if (iAdjustRowNum == 0) { //如果列名少于iRowCharNum个字符，则iAdjustRowNum为0，应该改为1
      iAdjustRowNum = 1;
    }

    // Body rows and header lines share the body height by integer division, e.g. a height of 400
    // with 11 rows and 3 header lines gives 28, and the remainder goes unused.
    iAdjustRowHeight = (layout.getBodyEndY() - layout.getBodyStartY()) /
        (layout.getBodyRowCount() + iAdjustRowNum);
  }

  /**
   * 调整列宽度
   *
   * @return int[]
   */
  private int[] getColWidths() {
    int iTotalWidth = 0;
    int iBodyWith = layout.getBodyEndX() - layout.getBodyStartX();
    List colList = layout.getColumns();

    //取总显示长度（字符长度）
    for (int i = 0; i < colList.size(); i++) {
      ReportColumn colItem = (ReportColumn) colList.get(i);
      iTotalWidth += colItem.getShowLength();
    }
    int[] iRets = new int[colList.size()];

    //按比例决定显示宽度
    for (int j = 0; j < colList.size(); j++) {
      ReportColumn colItem = (ReportColumn) colList.get(j);
      iRets[j] = new Double(new Double(iBodyWith).doubleValue() *
                            (new Double(colItem.getShowLength()).doubleValue() /
                             iTotalWidth)).intValue();
    }
    return iRets;
  }

  /**
   *
   * @param value double
   * @return double
   */
  private double round(double value) {
    // Rounds to two decimals, e.g. 3.14159 becomes 314 and then 3.14.
    double dfdet = (double) Math.round(value * 100);
    dfdet *= 0.01;
    return dfdet;
  }

  /**
   *
   * @param value float
   * @return float
   */
  private float round(float value) {
    double dfdet = Math.round(value * 100);
    dfdet *= 0.01;
    return (float) dfdet;
  }

  private String nullToString(Object o) {
    String ret = "";
    if (o == null) {
      ret = "";
    }
    else {
      ret = o.toString();
    }
    return ret;
  }

  /**
   * 数字格式化工具类
   */
  class NumberFormatter {
    /**
     * One default-locale number format shared by all columns; drawData sets grouping and minimum
     * decimals before each use because those settings persist between calls.
     */
    NumberFormat formatter = NumberFormat.getNumberInstance();
    public NumberFormatter() {
      formatter.setParseIntegerOnly(false);
    }

    //Double
    public String formatDouble(double value) {
      String sd = formatter.format(value);
      //如果是整数，则最后是.00或.0，要去掉
      if (null != sd &&
          (sd.endsWith(".00") || sd.endsWith(".0"))) {
        // Drops a trailing .00 or .0, e.g. "12.00" becomes "12" while "12.50" stays.
        sd = sd.substring(0, sd.indexOf("."));
      }

      return sd;
    }

    //Double
    public String formatDouble(Double value) {
      String sd = formatter.format(value.doubleValue());
      //如果是整数，则最后是.00或.0，要去掉
      if (null != sd &&
          (sd.endsWith(".00") || sd.endsWith(".0"))) {
        sd = sd.substring(0, sd.indexOf("."));
      }
      return sd;
    }

    //Float
    public String formatFloat(float value) {
      String sd = formatter.format(round(value));
      //如果是整数，则最后是.00或.0，要去掉
      if (null != sd &&
          (sd.endsWith(".00") || sd.endsWith(".0"))) {
        sd = sd.substring(0, sd.indexOf("."));
      }
      return sd;
    }

    //Float
    public String formatFloat(Float value) {
      String sd = formatter.format(value.floatValue());
      //如果是整数，则最后是.00或.0，要去掉
      if (null != sd &&
          (sd.endsWith(".00") || sd.endsWith(".0"))) {
        sd = sd.substring(0, sd.indexOf("."));
      }

      return sd;
    }
    //Integer or int
    public String formatInteger(int value) {
      return formatter.format(value);
    }

    //Integer or int
    public String formatInteger(Integer value) {
      return formatter.format(value.intValue());
    }

    //Date
    public String formatDate(Date value) {
      return DateFormat.getDateInstance().format(value);
    }

    //Long
    public String formatLong(long value) {
      return formatter.format(value);
    }

    public String formatLong(Long value) {
      return formatter.format(value.longValue());
    }

    public void setGroupingUsed(boolean grouping) {
      this.formatter.setGroupingUsed(grouping);
    }

    public void setMinimumFractionDigits(int digits) {
      this.formatter.setMinimumFractionDigits(digits);
    }
  }

}
