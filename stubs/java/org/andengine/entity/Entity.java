// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * A node of the entity tree. On each update it runs its entity modifiers, then its update handlers,
 * then updates its children, each from a snapshot: callbacks may attach, detach, register and
 * unregister while the tree updates; whatever they add runs from the next frame on.
 *
 * A local point (lx, ly) sits in the parent at x + scx + (lx - scx) * scaleX (same for y), where
 * scx is the scale centre. Rotation is kept but plays no part in coordinates.
 */
public class Entity implements IEntity
{
	private IEntity mParent;
	private boolean mDetached;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	private int mTag;
	private volatile boolean mVisible = true;
	private boolean mIgnoreUpdate;

	protected float mX;
	protected float mY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private boolean mScaleCenterSet;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRotation;

	private volatile float mRed = 1;
	private volatile float mGreen = 1;
	private volatile float mBlue = 1;
	private volatile float mAlpha = 1;

	public Entity()
	{
		this(0, 0);
	}

	public Entity(final float pX, final float pY)
	{
		this.mX = pX;
		this.mY = pY;
	}

	// ===== Tree =====

	@Override
	public IEntity getParent() { return this.mParent; }

	@Override
	public void setParent(final IEntity pEntity)
	{
		if (this.mParent != null && pEntity == null)
			this.mDetached = true;
		else if (pEntity != null)
			this.mDetached = false;
		this.mParent = pEntity;
	}

	@Override
	public boolean isDetached() { return this.mDetached; }

	@Override
	public void attachChild(final IEntity pEntity)
	{
		if (pEntity.getParent() != null)
			throw new IllegalStateException("The entity already has a parent: detach it first.");
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity)
	{
		if (!this.mChildren.remove(pEntity))
			return false;
		pEntity.setParent(null);
		return true;
	}

	@Override
	public boolean detachSelf()
	{
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public void detachChildren()
	{
		final ArrayList<IEntity> children = new ArrayList<IEntity>(this.mChildren);
		this.mChildren.clear();
		for (final IEntity child : children)
			child.setParent(null);
	}

	@Override
	public int getChildCount() { return this.mChildren.size(); }

	@Override
	public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	@Override
	public IEntity getChildByTag(final int pTag)
	{
		for (final IEntity child : this.mChildren)
			if (child.getTag() == pTag)
				return child;
		return null;
	}

	// ===== Flags =====

	@Override
	public int getTag() { return this.mTag; }

	@Override
	public void setTag(final int pTag) { this.mTag = pTag; }

	@Override
	public boolean isVisible() { return this.mVisible; }

	@Override
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }

	@Override
	public boolean isIgnoreUpdate() { return this.mIgnoreUpdate; }

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }

	// ===== Position, scale, rotation =====

	@Override
	public float getX() { return this.mX; }

	@Override
	public float getY() { return this.mY; }

	@Override
	public void setX(final float pX) { this.setPosition(pX, this.mY); }

	@Override
	public void setY(final float pY) { this.setPosition(this.mX, pY); }

	@Override
	public void setPosition(final float pX, final float pY)
	{
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void setPosition(final IEntity pOtherEntity)
	{
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	@Override
	public float getScaleX() { return this.mScaleX; }

	@Override
	public float getScaleY() { return this.mScaleY; }

	@Override
	public void setScale(final float pScale)
	{
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY)
	{
		this.mScaleCenterSet = true;
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float getScaleCenterX() { return this.mScaleCenterSet ? this.mScaleCenterX : this.getDefaultScaleCenterX(); }

	@Override
	public float getScaleCenterY() { return this.mScaleCenterSet ? this.mScaleCenterY : this.getDefaultScaleCenterY(); }

	/** The scale centre used until setScaleCenter is called: the origin for a plain entity. */
	protected float getDefaultScaleCenterX() { return 0; }

	protected float getDefaultScaleCenterY() { return 0; }

	@Override
	public float getRotation() { return this.mRotation; }

	@Override
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	// ===== Colour =====

	@Override
	public float getRed() { return this.mRed; }

	@Override
	public float getGreen() { return this.mGreen; }

	@Override
	public float getBlue() { return this.mBlue; }

	@Override
	public float getAlpha() { return this.mAlpha; }

	@Override
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue)
	{
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(final Color pColor)
	{
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
		this.setAlpha(pColor.getAlpha());
	}

	// ===== Coordinates =====

	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY)
	{
		final float[] point = new float[] { pX, pY };
		IEntity entity = this;
		while (entity != null)
		{
			final float scx = entity.getScaleCenterX();
			final float scy = entity.getScaleCenterY();
			point[0] = entity.getX() + scx + (point[0] - scx) * entity.getScaleX();
			point[1] = entity.getY() + scy + (point[1] - scy) * entity.getScaleY();
			entity = entity.getParent();
		}
		return point;
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY)
	{
		final ArrayList<IEntity> chain = new ArrayList<IEntity>();
		for (IEntity entity = this; entity != null; entity = entity.getParent())
			chain.add(entity);
		final float[] point = new float[] { pX, pY };
		for (int i = chain.size() - 1; i >= 0; i--)
		{
			final IEntity entity = chain.get(i);
			final float scx = entity.getScaleCenterX();
			final float scy = entity.getScaleCenterY();
			point[0] = scx + (point[0] - entity.getX() - scx) / entity.getScaleX();
			point[1] = scy + (point[1] - entity.getY() - scy) / entity.getScaleY();
		}
		return point;
	}

	// ===== Modifiers and update handlers =====

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier)
	{
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier)
	{
		return this.mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler)
	{
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler)
	{
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	// ===== Update =====

	@Override
	public final void onUpdate(final float pSecondsElapsed)
	{
		if (!this.mIgnoreUpdate)
			this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		if (!this.mEntityModifiers.isEmpty())
		{
			for (final IEntityModifier modifier : this.mEntityModifiers.toArray(new IEntityModifier[0]))
			{
				if (!this.mEntityModifiers.contains(modifier))
					continue;
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished())
					this.mEntityModifiers.remove(modifier);
			}
		}
		if (!this.mUpdateHandlers.isEmpty())
		{
			for (final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0]))
			{
				if (this.mUpdateHandlers.contains(handler))
					handler.onUpdate(pSecondsElapsed);
			}
		}
		if (!this.mChildren.isEmpty())
		{
			for (final IEntity child : this.mChildren.toArray(new IEntity[0]))
			{
				if (child.getParent() == this)
					child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/**
	 * This stub restores nothing, unlike AndEngine, whose Entity.reset sets rotation back to 0,
	 * scale to 1 and colour to white, and resets its entity modifiers and children.
	 */
	@Override
	public void reset()
	{
		// Nothing to reset: an entity keeps its state.
	}
}
