/*
 * Keeps one static, process-wide map from plugin id to that plugin's panes, filled once a plugin
 * is loaded and read to avoid loading it again.
 */
package net.dalnonia.nocodeappcore.pluginmanagement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.layout.Pane;

public class PluginUtils {
    /**
     * Adding panes a second time for the same id replaces the earlier list, and a lookup of an
     * unknown id returns null.
     */
    private static Map<String, List<Pane>> pluginIdToPanes = new HashMap<>();
    
    public static List<Pane> getPluginPanesByPluginId(String pluginId) {
        return pluginIdToPanes.get(pluginId);
    }
    
    public static void addPluginPanesByPluginId(String pluginId, List<Pane> panes) {
        pluginIdToPanes.put(pluginId, panes);
    }
}
