/*
 * Drill feeds-and-speeds screen. From surface speed, drill diameter, point angle, tooth count and
 * feed per revolution, it shows spindle speed capped at the configured maximum, feed per minute,
 * tip compensation and metal removal rate. The diameter may also be a named drill, meaning text
 * starting with '#' or a single capital letter, looked up in tables built from resources in
 * onStart. metric records the unit the entries currently hold. When the preference changes,
 * updatePreferences relabels the units, converts the entries in place and then recalculates.
 */
package vallenia.pocketmachinist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import java.util.LinkedHashMap;

import vallenia.parser.Tokenizer;

/*
 *  Math used for recommended feed/drill
 *  1) Required Tip Compensation
 *      drill_tip_compensation = drill_diameter / (2*tan(drill_point_angle/2))
 *  2) Calculation -- nominal
 *      SFM returns to initial definition (feet travelled per minute), rpm = 12 * SFM/drill_circumf
 *      inches-per-min = tool_teeth * drill_rotation_speed * drill_feed_per_rev
 *  3) Calculation -- Odd Angles
 *      First:  drill_feed = drill_feed_per_rev
 *      Second: drill_feed = drill_feed_per_rev/sin(drill_point_angle/2)
 *  4) Metal Removal Rate
 *      Universal:  metal_removal_rate = pi*(drill_feed)*(drill_diameter/2)^2
 *      SI Units:  metal_removal_rate = (0.001)*pi*(drill_feed)*(drill_diameter/2)^2
 */

public class DrillCalculatorActivity extends ActivityBase
{
    public DrillCalculatorActivity()
    {
        super();
    }
    
    protected void onCreate(Bundle savedInstanceBundle)
    {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_drill_calculator);
        
        // Must run after setContentView and before any entry is read, since getEntryDouble and
        // getEntryDrill restore this colour.
        defaultTextColor = ((EditText)findViewById(R.id.drill_sfm_entry)).getTextColors().getDefaultColor();
        
        entryListenerPrep(R.id.drill_sfm_entry);
        entryListenerPrep(R.id.drill_dia_entry);
        entryListenerPrep(R.id.drill_angle_entry);
        entryListenerPrep(R.id.drill_teeth_entry);
        entryListenerPrep(R.id.drill_feed_entry);
        
        initializeCommon();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_drill_calculator, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch(id)
        {
            // Help opens without a context here; unhandled items go to the default handling.
            case R.id.action_help:
        	    openHelp();
        	    return true;
        	case R.id.action_options:
        	    openOptions();
        	    return true;
            default:
            	return super.onOptionsItemSelected(item);
        }
    }
    
	public void onStart()
    {
        super.onStart();
        
        // The lookup tables are rebuilt on every start and emptied in onDestroy. Keys and values are
        // paired by index, and surplus entries in the longer array are ignored.
        String[] numbers_keys = getResources().getStringArray(R.array.number_drill_keys);
        String[] numbers_vals = getResources().getStringArray(R.array.number_drill_values);
        numbered_drills = new LinkedHashMap<String, String>();
        for(int i = 0; i < java.lang.Math.min(numbers_keys.length, numbers_vals.length); ++i)
        {
            numbered_drills.put(numbers_keys[i], numbers_vals[i]);
        }
        
        String[] letters_keys = getResources().getStringArray(R.array.letter_drill_keys);
        String[] letters_vals = getResources().getStringArray(R.array.letter_drill_values);
        letter_drills = new LinkedHashMap<String, String>();
        for(int i = 0; i < java.lang.Math.min(letters_keys.length, letters_vals.length); ++i)
        {
            letter_drills.put(letters_keys[i], letters_vals[i]);
        }
        
        // metric is loaded from the preference before updatePreferences runs, so a start never
        // converts the entries; it only relabels units and recalculates.
        metric = prefs.getBoolean(getString(R.string.metric), false);
        feedCalc = prefs.getBoolean(getString(R.string.highfeedcalc), false);
        updatePreferences();
    }
    
    // Not onStop: a unit change made in Options converts named drills while this screen is stopped.
    protected void onDestroy()
    {
        super.onDestroy();
        
        numbered_drills.clear();
        letter_drills.clear();
    }
    
    protected void updatePreferences()
    {
        // scaleToMetric is the new setting, and metric is the unit the entries still hold;
        // conversion happens only when they differ.
        boolean scaleToMetric = prefs.getBoolean(getString(R.string.metric), false);
        // Falls back to 6000 rpm when no maximum is stored.
        spindleMax = prefs.getFloat(getString(R.string.max_rpm), 6000);
        feedCalc = prefs.getBoolean(getString(R.string.highfeedcalc), false);
        
        if(scaleToMetric)
        {
            setTextView(R.id.drill_sfm_unit, getString(R.string.sfm_metric_unit));
            setTextView(R.id.drill_dia_unit, getString(R.string.metric_unit));
            setTextView(R.id.drill_feed_unit, getString(R.string.metric_unit));
            setTextView(R.id.drill_feed_result_unit, getString(R.string.feed_per_min_metric_unit));
            setTextView(R.id.drill_tip_comp_unit, getText(R.string.metric_unit));
            setTextView(R.id.drill_mrr_unit, getText(R.string.mrr_metric_unit));
            
            if(!metric)
            {
                // Each setEntryDouble fires calcAllValues through the watcher while metric still
                // holds the old unit; the final run below, after metric changes, produces the
                // results shown. With 0.3048 m per foot, 300 SFM becomes 91.44, shown as "91".
                setEntryDouble(R.id.drill_sfm_entry, "#", getEntryDouble(R.id.drill_sfm_entry) * 0.3048);
                // Read through getEntryDrill so a named drill is replaced by its converted size; a
                // 0.25 in drill becomes "6.35".
                setEntryDouble(R.id.drill_dia_entry, "#.###", getEntryDrill(R.id.drill_dia_entry) * 25.4);
                setEntryDouble(R.id.drill_feed_entry, "#.###", getEntryDouble(R.id.drill_feed_entry) * 25.4);
            }
        }
        else    // inch settings
        {
            setTextView(R.id.drill_sfm_unit, getString(R.string.sfm_standard_unit));
            setTextView(R.id.drill_dia_unit, getString(R.string.standard_unit));
            setTextView(R.id.drill_feed_unit, getString(R.string.standard_unit));
            setTextView(R.id.drill_feed_result_unit, getString(R.string.feed_per_min_standard_unit));
            setTextView(R.id.drill_tip_comp_unit, getText(R.string.standard_unit));
            setTextView(R.id.drill_mrr_unit, getText(R.string.mrr_standard_unit));
            
            if(metric)
            {
                // Inverse of the metric branch: 91 m/min becomes 298.56, shown as "299".
                setEntryDouble(R.id.drill_sfm_entry, "#", getEntryDouble(R.id.drill_sfm_entry) / 0.3048);
                setEntryDouble(R.id.drill_dia_entry, "#.###", getEntryDrill(R.id.drill_dia_entry) / 25.4);
                setEntryDouble(R.id.drill_feed_entry, "#.###", getEntryDouble(R.id.drill_feed_entry) / 25.4);
            }
        }
        // Must follow the conversions, because they assume the old unit and getEntryDrill scales
        // named sizes by metric.
        metric = scaleToMetric;
        
        calcAllValues();
    }
    
    /**
     * Table values are inch sizes, scaled by 25.4 in metric. A name missing from its table, or a
     * lookup before the tables exist, throws NullPointerException from the map access or
     * Double.parseDouble. That marks the entry red and returns NaN, like a syntax error.
     */
    private double getEntryDrill(int viewId)
    {
        EditText mEntry = (EditText)findViewById(viewId);
        String enteredText = mEntry.getText().toString();
        try
        {
            mEntry.setTextColor(defaultTextColor);
            // The colour is reset before the lookup, so a corrected name loses its red.
            if(enteredText.startsWith("#"))
            {
                double value = Double.parseDouble(numbered_drills.get(enteredText));
                return (metric) ? (value * 25.4) : value;
            }
            else if(enteredText.matches("[A-Z]"))
            {
                // Reached only when the whole entry is one capital letter; a lowercase letter goes
                // to the parser instead.
                double value = Double.parseDouble(letter_drills.get(enteredText));
                return (metric) ? (value * 25.4) : value;
            }
            else
            {
                return mathParser.parse(enteredText);
            }
        }
        catch(NullPointerException ne)
        {
            mEntry.setTextColor(Color.parseColor("#ff0000"));
            return Double.NaN;
        }
        catch(Tokenizer.SyntaxError e)
        {
            mEntry.setTextColor(Color.parseColor("#ff0000"));
            return Double.NaN;
        }
    }
    
    protected void calcAllValues()
    {
        double cutter_SFM = getEntryDouble(R.id.drill_sfm_entry);
        double cutter_diameter = getEntryDrill(R.id.drill_dia_entry);
        double cutter_angle = getEntryDouble(R.id.drill_angle_entry);
        double cutter_teeth = getEntryDouble(R.id.drill_teeth_entry);
        double feed_rate = getEntryDouble(R.id.drill_feed_entry);
        
        // Only an exact zero stops here, blanking the rpm alone while the other results keep what
        // they last showed. A NaN diameter continues and blanks every result through displayValue.
        if(cutter_diameter == 0)
        {
            blankTextView(R.id.drill_rpm);
            return;
        }
        
        double spindle_speed;
        if(metric)
        {
            // Metric uses m/min and mm, so 30 m/min on a 10 mm drill gives 30000 / 31.416, about
            // 955 rpm.
            spindle_speed = 1000.0 * cutter_SFM / (java.lang.Math.PI * cutter_diameter);
        }
        else
        {
            // Inch example: 100 SFM on a 0.5 in drill gives 1200 / 1.5708, about 764 rpm.
            spindle_speed = 12.0 * cutter_SFM / (java.lang.Math.PI * cutter_diameter); // ft -> inches
        }
        
        // With a 6000 rpm limit, a computed 9000 becomes 6000; Math.min with NaN stays NaN.
        spindle_speed = java.lang.Math.min(spindle_speed, spindleMax);
        
        double inches_per_min;
        if(feedCalc)
        {
            // The point angle is in degrees. At 118 the divisor is sin 59 = 0.857, so 2 teeth x
            // 764 rpm x 0.004 gives 6.11 on the plain path and 7.13 here. In metric this variable
            // holds mm/min.
            inches_per_min = cutter_teeth * spindle_speed * feed_rate / java.lang.Math.sin((cutter_angle / 2.0) * (java.lang.Math.PI / 180.0));
        }
        else
        {
            inches_per_min = cutter_teeth * spindle_speed * feed_rate;
        }
        
        // For a 0.5 drill at 118 degrees: 0.5 / (2 x 1.6643) = 0.1502. An angle of 0 divides by
        // zero, and the infinite result is blanked.
        double tip_compensation = cutter_diameter / (2.0 * java.lang.Math.tan((cutter_angle / 2.0) * (java.lang.Math.PI / 180.0)));
        
        double radius = cutter_diameter / 2.0;
        // Uses the per-minute feed. In metric, mm/min times mm squared is mm cubed, and the 0.001
        // turns that into cubic centimetres. Inch example from above: pi x 6.11 x 0.0625 = 1.2.
        double metal_removal_rate = java.lang.Math.PI * inches_per_min * radius * radius;
        metal_removal_rate = (metric) ? (0.001) * metal_removal_rate : metal_removal_rate;
        
        // Rpm shows as a whole number, feed and removal rate to two places, and tip compensation
        // to four.
        displayValue(R.id.drill_rpm, "#", spindle_speed);
        displayValue(R.id.drill_feed, "#.##", inches_per_min);
        displayValue(R.id.drill_tip_comp, "#.####", tip_compensation);
        displayValue(R.id.drill_mrr, "#.##", metal_removal_rate);
    }
    
    /**
     * Null until the first onStart, and emptied in onDestroy.
     */
    private LinkedHashMap<String, String> letter_drills;
    /**
     * Same lifecycle as letter_drills; only entries starting with '#' are looked up here.
     */
    private LinkedHashMap<String, String> numbered_drills;
    /**
     * Selects the angle-adjusted feed in calcAllValues.
     */
    private boolean feedCalc;
    /**
     * Unit the entry fields hold now, which lags the preference until updatePreferences converts
     * them.
     */
    private boolean metric;
    /**
     * Rpm ceiling applied to the computed spindle speed, read as a float preference.
     */
    private double spindleMax;
}
