package com.ralrevex.m4w.ui.navigation;

import ru.terrakok.cicerone.Router;

/**
 * The Best of Web router type the Dagger graph hands out (CiceroneModule.provideNavRouter); the
 * object behind it is the NavRouterProxy that Cicerone was created with.
 */
public class NavRouter extends Router {
}
