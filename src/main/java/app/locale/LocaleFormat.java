package app.locale;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;

/**
 * The number, list, date and time formats of the user's locale, read when the object is built.
 * The time pattern ends the seconds with the decimal separator and the milliseconds, written
 * without leading zeros; padDecimals gives them their three digits.
 */
public class LocaleFormat {

	public String decimalSeparator;

	public String thousandSeparator;

	/**
	 * Separator of list items (CSV columns): ";" where the decimal separator is a comma, "," otherwise.
	 */
	public String listSeparator;

	public String shortDatePattern;

	public String timePattern;

	public LocaleFormat() {
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
		decimalSeparator = String.valueOf(symbols.getDecimalSeparator());
		thousandSeparator = String.valueOf(symbols.getGroupingSeparator());
		listSeparator = symbols.getDecimalSeparator() == ',' ? ";" : ",";

		shortDatePattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();

		String time = ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM)).toPattern();
		int seconds = time.lastIndexOf("ss");
		if (seconds < 0) {
			timePattern = time;
		} else {
			timePattern = time.substring(0, seconds + 2) + "'" + decimalSeparator + "'S" + time.substring(seconds + 2);
		}
	}

	/**
	 * Pads the digits after the last decimal separator of a formatted time to three, so that
	 * 5 ms reads "12:00:00.005" and not "12:00:00.5".
	 */
	public String padDecimals(String time) {
		int start = time.lastIndexOf(decimalSeparator);
		if (start < 0) {
			return time;
		}
		start += decimalSeparator.length();
		int end = start;
		while (end < time.length() && Character.isDigit(time.charAt(end))) {
			end++;
		}
		StringBuilder digits = new StringBuilder(time.substring(start, end));
		while (digits.length() < 3) {
			digits.insert(0, '0');
		}
		return time.substring(0, start) + digits + time.substring(end);
	}
}
