/*
 * Reads a report template XML file into the PDFXMLFile given at construction, filling its page
 * size, text items and detail table. parseFile appends to the target's lists, so calling it twice
 * on one target duplicates every entry.
 */
package cn.com.cylavan.report.customization.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 读取定制报表模板，格式：
 * <pre>
 * &lt;report width="842" height="595"&gt;
 *   &lt;text x="30" y="570" width="782" height="24" size="14" align="2"&gt;${param1}年报表&lt;/text&gt;
 *   &lt;table x="30" y="520" row-height="20" rows="20"&gt;
 *     &lt;column title="名称" width="200" align="4"/&gt;
 *   &lt;/table&gt;
 * &lt;/report&gt;
 * </pre>
 * 坐标单位为点，原点在左下角，x/y为左上角；align同PdfTextGrid：1-3顶端、4-6居中，各为左、中、右。
 */
public class XMLParser {
    private PDFXMLFile pxf;

    public XMLParser(PDFXMLFile pxf) {
        this.pxf = pxf;
    }

    public void parseFile() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(pxf.getFileName()));
        Element root = doc.getDocumentElement();
        // Missing page attributes keep the target's current values, so the defaults in PDFXMLFile
        // survive.
        pxf.pageWidth = intAttr(root, "width", pxf.pageWidth);
        pxf.pageHeight = intAttr(root, "height", pxf.pageHeight);
        NodeList texts = root.getElementsByTagName("text");
        for (int i = 0; i < texts.getLength(); i++) {
            Element e = (Element) texts.item(i);
            // Position and size stay raw strings, empty when absent; size falls back to 10 and
            // align to 1, both normalised through intAttr.
            pxf.texts.add(new String[] {e.getAttribute("x"), e.getAttribute("y"),
                    e.getAttribute("width"), e.getAttribute("height"),
                    String.valueOf(intAttr(e, "size", 10)), String.valueOf(intAttr(e, "align", 1)),
                    e.getTextContent()});
        }
        NodeList tables = root.getElementsByTagName("table");
        if (tables.getLength() > 0) {
            // Only the first table element is read; getElementsByTagName also finds nested ones,
            // in document order.
            Element t = (Element) tables.item(0);
            pxf.tableX = intAttr(t, "x", 0);
            pxf.tableY = intAttr(t, "y", 0);
            pxf.rowHeight = intAttr(t, "row-height", pxf.rowHeight);
            pxf.rowCount = intAttr(t, "rows", pxf.rowCount);
            NodeList cols = t.getElementsByTagName("column");
            for (int i = 0; i < cols.getLength(); i++) {
                Element c = (Element) cols.item(i);
                pxf.columns.add(new String[] {c.getAttribute("title"), c.getAttribute("width"),
                        String.valueOf(intAttr(c, "align", 4))});
            }
        }
    }

    private static int intAttr(Element e, String name, int def) {
        String v = e.getAttribute(name);
        // DOM getAttribute returns an empty string for a missing attribute, which selects the
        // default; other text is trimmed and parsed, so " 20 " gives 20 and a non-number throws
        // NumberFormatException.
        return v.length() == 0 ? def : Integer.parseInt(v.trim());
    }
}
