// Stand-in for the support library's AppCompatActivity under its short name (that name is served
// by no registry): a(toolbar) sets the support action bar, f() gives what its home button is set on.
package android.support.v7.a;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class u extends AppCompatActivity {
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public Bar f() {
        return new Bar(getSupportActionBar());
    }

    /** The support action bar's home-as-up, home button and up indicator. */
    public static class Bar {
        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void b(boolean showHomeAsUp) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        public void a(boolean enabled) {
            actionBar.setHomeButtonEnabled(enabled);
        }

        public void a(int indicatorId) {
            actionBar.setHomeAsUpIndicator(indicatorId);
        }
    }
}
