package server;

/**
 * The paths of every part of the app. Each part keeps its own in one class with a
 * {@code static void register(StubServer server)} and adds one line here.
 */
public final class Parts {

    public static void register(StubServer server) {
        CoreRoutes.register(server);
        ShopRoutes.register(server);
        MediaRoutes.register(server);
        MeRoutes.register(server);
        ShopRoutes.modules(server);
        CompanyRoutes.register(server);
        TaskRoutes.register(server);
        PointRoutes.register(server);
        MessageRoutes.register(server);
        HomeRoutes.register(server);
        JobsRoutes.register(server);
        JobsSignRoutes.register(server);
        JobsListRoutes.register(server);
        JobsOtherRoutes.register(server);
        JobsDetailRoutes.register(server);
        JobsFamousRoutes.register(server);
        JobsSkillRoutes.register(server);
        TaskSimpleRoutes.register(server);
        TaskListRoutes.register(server);
        StartRoutes.register(server);
    }
}
