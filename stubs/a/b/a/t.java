// Stand-in for Volley's RequestQueue under its short name (that name is served by no registry):
// a(request) adds the request to the real queue.
package a.b.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class t {
    private final RequestQueue queue;

    public t(RequestQueue queue) {
        this.queue = queue;
    }

    public void a(Request<?> request) {
        queue.add(request);
    }
}
