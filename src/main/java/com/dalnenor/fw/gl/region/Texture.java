/*
 * Loads an image asset into an OpenGL texture and keeps what is needed to load it again: the file
 * name, the file access and the current filters. Loading reads the asset, uploads the bitmap,
 * applies the filters and records the pixel size that TextureRegion divides by. reload repeats
 * this, and bind and dispose act on the stored texture id. Every method issues GL calls, so they
 * must run where the GL context is current.
 */
package com.dalnenor.fw.gl.region;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.dalnenor.fw.file.Inf_FileIO;
import com.dalnenor.fw.game.GLGame;
import com.dalnenor.fw.game.GLGraphics;
import com.dalnenor.fw.utility.Info;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Texture
{
    int				textureId;
    int				minFilter;
    int				magFilter;
    public int		width;
    public int		height;

	GLGraphics		glGraphics;
	Inf_FileIO		fileIO;
	String			fileName;

    public Texture (GLGame glGame, String fileName)
    {
    	this.glGraphics = glGame.getGLGraphics();
    	this.fileIO = glGame.getFileIO();
		this.fileName = fileName;
        // Both minification and magnification use linear filtering unless setFilters changes them;
        // reload applies the stored values again.
        this.minFilter = GL10.GL_LINEAR;
        this.magFilter = GL10.GL_LINEAR;

        this.load();
    }

    protected Texture() { ; }

    private void load()
    {
    	int retriesCount = 0;
    	// Allows three attempts in all. The first two failures wait one second before retrying,
    	// and the third shows an error dialog and gives up.
    	while (true)
    	{
    		try
    		{
    			GL10 gl = this.glGraphics.getGL();

    			int[] textureIds = new int[1];
    			gl.glGenTextures(1, textureIds, 0);
    			this.textureId = textureIds[0];

    			InputStream in = null;
    			try
    			{
            		in = this.fileIO.readAsset(this.fileName);
    				Bitmap bitmap = BitmapFactory.decodeStream(in);
    				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
    				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
    				// setFilters acts on whichever texture is bound, so it must follow
    				// glBindTexture.
    				this.setFilters(this.minFilter, this.magFilter);
    				gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
    				this.width = bitmap.getWidth();
    				this.height = bitmap.getHeight();
    				// The pixels are already uploaded, so the bitmap's memory is freed right away.
    				bitmap.recycle();
    			} finally
    			{
                    if (in != null)
					{
						try
						{
							in.close();
						} catch (IOException e) { ; }
					}
    			}
    			break;
    		}
    		catch(Exception e)
    		{
    			// The name generated for the failed attempt is freed; each attempt makes its own.
    			this.glGraphics.getGL().glDeleteTextures(1, new int[] { this.textureId }, 0);
    			if (++retriesCount < 3)
    			{
        			try
					{
						Thread.sleep(1000);
					} catch (InterruptedException ex) { ; }  // wait for a second and try again
    			}
    			else
    			{
    				Info.showErrorDialog();
    				break;
    			}
    		}
    	}
    }

    public void reload()
    {
    	this.load();
    }

    public void setFilters(int minFilter, int magFilter)
    {
        this.minFilter = minFilter;
        this.magFilter = magFilter;

        GL10 gl = this.glGraphics.getGL();
    	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
    	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter);
    }

    public void bind()
    {
        GL10 gl = this.glGraphics.getGL();
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
    }

    public void dispose()
    {
    	GL10 gl = this.glGraphics.getGL();
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
    	gl.glDeleteTextures(1, new int[] { this.textureId }, 0);
    }
}
