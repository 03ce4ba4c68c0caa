package me.nereo.multiimageselector;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080bd1;
        public static final int activity_vertical_margin=0x7f080c09;
        /**  图片大小宽高 
 */
        public static final int folder_cover_size=0x7f080c2d;
        public static final int image_size=0x7f080c33;
        public static final int space_size=0x7f080c3b;
    }
    public static final class drawable {
        public static final int action_btn=0x7f020053;
        public static final int asv=0x7f020054;
        public static final int asy=0x7f020055;
        public static final int btn_back=0x7f02005c;
        public static final int btn_selected=0x7f02005d;
        public static final int btn_unselected=0x7f02005e;
        public static final int default_check=0x7f020066;
        public static final int default_check_s=0x7f020067;
        public static final int default_error=0x7f020068;
        public static final int ic_launcher=0x7f020071;
        public static final int ic_menu_back=0x7f020072;
        public static final int selector_indicator=0x7f02009b;
        public static final int text_indicator=0x7f0200b5;
    }
    public static final class id {
        public static final int btn_back=0x7f0e02de;
        public static final int category_btn=0x7f0e0328;
        public static final int checkmark=0x7f0e0446;
        public static final int commit=0x7f0e02df;
        public static final int cover=0x7f0e0442;
        public static final int footer=0x7f0e0327;
        public static final int grid=0x7f0e0325;
        public static final int image=0x7f0e0068;
        public static final int image_grid=0x7f0e00ec;
        public static final int indicator=0x7f0e0443;
        public static final int mask=0x7f0e0374;
        public static final int name=0x7f0e0444;
        public static final int preview=0x7f0e0329;
        public static final int size=0x7f0e0445;
        public static final int timeline_area=0x7f0e0326;
    }
    public static final class layout {
        public static final int activity_default=0x7f040028;
        public static final int activity_main=0x7f040041;
        public static final int cmp_customer_actionbar=0x7f04006e;
        public static final int fragment_multi_image=0x7f040082;
        public static final int list_item_camera=0x7f0400cc;
        public static final int list_item_folder=0x7f0400cd;
        public static final int list_item_image=0x7f0400ce;
    }
    public static final class string {
        public static final int action_settings=0x7f090023;
        public static final int app_name=0x7f090015;
        public static final int disable=0x7f09002f;
        public static final int enable=0x7f090030;
        public static final int enable_camera=0x7f090031;
        public static final int folder_all=0x7f090036;
        public static final int go_select=0x7f090038;
        public static final int hint_default_amount=0x7f09003a;
        public static final int max_select_amount=0x7f09003f;
        public static final int mode_multi=0x7f090040;
        public static final int mode_single=0x7f090041;
        public static final int msg_amount_limit=0x7f090042;
        public static final int msg_no_camera=0x7f090043;
        public static final int preview=0x7f09004a;
        public static final int select_mode=0x7f090051;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0096;
        public static final int AppTheme=0x7f0a0097;
    }
    public static final class color {
        public static final int default_text_color=0x7f0d0089;
        public static final int folder_text_color=0x7f0d008c;
    }
}
