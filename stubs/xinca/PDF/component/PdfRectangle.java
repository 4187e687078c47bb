/*
 * Stand-in for xinca.PDF.component.PdfRectangle of the xinca PDF library: a rectangle from its
 * bottom left corner, outlined (draw type 0) or filled.
 */
package xinca.PDF.component;

import java.awt.Color;

import com.lowagie.text.pdf.PdfContentByte;

public class PdfRectangle extends PdfComponent {
    private int x, y, width, height;
    private int thickness = 1;
    private Color strokeColor = Color.black;
    private int drawType;

    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setThickness(int thickness) { this.thickness = thickness; }
    public void setStrokeColor(Color strokeColor) { this.strokeColor = strokeColor; }
    public void setDrawType(int drawType) { this.drawType = drawType; }

    public void paint(PdfContentByte cb) {
        cb.saveState();
        cb.setLineWidth(thickness);
        cb.setColorStroke(strokeColor);
        cb.setColorFill(strokeColor);
        cb.rectangle(x, y, width, height);
        if (drawType == 0) {
            cb.stroke();
        } else {
            cb.fillStroke();
        }
        cb.restoreState();
    }
}
