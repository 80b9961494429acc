// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of an entity tree, with touch areas.
 *
 * A touch is offered to the registered touch areas that can be hit and contain it, in
 * registration order (back to front), or in reverse with setOnAreaTouchTraversalFrontToBack, until
 * one returns true; then to the IOnSceneTouchListener. An area can be hit when it is visible with
 * all its parents and either belongs to this scene's tree or has never been attached to any entity
 * (such an area lies at its own position in scene coordinates). An area detached from its parent
 * (and not attached again) is never hit.
 *
 * Binding: with binding on action down, the area that takes a pointer's ACTION_DOWN gets that
 * pointer's later events (moves, up, cancel) even outside it; with binding on action move, the
 * same from the area that takes a move. A binding ends with the pointer's up or cancel.
 */
public class Scene extends Entity
{
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;

	public void registerTouchArea(final ITouchArea pTouchArea)
	{
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea)
	{
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas()
	{
		this.mTouchAreas.clear();
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener)
	{
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchTraversalFrontToBack()
	{
		this.mOnAreaTouchTraversalBackToFront = false;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled)
	{
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled)
			this.mTouchAreaBindings.clear();
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled)
	{
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
		if (!pEnabled)
			this.mTouchAreaBindings.clear();
	}

	/** Offers a touch (in this scene's coordinates) to the scene; returns true if it was taken. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent)
	{
		final int pointerID = pSceneTouchEvent.getPointerID();
		final boolean ending = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();

		ITouchArea bound = this.mTouchAreaBindings.get(pointerID);
		if (bound != null && (pSceneTouchEvent.isActionDown() || !this.mTouchAreas.contains(bound)))
		{
			this.mTouchAreaBindings.remove(pointerID);
			bound = null;
		}
		if (bound != null)
		{
			if (ending)
				this.mTouchAreaBindings.remove(pointerID);
			if (this.offer(bound, pSceneTouchEvent))
				return true;
		}

		final ITouchArea[] areas = this.mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = 0; i < areas.length; i++)
		{
			final ITouchArea area = areas[this.mOnAreaTouchTraversalBackToFront ? i : areas.length - 1 - i];
			if (area == bound || !this.mTouchAreas.contains(area) || !this.canBeHit(area))
				continue;
			if (!area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
				continue;
			if (this.offer(area, pSceneTouchEvent))
			{
				if ((this.mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown())
						|| (this.mTouchAreaBindingOnActionMoveEnabled && pSceneTouchEvent.isActionMove()))
				{
					this.mTouchAreaBindings.put(pointerID, area);
				}
				return true;
			}
		}

		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private boolean offer(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent)
	{
		final float[] local = pTouchArea.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	private boolean canBeHit(final ITouchArea pTouchArea)
	{
		if (!(pTouchArea instanceof IEntity))
			return true;
		IEntity entity = (IEntity) pTouchArea;
		if (entity.getParent() == null && entity.isDetached())
			return false;
		while (true)
		{
			if (!entity.isVisible())
				return false;
			if (entity.getParent() == null)
				return entity == this || entity == pTouchArea;
			entity = entity.getParent();
		}
	}
}
