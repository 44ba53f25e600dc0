/*
 * Stand-in for the Egret runtime's interface between the app and the game, which no registry
 * serves: call sends a message to the game, addCallBack registers what the game may call back.
 */
package org.egret.egretframeworknative.engine;

public interface IGameExternalInterface {
    void call(String name, String value);

    void addCallBack(String name, IGameExternalInterfaceCallBack callBack);

    interface IGameExternalInterfaceCallBack {
        void callBack(String value);
    }
}
