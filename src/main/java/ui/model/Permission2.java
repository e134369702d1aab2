/*
 * Permission kinds, each carrying a fixed numeric id returned by getId.
 */
package ui.model;

public enum Permission2 {
    MANAGE_STORAGE(1000);

    private final int id;

    Permission2(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
