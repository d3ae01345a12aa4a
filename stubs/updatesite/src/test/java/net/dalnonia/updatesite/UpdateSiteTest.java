package net.dalnonia.updatesite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.scene.layout.BorderPane;
import javafx.stage.Window;

import com.sun.net.httpserver.HttpServer;

import net.dalnonia.nocodeappcore.controller.RealMain;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.update4j.Configuration;

class UpdateSiteTest {

    @TempDir
    Path home;

    @Test
    void theFirstStartInstallsTheUpdateAndLaunchesThroughUpdate4j() throws Exception {
        System.setProperty("user.home", home.toString());
        HttpServer site = UpdateSite.start(0, Path.of("target/lib"));
        String siteAddress = "http://localhost:" + site.getAddress().getPort();
        System.setProperty("nocodeapp.update.site", siteAddress);
        Thread program = new Thread(() -> {
            try {
                RealMain.main(new String[0]);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        program.start();
        for (int tries = 0; Window.getWindows().isEmpty() && tries < 200; tries++) {
            Thread.sleep(100);
        }

        assertEquals("EntryPaneNewUser", ((BorderPane) Window.getWindows().get(0).getScene().getRoot()).getCenter().getClass().getSimpleName());
        try (Stream<Path> installed = Files.list(home.resolve("nocodeapp/app"))) {
            assertEquals(UpdateSite.PROGRAM_MODULES.size(), installed.count());
        }
        assertTrue(Arrays.stream(program.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(Configuration.class.getName())));
        Configuration config = Configuration.read(new InputStreamReader(new URL(siteAddress + "/config.xml").openStream()));
        assertFalse(config.requiresUpdate());

        Platform.exit();
        program.join(10000);
        site.stop(0);
    }
}
