/*
 * Drives the drill calculator screen under Robolectric. Text is set in its entries and the result
 * views are read straight back, so each setText must recompute the results with no other call.
 * enter, shown and drillWithEntries are static so that the options and thread-screen tests reuse
 * them. The second test checks that the help and options menu items start the matching activities.
 */
package vallenia.pocketmachinist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrillCalculatorActivityTest
{
    static void enter(ActivityBase screen, int id, String text)
    {
        ((EditText)screen.findViewById(id)).setText(text);
    }

    static String shown(ActivityBase screen, int id)
    {
        return ((TextView)screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the controller rather than the activity, so a caller can pause, stop and restart the
     * screen. The entries are 100 SFM, a 0.25 drill with a 118-degree point, 2 teeth and 0.004
     * feed per tooth.
     */
    static ActivityController<DrillCalculatorActivity> drillWithEntries()
    {
        ActivityController<DrillCalculatorActivity> screen = Robolectric.buildActivity(DrillCalculatorActivity.class).setup();
        DrillCalculatorActivity drill = screen.get();
        enter(drill, R.id.drill_sfm_entry, "100");
        enter(drill, R.id.drill_dia_entry, "0.25");
        enter(drill, R.id.drill_angle_entry, "118");
        enter(drill, R.id.drill_teeth_entry, "2");
        enter(drill, R.id.drill_feed_entry, "0.004");
        return screen;
    }

    @Test
    public void computesFromEntriesAndNamedDrills()
    {
        DrillCalculatorActivity drill = drillWithEntries().get();
        // 100 x 12 / (pi x 0.25) = 1527.9, shown as 1528 RPM. The feed is 1528 x 2 x 0.004 = 12.22
        // in/min.
        assertEquals("1528", shown(drill, R.id.drill_rpm));
        assertEquals("12.22", shown(drill, R.id.drill_feed));
        // The point length is 0.125 / tan(59) = 0.0751, and the removal rate is pi/4 x 0.25^2 x
        // 12.22 = 0.6.
        assertEquals("0.0751", shown(drill, R.id.drill_tip_comp));
        assertEquals("0.6", shown(drill, R.id.drill_mrr));
        assertEquals("SFM", shown(drill, R.id.drill_sfm_unit));

        // The diameter entry takes a number drill, a letter drill or a fraction. 1/4 gives the
        // same 1528 as 0.25.
        enter(drill, R.id.drill_dia_entry, "#10");
        assertEquals("1974", shown(drill, R.id.drill_rpm));
        enter(drill, R.id.drill_dia_entry, "F");
        assertEquals("1486", shown(drill, R.id.drill_rpm));
        enter(drill, R.id.drill_dia_entry, "1/4");
        assertEquals("1528", shown(drill, R.id.drill_rpm));

        int normal = ((EditText)drill.findViewById(R.id.drill_dia_entry)).getCurrentTextColor();
        // An unknown number drill and plain text each change the entry's colour and blank the
        // results that need a diameter.
        for(String bad : new String[] { "#99", "abc" })
        {
            enter(drill, R.id.drill_dia_entry, bad);
            assertNotEquals(normal, ((EditText)drill.findViewById(R.id.drill_dia_entry)).getCurrentTextColor());
            assertEquals("", shown(drill, R.id.drill_rpm));
            assertEquals("", shown(drill, R.id.drill_tip_comp));
        }
    }

    @Test
    public void menuOpensHelpAndOptions()
    {
        DrillCalculatorActivity drill = Robolectric.buildActivity(DrillCalculatorActivity.class).setup().get();
        // The handler is called directly with a fake item. Robolectric only records the started
        // intent and doesn't launch it.
        drill.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        Intent opened = shadowOf(drill).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), opened.getComponent().getClassName());
        drill.onOptionsItemSelected(new RoboMenuItem(R.id.action_options));
        opened = shadowOf(drill).getNextStartedActivity();
        assertEquals(OptionsActivity.class.getName(), opened.getComponent().getClassName());
    }
}
