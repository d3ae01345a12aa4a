//@formatter:off
module net.dalnonia.nocodeapp.core {    
    
    requires javafx.base;
    requires javafx.graphics;
    requires javafx.controls;
    requires org.controlsfx.controls;
    requires com.google.gson;

    requires net.dalnonia.nocodeapp.api;    
    requires net.dalnonia.nocodeapp.model;    
    requires net.dalnonia.logfx;
    requires net.dalnonia.utils;
    requires org.update4j;
    
    // Only these two packages are visible to other modules at compile time and run time.
    exports net.dalnonia.nocodeappcore.controller;
    exports net.dalnonia.nocodeappcore.utils;
    // Grants run-time deep reflective access to the non-public members of these packages without
    // exporting them for compilation.
    opens net.dalnonia.nocodeappcore.encryption;
    opens net.dalnonia.nocodeappcore.quizgeneration;
    // Lets code in this module look up PluginObserver implementations through ServiceLoader.
    uses net.dalnonia.nocodeappapi.PluginObserver;    
           
}
//@formatter:on
