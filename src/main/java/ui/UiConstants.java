/*
 * Interface of shared UI constants, all implicitly public static final: flags, numbered levels,
 * look-and-feel and directory names, fonts, colours and borders. The booleans, ints and Strings
 * are compile-time constants copied into each class that uses them, so changing one needs those
 * classes recompiled. The Color, Border and Font fields are created once, when the interface is
 * first initialized.
 */
package ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public interface UiConstants {

    boolean FALSE_FLAG = false;

    boolean TRUE_FLAG = true;

    /**
     * Each LEVEL_n equals n, and DEFAULT_LEVEL is 0.
     */
    int LEVEL_0 = 0;
    int LEVEL_1 = 1;
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
    int LEVEL_4 = 4;
    int LEVEL_5 = 5;
    int LEVEL_6 = 6;
    int LEVEL_7 = 7;
    int LEVEL_8 = 8;
    int LEVEL_9 = 9;
    int LEVEL_10 = 10;
    int LEVEL_11 = 11;
    int LEVEL_12 = 12;
    int LEVEL_13 = 13;
    int LEVEL_14 = 14;
    int LEVEL_15 = 15;
    int LEVEL_16 = 16;
    int LEVEL_17 = 17;
    int LEVEL_18 = 18;
    int LEVEL_19 = 19;
    int LEVEL_20 = 20;
    int LEVEL_21 = 21;

    int DEFAULT_LEVEL = LEVEL_0;

    String NATIVE_LAF = "native";
    String METAL_LAF = "metal";
    String NIMBUS_LAF = "nimbus";

    String IMAGES_DIR = "images";

    /**
     * A fixed line feed, not the platform line separator.
     */
    String NEWLINE = "\n";

    String MONO_FONT_LUCIDA = "Lucida Console";
    String MONO_FONT_COURIER = "Courier New";

    Color COLOR_IVORY = new Color(255, 250, 240);
    Color COLOR_SMOKE = new Color(245, 245, 245);
    Color COLOR_GRAY_LIGHT = new Color(232, 232, 232);
    Color COLOR_PALE_GREEN = new Color(152, 251, 152);
    Color COLOR_LIME_GREEN = new Color(50, 205, 50);
    Color COLOR_TOMATO = new Color(255, 99, 71);
    Color COLOR_LIGHT_SALMON = new Color(255, 160, 122);
    Color COLOR_YELLOW = new Color(255, 255, 0);
    Color COLOR_ORANGE = new Color(255, 165, 0);
    Color COLOR_SILVER = new Color(192, 192, 192);
    Color COLOR_LAVENDER = new Color(230, 230, 250);
    Color COLOR_KHAKI = new Color(240, 230, 140);
    Color COLOR_ALICE_BLUE = new Color(240, 248, 255);
    /**
     * The same RGB blue that ReadingCellRenderer uses for editable columns.
     */
    Color COLOR_BLUE_HIGHLIGHT = new Color(51, 51, 255);

    Border BORDER_EMPTY = BorderFactory.createEmptyBorder();
    Border BORDER_ETCHED_LOWERED = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
    Border BORDER_LINE_GRAY = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
    Border BORDER_LINE_WHITE = BorderFactory.createLineBorder(Color.WHITE);
    Border BORDER_LOWERED_BEVEL = BorderFactory.createLoweredBevelBorder();
    Border BORDER_RAISED_BEVEL = BorderFactory.createRaisedBevelBorder();
    Border BORDER_ETCHED_RAISED = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
    Border BORDER_TITLED_EMPTY = BorderFactory.createTitledBorder("");
    Border BORDER_LINE_BLACK = BorderFactory.createLineBorder(Color.black);
    Border BORDER_LINE_ORANGE = BorderFactory.createLineBorder(Color.ORANGE);
    Border BORDER_LINE_GREEN = BorderFactory.createLineBorder(Color.GREEN);
    /**
     * Refers to COLOR_LIME_GREEN, which must stay declared above it: fields initialize in text
     * order, so a later one would still be null here.
     */
    Border BORDER_LINE_LIME = BorderFactory.createLineBorder(UiConstants.COLOR_LIME_GREEN);

    /**
     * Creating a JLabel fixes the font of the look and feel active at first initialization; a
     * later look-and-feel change does not update it.
     */
    Font DEFAULT_LABEL_FONT = new JLabel().getFont();

}
