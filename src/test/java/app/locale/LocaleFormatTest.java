package app.locale;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/**
 * The time column of the trend CSV export: the time pattern of the locale with the milliseconds,
 * padded by padDecimals.
 */
public class LocaleFormatTest {

	private final Locale saved = Locale.getDefault();

	@After
	public void tearDown() {
		Locale.setDefault(saved);
	}

	@Test
	public void millisecondsAreWrittenWithThreeDigits() {
		Locale.setDefault(Locale.GERMANY);
		LocaleFormat locale = new LocaleFormat();
		Calendar time = Calendar.getInstance();
		time.set(2024, 0, 31, 9, 5, 7);
		time.set(Calendar.MILLISECOND, 5);

		String text = locale.padDecimals(new SimpleDateFormat(locale.timePattern).format(time.getTime()));

		assertEquals("09:05:07,005", text);
		assertEquals(";", locale.listSeparator);
	}
}
