// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// Nothing is drawn, so there is no GL state to hold.
package org.andengine.opengl.util;

/**
 * Empty here, unlike AndEngine's.
 */
public class GLState {
}
