/*
 * Fills a page-scope list of code items for a select box. doStartTag reads a row cap from
 * wh_dmbsm, builds a parameterized query on CODE filtered by CODETYPE and the N1 to N8 tag
 * attributes, and stores up to that many CodeItem objects under the attribute named by collection.
 * The codeType attribute may carry a condition after its first "@"; getCodeType2 and getCodepara
 * split it, and the condition's letters and digits then choose which N columns are tested and how
 * the tests join. Filter values containing a dot are resolved by analyseLabel through getters on a
 * session attribute, and failures are printed, leaving the list with whatever rows were read.
 */
package cn.com.cylavan.e5s.taglib;

import cn.com.cylavan.e5s.utility.CodeItem;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.utility.DBConnectionMgr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class SelectCodeItemsGroup extends TagSupport {

	/**
	 * Code type, optionally followed by a condition starting at its first "@", e.g. "T01@c1@"; it
	 * is cleared to null at the end of each doStartTag.
	 */
	private String codeType = null;

	/**
	 * Name of the page-scope attribute that receives the item list.
	 */
	private String collection = null;

	private String name = null;

	private String property = null;

	private String hasAll = null;

	private String scope = null;

	private String codeId = null;
	private String equ = null;

	/**
	 * Filter values for columns N1 to N8: blank means any value, a value containing "$" is matched
	 * with instr, and any other value is a LIKE prefix after analyseLabel.
	 */
	private String n1 = null;
	private String n2 = null;
	private String n3 = null;
	private String n4 = null;
	private String n5 = null;
	private String n6 = null;
	private String n7 = null;
	private String n8 = null;
    private String codeType2 = "";// 用于保存带条件选择的代码名称
    private String codepara = "";//用于保存带条件代码选择的条件部分

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public void setEqu(String equ) {
		this.equ = equ;
	}

	public void setHasAll(String hasAll) {
		this.hasAll = hasAll;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	/**
	 * One connection serves both queries; rs and ps are reused for the second query, so they are
	 * closed in between and again in finally.
	 */
	public int doStartTag() throws JspTagException {
		Collection c = new ArrayList();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			DBConnectionMgr db = new DBConnectionMgr();
			conn = db.getConnection();
			// 200 is the cap when the lookup finds no row, a blank value or zero, or fails.
			int maxdrop = 200;
			try{
			String sqlcd = "select maxdrop from wh_dmbsm where YWM_DMB = ? ";
			ps = conn.prepareStatement(sqlcd);
			ps.setString(1, this.getCodeType2());
			rs = ps.executeQuery();
			// If several rows match, the last non-blank value wins; a non-numeric value throws
			// NumberFormatException, and the catch below restores 200.
			while (rs.next()) {
				String sMaxdrop = rs.getString("maxdrop");
				if (sMaxdrop != null && !sMaxdrop.trim().equals("")) {
					maxdrop = Integer.parseInt(sMaxdrop);
				}
			}
			if(maxdrop==0){//如果maxdrop为0, 则置为 200
				maxdrop = 200;
			}

			}catch(Exception ee){
				maxdrop = 200;
			}

			// 查询参数, 按占位符顺序保存
			List params = new ArrayList();
			// The first placeholder is always the code type without its condition part.
			String sql = "select * from CODE where CODETYPE = ? ";
			params.add(this.getCodeType2());

			// Taken when codeType contains "@" (the split-off type then differs from it) or is
			// null; with null, getCodepara returns "" and no filter is added.
			if ((codeType == null) || (this.getCodeType2() == null) || !(codeType.equals(this.getCodeType2()))) {
				//带条件代码选择时, 按codepara中的条件组合N1-N8
				//客户端是"值%"的选择; $是模糊查询
				String kztj = this.getCodepara();
				// Each pass takes one segment between "@" signs. Example: codeType "T01@c1d2@"
				// gives codepara "@c1d2@"; the first pass reads "c1d2" and leaves "@", and the
				// next pass finds length 1, clears kztj and ends the loop. Several segments such
				// as "@c1@c2@" are appended in order.
				while (kztj.indexOf("@") >= 0) { //取出条件
					String kztj1 = "";
					if (kztj.length() > 1) {
						kztj1 = kztj.substring(1);
						// The segment must be closed by another "@"; without one, indexOf returns
						// -1 and substring throws StringIndexOutOfBoundsException, which the outer
						// catch prints, so no items are read.
						kztj = kztj1.substring(kztj1.indexOf("@"));
						kztj1 = kztj1.substring(0, kztj1.indexOf("@"));
					}
					else {
						kztj = "";
					}
					int l_bds = kztj1.length();
					String bds = "";
					// Letters a, b, c and d add "(", ")", "and" and "or"; digits 1 to 8 add a test
					// on that N column; any other character adds nothing. Each digit adds its text
					// and its parameter together, so params stays in placeholder order. SQL binds
					// and before or, so "c1d2" gives "CODETYPE = ? and N1 like ? or N2 like ?",
					// which also accepts rows of any type whose N2 matches; a and b group the
					// terms.
					for (int k = 0; k < l_bds; k++) { //处理条件
						String s_bds = kztj1.substring(k, k + 1);
						if (s_bds.equals("a")) {
							bds = new StringBuffer(bds).append(" ( ").toString();
						}
						if (s_bds.equals("b")) {
							bds = new StringBuffer(bds).append(" ) ").toString();
						}
						if (s_bds.equals("c")) {
							bds = new StringBuffer(bds).append(" and ").toString();
						}
						if (s_bds.equals("d")) {
							bds = new StringBuffer(bds).append(" or ").toString();
						}
						if (s_bds.equals("1")) {
							// A blank filter adds a clause that matches every row, whether N1 is
							// null or not, and binds no parameter.
							if ((n1 == null) || n1.trim().equals("")) {//若为空, 选择全部
								bds = new StringBuffer(bds).append(" (N1 is null or N1 like '%') ").toString();
							}
							else {
								// instr(?, n1) > 0 holds when the row's N1 text occurs inside the
								// given value, which is bound unchanged; e.g. the value "$A01$B02"
								// matches rows with N1 "A01" or "B02". A null N1 never matches.
								if (n1.indexOf("$") >= 0) {//模糊查询
									bds =
										new StringBuffer(bds)
											.append("  instr(?,n1) > 0 ")
											.toString();
									params.add(n1);
								}
								else {
									bds =
										new StringBuffer(bds)
											.append("  N1 like ? ")
											.toString();
									// Prefix match: "01" becomes "01%" and matches "01" or "0102";
									// a dotted value such as "user.deptId" is first replaced by a
									// session-bean property through analyseLabel.
									params.add(analyseLabel(n1) + "%");
								}
							}
						}
						// Digits 2 to 8 apply the same three cases to their own column.
						if (s_bds.equals("2")) {
							if ((n2 == null) || n2.trim().equals("")) { //若为空, 选择全部
								bds = new StringBuffer(bds).append(" (N2 is null or N2 like '%') ").toString();
							}
							else {
								if (n2.indexOf("$") >= 0) {//模糊查询
									bds =
										new StringBuffer(bds)
											.append("  instr(?,n2) > 0 ")
											.toString();
									params.add(n2);
								}
								else {
									bds =
										new StringBuffer(bds)
											.append("  N2 like ? ")
											.toString();
									params.add(analyseLabel(n2) + "%");
								}
							}
						}
						if (s_bds.equals("3")) {
							if ((n3 == null) || n3.trim().equals("")) {
								bds = new StringBuffer(bds).append(" (N3 is null or N3 like '%') ").toString();
							}
							else {
								if (n3.indexOf("$") >= 0) {//模糊查询
									bds =
										new StringBuffer(bds)
											.append("  instr(?,n3) > 0 ")
											.toString();
									params.add(n3);
								}
								else {
									bds =
										new StringBuffer(bds)
											.append("  N3 like ? ")
											.toString();
									params.add(analyseLabel(n3) + "%");
								}
							}
						}
						if (s_bds.equals("4")) {
							if ((n4 == null) || n4.trim().equals("")) {
								bds = new StringBuffer(bds).append(" (N4 is null or N4 like '%') ").toString();
							}
							else {
								if (n4.indexOf("$") >= 0) {//模糊查询
									bds =
										new StringBuffer(bds)
											.append("  instr(?,n4) > 0 ")
											.toString();
									params.add(n4);
								}
								else {
									bds =
										new StringBuffer(bds)
											.append("  N4 like ? ")
											.toString();
									params.add(analyseLabel(n4) + "%");
								}
							}
						}
						if (s_bds.equals("5")) {
							if ((n5 == null) || n5.trim().equals("")) {
								bds = new StringBuffer(bds).append(" (N5 is null or N5 like '%') ").toString();
							}
							else {
								if (n5.indexOf("$") >= 0) {//模糊查询
									bds =
										new StringBuffer(bds)
											.append("  instr(?,n5) > 0 ")
											.toString();
									params.add(n5);
								}
								else {
									bds =
										new StringBuffer(bds)
											.append("  N5 like ? ")
											.toString();
									params.add(analyseLabel(n5) + "%");
								}
							}
						}
						if (s_bds.equals("6")) {
							if ((n6 == null) || n6.trim().equals("")) {
								bds = new StringBuffer(bds).append(" (N6 is null or N6 like '%') ").toString();
							}
							else {
								if (n6.indexOf("$") >= 0) {//模糊查询
									bds =
										new StringBuffer(bds)
											.append("  instr(?,n6) > 0 ")
											.toString();
									params.add(n6);
								}
								else {
									bds =
										new StringBuffer(bds)
											.append("  N6 like ? ")
											.toString();
									params.add(analyseLabel(n6) + "%");
								}
							}
						}
						if (s_bds.equals("7")) {
							if ((n7 == null) || n7.trim().equals("")) {
								bds = new StringBuffer(bds).append(" (N7 is null or N7 like '%') ").toString();
							}
							else {
								if (n7.indexOf("$") >= 0) {//模糊查询
									bds =
										new StringBuffer(bds)
											.append("  instr(?,n7) > 0 ")
											.toString();
									params.add(n7);
								}
								else {
									bds =
										new StringBuffer(bds)
											.append("  N7 like ? ")
											.toString();
									params.add(analyseLabel(n7) + "%");
								}
							}
						}
						if (s_bds.equals("8")) {
							if ((n8 == null) || n8.trim().equals("")) {
								bds = new StringBuffer(bds).append(" (N8 is null or N8 like '%') ").toString();
							}
							else {
								if (n8.indexOf("$") >= 0) {//模糊查询
									bds =
										new StringBuffer(bds)
											.append("  instr(?,n8) > 0 ")
											.toString();
									params.add(n8);
								}
								else {
									bds =
										new StringBuffer(bds)
											.append("  N8 like ? ")
											.toString();
									params.add(analyseLabel(n8) + "%");
								}
							}
						}
					}
					// The segment text follows "CODETYPE = ? " with no joining word, so a
					// condition must begin with c or d to form valid SQL.
					sql = new StringBuffer(sql).append(bds).toString();
				}
			}
			else { //不带条件时, 依次按N1-N8过滤
				//客户端是"值%"的选择; $是模糊查询

				if ((n1 == null) || n1.trim().equals("")) {
					// Without a condition, all eight columns are always tested and joined by and;
					// blank ones add the match-all clause, so only filled attributes narrow the
					// result.
					sql = new StringBuffer(sql).append(" and (N1 is null or N1 like '%') ").toString();
				}
				else {
					// The same "$", LIKE and blank rules as in the condition branch, but the order
					// N1 to N8 is fixed.
					if (n1.indexOf("$") >= 0) {//模糊查询
						sql = new StringBuffer(sql).append(" and instr(?,n1) > 0 ").toString();
						params.add(n1);
					}
					else {
						sql =
							new StringBuffer(sql)
								.append(" and N1 like ? ")
								.toString();
						params.add(analyseLabel(n1) + "%");
					}
				}

				if ((n2 == null) || n2.trim().equals("")) { //若为空, 选择全部
					sql = new StringBuffer(sql).append(" and (N2 is null or N2 like '%') ").toString();
				}
				else {
					if (n2.indexOf("$") >= 0) {//模糊查询
						sql = new StringBuffer(sql).append(" and instr(?,n2) > 0 ").toString();
						params.add(n2);
					}
					else {
						sql =
							new StringBuffer(sql)
								.append(" and N2 like ? ")
								.toString();
						params.add(analyseLabel(n2) + "%");
					}
				}

				if ((n3 == null) || n3.trim().equals("")) {
					sql = new StringBuffer(sql).append(" and (N3 is null or N3 like '%') ").toString();
				}
				else {
					if (n3.indexOf("$") >= 0) {//模糊查询
						sql = new StringBuffer(sql).append(" and instr(?,n3) > 0 ").toString();
						params.add(n3);
					}
					else {
						sql =
							new StringBuffer(sql)
								.append(" and N3 like ? ")
								.toString();
						params.add(analyseLabel(n3) + "%");
					}
				}

				if ((n4 == null) || n4.trim().equals("")) {
					sql = new StringBuffer(sql).append(" and (N4 is null or N4 like '%') ").toString();
				}
				else {
					if (n4.indexOf("$") >= 0) {//模糊查询
						sql = new StringBuffer(sql).append(" and instr(?,n4) > 0 ").toString();
						params.add(n4);
					}
					else {
						sql =
							new StringBuffer(sql)
								.append(" and N4 like ? ")
								.toString();
						params.add(analyseLabel(n4) + "%");
					}
				}

				if ((n5 == null) || n5.trim().equals("")) {
					sql = new StringBuffer(sql).append(" and (N5 is null or N5 like '%') ").toString();
				}
				else {
					if (n5.indexOf("$") >= 0) {//模糊查询
						sql = new StringBuffer(sql).append(" and instr(?,n5) > 0 ").toString();
						params.add(n5);
					}
					else {
						sql =
							new StringBuffer(sql)
								.append(" and N5 like ? ")
								.toString();
						params.add(analyseLabel(n5) + "%");
					}
				}

				if ((n6 == null) || n6.trim().equals("")) {
					sql = new StringBuffer(sql).append(" and (N6 is null or N6 like '%') ").toString();
				}
				else {
					if (n6.indexOf("$") >= 0) {//模糊查询
						sql = new StringBuffer(sql).append(" and instr(?,n6) > 0 ").toString();
						params.add(n6);
					}
					else {
						sql =
							new StringBuffer(sql)
								.append(" and N6 like ? ")
								.toString();
						params.add(analyseLabel(n6) + "%");
					}
				}

				if ((n7 == null) || n7.trim().equals("")) {
					sql = new StringBuffer(sql).append(" and (N7 is null or N7 like '%') ").toString();
				}
				else {
					if (n7.indexOf("$") >= 0) {//模糊查询
						sql = new StringBuffer(sql).append(" and instr(?,n7) > 0 ").toString();
						params.add(n7);
					}
					else {
						sql =
							new StringBuffer(sql)
								.append(" and N7 like ? ")
								.toString();
						params.add(analyseLabel(n7) + "%");
					}
				}

				if ((n8 == null) || n8.trim().equals("")) {
					sql = new StringBuffer(sql).append(" and (N8 is null or N8 like '%') ").toString();
				}
				else {
					if (n8.indexOf("$") >= 0) {//模糊查询
						sql = new StringBuffer(sql).append(" and instr(?,n8) > 0 ").toString();
						params.add(n8);
					}
					else {
						sql =
							new StringBuffer(sql)
								.append(" and N8 like ? ")
								.toString();
						params.add(analyseLabel(n8) + "%");
					}
				}
			}
			// Rows come back sorted by CODENO, so the cap below keeps the first code numbers in
			// that order.
			sql = new StringBuffer(sql).append(" order by CODENO ").toString();
			int ci = 0;

			// The maxdrop statement and result set are closed before the variables are reused;
			// otherwise only the second pair would be closed in finally.
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
			ps = conn.prepareStatement(sql);
			// Parameters are bound as strings in the order they were added; JDBC indexes start at
			// 1.
			for (int p = 0; p < params.size(); p++) {
				ps.setString(p + 1, (String) params.get(p));
			}
			rs = ps.executeQuery();
			// rs.next() runs before the count check, and ci is tested before it is incremented, so
			// up to maxdrop rows are kept: 200 with the default of 200. A negative maxdrop keeps
			// none.
			while (rs.next() && ci < maxdrop) {
				ci++;
				// Null columns become empty strings, so the item never holds null text.
				String newCodeNo = rs.getString("CODENO");
				if (newCodeNo == null) {
					newCodeNo = "";
				}
				String newCodeName = rs.getString("CODENAME");
				if (newCodeName == null) {
					newCodeName = "";
				}
				String newN1 = rs.getString("N1");
				if (newN1 == null) {
					newN1 = "";
				}
				else {
					// Non-null N values get a leading "-", e.g. N1 "A" becomes "-A"; a null one
					// stays empty, without the dash.
					newN1 = new StringBuffer("-").append(newN1).toString();
				}
				String newN2 = rs.getString("N2");
				if (newN2 == null) {
					newN2 = "";
				}
				else {
					newN2 = new StringBuffer("-").append(newN2).toString();
				}
				String newN3 = rs.getString("N3");
				if (newN3 == null) {
					newN3 = "";
				}
				else {
					newN3 = new StringBuffer("-").append(newN3).toString();
				}
				String newN4 = rs.getString("N4");
				if (newN4 == null) {
					newN4 = "";
				}
				else {
					newN4 = new StringBuffer("-").append(newN4).toString();
				}
				String newN5 = rs.getString("N5");
				if (newN5 == null) {
					newN5 = "";
				}
				else {
					newN5 = new StringBuffer("-").append(newN5).toString();
				}
				String newN6 = rs.getString("N6");
				if (newN6 == null) {
					newN6 = "";
				}
				else {
					newN6 = new StringBuffer("-").append(newN6).toString();
				}
				String newN7 = rs.getString("N7");
				if (newN7 == null) {
					newN7 = "";
				}
				else {
					newN7 = new StringBuffer("-").append(newN7).toString();
				}
				String newN8 = rs.getString("N8");
				if (newN8 == null) {
					newN8 = "";
				}
				else {
					newN8 = new StringBuffer("-").append(newN8).toString();
				}
				String CodeFlag;
				try {
					// Read for every row; an exception from the lookup falls back to "1".
					CodeFlag = SystemConfig.getProperty("CodeFlag");
				}
				catch (Exception e) {
					CodeFlag = "1";
				}

				// Display text is "(CODENO)CODENAME", e.g. "(01)East"; CodeFlag "0" shows only the
				// name.
				String codeValue = new StringBuffer("(").append(newCodeNo).append(")").append(newCodeName).toString();
				if (CodeFlag.equals("0")) {
					codeValue = newCodeName;
				}

				// The third constructor argument is passed as null for every item.
				CodeItem item =
					new CodeItem(newCodeNo, codeValue, null, newN1, newN2, newN3, newN4, newN5, newN6, newN7, newN8);
				c.add(item);
			}
		}
		catch (Exception ee) {
			// Any failure is printed and swallowed; items added before it stay in c and still
			// reach the page.
			ee.printStackTrace();
		}
		finally {
			// Statement, result set and connection are closed here in every case; if one close
			// throws, the error is printed and the remaining closes in this block are skipped.
			try {
				if (ps != null) {
					ps.close();
				}
				if (rs != null) {
					rs.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
			catch (Exception eex) {
				eex.printStackTrace();
			}
		}

		if (c == null) {
			CodeItem codeItem = new CodeItem("#", "请选择...", "#", "#", "#", "#", "#", "#", "#", "#", "#");
			Collection codeItems = new Vector();
			codeItems.add(codeItem);
			c = codeItems;
		}
		// The list is stored in page scope under the name in collection, replacing any earlier
		// value.
		pageContext.setAttribute(collection, c);
		// Only codeType is cleared after use; the N filters and the other attributes keep their
		// values until set again.
		codeType = null;
		return SKIP_BODY;
	}

	/**
	 * Returns EVAL_PAGE so the rest of the page is processed.
	 */
	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

	public void setN1(String n1) {
		this.n1 = n1;
	}

	public void setN2(String n2) {
		this.n2 = n2;
	}

	public void setN3(String n3) {
		this.n3 = n3;
	}

	public void setN4(String n4) {
		this.n4 = n4;
	}

	public void setN5(String n5) {
		this.n5 = n5;
	}

	public void setN6(String n6) {
		this.n6 = n6;
	}

	public void setN7(String n7) {
		this.n7 = n7;
	}

	public void setN8(String n8) {
		this.n8 = n8;
	}

    public void setCodeType2(String codeType2) {
        this.codeType2 = codeType2;
    }

    public void setCodepara(String codepara) {
        this.codepara = codepara;
    }

	/**
	 * Returns nn unchanged unless it has a dot after its first character. Otherwise the first
	 * segment names a session attribute, each later segment a getter called on the previous
	 * result, and the last result's toString is returned ("" if null). Example: "user.dept.code"
	 * reads session "user", calls getDept() on it, then getCode() on that. A segment like
	 * "item(abc)" calls getItem(String) with "abc".
	 */
	private String analyseLabel(String nn) {
		if (nn == null) {
			nn = "";
		}
		String testString = new StringBuffer(nn).append(".").toString();
		String otherString = new StringBuffer(nn).append(".").toString();
		String thirdString = new StringBuffer(nn).append(".").toString();
		Object cc = null; //用于保存中间变量
		Object dd = null; //用于保存最终结果变量
		int forFlag = 0;
		Class myClass = null;
		int beginFlag = 0;
		String sessionLabel = "";
		int gg = nn.indexOf(".");
		// Each pass moves one segment from otherString into testString and pairs it with the next
		// segment in thirdString; the loop stops only after otherString is used up, e.g.
		// "user.deptId." needs three passes, the last one only setting forFlag.
		while (forFlag == 0 && gg > 0) {
			beginFlag++;
			int otherLen = otherString.length();
			if (otherString.indexOf(".") <= 0 || otherLen == 0) {
				forFlag = 1;
			}
			if (otherString.indexOf(".") > 0 && otherLen > 0) {
				int dotStation = otherString.indexOf(".");
				testString = otherString.substring(0, dotStation);
				otherString = otherString.substring(dotStation + 1);
				int ds = otherString.indexOf(".");
				if (ds >= 0) {
					// When no dot follows, thirdString keeps the previous pair, and that pass
					// calls no getter because otherString is empty.
					thirdString = new StringBuffer(testString).append(".").append(otherString.substring(0, ds)).toString();
				}
			}
			nn = thirdString;

			if (nn.indexOf(".") > 0 && otherString.length() > 0) {
				int dotStation = nn.indexOf(".");
				sessionLabel = nn.substring(0, dotStation);
				// Only the first pass reads the session; later passes call the getter on the
				// previous result in dd.
				if (beginFlag == 1) {
					cc = pageContext.getSession().getAttribute(sessionLabel);
				}
				else {
					cc = dd;
				}
				// A missing session attribute or a null getter result leaves cc null and throws
				// NullPointerException here, which ends doStartTag's query in its catch.
				myClass = cc.getClass();
				nn = nn.substring(dotStation +1);
				// The segment's first letter is upper-cased and prefixed with "get", e.g. "deptId"
				// gives "getDeptId".
				String methodName = new StringBuffer("get").append(nn.substring(0, 1).toUpperCase()).append(nn.substring(1)).toString();
				try {
					if (nn.indexOf("(") < 0) {//无参数
						Method myMethod1 = myClass.getMethod(methodName, null);
						dd = myMethod1.invoke(cc, null);
					}
					else { //有参数
						// The argument is the text between "(" and the last character, passed as
						// one String; the getter must take exactly one String, and the argument
						// cannot contain a dot, since dots split segments.
						int iii = nn.indexOf("(");
						String tempttt = nn.substring(iii + 1, nn.length() - 1);
						int jjj = methodName.indexOf("(");
						methodName = methodName.substring(0, jjj);
						Class[] tempClass = new Class[1];
						tempClass[0] = tempttt.getClass();
						Object[] tempObject = new Object[1];
						tempObject[0] = tempttt;
						Method myMethod = cc.getClass().getMethod(methodName, tempClass);
						dd = myMethod.invoke(cc, tempObject);
					}
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					throw new IllegalStateException(e);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					throw new IllegalStateException(e);
				}
			}

		}
		// For dotted input the resolved value replaces the label; a null result becomes "".
		if (gg > 0) { //若有句点
			if (dd == null) {
				nn = "";
			}
			else {
				nn = dd.toString();
			}
		}
		return nn;
	}

	/**
	 * 获得带条件代码名称
	 */
	public String getCodeType2() {
		// Returns the text before the first "@", or codeType itself (possibly null), and stores it
		// in codeType2 on each call, replacing any value set through setCodeType2.
		if (codeType != null && codeType.indexOf("@") >= 0) {
			setCodeType2(codeType.substring(0, codeType.indexOf("@")));
			return codeType.substring(0, codeType.indexOf("@"));
		}
			setCodeType2(codeType);
			return codeType;
	}

	/**
	 * 获得带条件代码条件
	 */
	public String getCodepara() {
		// Returns the text from the first "@" onward, "@" included, e.g. "T01@c1@" gives "@c1@",
		// or "" when there is none, and stores it in codepara.
		if (codeType != null && codeType.indexOf("@") >= 0) {
			setCodepara(codeType.substring(codeType.indexOf("@")));
			return codeType.substring(codeType.indexOf("@"));
		}
			setCodepara("");
			return "";
	}

}
