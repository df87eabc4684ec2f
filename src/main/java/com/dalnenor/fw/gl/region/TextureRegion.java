/*
 * Holds normalized texture coordinates for a pixel rectangle of a texture. The du1, dv1, du2 and
 * dv2 fields keep the full rectangle, so setPart can select a fraction of it and init can restore
 * it.
 */
package com.dalnenor.fw.gl.region;

public class TextureRegion
{
    public final float du1, dv1;
    public final float du2, dv2;
    public float u1, v1;
    public float u2, v2;

    public TextureRegion(Texture texture, float x, float y, float width, float height)
    {
        // For a texture 256 pixels wide, x 64 and width 32 give u1 0.25 and u2 0.375.
        this.du1 = this.u1 = x / texture.width;
        this.dv1 = this.v1 = y / texture.height;
        this.du2 = this.u2 = this.u1 + width / texture.width;
        this.dv2 = this.v2 = this.v1 + height / texture.height;
    }

    public TextureRegion(int width, int height, float x, float y, float regionWidth, float regionHeight)
    {
        this.du1 = this.u1 = x / width;
        this.dv1 = this.v1 = y / height;
        this.du2 = this.u2 = this.u1 + regionWidth / width;
        this.dv2 = this.v2 = this.v1 + regionHeight / height;
    }

    public TextureRegion init()
    {
    	this.u1 = this.du1;
    	this.v1 = this.dv1;
    	this.u2 = this.du2;
    	this.v2 = this.dv2;
    	return this;
    }

    public TextureRegion setPart(float u, float v, float width, float height)
    {
    	// Fractions are taken from the stored rectangle, not the current one, so repeated calls do
    	// not compound. setPart(0.5, 0, 0.5, 1) on that region gives u1 0.3125 and u2 0.375.
    	this.u1 = this.du1 + (this.du2 - this.du1) * u;
    	this.v1 = this.dv1 + (this.dv2 - this.dv1) * v;
    	this.u2 = this.u1 + (this.du2 - this.du1) * width;
    	this.v2 = this.v1 + (this.dv2 - this.dv1) * height;
        return this;
    }
}
