// Stand-in for the program's update site, an outside host: it publishes this build's files, with
// update4j configurations written by update4j's builder, over HTTP on this machine's loopback address.
package net.dalnonia.updatesite;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.module.ModuleFinder;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import net.dalnonia.nocodeapp.model.AvailablePlugin;
import net.dalnonia.nocodeapp.model.PropertiesManager;
import net.dalnonia.nocodeappcore.controller.Controller;

import org.update4j.Configuration;
import org.update4j.FileMetadata;

public class UpdateSite {

    static final List<String> PROGRAM_MODULES = List.of("net.dalnonia.nocodeapp.core", "net.dalnonia.nocodeapp.api",
            "net.dalnonia.nocodeapp.model", "net.dalnonia.logfx", "net.dalnonia.utils");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("update site: http://localhost:" + server.getAddress().getPort());
    }

    /**
     * Lays the site out in a new folder: config.xml for the program, which installs its modules in
     * nocodeapp/app and launches Controller, and &lt;folderName&gt;/config.xml for each plugin of
     * plugins.json, which installs it in nocodeapp/plugins/&lt;name&gt;, from the jars in builtFiles.
     * Then serves the folder.
     */
    public static HttpServer start(int port, Path builtFiles) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String siteUri = "http://localhost:" + server.getAddress().getPort() + "/";
        Path site = Files.createTempDirectory("updatesite");
        ModuleFinder builtModules = ModuleFinder.of(builtFiles);

        Configuration.Builder program = Configuration.builder().baseUri(siteUri).basePath("${user.home}/nocodeapp/app")
                .property("default.launcher.main.class", Controller.class.getName());
        for (String module : PROGRAM_MODULES) {
            program.file(publish(builtModules, module, site).modulepath().ignoreBootConflict());
        }
        write(program.build(), site);

        for (AvailablePlugin plugin : PropertiesManager.getAvailableCertificates()) {
            Path folder = Files.createDirectories(site.resolve(plugin.getFields().getFolderName()));
            write(Configuration.builder().baseUri(siteUri + plugin.getFields().getFolderName() + "/")
                    .basePath("${user.home}/nocodeapp/plugins/" + plugin.getFields().getName())
                    .file(publish(builtModules, plugin.getFields().getModuleName(), folder).modulepath()).build(), folder);
        }

        server.createContext("/", exchange -> {
            Path file = site.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(site) && Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(file, body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Copies the module's built jar into the folder; update4j reads its size and checksum. */
    private static FileMetadata.Reference publish(ModuleFinder builtModules, String module, Path folder) throws IOException {
        Path jar = Path.of(builtModules.find(module).orElseThrow().location().orElseThrow());
        String name = jar.getFileName().toString();
        return FileMetadata.readFrom(Files.copy(jar, folder.resolve(name), StandardCopyOption.REPLACE_EXISTING)).uri(name).path(name);
    }

    private static void write(Configuration config, Path folder) throws IOException {
        try (Writer writer = Files.newBufferedWriter(folder.resolve("config.xml"))) {
            config.write(writer);
        }
    }
}
