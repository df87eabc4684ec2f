/*
 * Collects textured quads that share one texture and draws them with a single glDrawElements.
 * beginBatch binds the texture and starts an empty batch, each draw call adds one sprite centred
 * on x, y, and endBatch draws them. Every vertex carries x, y, a colour and texture coordinates.
 * The colour goes out premultiplied by alpha, as the screens blend with GL_ONE,
 * GL_ONE_MINUS_SRC_ALPHA, and its red, green and blue are scaled by defaultRgb, which the screen
 * fades move between 0 (black) and 1.
 */
package com.dalnenor.fw.gl.render;

import com.dalnenor.fw.game.GLGraphics;
import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.gl.region.TextureRegion;
import com.dalnenor.fw.object.StaticObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatcher
{
	// x, y, r, g, b, a, u, v
	static final int	VERTEX_SIZE = 8;

	public float		defaultRgb;

	final GLGraphics	glGraphics;
	final float[]		verticesBuffer;
	int					bufferIndex;
	int					numSprites;
	final FloatBuffer	vertices;
	final ShortBuffer	indices;

	public SpriteBatcher (GLGraphics glGraphics, int maxSprites)
	{
		this.glGraphics = glGraphics;
		this.defaultRgb = 1.0f;
		this.verticesBuffer = new float[maxSprites * 4 * VERTEX_SIZE];

		ByteBuffer buffer = ByteBuffer.allocateDirect(maxSprites * 4 * VERTEX_SIZE * 4);
		buffer.order(ByteOrder.nativeOrder());
		this.vertices = buffer.asFloatBuffer();

		// Two triangles per sprite over its four vertices: 0-1-2 and 2-3-0.
		short[] indices = new short[maxSprites * 6];
		for (int i = 0, j = 0; i < indices.length; i += 6, j += 4)
		{
			indices[i + 0] = (short)(j + 0);
			indices[i + 1] = (short)(j + 1);
			indices[i + 2] = (short)(j + 2);
			indices[i + 3] = (short)(j + 2);
			indices[i + 4] = (short)(j + 3);
			indices[i + 5] = (short)(j + 0);
		}
		buffer = ByteBuffer.allocateDirect(indices.length * 2);
		buffer.order(ByteOrder.nativeOrder());
		this.indices = buffer.asShortBuffer();
		this.indices.put(indices);
		this.indices.flip();
	}

	public void beginBatch (Texture texture)
	{
		texture.bind();
		this.numSprites = 0;
		this.bufferIndex = 0;
	}

	public void endBatch ()
	{
		GL10 gl = this.glGraphics.getGL();

		this.vertices.clear();
		this.vertices.put(this.verticesBuffer, 0, this.bufferIndex);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		this.vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, this.vertices);
		this.vertices.position(2);
		gl.glColorPointer(4, GL10.GL_FLOAT, VERTEX_SIZE * 4, this.vertices);
		this.vertices.position(6);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, this.vertices);

		this.indices.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, this.numSprites * 6, GL10.GL_UNSIGNED_SHORT, this.indices);

		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public void drawSprite (float x, float y, float width, float height, TextureRegion region)
	{
		this.addSprite(x, y, width, height, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, region);
	}

	public void drawSprite (float x, float y, float width, float height, float alpha, TextureRegion region)
	{
		this.addSprite(x, y, width, height, 0.0f, 1.0f, 1.0f, 1.0f, alpha, region);
	}

	public void drawSprite (float x, float y, float width, float height, float r, float g, float b, float a, TextureRegion region)
	{
		this.addSprite(x, y, width, height, 0.0f, r, g, b, a, region);
	}

	public void drawSpriteR (float x, float y, float width, float height, float angleDeg, TextureRegion region)
	{
		this.addSprite(x, y, width, height, angleDeg, 1.0f, 1.0f, 1.0f, 1.0f, region);
	}

	public void drawSpriteR (float x, float y, float width, float height, float angleDeg, float alpha, TextureRegion region)
	{
		this.addSprite(x, y, width, height, angleDeg, 1.0f, 1.0f, 1.0f, alpha, region);
	}

	public void drawSpriteR (float x, float y, float width, float height, float angleDeg, float r, float g, float b, float a, TextureRegion region)
	{
		this.addSprite(x, y, width, height, angleDeg, r, g, b, a, region);
	}

	/**
	 * Draws the object at its position in its drawn size (outWidth, outHeight times outZoom) with
	 * its alpha. A negative outWidth mirrors the sprite.
	 */
	public void drawSpriteObj (StaticObject obj, TextureRegion region)
	{
		this.addSprite(obj.position.x, obj.position.y,
					   obj.outWidth * obj.outZoom, obj.outHeight * obj.outZoom,
					   0.0f, 1.0f, 1.0f, 1.0f, obj.a, region);
	}

	/**
	 * As drawSpriteObj(obj, region), scaled by scale, tinted by r, g, b, and with a times the
	 * object's alpha.
	 */
	public void drawSpriteObj (StaticObject obj, TextureRegion region, float scale, float r, float g, float b, float a)
	{
		this.addSprite(obj.position.x, obj.position.y,
					   obj.outWidth * obj.outZoom * scale, obj.outHeight * obj.outZoom * scale,
					   0.0f, r, g, b, a * obj.a, region);
	}

	/**
	 * As drawSpriteObj(obj, region, scale, r, g, b, a), turned by the object's angle.
	 */
	public void drawSpriteObjR (StaticObject obj, TextureRegion region, float scale, float r, float g, float b, float a)
	{
		this.addSprite(obj.position.x, obj.position.y,
					   obj.outWidth * obj.outZoom * scale, obj.outHeight * obj.outZoom * scale,
					   obj.angle, r, g, b, a * obj.a, region);
	}

	/**
	 * Writes one sprite's four vertices: lower left, lower right, upper right, upper left. The
	 * corners are turned counter-clockwise by angleDeg around x, y. A region's v1 is its top row
	 * in the image, so the upper corners take v1 and the lower ones v2.
	 */
	private void addSprite (float x, float y, float width, float height, float angleDeg, float r, float g, float b, float a, TextureRegion region)
	{
		float halfWidth = width / 2;
		float halfHeight = height / 2;

		float cos = 1.0f;
		float sin = 0.0f;
		if (angleDeg != 0.0f)
		{
			double rad = Math.toRadians(angleDeg);
			cos = (float)Math.cos(rad);
			sin = (float)Math.sin(rad);
		}

		// Premultiplied: alpha 0.5 and defaultRgb 1 turn white into 0.5, 0.5, 0.5, 0.5.
		float rgb = a * this.defaultRgb;
		r *= rgb;
		g *= rgb;
		b *= rgb;

		this.addVertex(x, y, -halfWidth, -halfHeight, cos, sin, r, g, b, a, region.u1, region.v2);
		this.addVertex(x, y,  halfWidth, -halfHeight, cos, sin, r, g, b, a, region.u2, region.v2);
		this.addVertex(x, y,  halfWidth,  halfHeight, cos, sin, r, g, b, a, region.u2, region.v1);
		this.addVertex(x, y, -halfWidth,  halfHeight, cos, sin, r, g, b, a, region.u1, region.v1);

		this.numSprites++;
	}

	private void addVertex (float x, float y, float dx, float dy, float cos, float sin, float r, float g, float b, float a, float u, float v)
	{
		float[] buffer = this.verticesBuffer;
		int i = this.bufferIndex;
		buffer[i++] = x + dx * cos - dy * sin;
		buffer[i++] = y + dx * sin + dy * cos;
		buffer[i++] = r;
		buffer[i++] = g;
		buffer[i++] = b;
		buffer[i++] = a;
		buffer[i++] = u;
		buffer[i++] = v;
		this.bufferIndex = i;
	}
}
