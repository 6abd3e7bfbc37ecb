// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// A scene fixed to the camera: its coordinates are the screen's.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
