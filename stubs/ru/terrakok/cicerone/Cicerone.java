// Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, 2.x API with string screen
// keys), which no registry here serves. Same behaviour: the router turns calls into commands, a
// command buffer holds them until a navigator is set and then hands them over in order.
package ru.terrakok.cicerone;

public class Cicerone<T extends BaseRouter> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static Cicerone<Router> create() {
        return create(new Router());
    }

    public static <T extends BaseRouter> Cicerone<T> create(T customRouter) {
        return new Cicerone<>(customRouter);
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }

    public T getRouter() {
        return router;
    }
}
