/*
 * Shows the Acme thread layout, takes the default text colour from the unified diameter entry for
 * later error resets, and loads the ad banner.
 */
package vallenia.pocketmachinist;

import android.os.Bundle;
import android.widget.EditText;

public class AcmeThreadActivity extends ActivityBase
{
    @Override
    protected void onCreate(Bundle savedInstanceBundle)
    {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_acme_thread);
        defaultTextColor = ((EditText)findViewById(R.id.unified_dia_entry)).getTextColors().getDefaultColor();
        initializeCommon();
    }
}
