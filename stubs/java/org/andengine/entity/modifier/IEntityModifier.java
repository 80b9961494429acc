// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/** A modifier of an entity, registered with IEntity.registerEntityModifier. */
public interface IEntityModifier extends IModifier<IEntity>
{
	interface IEntityModifierListener extends IModifier.IModifierListener<IEntity>
	{
	}
}
