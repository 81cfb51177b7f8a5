package obteria.lebenindeutschland300fragen;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps its context for SQLiteDbHelper, which has no other way to reach it.
 */
public class ApplicationContextProvider extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
