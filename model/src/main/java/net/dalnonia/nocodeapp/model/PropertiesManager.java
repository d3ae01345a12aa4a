/*
 * Keeps the user's registration as key/value pairs in nocodeapp.properties and reads the plugin
 * list from a plugins.json resource. Every read and write goes through getPropertiesFile, which
 * creates an empty file on first use, so reading before anything is saved gives null rather than
 * an error. user.home is read on each call.
 */
package net.dalnonia.nocodeapp.model;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the user's details in nocodeapp.properties in the user's home folder, and lists the
 * available plugins from plugins.json.
 */
public class PropertiesManager {

    private static Path getPropertiesFile() throws IOException {
        Path propertiesFile = Path.of(System.getProperty("user.home"), "nocodeapp.properties");
        if (Files.notExists(propertiesFile)) {
            Files.createFile(propertiesFile);
        }
        return propertiesFile;
    }

    private static Properties loadProperties() throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(getPropertiesFile())) {
            properties.load(reader);
        }
        return properties;
    }

    public static String getFirstName() throws IOException {
        return loadProperties().getProperty("firstName");
    }

    public static void saveUserDetails(String firstName, String middleInitials, String lastName, String email, String hashedPassword, String salt) throws IOException {
        // The existing file is loaded first, so keys other than these six survive the rewrite
        // below.
        Properties properties = loadProperties();
        // A null argument makes setProperty throw NullPointerException before anything is written.
        properties.setProperty("firstName", firstName);
        properties.setProperty("middleInitials", middleInitials);
        properties.setProperty("lastName", lastName);
        properties.setProperty("email", email);
        properties.setProperty("hashedPassword", hashedPassword);
        properties.setProperty("salt", salt);
        try (Writer writer = Files.newBufferedWriter(getPropertiesFile())) {
            properties.store(writer, "user details");
        }
    }

    public static List<AvailablePlugin> getAvailableCertificates() throws IOException {
        // The resource name is relative to this class's package. If it is absent,
        // getResourceAsStream gives null and the reader constructor throws NullPointerException.
        try (Reader reader = new InputStreamReader(PropertiesManager.class.getResourceAsStream("plugins.json"), StandardCharsets.UTF_8)) {
            // The TypeToken carries the generic element type, so Gson builds AvailablePlugin
            // objects rather than maps.
            return new Gson().fromJson(reader, new TypeToken<List<AvailablePlugin>>() {}.getType());
        }
    }
}
