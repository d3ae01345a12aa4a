/*
 * Command-line entry point that creates an Update4JCore and keeps the string returned by
 * getCertificateUpdate in a package-private static field.
 */
package net.dalnonia.nocodeappcore.controller;

import java.io.IOException;

import net.dalnonia.nocodeappcore.update4jmanagement.Update4JCore;

/**
 * Launcher entry point that delegates to the update4j updater.
 */
public class RealMain {

    /**
     * Null until main has run; afterwards it holds whatever getCertificateUpdate returned.
     */
    static String warningLaunch;

    public static void main(String[] args) throws ReflectiveOperationException, IOException {

        System.out.println("in the launcher");
        Update4JCore updater = new Update4JCore();
        warningLaunch = updater.getCertificateUpdate();
    }

}
