package com.lannolia.androidtv.egretruntimeadapter;

public final class R {
    public static final class attr {
        public static final int gif = 0x7f010001;
        public static final int gifMoviewViewStyle = 0x7f010000;
        public static final int paused = 0x7f010002;
    }
    public static final class drawable {
        public static final int loading_anim = 0x7f020000;
    }
    public static final class id {
        public static final int loading_dangbei_img = 0x7f070000;
        public static final int loading_layout = 0x7f070001;
        public static final int loading_ui_gif = 0x7f070002;
        public static final int loading_ui_text = 0x7f070003;
        public static final int loading_ui_pic = 0x7f070004;
    }
    public static final class layout {
        public static final int loading_ui = 0x7f040000;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
        public static final int lannolia_intro = 0x7f030001;
        public static final int splash = 0x7f030002;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
    }
    public static final class style {
        public static final int AppTheme = 0x7f050000;
        public static final int Widget_GifMoviewView = 0x7f050001;
    }
    public static final class styleable {
        public static final int[] CustomTheme = {
                0x7f010000
        };
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        public static final int[] GifMoviewView = {
                0x7f010001, 0x7f010002
        };
        public static final int GifMoviewView_gif = 0;
        public static final int GifMoviewView_paused = 1;
    }
}
