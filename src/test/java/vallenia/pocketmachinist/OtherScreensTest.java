/*
 * Checks the screens that show a page or a single entry. Help and blog open as activities that
 * hold one WebView, and the test reads back the URL that view loaded. pageOf stands in for the
 * system: it builds the activity that a recorded intent names, with that intent, so any extras the
 * caller set reach the activity.
 */
package vallenia.pocketmachinist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest
{
    /** Starts the screen that the intent names, as the system would, and returns its page's URL. */
    private static String pageOf(Intent started) throws Exception
    {
        // The class comes from the intent, so one helper serves both HelpActivity and
        // BlogActivity.
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity page = Robolectric.buildActivity(screen, started).setup().get();
        // Both activities pass their WebView to setContentView, so it is the first child of the
        // content frame.
        ViewGroup content = (ViewGroup)page.findViewById(android.R.id.content);
        return shadowOf((WebView)content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void acmeScreenShowsItsEntry()
    {
        AcmeThreadActivity acme = Robolectric.buildActivity(AcmeThreadActivity.class).setup().get();
        assertNotNull(acme.findViewById(R.id.unified_dia_entry));
    }

    @Test
    public void helpOpensFromTheMenusAtItsContext() throws Exception
    {
        UnifiedThreadActivity unified = Robolectric.buildActivity(UnifiedThreadActivity.class).setup().get();
        unified.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        // Help from the thread screen's menu loads help.html with no fragment, the same page as
        // when no HELP_CONTEXT is given.
        assertEquals("file:///android_asset/help.html", pageOf(shadowOf(unified).getNextStartedActivity()));

        DrillCalculatorActivity drill = Robolectric.buildActivity(DrillCalculatorActivity.class).setup().get();
        drill.openHelp("drill");
        // openHelp("drill") reaches the page as the #drill fragment.
        assertEquals("file:///android_asset/help.html#drill", pageOf(shadowOf(drill).getNextStartedActivity()));
    }

    @Test
    public void blogShowsItsStandInPage() throws Exception
    {
        DrillCalculatorActivity drill = Robolectric.buildActivity(DrillCalculatorActivity.class).setup().get();
        drill.openBlog();
        assertEquals("file:///android_asset/blog.html", pageOf(shadowOf(drill).getNextStartedActivity()));
    }
}
