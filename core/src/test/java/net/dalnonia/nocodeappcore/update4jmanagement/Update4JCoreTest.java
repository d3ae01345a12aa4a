/*
 * Runs the update check with the update site set to local port 1 and checks that the main window
 * still opens. It expects a File menu on top, an "in progress" label at the bottom and the
 * new-user screen in the centre.
 */
package net.dalnonia.nocodeappcore.update4jmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.nio.file.Path;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Window;

import net.dalnonia.nocodeappcore.panes.EntryPaneNewUser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Update4JCoreTest {

    @TempDir
    Path home;

    @Test
    void withTheUpdateSiteOutOfReachTheMainWindowOpens() throws Exception {
        System.setProperty("user.home", home.toString());
        System.setProperty("nocodeapp.update.site", "http://localhost:1");
        // The check runs on its own thread so this one can poll for a window, up to 200 tries of
        // 100 ms, about 20 seconds.
        Thread program = new Thread(() -> {
            try {
                new Update4JCore().getCertificateUpdate();
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException(ex);
            }
        });
        program.start();
        for (int tries = 0; Window.getWindows().isEmpty() && tries < 200; tries++) {
            Thread.sleep(100);
        }

        BorderPane root = (BorderPane) Window.getWindows().get(0).getScene().getRoot();
        assertEquals("File", ((MenuBar) root.getTop()).getMenus().get(0).getText());
        assertEquals("in progress", ((Label) ((HBox) root.getBottom()).getChildren().get(0)).getText());
        assertInstanceOf(EntryPaneNewUser.class, root.getCenter());

        // Platform.exit shuts JavaFX down, and join then waits at most 10 seconds for the program
        // thread.
        Platform.exit();
        program.join(10000);
    }
}
