/*
 * Runs a multiple-choice quiz screen in one of four modes picked by an intent extra: all 300 base
 * questions, ten regional questions shown as 301 to 310, the marked questions from both tables, or
 * a 33-question exam of 30 random base and 3 random regional questions. onCreate reads the extras
 * and sets up ads for non-premium users. It then fills pickerData with the numbers the spinner
 * shows, and for the exam it also fills randomArray with the real row ids. Every move (spinner,
 * previous, next, marking) changes currPickerIndex and calls loadData, which reads that row and
 * redraws the screen. The answer buttons check the last character of the answer; in exam mode they
 * lock the question and count hits toward a pass or fail dialog after the last one.
 */
package obteria.lebenindeutschland300fragen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

public class SecondMainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * currPickerIndex is the position in pickerData and in the spinner, not a question number.
     * questionGroupSelected selects the mode (0 to 3). bundeslandSelected is zero-based, so
     * regional table and drawable names use it plus one.
     */
    private int currPickerIndex, questionGroupSelected, bundeslandSelected;
    private Button markButton, choiceAButton, choiceBButton, choiceCButton, choiceDButton,
            previousButton, nextButton;
    private TextView questionTextView, choiceATextView, choiceBTextView, choiceCTextView, choiceDTextView;
    private ImageView questionImageView;
    private Spinner questionNumberSpinner;
    private SQLiteDbHelper dbHelper;
    InterstitialAd mInterstitialAd;
    /**
     * Numbers shown in the spinner. Regional questions carry a +300 offset (regional row 4 appears
     * as 304), so a value above 300 marks the regional table. In exam mode it only holds the
     * labels 1 to 33.
     */
    private ArrayList<Integer> pickerData;
    /**
     * Exam mode only: indexes 0 to 29 hold base row ids from 1 to 300, and indexes 30 to 32 hold
     * regional row ids from 1 to 10 without the 300 offset.
     */
    private ArrayList<Integer> randomArray;
    /**
     * Incremented by every correct answer click in any mode, but only read for the exam result.
     */
    int correctNum;

    /**
     * Fields of the question on screen, overwritten by each loadData; the answer buttons read only
     * the last character of answer.
     */
    String question;
    String choiceA;
    String choiceB;
    String choiceC;
    String choiceD;
    int marked;
    String answer;
    /**
     * Counts navigation steps between interstitial ads; see showAnInterstitialAd.
     */
    private int useNum;
    boolean mIsPremium = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_activity_main);

        final Intent intent = getIntent();
        // Falls back to index 2 for the region and to mode 0 when the extras are missing.
        bundeslandSelected = intent.getIntExtra("bundesland_selected", 2);
        questionGroupSelected = intent.getIntExtra("question_group_selected", 0);
        mIsPremium = intent.getBooleanExtra("is_premium", false);

        // Ad
        if (!mIsPremium) {
            // Loads the banner and prepares an interstitial. The close listener requests a new ad
            // so that one is loaded for the next showing.
            AdView adView = findViewById(R.id.adView2);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        } else {
            // Premium users get no banner, and mInterstitialAd stays null; every ad call first
            // checks mIsPremium.
            findViewById(R.id.adView2).setVisibility(View.GONE);
        }

        useNum = 0;

        markButton = findViewById(R.id.mark_button);
        choiceAButton = findViewById(R.id.choiceA_button);
        choiceBButton = findViewById(R.id.choiceB_button);
        choiceCButton = findViewById(R.id.choiceC_button);
        choiceDButton = findViewById(R.id.choiceD_button);
        previousButton = findViewById(R.id.previous_button);
        nextButton = findViewById(R.id.next_button);
        questionTextView = findViewById(R.id.question_textView);
        choiceATextView = findViewById(R.id.choiceA_textView);
        choiceBTextView = findViewById(R.id.choiceB_textView);
        choiceCTextView = findViewById(R.id.choiceC_textView);
        choiceDTextView = findViewById(R.id.choiceD_textView);
        questionImageView = findViewById(R.id.question_imageView);
        questionNumberSpinner = findViewById(R.id.question_number_spinner);
        questionNumberSpinner.setOnItemSelectedListener(this);

        dbHelper = new SQLiteDbHelper();

        pickerData = new ArrayList<>();

        if (questionGroupSelected == 0) {
            // Mode 0 resumes at the position saved in preferences, which loadData writes back on
            // every question shown.
            currPickerIndex = new MyPreferenceManager(this).getCurrentQuestion();
            for (int i = 1; i <= 300; i++) {
                pickerData.add(i);
            }

        } else if (questionGroupSelected == 1) {
            currPickerIndex = 0;
            // Regional questions are listed as 301 to 310; loadData subtracts 300 to get the row
            // id.
            for (int i = 1; i <= 10; i++) {
                pickerData.add(i + 300);
            }
        } else if (questionGroupSelected == 2) {
            currPickerIndex = 0;
            // first base question
            ArrayList<Integer> idList = dbHelper.getMarkedQuestionsId("Info");
            for(int i = 0; i< idList.size(); i++) {
                pickerData.add(idList.get(i));
            }
            // second local question
            idList = dbHelper.getMarkedQuestionsId("Info"+String.valueOf(bundeslandSelected+1));
            for(int i = 0; i< idList.size(); i++) {
                pickerData.add(idList.get(i)+300);
            }
        } else if (questionGroupSelected == 3) {
            // The exam hides marking and going back, locks the spinner, and keeps next disabled
            // until a choice is clicked.
            currPickerIndex = 0;
            for (int i = 1; i <= 33; i++) {
                pickerData.add(i);
            }
            markButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
            questionNumberSpinner.setEnabled(false);
            nextButton.setAlpha((float) 0.4);
            nextButton.setEnabled(false);

            correctNum = 0;

            randomArray = new ArrayList<>();

            ArrayList<Integer> tempList = new ArrayList<>();
            for (int i = 1; i <= 300; i++) {
                tempList.add(i);
            }

            // pick 30 random base questions
            while (tempList.size() > 30 * 9) {
                int index = (int) (Math.random() * tempList.size());
                int num = tempList.get(index);
                randomArray.add(num);
                tempList.remove(index);
            }

            tempList.clear();
            for (int i = 1; i <= 10; i++) {
                tempList.add(i);
            }
            // pick 3 random local questions
            while (tempList.size() > 7) {
                int index = (int) (Math.random() * tempList.size());
                int num = tempList.get(index);
                randomArray.add(num);
                tempList.remove(index);
            }
        }

        // The adapter is set before loadData, and loadData selects currPickerIndex, so a later
        // spinner selection callback reports the same position rather than moving back to the
        // first entry.
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, pickerData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionNumberSpinner.setAdapter(adapter);

        loadData();
    }

    /**
     * Builds a fresh request each time. It is only called from the non-premium branch and the ad's
     * close listener, so mInterstitialAd is set whenever it runs.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Load ads into Interstitial Ads.
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Throttles interstitials: every 12th call resets the counter and shows the ad if one is
     * loaded, so calls 12, 24 and so on can show an ad. A call that hits 12 while no ad is loaded
     * still resets the count, and that chance is skipped.
     */
    public void showAnInterstitialAd() {
        if (!mIsPremium) {
            if(++useNum == 12) {
                useNum = 0;
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }
    }

    /**
     * Redraws the screen for currPickerIndex. The image is cleared and the buttons reset first,
     * because a new image is set only when a drawable exists, and an old image or colour would
     * otherwise stay.
     */
    public void loadData() {

        questionImageView.setImageDrawable(null);
        clearButtonColor();
        if (pickerData.size() > 0) {
            // Keeps the spinner in step when the move came from the previous, next or mark
            // buttons.
            questionNumberSpinner.setSelection(currPickerIndex);
            if (questionGroupSelected == 0) {
                // Both arrows are re-enabled first and then dimmed to 0.4 alpha and disabled at
                // the first or last position. A one-entry list disables both.
                previousButton.setAlpha(1);
                previousButton.setEnabled(true);
                nextButton.setAlpha(1);
                nextButton.setEnabled(true);
                if (currPickerIndex == 0) {
                    previousButton.setAlpha((float) 0.4);
                    previousButton.setEnabled(false);
                }
                if (currPickerIndex == pickerData.size() - 1) {
                    nextButton.setAlpha((float) 0.4);
                    nextButton.setEnabled(false);
                }
                markButton.setVisibility(View.VISIBLE);
                // In mode 0 the shown number is the base row id itself.
                HashMap<String, String> hashMap = dbHelper.getAllById("Info", pickerData.get(currPickerIndex));
                question = hashMap.get("question");
                answer = hashMap.get("answer");
                choiceA = hashMap.get("choiceA");
                choiceB = hashMap.get("choiceB");
                choiceC = hashMap.get("choiceC");
                choiceD = hashMap.get("choiceD");
                marked = Integer.valueOf(hashMap.get("marked"));
                questionTextView.setText(question);
                choiceATextView.setText(choiceA);
                choiceBTextView.setText(choiceB);
                choiceCTextView.setText(choiceC);
                choiceDTextView.setText(choiceD);
                // The drawable name is built from the number, for example info_21. getIdentifier
                // returns 0 when no such drawable exists, and the image then stays cleared.
                int resID = getResources().getIdentifier("info_" + String.valueOf(pickerData.get(currPickerIndex)), "drawable", getPackageName());
                if (resID != 0) {
                    questionImageView.setImageResource(resID);
                }
                // Saves the position only in mode 0, so the other modes never change where mode 0
                // resumes.
                new MyPreferenceManager(this).setCurrentQuestion(currPickerIndex);
            } else if (questionGroupSelected == 1) {
                previousButton.setAlpha(1);
                previousButton.setEnabled(true);
                nextButton.setAlpha(1);
                nextButton.setEnabled(true);
                if (currPickerIndex == 0) {
                    previousButton.setAlpha((float) 0.4);
                    previousButton.setEnabled(false);
                }
                if (currPickerIndex == pickerData.size() - 1) {
                    nextButton.setAlpha((float) 0.4);
                    nextButton.setEnabled(false);
                }
                markButton.setVisibility(View.VISIBLE);
                // The region table is "Info" plus region index plus one, and the row id is the
                // shown number minus 300. With bundeslandSelected 2 and 304 shown, this reads row
                // 4 of Info3.
                HashMap<String, String> hashMap = dbHelper.getAllById("Info" + String.valueOf(bundeslandSelected + 1), pickerData.get(currPickerIndex) - 300);
                String questionTemp = hashMap.get("question");
                // Drops as many leading characters as the row id has digits and puts the shown
                // number in front. For 310 the row id is 10, so two characters are dropped and
                // "310" is prepended. This relies on the stored text starting with its row id.
                question = String.valueOf(pickerData.get(currPickerIndex)) + questionTemp.substring(String.valueOf(pickerData.get(currPickerIndex) - 300).length());
                answer = hashMap.get("answer");
                choiceA = hashMap.get("choiceA");
                choiceB = hashMap.get("choiceB");
                choiceC = hashMap.get("choiceC");
                choiceD = hashMap.get("choiceD");
                marked = Integer.valueOf(hashMap.get("marked"));
                questionTextView.setText(question);
                choiceATextView.setText(choiceA);
                choiceBTextView.setText(choiceB);
                choiceCTextView.setText(choiceC);
                choiceDTextView.setText(choiceD);
                // Regional drawables are named info<region>_<row>, for example info3_4 for the
                // case above.
                int resID = getResources().getIdentifier("info" + String.valueOf(bundeslandSelected + 1) + "_" + String.valueOf(pickerData.get(currPickerIndex) - 300), "drawable", getPackageName());
                if (resID != 0) {
                    questionImageView.setImageResource(resID);
                }
            } else if (questionGroupSelected == 2) {
                previousButton.setAlpha(1);
                previousButton.setEnabled(true);
                nextButton.setAlpha(1);
                nextButton.setEnabled(true);
                if (currPickerIndex == 0) {
                    previousButton.setAlpha((float) 0.4);
                    previousButton.setEnabled(false);
                }
                if (currPickerIndex == pickerData.size() - 1) {
                    nextButton.setAlpha((float) 0.4);
                    nextButton.setEnabled(false);
                }
                markButton.setVisibility(View.VISIBLE);
                // Marked mode picks the table per entry: values up to 300 are base rows, larger
                // ones are regional rows with the offset.
                if (pickerData.get(currPickerIndex) <= 300) {
                    HashMap<String, String> hashMap = dbHelper.getAllById("Info", pickerData.get(currPickerIndex));
                    question = hashMap.get("question");
                    answer = hashMap.get("answer");
                    choiceA = hashMap.get("choiceA");
                    choiceB = hashMap.get("choiceB");
                    choiceC = hashMap.get("choiceC");
                    choiceD = hashMap.get("choiceD");
                    marked = Integer.valueOf(hashMap.get("marked"));
                    questionTextView.setText(question);
                    choiceATextView.setText(choiceA);
                    choiceBTextView.setText(choiceB);
                    choiceCTextView.setText(choiceC);
                    choiceDTextView.setText(choiceD);
                    int resID = getResources().getIdentifier("info_" + String.valueOf(pickerData.get(currPickerIndex)), "drawable", getPackageName());
                    if (resID != 0) {
                        questionImageView.setImageResource(resID);
                    }
                } else {
                    HashMap<String, String> hashMap = dbHelper.getAllById("Info" + String.valueOf(bundeslandSelected + 1), pickerData.get(currPickerIndex) - 300);
                    String questionTemp = hashMap.get("question");
                    question = String.valueOf(pickerData.get(currPickerIndex)) + questionTemp.substring(String.valueOf(pickerData.get(currPickerIndex) - 300).length());
                    answer = hashMap.get("answer");
                    choiceA = hashMap.get("choiceA");
                    choiceB = hashMap.get("choiceB");
                    choiceC = hashMap.get("choiceC");
                    choiceD = hashMap.get("choiceD");
                    marked = Integer.valueOf(hashMap.get("marked"));
                    questionTextView.setText(question);
                    choiceATextView.setText(choiceA);
                    choiceBTextView.setText(choiceB);
                    choiceCTextView.setText(choiceC);
                    choiceDTextView.setText(choiceD);
                    int resID = getResources().getIdentifier("info" + String.valueOf(bundeslandSelected + 1) + "_" + String.valueOf(pickerData.get(currPickerIndex) - 300), "drawable", getPackageName());
                    if (resID != 0) {
                        questionImageView.setImageResource(resID);
                    }
                }
            } else if (questionGroupSelected == 3) {
                // Each exam question re-enables the four choices that the previous answer locked
                // and disables next again until a choice is made.
                choiceAButton.setEnabled(true);
                choiceBButton.setEnabled(true);
                choiceCButton.setEnabled(true);
                choiceDButton.setEnabled(true);
                nextButton.setAlpha((float) 0.4);
                nextButton.setEnabled(false);
                markButton.setVisibility(View.GONE);
                // Positions 0 to 29 come from the base table and 30 to 32 from the region table,
                // matching how randomArray was filled.
                if (currPickerIndex < 30) {
                    HashMap<String, String> hashMap = dbHelper.getAllById("Info", randomArray.get(currPickerIndex));
                    question = hashMap.get("question");
                    // Strips the row id plus two further characters, so the exam shows questions
                    // without their catalogue number. For id 157 the first five characters are
                    // removed.
                    question = question.substring(String.valueOf(randomArray.get(currPickerIndex)).length() + 2);
                    answer = hashMap.get("answer");
                    choiceA = hashMap.get("choiceA");
                    choiceB = hashMap.get("choiceB");
                    choiceC = hashMap.get("choiceC");
                    choiceD = hashMap.get("choiceD");
                    marked = Integer.valueOf(hashMap.get("marked"));
                    questionTextView.setText(question);
                    choiceATextView.setText(choiceA);
                    choiceBTextView.setText(choiceB);
                    choiceCTextView.setText(choiceC);
                    choiceDTextView.setText(choiceD);
                    int resID = getResources().getIdentifier("info_" + String.valueOf(randomArray.get(currPickerIndex)), "drawable", getPackageName());
                    if (resID != 0) {
                        questionImageView.setImageResource(resID);
                    }
                } else {
                    // Regional exam ids are stored without the 300 offset, so they are used
                    // directly as row ids.
                    HashMap<String, String> hashMap = dbHelper.getAllById("Info" + String.valueOf(bundeslandSelected + 1), randomArray.get(currPickerIndex));
                    question = hashMap.get("question");
                    question = question.substring(String.valueOf(randomArray.get(currPickerIndex)).length() + 2);
                    answer = hashMap.get("answer");
                    choiceA = hashMap.get("choiceA");
                    choiceB = hashMap.get("choiceB");
                    choiceC = hashMap.get("choiceC");
                    choiceD = hashMap.get("choiceD");
                    marked = Integer.valueOf(hashMap.get("marked"));
                    questionTextView.setText(question);
                    choiceATextView.setText(choiceA);
                    choiceBTextView.setText(choiceB);
                    choiceCTextView.setText(choiceC);
                    choiceDTextView.setText(choiceD);
                    int resID = getResources().getIdentifier("info" + String.valueOf(bundeslandSelected + 1) + "_" + String.valueOf(randomArray.get(currPickerIndex)), "drawable", getPackageName());
                    if (resID != 0) {
                        questionImageView.setImageResource(resID);
                    }
                }
            }
            // The label shows the action the next click will take: mark when the row is unmarked,
            // unmark otherwise.
            if (marked == 0) {
                markButton.setText(getResources().getString(R.string.Markieren));
            } else {
                markButton.setText(getResources().getString(R.string.Entmarkieren));
            }
        } else {

            // Only marked mode can reach this branch, since the other modes always fill
            // pickerData. It happens when nothing is marked or the last marked question was just
            // removed.
            previousButton.setAlpha((float) 0.4);
            previousButton.setEnabled(false);
            nextButton.setAlpha((float) 0.4);
            nextButton.setEnabled(false);

            markButton.setVisibility(View.GONE);

            questionTextView.setText(getResources().getString(R.string.KeineMarkierteFrage));
            choiceATextView.setText("");
            choiceBTextView.setText("");
            choiceCTextView.setText("");
            choiceDTextView.setText("");
            choiceAButton.setVisibility(View.GONE);
            choiceBButton.setVisibility(View.GONE);
            choiceCButton.setVisibility(View.GONE);
            choiceDButton.setVisibility(View.GONE);
            // Resets the index, which onMarkButtonClick may have clamped to -1, and rebinds the
            // spinner to the now-empty list.
            currPickerIndex = 0;
            ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, pickerData);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            questionNumberSpinner.setAdapter(adapter);
        }
    }

    /**
     * Toggles the mark on the current row in the table its number points to. The choice compares
     * the button text to literal strings, so the Markieren and Entmarkieren resources must display
     * exactly these words for either branch to run.
     */
    public void onMarkButtonClick(View view) {
        if (pickerData.get(currPickerIndex) <= 300) {
            if (markButton.getText().equals("Markieren")) {
                // A non-zero result from setMarked counts as success, and the label flips only
                // then.
                if (dbHelper.setMarked("Info", 1, pickerData.get(currPickerIndex)) != 0)
                    markButton.setText(getResources().getString(R.string.Entmarkieren));
            } else if (markButton.getText().equals("Entmarkieren")) {
                if (dbHelper.setMarked("Info", 0, pickerData.get(currPickerIndex)) != 0)
                    markButton.setText(getResources().getString(R.string.Markieren));
            }
        } else {
            if (markButton.getText().equals("Markieren")) {
                if (dbHelper.setMarked("Info" + String.valueOf(bundeslandSelected + 1), 1, pickerData.get(currPickerIndex) - 300) != 0)
                    markButton.setText(getResources().getString(R.string.Entmarkieren));
            } else if (markButton.getText().equals("Entmarkieren")) {
                if (dbHelper.setMarked("Info" + String.valueOf(bundeslandSelected + 1), 0, pickerData.get(currPickerIndex) - 300) != 0)
                    markButton.setText(getResources().getString(R.string.Markieren));
            }
        }
        // In marked mode the current entry leaves the list after any click, and the index is
        // clamped to the new end. With three entries at index 2, the list shrinks to two and the
        // index becomes 1. Removing the last entry gives -1, which loadData's empty branch resets.
        if (questionGroupSelected == 2) {
            pickerData.remove(currPickerIndex);
            if (currPickerIndex > pickerData.size() - 1) currPickerIndex = pickerData.size() - 1;
            loadData();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
        currPickerIndex = index;
        loadData();
    }

    /**
     * Colours A green and counts a hit when the answer ends in 'a', else red. Outside the exam the
     * choices stay enabled for more tries, and each correct click adds to correctNum again.
     */
    public void onChoiceAButtonClick(View view) {
        if (answer.charAt(answer.length() - 1) == 'a') {
            choiceAButton.setBackgroundColor(0xff00ff00);
            correctNum++;
        } else {
            choiceAButton.setBackgroundColor(0xffff0000);
        }
        // In the exam the correct choice is shown in green as well, all choices lock so the
        // question is answered once, and next becomes available.
        if (questionGroupSelected == 3) {
            if (answer.charAt(answer.length() - 1) == 'b') {
                choiceBButton.setBackgroundColor(0xff00ff00);
            } else if (answer.charAt(answer.length() - 1) == 'c') {
                choiceCButton.setBackgroundColor(0xff00ff00);
            }
            if (answer.charAt(answer.length() - 1) == 'd') {
                choiceDButton.setBackgroundColor(0xff00ff00);
            }
            choiceAButton.setEnabled(false);
            choiceBButton.setEnabled(false);
            choiceCButton.setEnabled(false);
            choiceDButton.setEnabled(false);
            nextButton.setAlpha(1);
            nextButton.setEnabled(true);
        }
    }

    /**
     * Same handling as choice A, checking for 'b' and showing the correct choice among a, c and d.
     */
    public void onChoiceBButtonClick(View view) {
        if (answer.charAt(answer.length() - 1) == 'b') {
            choiceBButton.setBackgroundColor(0xff00ff00);
            correctNum++;
        } else {
            choiceBButton.setBackgroundColor(0xffff0000);
        }
        if (questionGroupSelected == 3) {
            if (answer.charAt(answer.length() - 1) == 'a') {
                choiceAButton.setBackgroundColor(0xff00ff00);
            } else if (answer.charAt(answer.length() - 1) == 'c') {
                choiceCButton.setBackgroundColor(0xff00ff00);
            }
            if (answer.charAt(answer.length() - 1) == 'd') {
                choiceDButton.setBackgroundColor(0xff00ff00);
            }
            choiceAButton.setEnabled(false);
            choiceBButton.setEnabled(false);
            choiceCButton.setEnabled(false);
            choiceDButton.setEnabled(false);
            nextButton.setAlpha(1);
            nextButton.setEnabled(true);
        }
    }

    /**
     * Same handling as choice A, checking for 'c'.
     */
    public void onChoiceCButtonClick(View view) {
        if (answer.charAt(answer.length() - 1) == 'c') {
            choiceCButton.setBackgroundColor(0xff00ff00);
            correctNum++;
        } else {
            choiceCButton.setBackgroundColor(0xffff0000);
        }
        if (questionGroupSelected == 3) {
            if (answer.charAt(answer.length() - 1) == 'a') {
                choiceAButton.setBackgroundColor(0xff00ff00);
            } else if (answer.charAt(answer.length() - 1) == 'b') {
                choiceBButton.setBackgroundColor(0xff00ff00);
            }
            if (answer.charAt(answer.length() - 1) == 'd') {
                choiceDButton.setBackgroundColor(0xff00ff00);
            }
            choiceAButton.setEnabled(false);
            choiceBButton.setEnabled(false);
            choiceCButton.setEnabled(false);
            choiceDButton.setEnabled(false);
            nextButton.setAlpha(1);
            nextButton.setEnabled(true);
        }
    }

    /**
     * Same handling as choice A, checking for 'd'.
     */
    public void onChoiceDButtonClick(View view) {
        if (answer.charAt(answer.length() - 1) == 'd') {
            choiceDButton.setBackgroundColor(0xff00ff00);
            correctNum++;
        } else {
            choiceDButton.setBackgroundColor(0xffff0000);
        }
        if (questionGroupSelected == 3) {
            if (answer.charAt(answer.length() - 1) == 'a') {
                choiceAButton.setBackgroundColor(0xff00ff00);
            } else if (answer.charAt(answer.length() - 1) == 'b') {
                choiceBButton.setBackgroundColor(0xff00ff00);
            }
            if (answer.charAt(answer.length() - 1) == 'c') {
                choiceCButton.setBackgroundColor(0xff00ff00);
            }
            choiceAButton.setEnabled(false);
            choiceBButton.setEnabled(false);
            choiceCButton.setEnabled(false);
            choiceDButton.setEnabled(false);
            nextButton.setAlpha(1);
            nextButton.setEnabled(true);
        }
    }

    /**
     * Also makes the buttons visible again, because the empty marked state hides them, and resets
     * all four to the neutral grey before each question.
     */
    public void clearButtonColor() {
        choiceAButton.setVisibility(View.VISIBLE);
        choiceBButton.setVisibility(View.VISIBLE);
        choiceCButton.setVisibility(View.VISIBLE);
        choiceDButton.setVisibility(View.VISIBLE);
        choiceAButton.setBackgroundColor(0xffbebebe);
        choiceBButton.setBackgroundColor(0xffbebebe);
        choiceCButton.setBackgroundColor(0xffbebebe);
        choiceDButton.setBackgroundColor(0xffbebebe);
    }

    public void onPreviousButtonClick(View view) {
        // The bound check keeps a stray click at the first position from leaving the list; each
        // step back counts toward an interstitial.
        if (currPickerIndex > 0) {
            currPickerIndex--;
            loadData();
            showAnInterstitialAd();
        }

    }

    public void onNextButtonClick(View view) {
        // Steps forward while positions remain. Exam steps skip the ad counter so no ads show
        // during the exam.
        if (currPickerIndex < pickerData.size() - 1) {
            currPickerIndex++;
            loadData();
            if (questionGroupSelected != 3) {
                showAnInterstitialAd();
            }

        } else if (currPickerIndex == pickerData.size() - 1) {
            // Next is only enabled at the last exam position after its answer is given, so this
            // click finishes the exam and disables the button again.
            if (questionGroupSelected == 3) {
                nextButton.setAlpha((float) 0.4);
                nextButton.setEnabled(false);

                final String message;
                final int color;
                // Integer division makes the pass mark 33/2+1 = 16+1 = 17, so 17 of 33 correct
                // passes and 16 fails.
                if(correctNum>=33/2+1) {
                    message = "Prüfung bestanden!";
                    color = 0xff32cd32;
                } else {
                    message = "Prüfung nicht bestanden!";
                    color = 0xffff0000;
                }
                // The body shows the score in German, for example "17 von 33".
                final String message2 = String.valueOf(correctNum) + " von " + String.valueOf(33);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SecondMainActivity.this);
                alertDialog.setMessage(message2);
                alertDialog.setCancelable(true);
                // The span colours the whole title: lime green on a pass, red on a fail.
                final ForegroundColorSpan fore = new ForegroundColorSpan(color);
                SpannableStringBuilder stext = new SpannableStringBuilder(message);
                stext.setSpan(fore, 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                alertDialog.setTitle(stext);
                // After the result, non-premium users see a loaded interstitial at once, without
                // waiting for the 12-step counter.
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (!mIsPremium) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    }
                });

                alertDialog.show();
            }
        }
    }
}
