package com.evbelix.slide;

public final class R {
    public static final class anim {
        public static final int cycle_7 = 0x7f040001;
        public static final int shake = 0x7f040008;
    }
    public static final class drawable {
        public static final int anim_bubble_pop = 0x7f020002;
        public static final int bg = 0x7f020004;
        public static final int bg_top = 0x7f020010;
        public static final int btn_right_selector = 0x7f020018;
        public static final int conversation_facetoface_qr = 0x7f020022;
        public static final int conversation_options_addmember = 0x7f020023;
        public static final int conversation_options_multiaudio = 0x7f020024;
        public static final int conversation_options_multichat = 0x7f020025;
        public static final int conversation_options_qr = 0x7f020026;
        public static final int conversation_options_transferfiles = 0x7f020027;
        public static final int head = 0x7f020033;
        public static final int head_1 = 0x7f020034;
        public static final int head_2 = 0x7f020035;
        public static final int head_3 = 0x7f020036;
        public static final int ic_launcher = 0x7f02003b;
        public static final int pop1 = 0x7f02007c;
        public static final int pop2 = 0x7f02007d;
        public static final int pop3 = 0x7f02007e;
        public static final int pop4 = 0x7f02007f;
        public static final int pop5 = 0x7f020080;
        public static final int red_bg = 0x7f020089;
        public static final int shadow = 0x7f020093;
        public static final int skin_conversation_title_right_btn_1 = 0x7f020097;
        public static final int skin_conversation_title_right_btn_selected_1 = 0x7f020098;
    }
    public static final class id {
        public static final int bt_call = 0x7f0b0171;
        public static final int bt_delete = 0x7f0b0172;
        public static final int dsl = 0x7f0b0063;
        public static final int front = 0x7f0b016f;
        public static final int iv_head = 0x7f0b0067;
        public static final int iv_head_left = 0x7f0b007f;
        public static final int iv_head_right = 0x7f0b0068;
        public static final int ll_header = 0x7f0b0040;
        public static final int lv_left = 0x7f0b0080;
        public static final int point = 0x7f0b0170;
        public static final int rl_main = 0x7f0b0066;
        public static final int swipelayout = 0x7f0b016e;
        public static final int tv_name = 0x7f0b0045;
    }
    public static final class layout {
        public static final int activity_layout_right = 0x7f030016;
        public static final int activity_main = 0x7f030018;
        public static final int list_item_swipe = 0x7f03007c;
    }
    public static final class string {
        public static final int app_name = 0x7f060083;
        public static final int call = 0x7f060084;
        public static final int conversation1 = 0x7f060085;
        public static final int conversation2 = 0x7f060086;
        public static final int conversation3 = 0x7f060087;
        public static final int conversation4 = 0x7f060088;
        public static final int conversation5 = 0x7f060089;
        public static final int conversation6 = 0x7f06008a;
        public static final int delete = 0x7f06008c;
        public static final int hello_world = 0x7f06008d;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090003;
        public static final int StyleMenuRight = 0x7f09000d;
    }
}
