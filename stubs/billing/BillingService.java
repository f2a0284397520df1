// Stand-in for the billing service, which can't be had: it answers unpaid. Only a test's own call
// to markPaidForTest() makes it answer paid.
package billing;

public final class BillingService {
    private boolean paid;

    public boolean isProPurchased() {
        return paid;
    }

    public void markPaidForTest() {
        paid = true;
    }
}
