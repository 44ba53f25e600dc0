/*
 * Turns Android key events into named calls into the game through IGameExternalInterface, in
 * single-player mode 1 or two-player mode 2. The call name comes from the key and phase, e.g. a
 * d-pad up press sends key_code_up_down and its release key_code_up_up; the argument names the
 * player, or in two-player mode is "menu" or "back" for those keys. In two-player mode the first
 * two distinct device ids become players 1 and 2 and stay in fields between calls. The result is
 * false only for volume keys; every other key is reported consumed, mapped or not.
 */
package com.lannolia.androidtv.egretruntimeadapter.utils;

import android.content.Context;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.egret.egretframeworknative.engine.IGameExternalInterface;

public class ControlUtil {
    private IGameExternalInterface myExternalInterface;
    private Context mContext;
    /**
     * 0 marks an empty player slot. Each slot is filled once, by the first two distinct device ids
     * seen in two-player mode, and nothing in this class clears them, so the assignment lasts as
     * long as this object.
     */
    private int onePId =0;
    private int twoPId =0;

    /**
     * The context is used only for the analytics event sent when a second controller is assigned.
     */
    public ControlUtil(IGameExternalInterface iGameExternalInterface,Context context) {
        myExternalInterface = iGameExternalInterface;
        mContext = context;
    }

    //健值盒子控制抽取
    public boolean playControl(KeyEvent event, int playModel){
        boolean consumed;
        // Single-player mode ignores the device id: every controller acts as player "1".
        if(playModel==1){
            int keyCode = event.getKeyCode();
            int keyStatus = event.getAction();
            // Starts as consumed; only the volume cases set it to false, so unmapped keys are
            // still reported handled.
            consumed = true;
            // Any action other than ACTION_DOWN is treated as a release.
            if(keyStatus == KeyEvent.ACTION_DOWN) {
                String player = "1";
                switch(keyCode) {
                    // Volume keys send nothing to the game and return false, leaving them to the
                    // caller's default handling.
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        consumed = false;
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        consumed = false;
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        myExternalInterface.call("key_code_menu_down", player);
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        // back is also reported to the game as menu
                        myExternalInterface.call("key_code_back_down", player);
                        myExternalInterface.call("key_code_menu_down", player);
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        myExternalInterface.call("key_code_up_down", player);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        myExternalInterface.call("key_code_down_down", player);
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        myExternalInterface.call("key_code_left_down", player);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        myExternalInterface.call("key_code_right_down", player);
                        break;
                    // Center, A and Enter all send confirm; B sends back only, without the extra
                    // menu call that the back key makes.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        myExternalInterface.call("key_code_confirm_down", player);
                        break;
                    case KeyEvent.KEYCODE_BUTTON_A:
                        myExternalInterface.call("key_code_confirm_down", player);
                        break;
                    case KeyEvent.KEYCODE_BUTTON_B:
                        myExternalInterface.call("key_code_back_down", player);
                        break;
                    case KeyEvent.KEYCODE_ENTER:
                        myExternalInterface.call("key_code_confirm_down", player);
                        break;
                }
            } else {
                // The release branch mirrors the press branch with _up names, so each key
                // forwarded on press is also forwarded on release.
                String player = "1";
                switch(keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        myExternalInterface.call("key_code_menu_up", player);
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        myExternalInterface.call("key_code_up_up", player);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        myExternalInterface.call("key_code_down_up", player);
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        myExternalInterface.call("key_code_left_up", player);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        myExternalInterface.call("key_code_right_up", player);
                        break;
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        consumed = false;
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        consumed = false;
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        myExternalInterface.call("key_code_confirm_up", player);
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        // back is also reported to the game as menu
                        myExternalInterface.call("key_code_back_up", player);
                        myExternalInterface.call("key_code_menu_up", player);
                        break;
                    case KeyEvent.KEYCODE_BUTTON_A:
                        myExternalInterface.call("key_code_confirm_up", player);
                        break;
                    case KeyEvent.KEYCODE_BUTTON_B:
                        myExternalInterface.call("key_code_back_up", player);
                        break;
                    case KeyEvent.KEYCODE_ENTER:
                        myExternalInterface.call("key_code_confirm_up", player);
                        break;
                }
            }
        }else if(playModel==2){
            int keyCode = event.getKeyCode();
            int keyStatus = event.getAction();
            int deviceId = event.getDeviceId();
            consumed = true;
            //当有新手柄插入时，ID不同，保留用
            if(deviceId!= onePId && deviceId!= twoPId){
                    // Trace: with both slots empty, a press from device 5 makes it player 1; a
                    // press from device 7 makes it player 2; a later device 9 matches neither
                    // slot, so its direction and confirm keys are dropped yet still consumed. A
                    // device id of 0 equals any empty slot, so it is never stored and acts as
                    // whichever player's slot is still empty, player 1 first.
                    if( onePId ==0){
                         onePId = deviceId;
                    }else if(twoPId ==0){
                        // Reaching here means player 1 is already set, so this is the second
                        // distinct controller; the double_use event is sent only here, once per
                        // object.
                        twoPId = deviceId;
                        final HashMap<String, String> eventMap = new HashMap<String, String>();
                        eventMap.put("play_model_value", "double_use");
                        MobclickAgent.onEvent(mContext, "game_play_model", eventMap);
                    }
            }

            if(keyStatus == KeyEvent.ACTION_DOWN) {
                switch(keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        consumed = false;
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        consumed = false;
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        // Menu and back ignore the device and pass "menu" or "back" instead of a
                        // player number; unlike single-player mode, back is not also sent as menu.
                        myExternalInterface.call("key_code_menu_down", "menu");
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        myExternalInterface.call("key_code_back_down","back");
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Direction and confirm keys name the player by which slot holds the
                        // device; a device in neither slot sends nothing.
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_up_down","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_up_down","2");
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_down_down","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_down_down","2");
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_left_down","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_left_down","2");
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_right_down","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_right_down","2");
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_confirm_down","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_confirm_down","2");
                        }
                        break;
                    // A and Enter duplicate the center key, sending confirm for the device's
                    // player.
                    case KeyEvent.KEYCODE_BUTTON_A:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_confirm_down","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_confirm_down","2");
                        }
                        break;
                    // B acts as back for any controller, including an unassigned one.
                    case KeyEvent.KEYCODE_BUTTON_B:
                        myExternalInterface.call("key_code_back_down","back");
                        break;
                    case KeyEvent.KEYCODE_ENTER:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_confirm_down","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_confirm_down","2");
                        }
                        break;
                }
            } else {
                // Release side, with the same player routing as the press side.
                switch(keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        myExternalInterface.call("key_code_menu_up", "menu");
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_up_up","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_up_up","2");
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_down_up","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_down_up","2");
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_left_up","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_left_up","2");
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_right_up","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_right_up","2");
                        }
                        break;
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        consumed = false;
                        break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        consumed = false;
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_confirm_up","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_confirm_up","2");
                        }
                        break;
                    // Back and B releases, like their presses, carry "back" rather than a player
                    // number.
                    case KeyEvent.KEYCODE_BACK:
                        myExternalInterface.call("key_code_back_up","back");
                        break;
                    case KeyEvent.KEYCODE_BUTTON_A:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_confirm_up","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_confirm_up","2");
                        }
                        break;
                    case KeyEvent.KEYCODE_BUTTON_B:
                        myExternalInterface.call("key_code_back_up","back");
                        break;
                    case KeyEvent.KEYCODE_ENTER:
                        if(deviceId== onePId){
                            myExternalInterface.call("key_code_confirm_up","1");
                        }else if(deviceId==twoPId){
                            myExternalInterface.call("key_code_confirm_up","2");
                        }
                        break;
                }
            }
        }else{
            consumed=true;
        }
        // true keeps the key from the caller's default handling; false hands volume keys back.
        return consumed;
    }
}
