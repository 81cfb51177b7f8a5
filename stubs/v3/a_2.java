package v3;

/**
 * Stand-in (shrunk name) for the consent SDK's form-dismissed listener: the form's error message,
 * or null when it closed without one.
 */
public interface a_2 {
    void a(String formError);
}
