// Stand-in for the attribution SDK's purchase connector PurchaseClient (not served by the
// registry): observes nothing and sends nothing.
package com.appsflyer.api;

import android.content.Context;

public class PurchaseClient {
    private PurchaseClient() {
    }

    public void startObservingTransactions() {
    }

    public static class Builder {
        public Builder(Context context, Store store) {
        }

        public Builder logSubscriptions(boolean enabled) {
            return this;
        }

        public Builder autoLogInApps(boolean enabled) {
            return this;
        }

        public Builder setSandbox(boolean enabled) {
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient();
        }
    }
}
