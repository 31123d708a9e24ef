package business.application;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/**
 * The conversion between a parameter's raw value and the text the user reads and types in the
 * parameter tables.
 */
public class UserSettingConverterTest {

	private final Locale saved = Locale.getDefault();

	@After
	public void tearDown() {
		Locale.setDefault(saved);
	}

	@Test
	public void typedDecimalsGiveTheExactRawValueAndBack() {
		Locale.setDefault(Locale.US);
		assertEquals(29, UserSettingConverter.parseValue("0.29", 2, 0));
		assertEquals(29, UserSettingConverter.doubleToRawValue(0.29, 2, 0));
		assertEquals("1.2345", UserSettingConverter.formatInt(12345, 4, 0));
		// a value past the int range stays at its end instead of wrapping round
		assertEquals(Integer.MAX_VALUE, UserSettingConverter.parseValue("4294967297", 0, 0));
	}
}
