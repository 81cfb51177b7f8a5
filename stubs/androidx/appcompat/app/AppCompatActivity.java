package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's activity, which no registry here serves: a plain framework
 * Activity, which already has every member the app calls.
 */
public class AppCompatActivity extends Activity {
}
