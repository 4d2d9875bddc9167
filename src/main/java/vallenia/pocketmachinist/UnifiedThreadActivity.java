/*
 * Turns a diameter entry, a threads-per-inch entry and a class-of-fit choice into unified thread
 * figures. calcAllValues is the single path from inputs to outputs: it passes the values and the
 * stored fit to one Unified instance and writes the results. It overrides a base-class method and
 * is called here whenever the radio selection changes.
 */
package vallenia.pocketmachinist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.text.DecimalFormat;

import vallenia.parser.Tokenizer;
import vallenia.threads.Unified;

public class UnifiedThreadActivity extends ActivityBase {

    /**
     * One calculator kept for the life of the activity; setThread overwrites its inputs on every
     * recalculation.
     */
    private Unified unified = new Unified();
    /**
     * Starts at 2, matching Unified's own default; the radio listener changes it and only
     * calcAllValues reads it.
     */
    private int classOfFit = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unified_thread);

        // Captured before any entry can be turned red, so getEntryTapSize can restore the normal
        // colour on valid input.
        defaultTextColor = ((EditText) findViewById(R.id.unified_dia_entry)).getTextColors().getDefaultColor();

        entryListenerPrep(R.id.unified_dia_entry);
        entryListenerPrep(R.id.unified_tpi_entry);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.class_of_fit);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selection) {
                // Any selection other than class1 or class2, including a cleared group, maps to
                // class 3.
                if (selection == R.id.class1) {
                    classOfFit = 1;
                } else if (selection == R.id.class2) {
                    classOfFit = 2;
                } else {
                    classOfFit = 3;
                }
                calcAllValues();
            }
        });

        // set up dial
        WebView dial = (WebView) findViewById(R.id.webView);
        dial.loadUrl("file:///android_asset/unified_thread_dial.html");

        initializeCommon();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_unified_threads, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_options) {
            openOptions();
            return true;
        } else if (id == R.id.action_help) {
            openHelp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses a diameter entry. A leading # switches to 0.060 + 0.013 × the parsed number, so "#10"
     * gives 0.060 + 0.130 = 0.190. Parse failures turn the entry red and return NaN, which
     * setThread later rejects.
     */
    private double getEntryTapSize(int id) {
        EditText entry = (EditText) findViewById(id);
        String value = entry.getText().toString();
        double returnVal;
        try {
            entry.setTextColor(defaultTextColor);
            if (value.startsWith("#")) {
                returnVal = 0.060 + 0.013 * mathParser.parse(value.substring(1));
            } else {
                returnVal = mathParser.parse(value);
            }
        } catch (NullPointerException ex) {
            entry.setTextColor(Color.parseColor("#ff0000"));
            returnVal = Double.NaN;
        } catch (Tokenizer.SyntaxError ex) {
            entry.setTextColor(Color.parseColor("#ff0000"));
            returnVal = Double.NaN;
        }
        return returnVal;
    }

    @Override
    protected void calcAllValues() {

        double dia = getEntryTapSize(R.id.unified_dia_entry);
        // Uses the base-class reader rather than getEntryTapSize, so the # form applies only to
        // the diameter.
        double tpi = getEntryDouble(R.id.unified_tpi_entry);

        // setThread throws for a NaN diameter, a fit outside 1–3 or threads per inch outside 4–80.
        try {
            unified.setThread(dia, tpi, classOfFit);
        } catch (Exception ex) {
            // Don't answer if any values are out of range.
            blankTextView(R.id.major_dia);
            blankTextView(R.id.depth);
            blankTextView(R.id.wire_size);
            blankTextView(R.id.over_wires);
            return;
        }

        DecimalFormat fourDecimals = new DecimalFormat("#.####");
        setTextView(R.id.major_dia, fourDecimals.format(unified.majorDiameter()).concat(" \u00b1")
                .concat(fourDecimals.format(unified.majorLimits())));

        displayValue(R.id.depth, "#.###", unified.doubleDepth());

        // Wire lookups throw when no table wire fits the pitch; each one is caught on its own so
        // the other outputs stay.
        try {
            displayValue(R.id.wire_size, "#.####", unified.wireSize());
        } catch (Exception ex) {
            blankTextView(R.id.wire_size);
        }

        try {
            setTextView(R.id.over_wires, fourDecimals.format(unified.overWires()).concat(" \u00b1")
                    .concat(fourDecimals.format(unified.overWiresLimits())));
        } catch (Exception ex) {
            blankTextView(R.id.over_wires);
        }
    }
}
