package stubs.server;

/** Test code only: marks an order paid on the stand-in server, as a paying service would report it. */
public final class PaidOrders {
    private PaidOrders() {
    }

    public static void markPaid(StubServer server, String orderNo) {
        Orders orders = new Orders(server);
        orders.settle(orders.orderByNo(orderNo));
    }
}
