// Stand-in for the image picker library (not served): what the picker reports back.
package i.a.a;

import java.io.File;
import java.util.List;

public interface a_2 {
    /** The pictures picked or taken. */
    void a(List<File> files, c_2 source, int type);

    /** The user cancelled. */
    void a(c_2 source, int type);

    /** The result could not be turned into files. */
    void a(Exception error, c_2 source, int type);
}
