/*
 * Checks that settings changed on the options screen reach a drill calculator that is already
 * open. Both activities run side by side under Robolectric, and the drill results are read
 * straight after each change. The test covers the high-feed checkbox, the metric switch with
 * conversion of the entries, and the maximum RPM cap, including an unreadable cap that is not
 * stored.
 */
package vallenia.pocketmachinist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static vallenia.pocketmachinist.DrillCalculatorActivityTest.drillWithEntries;
import static vallenia.pocketmachinist.DrillCalculatorActivityTest.enter;
import static vallenia.pocketmachinist.DrillCalculatorActivityTest.shown;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest
{
    @Test
    public void drillResultsFollowTheSettings()
    {
        ActivityController<DrillCalculatorActivity> screen = drillWithEntries();
        DrillCalculatorActivity drill = screen.get();
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        // The cap entry starts at the 6000 default, shown with no decimals.
        assertEquals("6000", shown(options, R.id.max_rpm_entry));
        // The drill screen must still hear the changes after a garbage collection.
        System.gc();

        CheckBox feedCalc = (CheckBox)options.findViewById(R.id.feed_calc_check);
        feedCalc.setChecked(true);
        // The feed reads 14.26 with the high-feed setting on, and clearing it brings back the
        // plain 12.22.
        assertEquals("14.26", shown(drill, R.id.drill_feed));
        feedCalc.setChecked(false);
        assertEquals("12.22", shown(drill, R.id.drill_feed));

        CheckBox metric = (CheckBox)options.findViewById(R.id.metric_check);
        // The drill screen is stopped while Options covers it; a named drill is converted too.
        enter(drill, R.id.drill_dia_entry, "#10");
        // The drill screen is paused and then stopped before the switch, and started and then
        // resumed after it.
        screen.pause().stop();
        metric.setChecked(true);
        screen.start().resume();
        // In metric, 100 SFM shows as 30 m/min, the 0.1935 in drill as 4.915 mm and 0.004 in as
        // 0.102 mm.
        assertEquals("m/min mm mm/min cm\u00b3/min 30 4.915 0.102", units(drill) + " " + entries(drill));
        // A named drill is 0.1935 in, so 4.915 mm in metric units.
        enter(drill, R.id.drill_dia_entry, "#10");
        // 30 x 1000 / (pi x 4.915) = 1942.9, so the RPM comes from the 30 m/min now in the entry.
        assertEquals("1943", shown(drill, R.id.drill_rpm));
        metric.setChecked(false);
        assertEquals("SFM in in/min in\u00b3/min", units(drill));
        // Switching back shows 4.915 mm as 0.194 in, to three decimals.
        assertEquals("0.194", shown(drill, R.id.drill_dia_entry));
        assertEquals("0.004", shown(drill, R.id.drill_feed_entry));

        enter(options, R.id.max_rpm_entry, "1000");
        // A 1000 cap is below the speed the entries give, so the drill shows the cap.
        assertEquals("1000", shown(drill, R.id.drill_rpm));
        EditText maxRpm = (EditText)options.findViewById(R.id.max_rpm_entry);
        int normal = maxRpm.getCurrentTextColor();
        enter(options, R.id.max_rpm_entry, "abc");
        // An unreadable cap changes the entry's colour, and the drill keeps the 1000 stored
        // before.
        assertNotEquals(normal, maxRpm.getCurrentTextColor());
        assertEquals("1000", shown(drill, R.id.drill_rpm));
    }

    private static String units(DrillCalculatorActivity drill)
    {
        return shown(drill, R.id.drill_sfm_unit) + " " + shown(drill, R.id.drill_dia_unit) + " "
                + shown(drill, R.id.drill_feed_result_unit) + " " + shown(drill, R.id.drill_mrr_unit);
    }

    private static String entries(DrillCalculatorActivity drill)
    {
        return shown(drill, R.id.drill_sfm_entry) + " " + shown(drill, R.id.drill_dia_entry) + " "
                + shown(drill, R.id.drill_feed_entry);
    }
}
