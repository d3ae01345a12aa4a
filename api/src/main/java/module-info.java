/**
 * Exports the plugin interface, and requires transitive gives plugins javafx.graphics for Pane.
 */
module net.dalnonia.nocodeapp.api {
    requires transitive javafx.graphics;

    exports net.dalnonia.nocodeappapi;
}
