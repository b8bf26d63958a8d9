/*
 * Draws text from one image that holds a row or column of equal-sized glyphs, one per character of
 * a given string. The constructor splits the sheet into cells. drawText maps each character to its
 * cell through glyphIndex. It then has drawGlyph clip to that one cell while drawing the whole
 * sheet shifted, so the wanted glyph lands at the pen position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{
    private Image sheet;
    private int sheetWidth;
    private int sheetHeight;
    private char[] charset;
    private int charCount;
    private int charWidth;
    private int charHeight;
    /**
     * 0 lays glyphs left to right and 1 top to bottom; the constructor sets cell sizes only for
     * these two values.
     */
    private int direction = 0;

    public BitmapFont(Image charSheet, String fontChars, int direction)
    {
        super();

        char[] chars = fontChars.toCharArray();
        this.sheet = charSheet;
        this.sheetWidth = this.sheet.getWidth();
        this.sheetHeight = this.sheet.getHeight();
        this.charset = chars;
        this.charCount = chars.length;

        if (direction == 0)
        {
            this.direction = 0;
            // Integer division drops any leftover columns; for example, a 430-pixel sheet over 43
            // characters gives cells 10 pixels wide.
            this.charWidth = this.sheetWidth / this.charCount;
            this.charHeight = this.sheetHeight;
        }

        if (direction == 1)
        {
            this.direction = 1;
            this.charHeight = this.sheetHeight / this.charCount;
            this.charWidth = this.sheetWidth;
        }
    }

    private void drawGlyph(Graphics g, int x, int y, int charIndex)
    {
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        g.setClip(x, y, this.charWidth, this.charHeight);

        if (this.direction == 0)
        {
            // Shifting the sheet left by whole cells puts the wanted glyph at x; for slot 3 with
            // 10-pixel cells the sheet is drawn at x-30, so only that glyph falls inside the clip.
            g.drawImage(this.sheet, x - this.charWidth * charIndex , y, Graphics.LEFT | Graphics.TOP);
        }
        if (this.direction == 1)
        {
            g.drawImage(this.sheet, x, y - this.charHeight * charIndex, Graphics.LEFT | Graphics.TOP);
        }

        g.setClip(0, 0, oldClipWidth, oldClipHeight);
    }

    public final int drawText(Graphics g, int x, int y, String str)
    {
        char[] chars = str.toCharArray();

        int _x = x;

        for (int i = 0; i < chars.length; i++)
        {
            if (chars[i] != ' ')
            {
                // A character missing from the set falls back to slot 0.
                int charIndex = this.glyphIndex(chars[i]);
                this.drawGlyph(g, _x, y, charIndex);
                _x++;
            }

            // A drawn glyph advances the pen by charWidth-1 and a space by charWidth-2; with
            // 10-pixel cells, "12" puts the 2 at x+9 and the next pen position at x+18.
            _x += this.charWidth - 2;
        }

        // The returned width counts a full cell per character, not the distance the pen actually
        // moved.
        return chars.length * this.charWidth;
    }

    private int glyphIndex(char c)
    {
        for (int i = 0; i < this.charset.length; i++)
        {
            if (this.charset[i] == c)
            {
                return i;
            }
        }

        return 0;
    }

    public final int getCharWidth()
    {
        return this.charWidth;
    }

    public final int getCharHeight()
    {
        return this.charHeight;
    }
}
