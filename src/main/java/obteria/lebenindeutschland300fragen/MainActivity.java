/*
 * Main menu screen: it keeps the chosen Bundesland in preferences, opens SecondMainActivity for a
 * tapped question group, shows how many questions are marked, and sells a one-time in-app product
 * that hides the banner ad. Premium state lives in two places that are kept in step: the
 * mIsPremium field and the stored preference, which onCreate reads to decide whether ads load at
 * all. After the billing client connects, the flag is reset to false and then set back to true by
 * queryPurchases, handlePurchase and doRemoveAds if a purchased premium entry is found. The
 * dbHelper built in onCreate is read again in each onResume.
 */
package obteria.lebenindeutschland300fragen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener {

    /**
     * Taken from the tag of the tapped view in onClick and passed on as an intent extra.
     */
    private int questionGroupSelected;
    /**
     * Zero-based spinner position from 0 to 15, stored in preferences and turned into a table
     * suffix by adding 1 in onResume.
     */
    private int bundeslandSelected;
    private Button markedQuestionsButton;
    private Spinner bundeslandSpinner;
    private SQLiteDbHelper dbHelper;
    /**
     * Cached premium flag; every change to it is also written to preferences so the next onCreate
     * sees it.
     */
    boolean mIsPremium = false;
    /**
     * Product id sent in the details query, matched in doPurchase and checked again in
     * handlePurchase before ads are removed.
     */
    static final String SKU_PREMIUM = "lebenindeutschland300fragen_remove_ads";
    private BillingClient mBillingClient;
    /**
     * Filled with SKU_PREMIUM in onCreate before setupBillingClient runs, because
     * getAvailableProducts reads it once the connection succeeds.
     */
    private List<String> mSkuList = new ArrayList<>();
    /**
     * Starts empty and is replaced only by a successful details response; until then doPurchase
     * finds no match and launches nothing.
     */
    private List<SkuDetails> mSkuDetailsList = new ArrayList<>();

    //MY-MARK onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MyPreferenceManager pref = new MyPreferenceManager(this);

        //MY-MARK AdMob
        mIsPremium = pref.getIsPremium();
        // Non-premium users get the Mobile Ads SDK started and a banner request; premium users
        // skip the SDK entirely.
        if (!mIsPremium){
            // Initialize the Google Mobile Ads SDK
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdView mAdView = findViewById(R.id.adView1);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else{
            // The ad view is collapsed rather than left empty, so it takes no space.
            findViewById(R.id.adView1).setVisibility(View.GONE);
        }

        //Markierte Fragen button:
        markedQuestionsButton = findViewById(R.id.markierte_fragen_btn);
        //spinner:
        bundeslandSpinner = findViewById(R.id.bundesland_spinner);
        // Each selection the spinner reports goes to onItemSelected, which also writes the
        // position back to preferences.
        bundeslandSpinner.setOnItemSelectedListener(this);

        // Order matters: the index in this list is what is stored and what picks the state table,
        // so reordering would move saved choices and marks to another state.
        List<String> bundeslandList = new ArrayList<String>(Arrays.asList("Baden-Württemberg",
                "Bayern", "Berlin", "Brandenburg", "Bremen", "Hamburg", "Hessen", 
                "Mecklenburg-Vorpommern", "Niedersachsen", "Nordrhein-Westfalen", "Rheinland-Pfalz", 
                "Saarland", "Sachsen", "Sachsen-Anhalt", "Schleswig-Holstein", "Thüringen"));
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bundeslandList);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        bundeslandSpinner.setAdapter(dataAdapter);
        // When nothing is stored the preference default of 2 selects "Berlin".
        bundeslandSelected = pref.getBundesland();
        bundeslandSpinner.setSelection(bundeslandSelected);

        //Create database object
        dbHelper = new SQLiteDbHelper();
        // If the file's stored version differs from the helper's version, the file is deleted and
        // a new helper copies the bundled database again, so any marks the user set are lost.
        if (dbHelper.isNewVersion()) {
            this.deleteDatabase("myLebenAll");
            dbHelper = new SQLiteDbHelper();
        }
        //For premium users!
        mSkuList.add(SKU_PREMIUM);
        //set up the billing client manager:
        setupBillingClient();
    }

    //MY-MARK Questions Groups
    public void onClick(View view) {
        //the view tag holds the question group number
        questionGroupSelected = Integer.valueOf(view.getTag().toString());
        // The tag parsed above must hold integer text, since Integer.valueOf throws for anything
        // else.
        Intent intent = new Intent(this, SecondMainActivity.class);
        // the 'putExtra' with "String name, int value" for primitives (small)
        intent.putExtra("question_group_selected", questionGroupSelected);
        // Both the state index and the premium flag travel with the intent, so the next screen
        // uses the values current at the time of the tap.
        intent.putExtra("bundesland_selected", bundeslandSelected);
        intent.putExtra("is_premium", mIsPremium);
        startActivity(intent);
    }

    //MY-MARK spinner
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
        // Position is zero-based, the same index used by setSelection in onCreate.
        bundeslandSelected = position;
        MyPreferenceManager pref = new MyPreferenceManager(this);
        pref.setBundesland(bundeslandSelected);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    //MY-MARK onResume
    @Override
    public void onResume(){
        super.onResume();

        //for premium users!
        // Check for active purchases
        if (mBillingClient != null && mBillingClient.isReady()) {
            // Only runs once the client is connected; the first check after launch is made by the
            // setup callback instead.
            queryPurchases();
        }

        // The total adds marked rows in the general table "Info" and in the selected state's
        // table; for Berlin at position 2 the second table is "Info3".
        int markedQuestionsGroup1 = dbHelper.getMarkedQuestionsId("Info").size();
        int markedQuestionsGroup2 = 0;
        markedQuestionsGroup2 = dbHelper.getMarkedQuestionsId("Info"+String.valueOf(bundeslandSelected+1)).size();
        int markedQuestion = markedQuestionsGroup1 + markedQuestionsGroup2 ;
        // The count is inserted into a formatted string resource as text.
        markedQuestionsButton.setText(getResources().getString(R.string.MarkierteFragen,
                String.valueOf(markedQuestion)));
    }

    //Settings button in MainActivity:
    public void onSettingsButtonClick(final View view) {
        // A new dialog is built on every click and dismissed before any button's action runs.
        final Dialog moreDialog = new Dialog(this);
        moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreDialog.setCancelable(true);
        moreDialog.setContentView(R.layout.settings_dialog);

        Button removeAdsButton = moreDialog.findViewById(R.id.remove_ads_button);
        Button rateAppButton = moreDialog.findViewById(R.id.rate_app_button);
        Button helpButton = moreDialog.findViewById(R.id.help_button);
        Button policyButton = moreDialog.findViewById(R.id.policy_button);
        Button cancelButton = moreDialog.findViewById(R.id.cancel_button);

        //The premium purchase button shows only for non premium mode:
        if (mIsPremium){
            // Premium users have nothing to buy, so the button is removed from the layout.
            removeAdsButton.setVisibility(View.GONE);
        }else{
            removeAdsButton.setVisibility(View.VISIBLE);
        }

        removeAdsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //Purchase the app to remove ads:
                moreDialog.dismiss();
                // doPurchase does nothing if the product details have not arrived yet.
                doPurchase(SKU_PREMIUM);
            }
        });
        rateAppButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                // The store page address is built from this app's package name.
                String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // get the intent that apps say they can handle
                final List<ResolveInfo> otherApps = getPackageManager().queryIntentActivities(i, 0);
                // The intent is started only when some activity can handle it, avoiding a crash
                // when no browser or store app is installed.
                if (otherApps.size() > 0) {
                    startActivity(i);
                }
            }
        });

        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here goes your HelpButton action
                moreDialog.dismiss();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                alertDialogBuilder.setTitle("Hilfe");
                // The help text tells the user that 17 of 33 correct answers pass a test.
                String alertText ="Hier finden Sie alle 300 allgemeine Fragen und 10 Bundesland Fragen für den Einbürgerungstest \"Leben in Deutschland\".\n"
                        + "Klicken Sie auf nur eine Antwort. Wenn Ihre Antwort richtig ist, wird es grün. Sonst wird es rot. Weiter zur nächsten Frage oder gehen Sie auf die gewünschte Fragenummer.\n"
                        + "Sie können auch die gewünschten Fragen markieren, um sie später wieder zu lesen. Außerdem können Sie Prüfungen mit 33 Fragen ausprobieren. Um die Prüfung zu bestehen, müssen Sie mindestens die Hälfte der Fragen (17 von 33) richtig beantworten.";
                alertDialogBuilder.setMessage(alertText);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }
        });

        //Privacy Policy Button:
        policyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                String url = "http://policy.example/privacy-policy-of-leben-in-deutschland-300fragen";
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                final List<ResolveInfo> otherApps2 = getPackageManager().queryIntentActivities(i2, 0);
                // Same guard as for the rating link: nothing happens if no app can open the
                // address.
                if (otherApps2.size() > 0) {
                    startActivity(i2);
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog the same way as a tap outside it, because the dialog is
                // cancelable.
                moreDialog.cancel();
            }
        });

        moreDialog.show();
    }

    //Part of in-app purchases:
    private void setupBillingClient() {
        // This activity is registered as the purchases listener, so results of launchBillingFlow
        // come back through onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    getAvailableProducts();
                    // Check for active purchases
                    mIsPremium = false;
                    // The flag is cleared and saved before queryPurchases, which reads cached
                    // purchases synchronously and sets it back through doRemoveAds; a user with no
                    // purchased premium entry ends up non-premium.
                    MyPreferenceManager pref = new MyPreferenceManager(MainActivity.this);
                    pref.setIsPremium(mIsPremium);
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    //Part of in-app purchases:
    private void getAvailableProducts() {
        // Guard so the query is only sent on a connected client.
        if (mBillingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(mSkuList)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // A failed response keeps the previous list, which may still be empty.
                        mSkuDetailsList = list;
                    }
                }
            });
        }
    }

    //Part of in-app purchases:
    private void queryPurchases() {
        // Synchronous read of cached in-app purchases; a null list is skipped.
        Purchase.PurchasesResult alreadyPurchases = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchasesList = alreadyPurchases.getPurchasesList();
        if (purchasesList != null) {
            for (Purchase purchase : purchasesList) {
                handlePurchase(purchase);
            }
        }
    }

    //Part of in-app purchases:
    private void doPurchase(String productId) {
        // Linear search by product id; the flow is launched for the first match only.
        for (SkuDetails skuDetails : mSkuDetailsList) {
            if (productId.equals(skuDetails.getSku())) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                mBillingClient.launchBillingFlow(this, billingFlowParams);
                break;
            }
        }
    }

    //Part of in-app purchases:
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // An OK result with a null list is ignored, and cancelled or failed flows change nothing.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            // Handle any other error codes.
        }
    }

    //Part of in-app purchases
    void handlePurchase(Purchase purchase) {
        // Only the purchased state grants anything; pending and unspecified purchases are left
        // alone until a later update.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Purchases of other products are still acknowledged but never remove ads.
            if (purchase.getSku().equals(SKU_PREMIUM)) {
                // Grant entitlement to the user.
                doRemoveAds();
            }
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Google Play refunds in-app purchases that are not acknowledged in time; the
                // result comes back to onAcknowledgePurchaseResponse because this activity is the
                // listener.
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {

        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {

        }
    }
    //Part of in-app purchases:
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only a successful acknowledgement is logged; failures are ignored and retried the next
        // time handlePurchase sees the same purchase unacknowledged.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            //you got penny!
            Log.d("Hurraaaay", "Purchase acknowledged!");
        }
    }

    //Remove ads in premium mode
    public void doRemoveAds() {
        // Hides the banner now and saves the flag so later launches never start the ads SDK.
        findViewById(R.id.adView1).setVisibility(View.GONE);
        mIsPremium = true;
        MyPreferenceManager pref = new MyPreferenceManager(MainActivity.this);
        pref.setIsPremium(mIsPremium);
    }
}
