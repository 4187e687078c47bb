/*
 * Stand-in for xinca.PDF.exception.PageSizeErrorException of the xinca PDF library: an unusable
 * page size.
 */
package xinca.PDF.exception;

public class PageSizeErrorException extends Exception {
    public PageSizeErrorException(String message) {
        super(message);
    }
}
