// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.view;

/** Told about the rendering surface by the real renderer; here nothing is rendered. */
public interface IRendererListener
{
}
