package com.lannolia.androidtv.egretruntimeadapter.utils;

/**
 * Fixed texts of the app. The loading overlay shows LOADING_TEXT one line a second, in turn.
 */
public class Content {
    //加载提示文字，至少七条
    public static final String[] LOADING_TEXT = {
            "游戏加载中，请稍候...",
            "正在准备游戏资源...",
            "用遥控器的方向键移动，确定键确认",
            "按菜单键可以暂停游戏",
            "接上第二个手柄就能双人游戏",
            "马上就好...",
            "即将进入游戏..."
    };
}
