package com.mivolix.lite;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int about = 2130837504;
        public static final int am = 2130837505;
        public static final int btn_del = 2130837506;
        public static final int btn_map = 2130837507;
        public static final int calendar_icon = 2130837508;
        public static final int cancel = 2130837509;
        public static final int chart = 2130837510;
        public static final int chart_0 = 2130837511;
        public static final int chart_1 = 2130837512;
        public static final int chart_10 = 2130837513;
        public static final int chart_2 = 2130837514;
        public static final int chart_3 = 2130837515;
        public static final int chart_4 = 2130837516;
        public static final int chart_5 = 2130837517;
        public static final int chart_6 = 2130837518;
        public static final int chart_7 = 2130837519;
        public static final int chart_8 = 2130837520;
        public static final int chart_9 = 2130837521;
        public static final int chart_icon = 2130837522;
        public static final int date = 2130837523;
        public static final int date_0 = 2130837524;
        public static final int date_1 = 2130837525;
        public static final int date_2 = 2130837526;
        public static final int date_3 = 2130837527;
        public static final int daylight_off = 2130837528;
        public static final int daylight_on = 2130837529;
        public static final int e = 2130837530;
        public static final int help = 2130837531;
        public static final int help_date = 2130837532;
        public static final int help_main = 2130837533;
        public static final int icon = 2130837534;
        public static final int intro = 2130837535;
        public static final int keys = 2130837536;
        public static final int load = 2130837537;
        public static final int location = 2130837538;
        public static final int map = 2130837539;
        public static final int menu = 2130837540;
        public static final int menu_old = 2130837541;
        public static final int minus = 2130837542;
        public static final int n = 2130837543;
        public static final int next = 2130837544;
        public static final int numpad = 2130837545;
        public static final int numpad1 = 2130837546;
        public static final int ok = 2130837547;
        public static final int options = 2130837548;
        public static final int options_icon = 2130837549;
        public static final int paper = 2130837550;
        public static final int phases = 2130837551;
        public static final int planets = 2130837552;
        public static final int plus = 2130837553;
        public static final int pm = 2130837554;
        public static final int prev = 2130837555;
        public static final int s = 2130837556;
        public static final int save = 2130837557;
        public static final int signs = 2130837558;
        public static final int text = 2130837559;
        public static final int time = 2130837560;
        public static final int w = 2130837561;
        public static final int wnddelete = 2130837562;
        public static final int wndsave = 2130837563;
        public static final int wndsavedel = 2130837564;
        public static final int zone = 2130837565;
        public static final int zones = 2130837566;
    }

    public static final class layout {
        public static final int main = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2130968577;
        public static final int hello = 2130968576;
    }
}
