// Stand-in for the support library's ContextCompat under its short name (that name is served by no
// registry): b(context, id) is the colour of a resource.
package android.support.v4.c;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class a_2 {
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
