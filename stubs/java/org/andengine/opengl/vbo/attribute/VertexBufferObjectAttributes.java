// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.vbo.attribute;

/** Vertex layout of the real renderer; here it holds nothing. */
public class VertexBufferObjectAttributes
{
}
