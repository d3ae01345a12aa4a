// Stand-in for the maker's utils library, which no registry serves: only the calls this program makes.
module net.dalnonia.utils {
    exports net.dalnonia.utils;
}
