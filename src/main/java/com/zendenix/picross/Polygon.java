package com.zendenix.picross;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A filled polygon given by the x and y coordinates of its vertices, in order, relative to its
 * position. It only keeps the vertices; drawing them is the renderer's job.
 */
public class Polygon extends Shape
{
	private float[] mVertexX;
	private float[] mVertexY;
	
	public Polygon(float pX, float pY, float[] pVertexX, float[] pVertexY,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pVertexBufferObjectManager);
		updateVertices(pVertexX, pVertexY);
	}
	
	/**
	 * Replaces every vertex. The arrays are copied, so the caller may reuse them.
	 */
	public void updateVertices(float[] pVertexX, float[] pVertexY)
	{
		mVertexX = pVertexX.clone();
		mVertexY = pVertexY.clone();
	}
	
	/**
	 * Even-odd rule on the vertices, in scene coordinates.
	 */
	@Override
	public boolean contains(float pX, float pY)
	{
		float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
		boolean inside = false;
		
		for (int i = 0, j = mVertexX.length - 1; i < mVertexX.length; j = i++)
		{
			if ((mVertexY[i] > local[1]) != (mVertexY[j] > local[1])
				&& local[0] < (mVertexX[j] - mVertexX[i]) * (local[1] - mVertexY[i]) / (mVertexY[j] - mVertexY[i]) + mVertexX[i])
			{
				inside = !inside;
			}
		}
		
		return inside;
	}
}
