// Stand-in for the Cocos2d-x JS bridge, which can't be had here: the engine would run the script;
// this logs it, so a run shows every callback that reaches the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /**
     * Only logs; Cocos2d-x runs the script.
     */
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
