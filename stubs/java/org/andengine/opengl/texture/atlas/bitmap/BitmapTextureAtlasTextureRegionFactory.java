// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Places an asset image on an atlas. The region takes the image's size; a missing or unreadable
 * asset, or one that does not fit the atlas at the given place, throws IllegalArgumentException.
 */
public class BitmapTextureAtlasTextureRegionFactory
{
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY)
	{
		final int[] size = readImageSize(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows)
	{
		final int[] size = readImageSize(pBitmapTextureAtlas, pContext, pAssetPath, pTextureX, pTextureY);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1], pTileColumns, pTileRows);
	}

	/**
	 * Only the image bounds are decoded and nothing is added to the atlas, unlike AndEngine, whose
	 * factory adds the asset to the atlas as a source so its pixels are uploaded when the atlas
	 * loads.
	 */
	private static int[] readImageSize(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pAssetPath))
		{
			BitmapFactory.decodeStream(in, null, options);
		}
		catch (final IOException e)
		{
			throw new IllegalArgumentException("Cannot open asset: " + pAssetPath, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0)
			throw new IllegalArgumentException("Cannot read the image size of asset: " + pAssetPath);
		if (pTextureX < 0 || pTextureY < 0
				|| pTextureX + options.outWidth > pBitmapTextureAtlas.getWidth()
				|| pTextureY + options.outHeight > pBitmapTextureAtlas.getHeight())
		{
			throw new IllegalArgumentException("Asset " + pAssetPath + " (" + options.outWidth + "x" + options.outHeight
					+ " at " + pTextureX + "," + pTextureY + ") does not fit its " + pBitmapTextureAtlas.getWidth() + "x"
					+ pBitmapTextureAtlas.getHeight() + " atlas");
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
