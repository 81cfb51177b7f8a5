package f;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for AndroidX AppCompat's activity under its shrunk name: the same class. */
public class o_2 extends AppCompatActivity {
}
