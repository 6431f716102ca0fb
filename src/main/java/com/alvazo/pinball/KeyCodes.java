/*
 * Holds image ids only, with no behaviour; the values run without gaps from 0 here to 66 in the
 * nested Resource class. A new image must take the next free number, and its name must sit at that
 * same index in the name table.
 */
package com.alvazo.pinball;

/**
 * Image resource ids. PinballResources maps each id to the file /img/<name>.png, where name is the
 * entry at the same index of its file name table.
 */
public final class KeyCodes {
    // Window and menu images.
    public static final int IMG_LOGO1 = 0;
    public static final int IMG_LOGO2 = 1;
    public static final int IMG_TITLE_BACK = 2;
    public static final int IMG_LINE_MENU = 3;

    // HUD: the digit sheet holds '0'-'9' side by side.
    public static final int digitFont = 4;
    public static final int ballImage = 5;
    public static final int clockImage = 6;
    public static final int colonImage = 7;

    // 2D table view.
    public static final int BACKGROUND = 8;
    public static final int BOARD_TILES = 9;
    public static final int CURSOR_IMAGE = 10;
    /**
     * The nine lamp ids run from 11 to 19 without gaps, so lamp k is LAMP_0 + k; for example,
     * LAMP_0 + 4 = 15 = LAMP_4.
     */
    public static final int LAMP_0 = 11;
    public static final int LAMP_1 = 12;
    public static final int LAMP_2 = 13;
    public static final int LAMP_3 = 14;
    public static final int LAMP_4 = 15;
    public static final int LAMP_5 = 16;
    public static final int LAMP_6 = 17;
    public static final int LAMP_7 = 18;
    public static final int LAMP_8 = 19;

    // Name keyboard.
    public static final int BACKSPACE_KEY = 20;
    /**
     * Each key's selected image is its plain id plus one: 20 to 21 here, and 22 to 23 for the
     * enter key.
     */
    public static final int BACKSPACE_KEY_SELECTED = 21;
    public static final int ENTER_KEY = 22;
    public static final int ENTER_KEY_SELECTED = 23;

    /**
     * Picks up the outer numbering at 24, right after ENTER_KEY_SELECTED at 23, so both classes
     * share one id range and one name table.
     */
    public static final class Resource {
        public static final int IMAGE_TABLE0A_BACKGROUND = 24;
        public static final int IMAGE_TABLE2_CAMERA_FOLLOWER_IMPOSTER = 25;
        public static final int IMAGE_TABLE1_BUMPER_LEFT = 26;
        /**
         * Each bumper's lit image is its plain id plus one; for example, 26 pairs with 27, and 32
         * pairs with 33.
         */
        public static final int IMAGE_TABLE1_BUMPER_LEFT_LIT = 27;
        public static final int IMAGE_TABLE1_BUMPER_RIGHT_LEFT = 28;
        public static final int IMAGE_TABLE1_BUMPER_RIGHT_LEFT_LIT = 29;
        public static final int IMAGE_TABLE1_BUMPER_RIGHT_RIGHT = 30;
        public static final int IMAGE_TABLE1_BUMPER_RIGHT_RIGHT_LIT = 31;
        public static final int IMAGE_TABLE1_BUMPER_LOWER_RIGHT = 32;
        public static final int IMAGE_TABLE1_BUMPER_LOWER_RIGHT_LIT = 33;
        public static final int IMAGE_TABLE1_SUCKBACK = 34;
        /**
         * The flasher frames run from 35 to 43 without gaps, so frame k, for k from 0 to 8, is
         * IMAGE_TABLE1_RIBBON_FLASHER_0 + k.
         */
        public static final int IMAGE_TABLE1_RIBBON_FLASHER_0 = 35;
        public static final int IMAGE_TABLE1_RIBBON_FLASHER_1 = 36;
        public static final int IMAGE_TABLE1_RIBBON_FLASHER_2 = 37;
        public static final int IMAGE_TABLE1_RIBBON_FLASHER_3 = 38;
        public static final int IMAGE_TABLE1_RIBBON_FLASHER_4 = 39;
        public static final int IMAGE_TABLE1_RIBBON_FLASHER_5 = 40;
        public static final int IMAGE_TABLE1_RIBBON_FLASHER_6 = 41;
        public static final int IMAGE_TABLE1_RIBBON_FLASHER_7 = 42;
        public static final int IMAGE_TABLE1_RIBBON_FLASHER_8 = 43;
        /**
         * The ramp frames run from 44 to 50, so frame k, for k from 0 to 6, is
         * IMAGE_TABLE1_BILL_RAMP_0 + k.
         */
        public static final int IMAGE_TABLE1_BILL_RAMP_0 = 44;
        public static final int IMAGE_TABLE1_BILL_RAMP_1 = 45;
        public static final int IMAGE_TABLE1_BILL_RAMP_2 = 46;
        public static final int IMAGE_TABLE1_BILL_RAMP_3 = 47;
        public static final int IMAGE_TABLE1_BILL_RAMP_4 = 48;
        public static final int IMAGE_TABLE1_BILL_RAMP_5 = 49;
        public static final int IMAGE_TABLE1_BILL_RAMP_6 = 50;
        public static final int IMAGE_TABLE1_BILL_COUNT_DOWN = 51;
        public static final int IMAGE_TABLE1_BILL_COUNT_UP = 52;
        public static final int IMAGE_TABLE1_PARTY_COUNT_DOWN = 53;
        public static final int IMAGE_TABLE1_PARTY_COUNT_UP = 54;
        public static final int IMAGE_TABLE1_PARTY_COUNT_UP_LEFT = 55;
        /**
         * The rollover frames run from 56 to 61, so frame k, for k from 0 to 5, is
         * IMAGE_TABLE1_COVE_ROLLOVER_0 + k.
         */
        public static final int IMAGE_TABLE1_COVE_ROLLOVER_0 = 56;
        public static final int IMAGE_TABLE1_COVE_ROLLOVER_1 = 57;
        public static final int IMAGE_TABLE1_COVE_ROLLOVER_2 = 58;
        public static final int IMAGE_TABLE1_COVE_ROLLOVER_3 = 59;
        public static final int IMAGE_TABLE1_COVE_ROLLOVER_4 = 60;
        public static final int IMAGE_TABLE1_COVE_ROLLOVER_5 = 61;
        public static final int IMAGE_TABLE1_MAGNET_FLASH_LEFT = 62;
        public static final int IMAGE_TABLE1_MAGNET_FLASH_RIGHT = 63;
        public static final int IMAGE_TABLE1_SHOT_SWIRL = 64;
        public static final int IMAGE_TABLE1_SHOT_SWIRL_LIGHT = 65;
        /**
         * This is the highest id, 66, so the name table needs at least 67 entries for every id to
         * map to a file.
         */
        public static final int IMAGE_TABLE1_BALL = 66;
    }
}
