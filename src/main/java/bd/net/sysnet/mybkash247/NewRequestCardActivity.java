package bd.net.sysnet.mybkash247;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from the menus with KEY_userKey; the manifest gives its title.
 */
public class NewRequestCardActivity extends AppCompatActivity {
}
