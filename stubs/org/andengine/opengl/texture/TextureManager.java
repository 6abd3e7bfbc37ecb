// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// Nothing is drawn, so no texture is sent to a GPU.
package org.andengine.opengl.texture;

public class TextureManager {
}
