/*
 * Prerenders a menu into an immutable image: the background, or plain black, then each item
 * centred in the large font on rows lineHeight+2 apart. drawItem later redraws one item at the
 * same spot in the small font to highlight it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MenuPanel
{
    private Image image;
    private String[] items;
    private int top;
    private int width;
    private int lineHeight;
    private krestik app;

    /**
     * largeFont must be loaded first.
     */
    public MenuPanel(krestik app, Image background, String[] items, int top, int width, int height)
    {
        super();

        this.app = app;

        Image bitmap = Image.createImage(width, height);
        Graphics g = bitmap.getGraphics();
        this.items = items;
        this.top = top;
        this.width = width;

        if (background != null)
        {
            g.drawImage(background, 0, 0, 0);
        }
        else
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, width, height);
        }

        this.lineHeight = krestik.largeFont.getCharHeight();

        for (int i = 0; i < items.length; i++)
        {
            // Centring uses len*(charWidth-1), the pen advance drawText gives non-space glyphs;
            // with 10-pixel cells, 6 characters on a 132-wide panel start at (132-54)/2 = 39.
            int x = (width - items[i].length() * krestik.largeFont.getCharWidth() + items[i].length()) / 2;
            int y = top + i * (this.lineHeight + 2);

            krestik.largeFont.drawText(g, x , y, items[i]);
        }

        this.image = Image.createImage(bitmap);
    }

    public final Image getImage()
    {
        return this.image;
    }

    public final void drawItem(Graphics g, int itemIndex)
    {
        // The large font's width is used for centring so the small-font overlay starts where the
        // large item was drawn; smallFont must be loaded too.
        krestik.smallFont.drawText(g,
        (this.width - this.items[itemIndex].length() * krestik.largeFont.getCharWidth() + this.items[itemIndex].length()) / 2,
        top + itemIndex * (lineHeight + 2), this.items[itemIndex]);
    }
}
