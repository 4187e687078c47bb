package cn.com.cylavan.e5s.utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * class CodeTable. This class is used to package the combination of the all
 * CodeItem. Including codeTable structure(it is a HashMap) and the functions
 * related to it.
 *
 */
public class CodeTable implements Serializable {
  /**
   * This maps each code type to an ArrayList of CodeItem, kept in insertion order.
   */
  private HashMap codeTable = null;

  /**
   * constructor for CodeTable
   */
  public CodeTable() {
    codeTable = new HashMap();
  }

  /**
   * add a codeItem into codeTable
   *
   * @param codeType String
   * @param codeItem CodeItem
   */
  public void addCodeItem(String codeType, CodeItem codeItem) {
    // The first item of a type creates that type's list.
    Collection codeItems = (Collection) codeTable.get(codeType);

    if (codeItems == null) {
      codeItems = new ArrayList();
      codeItems.add(codeItem);
      codeTable.put(codeType, codeItems);
    }
    else {
      codeItems.add(codeItem);
    }
  }

  /**
   * return a collection of codeitem with type = codeType
   *
   * @param codeType String
   * @return a collection of codeitem
   */
  public Collection getCodes(String codeType) {

    // Returns the live list, or null for an unknown type.
    return (Collection) codeTable.get(codeType);

  }
  /**
   * N1-N8,Get group environment's the code collection
   * equ 1,= 0 不等于
   */
  public Collection getCodesGroup(String codeType,String n1, String n2, String n3,String n4,String n5,String n6, String n7,String n8,String equ) {

	// codeType must exist. equ must be non-null whenever any n value is non-empty.
	Collection c=(Collection) codeTable.get(codeType);
	ArrayList temp=new ArrayList();
	Iterator codeItems = c.iterator();
	while (codeItems.hasNext()) {
       CodeItem item = (CodeItem) codeItems.next();
       // Each non-empty n value is tested on its own. With equ "1" an item matches when its value
       // is equal, and with "0" when it is non-null and different. An item is added once per
       // matching test, so with n1 and n2 both matching it appears twice. A null column never
       // matches.
       if((n1!=null&&!n1.equals("")&&item.getN1()!=null&&item.getN1().equals(n1)&&equ.equals("1"))||(n1!=null&&!n1.equals("")&&item.getN1()!=null&&!item.getN1().equals(n1)&&equ.equals("0")))
    		temp.add(item);
       if((n2!=null&&!n2.equals("")&&item.getN2()!=null&&item.getN2().equals(n2)&&equ.equals("1"))||(n2!=null&&!n2.equals("")&&item.getN2()!=null&&!item.getN2().equals(n2)&&equ.equals("0")))
    		temp.add(item);
       if((n3!=null&&!n3.equals("")&&item.getN3()!=null&&item.getN3().equals(n3)&&equ.equals("1"))||(n3!=null&&!n3.equals("")&&item.getN3()!=null&&!item.getN3().equals(n3)&&equ.equals("0")))
    		temp.add(item);
       if((n4!=null&&!n4.equals("")&&item.getN4()!=null&&item.getN4().equals(n4)&&equ.equals("1"))||(n4!=null&&!n4.equals("")&&item.getN4()!=null&&!item.getN4().equals(n4)&&equ.equals("0")))
    		temp.add(item);
       if((n5!=null&&!n5.equals("")&&item.getN5()!=null&&item.getN5().equals(n5)&&equ.equals("1"))||(n5!=null&&!n5.equals("")&&item.getN5()!=null&&!item.getN5().equals(n5)&&equ.equals("0")))
    		temp.add(item);
       if((n6!=null&&!n6.equals("")&&item.getN6()!=null&&item.getN6().equals(n6)&&equ.equals("1"))||(n6!=null&&!n6.equals("")&&item.getN6()!=null&&!item.getN6().equals(n6)&&equ.equals("0")))
    	temp.add(item);
       if((n7!=null&&!n7.equals("")&&item.getN7()!=null&&item.getN7().equals(n7)&&equ.equals("1"))||(n7!=null&&!n7.equals("")&&item.getN7()!=null&&!item.getN7().equals(n7)&&equ.equals("0")))
    	temp.add(item);
       if((n8!=null&&!n8.equals("")&&item.getN8()!=null&&item.getN8().equals(n8)&&equ.equals("1"))||(n8!=null&&!n8.equals("")&&item.getN8()!=null&&!item.getN8().equals(n8)&&equ.equals("0")))
    	temp.add(item);
    }
    return temp;
  }

  /**
   * return the codeNo of codeItem with this ID = codeID from code table
   *
   * @param codeType String
   * @param codeID String
   * @return codeNo
   */
  public String getCodeNo(String codeType, String codeID) {
    // codeType must exist, and every item of that type needs a non-null codeID. The first match
    // wins, and null means none was found.
    Collection c = (Collection) codeTable.get(codeType);
    Iterator codeItems = c.iterator();
    while (codeItems.hasNext()) {
      CodeItem item = (CodeItem) codeItems.next();
      if (item.getCodeID().equals(codeID)) {
        return item.getCodeNo();
      }
    }
    return null;
  }

  /**
   * return the codeItem with this ID = codeID from code table
   *
   * @param codeType String
   * @param codeID String
   * @return CodeItem
   */
  public CodeItem getCodeItem(String codeType, String codeID) {
    Collection c = (Collection) codeTable.get(codeType);
    Iterator codeItems = c.iterator();
    while (codeItems.hasNext()) {
      CodeItem item = (CodeItem) codeItems.next();
      if (item.getCodeID().equals(codeID)) {
        return item;
      }
    }
    return null;
  }

  /**
   * return the codeItem with this No = codeNo from code table
   *
   * @param codeType String
   * @param codeNo String
   * @return CodeItem
   */
  public CodeItem getCodeItemByNo(String codeType, String codeNo) {
    Collection c = (Collection) codeTable.get(codeType);
    Iterator codeItems = c.iterator();
    while (codeItems.hasNext()) {
      CodeItem item = (CodeItem) codeItems.next();
      // Every item of the type needs a non-null codeNo. Since rows are loaded in CODENO order, the
      // first match is returned.
      if (item.getCodeNo().equals(codeNo)) {
        return item;
      }
    }
    return null;
  }
  /**
   * 真正的缓存在这里
   * @return
   */
  public Map getCode(){
  	// Returns the live map that holds all cached items.
  	return codeTable;
  }

}
