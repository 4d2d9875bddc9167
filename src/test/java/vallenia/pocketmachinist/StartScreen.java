/*
 * Starts each launcher activity of the app under Robolectric, keeping only those whose class name
 * holds the screen property. For each screen it builds the activity, types the entries from the
 * type property, and runs the main looper's pending work. It then prints each text view that has
 * an id and saves a PNG of the window. The views are printed depth first, by recursing through
 * each ViewGroup.
 */
package vallenia.pocketmachinist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the launcher screens under Robolectric, the app's host here. Not a test: the normal test
 * run leaves it out. `mvn test -Dtest=StartScreen -Dscreen=Drill -Dtype="drill_dia_entry=#10"`
 * starts each launcher screen whose name holds -Dscreen, types each -Dtype entry, prints the
 * screen's views and writes its picture to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen
{
    @Test
    public void start() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent is limited to this app's package, so only the app's own entry
        // screens are listed.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for(ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0))
        {
            String name = entry.activityInfo.name;
            if(!name.contains(System.getProperty("screen", "")))
            {
                continue;
            }
            // Each screen gets its own copy of the launcher intent, aimed at its class, as a
            // launcher tap would send it.
            Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                    new Intent(launcher).setClassName(app, name)).setup().get();
            // Items are split on semicolons, and each is a view id name, an equals sign and the
            // text.
            for(String typed : System.getProperty("type", "").split(";"))
            {
                // The limit of 2 keeps any later equals signs inside the text.
                String[] idAndText = typed.split("=", 2);
                int id = screen.getResources().getIdentifier(idAndText[0], "id", app.getPackageName());
                // An item with no equals sign, or whose id doesn't name an EditText on this
                // screen, is skipped.
                if(idAndText.length == 2 && screen.findViewById(id) instanceof EditText)
                {
                    ((EditText)screen.findViewById(id)).setText(idAndText[1]);
                }
            }
            // Runs the work queued on the main looper by the typing, so the printout and picture
            // show the recomputed results.
            shadowOf(Looper.getMainLooper()).idle();
            
            System.out.println("== " + name + ": " + screen.getTitle());
            View window = screen.getWindow().getDecorView();
            print(window);
            // The bitmap takes the decor view's size after setup has laid it out. Native graphics
            // mode lets the canvas really draw.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            // The file is named after the simple class name, so each run overwrites that screen's
            // earlier picture.
            File file = new File("target/screens", name.substring(name.lastIndexOf('.') + 1) + ".png");
            file.getParentFile().mkdirs();
            try(FileOutputStream out = new FileOutputStream(file))
            {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file);
        }
    }

    private static void print(View view)
    {
        // Only text views with an id are printed: the id name, text and hint, and "red" when the
        // text colour is exactly Color.RED.
        if(view instanceof TextView && view.getId() != View.NO_ID)
        {
            TextView text = (TextView)view;
            System.out.println("   " + view.getResources().getResourceEntryName(view.getId()) + ": \"" + text.getText()
                    + "\" (" + text.getHint() + ")" + ((text.getCurrentTextColor() == Color.RED) ? " red" : ""));
        }
        // The ViewGroup check is in the loop condition, so a leaf view runs no iterations.
        for(int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); ++i)
        {
            print(((ViewGroup)view).getChildAt(i));
        }
    }
}
