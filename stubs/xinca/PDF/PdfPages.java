/*
 * Stand-in for xinca.PDF.PdfPages of the xinca PDF library: the ordered pages of a PdfFile.
 */
package xinca.PDF;

import java.util.ArrayList;
import java.util.List;

public class PdfPages {
    private final List pages = new ArrayList();

    public void append(PdfPage page) {
        pages.add(page);
    }

    int size() {
        return pages.size();
    }

    PdfPage get(int i) {
        return (PdfPage) pages.get(i);
    }
}
