/*
 * Writes query result rows to a tab-separated, GBK-encoded text file for the current user. A
 * caller sets dataList and the output column definitions, and optionally a path and base file
 * name, then calls execute. It picks a file name not yet on disk, writes one header line of listed
 * column names, then one line per ResultRow, and leaves the chosen name in fileName. Columns whose
 * hasCode is "1" are written as code names looked up through CodeManager rather than as raw
 * values.
 */
package cn.com.cylavan.e5s.query.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;
import cn.com.cylavan.e5s.query.valueobject.ResultRow;
import cn.com.cylavan.e5s.utility.CodeItem;
import cn.com.cylavan.e5s.utility.CodeManager;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.frame.utility.DateStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * 产生数据文本文件
 *
 */
public class MakeDataFileCmd extends CommandBase {

	/**
	 * 模块名称
	 */
	private String MODULENAME = "通用查询";

	/**
	 * 命令名称
	 */
	private String COMMANDNAME = "生成数据文本文件";

	/**
	 * 审计级别
	 */
	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;

	/**
	 * 文本文件名
	 */
	private String txtFileName;

	/**
	 * 查询数据
	 */
	private ArrayList dataList;

	/**
	 * 文本文件的名称
	 */
	private String fileName;

	/**
	 * 文件路径
	 */
	private String filePath;

	/**
	 * Output column definitions are matched to row values by position, so entry j describes value
	 * j of every ResultRow.
	 */
	private Vector paramOfOutDefs;

	/**
	 * 执行代码
	 *
	 * @throws GeneralException
	 */
	public void execute() throws GeneralException {
		try {

			// filePath is joined to the file name with no separator in between, so it must already
			// end with one; the default path comes from SystemConfig.
			if(filePath==null)
				filePath = SystemConfig.getPdfTempPath();
			if(fileName==null)
				setFileName("TextData_"+ DateStyle.getSystemTime() +".txt");
            if(getUserView() == null){
                throw new GeneralException("","userview is null","","");
            }
			// The user id and ".txt" go after the base name, so for base "report" and user "42"
			// the first name tried is "report42.txt".
			String tempFileName  = fileName+getUserView().getUserId()+".txt";
			File file = new File(filePath+tempFileName);
			int id = 0;

			// Counts up until a free name turns up, trying "report421.txt", then "report422.txt",
			// and so on.
			while (file.exists()) {
				id++;
				tempFileName = fileName+getUserView().getUserId() +Integer.toString(id)+".txt";
				file = new File(filePath+tempFileName);

			}

			// Stores the chosen name, relative to filePath, so getFileName tells the caller which
			// file was written.
			setFileName(tempFileName);
			FileOutputStream output = new FileOutputStream(file);
			try {

			String tempString = "";
			if (paramOfOutDefs == null)
				paramOfOutDefs = new Vector();

			//写列标题
			for (int i = 0; i < paramOfOutDefs.size(); i++) {

				ParameterOfOutDef temp = (ParameterOfOutDef) paramOfOutDefs.get(i);

				// Only definitions whose hasList is "1" become header columns; the others are left
				// out of the file.
				if (temp.getHasList().equals("1")) {
					if (i != 0) {

						tempString = tempString + "\t"
								+ temp.getParameterName();
					} else {

						tempString = temp.getParameterName();
					}
				}
			}

			//写列标题结束
			if (tempString != null && !tempString.equals(""))
				tempString = tempString + "\n";

			// When no column is listed, the header is an empty string and no newline is written
			// for it.
			output.write(tempString.getBytes("GBK"));

			//写数据
			for (int i = 0; i < dataList.size(); i++) {
				tempString = "";
				ResultRow tempResultRow = (ResultRow) dataList.get(i);
				ArrayList tempRow = tempResultRow.getARow();

				for (int j = 0; j < tempRow.size(); j++) {
					String temp = (String) tempRow.get(j);

					if (temp == null || temp.equals(""))
						temp = "";
					// Values past the last definition have no settings, so they are written raw,
					// with no code lookup and no filtering.
					if (j < paramOfOutDefs.size()) {
						ParameterOfOutDef tempParam = (ParameterOfOutDef) paramOfOutDefs
								.get(j);
						// An unlisted column is skipped here, so its value never reaches the line.
						if (!tempParam.getHasList().equals("1"))
							continue;
						if (tempParam != null && tempParam.getHasCode() != null
								&& tempParam.getHasCode().equals("1")) {
							if (temp != null && !temp.equals("")){
                                // An empty value, or a code CodeManager does not know, ends up as
                                // an empty cell rather than the raw code.
                                CodeItem tempCodeItem = CodeManager.getCodeItemByNo(tempParam.getCodeType(), temp);
                                if(tempCodeItem != null)
							    temp = CodeManager.getCodeItemByNo(tempParam.getCodeType(), temp).getCodeName();
                                else temp = "";
                            }else
								temp = "";
						}

					}

					if (j != 0) {
						tempString = tempString + "\t" + temp;
					} else {
						tempString = tempString + temp;

					}
				}
				tempString = tempString + "\n";
				output.write(tempString.getBytes("GBK"));
			}

			output.flush();
			} finally {
				// Closing in finally releases the file even when a write or a code lookup fails.
				output.close();
			}



		} catch (Exception e) {
			// Every failure, including the missing user view raised above, is passed through
			// GeneralExceptionHandler.
			throw GeneralExceptionHandler.Handle(e);
		}
	}

	/**
	 * 得到命令的描述
	 */
	public String getDescription() {
		return "";
	}

	/**
	 * 得到模块的名称
	 */
	public String getModuleName() {
		return MODULENAME;
	}

	/**
	 * 得到命令的名称
	 */
	public String getCommandName() {
		return COMMANDNAME;
	}

	/**
	 * 得到审计的级别
	 */
	public int getAuditLevel() {
		return AUDITLEVEL;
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

	/**
	 * Keeps the caller's Vector itself, and a Vector argument selects this overload over the
	 * Collection one.
	 */
	public void setParamOfOutDefs(Vector paramOfOutDefs) {
		this.paramOfOutDefs = paramOfOutDefs;
	}
	/**
	 * Copies any other Collection into a new Vector.
	 */
	public void setParamOfOutDefs(Collection paramOfOutDefs) {
		this.paramOfOutDefs = new Vector(paramOfOutDefs);
	}

	public Vector getParamOfOutDefs() {
		return paramOfOutDefs;
	}
}
