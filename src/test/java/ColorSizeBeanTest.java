/*
 * Checks that ColorSizeBean clamps font sizes into 1..7 (0 gives 1, 9 gives 7, 4 stays 4) and
 * gives a fixed six-digit hex colour per size.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorSizeBeanTest {

	@Test
	void clampsSizeAndGivesSixDigitColour() {
		ColorSizeBean bean = new ColorSizeBean();
		bean.setFontSize(0);
		assertEquals(1, bean.getFontSize());
		assertEquals("#1f00e0", bean.getColorHex());
		bean.setFontSize(9);
		assertEquals(7, bean.getFontSize());
		assertEquals("#d90026", bean.getColorHex());
		bean.setFontSize(4);
		assertEquals(4, bean.getFontSize());
	}
}
