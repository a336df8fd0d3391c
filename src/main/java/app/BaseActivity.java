package app;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's AppCompat screens.
 */
public class BaseActivity extends AppCompatActivity {

    /** The screen's action bar, or null when the theme has none. */
    public ActionBar getToolbar() {
        // A toolbar installed with setSupportActionBar is returned here as well.
        return getSupportActionBar();
    }
}
