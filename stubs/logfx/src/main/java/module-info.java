// Stand-in for the maker's logfx library, which no registry serves: only the calls this program makes.
module net.dalnonia.logfx {
    requires transitive java.logging;

    exports net.dalnonia.logfx;
}
