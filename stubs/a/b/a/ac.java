// Stand-in for Volley's VolleyError under its short name (that name is served by no registry): it
// carries the real Volley error a request ended with.
package a.b.a;

import com.android.volley.VolleyError;

public class ac extends VolleyError {
    public ac(VolleyError error) {
        super(error);
    }
}
