/*
 * The three asset kinds an ActionMenuViewModel can hold; its equals compares them by identity.
 */
package app.actionmenu2;

public enum AssetType2 {
    LINEAR,
    VOD,
    TVOD;

    AssetType2() {
    }
}
