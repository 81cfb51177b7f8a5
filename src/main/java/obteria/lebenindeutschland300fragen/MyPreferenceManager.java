/*
 * Wraps one private SharedPreferences file with typed getters and setters for the premium flag,
 * the spinner position and the current question, each setter writing its value at once.
 */
package obteria.lebenindeutschland300fragen;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferenceManager {

    private static final String PREF_NAME = "lebenindeutschland300fragen_pref";
    private static final String KEY_IS_PREMIUM = "isPremium";
    private static final String KEY_BUNDESLAND = "bundesland";
    private static final String KEY_CURRENT_QUESTION = "current_question";

    Context context;
    SharedPreferences pref;

    public MyPreferenceManager(Context context) {
        this.context = context;
        // Private mode keeps the file readable only by this app.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    //Premium users:
    public void setIsPremium(Boolean isPremium) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_IS_PREMIUM, isPremium);
        // commit writes synchronously and blocks until the value is on disk.
        editor.commit();
    }
    public Boolean getIsPremium() {
        return pref.getBoolean(KEY_IS_PREMIUM, false);
    }

    //for bundesland spinner selection:
    public void setBundesland(int spinnerPosition) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_BUNDESLAND, spinnerPosition);
        editor.commit();
    }
    public int getBundesland() {
        // Default 2 is used when the key is missing, which the spinner maps to "Berlin".
        return pref.getInt(KEY_BUNDESLAND, 2);
    }

    //for the current question:
    public void setCurrentQuestion(int currentQuestion) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_CURRENT_QUESTION, currentQuestion);
        editor.commit();
    }
    public int getCurrentQuestion() {
        // Default 0 is returned before any question has been stored.
        return pref.getInt(KEY_CURRENT_QUESTION,0);
    }


}
