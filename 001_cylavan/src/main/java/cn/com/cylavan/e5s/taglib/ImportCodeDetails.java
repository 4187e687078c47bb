package cn.com.cylavan.e5s.taglib;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.utility.CodeItem;
import cn.com.cylavan.e5s.utility.CodeManager;
import cn.com.cylavan.e5s.utility.CodeTable;

import java.util.Collection;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Category;
import org.apache.struts.util.RequestUtils;

/**
 * Looks up a code value on a bean and stores the matching CodeItem as a page attribute named by
 * codeDetail.
 */
public class ImportCodeDetails extends BodyTagSupport {

  Category cat = Category.getInstance(
      "cn.com.cylavan.e5s.taglib.ImportCodeDetails");

  /**
   * 代码表类别．
   */
  private String codeType = null;
  /**
   * 代码．
   */
  private String codeId = null;
  /**
   * 代码详细．
   */
  private String codeDetail = null;
  /**
   * name
   */
  private String name = null;
  /**
   * scope
   */
  private String scope;

  /**
   * 设置代码表类别．
   * @param codeType 代码表类别．
   */
  public void setCodeType(String codeType) {
    this.codeType = codeType;
  }

  public int doStartTag() throws JspTagException {
    try {
      ServletContext servletContext = pageContext.getServletContext();
      CodeTable codeTable = (CodeTable) servletContext.
          getAttribute(WebConstant.codeTable);
      // The first use loads the code table, and so does a use while it is empty (a failed load);
      // it is cached in the servlet context, shared by all later requests.
      if (codeTable == null || codeTable.getCode().isEmpty()) {
        codeTable = CodeManager.getCodeTable();
        servletContext.setAttribute(WebConstant.codeTable, codeTable);
      }

      Collection coll = codeTable.getCodes(codeType);

      Object _obj = null;
      // The "session" default stays in the field for later uses of this instance.
      if (scope == null) {
        scope = "session";
      }
      _obj = RequestUtils.lookup(pageContext, name, codeId, scope);

      CodeItem codeitem = null;

      // A missing, "#" or empty codeId, or a null value, yields a placeholder item: "" for the
      // first three fields and "%" for the rest.
      if (codeId == null || codeId.equals("#") || codeId.equals("") ||
          _obj == null) {
        codeitem = new CodeItem("", "", "", "%", "%", "%", "%",
                                "%", "%", "%", "%");
      } else {
        // The value must be a String. Any other type throws here, and the catch below handles it.
        String s = (String) _obj;

        Object[] objCC = coll.toArray();
        for (int j = 0; j < objCC.length; j++) {
          CodeItem cItem = (CodeItem) objCC[j];
          if (cItem.getCodeNo().equals(s)) {
            codeitem = cItem;
            break;
          }
        }
        // A value that matches no code gets the same placeholder item.
        if (codeitem == null) {
          codeitem = new CodeItem("", "", "", "%", "%", "%", "%",
                                  "%", "%", "%", "%");
        }
      }
      pageContext.setAttribute(codeDetail, codeitem);
    } catch (Exception ex) {
      // A failure is printed and then reported to the page as a JspTagException.
      ex.printStackTrace();
      throw new JspTagException(ex.toString());
    }
    return (SKIP_BODY);
  }

  public int doEndTag() throws JspTagException {
    return (EVAL_PAGE);
  }

  /**
   * 设置代码．
   * @param codeId 代码．
   */
  public void setCodeId(String codeId) {
    this.codeId = codeId;
  }

  /**
   * 设置代码详细．
   * @param codeDetail 代码详细．
   */
  public void setCodeDetail(String codeDetail) {
    this.codeDetail = codeDetail;
  }

  /**
   * 取得代码详细．
   * @return 代码详细．
   */
  public String getCodeDetail() {
    return codeDetail;
  }

  /**
   * 设置name属性
   * @param name name属性
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * 取得name属性
   * @return name属性
   */
  public String getName() {
    return name;
  }

  /**
   * 取得代码．
   * @return 代码．
   */
  public String getCodeId() {
    return codeId;
  }

  /**
   * 取得代码类别．
   * @return 代码类别．
   */
  public String getCodeType() {
    return codeType;
  }

  /**
   * 设置scope属性
   * @param scope scope属性
   */
  public void setScope(String scope) {
    this.scope = scope;
  }

  /**
   * 取得scope属性
   * @return scope属性
   */
  public String getScope() {
    return scope;
  }

}
