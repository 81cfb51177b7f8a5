package ui;

/** One row of the settings list: a title, or with isSeparator an empty separator row. */
public class SettingsItem {

    public final String title;
    public final boolean isSeparator;

    public SettingsItem(String title, boolean isSeparator) {
        this.title = title;
        this.isSeparator = isSeparator;
    }
}
