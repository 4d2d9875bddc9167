package vallenia.pocketmachinist;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Shows the stored settings when it opens and stores each change at once. The calculator screens
 * read them from the same preference file.
 */
public class OptionsActivity extends ActivityBase
{
    protected void onCreate(Bundle savedInstanceBundle)
    {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_options);
        
        defaultTextColor = ((EditText)findViewById(R.id.max_rpm_entry)).getTextColors().getDefaultColor();
        
        entryListenerPrep(R.id.max_rpm_entry);
        checkBoxPrep(R.id.metric_check, R.string.metric);
        checkBoxPrep(R.id.feed_calc_check, R.string.highfeedcalc);
    }
    
    protected void onStart()
    {
        super.onStart();
        
        ((CheckBox)findViewById(R.id.metric_check)).setChecked(prefs.getBoolean(getString(R.string.metric), false));
        ((CheckBox)findViewById(R.id.feed_calc_check)).setChecked(prefs.getBoolean(getString(R.string.highfeedcalc), false));
        setEntryDouble(R.id.max_rpm_entry, "#", prefs.getFloat(getString(R.string.max_rpm), 6000));
    }
    
    private void checkBoxPrep(int viewId, final int keyId)
    {
        ((CheckBox)findViewById(viewId)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton box, boolean checked) { prefs.edit().putBoolean(getString(keyId), checked).apply(); }
        });
    }
    
    /**
     * Stores the maximum spindle speed whenever it parses. An unreadable entry turns red and
     * stores nothing.
     */
    protected void calcAllValues()
    {
        double maxRpm = getEntryDouble(R.id.max_rpm_entry);
        if(!Double.isNaN(maxRpm))
        {
            prefs.edit().putFloat(getString(R.string.max_rpm), (float)maxRpm).apply();
        }
    }
}
