/*
 * Drives the real program through TestFX. Each test starts Controller on the TestFX stage and
 * waits for the scene. It then clicks through the screens and checks which pane fills the root
 * BorderPane's centre and what registration writes to the details file.
 */
package net.dalnonia.nocodeappcore.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import net.dalnonia.nocodeapp.model.PropertiesManager;
import net.dalnonia.nocodeappcore.panes.EnterDetailsPane;
import net.dalnonia.nocodeappcore.panes.EntryPaneNewUser;
import net.dalnonia.nocodeappcore.panes.EntryPaneRegisteredUser;
import net.dalnonia.nocodeappcore.panes.PluginChooserPane;
import net.dalnonia.nocodeappcore.panes.PluginLoadingPane;
import net.dalnonia.nocodeappcore.pluginmanagement.PluginUtils;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

/**
 * The start screens, the registration form and the plugin chooser, in the window that Controller
 * shows.
 */
@ExtendWith(ApplicationExtension.class)
class ControllerTest {

    /**
     * Each test gets a new folder, and pointing user.home at it gives each test its own
     * nocodeapp.properties, so a test starts as a new user unless it saves details first.
     */
    @TempDir
    Path home;
    Stage stage;
    FxRobot robot;

    @Start
    void keepStage(Stage stage) {
        this.stage = stage;
    }

    @BeforeEach
    void pointHomeAtTempFolder(FxRobot robot) {
        this.robot = robot;
        // This is set before any start, so every read and write of the details file lands in this
        // test's folder.
        System.setProperty("user.home", home.toString());
    }

    private BorderPane startProgram() throws Exception {
        // Clearing the scene lets the wait below tell when this start has set its scene; start
        // returns before that happens.
        robot.interact(() -> stage.setScene(null));
        robot.interact(() -> new Controller().start(stage));
        WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> stage.getScene() != null);
        // waitFor throws TimeoutException after 20 seconds, and waitForFxEvents then lets queued
        // UI work finish before the root is read.
        WaitForAsyncUtils.waitForFxEvents();
        return (BorderPane) stage.getScene().getRoot();
    }

    private Properties savedDetails() throws Exception {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(home.resolve("nocodeapp.properties"))) {
            properties.load(reader);
        }
        return properties;
    }

    private String warning() {
        // Gives the text of the first visible label worded like a warning, or the empty string
        // when none is shown.
        return robot.lookup(".label").queryAllAs(Label.class).stream().filter(Label::isVisible).map(Label::getText)
                .filter(text -> text.contains("fill") || text.contains("email format")).findFirst().orElse("");
    }

    @Test
    void newUserRegisterShowsTheForm() throws Exception {
        BorderPane root = startProgram();
        assertInstanceOf(EntryPaneNewUser.class, root.getCenter());
        robot.clickOn("Register");
        assertInstanceOf(EnterDetailsPane.class, root.getCenter());
    }

    @Test
    void newUserStartATestAnywayShowsTheChooser() throws Exception {
        BorderPane root = startProgram();
        robot.clickOn("Start a test anyway");
        assertInstanceOf(PluginChooserPane.class, root.getCenter());
    }

    @Test
    void registrationSavesTheHashAndShowsTheRegisteredScreen() throws Exception {
        BorderPane root = startProgram();
        robot.clickOn("Register");
        // Fields are found by node id, so these steps depend on the ids the form sets.
        robot.clickOn("#firstName").write("Ann");
        robot.clickOn("#lastName").write("Lee");
        robot.clickOn("#email").write("ann@lee.org");
        robot.clickOn("#password").write("secret1");
        robot.clickOn("Next");

        assertInstanceOf(EntryPaneRegisteredUser.class, root.getCenter());
        Properties details = savedDetails();
        assertEquals("Ann", details.getProperty("firstName"));
        assertEquals("ann@lee.org", details.getProperty("email"));
        assertFalse(details.getProperty("hashedPassword").isEmpty());
        assertFalse(details.getProperty("salt").isEmpty());
        // Only the hash and salt are stored, and no saved value equals the typed password.
        assertFalse(details.containsValue("secret1"));
    }

    @Test
    void nextWithEmptyFieldsWarnsAndSavesNothing() throws Exception {
        BorderPane root = startProgram();
        robot.clickOn("Register");
        robot.clickOn("Next");

        // With every field empty, the warning names all four required fields and the form stays.
        assertEquals("Please fill first name, last name, email, password.", warning());
        assertInstanceOf(EnterDetailsPane.class, root.getCenter());
        // A null first name shows that nothing was saved; this read also creates the empty file if
        // it is absent.
        assertNull(PropertiesManager.getFirstName());
    }

    @Test
    void badEmailIsWarnedWhenTheFieldLosesFocus() throws Exception {
        startProgram();
        robot.clickOn("Register");
        // Clicking last name takes focus away from email. First name and password stay empty, so
        // the warning names them along with the email format.
        robot.clickOn("#email").write("ann.lee");
        robot.clickOn("#lastName").write("Lee");
        robot.clickOn("Next");

        assertEquals("Please fill first name, password. Not a valid email format.", warning());
    }

    @Test
    void eyeIconShowsThePasswordWhileHeld() throws Exception {
        startProgram();
        robot.clickOn("Register");
        robot.clickOn("#password").write("secret1");
        TextField password = robot.lookup("#password").queryAs(TextField.class);

        robot.moveTo(robot.lookup(".image-view").queryAs(ImageView.class)).press(MouseButton.PRIMARY);
        // While the icon is pressed, the password moves into the prompt text and the field is
        // empty; releasing restores it.
        assertEquals("", password.getText());
        assertEquals("secret1", password.getPromptText());
        robot.release(MouseButton.PRIMARY);
        assertEquals("secret1", password.getText());
    }

    @Test
    void registeredUserStartATestShowsTheChooser() throws Exception {
        // Details saved before the start make the program open on the registered-user screen.
        PropertiesManager.saveUserDetails("Ann", "", "Lee", "ann@lee.org", "hash", "salt");
        BorderPane root = startProgram();
        assertInstanceOf(EntryPaneRegisteredUser.class, root.getCenter());
        robot.clickOn("Start a test");
        assertInstanceOf(PluginChooserPane.class, root.getCenter());
    }

    @Test
    void fileHomeShowsTheRegisteredScreen() throws Exception {
        BorderPane root = startProgram();
        robot.clickOn("File").clickOn("Home");
        // Home shows the registered-user screen even though this test saved no details.
        assertInstanceOf(EntryPaneRegisteredUser.class, root.getCenter());
    }

    @Test
    void chooserStartsTheLoadingPaneThenTheLoadedPluginsFirstPane() throws Exception {
        BorderPane root = startProgram();
        robot.clickOn("Start a test anyway");
        PluginChooserPane chooser = (PluginChooserPane) root.getCenter();
        // The combo box lists plugin names, with Default plugin first.
        ComboBox<String> plugins = robot.lookup(".combo-box").queryComboBox();
        assertEquals("Default plugin", plugins.getItems().get(0));

        robot.clickOn("Start!");
        // Start! before a plugin is picked leaves the chooser in place.
        assertSame(chooser, root.getCenter());

        // Selects Default plugin, then reopens the list so the popup can be checked for the entry.
        robot.clickOn(plugins).clickOn("Default plugin").clickOn(plugins);
        assertTrue(robot.from(robot.lookup(".combo-box-popup").queryAll()).lookup("Default plugin").tryQuery().isPresent());
        robot.clickOn(plugins).clickOn("Start!");
        // With no panes registered yet for this plugin, Start! shows the loading pane.
        assertInstanceOf(PluginLoadingPane.class, root.getCenter());

        Pane firstPane = new Pane();
        // Once panes are registered under the plugin's id, Start! shows the first of them at once.
        // The chooser is put back by hand because the loading pane replaced it.
        PluginUtils.addPluginPanesByPluginId("default-plugin", List.of(firstPane, new Pane()));
        robot.interact(() -> root.setCenter(chooser));
        robot.clickOn("Start!");
        assertSame(firstPane, root.getCenter());
    }
}
