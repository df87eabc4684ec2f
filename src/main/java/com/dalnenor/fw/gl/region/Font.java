/*
 * Draws text from a bitmap font stored as a grid of equal cells on one texture, one glyph per
 * character code starting at firstGlyph. The constructor cuts the grid into TextureRegions and
 * gives each glyph a width factor. The draw methods map each character to its cell and place
 * sprites left-aligned, right-aligned, centred, or stretched to a total width, with y always the
 * vertical centre. Characters outside the grid leave a full-width gap.
 */
package com.dalnenor.fw.gl.region;

import com.dalnenor.fw.gl.render.SpriteBatcher;

public class Font
{
    /**
     * Default glyph width in world units, used whenever a draw call passes 0 for width.
     */
    public static final float			GLYPH_WIDTH = 0.25f;
    public final Texture				texture;
    final float							glyphHeightRatio;
    final char							firstGlyph;
    public final TextureRegion[]		glyphs;
    /**
     * Multiplier on the drawn width of each glyph, taken from getGlyphsW; 0.5 makes the listed
     * punctuation half as wide.
     */
    public final float[]				glyphsWidthRatio;

    public Font (Texture texture,
                 int offsetX,
                 int offsetY,
                 int glyphsPerRow,
                 int glyphRows,
                 int glyphWidth,
                 int glyphHeight,
                 char firstGlyph,
                 int gap)
    {
    	this.texture = texture;
    	this.glyphHeightRatio = (float)glyphHeight / glyphWidth;
    	this.firstGlyph = firstGlyph;

    	int glyphCount = glyphsPerRow * glyphRows;
    	this.glyphs = new TextureRegion[glyphCount];
    	this.glyphsWidthRatio = new float[glyphCount];

        // Cells are read row by row. With offsetX 0, 16 pixel glyphs, a gap of 2 and 4 per row, x
        // steps through 0, 18, 36 and 54, then wraps at 72 to the next row. Rows are stacked with
        // no gap between them.
        int x = offsetX;
        int y = offsetY;
        for (int i = 0; i < glyphCount; i++)
    	{
    		this.glyphs[i] = new TextureRegion(texture, x, y, glyphWidth, glyphHeight);
    		this.glyphsWidthRatio[i] = getGlyphsW(firstGlyph + i);

    		x += glyphWidth + gap;

    		if (x == offsetX + (glyphWidth + gap) * glyphsPerRow)
    		{
                x = offsetX;
                y += glyphHeight;
    		}
    	}
    }

    protected float getGlyphsW (int c)
    // 文字の種類ごとに，ゲーム用文字の幅を変更する必要がある
    {
        if (c == '\"' ||
            c == '\'' ||
            c == ','  ||
            c == ':'  ||
            c == '.'  ||
            c == '/'
            )
        {
            return 0.5f;
        }

    	return 1.0f;
    }

    /**
     * Hook for subclasses to map a character to another glyph code before lookup; the default
     * keeps the character unchanged.
     */
    protected int replaceGlyph (int c)
    // 基本的な文字の種類以外の文字が設定される場合は，指定した文字を返す処理を変更する必要がある
    {
    	return c;
    }

    public void drawTextL (SpriteBatcher batcher, String text, float x, float y)
    { this.drawTextL(batcher, text, x, y, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f); }
    public void drawTextL (SpriteBatcher batcher, String text, float x, float y, float width, float height)
    { this.drawTextL(batcher, text, x, y, width, height, 1.0f, 1.0f, 1.0f, 1.0f); }
    public void drawTextL (SpriteBatcher batcher, String text, float x, float y, float width, float height, float r, float g, float b, float a)
    {
    	// x軸：左端基準の指定(左アライン)
    	// y軸：中央基準の指定
    	int len = text.length();

    	// A width of 0 selects the default, and a height of 0 follows the font's height-to-width
    	// ratio.
    	if  (width == 0.0f)
    	{
    		width = GLYPH_WIDTH;
    	}
    	if  (height == 0.0f)
    	{
    		height = this.glyphHeightRatio * width;
    	}

    	for (int i = 0; i < len; i++)
    	{
    		int c = text.charAt(i);
    		c = this.replaceGlyph(c);

    		c -= this.firstGlyph;

    		// Characters without a glyph draw nothing but still advance by a full width, so
    		// spacing is kept.
    		if (c < 0 || c > this.glyphs.length - 1)
    		{
    			x += width;
    			continue;
    		}

    		TextureRegion glyph = this.glyphs[c];
    		// yは中央にする
    		float w = width * this.glyphsWidthRatio[c];
    		// The sprite is placed at x plus half its width, so x is always the left edge of the
    		// next glyph.
    		batcher.drawSprite(x + w * 0.5f, y, w, height, r, g, b, a, glyph);
    		x += w;
    	}
    }

    public void drawTextR (SpriteBatcher batcher, String text, float x, float y)
    { this.drawTextR(batcher, text, x, y, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f); }
    public void drawTextR (SpriteBatcher batcher, String text, float x, float y, float width, float height)
    { this.drawTextR(batcher, text, x, y, width, height, 1.0f, 1.0f, 1.0f, 1.0f); }
    public void drawTextR (SpriteBatcher batcher, String text, float x, float y, float width, float height, float r, float g, float b, float a)
    {
    	// y軸：中央基準の指定
    	int len = text.length();

    	if  (width == 0.0f)
    	{
    		width = GLYPH_WIDTH;
    	}
    	if  (height == 0.0f)
    	{
    		height = this.glyphHeightRatio * width;
    	}

    	// Walks the text from its last character, so x is the right edge and each glyph is placed
    	// left of the previous one.
    	for (int i = len-1; i >= 0; i--)
    	{
    		int c = text.charAt(i);
    		c = this.replaceGlyph(c);

    		c -= this.firstGlyph;

    		if (c < 0 || c > this.glyphs.length - 1)
    		{
    			x -= width;
    			continue;
    		}

    		TextureRegion glyph = this.glyphs[c];
    		// yは中央にする
    		float w = width * this.glyphsWidthRatio[c];
    		batcher.drawSprite(x - w * 0.5f, y, w, height, r, g, b, a, glyph);
    		x -= w;
    	}
    }

    public void drawTextC (SpriteBatcher batcher, String text, float x, float y)
    { this.drawTextC(batcher, text, x, y, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f); }
    public void drawTextC (SpriteBatcher batcher, String text, float x, float y, float width, float height)
    { this.drawTextC(batcher, text, x, y, width, height, 1.0f, 1.0f, 1.0f, 1.0f); }
    public void drawTextC (SpriteBatcher batcher, String text, float x, float y, float width, float height, float r, float g, float b, float a)
    {
    	// y軸：中央基準の指定
    	// x軸：中央基準の指定
        int len = text.length();
    	if (len == 0)
    	{
    		return;
    	}
    	// The first pass sums the width factors, counting characters without a glyph as 1, to get
    	// the text length in glyph widths.
    	float l = 0.0f;
    	for (int i = 0; i < len; i++)
    	{
    		int c = text.charAt(i);
    		c = this.replaceGlyph(c);

    		c -= this.firstGlyph;

    		float w;
    		if (c < 0 || c > this.glyphs.length - 1)
    		{
    			w = 1.0f;
    		}
    		else
    		{
         		w = this.glyphsWidthRatio[c];
    		}
    		l += w;
    	}

    	if  (width == 0.0f)
    	{
    		width = GLYPH_WIDTH;
    	}
    	if  (height == 0.0f)
    	{
    		height = this.glyphHeightRatio * width;
    	}

    	// Moving left by half the total width centres the text. If both characters have glyphs,
    	// "A." at width 0.25 has length 1.5, so x moves left by 0.1875.
    	x -= l * width * 0.5f;
    	this.drawTextL(batcher, text, x, y, width, height, r, g, b, a);
    }

    public void drawTextW (SpriteBatcher batcher, String text, float x, float y)
    { this.drawTextW(batcher, text, x, y, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f); }
    public void drawTextW (SpriteBatcher batcher, String text, float x, float y, float width, float height)
    { this.drawTextW(batcher, text, x, y, width, height, 1.0f, 1.0f, 1.0f, 1.0f); }
    public void drawTextW (SpriteBatcher batcher, String text, float x, float y, float width, float height, float r, float g, float b, float a)
    {
    	// y軸：中央基準の指定
    	// x軸：中央基準の指定
        int len = text.length();
    	if (len == 0)
    	{
    		return;
    	}
    	float l = 0.0f;
    	for (int i = 0; i < len; i++)
    	{
    		int c = text.charAt(i);
    		c = this.replaceGlyph(c);

    		c -= this.firstGlyph;

    		float w;
    		if (c < 0 || c > this.glyphs.length - 1)
    		{
    			w = 1.0f;
    		}
    		else
    		{
         		w = this.glyphsWidthRatio[c];
    		}
    		l += w;
    	}

    	// Here width is the whole text width, so it is divided among the glyphs. A width of 3 for
    	// "AB" gives 1.5 per glyph, and the text spans x-1.5 to x+1.5. A zero height is passed on
    	// so drawTextL derives it from that per-glyph width.
    	if  (width != 0.0f)
    	{
    		width = width / l;
    	}
    	else
    	{
    		width = Font.GLYPH_WIDTH;
    	}

    	x -= l * width * 0.5f;
    	this.drawTextL(batcher, text, x, y, width, height, r, g, b, a);

    }
}
