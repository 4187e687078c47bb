/*
 * Describes one link attached to a query and, for links of type "external", renders it as the
 * opening of an HTML anchor tag. getUrl fills ${...} placeholders in url and tranpara from a
 * name-to-value map in which outN is column N of the given ResultRow and inN is the value of the
 * N-th ParameterOfInDef, both counted from 1 and HTML-escaped. The two StringDecode templates are
 * built once, on the first external call, from the url and tranpara held at that moment, so
 * calling setUrl or setTranpara later does not change what is rendered.
 */
package cn.com.cylavan.e5s.query.valueobject;

import cn.com.cylavan.e5s.query.view.StringDecode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查询关联查询
 *
 */
public class QueryExtView implements Serializable {
	/**
	 * Compared with equals, so only the exact lower-case "external" switches getUrl to rendering.
	 */
	public static final String TYPE_EXTERNAL = "external";
	//查询id
	private String queryId = "";
	//主键
	private String queryextId = "";
	//连接位置 新增连接id
	private String locan = "";
	//连接到查询参数 新增连接参数
	private String tranpara = "";
	private String type = "";
	private String url = "";
	/*****
	 * 链接名称
	 */
	private String name = "";
	public QueryExtView() {
	}

	public String getLocan() {
		return locan;
	}

	public String getQueryextId() {
		return queryextId;
	}

	public String getQueryId() {
		return queryId;
	}

	public String getTranpara() {
		return tranpara;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
	public String getName() {
		return name;
	}

	public void setLocan(String locan) {
		this.locan = locan;
	}

	public void setQueryextId(String queryextId) {
		this.queryextId = queryextId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public void setTranpara(String tranpara) {
		this.tranpara = tranpara;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Built lazily by getUrl; both stay null until the first external call.
	 */
	private StringDecode urlCode = null;
	private StringDecode otherCode = null;
	/**
	 * @param row
	 *            ResultRow
	 * @param parainlist
	 *            ArrayList
	 * @return String
	 */
	public String getUrl(ResultRow row, ArrayList parainlist) {
		// Any other type, including the empty default, returns null.
		if (TYPE_EXTERNAL.equals(this.type)) {//外部调用,url中用in取查询输入参数,用out取查询出去字段如:in1,out2
			if (urlCode == null) {
				urlCode = new StringDecode(this.url, "${", "}");
				urlCode.setReplaceEnd(true);
				otherCode = new StringDecode(this.tranpara, "${", "}");
				otherCode.setReplaceEnd(true);
			}
			StringBuffer buffer = new StringBuffer();
			HashMap data = new HashMap();
			if (row != null && row.getARow() != null) {
				for (int i = 0; i < row.getARow().size(); i++) {
					String value = row.getColValue(i);
					// For a row ("a","b") the map gets out1="a" and out2="b"; numbering is
					// one-based while the row index is zero-based.
					data.put(new StringBuffer("out").append(i+1).toString(), escapeHtml(value));
				}
			}
			if (parainlist != null) {
				for (int i = 0; i < parainlist.size(); i++) {
					ParameterOfInDef paramInDefk = (ParameterOfInDef) parainlist
							.get(i);
					// A null entry is skipped but still uses up its position, so later entries
					// keep their inN numbers.
					if (paramInDefk != null) {
						data.put(new StringBuffer("in").append(i+1).toString(), escapeHtml(paramInDefk.getValue()));
					}
				}
			}
			buffer.append("<a href='");
			// A null url writes nothing between the quotes, giving an empty href.
			if(this.url!= null)
				buffer.append(urlCode.decode(data));
                        // The name is escaped because it goes inside a single-quoted title
                        // attribute; for example O'Neil is written as O&#39;Neil.
                        if(this.name!= null) {
                                buffer.append("' title='");
                                buffer.append(escapeHtml(this.name));
                        }
                        buffer.append("' ");
			// tranpara is written after the attributes as the template text with values
			// substituted; only the substituted values are escaped, not the template itself.
			if(this.tranpara!=null)
				buffer.append(otherCode.decode(data));
			// The result ends at the opening tag's >, with no link text and no closing tag.
			buffer.append(">");
			return buffer.toString();
		} else {
			return null;
		}

	}

	/**
	 * Escapes both quote kinds, since the tag uses single quotes; e.g. O'Neil becomes O&#39;Neil.
	 * Null stays null.
	 */
	private static String escapeHtml(String s) {
		// Each character is copied except & < > " and ', which become entities in one pass, so
		// existing entities are escaped again; for example &amp; becomes &amp;amp;.
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Demo run: it first prints null for the empty type, then renders an external link with 200
	 * output columns and 200 input values, enough for the out10, out19, in1, in2 and in10
	 * placeholders it uses.
	 */
	public static void main(String args[]){
		ArrayList row=new ArrayList();

		for(int i=0;i<200;i++){
			row.add(new StringBuffer("test").append(i).toString());
		}
		ResultRow rrow=new ResultRow(row);
		ArrayList pi=new ArrayList();
		for(int i=0;i<200;i++){
			ParameterOfInDef paramInDefk=new ParameterOfInDef();
			paramInDefk.setValue(new StringBuffer("id").append(i).toString());
			pi.add(paramInDefk);
		}
		QueryExtView view=new QueryExtView();
		view.setLocan("10");
		view.setName("测试连接");
		view.setQueryextId("100");
		view.setType("");
		view.setTranpara("abc");
		view.setUrl("");
		System.out.println(view.getUrl(rrow,pi));
		view.setType(TYPE_EXTERNAL);
		view.setUrl("/abc.do?name=${in1}&id=zhongguo${out10}");
		view.setTranpara("onclick=\"if(name){ window.open('abc/name=${in2}&id=zhongguo${out19}23&tyep=${in10}','wind=10');}");
		System.out.println(view.getUrl(rrow,pi));
	}

}
