/*
 * Loads one plugin at run time. Every module in the plugin's folder is resolved as a child of the
 * configuration of the layer that holds this class. The modules are defined in a new layer under
 * one class loader whose parent is this class's loader, and the first PluginObserver that layer
 * provides is returned.
 */
package net.dalnonia.nocodeappcore.controller;

import java.lang.module.Configuration;
import java.lang.module.ModuleFinder;
import java.nio.file.Path;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.stream.Collectors;

import net.dalnonia.nocodeappapi.PluginObserver;

/**
 * Loads an installed plugin, from nocodeapp/plugins/&lt;name&gt; in the user's home folder, in a module
 * layer of its own over the program's layer.
 */
public class LayersBuilder {

    public PluginObserver discoverAndLoadPlugins(String pluginName) {
        ModuleFinder pluginFinder = ModuleFinder.of(Path.of(System.getProperty("user.home"), "nocodeapp", "plugins", pluginName));
        Set<String> pluginModules = pluginFinder.findAll().stream().map(reference -> reference.descriptor().name()).collect(Collectors.toSet());
        ModuleLayer parent = LayersBuilder.class.getModule().getLayer();
        Configuration configuration = parent.configuration().resolve(pluginFinder, ModuleFinder.of(), pluginModules);
        ModuleLayer pluginLayer = parent.defineModulesWithOneLoader(configuration, LayersBuilder.class.getClassLoader());
        // When no module in the folder provides PluginObserver, orElseThrow throws
        // NoSuchElementException.
        return ServiceLoader.load(pluginLayer, PluginObserver.class).findFirst().orElseThrow();
    }
}
