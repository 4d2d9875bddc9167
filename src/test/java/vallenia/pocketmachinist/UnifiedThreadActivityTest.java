/*
 * Checks the unified thread screen. It loads a dial page into its WebView, and typing a diameter
 * and threads per inch fills four results. results() joins these with a bar after each, so a blank
 * result still holds its place. The test also checks that the class-of-fit radio group changes the
 * results, that a number size matches its decimal size, and that some entries blank some or all of
 * the results.
 */
package vallenia.pocketmachinist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static vallenia.pocketmachinist.DrillCalculatorActivityTest.enter;
import static vallenia.pocketmachinist.DrillCalculatorActivityTest.shown;

import android.webkit.WebView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnifiedThreadActivityTest
{
    /**
     * This order sets the field order of the joined string that the assertions compare.
     */
    private static final int[] RESULTS = { R.id.major_dia, R.id.depth, R.id.wire_size, R.id.over_wires };

    private static String results(UnifiedThreadActivity screen)
    {
        StringBuilder all = new StringBuilder();
        for(int id : RESULTS)
        {
            all.append(shown(screen, id)).append('|');
        }
        return all.toString();
    }

    @Test
    public void computesThreadAndWireSizes()
    {
        UnifiedThreadActivity unified = Robolectric.buildActivity(UnifiedThreadActivity.class).setup().get();
        assertEquals("file:///android_asset/unified_thread_dial.html",
                shadowOf((WebView)unified.findViewById(R.id.webView)).getLastLoadedUrl());

        enter(unified, R.id.unified_dia_entry, "0.25");
        enter(unified, R.id.unified_tpi_entry, "20");
        String class2 = results(unified);
        // This is the fit the screen starts with. The major diameter and over-wires results carry
        // a plus-or-minus limit, while depth and wire size don't, and 0.029 is the wire WiresTest
        // expects for a 0.05 pitch.
        assertEquals("0.2448 \u00b10.0041|0.06|0.029|0.2582 \u00b10.0019|", class2);

        RadioGroup fit = (RadioGroup)unified.findViewById(R.id.class_of_fit);
        fit.check(R.id.class1);
        assertNotEquals(class2, results(unified));
        fit.check(R.id.class3);
        String class3 = results(unified);
        assertNotEquals(class2, class3);

        enter(unified, R.id.unified_dia_entry, "0.190");
        enter(unified, R.id.unified_tpi_entry, "32");
        String decimalSize = results(unified);
        enter(unified, R.id.unified_dia_entry, "#10");
        // #10 must give exactly what 0.190 gives.
        assertEquals(decimalSize, results(unified));

        enter(unified, R.id.unified_tpi_entry, "100");
        // 100 threads per inch on this diameter blanks all four results.
        assertEquals("||||", results(unified));

        // No table wire fits 56 TPI: only the wire results are blank (class 3 is still chosen).
        enter(unified, R.id.unified_dia_entry, "#2");
        enter(unified, R.id.unified_tpi_entry, "56");
        assertEquals("0.084 \u00b10.002|0.021|||", results(unified));
    }
}
