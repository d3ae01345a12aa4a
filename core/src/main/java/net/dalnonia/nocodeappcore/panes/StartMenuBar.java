/*
 * Builds a menu bar with one File menu holding a Home item, which replaces the centre of the
 * window's BorderPane root with a new EntryPaneRegisteredUser.
 */
package net.dalnonia.nocodeappcore.panes;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.Scene;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

public class StartMenuBar {

    public MenuBar create() throws Exception {
        MenuBar menuBar = new MenuBar();
        Menu menu = new Menu("File");
        MenuItem homeMenuItem = new MenuItem("Home");

        homeMenuItem.setOnAction(event -> {
            try {
                // The window is looked up from the menu bar at click time, so the menu bar must
                // already sit in a shown window whose root is a BorderPane; otherwise the
                // exception is logged.
                Stage stageTheMenuBelongs = (Stage) menuBar.getScene().getWindow();
                // A new entry pane is built on every click rather than reused.
                EntryPaneRegisteredUser entryPaneRegisteredUser = new EntryPaneRegisteredUser();
                Scene scene = stageTheMenuBelongs.getScene();
                BorderPane root = (BorderPane) scene.getRoot();
                root.setCenter(entryPaneRegisteredUser);
                scene.setRoot(root);
                stageTheMenuBelongs.setScene(scene);
            } catch (Exception ex) {
                Logger.getLogger(StartMenuBar.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        menu.getItems().add(homeMenuItem);
        menuBar.getMenus().add(menu);

        return menuBar;
    }

}
