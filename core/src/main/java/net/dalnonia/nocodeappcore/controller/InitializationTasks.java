/*
 * Builds the application's main window layout as a JavaFX background Task whose result is the
 * returned BorderPane. It starts the logger, builds the menu bar and a status bar that shows "in
 * progress", and reads the stored first name through PropertiesManager. The first name decides
 * which entry pane fills the center. Callers get the layout from the Task once it succeeds, and
 * must attach it to a scene themselves.
 */
package net.dalnonia.nocodeappcore.controller;

import javafx.concurrent.Task;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

import net.dalnonia.logfx.Logger;
import net.dalnonia.nocodeapp.model.PropertiesManager;
import net.dalnonia.nocodeappcore.panes.EntryPaneNewUser;
import net.dalnonia.nocodeappcore.panes.EntryPaneRegisteredUser;
import net.dalnonia.nocodeappcore.panes.StartMenuBar;

public class InitializationTasks extends Task<BorderPane> {

    private enum UserType {
        NEW, REGISTERED, CERTIF_IN_PROGRESS, ONE_CERTIF_COMPLETED;
    }
    /**
     * Stays null unless call finds no first name, so null means a returning user.
     */
    private UserType userType;

    @Override
    protected BorderPane call() throws Exception {

        Logger.init();
        Logger.changeContext("app");

        System.out.println("Creating menu and status bar");
        StartMenuBar startMenuBar = new StartMenuBar();
        MenuBar menuBar = startMenuBar.create();
        HBox statusbar = new HBox();
        statusbar.getChildren().add(new Label("in progress"));

        System.out.println("loading user details. Creates one if none present. Adds the default plugin to it.");
        String firstName = PropertiesManager.getFirstName();
        // A null or empty stored first name marks the user as new; any other value leaves userType
        // unchanged.
        if (firstName == null || firstName.isEmpty()) {
            userType = UserType.NEW;
        }

        System.out.println("sets menu bar and status bar");
        BorderPane borderPane = new BorderPane();
        borderPane.setTop(menuBar);
        borderPane.setBottom(statusbar);

        System.out.println("If user is new, show login screen and complete the registration process. Otherwisz, suggests to do a task");

        // Only NEW selects the registration entry pane; null and every other constant fall through
        // to the registered-user pane.
        if (userType == UserType.NEW) {
            borderPane.setCenter(new EntryPaneNewUser());
        } else {
            borderPane.setCenter(new EntryPaneRegisteredUser());
        }
        return borderPane;
    }
}
