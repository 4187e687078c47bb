/*
 * Stand-in for xinca.PDF.component.PdfLine of the xinca PDF library: a straight line, solid
 * (dash type 0) or dashed.
 */
package xinca.PDF.component;

import java.awt.Color;

import com.lowagie.text.pdf.PdfContentByte;

public class PdfLine extends PdfComponent {
    private int x1, y1, x2, y2;
    private int thickness = 1;
    private Color color = Color.black;
    private int dashType;

    public void setX1(int x1) { this.x1 = x1; }
    public void setY1(int y1) { this.y1 = y1; }
    public void setX2(int x2) { this.x2 = x2; }
    public void setY2(int y2) { this.y2 = y2; }
    public void setThickness(int thickness) { this.thickness = thickness; }
    public void setColor(Color color) { this.color = color; }
    public void setDashType(int dashType) { this.dashType = dashType; }
    /** Line ends are drawn plain. */
    public void setArrowMode(int arrowMode) { }

    public void paint(PdfContentByte cb) {
        cb.saveState();
        cb.setLineWidth(thickness);
        cb.setColorStroke(color);
        if (dashType != 0) {
            cb.setLineDash(3, 3, 0);
        }
        cb.moveTo(x1, y1);
        cb.lineTo(x2, y2);
        cb.stroke();
        cb.restoreState();
    }
}
