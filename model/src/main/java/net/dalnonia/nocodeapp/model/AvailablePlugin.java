package net.dalnonia.nocodeapp.model;

/**
 * A plugin that can be chosen and loaded, as listed in plugins.json.
 */
public class AvailablePlugin {

    private String id;
    private Fields fields;

    public String getId() {
        return id;
    }

    public Fields getFields() {
        return fields;
    }

    public static class Fields {

        private String name;
        private String moduleName;
        private String folderName;

        public String getName() {
            return name;
        }

        public String getModuleName() {
            return moduleName;
        }

        /** The plugin's folder on the update site. */
        public String getFolderName() {
            return folderName;
        }
    }
}
