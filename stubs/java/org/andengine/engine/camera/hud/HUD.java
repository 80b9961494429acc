// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene in screen coordinates drawn over the camera's scene; it gets touches first. */
public class HUD extends Scene
{
}
