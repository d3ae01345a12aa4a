/*
 * Fetches the update4j configuration from the update site, installs any pending update through an
 * archive, and then hands control to the configuration's launch. If the configuration cannot be
 * fetched or read, the application starts directly through Controller.main instead.
 */
package net.dalnonia.nocodeappcore.update4jmanagement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Paths;

import net.dalnonia.nocodeappcore.controller.Controller;

import org.update4j.Archive;
import org.update4j.Configuration;
import org.update4j.UpdateOptions;

public class Update4JCore {

    public String getCertificateUpdate() throws ReflectiveOperationException {

        String message = null;

        InputStream in = null;
        // The site base comes from the nocodeapp.update.site system property, with a built-in
        // default, and "/config.xml" is appended to it.
        try {
            System.out.println("downloading the config");
            in = new URL(System.getProperty("nocodeapp.update.site", "https://updates.example/remote") + "/config.xml").openStream();

            Configuration config = Configuration.read(new InputStreamReader(in));

            if (config.requiresUpdate()) {
                // The update is first staged into update.zip in the working directory and then
                // installed from that archive.
                config.update(UpdateOptions.ArchiveUpdateOptions.archive(Paths.get("update.zip")));
                Archive.read(Paths.get("update.zip")).install();
            }

            System.out.println("config donwloaded. launching.");

            config.launch();

        } catch (IOException ex) {
            // don't update anything and launch the app directly
            String[] args = new String[3];
            // Controller.main receives an array of three null strings.
            Controller.main(args);
        }
        return message;
    }

}
