/*
 * Builds a select list of a unit's bank accounts. prepareOptions resolves the unit identifier,
 * getBankList fetches its accounts from NsrInfoSvc and turns them into a three-column CodeTable,
 * and the inherited renderOptions renders that table. Each option value joins bank code and
 * account with a comma, and its text joins the DM_KHYHDY bank name and the account. The show flags
 * drop self-carried or general accounts and add a type suffix; release restores their declared
 * defaults.
 */
package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.constant.WebConstant;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.norsaren.xmdswz.login.service.NsrInfoSvc;
import cn.com.norsaren.xmdswz.system.cache.CachedTableMgr;
import cn.com.norsaren.xmdswz.system.cache.CodeTable;
import cn.com.norsaren.xmdswz.utility.SystemConstant;

import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用户所有银行账号列表
 * <p>在当前作用范围中定位 <code>DWSBH</code> 或者登录用户的
 * <code>DWSBH</code> 属性，然后用查找到的单位识别号列出其银行账号列表，
 * 显示名称取自代码表<code>DM_KHYHDY</code>(开户银行与银行账号连接组成)</p>
 * 
 * <p>调用属性：</p>
 * <table border='1'>
 * <tr><td><b>属性名</b></td><td><b>说明</b></td></tr>
 * <tr><td><b>dwsbh</b></td><td>单位识别号(不足10位时从作用范围中查找)</td></tr>
 * <tr><td><b>showZdzh</b></td><td>是否显示自带账户(默认为false)</td></tr>
 * <tr><td><b>showYbtszh</b></td><td>是否显示一般账户(默认为true)</td></tr>
 * <tr><td><b>showZhbz</b></td><td>是否显示账户标志(主、自带、一般，默认为false)</td></tr>
 * </table>
 */
public class BankAccountListTag extends SingleCodeListTag {

	private Log log = LogFactory.getLog(BankAccountListTag.class);

	protected String dwsbh;
	
	protected boolean showZdzh=false;
	
	protected boolean showYbtszh=true;
	
	protected boolean showZhbz=false;

	public String getDwsbh() {
		return this.dwsbh;
	}

	public void setDwsbh(String dwsbh) {
		this.dwsbh = dwsbh;
	}

	public boolean isShowZdzh() {
		return showZdzh;
	}
	

	public void setShowZdzh(boolean showZdzh) {
		this.showZdzh = showZdzh;
	}
	

	public boolean isShowYbtszh() {
		return showYbtszh;
	}
	

	public void setShowYbtszh(boolean showYbtszh) {
		this.showYbtszh = showYbtszh;
	}

	
	public boolean isShowZhbz() {
		return showZhbz;
	}
	

	public void setShowZhbz(boolean showZhbz) {
		this.showZhbz = showZhbz;
	}
	

	/**
	 * The dwsbh attribute is used only when it has at least 10 characters; a shorter or null one
	 * falls through to the two lookups. Lookup failures are only logged, so the result may be null
	 * or blank.
	 */
	protected String getDwsbhOfNsr() throws JspException {

		if (dwsbh != null && dwsbh.length() >= 10) {
			return dwsbh;
		} 
		String dwsbhInMem = "";
		try {
			dwsbhInMem=super.lookupProperty("", "DWSBH");
		} catch (JspException ex) {
			log.debug("Property [DWSBH] not found in any scope.");
		}
		// A null or whitespace-only first lookup falls back to the DWSBH string of the userVO in
		// the user view bean. For example, dwsbh "12345" (5 characters) with no DWSBH found goes
		// through both lookups.
		if (dwsbhInMem == null||dwsbhInMem.trim().equals("")) {
			try {
				dwsbhInMem = super.lookupProperty(WebConstant.userView,
						"userVO.string(DWSBH)");
			} catch (JspException ex) {
				log.debug("Property [userVO.string(DWSBH)] not found in any scope, please login first..");
			}
		}
		return dwsbhInMem;
	}

	protected String prepareOptions() throws JspException {

		// The resolved identifier is passed on as is, even when it is null or blank.
		String dwsbh = this.getDwsbhOfNsr();
		CodeTable table = this.getBankList(dwsbh);
		return this.renderOptions(table);
	}

	/**
	 * @see javax.servlet.jsp.tagext.Tag#release()
	 */
	public void release() {

		// The inherited reset runs first, then this tag's own attributes return to the same values
		// as their declarations.
		super.release();

		this.showZhbz=false;
		this.showYbtszh=true;
		this.showZdzh=false;
		this.dwsbh = null;
	}

	/**
	 * A GeneralException is logged and whatever table exists is returned, which is null when
	 * getUserYhzhxx itself failed.
	 */
	protected CodeTable getBankList(String dwsbh) throws JspException {

		NsrInfoSvc nsrSvc = new NsrInfoSvc();
		CodeTable table = null;
		try {
			ArrayList bankList = nsrSvc.getUserYhzhxx(dwsbh);
			table = new CodeTable();
			for (int ii = 0; ii < bankList.size(); ii++) {
				Vector row=new Vector(3);
				String YH_DM = ((ValueObject) bankList.get(ii)).getString("YH_DM");
				String YHZH = ((ValueObject) bankList.get(ii)).getString("YHZH");
				String ZHBZ_DM=((ValueObject) bankList.get(ii)).getString("ZHBZ_DM");
				// Self-carried accounts are skipped unless showZdzh is set, and general ones when
				// showYbtszh is cleared; main accounts always stay. ZHBZ_DM must be non-null,
				// since equals is called on it.
				if((!this.isShowZdzh()&&(ZHBZ_DM
						.equals(SystemConstant.ZHBZ_DM_ZDZH)))||
						(!this.isShowYbtszh()&&(ZHBZ_DM.equals(SystemConstant.ZHBZ_DM_YBZH)))){
					continue;
				}
				//如果是主账户，则保存
				if(ZHBZ_DM.equals(SystemConstant.ZHBZ_DM_ZZH)){
					// The last main account becomes the default, but a non-blank value from
					// getThisData, set right after on every row, takes precedence.
					setDefaultID(YH_DM + "," + YHZH);
				}
				String khyh_yhzh=getThisData();
				if(khyh_yhzh==null||khyh_yhzh.trim().equals("")){
				
				}else{
					setDefaultID(khyh_yhzh);
				}
				String YH_MC = CachedTableMgr.getCache()
				.getCodeValueText("DM_KHYHDY","DM", YH_DM,"DMZW_MC");
				
				// The row follows the column names set below. For bank code 01 and account 6222
				// the row is {"01,6222", name + "-6222", ""}.
				row.add(YH_DM + "," + YHZH);
				row.add(YH_MC + "-" + YHZH);
				if(isShowZhbz()){
					// Any code matching none of the three constants keeps the main suffix.
					String zhbz="(主)";
					if(ZHBZ_DM.equals(SystemConstant.ZHBZ_DM_ZDZH)){
						 zhbz="(自带)";
					}
					if(ZHBZ_DM.equals(SystemConstant.ZHBZ_DM_YBZH)){
						 zhbz="(一般)";
					}
					if(ZHBZ_DM.equals(SystemConstant.ZHBZ_DM_ZZH)){
						 zhbz="(主)";
					}
					row.set(1, YH_MC + "-" + YHZH+zhbz);
				}
				row.add("");
				table.add(row);
			}
			String[] colNames = { "DM", "DMZW_MC", "SJDM" };
			table.setColNames(colNames);
			// 12 is java.sql.Types.VARCHAR, so all three columns are typed as strings.
			int[] colTypes = { 12, 12, 12 };
			table.setColTypes(colTypes);
		} catch (GeneralException ex) {
			log.error("", ex);

		}
		return table;
	}

}
