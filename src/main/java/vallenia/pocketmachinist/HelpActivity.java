package vallenia.pocketmachinist;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows help.html from the assets, opened at the section that a HELP_CONTEXT extra names, or at
 * the top.
 */
public class HelpActivity extends AppCompatActivity
{
    protected void onCreate(Bundle savedInstanceBundle)
    {
        super.onCreate(savedInstanceBundle);
        WebView page = new WebView(this);
        setContentView(page);
        
        String helpContext = getIntent().getStringExtra(ActivityBase.HELP_CONTEXT);
        page.loadUrl("file:///android_asset/help.html" + ((helpContext == null) ? "" : "#" + helpContext));
    }
}
