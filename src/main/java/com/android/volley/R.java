package com.android.volley;

public final class R {
    public static final class color {
        public static final int photo_crop_dim_color = 2131558488;
        public static final int photo_crop_highlight_color = 2131558489;
        public static final int solid_black = 2131558505;
    }

    public static final class dimen {
        public static final int photo_crop_stroke_width = 2131296417;
        public static final int photo_crop_width = 2131296418;
        public static final int photo_preview_size = 2131296419;
    }

    public static final class string {
        public static final int auth_failed = 2131230779;
        public static final int generic_error = 2131230790;
        public static final int generic_server_down = 2131230791;
        public static final int generic_server_timeout = 2131230792;
        public static final int no_internet = 2131230801;
        public static final int no_network_connection = 2131230802;
        public static final int parsing_failed = 2131230806;
    }
}
