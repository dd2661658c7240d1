/*
 * Builds the Android inputs a plain JDK build needs from the AARs in BUILD_DIR/aar. main unpacks
 * each archive in sorted name order and routes each entry by its path: jars go to the shared class
 * folder, res to a folder per AAR, and assets to the shared assets folder, while R.txt and the
 * manifest package are kept in memory. It then runs aapt once over the app's and the libraries'
 * resources and reads the R.txt that aapt writes. Each library's R class takes its ids from that
 * table, so the library symbols must be collected before aapt runs and resolved only after it.
 * writeManifest runs first because aapt reads its output, and every file goes through target,
 * which keeps each path inside its folder.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Makes the AARs that maven-dependency-plugin copied to target/aar usable by kotlinc, javac and
 * Robolectric. JDK only; run with the source launcher from exec-maven-plugin:
 *
 *   java tools/AarPrep.java BASEDIR BUILD_DIR APP_PACKAGE FRAMEWORK_RES_APK MIN_SDK TARGET_SDK VERSION_CODE VERSION_NAME [EXTRA_PACKAGES]
 *
 *  1. classes.jar and libs/*.jar of every AAR -> BUILD_DIR/classes (so they are on every class path)
 *  2. res/ of every AAR -> BUILD_DIR/aar-res/NAME/res (values and layouts patched for the old aapt);
 *     assets/ of every AAR, then src/main/assets -> BUILD_DIR/assets
 *  3. aapt package over src/main/res + every AAR's res: BUILD_DIR/resources.ap_ (resources.arsc,
 *     compiled manifest, assets) and the app's R.java in BUILD_DIR/generated-sources/aapt, also under
 *     each of EXTRA_PACKAGES (colon-separated), whose R the app's code reads
 *  4. an R.java for each AAR's manifest package, holding the symbols of that AAR's R.txt with the
 *     app's final ids (as the Android Gradle plugin does)
 *  5. BUILD_DIR/test-classes/com/android/tools/test_config.properties for Robolectric
 *  6. a debug BuildConfig.java for APP_PACKAGE, unless src/main/java has one
 * BUILD_DIR/AndroidManifest.xml is src/main/AndroidManifest.xml plus a uses-sdk with MIN_SDK/TARGET_SDK
 * where it has none (as the Gradle plugin merges them from build.gradle); Robolectric takes targetSdkVersion
 * from this text manifest. VERSION_CODE/VERSION_NAME go into the compiled manifest where it has none.
 */
public class AarPrep {
    public static void main(String[] args) throws Exception {
        // The arguments are positional with no count check, so fewer than eight throw
        // ArrayIndexOutOfBoundsException before anything is written.
        Path base = Path.of(args[0]).toAbsolutePath();
        Path build = Path.of(args[1]).toAbsolutePath();
        String appPackage = args[2];
        String framework = args[3];
        String minSdk = args[4], targetSdk = args[5], versionCode = args[6], versionName = args[7];

        Path classes = build.resolve("classes");
        Path assets = build.resolve("assets");
        Path gen = build.resolve("generated-sources/aapt");
        Path symbols = build.resolve("aapt-symbols");
        Path apk = build.resolve("resources.ap_");
        Path manifest = build.resolve("AndroidManifest.xml"); // src/main one plus uses-sdk
        Path appRes = base.resolve("src/main/res");
        // createDirectories does nothing for folders that already exist, so a rerun keeps files
        // extracted earlier and overwrites only the paths it writes again.
        for (Path d : List.of(classes, assets, gen, symbols)) Files.createDirectories(d);
        // This runs before aapt because aapt's -M reads this copy, not src/main.
        writeManifest(base.resolve("src/main/AndroidManifest.xml"), manifest, minSdk, targetSdk);

        List<String> resDirs = new ArrayList<>();
        // TreeMap makes the library R files come out in package order. LinkedHashSet merges the
        // R.txt lines of several AARs that declare the same package, dropping exact duplicates and
        // keeping first-seen order.
        Map<String, Set<String>> libSymbols = new TreeMap<>(); // package -> lines of its R.txt
        List<Path> aars;
        // Files.list throws if BUILD_DIR/aar does not exist. Sorting by path fixes the extraction
        // order, so when two AARs hold the same class or asset path, the later file name wins.
        try (Stream<Path> s = Files.list(build.resolve("aar"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            // The folder is the archive name without .aar, so lib.aar's res/values/v.xml lands at
            // aar-res/lib/res/values/v.xml, and aar-res/lib/res is what aapt later gets as -S.
            Path resOut = build.resolve("aar-res").resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            boolean hasRes = false;
            // These start empty, so an AAR without a manifest or an R.txt gets no library R class.
            String pkg = "";
            List<String> rtxt = List.of();
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                    ZipEntry e = en.nextElement();
                    String n = e.getName();
                    // Directory entries are skipped because target creates every parent folder on
                    // demand.
                    if (e.isDirectory()) continue;
                    try (InputStream in = zip.getInputStream(e)) {
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unjar(in, classes);
                        } else if (n.startsWith("res/")) {
                            hasRes = true;
                            if (n.endsWith(".xml")) {
                                write(resOut, n, forAapt1(n, new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                            } else {
                                copy(in, resOut, n);
                            }
                        } else if (n.startsWith("assets/")) {
                            // The prefix is stripped so that assets/a/b.txt from every AAR merges
                            // into BUILD_DIR/assets/a/b.txt.
                            copy(in, assets, n.substring("assets/".length()));
                        } else if (n.equals("R.txt")) {
                            // Blank lines are dropped so that each kept line is one symbol line
                            // for the split further down.
                            rtxt = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines()
                                    .filter(l -> !l.isBlank()).toList();
                        } else if (n.equals("AndroidManifest.xml")) {
                            // A manifest without a package attribute gives an empty string in DOM,
                            // which the check after the loop treats as having no package.
                            pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                    .parse(in).getDocumentElement().getAttribute("package");
                        }
                    }
                }
            }
            // Only AARs that had res entries are passed to aapt as resource folders.
            if (hasRes) resDirs.add(resOut.resolve("res").toString());
            // A library that declares the app's own package is skipped because aapt already writes
            // R.java for that package into the same folder.
            if (!pkg.isEmpty() && !pkg.equals(appPackage) && !rtxt.isEmpty()) {
                libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(rtxt);
            }
        }
        Path appAssets = base.resolve("src/main/assets");
        // The app's assets are copied after all AAR assets, so an app file replaces a library file
        // at the same relative path.
        if (Files.isDirectory(appAssets)) {
            try (Stream<Path> s = Files.walk(appAssets)) {
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    try (InputStream in = Files.newInputStream(p)) {
                        copy(in, assets, appAssets.relativize(p).toString());
                    }
                }
            }
        }

        // The app's R.java (all resources, final ids) and R.txt, plus the resource APK for Robolectric.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework, "-A", assets.toString(),
                "--version-code", versionCode, "--version-name", versionName,
                "-J", gen.toString(), "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
        // args[8] is passed through unchanged as aapt's colon-separated list, and aapt writes the
        // app's R under each of those packages too.
        if (args.length > 8) { cmd.add("--extra-packages"); cmd.add(args[8]); }
        // The app's res comes first, then the AAR folders in sorted archive order. A missing
        // src/main/res is simply left out.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // This is checked before aapt starts, so a missing framework file gives this install hint
        // instead of an aapt error.
        if (!Files.isRegularFile(Path.of(framework))) {
            throw new IllegalStateException(framework + " missing: apt-get install -y aapt android-framework-res");
        }
        int rc;
        try {
            // inheritIO sends aapt's output to this console, and waitFor blocks until aapt exits.
            // An IOException here means the aapt binary could not be started at all.
            rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run aapt: apt-get install -y aapt android-framework-res", e);
        }
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));

        // Library R classes: "int attr foo 0x7f010000", "int[] styleable Foo { ... }", "int styleable Foo_bar 3"
        Map<String, String> ids = new HashMap<>();
        // Each line splits into at most four parts. "int attr foo 0x7f010000" maps the key "attr
        // foo" to "0x7f010000", and the limit keeps "{ 0x7f010000, 0x7f010001 }" whole for an
        // int[] styleable line.
        for (String l : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] p = l.split(" ", 4);
            // The key leaves out the Java type, so a library line finds its id by resource type
            // and name only.
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[3]);
        }
        for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
            // Nested classes come out sorted by resource type, and fields keep the order of the
            // R.txt lines.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String l : lib.getValue()) {
                String[] p = l.split(" ", 4);
                // The library's own id in R.txt is ignored. The value always comes from the table
                // aapt produced in this run.
                String value = p.length == 4 ? ids.get(p[1] + " " + p[2]) : null;
                if (value == null) continue; // not in the final table: nothing can use it
                // The field keeps the library line's Java type: "int[] styleable Foo ..." becomes
                // "public static final int[] Foo = { 0x7f010000 };" and "int styleable Foo_bar 3"
                // becomes "public static final int Foo_bar = 3;".
                types.computeIfAbsent(p[1], k -> new StringBuilder())
                        .append("    public static final ").append(p[0]).append(' ').append(p[2])
                        .append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            types.forEach((type, fields) -> java.append("  public static final class ").append(type)
                    .append(" {\n").append(fields).append("  }\n"));
            // The file is written beside aapt's app R.java, so both are compiled from one
            // generated-sources folder.
            write(gen, lib.getKey().replace('.', '/') + "/R.java", java.append("}\n").toString());
        }

        String pkgDir = appPackage.replace('.', '/');
        // It is skipped when the app defines BuildConfig in Java or Kotlin, which would otherwise
        // give two classes of that name.
        if (!Files.exists(base.resolve("src/main/java/" + pkgDir + "/BuildConfig.java"))
                && !Files.exists(base.resolve("src/main/java/" + pkgDir + "/BuildConfig.kt"))) {
            // VERSION_CODE is pasted as a bare int literal, so the argument must be a valid Java
            // int.
            write(gen, pkgDir + "/BuildConfig.java", "package " + appPackage + ";\n\n"
                    + "public final class BuildConfig {\n"
                    + "  public static final boolean DEBUG = true;\n"
                    + "  public static final String APPLICATION_ID = \"" + appPackage + "\";\n"
                    + "  public static final String BUILD_TYPE = \"debug\";\n"
                    + "  public static final String FLAVOR = \"\";\n"
                    + "  public static final int VERSION_CODE = " + versionCode + ";\n"
                    + "  public static final String VERSION_NAME = \"" + versionName + "\";\n}\n");
        }

        // The file sits under test-classes so that it lands on the test class path at
        // com/android/tools/test_config.properties.
        Path props = build.resolve("test-classes/com/android/tools/test_config.properties");
        // The trailing empty string gives the file a final newline.
        write(props.getParent(), props.getFileName().toString(), String.join("\n",
                "android_merged_manifest=" + manifest,
                "android_merged_resources=" + appRes,
                "android_merged_assets=" + assets,
                "android_resource_apk=" + apk,
                "android_custom_package=" + appPackage, ""));
        // The summary reports counts only. Failures have already thrown before this point.
        System.out.println("AarPrep: " + aars.size() + " AARs, " + resDirs.size() + " with res, R for "
                + appPackage + " and " + libSymbols.size() + " library packages -> " + apk);
    }

    /** Copies the manifest, adding <uses-sdk> when it has none. */
    static void writeManifest(Path src, Path out, String minSdk, String targetSdk) throws Exception {
        String android = "http://schemas.android.com/apk/res/android";
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets setAttributeNS bind the android: prefix to the namespace URI.
        f.setNamespaceAware(true);
        org.w3c.dom.Document doc = f.newDocumentBuilder().parse(src.toFile());
        org.w3c.dom.Element root = doc.getDocumentElement();
        // getElementsByTagName searches the whole tree, so an existing uses-sdk is left untouched
        // even if it lacks one of the two versions.
        if (root.getElementsByTagName("uses-sdk").getLength() == 0) {
            org.w3c.dom.Element sdk = doc.createElement("uses-sdk");
            sdk.setAttributeNS(android, "android:minSdkVersion", minSdk);
            sdk.setAttributeNS(android, "android:targetSdkVersion", targetSdk);
            // The new element becomes the manifest root's first child, ahead of any whitespace or
            // application element.
            root.insertBefore(sdk, root.getFirstChild());
        }
        // The identity transform serialises the document to out, replacing the old file.
        javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
                new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(out.toFile()));
    }

    /** Rewrites resource XML that aapt2 accepts and the old aapt rejects. */
    static String forAapt1(String name, String xml) {
        // name is the path inside the AAR, so res/values-v21/... and res/values-night/... match
        // this branch as well.
        if (name.startsWith("res/values")) {
            // <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
            xml = xml.replaceAll("<id(\\s+name=\"[^\"]+\")\\s*/>", "<item type=\"id\"$1/>");
            // a framework attr inside a declare-styleable must not get a format (constraintlayout 2.1)
            xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:");
            // This handles the other attribute order: <attr name="android:textSize"
            // format="dimension"/> becomes <attr name="android:textSize"/>. Only attrs whose name
            // starts with android: are changed.
            xml = xml.replaceAll("<attr(\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "<attr$1");
            return xml;
        }
        // layouts etc.: aapt2 lets "@id/x" come before "@+id/x" (material 1.4 layouts), the old aapt does not
        return xml.replace("\"@id/", "\"@+id/");
    }

    /** Extracts a jar stream into dir, skipping its manifest and any module-info. */
    private static void unjar(InputStream in, Path dir) throws IOException {
        // The stream is not closed here, because closing it would also close in, which the
        // caller's try-with-resources owns.
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Every jar's manifest and module descriptors would land on the same paths in the
            // shared class folder, so they are left out.
            if (!e.isDirectory() && !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")) copy(jar, dir, n);
        }
    }

    private static Path target(Path dir, String name) throws IOException {
        // normalize resolves "..", so an entry named ../x under BUILD_DIR/classes becomes
        // BUILD_DIR/x and fails the check below. Path.startsWith compares whole name elements, so
        // classes2 does not count as being inside classes.
        Path out = dir.resolve(name).normalize();
        if (!out.startsWith(dir)) throw new IOException("entry outside " + dir + ": " + name);
        Files.createDirectories(out.getParent());
        return out;
    }

    private static void copy(InputStream in, Path dir, String name) throws IOException {
        // Without REPLACE_EXISTING, a rerun or a repeated entry would throw
        // FileAlreadyExistsException.
        Files.copy(in, target(dir, name), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void write(Path dir, String name, String text) throws IOException {
        // writeString encodes as UTF-8 and truncates any existing file.
        Files.writeString(target(dir, name), text);
    }
}
