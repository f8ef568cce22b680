// Stand-in for Volley's Volley class under its short name (that name is served by no registry):
// a(context) gives a real request queue.
package a.b.a.a;

import a.b.a.t;
import android.content.Context;
import com.android.volley.toolbox.Volley;

public class p {
    public static t a(Context context) {
        return new t(Volley.newRequestQueue(context));
    }
}
