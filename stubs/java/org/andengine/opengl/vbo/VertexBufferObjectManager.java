// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.vbo;

/** Owner of the vertex buffers of the real renderer; here it holds nothing. */
public class VertexBufferObjectManager
{
}
