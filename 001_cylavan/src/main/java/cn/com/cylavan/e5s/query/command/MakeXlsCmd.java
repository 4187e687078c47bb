/*
 * Builds an Excel sheet from a query result. execute turns the output column definitions into
 * report and data columns, keeping only those with hasList "1". It then copies each result row's
 * listed cells, swapping coded values for their code names and adding up summed columns. When any
 * column was summed it appends a totals row, with ratio columns worked out from other columns'
 * totals, and passes the layout and rows to XlsWriter. dataList and queryView must be set before
 * execute; afterwards getFileName returns the written name including ".xls".
 */
package cn.com.cylavan.e5s.query.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;
import cn.com.cylavan.e5s.query.valueobject.QueryView;
import cn.com.cylavan.e5s.query.valueobject.ResultRow;
import cn.com.cylavan.e5s.utility.CodeManager;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.frame.utility.DateFormat;
import cn.com.cylavan.report.dynamic.db.DBColumn;
import cn.com.cylavan.report.dynamic.db.DBRowSet;
import cn.com.cylavan.report.dynamic.pdf.LayoutManager;
import cn.com.cylavan.report.dynamic.pdf.PageLayout;
import cn.com.cylavan.report.dynamic.pdf.ReportColumn;
import cn.com.cylavan.report.dynamic.xls.XlsWriter;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

public class MakeXlsCmd extends CommandBase {
	private static org.apache.log4j.Category cat=org.apache.log4j.Category.getInstance("cn.com.norsaren.xmds.commqry.command.MakeXlsCmd");
	private String txtFileName;
	private ArrayList dataList;

	private String fileName;
	private String filePath;

	// 将报表的查询条件传入该参数
	private String queryCon = "";

	/**
	 * Output column definitions in result order: definition j describes cell j of every ResultRow,
	 * and the totals logic looks columns up by this same index.
	 */
	private Vector paramOfOutDefs;

	private QueryView queryView;

	/**
	 * Shared by every instance; nextFileSeq increments it under the class lock, so concurrent
	 * commands get distinct numbers starting at 1.
	 */
	private static long fileSeq = 0;

	private static synchronized long nextFileSeq() {
		return ++fileSeq;
	}

	private String MODULENAME = "通用查询";
	private String COMMANDNAME = "生成数据文本文件";
	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;

	public MakeXlsCmd() {
	}

	public void execute() throws GeneralException {
		try {
			// The path is concatenated with the file name as is, so a caller-set path must end
			// with a separator.
			if (filePath == null) {
				filePath = SystemConfig.getPdfTempPath();
			}

			// A caller-set name is kept. Otherwise the name joins DateStyle.getSystemTime() with a
			// sequence number, so two runs in this process do not share a file.
			if (fileName == null) {
				fileName = String.valueOf(new StringBuffer("TextData_").append(
						DateStyle.getSystemTime()).append("_").append(nextFileSeq()));
			}

			String tempFileName = new StringBuffer(String
					.valueOf(this.fileName)).append(".xls").toString();
			File file = new File(new StringBuffer(String.valueOf(filePath))
					.append(tempFileName).toString());

			// With no definitions no column is listed, so every row comes out empty and no totals
			// row is added.
			if (paramOfOutDefs == null) {
				paramOfOutDefs = new Vector();
			}

			ArrayList repColsList = new ArrayList();
			ArrayList dbColsList = new ArrayList();
			for (int i = 0; i < paramOfOutDefs.size(); i++) {
				ParameterOfOutDef outDef = (ParameterOfOutDef) paramOfOutDefs
						.get(i);
				cat.debug(new StringBuffer("outDef.getReportWidth()=").append(
						outDef.getReportWidth()).toString());
				ReportColumn reportColumn;
				DBColumn column;

				// Only listed columns reach the sheet; the last ReportColumn argument is true just
				// for sum type "1", the same columns totalled below.
				if (outDef.getHasList().equals("1")) {

					if ((outDef.getIsSum() != null)&&outDef.getIsSum().equals("1") && outDef.getSumType().equals("1")) {
						// reportWidth must parse as an int, or execute fails through the catch
						// block.
						reportColumn = new ReportColumn(outDef.getParameterName(),
								outDef.getParameterType(), outDef.getParameterName(),
								Integer.parseInt(outDef.getReportWidth()),
								0, true);
						repColsList.add(reportColumn);
					} else {
						cat.debug(new StringBuffer("column ").append(
								outDef.getParameterName()).append(" type is ")
								.append(outDef.getParameterType()).append(
										" not sum").toString());
						reportColumn = new ReportColumn(outDef.getParameterName(),
								outDef.getParameterType(), outDef.getParameterName(),
								Integer.parseInt(outDef.getReportWidth()),
								0, false);

						repColsList.add(reportColumn);
					}

					column = new DBColumn(outDef.getParameterName(), outDef.getParameterType());
					dbColsList.add(column);
				}
			}

			// queryView is dereferenced here, so it must be set, and its page type must parse as
			// an int.
			cat.debug(new StringBuffer("queryView.getPageType() = ").append(
					queryView.getPageType()).toString());

			// 获取PageLayout对象
			PageLayout layout = LayoutManager.getLayout(Integer
					.parseInt(queryView.getPageType()));
			layout.setColumns(repColsList);
			layout.setTitleText(queryView.getQueryName());
			layout.setOperator("");
			layout.setQueryCondition(queryCon);

			ArrayList dbData = new ArrayList();

			ArrayList hjData=new ArrayList();

			HashMap hjDatahm =new HashMap();

			int blysbz=0;
			// dataList must be set; null rows are skipped rather than written as blank lines.
			for (int i = 0; i < dataList.size(); i++) {

				ResultRow row = (ResultRow) dataList.get(i);
				if (row != null) {
					ArrayList columns = row.getARow();
					ArrayList rowData = new ArrayList();
					String columnStr;
					for (int j = 0; j < columns.size(); j++) {
						columnStr = (String) columns.get(j);

						// Cells beyond the last definition are ignored, so each row carries one
						// cell per listed column, matching dbColsList in count and order.
						if(j < paramOfOutDefs.size()){
                           ParameterOfOutDef outDef = (ParameterOfOutDef) paramOfOutDefs
                           .get(j);
                           if (outDef.getHasList().equals("1")) {
                        	   if ((columnStr == null) || (columnStr.equals(""))) {
                        		   columnStr = "";
                        	   }

                        	   // 进行字段的编码的转换
                        	   if ((outDef != null) && (outDef.getHasCode()!=null) && outDef.getHasCode().equals("1")) {
                        		   // Blank cells stay blank instead of being looked up as codes.
                        		   if ((columnStr != null) && !columnStr.equals("")) {
                        			   columnStr = CodeManager.getCodeItemByNo(
                                   outDef.getCodeType(), columnStr).getCodeName();
                        		   } else {
                        			   columnStr = "";
                        		   }
                        	   }
                        	   rowData.add(columnStr);

                               if ((outDef.getIsSum() != null) && outDef.getIsSum().equals("1") && (outDef.getSumType().trim().startsWith("5") || outDef.getSumType().trim().startsWith("6"))) {
                            	   blysbz=1;
                               }
                               // Totals are kept as strings keyed by column index, and blank cells
                               // count as 0; for example, a type "2" column holding "3", "" and
                               // "4" ends at "7".
                               if ((outDef.getIsSum() != null) && outDef.getIsSum().equals("1") && outDef.getSumType().equals("1")) {
                            	   String lh=Integer.toString(j);
                            	   String cz=(String)hjDatahm.get(lh);
                            	   if ((cz!=null)&&!cz.trim().equals("")){
                            		   cz=cz.trim();
                            	   }else{
                                        cz="0";
                            	   }
                            	   if ((columnStr != null) && !columnStr.trim().equals("")) {
                            		   columnStr=columnStr.trim();
                            	   }else{
                            		   columnStr="0";
                            	   }
                            	   // Type "2" cells must parse as int and type "3" cells as
                            	   // double; other types with sum type "1" never get a total.
                            	   if (outDef.getParameterType().equals("2")){
                            		   int kkk=Integer.parseInt(cz)+Integer.parseInt(columnStr);
                            		   hjDatahm.put(lh,Integer.toString(kkk));
                            	   }
                            	   if (outDef.getParameterType().equals("3")){
                            		   String kkk=Double.toString(Double.parseDouble(cz)+Double.parseDouble(columnStr));
                            		   hjDatahm.put(lh,kkk);
                            	   }
                               }


                           }

						}
					}

					dbData.add(rowData);
				}
			}

			// The totals row exists only when at least one listed sum type "1" column had a
			// non-null row.
			if (hjDatahm.size()>0){
				for (int j=0;j<paramOfOutDefs.size();j++){
					ParameterOfOutDef outDef = (ParameterOfOutDef) paramOfOutDefs
					       .get(j);
					if ( outDef.getHasList().equals("1")) {

						// The label goes in column 0 only when that column is listed, and it
						// replaces any total that column may have.
						if (j==0){
							hjData.add("合计");
						}else{

                            String lh=Integer.toString(j);
                            String cz=(String)hjDatahm.get(lh);

                            // Listed columns without a total add null; type "3" totals are cut to
                            // two decimals by formatdb.
                            if (outDef.getParameterType().equals("3")&&cz!=null){
                            	cz=formatdb(Double.parseDouble(cz));
                            }
                            // Sum types starting with "5" or "6" name two 1-based columns inside
                            // the text; for "5(3,4)" the comma sits at index 3, so ysf1 is "3" and
                            // ysf2 is "4", giving indexes 2 and 3.
                            if(outDef.getSumType().trim().startsWith("5")||outDef.getSumType().trim().startsWith("6")){
                            	String ysf=outDef.getSumType().trim();
                            	String ysf1=ysf.substring(2,ysf.indexOf(","));
                                String ysf2=ysf.substring(ysf.indexOf(",")+1,ysf.length()-1);
                                int iysf1=Integer.parseInt(ysf1)-1;
                                int iysf2=Integer.parseInt(ysf2)-1;

                                // Both referenced columns must be sum type "1" columns with totals
                                // in hjDatahm, or the lookup yields null and parsing fails.
                                double dys1=Double.parseDouble((String)hjDatahm.get(Integer.toString(iysf1)));
                                double dys2=Double.parseDouble((String)hjDatahm.get(Integer.toString(iysf2)));
                                double bl=0;
                                // A zero denominator leaves the ratio at 0; with totals 50 and
                                // 200, type "5" gives "0.25" and type "6" gives "25.00".
                                if (dys2!=0){
                             	   bl=dys1/dys2;
                             	   if (outDef.getSumType().trim().startsWith("6")){
                             	   bl=dys1*100/dys2;
                             	   }

                                }
                                cz=formatdb(bl);
                            }

                            hjData.add(cz);
						}


					}
				}
                // The totals row is always the last row of the sheet.
                dbData.add(hjData);
			}

			DBRowSet data = new DBRowSet(dbColsList, dbData);

			XlsWriter xls = new XlsWriter();
			cat.debug(new StringBuffer("filePath + tempFileName = ").append(
					filePath).append(tempFileName).toString());
			xls.createXLS(
					new StringBuffer(String.valueOf(filePath)).append(
							tempFileName).toString(), layout, data);

			// fileName now carries the ".xls" suffix, which is what getFileName reports to the
			// caller.
			setFileName(tempFileName);

		} catch (Exception e) {
			// Any failure, including the parse errors above, is printed and then rethrown as the
			// GeneralException built by GeneralExceptionHandler.
			e.printStackTrace();
			GeneralExceptionHandler geh = new GeneralExceptionHandler();
			throw geh.Handle(e);
		}
	}

	public void setTxtFileName(String txtFileName) {
		this.txtFileName = txtFileName;
	}

	public String getTxtFileName() {
		return txtFileName;
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}

	public ArrayList getDataList() {
		return dataList;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setParamOfOutDefs(Vector paramOfOutDefs) {
		this.paramOfOutDefs = paramOfOutDefs;
	}

	/**
	 * Copies the collection into a new Vector, so later changes to the argument do not affect this
	 * command.
	 */
	public void setParamOfOutDefs(Collection paramOfOutDefs) {
		this.paramOfOutDefs = new Vector(paramOfOutDefs);
	}

	public Vector getParamOfOutDefs() {
		return paramOfOutDefs;
	}

	public void setQueryView(QueryView queryView) {
		this.queryView = queryView;
	}

	public QueryView getQueryView() {
		return queryView;
	}

	public void setQueryCon(String queryCon) {
		this.queryCon = queryCon;
	}

	public int getAuditLevel() {
		return AUDITLEVEL;
	}

	public String getCommandName() {
		return COMMANDNAME;
	}

	public String getDescription() {
		return "";
	}

	public String getModuleName() {
		return MODULENAME;
	}

	/**
	 * Scales by 10 to the power decimalLength, rounds half up with Math.round, then scales back;
	 * javaRound(1.236, 2) gives 1.24, and a length of 0 or less rounds to a whole number.
	 */
	public double javaRound(double num, long decimalLength) {
		double roundNumber = 0.0D;
		long numberLong = 1L;

		for (int i = 1; i <= decimalLength; i++) {
			numberLong *= 10L;
		}

		roundNumber = num * numberLong;
		roundNumber = Math.round(roundNumber);
		roundNumber /= numberLong;

		return roundNumber;
	}

	/**
	 * Formats a total with exactly two decimals, working on the absolute value and adding the
	 * minus sign at the end; -1234.567 becomes "-1234.56".
	 */
	private String formatdb(double sum){
    	DateFormat dateFmt = new DateFormat();
    	int fs=1;

    	if (sum<0) {
    		fs=-1;
    	    sum=sum*-1;
    	}

    	String strSum = "";
    	int temp = 0;
    	// Double.toString switches to exponent notation from 10000000 upward, so the leading
    	// digits are printed as an int and only the remainder, always below that, goes through
    	// toString.
    	if (sum >= 10000000){
    		temp = (int)(sum / 10000000);
    	    strSum = Integer.toString(temp);
        	// The remainder is rounded half up to two places; its integer part is left-padded with
        	// zeros to seven digits, so 10000005.5 gives "1" plus "0000005.5".
        	String temp1 = Double.toString(javaRound(sum - (double)temp * 10000000, 2));
    		while (temp1.indexOf(".")<7) {
    			temp1 = new StringBuffer("0").append(temp1).toString();
    		}
    	    strSum = new StringBuffer(strSum).append(temp1).toString();
    	}
    	else {
    		// Below 10000000 the value is truncated, not rounded, so 1234.567 gives "1234.56"
    		// while the large branch rounds.
    		strSum = new BigDecimal(Double.toString(sum)).setScale(2, BigDecimal.ROUND_DOWN).toString();
    	}

    	// Appending zeros guarantees at least two digits after the point before the cut, so
    	// "12345678.9" becomes "12345678.90".
    	int p=strSum.indexOf(".");
    	if(p>=0){
    		strSum=new StringBuffer(strSum).append("000000").toString();
    	}
    	else{
    		strSum=new StringBuffer(strSum).append(".000000").toString();

    	}
    	int q=strSum.indexOf(".");

    	// Keeps the point and exactly two digits after it.
    	strSum=strSum.substring(0,q+3);


    	if (fs==1){
    		return strSum;
    	}
    	else{
    		return new StringBuffer("-").append(strSum).toString();
    	}

    	}
}
