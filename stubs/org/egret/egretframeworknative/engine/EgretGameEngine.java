/*
 * Stand-in for the Egret runtime engine (a game engine, not rebuilt here). It keeps the packed
 * game's name and a plain view, writes what the app sends and its pause, resume and stop to the log,
 * and lets the game's side call a registered callback through gameCall, as the game's script would.
 */
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class EgretGameEngine implements IGameExternalInterface {
    public static final String TAG = "EgretGameEngine";
    private final Map<String, IGameExternalInterfaceCallBack> callBacks = new HashMap<>();
    private final String game;
    private final View view;

    public EgretGameEngine(Context context, String game) {
        this.game = game;
        view = new View(context);
        view.setBackgroundColor(Color.BLACK);
        Log.i(TAG, "start " + game);
    }

    public View getView() {
        return view;
    }

    public void pause() {
        Log.i(TAG, "pause " + game);
    }

    public void resume() {
        Log.i(TAG, "resume " + game);
    }

    public void stop() {
        Log.i(TAG, "stop " + game);
    }

    @Override
    public void call(String name, String value) {
        Log.i(TAG, "call " + name + " " + value);
    }

    @Override
    public void addCallBack(String name, IGameExternalInterfaceCallBack callBack) {
        callBacks.put(name, callBack);
    }

    /** The game's side: calls the callback registered under name, if there is one. */
    public void gameCall(String name, String value) {
        IGameExternalInterfaceCallBack callBack = callBacks.get(name);
        if (callBack != null) {
            callBack.callBack(value);
        }
    }
}
