package com.landalin.utilities;

public final class R {

    public static final class array {
        public static final int monday_week = 2131492864;
        public static final int sunday_week = 2131492865;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837626;
    }

    public static final class string {
        public static final int app_name = 2131165227;
        public static final int m = 2131165228;
        public static final int min = 2131165230;
        public static final int mo = 2131165233;
        public static final int s = 2131165229;
        public static final int sa = 2131165238;
        public static final int sec = 2131165231;
        public static final int su = 2131165232;
        public static final int th = 2131165236;
        public static final int tu = 2131165234;
        public static final int we = 2131165235;
        public static final int fr = 2131165237;
        public static final int day = 2131165239;
        public static final int hour = 2131165240;
        public static final int minutie = 2131165241;
        public static final int second = 2131165242;
    }
}
