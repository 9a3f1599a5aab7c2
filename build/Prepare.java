// Build step that the pom runs before compiling: unpacks the Android libraries (AARs), makes R.java
// and the resource APK with Debian's aapt, and generates the data binding classes of the layouts
// that com.example.society.DataBinderMapperImpl names, in the form of the committed
// FragmentCertificationOneBinding / FragmentCertificationOneBindingImpl.
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Run with the project directory and the build output directory as its two arguments. main
 * collects the aapt command while it walks the libraries, runs aapt once, writes a test properties
 * file and then generates the binding sources. Each step works from files left in the output
 * directory by earlier steps or earlier runs.
 */
public class Prepare {
    /**
     * Framework resource APK given to aapt with -I, so android: attributes and framework resources
     * resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * XML namespace through which view() reads android:id; that only works with the
     * namespace-aware parser set up in generateBindings.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Layouts whose binding classes are kept in the source tree; generateBindings skips them so no
     * second copy is generated.
     */
    static final Set<String> COMMITTED = new HashSet<>(Collections.singletonList("fragment_certification_one"));

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory and args[1] the output directory; with fewer arguments
        // this throws ArrayIndexOutOfBoundsException.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path classes = target.resolve("classes"), main = base.resolve("src/main");
        Files.createDirectories(classes);
        // -f overwrites the previous APK, -m places R.java in package directories under -J, and
        // --auto-add-overlay lets the later -S directories add resources that the first one lacks.
        List<String> aapt = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", main.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", mkdirs(target.resolve("generated-sources/r")).toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // The app's own res is the first -S; the library and id directories appended below come
        // after it.
        if (Files.isDirectory(main.resolve("res"))) aapt.addAll(Arrays.asList("-S", main.resolve("res").toString()));
        if (Files.isDirectory(main.resolve("assets"))) aapt.addAll(Arrays.asList("-A", main.resolve("assets").toString()));
        // Marker file: while it exists, classes.jar contents are not copied into classes again, so
        // deleting it or the classes directory forces a fresh copy.
        Path stamp = classes.resolve(".aars");
        boolean unpack = !Files.exists(stamp);
        List<String> packages = new ArrayList<>();
        Set<String> ids = new TreeSet<>();
        List<Path> aars;
        // target/aar must exist or Files.list throws. Sorting keeps the order of the -S arguments
        // and of class copying the same on every run, so a class found in two jars always ends up
        // as the copy from the later name.
        try (Stream<Path> s = Files.list(target.resolve("aar"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            Path dir = target.resolve("aar-x").resolve(aar.getFileName().toString().replace(".aar", ""));
            // An AAR is extracted, and its values.xml rewritten, only when its directory is
            // absent, so each rewrite runs once and never on a file it has already changed.
            if (!Files.isDirectory(dir)) {
                unzip(Files.newInputStream(aar), dir, false);
                // Debian's aapt reads ids declared as <item type="id">, not the newer <id> element, and
                // takes a framework attribute in a styleable only without a format.
                Path values = dir.resolve("res/values/values.xml");
                // Example: <id name="x"/> becomes <item type="id" name="x"/> and then <item
                // type="id" name="x"></item>, and an <attr> whose name starts with android: loses
                // its format attribute.
                if (Files.exists(values)) Files.write(values, read(values).replace("<id name=", "<item type=\"id\" name=")
                        .replaceAll("(<item type=\"id\" name=\"[^\"]*\")\s*/>", "$1></item>")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:").getBytes(StandardCharsets.UTF_8));
            }
            Path jar = dir.resolve("classes.jar");
            // Library classes go straight into the compile output, moved onto androidx where they
            // still name the support library, and only on runs where the marker is missing.
            if (unpack && Files.exists(jar)) unzip(Files.newInputStream(jar), classes, true);
            Path res = dir.resolve("res"), rtxt = dir.resolve("R.txt");
            // A library with a res directory becomes another -S input, and every @+id/ name in its
            // layout files is gathered; any directory whose name starts with layout counts, such
            // as layout-land.
            if (Files.isDirectory(res)) {
                aapt.addAll(Arrays.asList("-S", res.toString()));
                try (Stream<Path> files = Files.walk(res)) {
                    for (Path f : files.filter(f -> f.getParent().getFileName().toString().startsWith("layout")).collect(Collectors.toList())) {
                        // For example, android:id="@+id/title_bar" adds title_bar; the TreeSet
                        // keeps each name once and in sorted order.
                        Matcher m = Pattern.compile("@\\+id/(\\w+)").matcher(read(f));
                        while (m.find()) ids.add(m.group(1));
                    }
                }
            }
            // Only a library with a non-empty R.txt adds its manifest package to --extra-packages,
            // so aapt also writes an R class in that package; a manifest without a package
            // attribute adds nothing.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Written only after every AAR was handled, so an exception in the loop leaves unpack true
        // for the next run.
        Files.write(stamp, new byte[0]);
        // Debian's aapt can't look ahead in a layout: the libraries' ids are declared beforehand.
        Path idsRes = mkdirs(target.resolve("aar-ids/values"));
        Files.write(idsRes.resolve("ids.xml"), ("<resources>\n" + ids.stream().map(id -> "<item type=\"id\" name=\"" + id + "\"/>\n")
                .collect(Collectors.joining()) + "</resources>\n").getBytes(StandardCharsets.UTF_8));
        // -S gets the parent aar-ids, because a resource root has to contain the values directory
        // rather than be it.
        aapt.addAll(Arrays.asList("-S", idsRes.getParent().toString()));
        // Several packages are passed to aapt as one argument, separated by colons.
        aapt.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
        // inheritIO puts aapt's output in the build log; a nonzero exit stops the build, with the
        // full command in the message.
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", aapt));

        // Properties file on the test classpath under com/android/tools that names the resource
        // APK, the manifest, the assets directory and the app package.
        Path config = mkdirs(target.resolve("test-classes/com/android/tools")).resolve("test_config.properties");
        Files.write(config, Arrays.asList(
                "android_resource_apk=" + prop(target.resolve("resources.ap_")),
                "android_merged_manifest=" + prop(main.resolve("AndroidManifest.xml")),
                "android_merged_assets=" + prop(main.resolve("assets")),
                "android_custom_package=com.example.society"), StandardCharsets.UTF_8);

        // Bindings come last; they read only the app's sources and layouts, not aapt's output.
        generateBindings(base, target.resolve("generated-sources/databinding"));
    }

    // ---- data binding ----

    static class V {
        /**
         * One view of a layout: field is its Java field name, type its class, id the name after
         * the slash of android:id (null when the element has none), and include the included
         * layout's name (null unless the element is an include).
         */
        String field, type, id, include;
    }

    /**
     * Rebuilds the output tree from scratch. It writes a Binding and BindingImpl pair for each
     * layout the app's mapper names, unless the layout is committed or has no XML file, and then
     * the androidx.databinding classes.
     */
    static void generateBindings(Path base, Path out) throws Exception {
        if (Files.exists(out)) {
            try (Stream<Path> old = Files.walk(out)) {
                // Reverse order lists children before their directory, so each directory is
                // already empty when it is deleted.
                for (Path f : old.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
            }
        }
        Path src = base.resolve("src/main/java/com/example/society");
        Path layouts = base.resolve("src/main/res/layout");
        // Each match of R.layout.<name> followed by ", LAYOUT_" in the mapper source yields one
        // layout name, in source order.
        Matcher m = Pattern.compile("R\\.layout\\.(\\w+), LAYOUT_").matcher(read(src.resolve("DataBinderMapperImpl.java")));
        Path pkg = mkdirs(out.resolve("com/example/society/databinding"));
        boolean complete = true;
        while (m.find()) {
            String name = m.group(1);
            Path xml = layouts.resolve(name + ".xml");
            // complete turns false for any named layout without an XML file, a committed one
            // included.
            complete &= Files.exists(xml);
            if (COMMITTED.contains(name) || !Files.exists(xml)) continue;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Without namespace awareness getAttributeNS finds no android:id, so no view would get
            // an id or a field.
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(xml.toFile()).getDocumentElement();
            List<V> views = new ArrayList<>();
            // The root element is binding slot 0; it becomes a field only when it has an id.
            V rootView = view(root);
            collect(root, views, new HashSet<>(), true);
            // For example, fragment_home gives FragmentHomeBinding.java and
            // FragmentHomeBindingImpl.java.
            String cls = camel(name, true) + "Binding";
            Files.write(pkg.resolve(cls + ".java"), binding(name, cls, rootView, views).getBytes(StandardCharsets.UTF_8));
            Files.write(pkg.resolve(cls + "Impl.java"), impl(name, cls, rootView, views).getBytes(StandardCharsets.UTF_8));
        }
        Path adb = mkdirs(out.resolve("androidx/databinding"));
        // DataBindingComponent is written on every run, even when the mapper below is not.
        Files.write(adb.resolve("DataBindingComponent.java"),
                "package androidx.databinding;\n\npublic interface DataBindingComponent {\n}\n".getBytes(StandardCharsets.UTF_8));
        // The app's mapper compiles only once each of its layouts exists.
        if (!complete) return;
        // The androidx mapper registers the app's own mapper, which only compiles when every
        // layout it names exists.
        Files.write(adb.resolve("DataBinderMapperImpl.java"), ("package androidx.databinding;\n\n"
                + "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
                + "  DataBinderMapperImpl() {\n"
                + "    addMapper(new com.example.society.DataBinderMapperImpl());\n  }\n}\n").getBytes(StandardCharsets.UTF_8));
    }

    static V view(Element e) {
        V v = new V();
        String id = e.getAttributeNS(ANDROID, "id");
        // "@+id/tv_name" gives id tv_name and field tvName; a missing attribute reads as an empty
        // string, which gives null for both.
        v.id = id.isEmpty() ? null : id.substring(id.indexOf('/') + 1);
        v.field = v.id == null ? null : camel(v.id, false);
        String tag = e.getTagName();
        if (tag.equals("include")) {
            String layout = e.getAttribute("layout");
            // layout="@layout/item_top" gives include item_top and type ItemTopBinding in the
            // generated package.
            v.include = layout.substring(layout.indexOf('/') + 1);
            v.type = "com.example.society.databinding." + camel(v.include, true) + "Binding";
        } else if (tag.contains(".")) {
            v.type = tag;
        } else if (tag.equals("view") || tag.equals("View") || tag.equals("SurfaceView") || tag.equals("TextureView")) {
            v.type = "android.view." + (tag.equals("view") ? "View" : tag);
        } else if (tag.equals("WebView")) {
            v.type = "android.webkit.WebView";
        } else {
            v.type = "android.widget." + tag;
        }
        return v;
    }

    /**
     * Walks the elements below parent depth first, in document order. A view's position in views,
     * plus one, is its slot in the bindings array that the Impl builds.
     */
    static void collect(Element parent, List<V> views, Set<String> seen, boolean isRoot) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            V v = view(e);
            // impl registers every include on slot 0, the root, so an include nested any deeper
            // throws instead.
            if (v.include != null && !isRoot) {
                throw new IllegalStateException("include of " + v.include + " must be a direct child of the root");
            }
            // Only elements with an id are kept, and the first element with a given id wins. The
            // root's id is not in seen, so a child with the same id is still added.
            if (v.id != null && seen.add(v.id)) views.add(v);
            // Views inside an included layout belong to that layout's own binding, so the walk
            // does not enter an include.
            if (v.include == null) collect(e, views, seen, false);
        }
    }

    /**
     * Builds the abstract Binding source: one public final field for each entry of fields(), a
     * constructor that takes them in the same order, and inflate and bind methods for
     * R.layout.<name>.
     */
    static String binding(String name, String cls, V root, List<V> views) {
        List<V> fields = fields(root, views);
        StringBuilder b = new StringBuilder();
        b.append("package com.example.society.databinding;\n\n")
                .append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n")
                .append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n")
                .append("import androidx.databinding.DataBindingUtil;\nimport androidx.databinding.ViewDataBinding;\n")
                .append("import com.example.society.R;\n\n")
                .append("/** Data binding class for ").append(name).append(", generated by build/Prepare.java. */\n")
                .append("public abstract class ").append(cls).append(" extends ViewDataBinding {\n");
        for (V v : fields) b.append("  @NonNull\n  public final ").append(v.type).append(' ').append(v.field).append(";\n\n");
        b.append("  protected ").append(cls).append("(Object _bindingComponent, View _root, int _localFieldCount");
        // The parameters follow the sorted field order; impl passes its arguments in that same
        // order, so both must keep getting it from fields().
        for (V v : fields) b.append(",\n      ").append(v.type).append(' ').append(v.field);
        b.append(") {\n    super(_bindingComponent, _root, _localFieldCount);\n");
        for (V v : fields) b.append("    this.").append(v.field).append(" = ").append(v.field).append(";\n");
        b.append("  }\n\n")
                .append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {\n")
                .append("    return ViewDataBinding.<").append(cls).append(">inflateInternal(inflater, R.layout.").append(name)
                .append(", root, attachToRoot, DataBindingUtil.getDefaultComponent());\n  }\n\n")
                .append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater) {\n")
                .append("    return inflate(inflater, null, false);\n  }\n\n")
                .append("  public static ").append(cls).append(" bind(@NonNull View view) {\n")
                .append("    return (").append(cls).append(") bind(DataBindingUtil.getDefaultComponent(), view, R.layout.").append(name).append(");\n  }\n}\n");
        return b.toString();
    }

    /**
     * Adds the root when it has an id, then all views, sorted by field name. For example, tvTitle
     * and btnOk with root rootLayout become btnOk, rootLayout, tvTitle.
     */
    static List<V> fields(V root, List<V> views) {
        List<V> fields = new ArrayList<>();
        if (root.id != null) fields.add(root);
        fields.addAll(views);
        fields.sort(Comparator.comparing(v -> v.field));
        return fields;
    }

    /**
     * Builds the concrete Impl. Slot 0 is the root and view i of views is slot i+1. For example,
     * views [tv_title, include item_top] give 3 slots: sViewsWithIds maps R.id.tv_title to 1, and
     * sIncludes registers item_top at slot 2 under the root.
     */
    static String impl(String name, String cls, V root, List<V> views) {
        StringBuilder b = new StringBuilder();
        b.append("package com.example.society.databinding;\n\n")
                .append("import android.util.SparseIntArray;\nimport android.view.View;\n")
                .append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n")
                .append("import androidx.databinding.ViewDataBinding;\n\nimport com.example.society.R;\n\n")
                .append("/** The layout has no variables: bindings only clear dirty flags. Generated by build/Prepare.java. */\n")
                .append("public class ").append(cls).append("Impl extends ").append(cls).append(" {\n\n")
                .append("    @Nullable\n    private static final ViewDataBinding.IncludedLayouts sIncludes;\n")
                .append("    @Nullable\n    private static final SparseIntArray sViewsWithIds;\n    static {\n");
        List<V> includes = views.stream().filter(v -> v.include != null).collect(Collectors.toList());
        if (includes.isEmpty()) {
            b.append("        sIncludes = null;\n");
        } else {
            // The size equals the slot count that the public constructor passes to mapBindings.
            b.append("        sIncludes = new ViewDataBinding.IncludedLayouts(").append(views.size() + 1).append(");\n")
                    .append("        sIncludes.setIncludes(0, new String[] {")
                    .append(includes.stream().map(v -> '"' + v.include + '"').collect(Collectors.joining(", ")))
                    .append("}, new int[] {")
                    .append(includes.stream().map(v -> String.valueOf(views.indexOf(v) + 1)).collect(Collectors.joining(", ")))
                    .append("}, new int[] {")
                    .append(includes.stream().map(v -> "R.layout." + v.include).collect(Collectors.joining(", ")))
                    .append("});\n");
        }
        b.append("        sViewsWithIds = new SparseIntArray();\n");
        for (int i = 0; i < views.size(); i++) {
            V v = views.get(i);
            // Includes are located through sIncludes, so only plain views are mapped by id here.
            if (v.include == null) b.append("        sViewsWithIds.put(R.id.").append(v.id).append(", ").append(i + 1).append(");\n");
        }
        b.append("    }\n\n")
                .append("    public ").append(cls).append("Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {\n")
                .append("        this(bindingComponent, root, mapBindings(bindingComponent, root, ").append(views.size() + 1)
                .append(", sIncludes, sViewsWithIds));\n    }\n\n")
                .append("    private ").append(cls).append("Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {\n")
                .append("        super(bindingComponent, root, 0");
        for (V v : fields(root, views)) {
            // The root takes slot 0. indexOf matches by identity because V does not override
            // equals.
            int index = v == root ? 0 : views.indexOf(v) + 1;
            b.append("\n            , (").append(v.type).append(") bindings[").append(index).append(']');
        }
        b.append(");\n");
        // Registers each included binding as a child of this one; invalidateAll,
        // hasPendingBindings and executeBindings below also forward to them.
        for (V v : includes) b.append("        setContainedBinding(this.").append(v.field).append(");\n");
        // Clears the root's tag, tags the root with this binding, then invalidateAll schedules the
        // first binding pass.
        b.append("        ((View) bindings[0]).setTag(null);\n        setRootTag(root);\n        invalidateAll();\n    }\n\n")
                .append("    @Override\n    public void invalidateAll() {\n        synchronized(this) {\n            mDirtyFlags = 0x1L;\n        }\n");
        for (V v : includes) b.append("        ").append(v.field).append(".invalidateAll();\n");
        b.append("        requestRebind();\n    }\n\n")
                .append("    @Override\n    public boolean hasPendingBindings() {\n        synchronized(this) {\n            if (mDirtyFlags != 0) {\n                return true;\n            }\n        }\n");
        for (V v : includes) b.append("        if (").append(v.field).append(".hasPendingBindings()) {\n            return true;\n        }\n");
        b.append("        return false;\n    }\n\n")
                .append("    @Override\n    public boolean setVariable(int variableId, @Nullable Object variable) {\n        return true;\n    }\n\n")
                .append("    @Override\n    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n        return false;\n    }\n\n")
                .append("    @Override\n    protected void executeBindings() {\n        synchronized(this) {\n            mDirtyFlags = 0;\n        }\n");
        for (V v : includes) b.append("        executeBindingsOn(").append(v.field).append(");\n");
        // Starts with every bit set, so hasPendingBindings is true until the first executeBindings
        // clears the flags.
        b.append("    }\n\n    private long mDirtyFlags = 0xffffffffffffffffL;\n}\n");
        return b.toString();
    }

    // ---- helpers ----

    static String camel(String s, boolean upper) {
        // Drops each underscore and upper-cases the character after it; upper also capitalises the
        // first character. For example, fragment_home with upper gives FragmentHome, and tv_name
        // without it gives tvName. Every other character is kept as it is.
        StringBuilder b = new StringBuilder();
        boolean up = upper;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    /** Unzips a stream; with remap, classes that name the old support library are moved onto androidx. */
    static void unzip(InputStream in, Path dir, boolean remap) throws IOException {
        // Writes each file entry under dir at its entry path, replacing any file already there,
        // and creates parent directories as needed; directory entries and META-INF entries are
        // skipped.
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path f = dir.resolve(e.getName()).normalize();
                Files.createDirectories(f.getParent());
                // Reads only the current entry, because the zip stream ends each entry on its own.
                byte[] bytes = zip.readAllBytes();
                // ISO-8859-1 maps each byte to exactly one char, so the search finds the byte
                // sequence android/support/ anywhere in the class, and only such classes are
                // rewritten.
                if (remap && e.getName().endsWith(".class") && new String(bytes, StandardCharsets.ISO_8859_1).contains("android/support/")) {
                    // With flag 0, max stack sizes and frames are copied from the input instead of
                    // being recomputed; only names change.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(w, ANDROIDX), 0);
                    bytes = w.toByteArray();
                }
                Files.write(f, bytes);
            }
        }
    }

    /**
     * Maps internal class names by prefix, and the first matching row wins, which is why
     * ViewCompat is listed before the general v4/view row. For example,
     * android/support/v4/view/ViewPager becomes androidx/viewpager/widget/ViewPager; a name that
     * matches no row is returned unchanged.
     */
    static final Remapper ANDROIDX = new Remapper() {
        final String[][] moves = {
                {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
                {"android/support/v4/view/", "androidx/viewpager/widget/"},
                {"android/support/v4/util/", "androidx/collection/"},
                {"android/support/v7/widget/", "androidx/recyclerview/widget/"},
                {"android/support/annotation/", "androidx/annotation/"}};

        @Override
        public String map(String name) {
            for (String[] m : moves) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
            return name;
        }
    };

    static Path mkdirs(Path p) throws IOException {
        // Returns the directory, whether created now or already present, so callers can chain
        // resolve on it.
        return Files.createDirectories(p);
    }

    static String prop(Path p) {
        // Absolute path with forward slashes, because a backslash in a properties value is read as
        // an escape.
        return p.toAbsolutePath().toString().replace("\\", "/");
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
