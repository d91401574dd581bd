// Stand-in for AndroidVideoCache's file name generator (the library is not served): the name of a
// url's file in the cache directory.
package videocachefile;

public interface FileNameGenerator {
    String generate(String url);
}
