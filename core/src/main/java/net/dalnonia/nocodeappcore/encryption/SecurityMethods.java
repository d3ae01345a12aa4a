/*
 * Hashes a password with PBKDF2-HMAC-SHA512: the Base64 salt from generateSalt is passed to
 * hashPassword as its UTF-8 bytes, and hashPassword returns the derived key in Base64.
 */
package net.dalnonia.nocodeappcore.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Optional;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Salted password hashing with PBKDF2. Each method gives an empty Optional where the JDK can't do it.
 */
public class SecurityMethods {

    private static final int ITERATIONS = 65536;
    /**
     * This is in bits, so the key is 64 bytes and each hash is an 88-character Base64 string (22
     * groups of 4).
     */
    private static final int KEY_LENGTH = 512;

    /** A Base64 string of the given number of random bytes. */
    public static Optional<String> generateSalt(int length) {
        try {
            byte[] salt = new byte[length];
            // getInstanceStrong may block until the platform's strong entropy source has enough
            // data.
            SecureRandom.getInstanceStrong().nextBytes(salt);
            return Optional.of(Base64.getEncoder().encodeToString(salt));
        } catch (GeneralSecurityException | NegativeArraySizeException ex) {
            // A negative length ends here as an empty Optional, while a zero length succeeds with
            // the empty string.
            return Optional.empty();
        }
    }

    public static Optional<String> hashPassword(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_LENGTH);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512").generateSecret(spec).getEncoded();
            // Wipes the copy of the password chars that the spec holds.
            spec.clearPassword();
            return Optional.of(Base64.getEncoder().encodeToString(hash));
        } catch (GeneralSecurityException | IllegalArgumentException ex) {
            return Optional.empty();
        }
    }
}
