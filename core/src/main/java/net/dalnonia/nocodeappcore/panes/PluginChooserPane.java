/*
 * Builds a full-screen chooser that lists the available plugins by name in a combo box. When Start
 * is pressed, it swaps the matching plugin's UI into the centre of the window's BorderPane root.
 * The combo's action handler records the chosen name. The button handler maps that name back to
 * its AvailablePlugin through pluginNameToObject and asks PluginUtils whether panes for that
 * plugin's id are already cached. A cached plugin shows its first pane at once; otherwise a
 * PluginLoadingPane is shown, which downloads, loads and caches the panes itself.
 */
package net.dalnonia.nocodeappcore.panes;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.Screen;
import javafx.stage.Stage;

import net.dalnonia.nocodeapp.model.AvailablePlugin;
import net.dalnonia.nocodeapp.model.PropertiesManager;
import net.dalnonia.nocodeappcore.pluginmanagement.PluginUtils;

public class PluginChooserPane extends Pane {

    Rectangle2D primaryScreenBounds;
    double preferredWidth;
    double preferredHeight;
    AvailablePlugin selectedPlugin;
    String nameSelectedPlugin;
    /**
     * Keyed by display name, so if two plugins share a name, the map keeps only the later one
     * while the combo still lists both entries.
     */
    Map<String, AvailablePlugin> pluginNameToObject = new HashMap<>();

    public PluginChooserPane() throws IOException, Exception {
        // Visual bounds exclude areas such as taskbars, so the pane prefers to fill the usable
        // part of the primary screen.
        primaryScreenBounds = Screen.getPrimary().getVisualBounds();
        preferredWidth = primaryScreenBounds.getWidth();
        preferredHeight = primaryScreenBounds.getHeight();

        VBox vBox = new VBox();
        vBox.setPrefSize(preferredWidth, preferredHeight);
        vBox.setPadding(new Insets(20));

        ComboBox<String> testChooserCombo = new ComboBox<>();

        List<AvailablePlugin> availablePlugins = PropertiesManager.getAvailableCertificates();
        for (AvailablePlugin availablePlugin : availablePlugins) {
            String certificateName = availablePlugin.getFields().getName();
            String certificateModuleName = availablePlugin.getFields().getModuleName();
            testChooserCombo.getItems().add(certificateName);
            pluginNameToObject.put(availablePlugin.getFields().getName(), availablePlugin);
        }
        testChooserCombo.setPromptText("Select a certificate");

        // The selection is copied into nameSelectedPlugin here, and the Start handler reads that
        // field rather than the combo value.
        testChooserCombo.setOnAction(event -> {
            System.out.println("menu clicked");
            System.out.println("selected: " + testChooserCombo.getSelectionModel().getSelectedItem());
            nameSelectedPlugin = testChooserCombo.getSelectionModel().getSelectedItem();
        });

        Button nextButton = new Button("Start!");
        // The button stays disabled while the combo value is null, so Start can only be pressed
        // after a name has been picked.
        nextButton.disableProperty().bind(testChooserCombo.valueProperty().isNull());
        nextButton.setOnAction(event -> {
            try {
                Stage stageTheButtonBelongs = (Stage) nextButton.getScene().getWindow();
                // Requires the scene root to be a BorderPane; a ClassCastException here is caught
                // below and only printed with the selected name.
                BorderPane root = (BorderPane) nextButton.getScene().getRoot();

                AvailablePlugin plugin = pluginNameToObject.get(nameSelectedPlugin);
                // A null result means no panes are cached for this id yet, which happens until a
                // PluginLoadingPane has loaded this plugin in the current run.
                List<Pane> pluginPanes = PluginUtils.getPluginPanesByPluginId(plugin.getId());

                // plugin not loaded yet: show the loading pane first
                if (pluginPanes == null) {
                    PluginLoadingPane pluginLoadingPane = new PluginLoadingPane(plugin);
                    root.setCenter(pluginLoadingPane);
                } else {
                    root.setCenter(pluginPanes.get(0));
                }

                // The scene keeps the same BorderPane root, so the visible change comes from the
                // setCenter call above.
                Scene scene = stageTheButtonBelongs.getScene();
                scene.setRoot(root);
                stageTheButtonBelongs.setScene(scene);
            } catch (Exception ex) {
                System.out.println("Exception in instantiating Certificate Loading Pane with id " + nameSelectedPlugin + ", ex: " + ex.getMessage());
            }
        });

        HBox hBox1 = new HBox();
        hBox1.setPadding(new Insets(20));
        // Spacers that grow on both sides keep the control centred horizontally, and the vertical
        // spacers added to the VBox centre the two rows vertically.
        hBox1.getChildren().add(createHorizontalSpacer());
        hBox1.getChildren().add(testChooserCombo);
        hBox1.getChildren().add(createHorizontalSpacer());

        HBox hBox2 = new HBox();
        hBox2.setPadding(new Insets(20));
        hBox2.getChildren().add(createHorizontalSpacer());
        hBox2.getChildren().add(nextButton);
        hBox2.getChildren().add(createHorizontalSpacer());

        vBox.getChildren().add(createVerticalSpacer());
        vBox.getChildren().add(hBox1);
        vBox.getChildren().add(hBox2);
        vBox.getChildren().add(createVerticalSpacer());

        this.getChildren().add(vBox);
    }

    /**
     * A Region with Priority.ALWAYS takes an equal share of the spare width in its HBox with every
     * other such spacer, which is what produces the centring.
     */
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
