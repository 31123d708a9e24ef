/*
 * Checks HexCodec both ways: bytes encode to upper-case hex, text in either letter case decodes to
 * the same bytes, and odd-length or non-hex text decodes to null.
 */
package gui.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The access code sent to a drive goes through HexCodec (DriveAccess). */
public class HexCodecTest {

    @Test
    public void encodesUpperCaseAndDecodesEitherCase() {
        byte[] bytes = { 0x0F, (byte) 0xA9, 0x13, (byte) 0xFF };
        assertEquals("0FA913FF", HexCodec.toHexString(bytes));
        assertArrayEquals(bytes, HexCodec.fromHexString("0fa913Ff"));
    }

    @Test
    public void rejectsOddLengthAndNonHexText() {
        assertNull(HexCodec.fromHexString("ABC"));
        // Both strings have even length, so the null here comes from the non-hex character alone.
        assertNull(HexCodec.fromHexString("0G"));
        assertNull(HexCodec.fromHexString("\u00e90"));
    }
}
