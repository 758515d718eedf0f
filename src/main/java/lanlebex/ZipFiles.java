package lanlebex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JTextArea;

/**
 * Writes the listed files into one zip file, each as an entry named by the file's own name.
 */
public class ZipFiles {

    /**
     * Returns true when every file is in the zip. On an I/O error the message is appended to the
     * log and false is returned.
     */
    public boolean zipIt(String[] files, String outF, JTextArea log) {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outF))) {
            for (String name : files) {
                File file = new File(name);
                zos.putNextEntry(new ZipEntry(file.getName()));
                Files.copy(file.toPath(), zos);
                zos.closeEntry();
            }
            return true;
        } catch (IOException ex) {
            log.append("\n" + ex.getMessage() + "\n");
            return false;
        }
    }

}
