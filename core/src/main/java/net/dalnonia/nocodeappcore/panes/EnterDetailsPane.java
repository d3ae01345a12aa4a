/*
 * Shows a registration form with first, middle and last name, email and a password field whose eye
 * icon reveals the text while held. Listeners on each required field add or remove its name in a
 * shared observable set, and a string binding over that set builds the warning text. The text
 * stays empty until Next is first pressed. When all four required fields are non-empty, Next salts
 * and hashes the password and stores the details through PropertiesManager. It then puts a
 * registered-user pane, built when this pane is constructed, into the center of the window's root
 * BorderPane.
 */
package net.dalnonia.nocodeappcore.panes;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.LinkedHashSet;
import java.util.Optional;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.binding.StringBinding;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.stage.Screen;
import javafx.stage.Stage;

import net.dalnonia.nocodeapp.model.PropertiesManager;
import net.dalnonia.nocodeappcore.encryption.SecurityMethods;
import net.dalnonia.nocodeappcore.utils.Utils;
import net.dalnonia.utils.ResourceLoader;

import org.controlsfx.control.textfield.CustomPasswordField;

public class EnterDetailsPane extends Pane {

    Rectangle2D primaryScreenBounds;
    EntryPaneRegisteredUser entryPaneRegisteredUser;
    /**
     * Holds the typed password while the eye icon is pressed, so release can put it back.
     */
    String password = "";
    /**
     * Pixel height of the spacer rows placed between the fields.
     */
    int gapBetweenText = 50;
    BooleanBinding booleanBindingToMakeWarningsVisible;
    StringBinding stringBindingToCreateWarningMessage;
    SimpleStringProperty warningStringProperty;
    String warningString = "";
    double preferredWidth;
    double preferredHeight;
    /**
     * Set to true on the first Next and never reset. It is not observable, so changing it alone
     * does not refresh the warning binding.
     */
    Boolean nextButtonPressed = false;
    ObservableSet<String> setEmptyFields;

    public EnterDetailsPane() throws Exception {
        
        entryPaneRegisteredUser = new EntryPaneRegisteredUser();

        // Form size is two thirds of the primary screen's visual bounds; for example 1920 by 1080
        // gives 1280 by 720.
        primaryScreenBounds = Screen.getPrimary().getVisualBounds();
        preferredWidth = primaryScreenBounds.getWidth() / 1.5;
        preferredHeight = primaryScreenBounds.getHeight() / 1.5;

        Button nextButton = new Button("Next");

        // Holds the names of required fields that are still empty, plus the marker "bad email",
        // which is not a field name. The warning text is built from this set, in the order the
        // names went in.
        setEmptyFields = FXCollections.observableSet(new LinkedHashSet<>());
        // Worked cases after Next: {"last name", "email"} gives "Please fill last name, email.";
        // {"first name", "bad email"} gives "Please fill first name. Not a valid email format.";
        // {"bad email"} alone gives " Not a valid email format." with a leading space.
        StringBinding warningStringBinding = Bindings.createStringBinding(() -> {
            if (!nextButtonPressed) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // True when the set holds at least one real field name, meaning anything beyond the
            // lone "bad email" marker.
            if (!setEmptyFields.isEmpty() & !(setEmptyFields.size() == 1 & setEmptyFields.contains("bad email"))) {
                sb.append("Please fill ");
            }
            for (String emptyFieldName : setEmptyFields) {
                if (emptyFieldName.equals("bad email")) {
                    continue;
                }
                sb.append(emptyFieldName);
                sb.append(", ");
            }
            if (!setEmptyFields.isEmpty() & !(setEmptyFields.size() == 1 & setEmptyFields.contains("bad email"))) {
                // Removes the trailing ", " left by the last name before adding the full stop.
                sb.delete(sb.length() - 2, sb.length());
                sb.append(".");
            }
            if (setEmptyFields.contains("bad email")) {
                sb.append(" Not a valid email format.");
            }
            return sb.toString();
        }, setEmptyFields);

        BorderPane rootPanel = new BorderPane();
        BorderPane bottomPanel = new BorderPane();
        int row = 0;
        GridPane centerPanel = new GridPane();
        rootPanel.setPadding(new Insets(20, 20, 20, 20));
        rootPanel.setPrefSize(preferredWidth, preferredHeight);

        Label warnings = new Label("");
        // Hidden until Next is pressed, so the empty-field names listed at start-up are not shown
        // early.
        warnings.setVisible(false);
        warnings.setStyle("-fx-font-weight: bold");
        bottomPanel.setLeft(warnings);
        warnings.textProperty().bind(warningStringBinding);

        TextField txFirstName = new TextField();
        txFirstName.getStyleClass().add("paddingTop");
        txFirstName.setPromptText("Your first name*");
        txFirstName.setId("firstName");
        // Each required field starts empty, so its name is added up front. Insertion order (first
        // name, last name, email, password) sets the order of the warning text.
        setEmptyFields.add("first name");
        StringProperty firstNameTextProperty = txFirstName.textProperty();
        firstNameTextProperty.addListener((obs, oldValue, newValue) -> {
            // The add or remove result is discarded. Because the store is a set, repeated edits
            // never create duplicates.
            boolean updateEmptyField = newValue.isEmpty() ? setEmptyFields.add("first name") : setEmptyFields.remove("first name");
        });
        centerPanel.add(txFirstName, 1, row++);
        Region region = new Region();
        region.setMinHeight(gapBetweenText);
        region.setMaxWidth(10);
        centerPanel.add(region, 1, row++);

        // No listener and no set entry, so an empty middle name never blocks saving or appears in
        // warnings.
        TextField middleInitials = new TextField();
        middleInitials.getStyleClass().add("paddingTop");
        middleInitials.setPromptText("Your middle name or initials (optional)");
        middleInitials.setId("middleInitials");
        centerPanel.add(middleInitials, 1, row++);
        region = new Region();
        region.setMinHeight(gapBetweenText);
        region.setMaxWidth(10);
        centerPanel.add(region, 1, row++);

        TextField lastName = new TextField();
        lastName.getStyleClass().add("paddingTop");
        lastName.setPromptText("Your last name*");
        lastName.setId("lastName");
        StringProperty lastNameTextProperty = lastName.textProperty();
        setEmptyFields.add("last name");
        lastNameTextProperty.addListener((obs, oldValue, newValue) -> {
            boolean updateEmptyField = newValue.isEmpty() ? setEmptyFields.add("last name") : setEmptyFields.remove("last name");
        });

        centerPanel.add(lastName, 1, row++);
        region = new Region();
        region.setMinHeight(gapBetweenText);
        region.setMaxWidth(10);
        centerPanel.add(region, 1, row++);

        TextField email = new TextField();
        StringProperty emailTextProperty = email.textProperty();
        setEmptyFields.add("email");
        emailTextProperty.addListener((obs, oldValue, newValue) -> {
            boolean updateEmptyField = newValue.isEmpty() ? setEmptyFields.add("email") : setEmptyFields.remove("email");
        });
        email.focusedProperty().addListener((obs, oldValue, newValue) -> {
            // Runs on each focus change. The marker is added only when focus leaves a non-empty
            // email that Utils.validateEmail rejects. Otherwise it is removed, including when the
            // field regains focus or is empty.
            boolean updateValidEmail = !newValue & !email.getText().isEmpty() & !Utils.validateEmail(email.getText()) ? setEmptyFields.add("bad email") : setEmptyFields.remove("bad email");
        });

        email.getStyleClass().add("paddingTop");
        email.setPromptText("Your email*");
        email.setId("email");
        centerPanel.add(email, 1, row++);

        region = new Region();
        region.setMinHeight(gapBetweenText);
        region.setMaxWidth(10);
        centerPanel.add(region, 1, row++);

        CustomPasswordField txPassword = new CustomPasswordField();
        StringProperty passwordTextProperty = txPassword.textProperty();
        setEmptyFields.add("password");
        passwordTextProperty.addListener((obs, oldValue, newValue) -> {
            boolean updateEmptyField = newValue.isEmpty() ? setEmptyFields.add("password") : setEmptyFields.remove("password");
        });

        txPassword.getStyleClass().add("paddingTop");
        txPassword.setId("password");
        InputStream eyeIconAsStream = ResourceLoader.getResourceAsStream("eye-visible.png");
        Image image = new Image(eyeIconAsStream);
        // The Image constructor has already read the stream, so closing it here does not affect
        // the icon.
        eyeIconAsStream.close();
        ImageView imageView = new ImageView(image);
        imageView.setStyle("-fx-cursor: hand;");

        GridPane.setHgrow(txPassword, Priority.ALWAYS);
        imageView.setFitHeight(20);
        imageView.setFitWidth(20);

        txPassword.setRight(imageView);

        txPassword.setPromptText("Choose a password*");
        txPassword.setStyle("-fx-prompt-text-fill: derive(-fx-control-inner-background,-30%); }");

        // Pressing copies the text into password, clears the field and shows the text as prompt.
        // Clearing fires the password listener, which adds "password" to the set until release
        // restores the text.
        imageView.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> {
            password = txPassword.getText();
            txPassword.clear();
            txPassword.setPromptText(password);
        });
        imageView.addEventFilter(MouseEvent.MOUSE_RELEASED, event -> {
            txPassword.setText(password);
            // After the first reveal, the prompt reads "Password" rather than the original hint.
            txPassword.setPromptText("Password");
        });
        centerPanel.add(txPassword, 1, row++);

        rootPanel.setCenter(centerPanel);

        nextButton.setOnAction(event -> {
            nextButtonPressed = true;
            // Forces the binding to recompute now that nextButtonPressed is true, because that
            // flag is not one of its dependencies.
            warningStringBinding.invalidate();
            warningStringBinding.get();
            warnings.setVisible(true);
            // Saving depends only on the four required fields being non-empty. The "bad email"
            // marker changes the warning text but not this check.
            if (firstNameTextProperty.isNotEmpty().get() & lastNameTextProperty.isNotEmpty().get() & emailTextProperty.isNotEmpty().get() & passwordTextProperty.isNotEmpty().get()) {
                try {
                    saveUserDetails(firstNameTextProperty.get(), middleInitials.getText(), lastNameTextProperty.get(), emailTextProperty.get(), passwordTextProperty.get());
                    Stage stageTheButtonBelongs = (Stage) nextButton.getScene().getWindow();
                    Scene scene = stageTheButtonBelongs.getScene();
                    // Requires the scene root to be a BorderPane. Any other root throws
                    // ClassCastException after the details are saved, and the last catch reports
                    // it.
                    BorderPane root = (BorderPane) scene.getRoot();
                    root.setCenter(entryPaneRegisteredUser);
                    scene.setRoot(root);
                    stageTheButtonBelongs.setScene(scene);
                } catch (URISyntaxException ex) {
                    // Failures are printed and shown in an error dialog; the form stays on screen and
                    // the entered values are kept.
                    System.out.println("URI ex: " + ex.getMessage());
                    new Alert(Alert.AlertType.ERROR, "Your details could not be saved: " + ex.getMessage()).show();
                } catch (IOException ex) {
                    System.out.println("IO ex: " + ex.getMessage());
                    new Alert(Alert.AlertType.ERROR, "Your details could not be saved: " + ex.getMessage()).show();
                } catch (Exception ex) {
                    System.out.println("General ex: " + ex.getMessage());
                    new Alert(Alert.AlertType.ERROR, "Your details could not be saved: " + ex.getMessage()).show();
                }
            }
        });

        bottomPanel.setRight(nextButton);
        rootPanel.setBottom(bottomPanel);
        this.getChildren().add(rootPanel);

    }

    /**
     * Generates a salt with 20 passed to generateSalt, hashes the password with it, and stores the
     * hash and salt, never the plain password. If either Optional is empty, get throws
     * NoSuchElementException, which the caller's general catch reports.
     */
    private static void saveUserDetails(String firstName, String middleInitials, String lastName, String email, String password) throws URISyntaxException, IOException, Exception {

        Optional<String> salt = SecurityMethods.generateSalt(20);
        Optional<String> hashPassword = SecurityMethods.hashPassword(password, salt.get());

        PropertiesManager.saveUserDetails(firstName, middleInitials, lastName, email, hashPassword.get(), salt.get());

    }
}
