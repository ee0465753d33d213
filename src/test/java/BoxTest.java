/*
 * Checks that Box keeps its x length and that countBoxes rises by one for each box made.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BoxTest {

	@Test
	void boxKeepsItsXLengthAndEachBoxMadeIsCounted() {
		// Counts are taken relative to this value, since countBoxes is static and other boxes may
		// already exist.
		int before = Box.countBoxes;

		assertEquals(3, new Box(3, 4, 5, "red").getxLength());
		assertEquals(before + 1, Box.countBoxes);
		assertEquals(10, new Box("blue").getxLength());
		assertEquals(before + 2, Box.countBoxes);
	}
}
