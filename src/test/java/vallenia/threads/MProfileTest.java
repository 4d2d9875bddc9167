package vallenia.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MProfileTest
{
    @Test
    public void sizesAnM10x1_5Thread() throws Exception
    {
        MProfile m10 = new MProfile();
        m10.setThread(10, 1.5, "6g");
        // Allowance g: (15 + 11 x 1.5) / 1000 = 0.0315.
        assertEquals(8.99422, m10.pitchDiameterMax(), 1e-5);
        assertEquals(9.9685, m10.majorDiameterMax(), 1e-9);
        // Major tolerance, grade 6: 180 x 1.5^(2/3) - 3.15 / sqrt(1.5) = 233.3 um.
        assertEquals(9.7352, m10.majorDiameterMin(), 1e-4);
        // Pitch tolerance, grade 6: 90 x 1.5^0.4 x sqrt(5.6 x 11.2)^0.1 = 130.2 um.
        assertEquals(8.8640, m10.pitchDiameterMin(), 1e-4);
        // 1.5 mm is 0.0591 in: the range 0.0331-0.0531 holds 0.040 and 0.045; 0.040 is nearer 0.0341.
        assertEquals(0.040, m10.wireSize(), 0);
        assertEquals(8.9291 - 0.866030 * 1.5 + 3 * 0.040 * 25.4, m10.overWires(), 1e-4);
        assertEquals(0.0651, m10.overWiresLimits(), 0);
        assertEquals(2 * 0.60377 * 1.5, m10.doubleDepth(), 1e-9);

        // A four-character tolerance gives the pitch-diameter pair first.
        m10.setThread(10, 1.5, "4h6g");
        assertEquals(10 - 0.6495191 * 1.5, m10.pitchDiameterMax(), 1e-9);
        assertEquals(9.9685, m10.majorDiameterMax(), 1e-9);
    }

    @Test
    public void rejectsBadThreadsAndKeepsThePreviousOne() throws Exception
    {
        MProfile thread = new MProfile();
        thread.setThread(10, 1.5, "6g");
        for(Object[] bad : new Object[][] { { 0.1, "6g" }, { 9.0, "6g" }, { 1.5, "6" }, { 1.5, "2g" }, { 1.5, "6g6x" } })
        {
            assertThrows(Exception.class, () -> thread.setThread(20, (Double)bad[0], (String)bad[1]));
        }
        assertEquals(8.99422, thread.pitchDiameterMax(), 1e-5);

        // A diameter outside 0.99-355 is taken, but has no tolerance.
        thread.setThread(400, 1.5, "6g");
        assertThrows(Exception.class, thread::pitchDiameterMin);
        thread.setThread(0.99, 0.25, "6g");
        assertThrows(Exception.class, thread::pitchDiameter);
    }
}
