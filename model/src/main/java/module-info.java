/**
 * Opens the model package to Gson so it can set private fields.
 */
module net.dalnonia.nocodeapp.model {
    requires com.google.gson;

    exports net.dalnonia.nocodeapp.model;
    opens net.dalnonia.nocodeapp.model to com.google.gson;
}
