/*
 * Contract for writing a row set as a PDF report to a named file, laid out by a page layout.
 */
package cn.com.cylavan.report.dynamic.pdf;

import cn.com.cylavan.report.dynamic.db.DBRowSet;

public interface GenDynamicPDF {
  public void createPDF(String filename, PageLayout layout, DBRowSet data) throws
      DynamicPDFException;

}
