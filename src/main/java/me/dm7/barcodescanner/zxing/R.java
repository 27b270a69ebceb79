package me.dm7.barcodescanner.zxing;

public final class R {
    public static final class color {
        public static final int viewfinder_border = 2130968663;
        public static final int viewfinder_laser = 2130968664;
        public static final int viewfinder_mask = 2130968665;
    }

    public static final class id {
        public static final int camera_preview = 2131165219;
        public static final int view_finder_view = 2131165339;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131230725;
        public static final int viewfinder_border_width = 2131230726;
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2131296287;
    }
}
