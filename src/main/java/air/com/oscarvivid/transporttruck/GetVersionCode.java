/*
 * Prints the hard-coded release version name to standard output when run directly.
 */
package air.com.oscarvivid.transporttruck;

public class GetVersionCode {

    public static void main(String[] args) {
        System.out.println(RELEASE_VERSIONNAME);
    }

    /** Apk的版本名称 */
    private final static String RELEASE_VERSIONNAME = "1.0.1";
}
