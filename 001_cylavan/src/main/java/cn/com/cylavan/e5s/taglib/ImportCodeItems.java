/*
 * JSP tag that stores the code items of one code type under a page attribute. doStartTag gets the
 * shared code table from the servlet context, resolves the type from the codeType attribute or a
 * bean property, optionally puts an "all" item first, filters the list through
 * GetLimitRs.getLimitRs, and stores it under the collection name. It then clears codeType.
 */
package cn.com.cylavan.e5s.taglib;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.utility.CodeItem;
import cn.com.cylavan.e5s.utility.CodeManager;
import cn.com.cylavan.e5s.utility.CodeTable;
import cn.com.cylavan.e5s.utility.GetLimitRs;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.RequestUtils;

public class ImportCodeItems extends TagSupport {

    /**
     * 代码表类别．
     */
    private String codeType = null;

    /**
     * 导入到页面的collection名．
     */
    private String collection = null;

    /**
     * name
     */
    private String name = null;

    /**
     * property
     */
    private String property = null;

    private String hasAll = null;

    /**
     * scope
     */
    private String scope = null;

    /**
     * 设置代码表类别．
     * @param codeType 代码表类别．
     */
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    /**
     * 设置name属性
     * @param name name属性
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setHasAll(String hasAll) {
		this.hasAll = hasAll;
	}

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * 设置scope属性
     * @param scope scope属性
     */
    public void setScope(String scope) {
        this.scope = scope;
    }


    /**
     * 设置导入到页面的collection名．
     * @param collection 导入到页面的collection名．
     */
    public void setCollection(String collection) {
        this.collection = collection;
    }


    public int doStartTag() throws JspTagException {

        ServletContext servletContext = pageContext.getServletContext();
        CodeTable codeTable = (CodeTable) servletContext.
                              getAttribute(WebConstant.codeTable);
        // The first use loads the code table, and so does a use while it is empty (a failed load);
        // it is cached in the servlet context, shared by all later requests.
        if (codeTable == null || codeTable.getCode().isEmpty()) {
            codeTable = CodeManager.getCodeTable();
            servletContext.setAttribute(WebConstant.codeTable, codeTable);
        }

        // Without a codeType attribute, the type is read from the bean property. A lookup failure
        // ends the tag with a JspTagException.
        if (codeType == null) {
            Object _obj = null;
             try {
                 _obj = RequestUtils.lookup(pageContext, name, property, scope);
             // A non-String property fails this cast with a ClassCastException, which is caught
             // and rethrown as a JspTagException.
             codeType = (String) _obj;

                 } catch (Exception ex) {
                   ex.printStackTrace();
                   throw new JspTagException(ex.toString());
                 }
            }
        //这个字段不为空，并且为"true"时需要多一个"全部"选项。
        Collection coll;
        if(hasAll != null && hasAll.trim().equals("true")) {
        	ArrayList temp = new ArrayList();
        	// The extra item holds the label 全部 in its second field and "%" in every other field,
        	// and it is placed before all items of the type.
        	CodeItem ci = new CodeItem("%","全部","%","%","%","%","%","%","%",
        			"%","%");
        	temp.add(ci);
        	Collection others = codeTable.getCodes(codeType);
        	// The items are copied into a new list, so the extra entry is never added to the
        	// collection returned by the code table.
        	temp.addAll(others);
        	coll = temp;
        }else {
        	coll = codeTable.getCodes(codeType);
        }
        // The "all" item is added before filtering, so getLimitRs receives it as well.
        coll = GetLimitRs.getLimitRs(codeType, coll);
        pageContext.setAttribute(collection, coll);
        // Because codeType is reset, the next doStartTag on this instance resolves the type again
        // unless the attribute is set anew.
        codeType = null;

    return (SKIP_BODY);

    }

    public int doEndTag() throws JspTagException {
    return (EVAL_PAGE);
    }
    /**
     * 对codeItem排序
     * @param cc Collection
     * @return Collection
     */
    private Collection sortCodeitem(Collection cc){

        // Cocktail sort on code numbers parsed with Integer.parseInt. Each pass moves the largest
        // remaining value to the right and then the smallest to the left, and the sort stops at
        // the first half-pass with no swap. A non-numeric code number throws
        // NumberFormatException. Example: 3,1,2 becomes 1,2,3 after one forward pass.
        int size = cc.size();
        CodeItem[] codeitem = new CodeItem[size];
        Object[] objCC = cc.toArray();

        for(int j=0;j<size;j++){
            codeitem[j] = (CodeItem)objCC[j];
        }

        int length1 = codeitem.length;
        boolean a = false;
        // i starts at -1 so the first pass begins at index 0, and length1 shrinks by one each pass
        // as the end of the array settles.
        for(int i=-1;i<length1;){
            i=i+1;
            a = false;
            length1=length1-1;
            for(int j=i;j<length1;j++){
                CodeItem vegetable1 = codeitem[j];
                CodeItem vegetable2 = codeitem[j+1];
                if(Integer.parseInt(vegetable1.getCodeNo()) > Integer.parseInt(vegetable2.getCodeNo())){
                    CodeItem temp = codeitem[j];
                    codeitem[j] = codeitem[j+1];
                    codeitem[j+1] = temp;
                    a = true;
                }
            }
            if(a == false){
                break;
            }
            a=false;
            for(int j=length1;j>i;j--){
                CodeItem vegetable1 = codeitem[j];
                CodeItem vegetable2 = codeitem[j-1];
                if(Integer.parseInt(vegetable1.getCodeNo()) < Integer.parseInt(vegetable2.getCodeNo())){
                    CodeItem temp = codeitem[j];
                    codeitem[j] = codeitem[j-1];
                    codeitem[j-1] = temp;
                    a = true;
                }
            }
            if(a == false){
                break;
            }
        }
        // a is false at every exit from the loop, so the result is always a new ArrayList in
        // sorted order, and it is empty for an empty input.
        if(a == false){
        ArrayList temp = new ArrayList();
        for(int i=0;i<codeitem.length;i++){
            temp.add(i,codeitem[i]);
        }
        cc = temp;
    }

    return cc;
  }

  

}
