// Stand-in for Volley's DefaultRetryPolicy under its short name (that name is served by no
// registry): timeout, retries and backoff, handed on to the real policy.
package a.b.a;

import com.android.volley.DefaultRetryPolicy;

public class f extends DefaultRetryPolicy {
    public f(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
