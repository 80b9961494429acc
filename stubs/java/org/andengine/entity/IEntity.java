// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/** A node of the entity tree: position, scale, rotation, colour, children, modifiers, handlers. */
public interface IEntity extends IUpdateHandler
{
	IEntity getParent();
	void setParent(IEntity pEntity);

	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	boolean detachSelf();
	void detachChildren();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	IEntity getChildByTag(int pTag);

	int getTag();
	void setTag(int pTag);
	boolean isVisible();
	void setVisible(boolean pVisible);
	boolean isIgnoreUpdate();
	void setIgnoreUpdate(boolean pIgnoreUpdate);

	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(float pX, float pY);
	void setPosition(IEntity pOtherEntity);

	float getScaleX();
	float getScaleY();
	void setScale(float pScale);
	float getScaleCenterX();
	float getScaleCenterY();
	float getRotation();
	void setRotation(float pRotation);

	float getRed();
	float getGreen();
	float getBlue();
	float getAlpha();
	void setAlpha(float pAlpha);
	void setColor(float pRed, float pGreen, float pBlue);

	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	/** Whether this entity was detached from a parent and not attached again since. */
	boolean isDetached();

	float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);
	float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);
}
