package vallenia.pocketmachinist;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the blog. Its web site can't be reached here, so blog.html in the assets stands in for it.
 */
public class BlogActivity extends AppCompatActivity
{
    protected void onCreate(Bundle savedInstanceBundle)
    {
        super.onCreate(savedInstanceBundle);
        WebView page = new WebView(this);
        setContentView(page);
        page.loadUrl("file:///android_asset/blog.html");
    }
}
