/*
 * Shared base for the calculator screens. It owns the expression parser, reads numeric entries
 * through it, writes formatted numbers back and routes preference changes to a per-screen hook. A
 * subclass sets its layout in onCreate, copies an entry's default text colour into
 * defaultTextColor, passes its inputs to entryListenerPrep so every edit calls calcAllValues, and
 * calls initializeCommon for the ad banner. onStart opens the preference file and registers the
 * listener, so prefs is null before the first onStart, and updatePreferences runs only after that.
 */
package vallenia.pocketmachinist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;

import vallenia.parser.Tokenizer;

public abstract class ActivityBase extends AppCompatActivity
{
    protected static final String HELP_CONTEXT = "vallenia.pocket_machinist.HELP_CONTEXT";
    public ActivityBase()
    {
        mathParser = new MathLanguage();
    }

    protected void onCreate(Bundle savedInstanceBundle)
    {
        super.onCreate(savedInstanceBundle);
    }
    
    protected void onStart()
    {
        super.onStart();
        
        prefs = getSharedPreferences(getString(R.string.preference_file), Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    }
    
    void initializeCommon()
    {
        // Every layout that calls this must contain a view with id adView; otherwise the banner
        // lookup returns null before loadAd.
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        AdView adBox = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adReq = new AdRequest.Builder();
        adReq.addTestDevice("YOUR_TEST_DEVICE_ID");
        adBox.loadAd(adReq.build());
    }
    
    void entryListenerPrep(int viewId)
    {
        ((EditText)findViewById(viewId)).addTextChangedListener(new TextWatcher() {
            // The watcher also fires on text set from code, such as setEntryDouble or blankEntry,
            // so those calls recalculate too.
            public void afterTextChanged(Editable text) { ActivityBase.this.calcAllValues(); }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
    }
    
    double getEntryDouble(int viewId)
    {
        EditText rawEntry = (EditText)findViewById(viewId);
        String enteredText = rawEntry.getText().toString();
        try 
        {
            // The colour is reset before parsing, so an entry corrected after an error loses its
            // red.
            rawEntry.setTextColor(defaultTextColor);
            return mathParser.parse(enteredText);
        }
        catch(Tokenizer.SyntaxError e)
        {
            // NaN carries through later arithmetic, and displayValue blanks any result it reaches.
            rawEntry.setTextColor(Color.parseColor("#ff0000"));
            return Double.NaN;
        }
    }
    
    void setEntryDouble(int viewId, String formatString, double dValue)
    {
        EditText viewEntry = (EditText)findViewById(viewId);
        
        if(Double.isNaN(dValue)) // checks if dValue is Not a Number
        {
            viewEntry.setText("");
        }
        else
        {
            // DecimalFormat rounds half-even in the default locale, so "#.###" turns 1.23456 into
            // "1.235" and "#" turns 91.44 into "91".
            String repr = new DecimalFormat(formatString).format(dValue);
            viewEntry.setText(repr.toCharArray(), 0, repr.length());
        }
    }
    
    void displayValue(int viewId, String formatString, double dValue)
    {
        TextView viewBox = (TextView)findViewById(viewId);
        
        // Infinity, for example from a zero divisor, is blanked like NaN; setEntryDouble blanks
        // only NaN.
        if(Double.isNaN(dValue) || Double.isInfinite(dValue))
        {
            viewBox.setText("");
        }
        else
        {
            String outputstring = new DecimalFormat(formatString).format(dValue);
            viewBox.setText(outputstring.toCharArray(), 0, outputstring.length());
        }
    }
    
    void setTextView(int viewId, String text)
    {
        ((TextView)findViewById(viewId)).setText(text.toCharArray(), 0, text.length());
    }
    
    /**
     * Results of getText resolve to this overload and keep any styling; getString results use the
     * String overload.
     */
    void setTextView(int viewId, CharSequence string)
    {
        ((TextView)findViewById(viewId)).setText(string);
    }
    
    void blankTextView(int viewId)
    {
        ((TextView)findViewById(viewId)).setText("");
    }
    
    void blankEntry(int viewId)
    {
        ((EditText)findViewById(viewId)).setText("");
    }
    
    protected void calcAllValues()
    {
        // do nothing by default
    }
    
    protected void updatePreferences()
    {
        // do nothing by default
    }
    
    void openHelp()
    {
        Intent openHelp = new Intent(this, HelpActivity.class);
        startActivity(openHelp);
    }
    
    void openHelp(String helpContext)
    {
        Intent openHelp = new Intent(this, HelpActivity.class);
        // The help screen receives the context under HELP_CONTEXT; the other openHelp sends no
        // extra.
        openHelp.putExtra(HELP_CONTEXT, helpContext);
        startActivity(openHelp);
    }
    
    void openOptions()
    {
        Intent openOptions = new Intent(this, OptionsActivity.class);
        startActivity(openOptions);
    }
    
    void openBlog()
    {
        Intent openBlog = new Intent(this, BlogActivity.class);
        startActivity(openBlog);
    }
    
    /**
     * Set in onStart; subclasses read their settings from it in updatePreferences.
     */
    SharedPreferences prefs;
    // SharedPreferences holds its listeners only weakly, so the screen keeps this one.
    private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) { ActivityBase.this.updatePreferences(); }
    };
    /**
     * Turns entry text into a double, throwing SyntaxError on text it rejects.
     */
    MathLanguage mathParser;
    /**
     * Restored on entries that parse; zero until a subclass sets it in onCreate.
     */
    int defaultTextColor;
}
