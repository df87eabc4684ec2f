/*
 * Builds a text texture like TextureString, but first decides whether to break the string over two
 * lines so that it suits an area of a given aspect. The constructor skips the parent's loading by
 * calling its empty constructor. It measures the text and, if the text is too wide, picks a split
 * point: by character for th, ko, zh and ja, by space-separated words otherwise. Its own load then
 * draws one or two stacked lines into the texture, and drawSprite sizes the result per line.
 */
package com.dalnenor.fw.gl.region;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import com.dalnenor.fw.game.GLGame;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.utility.Info;

import javax.microedition.khronos.opengles.GL10;

/**
 * The String[] field hides the parent's String str, which stays unset here, so this class supplies
 * its own load and reload.
 */
public class TextureStringTwoline extends TextureString
{
	//----------------------------------------------------------------------------------------------------
	// ↓↓↓ プライベート変数 ↓↓↓
	//----------------------------------------------------------------------------------------------------

	String[] str;

	//----------------------------------------------------------------------------------------------------
	// ↓ コンストラクタ ↓
	//----------------------------------------------------------------------------------------------------	

	public TextureStringTwoline(GLGame glGame, String str, int size, float areaWidth, float areaHeight)
	{
		// The protected no-arg constructor does nothing, so no texture is built before the lines
		// are chosen.
		super();

		this.glGraphics = glGame.getGLGraphics();

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(size);
		paint.setARGB(255, 255, 255, 255); // 文字色
		Paint.FontMetrics fma = paint.getFontMetrics();

		float textWidth = paint.measureText(str);
		float textHeight = -fma.top + fma.bottom;

		// Splits only when the text's aspect ratio exceeds 1.3 times the area's: text 300×50 (6)
		// in a 4×1 area (5.2) gives 6 / 5.2 > 1, so it splits.
		if((textWidth / textHeight) / ((areaWidth / areaHeight) * 1.300f) <= 1.000f)
		{
			this.str = new String[1];
			this.str[0] = str;
		}
		else
		{
			try
			{
				this.str = new String[2];

				// Width a line would reach if the text height filled the area at the area's
				// aspect: area 4:1 with textHeight 50 gives 200 px.
				float guideline = (areaWidth / areaHeight) * textHeight;

				// These languages are split between any two characters.
				if(Info.lang.equals("th") || Info.lang.equals("ko") || Info.lang.equals("zh") || Info.lang.equals("ja")) // タイ、韓国、中国、日本は文字単位で改行
				{
					int index = 0;
					// Starting at 9999 means the first stopping check never steps back.
					float comp = 9999.0f;

					while(true)
					{
						index++;
						String tmp0 = str.substring(0, index);
						String tmp1 = str.substring(index);
						
						float diff = Math.abs(paint.measureText(tmp0) - paint.measureText(tmp1));
						// Stops once the first part reaches the guideline and the rest either fits
						// it or is no longer. If the width difference grew since the previous step
						// (e.g. 210/150 = 60 after 190/170 = 20), it steps back one character for
						// more even halves.
						if(paint.measureText(tmp0) >= guideline && (paint.measureText(tmp1) <= guideline || paint.measureText(tmp0) >= paint.measureText(tmp1)))
						{
							if(diff > comp)
							{ index--; } 
							break;
						}
						else if(tmp1.length() == 3)
						{ break; }
						comp = diff;
					}

					// A leading 、 。 or ， is moved onto the end of the first line.
					if(str.substring(index).charAt(0) == '、' || str.substring(index).charAt(0) == '。' ||  str.substring(index).charAt(0) == '，') // 句読点は次の行の先頭に付けない
					{ index++;}
					this.str[0] = str.substring(0, index);
					this.str[1] = str.substring(index);
				}
				else // それ以外は単語単位で改行
				{
					String before;
					String after;
					// Words are separated by single spaces, and each joined string has its
					// trailing space removed below.
					String[] tmp = str.split(" ");
					int index = 0;
					float comp = 9999.0f;
					
					while(true)
					{
						index++;
						
						before = "";
						for(int i = 0; i < index; ++i)
						{
							before += (tmp[i] + " ");
						}

						after = "";
						for(int i = index; i < tmp.length; ++i)
						{
							after += (tmp[i] + " ");
						}

						before = before.substring(0, (before.length() - 1));
						after = after.substring(0, (after.length() - 1));

						float diff = Math.abs(paint.measureText(before) - paint.measureText(after));
						
						// Same stopping rule as the character split, applied word by word.
						if(paint.measureText(before) >= guideline && (paint.measureText(after) <= guideline  || paint.measureText(before) >= paint.measureText(after)))
						{

							if(diff > comp)
							{ index--; } 
							break;
						}
						else if(index == tmp.length - 1)
						{ break; }
						comp = diff;
					}

					this.str[0] = "";
					this.str[1] = "";

					// Rebuilds both lines from the chosen word index.
					for(int i = 0; i < index; ++i)
					{
						this.str[0] += (tmp[i] + " ");
					}

					for(int i = index; i < tmp.length; ++i)
					{
						this.str[1] += (tmp[i] + " ");
					}

					this.str[0] = this.str[0].substring(0, (this.str[0].length() - 1));
					this.str[1] = this.str[1].substring(0, (this.str[1].length() - 1));
				}
			}
			catch(Exception e)
			{
				// Any exception in the splitting, such as a substring past the end, falls back to
				// a single line.
				this.str = new String[1];
				this.str[0] = str;
			}
		}

		// Set after splitting, since load reads size, str and the filters.
		this.size = size;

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
		Paint.FontMetrics fma = paint.getFontMetrics();

		// One line keeps the measured size. For two lines the width comes from the wider line and
		// the height is doubled.
		if(str.length == 1)
		{
			tr_w = paint.measureText(str[0]);
			tr_h = -fma.top + fma.bottom;
		}
		else
		{
			if(paint.measureText(str[0]) > paint.measureText(str[1]))
			{ tr_w = paint.measureText(str[0]); }
			else
			{ tr_w = paint.measureText(str[1]); }

			tr_h = (-fma.top + fma.bottom) * 2.000f;
		}

		// Same power-of-two rounding as TextureString.
		width = 2;
		while(tr_w > width) { width *= 2; }

		height = 2;
		while(tr_h > height) { height *= 2; }

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		if(Info.isTextureStringDebug)
		{ canvas.drawARGB(128, 255, 255, 255); } // テンポラリ 背景色

		// The second line's baseline sits exactly one line height below the first.
		canvas.drawText(str[0], 0, -fma.top, paint);
		if(str.length == 2)
		{ canvas.drawText(str[1], 0, -fma.top + (-fma.top + fma.bottom), paint); }

		GL10 gl = glGraphics.getGL();

		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		setFilters(minFilter, magFilter);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		bitmap.recycle();

		// Region covers the text lines only, not the padding to the power-of-two size.
		tr = new TextureRegion(this, 0, 0, tr_w, tr_h);
	}

	//----------------------------------------------------------------------------------------------------
	// ↓ リロード ↓
	//----------------------------------------------------------------------------------------------------

	@Override
	public void reload()
	{
		// Rebuilds from the already-split lines; the split is not recomputed.
		load();
	}

	//----------------------------------------------------------------------------------------------------
	// ↓ スプライト描画 ↓
	//----------------------------------------------------------------------------------------------------

	@Override
	public void drawSprite(SpriteBatcher spriteBatcher, float x, float y, float areaWidth, float areaHeight, float rotateDeg, float flagX, float flagY, float scale, float alpha, Align align)
	{
		spriteBatcher.beginBatch(this);

		if(Info.isTextureStringDebug)
		{ spriteBatcher.drawSprite(x, y, areaWidth, areaHeight, flagX, flagY, scale, alpha * 0.5f, tr); } // テンポラリ テクスチャ領域色

		// areaHeight is treated as the height of one line: tr_w = 200, tr_h = 100 over two lines
		// gives a line height of 50, so width is 4 when areaHeight is 1.
		float width = (areaHeight * tr_w) / (tr_h / str.length);

		if(width >= areaWidth)
		{ width = areaWidth; }
		else
		{
			// Same half-slack shift as the single-line version.
			switch(align)
			{
			case Left		: x -= (areaWidth - width) / 2f;	break;
			case Right	: x += (areaWidth - width) / 2f;	break;
			case Center	:		break;
			}
		}

		// The drawn height is areaHeight times the number of lines, so two lines take twice the
		// given height.
		if(rotateDeg == 0.000f)
		{ spriteBatcher.drawSprite(x, y, width, areaHeight * str.length, flagX, flagY, scale, alpha, tr); }
		else
		{ spriteBatcher.drawSpriteR(x, y, width, areaHeight * str.length, rotateDeg, flagX, flagY, scale, alpha, tr); }

		spriteBatcher.endBatch();
	}

	@Override
	public void drawSprite(SpriteBatcher spriteBatcher, float x, float y, float areaWidth, float areaHeight, float flagX, float flagY, float scale, float alpha, Align align)
	{
		// Same draw with no rotation.
		drawSprite(spriteBatcher, x, y, areaWidth, areaHeight, 0.0f, flagX, flagY, scale, alpha, align);
	}
}
