package net.dalnonia.nocodeappcore.update4jmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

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

    /** The root of the first window shown, once JavaFX runs and the window is up. */
    static BorderPane waitForWindow() throws Exception {
        for (int tries = 0; tries < 200; tries++) {
            Thread.sleep(100);
            CompletableFuture<BorderPane> root = new CompletableFuture<>();
            try {
                Platform.runLater(() -> root.complete(Window.getWindows().isEmpty() ? null : (BorderPane) Window.getWindows().get(0).getScene().getRoot()));
            } catch (IllegalStateException toolkitNotStartedYet) {
                continue;
            }
            if (root.get(5, TimeUnit.SECONDS) != null) {
                return root.get();
            }
        }
        throw new AssertionError("no window was shown");
    }

    @Test
    void withTheUpdateSiteOutOfReachTheMainWindowOpens() throws Exception {
        System.setProperty("user.home", home.toString());
        Thread program = new Thread(() -> {
            try {
                new Update4JCore().getCertificateUpdate();
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException(ex);
            }
        });
        program.start();

        BorderPane root = waitForWindow();
        assertEquals("File", ((MenuBar) root.getTop()).getMenus().get(0).getText());
        assertEquals("in progress", ((Label) ((HBox) root.getBottom()).getChildren().get(0)).getText());
        assertInstanceOf(EntryPaneNewUser.class, root.getCenter());

        Platform.exit();
        program.join(10000);
    }
}
