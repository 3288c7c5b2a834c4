/*
 * Hosts the saved-beneficiary fragment in the whole content area and passes it the intent's
 * sender_number, beneficiary and sender_id extras.
 */
package ka.smartrecharge.Money_Transfers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class Saved_Beneficiary_Activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a first start. After a recreation, the fragment manager
        // restores it, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, Saved_benificiary_Fragment.newInstance(
                    intent.getStringExtra("sender_number"), intent.getStringExtra("beneficiary"), intent.getStringExtra("sender_id"))).commit();
        }
    }
}
