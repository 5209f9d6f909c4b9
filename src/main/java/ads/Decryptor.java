// Decodes nothing: the key to the hidden ad-config server address is not part of this project, so
// decrypt always throws and ADS_SplashActivity keeps the baseUrl it already has.
package ads;

import java.security.GeneralSecurityException;

public class Decryptor {

    /**
     * The argument is never read, so every input, null included, ends in the exception, and
     * callers must catch it.
     */
    public static String decrypt(String encrypted) throws GeneralSecurityException {
        throw new GeneralSecurityException("the key for this address is not part of the project");
    }
}
