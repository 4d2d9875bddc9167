package vallenia.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class WiresTest
{
    @Test
    public void picksTheNearestWireInRangeOrThrows() throws Exception
    {
        Wires wires = new Wires();
        // Pitch 0.05: 0.029 and 0.032 lie in 0.028-0.045; 0.029 is nearer 0.0289.
        assertEquals(0.029, wires.wireSize(0.05), 0);
        // Pitch 0.1: 0.055 is nearest 0.0577 but below 0.056, so 0.063 is taken.
        assertEquals(0.063, wires.wireSize(0.1), 0);
        // 56 TPI: the range 0.0100-0.0161 holds no table wire.
        assertThrows(Exception.class, () -> wires.wireSize(1.0 / 56));
    }
}
