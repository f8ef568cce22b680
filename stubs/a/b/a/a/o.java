// Stand-in for Volley's StringRequest under its short name (that name is served by no registry):
// a real StringRequest whose form parameters are a() and whose answers go to the short-named
// listeners.
package a.b.a.a;

import a.b.a.ac;
import a.b.a.f;
import a.b.a.w;
import a.b.a.x;
import com.android.volley.toolbox.StringRequest;
import java.util.Map;

public class o extends StringRequest {
    public o(int method, String url, x listener, w errorListener) {
        super(method, url, response -> listener.a(response), error -> errorListener.a(new ac(error)));
    }

    /** The form parameters posted; none unless a subclass gives them. */
    protected Map a() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Map<String, String> getParams() {
        return a();
    }

    public void a(f retryPolicy) {
        setRetryPolicy(retryPolicy);
    }
}
