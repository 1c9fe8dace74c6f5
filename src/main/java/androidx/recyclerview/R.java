package androidx.recyclerview;

public final class R {
    public static final class attr {
        public static int fastScrollEnabled = 2130903239;
        public static int fastScrollHorizontalThumbDrawable = 2130903240;
        public static int fastScrollHorizontalTrackDrawable = 2130903241;
        public static int fastScrollVerticalThumbDrawable = 2130903242;
        public static int fastScrollVerticalTrackDrawable = 2130903243;
        public static int layoutManager = 2130903319;
        public static int recyclerViewStyle = 2130903490;
        public static int reverseLayout = 2130903495;
        public static int spanCount = 2130903517;
        public static int stackFromEnd = 2130903529;
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131099772;
        public static int fastscroll_margin = 2131099773;
        public static int fastscroll_minimum_range = 2131099774;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131099787;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131099788;
        public static int item_touch_helper_swipe_escape_velocity = 2131099789;
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131230944;
    }

    public static final class styleable {
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903319, 2130903495, 2130903517, 2130903529};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
    }
}
