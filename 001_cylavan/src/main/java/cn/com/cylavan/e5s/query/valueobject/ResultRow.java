/*
 * Wraps an ArrayList of column values and reads them by index as Strings. It extends ArrayList but
 * keeps its values in aRow, not in itself.
 */
package cn.com.cylavan.e5s.query.valueobject;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultRow extends ArrayList implements Serializable {
  private ArrayList aRow;
  private String colValue = "";

  public ResultRow(ArrayList cols) {
    aRow = cols;
  }

  public String getColValue(int index) {
    return (String)aRow.get(index);
  }

  public ArrayList getARow() {
    return aRow;
  }

  public void setARow(ArrayList aRow) {
    this.aRow = aRow;
  }

}
