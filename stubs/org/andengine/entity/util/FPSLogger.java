// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// The logging is not rebuilt: the project overrides both of its methods.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public abstract class FPSLogger implements IUpdateHandler {
}
