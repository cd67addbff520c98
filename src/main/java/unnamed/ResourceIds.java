/*
 * Declares integer constants for named view ids, grouped in the nested Id class so that callers
 * write ResourceIds.Id followed by the name.
 */
package unnamed;

public final class ResourceIds {
    /**
     * Holds no instance state. Each field is a compile-time constant, so Java copies its value
     * into every class that uses it. A changed number reaches those classes only when they are
     * recompiled.
     */
    public static final class Id {
        /**
         * Names are listed alphabetically, and the values rise strictly in the same order, so no
         * two are equal.
         */
        public static final int action_container = 2131296280;
        public static final int action_divider = 2131296283;
        public static final int action_image = 2131296288;
        public static final int action_text = 2131296307;
        public static final int actions = 2131296308;
        public static final int async = 2131296317;
        public static final int blocking = 2131296332;
        public static final int chronometer = 2131296364;
        public static final int forever = 2131296420;
        public static final int ghost_view = 2131296423;
        public static final int icon = 2131296431;
        public static final int icon_group = 2131296432;
        public static final int info = 2131296449;
        public static final int italic = 2131296451;
        public static final int line1 = 2131296478;
        public static final int line3 = 2131296479;
        public static final int normal = 2131296518;
        public static final int notification_background = 2131296519;
        public static final int notification_main_column = 2131296520;
        public static final int notification_main_column_container = 2131296521;
        public static final int parent_matrix = 2131296529;
        public static final int right_icon = 2131296545;
        public static final int right_side = 2131296546;
        public static final int save_image_matrix = 2131296561;
        public static final int save_non_transition_alpha = 2131296562;
        public static final int save_scale_type = 2131296563;
        public static final int tag_transition_group = 2131296621;
        public static final int tag_unhandled_key_event_manager = 2131296622;
        public static final int tag_unhandled_key_listeners = 2131296623;
        public static final int text = 2131296624;
        public static final int text2 = 2131296625;
        public static final int time = 2131296636;
        public static final int title = 2131296638;
        public static final int transition_current_scene = 2131296646;
        public static final int transition_layout_save = 2131296647;
        public static final int transition_position = 2131296648;
        public static final int transition_scene_layoutid_cache = 2131296649;
        public static final int transition_transform = 2131296650;
    }
}
