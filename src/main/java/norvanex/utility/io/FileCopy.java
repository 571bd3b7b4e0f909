package norvanex.utility.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies files.
 */
public class FileCopy {

  /**
   * Copies src to dest, replacing dest if it exists.
   */
  public static void copyFile(File src, File dest) throws IOException {
    // Without COPY_ATTRIBUTES, attributes such as timestamps are not carried over.
    Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
