/*
 * Entry pane for returning users, with one "Start a test" button centred in a screen-sized VBox.
 * Each click builds a new PluginChooserPane and makes it the center of the window's root
 * BorderPane, which must be a BorderPane. If building or swapping throws, the exception is logged
 * through java.util.logging at SEVERE and the current view stays as it is.
 */
package net.dalnonia.nocodeappcore.panes;

import java.util.logging.Level;
import java.util.logging.Logger;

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

public class EntryPaneRegisteredUser extends Pane {

    /**
     * Sized to the primary screen's visual bounds, which are read when the instance is created.
     */
    Rectangle2D primaryScreenBounds = Screen.getPrimary().getVisualBounds();

    double preferredWidth = primaryScreenBounds.getWidth();
    double preferredHeight = primaryScreenBounds.getHeight();

    public EntryPaneRegisteredUser() throws Exception {
        
        VBox vBox = new VBox();
        vBox.setPrefSize(preferredWidth, preferredHeight);
        vBox.setPadding(new Insets(20, 20, 20, 20));

        Button startTestButton = new Button("Start a test");
        startTestButton.setOnAction(event -> {
            try {
                // A fresh PluginChooserPane is built on every click, so no state carries over
                // between visits.
                PluginChooserPane certificateChooserPane = new PluginChooserPane();
                Stage stageTheButtonBelongs = (Stage) startTestButton.getScene().getWindow();
                BorderPane root = (BorderPane) startTestButton.getScene().getRoot();
                root.setCenter(certificateChooserPane);
                Scene scene = stageTheButtonBelongs.getScene();
                scene.setRoot(root);
                stageTheButtonBelongs.setScene(scene);
            } catch (Exception ex) {
                // Logged with a null message, so the record contains only the exception and its
                // stack trace.
                Logger.getLogger(EntryPaneRegisteredUser.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        HBox hBox = new HBox();
        hBox.setPadding(new Insets(20, 20, 20, 20));
        // Equal growing spacers on both sides keep the single button horizontally centred.
        hBox.getChildren().add(createHorizontalSpacer());
        hBox.getChildren().add(startTestButton);
        hBox.getChildren().add(createHorizontalSpacer());

        // Growing spacers above and below centre the button row vertically.
        vBox.getChildren().add(createVerticalSpacer());
        vBox.getChildren().add(hBox);
        vBox.getChildren().add(createVerticalSpacer());

        getChildren().add(vBox);

    }

    private Node createHorizontalSpacer() {
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        return spacer;
    }

    /**
     * Spacer that grows vertically to take its share of spare height in a VBox.
     */
    private Node createVerticalSpacer() {
        Region spacer = new Region();
        VBox.setVgrow(spacer, Priority.ALWAYS);
        return spacer;
    }

}
