package uk.co.talnonia.android_fab.fab;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int buttonBackgroundColour = 2130968714;
        public static final int buttonIcon = 2130968722;
        public static final int buttonPosition = 2130968727;
        public static final int internalOffsetBottom = 2130969106;
        public static final int internalOffsetEnd = 2130969107;
        public static final int internalOffsetLeft = 2130969108;
        public static final int internalOffsetRight = 2130969109;
        public static final int internalOffsetStart = 2130969110;
        public static final int internalOffsetTop = 2130969111;

        private attr() {
        }
    }

    public static final class bool {
        public static final int is_right_to_left = 2131034115;

        private bool() {
        }
    }

    public static final class dimen {
        public static final int fab_icon_margin = 2131165385;
        public static final int fab_icon_size = 2131165386;
        public static final int fab_offset = 2131165387;
        public static final int fab_padding = 2131165388;
        public static final int fab_radius = 2131165389;
        public static final int fab_size = 2131165390;
        public static final int speed_dial_disc_icon_margin = 2131165763;
        public static final int speed_dial_disc_icon_size = 2131165764;
        public static final int speed_dial_disc_offset = 2131165765;
        public static final int speed_dial_disc_padding = 2131165766;
        public static final int speed_dial_disc_radius = 2131165767;
        public static final int speed_dial_disc_size = 2131165768;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int content_cover_circle = 2131230847;
        public static final int fab_background = 2131230855;
        public static final int menu_item_card_background = 2131231021;

        private drawable() {
        }
    }

    public static final class id {
        public static final int container = 2131296481;
        public static final int content_cover = 2131296485;
        public static final int fab_card = 2131296609;
        public static final int fab_icon_wrapper = 2131296610;
        public static final int menu_item_card = 2131296817;
        public static final int menu_item_icon_wrapper = 2131296818;
        public static final int menu_item_label = 2131296819;

        private id() {
        }
    }

    public static final class layout {
        public static final int fab_container = 2131492948;
        public static final int floating_action_button = 2131492949;
        public static final int menu_item = 2131493078;
        public static final int menu_item_icon = 2131493079;

        private layout() {
        }
    }

    public static final class style {
        public static final int fab_card = 2131886887;
        public static final int speed_dial_item_card = 2131886893;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FloatingActionButton_android_enabled = 0;
        public static final int FloatingActionButton_backgroundTint = 1;
        public static final int FloatingActionButton_backgroundTintMode = 2;
        public static final int FloatingActionButton_borderWidth = 3;
        public static final int FloatingActionButton_buttonBackgroundColour = 4;
        public static final int FloatingActionButton_buttonIcon = 5;
        public static final int FloatingActionButton_buttonPosition = 6;
        public static final int FloatingActionButton_elevation = 7;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 8;
        public static final int FloatingActionButton_fabCustomSize = 9;
        public static final int FloatingActionButton_fabSize = 10;
        public static final int FloatingActionButton_hideMotionSpec = 11;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 12;
        public static final int FloatingActionButton_internalOffsetBottom = 13;
        public static final int FloatingActionButton_internalOffsetEnd = 14;
        public static final int FloatingActionButton_internalOffsetLeft = 15;
        public static final int FloatingActionButton_internalOffsetRight = 16;
        public static final int FloatingActionButton_internalOffsetStart = 17;
        public static final int FloatingActionButton_internalOffsetTop = 18;
        public static final int FloatingActionButton_maxImageSize = 19;
        public static final int FloatingActionButton_pressedTranslationZ = 20;
        public static final int FloatingActionButton_rippleColor = 21;
        public static final int FloatingActionButton_shapeAppearance = 22;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 23;
        public static final int FloatingActionButton_showMotionSpec = 24;
        public static final int FloatingActionButton_useCompatPadding = 25;
        public static final int[] FloatingActionButton = {16842766, 2130968651, 2130968652, 2130968679, 2130968714, 2130968722, 2130968727, 2130968957, 2130968972, 2130969002, 2130969003, 2130969072, 2130969082, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969282, 2130969414, 2130969433, 2130969499, 2130969502, 2130969510, 2130969745};

        private styleable() {
        }
    }
}
