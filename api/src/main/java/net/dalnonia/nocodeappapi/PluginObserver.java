package net.dalnonia.nocodeappapi;

import java.util.List;

import javafx.scene.layout.Pane;

/**
 * Service that a plugin module provides; the program finds it through ServiceLoader in the
 * plugin's own module layer.
 */
public interface PluginObserver {

    /** The plugin's panes; the first one is shown when the plugin starts. */
    List<Pane> returnPanes();
}
