package k4;

/** Stand-in (shrunk name) for a library's list factory, which no registry here serves. */
public class d_2 {

    /** The list of the one element. */
    public static e_2 l(Object element) {
        e_2 list = new e_2();
        list.add(element);
        return list;
    }
}
