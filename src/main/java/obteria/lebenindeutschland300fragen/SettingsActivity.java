package obteria.lebenindeutschland300fragen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import b3.d_2;

import com.android.billingclient.api.Purchase;

import common.BillingSetupListener;
import common.SettingsAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listener.PurchasesResponseHandler;

import ui.DialogDismissListener;
import ui.SettingsItem;

import y1.b_2;
import y1.c_2;
import y1.i_2;

public class SettingsActivity extends AppCompatActivity implements y1.o_2, b_2 {
    public ListView listView;
    public ArrayList settingsItems;

    public SettingsAdapter settingsAdapter;

    public c_2 billingClient;
    public boolean isPremium = false;

    public List productDetailsList = new ArrayList<>();

    public static final int billingOk = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);

        isPremium = getIntent().getBooleanExtra("is_premium", false);

        listView = (ListView) findViewById(R.id.settings_listView);


        // Entries with an empty text and true are separators
        settingsItems = new ArrayList();
        settingsItems.add(new SettingsItem("", true));

        settingsItems.add(new SettingsItem("Remove Ads", false));
        settingsItems.add(new SettingsItem("", true));
        settingsItems.add(new SettingsItem("Rate This App", false));
        settingsItems.add(new SettingsItem("", true));
        settingsItems.add(new SettingsItem("Help", false));
        settingsItems.add(new SettingsItem("", true));

        settingsItems.add(new SettingsItem("Privacy Policy", false));
        settingsItems.add(new SettingsItem("Revoke Consent", false));

        settingsAdapter = new SettingsAdapter(this, this);

        listView.setAdapter(settingsAdapter);




        billingClient = new c_2(this, this);
        billingClient.f(new BillingSetupListener(10, this));


    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.billingClient != null && this.billingClient.b()) {
            d_2 params = new d_2();
            params.a = "inapp";
            billingClient.e(params.a(), new PurchasesResponseHandler(10, this));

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
                settingsAdapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putExtra("settings_result", "premium purchased");
                setResult(RESULT_OK, intent);
            }

            // Acknowledge the purchase if that has not been done yet
            if (!purchase.c.optBoolean("acknowledged", true)) {
                String product = purchase.c();
                if (product == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                d_2 params = new d_2();
                params.a = product;
                billingClient.a(params, this);
            }

        } else {
            purchase.b();
        }

    }

    public final void setPremium(boolean check) {
        isPremium = check;
        SharedPreferences mSettings = getSharedPreferences("lebenindeutschland300fragen_pref", Context.MODE_PRIVATE);
        Boolean isPremiumBool = isPremium;
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean("isPremium", isPremiumBool);
        editor.commit();
    }

    public final void showNoFormDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Form Available");
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setPositiveButton("OK", new DialogDismissListener(1));

        builder.show();
    }


}
