/*
 * Handles a tap on a dealer row in one of three ways set by kind: 0 opens the phone dialer, 1
 * passes the dealer to the adapter's getOnDealerClick callback, and any other value passes it to
 * getOnDealerSelected. Each instance keeps the one dealer and adapter it was built with.
 */
package app.carlist.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import consumer_app.mtvagl.com.marutivalue.view.data_model.DealerList;

public final class DealerClickListener implements View.OnClickListener {
    public final int kind;
    public final DealerList dealer;
    public final DealerListAdapter owner;

    public DealerClickListener(DealerListAdapter owner, DealerList dealer, int kind) {
        this.kind = kind;
        this.dealer = dealer;
        this.owner = owner;
    }

    /**
     * This form fixes kind at 0, so listeners built through it always dial.
     */
    public DealerClickListener(DealerList dealer, DealerListAdapter owner) {
        this.kind = 0;
        this.dealer = dealer;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0: {
                DealerList  dealer = this.dealer;
                DealerListAdapter owner = this.owner;
                // ACTION_DIAL with a tel URI only fills the dialer with getDealerPhone1; the user
                // still places the call. It is started from the adapter's context.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", dealer.getDealerPhone1(), (String) null));
                owner.getContext().startActivity(intent);
                break;
            }
            case 1: {
                DealerListAdapter owner = this.owner;
                DealerList  dealer = this.dealer;

                            owner.getOnDealerClick().invoke(dealer);
                break;
            }

            default:
                DealerListAdapter owner = this.owner;
                DealerList  dealer = this.dealer;
                owner.getOnDealerSelected().invoke(dealer);
        }


    }
}
