// Build step: rewrites the support-library names in an AAR's classes.jar to their AndroidX
// classes (refresh-layout-kernel is published only against the support library, and no jetifier
// is served on Maven Central). Run by prepare.sh with ASM on the class path: Jetify in.jar out.jar
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Copies every entry of the zip named by args[0] into a new zip at args[1], in the same order,
 * passing class files through the name remapper and other entries through byte for byte.
 */
public class Jetify {
  /**
   * Pairs of internal-name prefixes, old then new; a prefix can end inside a class name, so
   * android/support/v7/widget/RecyclerView$Adapter becomes
   * androidx/recyclerview/widget/RecyclerView$Adapter.
   */
  private static final String[][] NAMES = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
    {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
    {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
  };

  public static void main(String[] args) throws Exception {
    // ClassRemapper calls map for each internal name it meets, including the ones inside
    // descriptors and signatures.
    Remapper remapper = new Remapper(Opcodes.ASM9) {
      @Override
      public String map(String name) {
        for (String[] n : NAMES) {
          // The first pair whose prefix matches wins and the rest of the name is kept, so a name
          // no pair matches comes back unchanged.
          if (name.startsWith(n[0])) {
            return n[1] + name.substring(n[0].length());
          }
        }
        return name;
      }
    };
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        byte[] bytes = readAll(in);
        if (e.getName().endsWith(".class")) {
          // Flags 0 on reader and writer copy the existing stack map frames and max sizes as they
          // are, and ClassRemapper renames the types inside those frames too.
          ClassWriter writer = new ClassWriter(0);
          new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
          bytes = writer.toByteArray();
        }
        // Only the name is carried over; ZipOutputStream works out size and CRC from the bytes
        // written.
        out.putNextEntry(new ZipEntry(e.getName()));
        out.write(bytes);
        out.closeEntry();
      }
    }
  }

  private static byte[] readAll(InputStream in) throws Exception {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    in.transferTo(buffer);
    return buffer.toByteArray();
  }
}
