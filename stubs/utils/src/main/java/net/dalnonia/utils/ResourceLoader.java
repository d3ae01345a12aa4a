// Stand-in for the maker's utils library, which no registry serves: only the calls this program
// makes.
package net.dalnonia.utils;

import java.io.InputStream;
import java.net.URL;

/**
 * Finds a resource by name in the modules of the program's class loader. A resource outside any
 * package, or in an open package, is found; one in a folder comes back as a file: URL.
 */
public class ResourceLoader {

    public static URL getResource(String name) {
        return ResourceLoader.class.getClassLoader().getResource(name);
    }

    public static InputStream getResourceAsStream(String name) {
        return ResourceLoader.class.getClassLoader().getResourceAsStream(name);
    }
}
