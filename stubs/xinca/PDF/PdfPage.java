/*
 * Stand-in for xinca.PDF.PdfPage of the xinca PDF library: one page, sized by the document-wide
 * page size in points, whose graphics collect the components drawn on it.
 */
package xinca.PDF;

import xinca.PDF.exception.PageSizeErrorException;

public class PdfPage {
    private static int commonWidth = 595;
    private static int commonHeight = 842;

    private final int width = commonWidth;
    private final int height = commonHeight;
    private final PdfGraphics graphics = new PdfGraphics();
    private int compressionLevel = -1;

    public static void setCommonPageSize(int width, int height) throws PageSizeErrorException {
        if (width <= 0 || height <= 0) {
            throw new PageSizeErrorException("page size " + width + "x" + height);
        }
        commonWidth = width;
        commonHeight = height;
    }

    /** method 0 stores the content uncompressed, any other method deflates it at level. */
    public void setCompressMethod(int method, int level) {
        compressionLevel = method == 0 ? 0 : level;
    }

    public PdfGraphics getGraphics() {
        return graphics;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    int getCompressionLevel() {
        return compressionLevel;
    }
}
