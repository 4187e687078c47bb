/*
 * Holds one cell's formatting choices (font, alignment, wrapping, number format, fill, borders,
 * protection and indentation) as mutable instance fields with plain getters and setters. Public
 * code constants name the values those fields are meant to take. Nothing here checks a value or
 * ties one field to another: each setter stores its argument as given and each getter returns it,
 * so an instance can be filled in through setters in any order and then read back field by field.
 */
package cn.com.norsaren.xmdswz.utility.excel;

public class CellStyle {
    /**
     * Default font family; the FONT_NAME field starts with this value.
     */
    public static final String FONT_ARIAL = "Arial";

    /**
     * Font weight codes: FONT_WEIGHT starts at the normal code 400, and bold is 700.
     */
    public static final short FONT_BOLDWEIGHT_NORMAL = 400;

    public static final short FONT_BOLDWEIGHT_BOLD = 700;

    /**
     * The code is Short.MAX_VALUE, but the FONT_COLOR field does not start from this constant; it
     * starts from the literal 8, so a fresh instance reports 8.
     */
    public static final short FONT_COLOR_NORMAL = Short.MAX_VALUE;

    public static final short FONT_COLOR_RED = 10;

    /**
     * Super/subscript codes 0 to 2; no field of this class holds one of them, so they are only
     * names a caller can pass elsewhere.
     */
    public static final short FONT_SS_NONE = 0;

    public static final short FONT_SS_SUPER = 1;

    public static final short FONT_SS_SUB = 2;

    /**
     * Underline codes are bytes to match FONT_UNDERLINE, which starts at this none value; the
     * accounting variants are 0x21 and 0x22 rather than continuing at 3.
     */
    public static final byte FONT_U_NONE = 0;

    // Underlining modes
    public static final byte FONT_U_SINGLE = 1;

    public static final byte FONT_U_DOUBLE = 2;

    public static final byte FONT_U_SINGLE_ACCOUNTING = 0x21;

    public static final byte FONT_U_DOUBLE_ACCOUNTING = 0x22;

    /**
     * Normal display based on the type of data contained in the cell.
     */
    public static final short TEXT_ALIGN_GENERAL = 0;

    /**
     * Aligned on the left border, padded according to indentation if necessary.
     */
    public static final short TEXT_ALIGN_LEFT = 1;

    /**
     * Centered, letters are justified first.
     */
    public static final short TEXT_ALIGN_CENTER = 2;

    /**
     * Aligned on the right border.
     */
    public static final short TEXT_ALIGN_RIGHT = 3;

    /**
     * The contents are stretched to fill the current cell, If the column is not wide enough, the text is not
     * displayed.
     */
    public static final short TEXT_ALIGN_FILL = 4;

    /**
     * Word justified alignment.
     */
    public static final short TEXT_ALIGN_JUSTIFY = 5;

    /**
     * Centered accross several cells.
     */
    public static final short TEXT_ALIGN_CENTER_SELECTION = 6;

    /**
     * Vertical codes 0 to 3 for TEXT_VALIGN, which starts at the justify value 3; these reuse the
     * numbers of the horizontal TEXT_ALIGN codes, so a bare number does not show which field it
     * was meant for.
     */
    public static final short TEXT_VERTICAL_TOP = 0;

    public static final short TEXT_VERTICAL_CENTER = 1;

    public static final short TEXT_VERTICAL_BOTTOM = 2;

    public static final short TEXT_VERTICAL_JUSTIFY = 3;

    /**
     * Border line codes 0 to 13 for the four BORDER_LINE fields; every side starts at BORDER_THIN,
     * which is 1.
     */
    public static final short BORDER_NONE = 0;

    public static final short BORDER_THIN = 1;

    public static final short BORDER_MEDIUM = 2;

    public static final short BORDER_DASHED = 3;

    public static final short BORDER_HAIR = 4;

    public static final short BORDER_THICK = 5;

    public static final short BORDER_DOUBLE = 6;

    public static final short BORDER_DOTTED = 7;

    public static final short BORDER_MEDIUM_DASHED = 8;

    public static final short BORDER_DASH_DOT = 9;

    public static final short BORDER_MEDIUM_DASH_DOT = 10;

    public static final short BORDER_DASH_DOT_DOT = 11;

    public static final short BORDER_MEDIUM_DASH_DOT_DOT = 12;

    public static final short BORDER_SLANTED_DASH_DOT = 13;

    /**
     * Fill pattern codes 0 to 16 for BGFILL_STYLE, which starts at 0, the same number as NO_FILL.
     */
    public static final short NO_FILL = 0;

    public static final short SOLID_FOREGROUND = 1;

    public static final short LINE_FINE_DOTS = 2;

    public static final short LINE_ALT_BARS = 3;

    public static final short LINE_SPARSE_DOTS = 4;

    public static final short LINE_THICK_HORZ_BANDS = 5;

    public static final short LINE_THICK_VERT_BANDS = 6;

    public static final short LINE_THICK_BACKWARD_DIAG = 7;

    public static final short LINE_THICK_FORWARD_DIAG = 8;

    public static final short LINE_BIG_SPOTS = 9;

    public static final short BRICKS = 10;

    public static final short LINE_THIN_HORZ_BANDS = 11;

    public static final short LINE_THIN_VERT_BANDS = 12;

    public static final short LINE_THIN_BACKWARD_DIAG = 13;

    public static final short LINE_THIN_FORWARD_DIAG = 14;

    public static final short SQUARES = 15;

    public static final short DIAMONDS = 16;

    /**
     * Per-instance state starts here: although named like constants, these fields are private and
     * non-final, and they change only through the setters below.
     */
    private short FONT_COLOR = 8;

    private boolean FONT_ITALIC = false;

    private byte FONT_UNDERLINE = FONT_U_NONE;

    private String FONT_NAME = FONT_ARIAL;

    private short FONT_WEIGHT = FONT_BOLDWEIGHT_NORMAL;

    private boolean FONT_STRIKEOUT = false;

    /**
     * Horizontal alignment starts as TEXT_ALIGN_JUSTIFY (5), not TEXT_ALIGN_GENERAL (0).
     */
    private short TEXT_ALIGN = TEXT_ALIGN_JUSTIFY;

    private short TEXT_VALIGN = TEXT_VERTICAL_JUSTIFY;

    private boolean TEXT_WRAP = false;

    /**
     * The format index starts at -1 and the format string starts empty; they are independent
     * fields, so setting one neither clears nor updates the other.
     */
    private short TEXT_FORMAT_INDEX = -1;

    private String TEXT_FORMAT = "";

    /**
     * Fill defaults are pattern 0, background color 9 and foreground color 8; these colors are raw
     * shorts with no named constant in this class.
     */
    private short BGFILL_STYLE = 0;

    private short BGFILL_COLOR = 9;

    private short FGFILL_COLOR = 8;

    /**
     * All four sides start with a thin line in color 8, so each side keeps a line code until it is
     * set to BORDER_NONE individually.
     */
    private short BORDER_LINE_LEFT = BORDER_THIN;

    private short BORDER_LINE_TOP = BORDER_THIN;

    private short BORDER_LINE_RIGHT = BORDER_THIN;

    private short BORDER_LINE_BOTTOM = BORDER_THIN;

    private short BORDER_COLOR_LEFT = 8;

    private short BORDER_COLOR_TOP = 8;

    private short BORDER_COLOR_RIGHT = 8;

    private short BORDER_COLOR_BOTTOM = 8;

    /**
     * Both protection flags start false.
     */
    private boolean LOCKED = false;

    private boolean HIDDEN = false;

    /**
     * Indentation starts at 0 and is stored as given, negative values included.
     */
    private short INDENTION = 0;// 缩进

    public short getBGFILL_COLOR() {
        return BGFILL_COLOR;
    }

    /**
     * Setters take any short without a range check, so a value outside the code constants above is
     * kept and returned unchanged by its getter.
     */
    public void setBGFILL_COLOR(short BGFILL_COLOR) {
        this.BGFILL_COLOR = BGFILL_COLOR;
    }

    public void setBGFILL_STYLE(short BGFILL_STYLE) {
        this.BGFILL_STYLE = BGFILL_STYLE;
    }

    public short getBGFILL_STYLE() {
        return BGFILL_STYLE;
    }

    public short getBORDER_COLOR_BOTTOM() {
        return BORDER_COLOR_BOTTOM;
    }

    public short getBORDER_COLOR_LEFT() {
        return BORDER_COLOR_LEFT;
    }

    public short getBORDER_COLOR_RIGHT() {
        return BORDER_COLOR_RIGHT;
    }

    public short getBORDER_COLOR_TOP() {
        return BORDER_COLOR_TOP;
    }

    public short getBORDER_LINE_BOTTOM() {
        return BORDER_LINE_BOTTOM;
    }

    public short getBORDER_LINE_LEFT() {
        return BORDER_LINE_LEFT;
    }

    public short getBORDER_LINE_RIGHT() {
        return BORDER_LINE_RIGHT;
    }

    public short getBORDER_LINE_TOP() {
        return BORDER_LINE_TOP;
    }

    public short getFGFILL_COLOR() {
        return FGFILL_COLOR;
    }

    public short getFONT_COLOR() {
        return FONT_COLOR;
    }

    public boolean isFONT_ITALIC() {
        return FONT_ITALIC;
    }

    public String getFONT_NAME() {
        return FONT_NAME;
    }

    public boolean isFONT_STRIKEOUT() {
        return FONT_STRIKEOUT;
    }

    public byte getFONT_UNDERLINE() {
        return FONT_UNDERLINE;
    }

    public short getFONT_WEIGHT() {
        return FONT_WEIGHT;
    }

    public boolean isHIDDEN() {
        return HIDDEN;
    }

    public short getINDENTION() {
        return INDENTION;
    }

    public boolean isLOCKED() {
        return LOCKED;
    }

    public short getTEXT_ALIGN() {
        return TEXT_ALIGN;
    }

    public short getTEXT_VALIGN() {
        return TEXT_VALIGN;
    }

    public boolean isTEXT_WRAP() {
        return TEXT_WRAP;
    }

    public void setBORDER_COLOR_BOTTOM(short BORDER_COLOR_BOTTOM) {
        this.BORDER_COLOR_BOTTOM = BORDER_COLOR_BOTTOM;
    }

    public void setBORDER_COLOR_LEFT(short BORDER_COLOR_LEFT) {
        this.BORDER_COLOR_LEFT = BORDER_COLOR_LEFT;
    }

    public void setBORDER_COLOR_RIGHT(short BORDER_COLOR_RIGHT) {
        this.BORDER_COLOR_RIGHT = BORDER_COLOR_RIGHT;
    }

    public void setBORDER_COLOR_TOP(short BORDER_COLOR_TOP) {
        this.BORDER_COLOR_TOP = BORDER_COLOR_TOP;
    }

    public void setBORDER_LINE_BOTTOM(short BORDER_LINE_BOTTOM) {
        this.BORDER_LINE_BOTTOM = BORDER_LINE_BOTTOM;
    }

    public void setBORDER_LINE_LEFT(short BORDER_LINE_LEFT) {
        this.BORDER_LINE_LEFT = BORDER_LINE_LEFT;
    }

    public void setBORDER_LINE_RIGHT(short BORDER_LINE_RIGHT) {
        this.BORDER_LINE_RIGHT = BORDER_LINE_RIGHT;
    }

    public void setBORDER_LINE_TOP(short BORDER_LINE_TOP) {
        this.BORDER_LINE_TOP = BORDER_LINE_TOP;
    }

    public void setFGFILL_COLOR(short FGFILL_COLOR) {
        this.FGFILL_COLOR = FGFILL_COLOR;
    }

    public void setFONT_COLOR(short FONT_COLOR) {
        this.FONT_COLOR = FONT_COLOR;
    }

    public void setFONT_ITALIC(boolean FONT_ITALIC) {
        this.FONT_ITALIC = FONT_ITALIC;
    }

    /**
     * Stores null or an empty name as-is; the Arial default is not restored.
     */
    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public void setFONT_STRIKEOUT(boolean FONT_STRIKEOUT) {
        this.FONT_STRIKEOUT = FONT_STRIKEOUT;
    }

    public void setFONT_UNDERLINE(byte FONT_UNDERLINE) {
        this.FONT_UNDERLINE = FONT_UNDERLINE;
    }

    public void setFONT_WEIGHT(short FONT_WEIGHT) {
        this.FONT_WEIGHT = FONT_WEIGHT;
    }

    public void setHIDDEN(boolean HIDDEN) {
        this.HIDDEN = HIDDEN;
    }

    public void setINDENTION(short INDENTION) {
        this.INDENTION = INDENTION;
    }

    public void setLOCKED(boolean LOCKED) {
        this.LOCKED = LOCKED;
    }

    public void setTEXT_ALIGN(short TEXT_ALIGN) {
        this.TEXT_ALIGN = TEXT_ALIGN;
    }

    public void setTEXT_VALIGN(short TEXT_VALIGN) {
        this.TEXT_VALIGN = TEXT_VALIGN;
    }

    public void setTEXT_WRAP(boolean TEXT_WRAP) {
        this.TEXT_WRAP = TEXT_WRAP;
    }

    public short getTEXT_FORMAT_INDEX() {
        return TEXT_FORMAT_INDEX;
    }

    /**
     * Leaves TEXT_FORMAT untouched; the index and the string are set separately.
     */
    public void setTEXT_FORMAT_INDEX(short TEXT_FORMAT_INDEX) {
        this.TEXT_FORMAT_INDEX = TEXT_FORMAT_INDEX;
    }

    public String getTEXT_FORMAT() {
        return TEXT_FORMAT;
    }

    public void setTEXT_FORMAT(String TEXT_FORMAT) {
        this.TEXT_FORMAT = TEXT_FORMAT;
    }
}
