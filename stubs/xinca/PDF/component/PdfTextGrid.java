/*
 * Stand-in for xinca.PDF.component.PdfTextGrid of the xinca PDF library: text in a box whose top
 * left corner is the location. Align modes 1-3 put the text at the top, 4-6 in the middle,
 * each left, centred or right. Latin text is set in Helvetica, Chinese in OpenPDF's STSong-Light
 * (Adobe-GB1) font.
 */
package xinca.PDF.component;

import java.awt.Color;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.FontSelector;
import com.lowagie.text.pdf.PdfContentByte;

public class PdfTextGrid extends PdfComponent {
    private static BaseFont baseFont;

    private double x, y;
    private int width, height;
    private int fontStyle;
    private int fontSize = 10;
    private Color textColor = Color.black;
    private String text = "";
    private int alignMode = 1;
    private int vOffset;
    private int rowWidth = -1;

    public void setVOffset(int vOffset) { this.vOffset = vOffset; }
    /** style 1 is bold. */
    public void setFont(String name, int style, int size) {
        this.fontStyle = style == 1 ? Font.BOLD : Font.NORMAL;
        this.fontSize = size;
    }
    public void setTextColor(Color textColor) { this.textColor = textColor; }
    public void setText(String text) { this.text = text == null ? "" : text; }
    public void appendText(String more) { this.text = text + (more == null ? "" : more); }
    public void setLocation(double x, double y) { this.x = x; this.y = y; }
    public void setSize(int width, int height) { this.width = width; this.height = height; }
    public void setAlignMode(int alignMode) { this.alignMode = alignMode; }
    /** Space between lines, added to the font size; unset, lines are 1.2 font sizes apart. */
    public void setRowWidth(int rowWidth) { this.rowWidth = rowWidth; }

    private static synchronized BaseFont font() {
        if (baseFont == null) {
            try {
                baseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return baseFont;
    }

    public void paint(PdfContentByte cb) {
        if (text.length() == 0) {
            return;
        }
        FontSelector fonts = new FontSelector();
        fonts.addFont(new Font(Font.HELVETICA, fontSize, fontStyle, textColor));
        fonts.addFont(new Font(font(), fontSize, fontStyle, textColor));
        Phrase phrase = fonts.process(text);
        int h = (alignMode - 1) % 3;
        int align = h == 0 ? Element.ALIGN_LEFT : h == 1 ? Element.ALIGN_CENTER : Element.ALIGN_RIGHT;
        float leading = rowWidth < 0 ? fontSize * 1.2f : fontSize + rowWidth;
        float top = (float) y - vOffset;
        if (alignMode > 3) {
            int lines = text.split("\n", -1).length;
            top -= Math.max(0, (height - lines * leading) / 2);
        }
        ColumnText ct = new ColumnText(cb);
        phrase.setLeading(leading);
        ct.setUseAscender(true);
        ct.setSimpleColumn(phrase, (float) x, top - height, (float) x + width,
                top, leading, align);
        try {
            ct.go();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
