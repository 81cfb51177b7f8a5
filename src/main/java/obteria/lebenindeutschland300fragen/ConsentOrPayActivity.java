package obteria.lebenindeutschland300fragen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingConnectionListener;

import com.android.billingclient.api.Purchase;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;

import common.PurchasesResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import l.a0_2;

import ui.ButtonClickListener;
import ui.ConsentDismissListener;
import ui.InfoDialogListener;

import y1.b_2;
import y1.c_2;
import y1.h_2;
import y1.i_2;
import y1.l_2;

public class ConsentOrPayActivity extends AppCompatActivity implements y1.o_2, b_2 {

    public boolean isPremium = false;

    public Button purchaseButton;

    public c_2 billingClient;

    public List productDetailsList = new ArrayList<>();

    public static final int billingOk = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consent_or_pay_activity);

        isPremium = getIntent().getBooleanExtra("is_premium", false);

        Button privacyPolicyButton = findViewById(R.id.privacy_policy_button);
        Button nonPersonalizedHelpButton = findViewById(R.id.non_personalized_help_button);
        Button changeConsentButton = findViewById(R.id.change_consent_button);
        purchaseButton = findViewById(R.id.purchase_button);

        // The index selects which click handler of this activity the listener calls
        privacyPolicyButton.setOnClickListener(new ButtonClickListener(this, 0));
        nonPersonalizedHelpButton.setOnClickListener(new ButtonClickListener(this, 1));
        changeConsentButton.setOnClickListener(new ButtonClickListener(this, 2));
        purchaseButton.setOnClickListener(new ButtonClickListener(this, 3));

        billingClient = new c_2(this, this);
        billingClient.f(new BillingConnectionListener(10, this));

    }

    public void onPurchaseClick(View view) {
        Iterator iterator = productDetailsList.iterator();

        while (iterator.hasNext()) {
            l_2 productDetails = (l_2) iterator.next();
            if ("lebenindeutschland300fragen_remove_ads".equals(productDetails.c)) {

                a0_2 productDetailsParamsBuilder = new a0_2(10, (Object) null);
                productDetailsParamsBuilder.j = productDetails;

                if (productDetails.a() != null) {
                    productDetails.a().getClass();
                    productDetailsParamsBuilder.k = productDetails.a().b;
                }

                if ((l_2) productDetailsParamsBuilder.j == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                } else if ((String) productDetailsParamsBuilder.k == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                } else {
                    ImmutableList<y1.f_2> productDetailsParamsList = ImmutableList.of(new y1.f_2(productDetailsParamsBuilder));
                    y1.e_2 flowParamsBuilder = new y1.e_2(0);
                    flowParamsBuilder.l = new ArrayList(productDetailsParamsList);
                    h_2 billingFlowParams = flowParamsBuilder.b();

                    this.billingClient.c(this, billingFlowParams);
                    return;
                }
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.billingClient != null && this.billingClient.b()) {
            b3.d_2 params = new b3.d_2();
            params.a = "inapp";
            billingClient.e(params.a(), new PurchasesResponseHandler(this));

        }
    }

    @Override
    public final void b(i_2 billingResult, List purchases) {
        if (billingResult.b == 0 && purchases != null) {
            Iterator iterator = purchases.iterator();

            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                handlePurchase(purchase);
            }
        }

    }

    @Override
    public final void j(i_2 billingResult) {
        if (billingResult.b == 0) {
            Log.d("Hurraaaay", "Purchase acknowledged!");
        }
    }


    public final void handlePurchase(Purchase purchase) {
        if (purchase.b() == 1) {
            if ("lebenindeutschland300fragen_remove_ads".equals(purchase.a().get(0))) {
                setPremium(true);
                purchaseButton.setVisibility(View.GONE);

                Intent intent = new Intent();
                intent.putExtra("settings_result", "premium purchased");
                setResult(RESULT_OK, intent);
                finish();
            }

            // Acknowledge the purchase if that has not been done yet
            if (!purchase.c.optBoolean("acknowledged", true)) {
                String product = purchase.c();
                if(product == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                b3.d_2 params = new b3.d_2();
                params.a = product;
                billingClient.a(params, this);
            }

        } else {
            purchase.b();
        }

    }

    public final void setPremium (boolean check){
        isPremium = check;
        SharedPreferences mSettings = getSharedPreferences("lebenindeutschland300fragen_pref", Context.MODE_PRIVATE);
        Boolean isPremiumBool = isPremium;
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean("isPremium", isPremiumBool);
        editor.commit();
    }

    public void onChangeConsentClick(View view) {
        UserMessagingPlatform.showPrivacyOptionsForm(this,new ConsentDismissListener(this,0));
    }

    public void onNonPersonalizedHelpClick(View view) {
        showInfoDialog("How to Set Non-Personalized Ads",
                "Tap Manage options and consent to:\n\n- Store and/or access information on a device\n- Select basic ads\n- Measure ad performance\n- Apply market research to generate audience insights\n- Develop and improve products\n\nThen tap Vendor preferences at the bottom and consent to Google Advertising Products from the vendor list.");
    }

    public void onPrivacyPolicyClick(View view) {
        final String url = "http://app-publisher.example/PolicyFiles/policy_leben_in_deutschland_300fragen.html";
        Uri webPage = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, webPage);
        try {
            startActivity(i);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void showInfoDialog(String title, String message) {
        AlertDialog.Builder infoBuilder = new AlertDialog.Builder(this);
        infoBuilder.setTitle(title);
        infoBuilder.setMessage(message);
        infoBuilder.setCancelable(true);

        infoBuilder.setPositiveButton("OK", new InfoDialogListener(0, this));

        infoBuilder.show();
    }


}
