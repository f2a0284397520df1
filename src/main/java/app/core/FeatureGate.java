package app.core;

import billing.BillingService;

/** The pro-feature gate: refuses unless pro was bought. */
public final class FeatureGate {
    public final BillingService billing;

    public FeatureGate(BillingService billing) {
        this.billing = billing;
    }

    public void check() {
        if (!billing.isProPurchased()) {
            throw new IllegalStateException("This setting needs pro");
        }
    }
}
