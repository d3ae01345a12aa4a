// Stand-in for the real plugins, which are other programs: a module that provides PluginObserver.
module net.dalnonia.nocodeapp.defaultplugin {
    requires net.dalnonia.nocodeapp.api;
    requires javafx.controls;

    provides net.dalnonia.nocodeappapi.PluginObserver with net.dalnonia.defaultplugin.DefaultPlugin;
}
