package net.dalnonia.updatesite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import com.sun.net.httpserver.HttpServer;

import net.dalnonia.nocodeappcore.controller.Controller;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

@ExtendWith(ApplicationExtension.class)
class PluginLoadingTest {

    @TempDir
    Path home;
    Stage stage;

    @Start
    void keepStage(Stage stage) {
        this.stage = stage;
    }

    @Test
    void loadShowsThePluginsFirstPaneAndTheChooserShowsItAgainWithoutLoading(FxRobot robot) throws Exception {
        System.setProperty("user.home", home.toString());
        HttpServer site = UpdateSite.start(0, Path.of("target/lib"));
        System.setProperty("nocodeapp.update.site", "http://localhost:" + site.getAddress().getPort());
        robot.interact(() -> stage.setScene(null));
        robot.interact(() -> new Controller().start(stage));
        WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> stage.getScene() != null);
        WaitForAsyncUtils.waitForFxEvents();
        BorderPane root = (BorderPane) stage.getScene().getRoot();

        robot.clickOn("Start a test anyway").clickOn(".combo-box").clickOn("Default plugin").clickOn("Start!");
        robot.clickOn("Load Default plugin");
        Node pluginPane = root.getCenter();
        assertEquals("Default plugin", ((Label) ((StackPane) pluginPane).getChildren().get(0)).getText());
        assertTrue(ModuleLayer.boot().findModule("net.dalnonia.nocodeapp.defaultplugin").isEmpty());

        site.stop(0);
        robot.clickOn("File").clickOn("Home").clickOn("Start a test").clickOn(".combo-box").clickOn("Default plugin").clickOn("Start!");
        assertSame(pluginPane, root.getCenter());
    }
}
