package com.solbelor.zf4;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ali=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int app_notificatoin=0x7f020002;
        public static final int bl=0x7f020003;
        public static final int c4=0x7f020004;
        public static final int close=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int kp_activity_indicator=0x7f020007;
        public static final int kp_cancel_video=0x7f020008;
        public static final int kp_notification_bg=0x7f020009;
        public static final int kp_play_video=0x7f02000a;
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
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int APP_ID=0x7f050002;
        public static final int app_name=0x7f050001;
        public static final int weixin=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int customized_dialog=0x7f060002;
    }
}
