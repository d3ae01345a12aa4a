/*
 * Landing pane for a user with no stored first name, offering Register and "Start a test anyway"
 * centred on the screen. Each button swaps the center of the window's root BorderPane for another
 * pane. The target panes are built once in the constructor and reused on every click. Both swaps
 * require the scene root to be a BorderPane.
 */
package net.dalnonia.nocodeappcore.panes;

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

public class EntryPaneNewUser extends Pane {

    
    /**
     * Field initializers run before the constructor body, so the screen size is ready for the
     * width and height fields below.
     */
    Rectangle2D primaryScreenBounds = Screen.getPrimary().getVisualBounds();
    EnterDetailsPane enterDetailsPane;
    PluginChooserPane testChooserPane;

    double preferredWidth = primaryScreenBounds.getWidth();
    double preferredHeight = primaryScreenBounds.getHeight();

    public EntryPaneNewUser() throws Exception {
        
        // Both targets are built eagerly, so an exception from either constructor makes this
        // constructor fail too.
        enterDetailsPane = new EnterDetailsPane();
        testChooserPane = new PluginChooserPane();
        VBox vBox = new VBox();
        vBox.setPrefSize(preferredWidth, preferredHeight);
        vBox.setPadding(new Insets(20, 20, 20, 20));

        Button registerButton = new Button("Register");
        registerButton.setOnAction(event -> {
            Stage stageTheButtonBelongs = (Stage) registerButton.getScene().getWindow();
            BorderPane root = (BorderPane) registerButton.getScene().getRoot();
            // Reuses the same EnterDetailsPane instance, so text typed earlier is still there when
            // Register is clicked again.
            root.setCenter(enterDetailsPane);
            Scene scene = stageTheButtonBelongs.getScene();
            scene.setRoot(root);
            stageTheButtonBelongs.setScene(scene);
        });

        Button startTestButton = new Button("Start a test anyway");
        startTestButton.setOnAction(event -> {
            Stage stageTheButtonBelongs = (Stage) startTestButton.getScene().getWindow();
            BorderPane root = (BorderPane) startTestButton.getScene().getRoot();
            root.setCenter(testChooserPane);
            Scene scene = stageTheButtonBelongs.getScene();
            scene.setRoot(root);
            stageTheButtonBelongs.setScene(scene);
        });

        HBox hBox = new HBox();
        hBox.setPadding(new Insets(20, 20, 20, 20));
        // Three growing spacers share the spare width equally, placing the two buttons at even
        // intervals.
        hBox.getChildren().add(createHorizontalSpacer());
        hBox.getChildren().add(registerButton);
        hBox.getChildren().add(createHorizontalSpacer());
        hBox.getChildren().add(startTestButton);
        hBox.getChildren().add(createHorizontalSpacer());

        // Two growing spacers split the spare height, which centres the button row vertically.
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

    private Node createVerticalSpacer() {
        Region spacer = new Region();
        VBox.setVgrow(spacer, Priority.ALWAYS);
        return spacer;
    }

}
