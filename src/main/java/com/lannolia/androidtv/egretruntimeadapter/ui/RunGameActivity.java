/*
 * Runs the game inside the base runtime activity, covers it with a loading overlay, and answers
 * named callbacks from the game script: background music, removing the overlay, quitting, debug
 * logging, analytics events and play mode. A static handler drives the overlay: 1300 ms after
 * onCreate it hides the splash image, shows the text layout and then changes the loading text
 * every second. The play mode chosen by the game is handed to ControlUtil with every key event,
 * and ControlUtil turns keys into calls back into the game. bgMediaPlayer and isBgMusicOn are
 * shared by the sound callbacks and the lifecycle methods.
 */
package com.lannolia.androidtv.egretruntimeadapter.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannolia.androidtv.egretruntimeadapter.BuildConfig;
import com.lannolia.androidtv.egretruntimeadapter.R;
import com.lannolia.androidtv.egretruntimeadapter.base.RuntimeBaseActivity;
import com.lannolia.androidtv.egretruntimeadapter.utils.Content;
import com.lannolia.androidtv.egretruntimeadapter.utils.ControlUtil;
import com.lannolia.androidtv.egretruntimeadapter.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.IOException;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.IGameExternalInterface;

public class RunGameActivity extends RuntimeBaseActivity {
    public static final String TAG=RunGameActivity.class.getSimpleName();
    public static final String PACKAGE_NAME="RunGameActivity";
    private MediaPlayer bgMediaPlayer;
    private boolean isBgMusicOn;
    private Context mContext;
    /**
     * 1 means single player and 2 means two player; it starts at 1 and is set by the
     * game_play_model callback. ControlUtil forwards no keys for any other value.
     */
    private int playModel=1;

    private ControlUtil controlUtil;

    /**
     * Static so the static MyHandler can reach the overlay views without holding the activity;
     * each onCreate reassigns these views and myHandler.
     */
    private static RelativeLayout myLoadingLayout;
    private static TextView loadingTextView;
    private static ImageView loadingImageView;
    private ViewGroup rootView;
    private ViewGroup.LayoutParams layoutParam;
    private View loadingView;
    private static MyHandler myHandler;

        /**
         * Two message kinds form the overlay sequence: one ADVERSTOP swaps the splash image for
         * the text layout and starts the TEXTBEGIN loop, and each TEXTBEGIN shows the next text
         * and schedules another after MSG_DELAY.
         */
        private static class MyHandler extends Handler{
            //设置加载闪屏切换是时间
            private static final long MSG_DELAY=1000;
            public static final int ADVERSTOP=1;
            public static final int TEXTBEGIN=2;

        private int  position=0;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADVERSTOP:
                    loadingImageView.setVisibility(View.GONE);
                    myLoadingLayout.setVisibility(View.VISIBLE);
                    myHandler.sendEmptyMessage(TEXTBEGIN);
                    break;
                case TEXTBEGIN:
                    // position 9 gives 9 % 7 = 2, so the third entry of Content.LOADING_TEXT
                    // shows; the array needs at least seven entries, and position only grows while
                    // the modulo wraps it.
                    loadingTextView.setText(Content.LOADING_TEXT[position%7]);
                    position++;
                    myHandler.sendEmptyMessageDelayed(TEXTBEGIN, MSG_DELAY);
                    break;
            }
        }
    }

    /** egret游戏引擎的回调接口 **/
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mContext=this;
        /**加载game提示遮罩**/
        rootView=getWindow().getDecorView().findViewById(android.R.id.content);
        layoutParam=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //load the loading_ui layout
        loadingView= LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading_ui, null);
        loadingImageView=loadingView.findViewById(R.id.loading_dangbei_img);
        myLoadingLayout=loadingView.findViewById(R.id.loading_layout);
        loadingTextView=loadingView.findViewById(R.id.loading_ui_text);

        rootView.addView(loadingView, layoutParam);
        myHandler=new MyHandler();
        // With the splash flag the image shows first and the text layout stays hidden; without it
        // the inflated layout's own visibility holds until ADVERSTOP.
        if(BuildConfig.IS_NEED_SPLASH) {
            loadingImageView.setVisibility(View.VISIBLE);
            myLoadingLayout.setVisibility(View.GONE);
        }
        // Sent whether or not the splash is used, so after 1300 ms the overlay switches to the
        // text layout and starts cycling.
        myHandler.sendEmptyMessageDelayed(MyHandler.ADVERSTOP,1300);
        UMGameAgent.setDebugMode(true);
        UMGameAgent.init(mContext);
        controlUtil = new ControlUtil(externalInterface,mContext);
        /**
         * 打开音效
         */
        externalInterface.addCallBack("android_openSound", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                Logger.d(TAG, "open music name ==> " + s);
                // Everything before the first comma is the sound name, so the payload must contain
                // a comma; names other than bgm are ignored.
                int index=s.indexOf(",");
                String name = s.substring(0, index);
                if(name.equals("bgm"))
                    playBgMusic();
            }
        });
        /**
         * 关闭音效
         */
        externalInterface.addCallBack("android_closeSound", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                Logger.d(TAG, "close music name ==> " + s);
                // Unlike the open callback, the whole payload is compared with no comma split.
                // Clearing isBgMusicOn keeps onResume from restarting the music.
                if(s.equals("bgm")) {
                    isBgMusicOn=false;
                    stopBgMusic();
                }
            }
        });
        /**
         * 关闭开场动画
         */
        externalInterface.addCallBack("android_begin", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                removeLoadingView();
            }
        });
        /**
         * 退出游戏
         */
        externalInterface.addCallBack("android_quit", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                engineStop();
                finish();
            }
        });
        /**
         * 接收Game debug message
         */
        externalInterface.addCallBack("android_game_debug", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String message) {
                Logger.d(TAG, "debug message ==> " + message);
            }
        });
        /** UMeng过关统计 **/
        externalInterface.addCallBack("level_analyze", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                Logger.d(TAG, "umeng_level_analyze_msg ==> " + s);
                // The payload is level, comma, status: "3,finish" gives level "3" and status
                // "finish", reported as finishLevel("level-3"). Both parts split at the first
                // comma; statuses other than finish, fail and start send nothing.
                String status = s.substring(s.indexOf(",")+1,s.length());
                String level = s.substring(0,s.indexOf(","));
                if(status.equals("finish")){
                    UMGameAgent.finishLevel("level-" + level);
                }else if(status.equals("fail")){
                    UMGameAgent.failLevel("level-" + level);
                }else if(status.equals("start")){
                    UMGameAgent.startLevel("level-" + level);
                }
            }
        });
        externalInterface.addCallBack("game_analyze", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                Logger.d(TAG, "umeng_game_analyze_msg ==> " + s);
                final HashMap<String, String> eventMap = new HashMap<String, String>();
                // Each listed name becomes one map entry whose key and value are that name;
                // p2_button_click and unlisted names leave the map empty, yet the
                // game_control_analyze event is still sent.
                switch (s){
                    case "game_start":
                        eventMap.put("game_start","game_start");
                        break;
                    case "single_model_button_click":
                        eventMap.put("single_model_button_click","single_model_button_click");
                        break;
                    case "double_model_button_click":
                        eventMap.put("double_model_button_click","double_model_button_click");
                        break;
                    case "assist_model_button_click":
                        eventMap.put("assist_model_button_click","assist_model_button_click");
                        break;
                    case "p2_button_click":
                        break;
                    case "again_game_single_button_click":
                        eventMap.put("again_game_single_button_click","again_game_single_button_click");
                        break;
                    case "again_game_double_click":
                        eventMap.put("again_game_double_click","again_game_double_click");
                        break;
                }
                MobclickAgent.onEvent(mContext, "game_control_analyze", eventMap);
            }
        });
        externalInterface.addCallBack("game_play_model", new IGameExternalInterface.IGameExternalInterfaceCallBack() {
            @Override
            public void callBack(String s) {
                // Any value other than double counts as single; the new playModel applies from the
                // next key event.
                if(s.equals("double")){
                    final HashMap<String, String> eventMap = new HashMap<String, String>();
                    eventMap.put("play_model_value", "double");
                    MobclickAgent.onEvent(mContext, "game_play_model", eventMap);
                    playModel = 2;
                }else{
                    final HashMap<String, String> eventMap = new HashMap<String, String>();
                    eventMap.put("play_model_value", "single");
                    MobclickAgent.onEvent(mContext, "game_play_model", eventMap);
                    Logger.d(TAG,"play_single");
                    playModel = 1;
                }
            }
        });
    }
    /**
     * 播放背景音乐
     */
    private void playBgMusic(){
        // Set before loading, so if the asset fails to load the flag stays true and onResume tries
        // again, since a player object exists but is not playing.
        isBgMusicOn=true;
        if (bgMediaPlayer!=null){
            // reset returns a used player to the idle state so setDataSource can be called again;
            // the first call creates the player instead.
            bgMediaPlayer.reset();
        }
        else{
            bgMediaPlayer = new MediaPlayer();
        }
        AssetManager assetManager = getAssets();
        try {
                // Offset and length are passed because an asset's descriptor points into the
                // package file, not at a file of its own.
                AssetFileDescriptor afd = assetManager.openFd("bgm.mp3");
                bgMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                afd.close();
                // prepare blocks until the player is ready; the track then plays at half volume on
                // both channels and loops.
                bgMediaPlayer.prepare();
                bgMediaPlayer.setVolume(0.5f, 0.5f);
                bgMediaPlayer.start();
                bgMediaPlayer.setLooping(true);
        }catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 停止背景音乐
     */
    private void stopBgMusic(){
        // Only stops a playing player and leaves isBgMusicOn alone, so a stop from onPause can be
        // undone by onResume; a stopped player must be reset before it plays again, which
        // playBgMusic does.
        if (bgMediaPlayer != null) {
            if (bgMediaPlayer.isPlaying()) {
                bgMediaPlayer.stop();
            }
        }
    }
    /**
     * umeng游戏统计的生命周期函数
     */
    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
        stopBgMusic();
    }

    @Override
    public void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
        // Music comes back only if an earlier android_openSound created a player and no
        // android_closeSound turned it off since. The player restarts from the beginning, since
        // playBgMusic resets it.
        if (bgMediaPlayer != null && isBgMusicOn) {
            if (!bgMediaPlayer.isPlaying()) {
                playBgMusic();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees the player's resources; clearing the field keeps the other methods from
        // using the released player.
        if (bgMediaPlayer != null) {
            bgMediaPlayer.release();
            bgMediaPlayer = null;
        }
    }
    /**
     * 关闭游戏加载界面
     */
    private void removeLoadingView(){
        // removeViewInLayout does not itself request a new layout, so invalidate and requestLayout
        // follow to redraw the content without the overlay.
        loadingView.setVisibility(View.INVISIBLE);
        rootView.removeViewInLayout(loadingView);
        rootView.invalidate();
        rootView.requestLayout();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key down and key up both go to ControlUtil with the current play mode; its result is
        // returned as is, so false, which it gives only for volume keys, lets the key go on to
        // default handling.
        return controlUtil.playControl(event,playModel);

    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return controlUtil.playControl(event,playModel);

    }
}
