// Stand-in for the real plugins, which are other programs: one pane that names the plugin.
package net.dalnonia.defaultplugin;

import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

import net.dalnonia.nocodeappapi.PluginObserver;

public class DefaultPlugin implements PluginObserver {

    @Override
    public List<Pane> returnPanes() {
        return List.of(new StackPane(new Label("Default plugin")));
    }
}
