// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// Nothing is drawn, so there are no vertex buffers to manage.
package org.andengine.opengl.vbo;

/**
 * Empty here, unlike AndEngine's.
 */
public class VertexBufferObjectManager {
}
