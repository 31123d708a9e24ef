/*
 * Restyles an existing button or label in place from an integer style code and returns the same
 * component, so calls can be chained inside layout code. Each code is a fixed mix of opacity,
 * background, foreground, border and enabled state. Codes with no case fall through the switch and
 * leave the component exactly as it was. Colors come either from UiConstants or from RGB values
 * written inline.
 */
package gui.util;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;

import ui.UiConstants;

public class ComponentStyles {


    /**
     * Only style 0 exists for buttons, and any other value returns the button untouched.
     */
    public static JButton applyFlatButtonStyle(JButton theObj,int theStyle) {


        switch (theStyle) {

            case 0 :

                // Standard
                theObj.setMargin(new Insets(0,0,0,0));
                // With an empty border, no margin and no filled content area, only the button's
                // icon or text is painted, so it sits flat on its parent. Setting enabled here
                // re-enables a button that was disabled earlier.
                theObj.setBorder(BorderFactory.createEmptyBorder());
                theObj.setContentAreaFilled(false);
                theObj.setEnabled(true);

                break;
        }

        return theObj;
    }

    /**
     * Every case assigns opacity, foreground, border and enabled state, so switching a label from
     * one style to another needs no reset. Background is the exception, as noted at cases 3, 20
     * and 21.
     */
    public static JLabel applyLabelStyle(JLabel theObj,int theStyle) {


        switch (theStyle) {

            case 0 :

                // Disabled
                theObj.setOpaque(true);
                theObj.setBackground(Color.LIGHT_GRAY);
                theObj.setForeground(Color.GRAY);
                theObj.setBorder(UiConstants.BORDER_LINE_GRAY);
                // Only this case disables the label, and every other case sets enabled back to
                // true, so applying any other style undoes it. The look-and-feel may draw disabled
                // text in its own color instead of this foreground.
                theObj.setEnabled(false);

                break;

            case 1 :

                // Standard
                theObj.setOpaque(true);
                theObj.setBackground(UiConstants.COLOR_SMOKE);
                theObj.setForeground(Color.LIGHT_GRAY);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);

                break;

            case 2 :

                // Active
                theObj.setOpaque(true);
                theObj.setBackground(UiConstants.COLOR_PALE_GREEN);
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);

                break;

            // The label is not opaque, so whatever background it holds is not painted and the
            // parent shows through. The background itself is left unchanged.
            case 3 :

                // Normal
                theObj.setOpaque(false);
                theObj.setForeground(Color.GRAY);
                theObj.setBorder(UiConstants.BORDER_EMPTY);
                theObj.setEnabled(true);

                break;

            case 4 :

                // Warning
                theObj.setOpaque(true);
                theObj.setBackground(UiConstants.COLOR_TOMATO);
                theObj.setForeground(Color.WHITE);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);

                break;

            case 5 :

                // Error
                theObj.setOpaque(true);
                // Differs from the warning style of case 4 only in using Color.RED instead of the
                // UiConstants tomato background.
                theObj.setBackground(Color.RED);
                theObj.setForeground(Color.WHITE);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);

                break;

            case 6 :

                // Dark
                theObj.setOpaque(true);
                theObj.setBackground(Color.BLACK);
                theObj.setForeground(Color.GREEN);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 7 :

                // Ivory
                theObj.setOpaque(true);
                theObj.setBackground(UiConstants.COLOR_IVORY);
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 8 :

                // Gray Light
                theObj.setOpaque(true);
                theObj.setBackground(UiConstants.COLOR_GRAY_LIGHT);
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 9 :

                // Orange
                theObj.setOpaque(true);
                theObj.setBackground(Color.ORANGE);
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 10 :

                // Silver
                theObj.setOpaque(true);
                // Cases 10 to 17 build their backgrounds from inline RGB triples, creating a new
                // Color on each call.
                theObj.setBackground(new Color(192,192,192));
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 11 :

                // Violet
                theObj.setOpaque(true);
                theObj.setBackground(new Color(238,130,238));
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 12 :

                // SkyBlue
                theObj.setOpaque(true);
                theObj.setBackground(new Color(135,206,250));
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 13 :

                // Khaki
                theObj.setOpaque(true);
                theObj.setBackground(new Color(240,230,140));
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 14 :

                // AliceBlue
                theObj.setOpaque(true);
                theObj.setBackground(new Color(240,248,255));
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 15 :

                // Cream
                theObj.setOpaque(true);
                theObj.setBackground(new Color(255,248,220));
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 16 :

                // Navajo		
                theObj.setOpaque(true);
                theObj.setBackground(new Color(255,222,173));
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 17 :

                // Lavender
                theObj.setOpaque(true);
                theObj.setBackground(new Color(230,230,250));
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 18 :

                // Follows the same pattern as the colored cases above, with the COLOR_LIGHT_SALMON
                // background and white text.
                theObj.setOpaque(true);
                theObj.setBackground(UiConstants.COLOR_LIGHT_SALMON);
                theObj.setForeground(Color.WHITE);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 19 :

                // Good
                theObj.setOpaque(true);
                theObj.setBackground(Color.GREEN);
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_WHITE);
                theObj.setEnabled(true);
                break;

            case 20 :

                // The label is opaque but no background is assigned, so it paints whatever
                // background it already had. It gets black text and the gray line border that the
                // disabled style also uses.
                theObj.setOpaque(true);
                theObj.setForeground(Color.BLACK);
                theObj.setBorder(UiConstants.BORDER_LINE_GRAY);
                theObj.setEnabled(true);
                break;

            case 21 :

                // Like case 20, but with red text, and the existing background is kept.
                theObj.setOpaque(true);
                theObj.setForeground(Color.RED);
                theObj.setBorder(UiConstants.BORDER_LINE_GRAY);
                theObj.setEnabled(true);
                break;



        }


        // The same instance is returned whether or not a case matched.
        return theObj;
    }






}
