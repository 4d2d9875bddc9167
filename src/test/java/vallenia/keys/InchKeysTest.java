/*
 * Checks InchKeys against worked numbers. setShaftSize takes a shaft diameter in inches and a
 * class from 1 to 3, and the key size, seat depths and seat widths are read back from the same
 * object. The second test shows that a refused class throws and leaves the earlier shaft's results
 * in place.
 */
package vallenia.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class InchKeysTest
{
    @Test
    public void sizesTheKeyAndSeatsForAShaft() throws Exception
    {
        InchKeys keys = new InchKeys();
        keys.setShaftSize(1.0, 2);
        assertEquals(0.25, keys.nominalSquareKeySize(), 0);
        // Chordal depth: (1 - sqrt(1 - 0.25^2)) / 2 = 0.015877.
        assertEquals(0.125 + 0.015877 + 0.0075, keys.shaftSeatDepth(), 1e-6);
        assertEquals(1 - (0.125 + 0.015877) + 0.25 + 0.005, keys.hubSeatMeasure(), 1e-6);
        // The seat width for a 1-inch shaft in class 2 is 0.251, the 0.25 key plus the 0.001
        // tolerance checked next.
        assertEquals(0.251, keys.seatWidth(), 1e-9);
        assertEquals(0.001, keys.seatWidthTolerance(), 1e-9);

        // Class 1 widens the limits for a key over 0.5: 2.5 takes a 0.625 key.
        keys.setShaftSize(2.5, 1);
        // 0.6265 is the 0.625 key plus 0.0015, and class 3 below gives 0.2495, under the key size.
        assertEquals(0.6265, keys.seatWidth(), 1e-9);
        keys.setShaftSize(1.0, 3);
        assertEquals(0.2495, keys.seatWidth(), 1e-9);
        // An upper bound belongs to its own band, and sizes outside 0.3125-6.5 get no key.
        keys.setShaftSize(0.875, 3);
        assertEquals(0.1875, keys.nominalSquareKeySize(), 0);
        keys.setShaftSize(7, 3);
        // 7 is past 6.5, so the key size reads 0 rather than throwing.
        assertEquals(0, keys.nominalSquareKeySize(), 0);
    }

    @Test
    public void refusesAClassOutsideOneToThree() throws Exception
    {
        InchKeys keys = new InchKeys();
        keys.setShaftSize(1.0, 2);
        assertThrows(Exception.class, () -> keys.setShaftSize(2.0, 4));
        assertThrows(Exception.class, () -> keys.setShaftSize(2.0, 0));
        // The values are those of the 1-inch class 2 shaft set before the two refused calls.
        assertEquals(0.25, keys.nominalSquareKeySize(), 0);
        assertEquals(0.251, keys.seatWidth(), 1e-9);
    }
}
