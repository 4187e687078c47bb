/*
 * Stand-in for the component base of the xinca PDF library: something painted on a page in PDF
 * coordinates (points, origin at the bottom left).
 */
package xinca.PDF.component;

import com.lowagie.text.pdf.PdfContentByte;

public abstract class PdfComponent {
    public abstract void paint(PdfContentByte cb);
}
