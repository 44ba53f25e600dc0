package com.lannolia.androidtv.egretruntimeadapter.base;

import android.app.Activity;
import android.os.Bundle;

import com.lannolia.androidtv.egretruntimeadapter.BuildConfig;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.egretframeworknative.engine.IGameExternalInterface;

/**
 * 启动egret引擎并把它的界面设为内容。
 * Starts the engine on the packed game in onCreate and makes the engine's view the content view,
 * so that subclasses can lay their own views above it. The engine is paused and resumed with the
 * activity.
 */
public class RuntimeBaseActivity extends Activity {
    private EgretGameEngine gameEngine;
    /** 与游戏通信的接口 **/
    protected IGameExternalInterface externalInterface;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        gameEngine = new EgretGameEngine(this, BuildConfig.EGRET_PUBLISH_ZIP);
        externalInterface = gameEngine;
        setContentView(gameEngine.getView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameEngine.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameEngine.resume();
    }

    /**
     * 停止引擎
     */
    protected void engineStop() {
        gameEngine.stop();
    }
}
