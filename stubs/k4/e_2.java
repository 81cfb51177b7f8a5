package k4;

import java.util.ArrayList;

/** Stand-in (shrunk name) for a library's immutable list, which no registry here serves. */
public class e_2 extends ArrayList<Object> {
}
