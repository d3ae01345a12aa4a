/*
 * Starts the JavaFX program. InitializationTasks runs on a thread of its own. Only when it
 * succeeds is its value set as the primary stage's scene and the stage shown; a failure only
 * prints the stack trace and shows no window.
 */
package net.dalnonia.nocodeappcore.controller;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * The JavaFX application: shows the BorderPane that InitializationTasks builds in the primary stage.
 */
public class Controller extends Application {

    @Override
    public void start(Stage primaryStage) {
        InitializationTasks initializationTasks = new InitializationTasks();
        initializationTasks.setOnSucceeded(event -> {
            primaryStage.setScene(new Scene(initializationTasks.getValue()));
            primaryStage.show();
        });
        initializationTasks.setOnFailed(event -> initializationTasks.getException().printStackTrace());
        // Running the tasks off the JavaFX thread lets start return at once, so the window appears
        // later, from the success handler.
        new Thread(initializationTasks).start();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
