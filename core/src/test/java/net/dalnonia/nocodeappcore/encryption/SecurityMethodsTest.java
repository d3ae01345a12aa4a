/*
 * Checks the hashing helpers by their output. A salt decodes to the requested byte count and
 * differs between calls. A hash repeats for the same inputs and changes with either input.
 */
package net.dalnonia.nocodeappcore.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;

import org.junit.jupiter.api.Test;

class SecurityMethodsTest {

    @Test
    void saltsAreRandomBytesOfTheGivenLength() {
        String salt = SecurityMethods.generateSalt(20).get();
        assertEquals(20, Base64.getDecoder().decode(salt).length);
        assertNotEquals(salt, SecurityMethods.generateSalt(20).get());
    }

    @Test
    void theHashDependsOnPasswordAndSalt() {
        String hash = SecurityMethods.hashPassword("secret1", "salt-a").get();
        assertEquals(hash, SecurityMethods.hashPassword("secret1", "salt-a").get());
        assertNotEquals(hash, SecurityMethods.hashPassword("secret1", "salt-b").get());
        assertNotEquals(hash, SecurityMethods.hashPassword("secret2", "salt-a").get());
    }

    @Test
    void anEmptySaltGivesNoHash() {
        // generateSalt(0) succeeds with an empty string, and PBEKeySpec rejects the empty salt
        // bytes, so no hash comes back.
        assertTrue(SecurityMethods.hashPassword("secret1", SecurityMethods.generateSalt(0).get()).isEmpty());
    }
}
