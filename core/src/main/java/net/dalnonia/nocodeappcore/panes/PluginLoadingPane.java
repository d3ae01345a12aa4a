/*
 * Shows a single centred button that loads the given plugin when pressed. Loading fetches any
 * update for the plugin, caches its panes in PluginUtils under the plugin id, and shows the first
 * pane in the centre of the window's BorderPane root. Because the panes are cached,
 * PluginChooserPane skips this pane on later starts of the same plugin within the run. Any
 * exception is logged at SEVERE and leaves this pane on screen.
 */
package net.dalnonia.nocodeappcore.panes;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.Screen;
import javafx.stage.Stage;

import net.dalnonia.nocodeapp.model.AvailablePlugin;
import net.dalnonia.nocodeappapi.PluginObserver;
import net.dalnonia.nocodeappcore.controller.LayersBuilder;
import net.dalnonia.nocodeappcore.pluginmanagement.PluginUtils;
import net.dalnonia.nocodeappcore.update4jmanagement.Update4JPlugins;

public class PluginLoadingPane extends Pane {

    /**
     * Field initializers run before the constructor body, so these sizes are already set when the
     * VBox is sized below.
     */
    Rectangle2D primaryScreenBounds = Screen.getPrimary().getVisualBounds();
    double preferredWidth = primaryScreenBounds.getWidth();
    double preferredHeight = primaryScreenBounds.getHeight();

    public PluginLoadingPane(AvailablePlugin pluginMetaData) throws Exception {

        VBox vBox = new VBox();
        vBox.setPrefSize(preferredWidth, preferredHeight);
        vBox.setPadding(new Insets(20));

        Button loadBtn = new Button("Load " + pluginMetaData.getFields().getName());
        loadBtn.setOnAction((ActionEvent event) -> {
            try {
                // The update runs before discovery, so any files it installs are in place when
                // discoverAndLoadPlugins runs. Update4JPlugins swallows its own IOExceptions, so a
                // failed download still goes on to load the installed version.
                Update4JPlugins updater = new Update4JPlugins();
                updater.getPluginUpdate(pluginMetaData);
                LayersBuilder layersBuilder = new LayersBuilder();
                // The plugin is discovered by its display name, while the cache below is keyed by
                // its id.
                PluginObserver plugin = layersBuilder.discoverAndLoadPlugins(pluginMetaData.getFields().getName());
                List<Pane> pluginPanes = plugin.returnPanes();
                // Caching happens before the switch, so later Start presses in PluginChooserPane
                // reuse these panes instead of loading the plugin again.
                PluginUtils.addPluginPanesByPluginId(pluginMetaData.getId(), pluginPanes);
                Stage stageTheButtonBelongs = (Stage) loadBtn.getScene().getWindow();
                BorderPane root = (BorderPane) loadBtn.getScene().getRoot();
                // Only the first pane is shown; if the plugin returns an empty list, get(0) throws
                // and the catch below logs the exception.
                root.setCenter(pluginPanes.get(0));

                Scene scene = stageTheButtonBelongs.getScene();
                scene.setRoot(root);
                stageTheButtonBelongs.setScene(scene);
            } catch (IOException ex) {
                Logger.getLogger(PluginLoadingPane.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(PluginLoadingPane.class.getName()).log(Level.SEVERE, null, ex);
            }

        });

        HBox hBox = new HBox();
        hBox.setPadding(new Insets(20));
        hBox.getChildren().add(createHorizontalSpacer());
        hBox.getChildren().add(loadBtn);
        hBox.getChildren().add(createHorizontalSpacer());

        vBox.getChildren().add(createVerticalSpacer());
        vBox.getChildren().add(hBox);
        vBox.getChildren().add(createVerticalSpacer());

        this.getChildren().add(vBox);

    }

    private Node createHorizontalSpacer() {
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        return spacer;
    }

    private Node createVerticalSpacer() {
        Region spacer = new Region();
        VBox.setVgrow(spacer, Priority.ALWAYS);
        return spacer;
    }
}
