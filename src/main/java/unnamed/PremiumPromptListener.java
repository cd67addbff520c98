/*
 * Handles the buy button in the premium dialog by starting the premium purchase for the stored
 * activity and then closing the dialog.
 */
package unnamed;

import android.app.Activity;

import com.valvarel.expenser.view.PremiumInfoView;

public final class PremiumPromptListener implements PremiumInfoView.Callback {
    final Activity activity;
    final PremiumDialog dialog;

    PremiumPromptListener(Activity activity, PremiumDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBuyClick() {
        PremiumBilling.INSTANCE.purchase(this.activity, "premium_expenser");
        this.dialog.dismiss();
    }
}
