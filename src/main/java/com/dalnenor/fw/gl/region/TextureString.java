/*
 * Renders a string into an OpenGL texture through an Android Canvas, then draws it so that it fits
 * a given area. The constructor measures the text with a Paint and picks power-of-two bitmap
 * dimensions. It draws white text, uploads the bitmap as a texture and keeps a TextureRegion that
 * covers only the text pixels. reload repeats the same build. The drawSprite overloads scale the
 * region to the area height, keep its aspect ratio, clamp it to the area width and shift it for
 * alignment.
 */
package com.dalnenor.fw.gl.region;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import com.dalnenor.fw.game.GLGame;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.object.StaticObject;
import com.dalnenor.fw.utility.Info;

import javax.microedition.khronos.opengles.GL10;

public class TextureString extends Texture
{
	//----------------------------------------------------------------------------------------------------
	// ↓↓↓ パブリック変数 ↓↓↓
	//----------------------------------------------------------------------------------------------------

	public static final int SIZE_30 = 30;
	public static final int SIZE_35 = 35;
	public static final int SIZE_40 = 40;
	public static final int SIZE_45 = 45;

	/**
	 * Horizontal placement, used only when the scaled text is narrower than the area; Center
	 * leaves x unchanged.
	 */
	public static enum Align { Left, Center, Right }

	//----------------------------------------------------------------------------------------------------
	// ↓↓↓ プライベート変数 ↓↓↓
	//----------------------------------------------------------------------------------------------------

	String str;
	/**
	 * Text size in pixels, passed to Paint.setTextSize on every load.
	 */
	int size;

	/**
	 * Measured pixel size of the text, which may be smaller than the power-of-two texture width
	 * and height.
	 */
	float tr_w, tr_h;
	/**
	 * Region over just the text pixels, rebuilt by each load, so drawing never samples the
	 * padding.
	 */
	TextureRegion tr;

	//----------------------------------------------------------------------------------------------------
	// ↓ コンストラクタ ↓
	//----------------------------------------------------------------------------------------------------	

	protected TextureString()
	{

	}

	/**
	 * glGraphics must be set before load, because load gets the GL instance from it.
	 */
	public TextureString(GLGame glGame, String str, int size)
	{
		this.glGraphics = glGame.getGLGraphics();
		this.str = str;
		this.size = size;

		// Filters are stored before load, which passes them to setFilters once the new texture is
		// bound.
		minFilter = GL10.GL_LINEAR;
		magFilter = GL10.GL_LINEAR;

		load();
	}

	//----------------------------------------------------------------------------------------------------
	// ↓ ロード ↓
	//----------------------------------------------------------------------------------------------------

	private void load()
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(size);
		paint.setARGB(255, 255, 255, 255); // 文字色
		// top is negative (above the baseline), so -top + bottom is the full line height.
		Paint.FontMetrics fma = paint.getFontMetrics();

		tr_w = paint.measureText(str);
		tr_h = -fma.top + fma.bottom;

		// Rounds up to a power of two starting at 2: tr_w = 100 gives 2, 4, ... 128; tr_w = 128
		// stays 128 because the loop only runs while tr_w is strictly larger.
		width = 2;
		while(tr_w > width) { width *= 2; }

		height = 2;
		while(tr_h > height) { height *= 2; }

		// ARGB_8888 keeps an alpha channel, so only the glyphs carry colour when blended.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// Debug mode tints the whole bitmap half-transparent white to show its bounds.
		if(Info.isTextureStringDebug)
		{ canvas.drawARGB(128, 255, 255, 255); } // テンポラリ 背景色
		
		// Placing the baseline at -top puts the top of the tallest glyph at pixel row 0, matching
		// the region that starts at 0,0.
		canvas.drawText(str, 0, -fma.top, paint);

		try
		{
			GL10 gl = glGraphics.getGL();

			int[] textureIds = new int[1];
			gl.glGenTextures(1, textureIds, 0);
			textureId = textureIds[0];

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			// Uploads the bitmap as mip level 0 of the texture bound on the line above.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

			// glTexParameterf acts on the bound texture, so this must come after the bind and
			// before the unbind.
			setFilters(minFilter, magFilter);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			// The pixels are already in GL after the upload, so the bitmap's memory is released
			// here.
			bitmap.recycle();
		}
		catch(Exception e)
		{ Info.showErrorDialog(); }

		tr = new TextureRegion(this, 0, 0, tr_w, tr_h);
	}

	//----------------------------------------------------------------------------------------------------
	// ↓ リロード ↓
	//----------------------------------------------------------------------------------------------------

	@Override
	public void reload()
	{
		// Rebuilds from str and size, generating a new texture id rather than reusing the old one.
		load();
	}

	//----------------------------------------------------------------------------------------------------
	// ↓ テクスチャフィルタをセットする ↓
	//----------------------------------------------------------------------------------------------------

	@Override
	public void setFilters(int minFilter, int magFilter)
	{
		// Stores the values as well as applying them, so a later load reapplies the same filters.
		this.minFilter = minFilter;
		this.magFilter = magFilter;

		GL10 gl = glGraphics.getGL();
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter);
	}

	@Override
	public void bind()
	{
		GL10 gl = glGraphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	//----------------------------------------------------------------------------------------------------
	// ↓ 開放 ↓
	//----------------------------------------------------------------------------------------------------

	@Override
	public void dispose()
	{
		// Unbinds first, then deletes the current textureId; the field itself keeps its value.
		GL10 gl = glGraphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		
		int[] textureIds = { textureId };
		gl.glDeleteTextures(1, textureIds, 0);
	}

	//----------------------------------------------------------------------------------------------------
	// ↓ 横幅を取得 ↓
	//----------------------------------------------------------------------------------------------------	

	public float getWidth(float areaWidth, float areaHeight)
	{
		// Width the text takes when its height equals areaHeight: tr_w = 200, tr_h = 50,
		// areaHeight = 1 gives 4, clamped to areaWidth if it is 3.
		float width = (areaHeight * tr_w) / tr_h;

		if(width >= areaWidth)
		{ width = areaWidth; }

		// In debug mode the full area width is reported, matching the debug background drawn in
		// drawSprite.
		if(Info.isTextureStringDebug)
		{ width = areaWidth; }

		return width;
	}
	
	//----------------------------------------------------------------------------------------------------
	// ↓ スプライト描画 ↓
	//----------------------------------------------------------------------------------------------------

	public void drawSprite(SpriteBatcher spriteBatcher, float x, float y, float areaWidth, float areaHeight, float rotateDeg, float flagX, float flagY, float scale, float alpha, Align align)
	{
		// Each call opens and closes its own batch bound to this texture.
		spriteBatcher.beginBatch(this);

		// Debug pass draws the whole region stretched over the full area at half alpha, under the
		// text.
		if(Info.isTextureStringDebug)
		{ spriteBatcher.drawSpriteR(x, y, areaWidth, areaHeight, rotateDeg, flagX, flagY, scale, (alpha * 0.5f), tr); } // テンポラリ テクスチャ領域色

		// Aspect-preserving width, as in getWidth; if the text is too long it is squeezed
		// horizontally to areaWidth.
		float width = (areaHeight * tr_w) / tr_h;

		if(width >= areaWidth)
		{ width = areaWidth; }
		else
		{
			// Shifts x by half the unused width: areaWidth = 4, width = 2 moves x by 1, left or
			// right.
			switch(align)
			{
			case Left		: x -= (areaWidth - width) / 2f;	break;
			case Right	: x += (areaWidth - width) / 2f;	break;
			case Center	:		break;
			}
		}

		// Zero rotation uses the plain drawSprite path instead of drawSpriteR.
		if(rotateDeg == 0.0f)
		{ spriteBatcher.drawSprite(x, y, width, areaHeight, flagX, flagY, scale, alpha, tr); }
		else
		{ spriteBatcher.drawSpriteR(x, y, width, areaHeight, rotateDeg, flagX, flagY, scale, alpha, tr); }

		spriteBatcher.endBatch();
	}

	/**
	 * Same draw with no rotation.
	 */
	public void drawSprite(SpriteBatcher spriteBatcher, float x, float y, float areaWidth, float areaHeight, float flagX, float flagY, float scale, float alpha, Align align)
	{
		drawSprite(spriteBatcher, x, y, areaWidth, areaHeight, 0.0f, flagX, flagY, scale, alpha, align);
	}

	/**
	 * Derives the text area from the object's output size and zoom and scales alpha by the
	 * object's own a.
	 */
	public void drawSprite(SpriteBatcher spriteBatcher, StaticObject staticObject, boolean isTitle, float flagX, float flagY, float scale, float alpha, Align align)
	{
		float x = staticObject.position.x;
		// Moves y down by 0.64 × outHeight × outZoom for titles and by 0.48 × for others; with
		// outHeight 1 and zoom 1, that is 0.64 or 0.48.
		float y = staticObject.position.y - (0.640f - (isTitle ? 0 : 0.160f)) * staticObject.outHeight * staticObject.outZoom;
		float width = staticObject.outWidth * 0.960f * staticObject.outZoom;
		// Height is 0.24 × 1.2 = 0.288 of the zoomed output height.
		float height = staticObject.outHeight * 0.240f * staticObject.outZoom * 1.200f;
		float a = alpha * staticObject.a;

		drawSprite(spriteBatcher, x, y, width, height, flagX, flagY, scale, a, align);
	}
}
