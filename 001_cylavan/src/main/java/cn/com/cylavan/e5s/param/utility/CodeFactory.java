/*
 * Loads code tables from the database into lists of view objects, with one view per row, each
 * tagged with a CodeType. Both query methods take a connection from the DBConnectionMgr made in
 * the constructor and run one fixed SELECT. They map columns by position into the view's setters,
 * then pass the connection and statement to that manager's cleanup in a finally block. SQL and
 * other failures are logged and then thrown as whatever GeneralExceptionHandler.Handle returns.
 * getSingleton hands out one shared instance, created on its first call.
 */
package cn.com.cylavan.e5s.param.utility;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CashWriteOutView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CheckItemInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeType;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.DrugClassView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.SettleItemInfoView;
import cn.com.cylavan.frame.utility.DBConnectionMgr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Category;

public class CodeFactory {
	/**
	 * Created once per instance in the constructor and used by both query methods; it stays null
	 * if creating the manager throws.
	 */
	private DBConnectionMgr dbConn = null;

	private static CodeFactory singleton = null;

	private Category cat = Category.getInstance("cn.com.cylavan.e5s.param.utility.CodeFactory"); 

	/**
	 * A failure creating the DBConnectionMgr is only logged and printed, so the object is still
	 * built with dbConn left null.
	 */
	public CodeFactory() {
		try {
			dbConn = new DBConnectionMgr();
		} catch (Exception ge) {
			cat.debug("get connection with database failed!");
			ge.printStackTrace();
		}
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static CodeFactory getSingleton() {
		if (singleton == null) {
			singleton = new CodeFactory();
		}
		return singleton;
	}
	
	/**
	 * 得到所有红冲划价单据
	 * 
	 * @return ArrayList
	 * @exception GeneralException
	 */
	public ArrayList getAllCancelWriteOutCode() throws GeneralException  {
		cat.debug("coming into getAllCancelWriteOutCode in CodeFactory");
		ArrayList returnList = new ArrayList();
		java.sql.Connection dbConnection = null;
		java.sql.PreparedStatement ps = null;
		try {
			// fetch the connection
			dbConnection = dbConn.getConnection();
			// Columns are read back by position 1 to 5, so their order here must match the reads
			// below: settle item code, attribute type, per-pay proportion, write-out name,
			// write-out code.
			ps = dbConnection.prepareStatement("SELECT SMIMCD,ABTP,PSMYPP,CSWOCTNM,CSWOCTCD FROM CSWOCT ");
			ResultSet rs = ps.executeQuery();

			// fill out CodeType
			CodeType codeType = new CodeType("CashWriteOut");
			while (rs.next()) {
				String settleItemCode = rs.getString(1);
				String attriType = rs.getString(2);
				// JDBC getDouble gives 0 when the column is SQL NULL.
				double proportionOfPerPay = rs.getDouble(3);
				String cashWriteName = rs.getString(4);
				String cashWriteOutCode = rs.getString(5);

				// new a CashWriteOutView
				CashWriteOutView cashWriteOutView = new CashWriteOutView();

				// set property of CashWriteOutView
				cashWriteOutView.setAttributeType(attriType);
				cashWriteOutView.setProportionOfPerPay(proportionOfPerPay);
				cashWriteOutView.setSettleItemCode(settleItemCode);
				cashWriteOutView.setWriteOutDirCode(cashWriteOutCode);
				cashWriteOutView.setWriteOutDirName(cashWriteName);
				cashWriteOutView.setCodeType(codeType);

				// add CashWriteOutView to returnList
				returnList.add(cashWriteOutView);
			}
			rs.close();
		} catch (SQLException sql) {
			cat.debug(new StringBuffer("sql exception:").append(sql).toString());
			cat.debug(new StringBuffer("sql exception:").append(sql).toString());
			GeneralExceptionHandler Handler = new GeneralExceptionHandler();
			cat.debug(sql.getMessage());
			throw Handler.Handle(sql);
		} catch (Exception e) {
			GeneralExceptionHandler Handler = new GeneralExceptionHandler();
			cat.debug(e.getMessage());
			throw Handler.Handle(e);
		} finally {
			dbConn.cleanup(dbConnection, ps);
		}

		// An empty table gives an empty list, not null.
		return returnList;
	}
	
	/**
	 * 根据CodeType得到所有数据
	 * 
	 * @param codeType
	 *            CodeType
	 * @return ArrayList
	 * @exception GeneralException
	 */
	public ArrayList getAllCodesByCodeType(CodeType codeType) throws GeneralException {
		ArrayList returnList = new ArrayList();
		java.sql.Connection dbConnection = null;
		java.sql.PreparedStatement ps = null;
		// Picks the row mapper below: 0 for two-column name/code tables, 1 for check items, 2 for
		// settle items and 3 for drug classes. Only those three branches change it, so every other
		// type keeps 0.
		int typeFlag = 0; // 判断构造对象的标识
		cat.debug(new StringBuffer("codeType is").append(codeType.getCodeTypeDesc()).toString());
		try {
			// fetch the connection
			dbConnection = dbConn.getConnection();

			// fetch data from database
			if (codeType.isChargeCode()) {
				cat.debug("coming into get * from CGCD");
				ps = dbConnection.prepareStatement("SELECT CGNM,CGCD FROM CGCD ");
			}
			
			if (codeType.isCheckItem()) {
				cat.debug("coming into get * from CKIM");
				ps = dbConnection.prepareStatement("SELECT CKIMNM,CKIMCD,SDMK,ABFG FROM CKIM");
				typeFlag = 1;
			}
			
			if (codeType.isDrugClass()) {
				cat.debug("coming into get * from DGC");
				ps = dbConnection.prepareStatement("SELECT DGCNM,DGCCD,DGCLEV FROM DGC");
				typeFlag = 3;
			}

			if (codeType.isHospLeveCode()) {
				cat.debug("coming into get * from HPLEV");
				ps = dbConnection.prepareStatement(
						" SELECT HPLEVNM,HPLEVCD FROM HPLEV ");
			}
			if (codeType.isInvoiceItem()) {
				cat.debug("coming into get * from IVIM");
				ps = dbConnection.prepareStatement(
						" SELECT IVIMNM,IVIMCD FROM IVIM ");
			}
			if (codeType.isMedicalTypeCode()) {
				cat.debug("coming into get * from MTCD");
				ps = dbConnection.prepareStatement(
						" SELECT MTNM,MTCD FROM MTCD ");
			}
			// Settle items read the invoice item code first, then the settle code and name, so
			// unlike the other tables column 1 here is not the view's own code.
			if (codeType.isSettleItem()) {
				cat.debug("coming into get * from SMIM");
				ps = dbConnection.prepareStatement(
						" SELECT IVIMCD,SMIMCD,SMIMNM  FROM SMIM ");
				typeFlag = 2;
			}
			
			if (codeType.isSickTypeCode()) {
				cat.debug("coming into get * from SKTP");
				ps = dbConnection.prepareStatement(
						" SELECT SKTPNM,SKTPCD FROM SKTP ");
			}
			
			if (codeType.isHpOffice()) {
				cat.debug("coming into get * from HPOFECD");
				ps = dbConnection.prepareStatement(
						" SELECT HPOFENM,HPOFECD FROM HPOFECD ");
			}
			// Only a codeType that passes one of the checks above gets a prepared statement to run
			// here.
			ResultSet rs = ps.executeQuery();
//			 plain name/code tables
			if (typeFlag == 0) {
				cat.debug("coming into get data from db where typeFlag = 0");
				while (rs.next()) {
					String name = rs.getString(1);
					String code = rs.getString(2);
//					 create new CodeInfoView object
					CodeInfoView codeView = new CodeInfoView();
					codeView.setCodeId(code);
					codeView.setCodeName(name);
					codeView.setCodeType(codeType);
					returnList.add(codeView);
				}// end while
			}
			
			// if is CheckItem
			if (typeFlag == 1) {
				cat.debug("coming into get data from db where typeFlag = 1");
				while (rs.next()) {
					String name = rs.getString(1);
					String code = rs.getString(2);
					// A NULL standard score comes back as 0.
					double standScore = rs.getDouble(3);
					String effectiveFlag = rs.getString(4);				
					CheckItemInfoView checkItemInfoView = new CheckItemInfoView();
					checkItemInfoView.setActiveFlag(effectiveFlag);
					checkItemInfoView.setCodeId(code);
					checkItemInfoView.setCodeName(name);
					checkItemInfoView.setStandScore(standScore);
					checkItemInfoView.setCodeType(codeType);
					returnList.add(checkItemInfoView);
				}// end while
			}
			
//			 if is SettleItem
			if (typeFlag == 2) {
				cat.debug("coming into get data from db where typeFlag = 2");
				while (rs.next()) {
					String itemCode = rs.getString(1);
					String settleCode = rs.getString(2);
					String settleName = rs.getString(3);
					SettleItemInfoView settleItemInfo = new SettleItemInfoView();
					settleItemInfo.setInvoiceItemId(itemCode);
					settleItemInfo.setCodeId(settleCode);
					settleItemInfo.setCodeName(settleName);
					settleItemInfo.setCodeType(codeType);
					returnList.add(settleItemInfo);
				}// end while
			}
			
//			 if is DrugClass
			if (typeFlag == 3) {
				cat.debug("coming into get data from db where typeFlag = 3");
				while (rs.next()) {
					String drugClassName = rs.getString(1);
					cat.debug(new StringBuffer("drugClassName:").append(drugClassName).toString());
					String drugClassCode = rs.getString(2);
					cat.debug(new StringBuffer("drugClassCode:").append(drugClassCode).toString());
					String drugClassLevel = rs.getString(3);
					cat.debug(new StringBuffer("drugClassLevel:").append(drugClassLevel).toString());
					DrugClassView drugClassView = new DrugClassView();
					drugClassView.setCodeId(drugClassCode);
					drugClassView.setCodeName(drugClassName);
					drugClassView.setDrugClassLevel(drugClassLevel);
					drugClassView.setCodeType(codeType);
					returnList.add(drugClassView);
				}// end while
			}
			rs.close();
		} catch (SQLException sql) {
			cat.debug(new StringBuffer("sql exception:").append(sql).toString());
			GeneralExceptionHandler Handler = new GeneralExceptionHandler();
			cat.debug(sql.getMessage());
			throw Handler.Handle(sql);
		} catch (Exception e) {
			GeneralExceptionHandler Handler = new GeneralExceptionHandler();
			cat.debug(e.getMessage());
			throw Handler.Handle(e);
		} finally {
			// Runs on success and on failure, so the connection and statement go back to the
			// manager even when Handle's exception is thrown.
			dbConn.cleanup(dbConnection, ps);
		}
		// Empty tables give an empty list.
		return returnList;
	}
}
