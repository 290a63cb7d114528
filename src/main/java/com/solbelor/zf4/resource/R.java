package com.solbelor.zf4.resource;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ali=0x7f020000;
        public static final int bl=0x7f020003;
        public static final int c4=0x7f020004;
        public static final int close=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int qq=0x7f02000b;
        public static final int weixin=0x7f02000c;
    }
    public static final class id {
        public static final int Button1=0x7f070004;
        public static final int Button2=0x7f070005;
        public static final int bg=0x7f070000;
        public static final int close=0x7f070002;
        public static final int info=0x7f070003;
        public static final int title=0x7f070001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int choosepurchase=0x7f030001;
    }
    public static final class string {
        public static final int weixin=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int customized_dialog=0x7f060002;
    }
}
