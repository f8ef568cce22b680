/*
 * Runs AesCipher under Robolectric, checking hex encoding in both directions and that decrypting
 * what encrypt produced returns the padded text.
 */
package bd.net.sysnet.mybkash247;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void hexKeepsLeadingZerosAndReadsBack() {
        byte[] bytes = {0x00, 0x0f, (byte) 0xa0, (byte) 0xff};
        // Two lowercase digits per byte, so 0x00 stays 00.
        assertEquals("000fa0ff", AesCipher.encode(bytes));
        assertArrayEquals(bytes, AesCipher.fromHex("000fa0ff"));
    }

    @Test
    public void decryptReadsWhatEncryptWrotePaddedToWholeBlocks() {
        AesCipher cipher = new AesCipher();
        String text = "{KEY_LIMIT=20, KEY_USERNAME=ali}";
        String hex = AesCipher.encode(cipher.encrypt(text));

        // The 32-character text comes back as 48 bytes, three 16-byte blocks, which is 96 hex
        // digits.
        assertEquals(96, hex.length());
        // Padding is spaces, and text already a whole number of blocks still gains a full block of
        // 16.
        assertEquals(text + "                ", new String(cipher.decrypt(hex)));
    }
}
