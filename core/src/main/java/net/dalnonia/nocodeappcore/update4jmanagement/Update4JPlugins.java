/*
 * Brings one plugin's files up to date from its own folder on the update site before the plugin is
 * loaded. It reads that folder's update4j configuration and, when an update is needed, stages it
 * into update.zip and installs it. Plugins whose folder name contains "umigon" then go through the
 * same steps with a second configuration. Download and read errors are printed and swallowed, so
 * callers continue with whatever files are already installed.
 */
package net.dalnonia.nocodeappcore.update4jmanagement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Paths;

import net.dalnonia.nocodeapp.model.AvailablePlugin;

import org.update4j.Archive;
import org.update4j.Configuration;
import org.update4j.UpdateOptions;

public class Update4JPlugins {

    public String getPluginUpdate(AvailablePlugin plugin) throws ReflectiveOperationException, Exception {

        String message = null;

        String version = this.getClass().getPackage().getImplementationVersion();
        if (version == null) {
            version = "1.0";
        }
        String title = this.getClass().getPackage().getImplementationTitle();
        if (title == null) {
            title = "plugin-umigon";
        }

        InputStream in = null;

        // For folder name "x", the URL is the site base followed by "/x/config.xml", with the base
        // taken from the same system property as the core updater.
        try {
            in = new URL(System.getProperty("nocodeapp.update.site", "https://updates.example/remote") + "/" + plugin.getFields().getFolderName() + "/config.xml").openStream();
            Configuration config = Configuration.read(new InputStreamReader(in));
            System.out.println("reading config from updates.example");
            if (config.requiresUpdate()) {
                System.out.println("updating plugin...");
                config.update(UpdateOptions.ArchiveUpdateOptions.archive(Paths.get("update.zip")));
                // update.zip is the same staging file for both configurations and for every call,
                // so each install overwrites the previous archive.
                Archive.read(Paths.get("update.zip")).install();
            }
            // umigon plugins also need their language model
            if (plugin.getFields().getFolderName().contains("umigon")) {
                in = new URL("https://docs.google.com/uc?export=download&id=YOUR_FILE_ID").openStream();
                // The second configuration is read and applied whether or not the plugin itself
                // needed an update.
                config = Configuration.read(new InputStreamReader(in));
                System.out.println("reading config from Google Drive");
                // If this second step fails with an IOException, the plugin update installed above
                // stays in place.
                if (config.requiresUpdate()) {
                    System.out.println("updating language model...");
                    config.update(UpdateOptions.ArchiveUpdateOptions.archive(Paths.get("update.zip")));
                    Archive.read(Paths.get("update.zip")).install();
                }
            }

        } catch (IOException ex) {
            // don't update anything
            ex.printStackTrace();
        }
        return message;
    }

}
