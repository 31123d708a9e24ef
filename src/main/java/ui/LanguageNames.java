/*
 * Holds the language strings as static constants, readable without an instance; the constructor
 * only keeps the palette it receives.
 */
package ui;

public class LanguageNames{

    /**
     * Three codes are language_COUNTRY pairs, while German is a bare language code with no
     * country.
     */
    public static final String LOCALE_EN_US = "en_US";
    public static final String LOCALE_PT_BR = "pt_BR";
    public static final String LOCALE_ES_ES = "es_ES";
    public static final String LOCALE_DE = "de";

    /**
     * Each name is written in its own language; these two blocks list English, Portuguese,
     * Spanish, German, while the title blocks below use English, Spanish, German, Portuguese.
     */
    public static final String LANG_NAME_ENGLISH = "English";
    /**
     * Accented literals need the source read in the encoding it was saved in, or these names are
     * garbled at compile time.
     */
    public static final String LANG_NAME_PORTUGUESE = "Português";
    public static final String LANG_NAME_SPANISH = "Español";
    public static final String LANG_NAME_GERMAN = "Deutsch";

    public static final String HELP_TITLE_EN = "Help - English";
    public static final String HELP_TITLE_ES = "Ayuda - Español";
    public static final String HELP_TITLE_DE = "Hilfe - Deutsch";
    public static final String HELP_TITLE_PT = "Ajuda - Português";

    public static final String MANUAL_TITLE_EN = "User's Manual";
    public static final String MANUAL_TITLE_ES = "Manual del Usuario";
    public static final String MANUAL_TITLE_DE = "Benutzerhandbuch";
    public static final String MANUAL_TITLE_PT = "Manual do Usuário";

    public static final String LANG_CHANGE_EN = "Change the Language: English";
    public static final String LANG_CHANGE_ES = "Cambiar el Idioma: Español";
    public static final String LANG_CHANGE_DE = "Ändere die Sprache: Deutsch";
    public static final String LANG_CHANGE_PT = "Alterar o Idioma: Português";

    final ChartPalette host;

    public LanguageNames(ChartPalette chartPalette) {
        host = chartPalette;
    }
}
