/*
 * Encrypts strings and decrypts hex text with AES in CBC mode, using a key and IV cut from a
 * string read off a FakeActivity instance, and offers hex conversion helpers. The constructor
 * builds the single Cipher that encrypt and decrypt both reuse, re-initialising it on each call.
 * encrypt pads its input with spaces to a 16-byte multiple because the cipher adds no padding,
 * while decrypt takes hex such as encode produces. Checked exceptions from either call are tagged
 * with the method name and thrown unchecked through rethrow.
 */
package bd.net.sysnet.mybkash247;

import java.io.PrintStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{
	FakeActivity fakeActivity = new FakeActivity();
    public static final PrintStream debugOut = null;
    private Cipher cipher;
    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;
    private String sourceKey;
    private String ivText;
    private String keyText;

    public AesCipher(){
    	// IV and key are two 16-character slices of the shared key source
    	sourceKey = fakeActivity.keySource;
    	// The IV is characters 5 to 20 and the key characters 21 to 36, so sourceKey needs at
    	// least 37 characters or substring throws; getBytes gives 16 bytes each only when those
    	// characters are single-byte in the default charset.
    	ivText = sourceKey.substring(5, 16 + 5);
    	keyText = sourceKey.substring(21, 16 + 21);
    	try {
            ivSpec = new IvParameterSpec(ivText.getBytes());
            keySpec = new SecretKeySpec(keyText.getBytes(), "AES");
            // A failure here is only printed, and cipher then stays null for later calls.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds lowercase hex, two digits per byte: masking with 0xFF turns a byte of -1 into 255,
     * printed ff, and values below 16 get a leading zero, so 10 becomes 0a. Null input returns
     * null; an empty array returns an empty string.
     */
    public static String encode(byte[] data)
    {
	String str = "";
	if (data == null)
	{
	    str = null;
	    return str;
	}
	int i = data.length;
	for (int j = 0; j < i; j++) {
	    if ((data[j] & 0xFF) < 16) {
		str = str + "0" + Integer.toHexString(data[j] & 0xFF);
	    } else {
		str = str + Integer.toHexString(data[j] & 0xFF);
	    }
	}
	return str;
    }
    
    /**
     * Reads two characters at a time, so "0aff" gives bytes 10 and -1; an odd trailing character
     * is dropped by the division, null or a one-character string returns null, and a non-hex pair
     * throws NumberFormatException.
     */
    public static byte[] fromHex(String hex)
    {
	byte[] buf = null;
	if ((hex != null) && (hex.length() >= 2))
	{
	    buf = new byte[hex.length() / 2];
	    for (int i = 0; i < buf.length; i++)
	    {
		int k = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		buf[i] = ((byte)k);
	    }
	}
	return buf;
    }
    
    private static String padToBlock(String s)
    {
	// Always adds 1 to 16 spaces: a 5-byte string gets 11, and a 16-byte string gets a whole extra
	// block of 16, since a remainder of 0 still yields 16. Length is counted in default-charset
	// bytes, not characters.
	int paddingLength = 16 - s.getBytes().length % 16;
	for (int i = 0; i < paddingLength; i++) {
	    s = s + " ";
	}
	return s;
    }
    
    public byte[] encrypt(String strSrcData)
    {
	try
	{
	    // This throw sits outside the inner try, so it reaches the caller with the plain message
	    // "Empty string".
	    if ((strSrcData == null) || (strSrcData.length() == 0)) {
		throw new Exception("Empty string");
	    }
	    try
	    {
		// Re-initialising on every call restarts CBC from the fixed IV, so each result does not
		// depend on earlier calls.
		this.cipher.init(Cipher.ENCRYPT_MODE, this.keySpec, this.ivSpec);
		byte[] cipherText = this.cipher.doFinal(padToBlock(strSrcData).getBytes());
		
		return cipherText;
	    }
	    catch (Exception e)
	    {
		throw new Exception("[encrypt] " + e.getMessage());
	    }
	}
	catch (Throwable undeclared)
	{
	    // rethrow lets the checked Exception leave a method that declares none.
	    throw rethrow(undeclared);
	}
    }
    
    public byte[] decrypt(String strSrcData)
    {
	try
	{
	    if ((strSrcData == null) || (strSrcData.length() == 0)) {
		throw new Exception("Empty string");
	    }
	    try
	    {
		this.cipher.init(Cipher.DECRYPT_MODE, this.keySpec, this.ivSpec);
		// The hex must decode to a multiple of 16 bytes or doFinal throws; the plaintext returned
		// keeps any padding spaces the sender added.
		byte[] decryptedText = this.cipher.doFinal(fromHex(strSrcData));
		
		return decryptedText;
	    }
	    catch (Exception e)
	    {
		throw new Exception("[decrypt] " + e.getMessage());
	    }
	}
	catch (Throwable undeclared)
	{
	    throw rethrow(undeclared);
	}
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
	// The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
	// RuntimeException return type only lets callers write throw rethrow(...).
	throw (T) thrown;
    }
}
