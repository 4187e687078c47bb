/*
 * Stand-in for xinca.PDF.PdfFile of the xinca PDF library (no registry serves it): one PDF
 * document written to a file. Draws the collected pages with OpenPDF.
 */
package xinca.PDF;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

public class PdfFile {
    private final String filename;
    private final PdfPages rootPages = new PdfPages();
    private boolean outlines;

    public PdfFile(String filename) {
        this.filename = filename;
    }

    public PdfPages getRootPages() {
        return rootPages;
    }

    /** Opens the viewer with the outline panel shown. */
    public void setOutlines(boolean outlines) {
        this.outlines = outlines;
    }

    public void writeFile() {
        Document doc = new Document();
        try (FileOutputStream out = new FileOutputStream(filename)) {
            PdfWriter writer = PdfWriter.getInstance(doc, out);
            if (outlines) {
                writer.setViewerPreferences(PdfWriter.PageModeUseOutlines);
            }
            for (int i = 0; i < rootPages.size(); i++) {
                PdfPage page = rootPages.get(i);
                doc.setPageSize(new Rectangle(page.getWidth(), page.getHeight()));
                if (i == 0) {
                    doc.open();
                } else {
                    doc.newPage();
                }
                writer.setCompressionLevel(page.getCompressionLevel());
                writer.setPageEmpty(false);
                page.getGraphics().paint(writer.getDirectContent());
            }
            if (rootPages.size() == 0) {
                doc.open();
                writer.setPageEmpty(false);
            }
            doc.close();
        } catch (DocumentException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
