package ui;

/**
 * The outer class of LanguageNames and ModelCodes: each of them keeps the instance it was created
 * for in its host field.
 */
public class ChartPalette {
}
