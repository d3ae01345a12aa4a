/*
 * Checks validateEmail on one valid address with dots, a plus and a subdomain. It also checks that
 * a missing @, a domain without a dot, a space and an empty name are rejected.
 */
package net.dalnonia.nocodeappcore.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void acceptsOnlyNameAtDomainDotTld() {
        assertTrue(Utils.validateEmail("ann.lee+quiz@mail.example.org"));
        assertFalse(Utils.validateEmail("ann.lee"));
        assertFalse(Utils.validateEmail("ann@lee"));
        assertFalse(Utils.validateEmail("ann lee@lee.org"));
        assertFalse(Utils.validateEmail("@lee.org"));
    }
}
