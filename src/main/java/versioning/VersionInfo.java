/*
 * Orders versions by major number and then minor number. The name and tag are carried along but
 * not compared.
 */
package versioning;

public final class VersionInfo implements Comparable<VersionInfo> {

    public final int major;
    public final int minor;
    public final String name;
    public final String tag;

    public VersionInfo(int major, int minor, String name, String tag) {
        this.major = major;
        this.minor = minor;
        this.name = name;
        this.tag = tag;
    }

    @Override
    public final int compareTo(VersionInfo versionInfo) {
        // A non-zero major difference decides the order. For example, 3.1 against 2.9 returns 1,
        // while 2.5 against 2.3 falls to the minors and returns 2.
        int cmp = major - versionInfo.major;
        return cmp == 0 ? minor - versionInfo.minor : cmp;
    }
}
