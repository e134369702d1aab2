package app.menu;

/**
 * The menu a Presenter presents (appcompat's MenuBuilder).
 */
public class MenuModel {
}
