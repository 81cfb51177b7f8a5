/*
 * Feeds SettingsActivity's settings list. The visible rows are rebuilt from the activity's
 * settingsItems on every count or lookup, so a change to isPremium takes effect on the next
 * redraw. Each row dispatches its tap by title string to a purchase flow, a store link, a help
 * dialog, the policy link or the consent form.
 */
package common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.ProductDetails;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import obteria.lebenindeutschland300fragen.SettingsActivity;

import ui.DialogDismissListener;
import ui.SettingsItem;

/**
 * Shows SettingsActivity's settingsItems, separators as separators and Remove Ads only without
 * premium; a tap on a row does what its title says.
 */
public class SettingsAdapter extends BaseAdapter {

    /**
     * Package-visible so BillingSetupListener queries the same product id that removeAds matches.
     */
    static final String REMOVE_ADS = "lebenindeutschland300fragen_remove_ads";

    private final Context context;
    private final SettingsActivity activity;

    public SettingsAdapter(Context context, SettingsActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Rebuilt on every call rather than cached, which keeps getCount and getItem consistent with
     * the current premium flag.
     */
    private List<SettingsItem> shownItems() {
        List<SettingsItem> shown = new ArrayList<>();
        for (Object item : activity.settingsItems) {
            SettingsItem settingsItem = (SettingsItem) item;
            // Only the "Remove Ads" row is dropped, and only while premium. For example, five
            // items with premium set yield four rows.
            if (!(activity.isPremium && "Remove Ads".equals(settingsItem.title))) {
                shown.add(settingsItem);
            }
        }
        return shown;
    }

    @Override
    public int getCount() {
        return shownItems().size();
    }

    @Override
    public SettingsItem getItem(int position) {
        return shownItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when the Remove Ads row disappears.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Separators report disabled, so the list does not treat them as clickable.
        return !getItem(position).isSeparator;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsItem item = getItem(position);
        if (item.isSeparator) {
            View separator = new View(context);
            // A separator is a fresh view of 24 pixels height, spanning the full width;
            // convertView is never reused.
            separator.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 24));
            separator.setBackgroundColor(0xffdddddd);
            return separator;
        }
        // The framework layout's root is a TextView. Passing false lets the parent supply layout
        // params without attaching the row, because the list adds the row itself.
        TextView row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        row.setText(item.title);
        // The lambda captures the title, so a tap acts on the row it was bound to.
        row.setOnClickListener(view -> onRowClick(item.title));
        return row;
    }

    private void onRowClick(String title) {
        // A title matching no case does nothing.
        switch (title) {
            case "Remove Ads":
                removeAds();
                break;
            case "Rate This App":
                // Builds the store page link from this app's package name.
                openLink("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                break;
            case "Help":
                new AlertDialog.Builder(activity)
                        .setTitle("Help")
                        .setMessage("Answer the questions of the test \"Leben in Deutschland\": a right answer turns green, a wrong one red. Mark questions to read them again, and try exams of 33 questions: 17 right answers pass.")
                        .setPositiveButton("OK", new DialogDismissListener(0))
                        .show();
                break;
            case "Privacy Policy":
                openLink("http://app-publisher.example/PolicyFiles/policy_leben_in_deutschland_300fragen.html");
                break;
            case "Revoke Consent":
                // Form errors are reported through the activity's dialog; a successful close needs
                // no action.
                UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
                    if (formError != null) {
                        activity.showNoFormDialog("No Form Available", formError.getMessage());
                    }
                });
                break;
        }
    }

    /** Starts the purchase flow for the remove-ads product, once its details have arrived. */
    private void removeAds() {
        // If the details have not arrived, or hold no matching id, the loop ends and no purchase
        // flow starts.
        for (Object details : activity.productDetailsList) {
            ProductDetails productDetails = (ProductDetails) details;
            if (REMOVE_ADS.equals(productDetails.getProductId())) {
                ProductDetailsParams.Builder productParams = ProductDetailsParams.newBuilder();
                productParams.productDetails = productDetails;
                // The offer token comes from the product's one-time-purchase offer, which the flow
                // needs to charge the product.
                productParams.offerToken = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
                BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
                flowParams.productDetailsParamsList = new ArrayList<>(ImmutableList.of(new ProductDetailsParams(productParams)));
                activity.billingClient.launchBillingFlow(activity, flowParams.build());
                // Stops after the first matching product, so only one flow is launched.
                return;
            }
        }
    }

    /** Opens a link when some app resolves it. */
    private void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity on an intent no app resolves throws, so the link is opened only when at
        // least one activity matches.
        if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            context.startActivity(intent);
        }
    }
}
