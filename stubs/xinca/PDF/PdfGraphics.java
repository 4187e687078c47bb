/*
 * Stand-in for xinca.PDF.PdfGraphics of the xinca PDF library: the drawing surface of a page.
 * Components are kept in drawing order and painted with OpenPDF when the file is written.
 */
package xinca.PDF;

import java.util.ArrayList;
import java.util.List;

import com.lowagie.text.pdf.PdfContentByte;

import xinca.PDF.component.PdfComponent;

public class PdfGraphics {
    private final List components = new ArrayList();

    public void drawComponent(Object component) {
        components.add(component);
    }

    void paint(PdfContentByte cb) {
        for (int i = 0; i < components.size(); i++) {
            ((PdfComponent) components.get(i)).paint(cb);
        }
    }
}
