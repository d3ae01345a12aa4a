// Stand-in for the program's update site, an outside host: it publishes this build's files on this machine.
module net.dalnonia.updatesite {
    requires net.dalnonia.nocodeapp.core;
    requires net.dalnonia.nocodeapp.model;
    requires org.update4j;
    requires jdk.httpserver;
}
